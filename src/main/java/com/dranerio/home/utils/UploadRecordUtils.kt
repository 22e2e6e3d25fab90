package com.dranerio.home.utils

import com.dranerio.common.utils.SPUtils
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URLConnection

object UploadRecordUtils {

    private val client by lazy { OkHttpClient() }

    /**
     * Posts the file at [path] to [url] as multipart/form-data, in the part "file", with the
     * login's session cookie (SPUtils "sid") as the api requests send it. The answer (or the
     * failure) goes to [callback], on an OkHttp thread.
     */
    fun upLoadFile(url: String, path: String, callback: Callback) {
        val file = File(path)
        val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody(type.toMediaTypeOrNull()))
            .build()
        val request = Request.Builder().url(url).post(body)
        val sid = SPUtils.getStringSp("sid")
        if (sid.isNotEmpty()) request.header("Cookie", sid)
        client.newCall(request.build()).enqueue(callback)
    }
}
