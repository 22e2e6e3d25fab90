package com.dranerio.home.bean

/**
 * Result of a WeChat payment, posted on EventBus: code 0 paid, -1 error, -2 cancelled.
 */
data class WxPayResultEvent(
    val code: Int,
    val msg: String
)
