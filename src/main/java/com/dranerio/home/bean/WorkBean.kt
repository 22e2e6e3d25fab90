package com.dranerio.home.bean

/**
 * A recording or writing of the user (recording/list, writing/list).
 */
data class WorkBean(
    val id: Double?,
    val title: String,
    val cover: String,
    val createTime: String
)
