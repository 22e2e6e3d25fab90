package com.dranerio.home.ui.viewmodel

import com.dranerio.home.api.homeApi
import java.util.HashMap

/**
 * Suspends until [homeApi.getVIP] finishes and returns the result.
 */
suspend fun fetchVip(params: HashMap<String, String>) =
    homeApi.getVIP(params)
