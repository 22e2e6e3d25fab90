package com.dranerio.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.RecordDetailBean
import com.dranerio.home.bean.WritingBean

class MyWorkDetailViewModel : ZKBaseViewModel<ZKBaseModel>() {
    /**
     * Recording and graded-reading details use separate wrappers, so each detail screen observes
     * only the result for its own work type.
     */
    var recordBean = ResultStateWrapper<RecordDetailBean>()
    var levelBean = ResultStateWrapper<WritingBean>()
    //获取录制作品详情数据
    fun getData(articleId: Int){
        request({homeApi.getMyWorkRecordingDetailById(articleId)}, recordBean)
    }

    //获取分级阅读作品详情数据
    fun getLevel(articleId: Int){
        request({homeApi.getMyWorkWritingDetailById(articleId)}, levelBean)
    }
}
