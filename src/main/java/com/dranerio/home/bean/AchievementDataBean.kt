/*
 * Immutable holder for two reading counters, a User and four string lists.
 */
package com.dranerio.home.bean

data class AchievementDataBean(
	val readHistoryNum: Int,
	val readHistoryWordNum: Long,
	val user: User,
	val yinJie: List<String>,
	val yinSu: List<String>,
	val wholePinYin: List<String>,
	val duoPin: List<String>
)
