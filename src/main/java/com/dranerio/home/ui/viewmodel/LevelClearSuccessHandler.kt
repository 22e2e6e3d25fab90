/*
 * Discards the level-clear response and calls onSuccess when present; with a null callback nothing
 * happens.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse

internal class LevelClearSuccessHandler(private val onSuccess: (() -> Unit)?) :
    (ZKResponse<Any>) -> Unit {
    override fun invoke(it: ZKResponse<Any>) {
        onSuccess?.invoke()
    }

}
