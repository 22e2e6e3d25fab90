/*
 * Passes caller-built multipart bodies and file parts unchanged to homeApi.uploadRecording when
 * invoked.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse
import com.dranerio.home.api.homeApi
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadWritingFilesCall(
    private val articleIdBody: RequestBody,
    private val sourceTimestampBody: RequestBody,
    private val fileParts: List<MultipartBody.Part>,
) {
    // The third parameter of uploadRecording is left at its default value.
    suspend operator fun invoke(): ZKResponse<Any> = homeApi.uploadRecording(
        articleId = articleIdBody,
        sourceTimestamp = sourceTimestampBody,
        files = fileParts,
    )
}
