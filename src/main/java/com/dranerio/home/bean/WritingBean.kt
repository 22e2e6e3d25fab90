/*
 * Holds one writing item with its title, cover, list of Content entries and four Long counts.
 */
package com.dranerio.home.bean

data class WritingBean(
    val content: List<Content>,
    val cover: String,
    val id: Int,
    val kefu: String,
    val title: String,
    val write: String,
    val yinJieNum: Long,
    val yinJieSum: Long,
    val yinSuNum: Long,
    val yinSuSum: Long
)
