/*
 * Passes the given parameters to homeApi.commitTestResult when invoked and returns its
 * String-typed response.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse
import com.dranerio.home.api.homeApi

internal class PostTestResultsRequest(private val params: HashMap<String, Any>) {

    suspend operator fun invoke(): ZKResponse<String> = homeApi.commitTestResult(params)
}
