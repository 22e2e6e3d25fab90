/*
 * Holds one activity record's text, image strings, numeric codes and time strings as read-only
 * values; only type may be null.
 */
package com.dranerio.home.bean

import java.io.Serializable

/**
 * Implementing Serializable lets instances go through standard Java object serialization.
 */
data class ContentActivity(
    val id: Double,
    val title: String,
    val content: String,
    val bannerImg: String,
    val popupImg: String,
    val ejectImg: String,
    val activityType: Double,
    val activityDay: Double,
    val detail: String,
    val status: Double,
    val createTime: String,
    val startTime: String,
    val endTime: String,
    val updateTime: String,
    val type: String?
):Serializable
