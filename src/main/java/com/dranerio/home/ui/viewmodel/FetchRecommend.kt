package com.dranerio.home.ui.viewmodel

import com.dranerio.home.api.homeApi
import java.util.HashMap

/**
 * Suspends until [homeApi.getRecommend] finishes and returns the result.
 */
suspend fun fetchRecommend(params: HashMap<String, String>) =
    homeApi.getRecommend(params)
