/*
 * Holds a user profile parsed from JSON, where Gson maps the snake_case keys video_cover and
 * video_src onto camelCase properties.
 */
package com.dranerio.home.bean

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any take whatever JSON value arrives, so callers must check the runtime type before
 * using them.
 */
data class User(
    val age: Any,
    val birthday: String,
    val city: Any,
    val coin: Any,
    val countryCode: Any,
    val courseEndTime: String,
    val expCourseNum: Any,
    val familyRelationship: Int,
    val headImgUrl: String,
    val id: Int,
    val nickName: String,
    val phoneNumber: Any,
    val province: Any,
    val sex: Int,
    val showVideoState: Int,
    val timeZoneId: Int,
    @SerializedName("video_cover")
    val videoCover: String,
    @SerializedName("video_src")
    val videoSrc: String
)
