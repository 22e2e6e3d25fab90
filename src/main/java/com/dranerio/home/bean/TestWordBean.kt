/*
 * Pairs a WordTest with its UserBean; both fields are read-only.
 */
package com.dranerio.home.bean

data class TestWordBean(
    val wordTest: WordTest,
    val user: UserBean
)
