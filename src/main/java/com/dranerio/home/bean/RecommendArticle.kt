package com.dranerio.home.bean

import java.io.Serializable

/**
 *    desc   : 推荐文章bean
 */
data class RecommendArticle(
    val cover: String,
    val id: Int,
    val level: Int,
    val newWordNum: Int,
    val title: String,
    val wordNum: Int
) : Serializable
