/*
 * Sends profile edits and avatar uploads. Profile fields go through `request` as a map, and the
 * outcome goes to the caller's optional callbacks rather than to stored state. The avatar path
 * skips `request` and passes the file path and OkHttp `Callback` to `UploadRecordUtils` with the
 * header upload host.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.constant.ZKConstant
import com.dranerio.common.ext.request
import com.dranerio.common.http.ZKResponse
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.home.api.homeApi
import com.dranerio.home.utils.UploadRecordUtils
import okhttp3.Callback

class ReviseViewModel : ZKBaseViewModel<ZKBaseModel>() {

    fun updateUserInfo(
        name: String,
        birthday: String,
        sex: Int,
        onSuccess: ((ZKResponse<Any>) -> Unit)? = null,
        onFail: ((AppException) -> Unit)? = null
    ) {
        val map = HashMap<String, Any>()
        map["nickName"] = name
        map["birthday"] = birthday
        map["sex"] = sex
        // Both callbacks default to null, so a caller may leave either out and that outcome is
        // then dropped.
        request(
            { homeApi.updateUserInfo(map) },
            {
                onSuccess?.invoke(it)
            },
            {
                onFail?.invoke(it)
            }
        )
    }

    fun uploadAvatar(imageAddress: String, call: Callback) {
        UploadRecordUtils.upLoadFile(ZKConstant.ZKHost.UPLOAD_HEADER, imageAddress, call)
    }
}
