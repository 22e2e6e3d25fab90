/*
 * Holds button text and a read-only selection flag, so a changed selection needs a new instance,
 * e.g. via copy().
 */
package com.dranerio.home.bean

data class TestWordButtonBean(
    val text: String,
    val isSelect: Boolean = false
)
