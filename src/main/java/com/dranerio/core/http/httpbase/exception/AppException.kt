package com.dranerio.core.http.httpbase.exception

/**
 * A failed request: the server's code and message, or -1 and the cause's message when no answer
 * came.
 */
class AppException(
    val errCode: Int,
    val errorMsg: String,
    cause: Throwable? = null
) : Exception(errorMsg, cause) {

    constructor(cause: Throwable) : this(-1, cause.message ?: cause.javaClass.simpleName, cause)
}
