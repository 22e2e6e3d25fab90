package com.dranerio.common.http

import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.utils.SPUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the api interfaces against ZKConstant.ZKHost.HOST. Every request carries the session
 * that login stored in SPUtils "sid" ("sid=...") as its Cookie header.
 */
class ZKHttpApi private constructor() {

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val sid = SPUtils.getStringSp("sid")
            val request = if (sid.isNullOrEmpty()) {
                chain.request()
            } else {
                chain.request().newBuilder().header("Cookie", sid).build()
            }
            chain.proceed(request)
        }
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(ZKConstant.ZKHost.HOST)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> getApi(service: Class<T>): T = retrofit.create(service)

    companion object {
        val INSTANCE: ZKHttpApi by lazy { ZKHttpApi() }
    }
}
