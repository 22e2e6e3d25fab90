package com.dranerio.home.ui.viewmodel

import com.dranerio.home.api.homeApi
import java.util.HashMap

/**
 * Suspends until [homeApi.getLevel] finishes and returns the result.
 */
suspend fun fetchLevel(params: HashMap<String, String>) =
    homeApi.getLevel(params)
