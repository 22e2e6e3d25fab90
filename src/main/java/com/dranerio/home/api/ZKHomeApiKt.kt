/*
 * Exposes one shared ZKHomeApi proxy, created from ZKHttpApi on first access.
 */
@file:JvmName("ZKHomeApiKt")

package com.dranerio.home.api

import com.dranerio.common.http.ZKHttpApi

/**
 * 取一个home api
 */
val homeApi: ZKHomeApi by lazy {
    ZKHttpApi.INSTANCE.getApi(ZKHomeApi::class.java)
}
