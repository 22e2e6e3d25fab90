package com.dranerio.home.ui.viewmodel

import com.dranerio.home.api.homeApi
import java.util.HashMap

/**
 * Suspends until [homeApi.checkAppUpdateInfo] finishes and returns the result.
 */
suspend fun fetchUpdate(params: HashMap<String, String>) =
    homeApi.checkAppUpdateInfo(params)
