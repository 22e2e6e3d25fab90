/*
 * Holds one user's profile as a data class that Gson fills by field name. Fields marked with ? may
 * be null.
 */
package com.dranerio.home.bean

import com.google.gson.annotations.SerializedName

data class UserBean(
    val id: Int,
    val familyRelationship: Int,
    val expCourseNum: Int?,
    val coin: Int?,
    val sex: Int,
    val age: Int?,
    @SerializedName("video_src") val videoSrc: String,
    val province: String?,
    val countryCode: String?,
    val showVideoState: Int,
    val birthday: String,
    val nickName: String,
    val city: String?,
    @SerializedName("video_cover") val videoCover: String,
    val courseEndTime: String,
    val timeZoneId: Int,
    val phoneNumber: String?,
    val headImgUrl: String,

    )
