/*
 * Holds string parameters and, when invoked from a coroutine, passes them to homeApi.levelClear.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse
import com.dranerio.home.api.homeApi

internal class LevelClearRequest(private val params: HashMap<String, String>) {

    suspend operator fun invoke(): ZKResponse<Any> = homeApi.levelClear(params)

}
