/*
 * Pairs a ContentActivity with one user's push, join and read state for it.
 */
package com.dranerio.home.bean

import java.io.Serializable

/**
 * Serializing this object also serializes activity, so ContentActivity must be Serializable as
 * well.
 */
data class UserActivity(
    val activity: ContentActivity,
    val id: Double,
    val userId: Double,
    val activityId: Double,
    val push: Int,
    val joinActivity: Int,
    val remark: String?,
    val pushDeviceToken: String?,
    val read: Int,
    val createTime: String,
    val readTime: String?,
    val joinTime: String?,
    val updateTime: String
):Serializable
