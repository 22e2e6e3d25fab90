/*
 * Requests a string from homeApi.getAppImg for a given type and exposes the result through
 * kefuUrl, so callers call getKefuCode and then read kefuUrl.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.home.api.homeApi

class ContactUsViewModel : ZKBaseViewModel<ZKBaseModel>() {
    val kefuUrl = ResultStateWrapper<String>()
    fun getKefuCode(type: Int = 1) {
        val map = HashMap<String, String>()
        // The map holds only strings, so the default type 1 is sent as "1".
        map["type"] = type.toString()
        request({ homeApi.getAppImg(map) }, kefuUrl)
    }
}
