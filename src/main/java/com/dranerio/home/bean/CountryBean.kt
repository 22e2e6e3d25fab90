/*
 * Read-only zone record of string fields; only gmtTime may be null.
 */
package com.dranerio.home.bean

data class CountryBean(
        val zoneName: String,
        val zoneCity: String,
        val zoneCode: String,
        val id: String,
        val gmtTime: String?,
        val zoneCountry: String
)
