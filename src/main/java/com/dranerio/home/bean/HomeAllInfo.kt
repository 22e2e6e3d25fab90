/*
 * Groups growth counters, a progress number, a review count, a user and two RecommendArticle lists
 * in one Serializable value.
 */
package com.dranerio.home.bean

import com.dranerio.common.bean.User
import java.io.Serializable

data class HomeAllInfo(
    val growthInfo: GrowthInfo,
    val progress: Int,
    val readHistory: List<RecommendArticle>,
    val recommendArticles: List<RecommendArticle>,
    val reviewWordNum: Int,
    val user: User
): Serializable
