/*
 * Calls homeApi.updateVideoState with no arguments each time the object is invoked.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse
import com.dranerio.home.api.homeApi

internal class UpdateVideoStateRequest {
    suspend operator fun invoke(): ZKResponse<Any> = homeApi.updateVideoState()
}
