package com.dranerio.home.ui.viewmodel

import com.dranerio.home.api.homeApi
import java.util.HashMap

/**
 * Suspends until [homeApi.getGameList] finishes and returns the result.
 */
suspend fun fetchGameList(params: HashMap<String, String>) =
    homeApi.getGameList(params)
