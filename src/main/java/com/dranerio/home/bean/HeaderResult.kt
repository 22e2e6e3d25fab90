package com.dranerio.home.bean

/**
 * Reply of the avatar upload; data is the url of the stored image.
 * Only a no-argument constructor: fastjson takes a Kotlin class's default constructor only when
 * it is the sole one (without kotlin-reflect it cannot use the others).
 */
class HeaderResult {
    var code: Int = 0
    var msg: String = ""
    var data: String = ""
}
