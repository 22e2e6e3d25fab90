/*
 * Fetches detail for a recorded work or a graded-reading writing by id via homeApi, each call
 * routed through request into its own ResultStateWrapper.
 */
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
     * The same wrapper is reused for every recordingId passed to getData.
     */
    var recordBean = ResultStateWrapper<RecordDetailBean>()
    var writingBean = ResultStateWrapper<WritingBean>()
    //获取录制作品详情数据
    fun getData(recordingId: Int){
        request({homeApi.getMyWorkRecordingDetailById(recordingId)}, recordBean)
    }

    //获取分级阅读作品详情数据
    fun getWriting(writingId: Int){
        request({homeApi.getMyWorkWritingDetailById(writingId)}, writingBean)
    }
}
