package com.dranerio.home.bean

/**
 * The newest release (config/appUpdateInfo); alertUpdate 1 asks to update right away.
 */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val updateContent: String,
    val alertUpdate: Int
)
