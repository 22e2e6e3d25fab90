package com.dranerio.home.bean

/**
 * 拼音视频课程; state 0 means locked.
 */
data class CourseItem(
    val pinyin: String,
    val cover: String,
    val src: String,
    val state: Int
)
