/*
 * Wraps homeApi.learnResult with a map fixed at construction and runs the call when the object is
 * invoked from a coroutine.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse
import com.dranerio.home.api.homeApi

internal class LearnResultRequest(private val map: HashMap<String, Any>) {
    suspend operator fun invoke(): ZKResponse<Any> = homeApi.learnResult(map)
}
