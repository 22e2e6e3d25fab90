/*
 * Pairs a syllable string with a word string; both fields are read-only.
 */
package com.dranerio.home.bean

data class SyllableBean(
    val syllable: String,
    val word: String
)
