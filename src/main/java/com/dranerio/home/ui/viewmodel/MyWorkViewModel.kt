/*
 * Loads and deletes the user's works, switching between the record and the typed-work endpoints of
 * homeApi by MyWorkActivity.Page. Both list loaders feed the single workBean wrapper, so the two
 * lists share one holder, and deletion reports its outcome only by Toast.
 */
package com.dranerio.home.ui.viewmodel

import android.widget.Toast
import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.WorkBean
import com.dranerio.home.ui.activity.MyWorkActivity
import razerdp.basepopup.BasePopupSDK

class MyWorkViewModel :  ZKBaseViewModel<ZKBaseModel>() {
    val workBean = ResultStateWrapper<ArrayList<WorkBean>>()

    fun getMyRecordData() {
        request({ homeApi.getRecordWork() }, workBean)
    }
    fun getMyTypeData() {
        request({ homeApi.getTypeWork() }, workBean)
    }

    fun getWorkData(type: MyWorkActivity.Page) {
        // Only RECORD picks the record list; every other Page value falls to the typed-work list.
        if(MyWorkActivity.Page.RECORD == type) {
            getMyRecordData()
        } else {
            getMyTypeData()
        }
    }

    fun deleteWork(id: Double, type: MyWorkActivity.Page) {
        request({
            if(MyWorkActivity.Page.RECORD == type) {
                // toInt truncates the Double id, so 12.0 and 12.9 both become 12.
                homeApi.deleteRecordWork(id.toInt())
            } else {
                homeApi.deleteTypeWork(id.toInt())
            }
        },{
            Toast.makeText(BasePopupSDK.getApplication(), "删除成功", Toast.LENGTH_SHORT).show()
        },{
            Toast.makeText(BasePopupSDK.getApplication(), it.message, Toast.LENGTH_SHORT).show()
        })
    }
}
