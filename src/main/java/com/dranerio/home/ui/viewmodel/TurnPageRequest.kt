/*
 * Wraps homeApi.turnPage with a map the caller builds; each invoke passes that same map instance
 * again.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse
import com.dranerio.home.api.homeApi

internal class TurnPageRequest(private val map: HashMap<String, Any>) {
    suspend operator fun invoke(): ZKResponse<Any> = homeApi.turnPage(map)
}
