/*
 * Forwards each response it is given to an optional callback; a null callback makes invocation do
 * nothing.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse

class UploadWritingSuccessHandler(private val onSuccess: ((ZKResponse<Any>) -> Unit)?) :
    (ZKResponse<Any>) -> Unit {
    override fun invoke(it: ZKResponse<Any>) {
        onSuccess?.invoke(it)
    }
}
