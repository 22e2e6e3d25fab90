/*
 * Passes string parameters to homeApi.getWordData and returns a BaseResponse of StarDataBean, not
 * the ZKResponse the other requests return.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.core.http.BaseResponse
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.StarDataBean

internal class WordDataRequest(private val params: HashMap<String, String>) {
    suspend operator fun invoke(): BaseResponse<StarDataBean> = homeApi.getWordData(params)
}
