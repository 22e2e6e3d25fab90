package com.dranerio.core.http

/**
 * The envelope every api answer comes in; request() splits success from failure by [isSuccess].
 */
interface BaseResponse<T> {
    val responseCode: Int
    val responseMsg: String
    val responseData: T

    /**
     * Success is code 0, or the login's 200 (logged in) and 201 (logged in, info still missing);
     * every other code is a failure carrying the server's message.
     */
    fun isSuccess(): Boolean = responseCode == 0 || responseCode == 200 || responseCode == 201
}
