/*
 * Ignores the learn-result response and runs onSuccess if it is set, so a null callback makes it a
 * no-op.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse

internal class LearnResultSuccessHandler(private val onSuccess: (() -> Unit)?) :
    (ZKResponse<Any>) -> Unit {
    override fun invoke(it: ZKResponse<Any>) {
        onSuccess?.invoke()
    }

}
