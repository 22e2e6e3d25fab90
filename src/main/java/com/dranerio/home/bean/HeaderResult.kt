package com.dranerio.home.bean

/**
 * Reply of the avatar upload; data is the url of the stored image.
 * Defaults give the no-argument constructor fastjson needs.
 */
data class HeaderResult(
    var code: Int = 0,
    var msg: String = "",
    var data: String = ""
)
