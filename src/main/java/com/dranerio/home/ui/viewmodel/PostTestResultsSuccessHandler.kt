/*
 * Hands the whole commit-test response to onSuccess if it is set, unlike the Any-typed handlers,
 * which pass nothing on.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse

internal class PostTestResultsSuccessHandler(private val onSuccess: ((ZKResponse<String>) -> Unit)?) :
    (ZKResponse<String>) -> Unit {
    override fun invoke(it: ZKResponse<String>) {
        onSuccess?.invoke(it)
    }

}
