package com.dranerio.home.bean

/**
 * 国家/地区及其电话区号 (config/getCountryList)
 */
data class AreaCode(
    val name: String,
    val countryCode: String
)
