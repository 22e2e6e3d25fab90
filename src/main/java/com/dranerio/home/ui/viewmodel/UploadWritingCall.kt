/*
 * Holds an article id and text, then sends them through homeApi.uploadWriting when invoked.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.core.http.BaseResponse
import com.dranerio.home.api.homeApi

class UploadWritingCall(private val articleId: Int, private val write: String) {
    suspend operator fun invoke(): BaseResponse<Int> = homeApi.uploadWriting(articleId, write)
}
