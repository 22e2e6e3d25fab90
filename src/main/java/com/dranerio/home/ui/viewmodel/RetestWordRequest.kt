/*
 * Takes no parameters; each invoke calls homeApi.retest and returns its response.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse
import com.dranerio.home.api.homeApi

internal class RetestWordRequest {
    suspend operator fun invoke(): ZKResponse<String> = homeApi.retest()
}
