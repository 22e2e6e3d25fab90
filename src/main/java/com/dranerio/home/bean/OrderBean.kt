package com.dranerio.home.bean

import com.google.gson.annotations.SerializedName

/**
 * An order: a created order carries the WeChat pay parameters, a listed one its goods, amount and dates.
 */
data class OrderBean(
    val userOrderNo: String,
    val goodsTitle: String,
    val buyTime: String?,
    val startTime: String,
    val expireTime: String,
    val appid: String?,
    val partnerid: String?,
    val prepayid: String?,
    val noncestr: String?,
    val timestamp: String?,
    @SerializedName("package") val packageX: String?,
    val paySign: String?,
    val orderAmount: String? = null
)
