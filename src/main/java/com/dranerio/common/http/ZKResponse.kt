package com.dranerio.common.http

import com.dranerio.core.http.BaseResponse

/**
 * The server's envelope: {"code": Int, "msg": String, "data": T}.
 */
data class ZKResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
) : BaseResponse<T> {
    override val responseCode: Int get() = code
    override val responseMsg: String get() = msg
    override val responseData: T get() = data
}
