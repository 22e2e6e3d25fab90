package com.dranerio.home.ui.viewmodel

import com.dranerio.home.api.homeApi
import java.util.HashMap

/**
 * Suspends until [homeApi.getPinyinVideo] finishes and returns the result.
 */
suspend fun fetchPinyinVideo(params: HashMap<String, String>) =
    homeApi.getPinyinVideo(params)
