/*
 * Serializable record tying an Article to a level, coins and an optional audio tip.
 */
package com.dranerio.home.bean

import java.io.Serializable

data class LevelBean(
    val article: Article,
    val audioTips: String?,
    val level: Int,
    val coin: Int
): Serializable
