package com.dranerio.home.ui.viewmodel

import com.dranerio.common.http.ZKResponse
import com.dranerio.home.bean.CourseItem

/**
 * Called when a pinyin video list response arrives successfully.
 */
class PinyinVideoSuccess(private val onSuccess: (List<CourseItem>) -> Unit) :
    Function1<ZKResponse<List<CourseItem>>, Unit> {
    /**
     * Passes only the list payload on; other response fields are dropped.
     */
    operator override fun invoke(it: ZKResponse<List<CourseItem>>) = onSuccess(it.data)
}
