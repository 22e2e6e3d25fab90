/*
 * Item holding a title, a word, normal and selected image Ints, and a mutable status that defaults
 * to 0.
 */
package com.dranerio.home.bean

data class LevelProgressBean(
    val title: String,
    val word: String,
    var normalImg: Int,
    var selectImg: Int,
    var itemStatus: Int = 0
) {
}
