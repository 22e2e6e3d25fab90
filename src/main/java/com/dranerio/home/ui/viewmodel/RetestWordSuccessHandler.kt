/*
 * Passes the retest response to onSuccess as it is, skipping the call when onSuccess is null.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse

internal class RetestWordSuccessHandler(private val onSuccess: ((ZKResponse<String>) -> Unit)?) :
    (ZKResponse<String>) -> Unit {
    override fun invoke(it: ZKResponse<String>) {
        onSuccess?.invoke(it)
    }

}
