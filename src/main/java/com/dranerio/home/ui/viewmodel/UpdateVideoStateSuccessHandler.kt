/*
 * Stateless singleton that receives the video-state update response and ignores it.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse

internal object UpdateVideoStateSuccessHandler : (ZKResponse<Any>) -> Unit {
    override fun invoke(it: ZKResponse<Any>) {
        // 更新状态成功不需要处理
    }
}
