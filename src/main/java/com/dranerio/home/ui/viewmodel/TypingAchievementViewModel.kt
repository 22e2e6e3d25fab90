/*
 * Exposes three result wrappers for a screen to observe and fills each with one home API call
 * through the shared request helper: a writing by id, the user's detail, and the combined home
 * info.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.User
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.HomeAllInfo
import com.dranerio.home.bean.WritingBean

class TypingAchievementViewModel : ZKBaseViewModel<ZKBaseModel>() {
    val typingAchievementBean = ResultStateWrapper<WritingBean>()
    val userData = ResultStateWrapper<User>()
    val allInfoBean = ResultStateWrapper<HomeAllInfo>()

    /**
     * writingId goes to the API unchanged, and the result lands in typingAchievementBean.
     */
    fun getTypingAchievementData(writingId: Int) {
        request({ homeApi.getWriting(writingId) }, typingAchievementBean)
    }

    fun getUserInfo() {
        request({ homeApi.getUserDetail() }, userData)
    }

    fun getAllInfo() {
        request({ homeApi.getAllInfo() }, allInfoBean)
    }

}
