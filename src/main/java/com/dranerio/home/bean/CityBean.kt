/*
 * Immutable record holding a zone's id, name, code, country, city and GMT string.
 */
package com.dranerio.home.bean

data class CityBean(
	val id: Int,
	val zoneName: String,
	val zoneCode: String,
	val zoneCountry: String,
	val zoneCity: String,
	val gmtTime: String
)
