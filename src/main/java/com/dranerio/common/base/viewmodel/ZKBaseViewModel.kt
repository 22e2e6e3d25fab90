package com.dranerio.common.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class ZKBaseViewModel<M : ZKBaseModel> : ViewModel() {
    /**
     * true while a request made with showLoading runs; the base screens show their loading
     * dialog meanwhile.
     */
    val loadingState = MutableLiveData<Boolean>()
}
