package com.dranerio.home.ui.viewmodel

import com.dranerio.core.http.httpbase.exception.AppException

/**
 * Called when fetching the pinyin video list fails.
 */
class PinyinVideoFailure(private val onFail: (AppException) -> Unit) :
    Function1<AppException, Unit> {
    /**
     * Forwards the exception unchanged; no handling or mapping happens here.
     */
    operator override fun invoke(it: AppException) = onFail(it)
}
