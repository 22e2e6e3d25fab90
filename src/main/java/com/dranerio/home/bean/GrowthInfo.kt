/*
 * Holds a user's reading and pinyin-study counters as an immutable Serializable record that Gson
 * fills from JSON.
 */
package com.dranerio.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GrowthInfo(
    @SerializedName("knownWordNum")
    val knownWordNum: Int,
    @SerializedName("readArticleNum")
    val readArticleNum: Int,
    @SerializedName("readTime")
    val readTime: Int,
    @SerializedName("readWordNum")
    val readWordNum: Int,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("yinJieNum")
    val yinJieNum: Long,
    @SerializedName("yinJieSum")
    val yinJieSum: Long,
    @SerializedName("yinSuNum")
    val yinSuNum: Long,
    @SerializedName("yinSuSum")
    val yinSuSum: Long,
    val wholePinYinNum: Long,
    val wholePinYinSum: Long,
    val duoPinNum: Long,
    val duoPinSum: Long
) : Serializable
