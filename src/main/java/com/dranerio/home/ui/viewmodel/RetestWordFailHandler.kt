/*
 * Relays a retest failure to onFail unchanged; a null onFail turns this handler into a no-op.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.core.http.httpbase.exception.AppException

internal class RetestWordFailHandler(private val onFail: ((AppException) -> Unit)?) :
    (AppException) -> Unit {

    override fun invoke(it: AppException) {
        onFail?.invoke(it)
    }

}
