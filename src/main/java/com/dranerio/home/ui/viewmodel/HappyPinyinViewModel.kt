/*
 * Fetches a page of CourseBean data from homeApi.getCourse and exposes it through courseBean, so
 * callers call getCourse and then read courseBean.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.CourseBean

class HappyPinyinViewModel : ZKBaseViewModel<ZKBaseModel>() {
    val courseBean = ResultStateWrapper<CourseBean>()

    /**
     * 课程
     * @param page Int
     * @param size Int
     * @param state Int
     */
    fun getCourse(page: Int = 1, size: Int = 10, state: Int = 1) {
        // The map holds only strings, so the defaults send page "1", size "10" and state "1".
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["size"] = size.toString()
        map["state"] = state.toString()
        request({ homeApi.getCourse(map) }, courseBean)
    }
}
