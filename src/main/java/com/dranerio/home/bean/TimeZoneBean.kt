/*
 * Immutable holder for one time zone entry, in which only remark may be null.
 */
package com.dranerio.home.bean

data class TimeZoneBean(
    val zoneName:String,
    val zongCity:String,
    val zoneCode:String,
    val id:Int,
    val remark:String?,
    val gmtTime:String,
    val zoneCountry:String
    )
