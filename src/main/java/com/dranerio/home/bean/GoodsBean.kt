package com.dranerio.home.bean

/**
 * 商品; isSelect is set by the screen, not sent by the server.
 */
data class GoodsBean(
    val id: Int,
    val title: String,
    val details: String,
    val currentPrice: Double,
    val originalPrice: Double,
    var isSelect: Boolean = false
)
