package com.dranerio.home.bean

/**
 *    desc   : 记录详情
 */
data class RecordDetailBean(
    val id: Double,
    val title: String,
    val cover: String,
    val sound: List<String>,
    val content: List<Content>,
    val scoreList: Any? = null
)
