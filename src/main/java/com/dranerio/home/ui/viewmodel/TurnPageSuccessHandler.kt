/*
 * Singleton success handler that takes a turn-page response and does nothing with it.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse

internal object TurnPageSuccessHandler : (ZKResponse<Any>) -> Unit {
    override fun invoke(it: ZKResponse<Any>) {
        // 翻页成功不需要处理
    }
}
