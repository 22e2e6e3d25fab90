package com.dranerio.common.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

open class ZKBaseViewModel<M : ZKBaseModel> : ViewModel() {
    /**
     * true while a request made with showLoading runs; the base screens show their loading
     * dialog meanwhile.
     */
    val loadingState = MutableLiveData<Boolean>()
}

/**
 * The view model class a screen names as the second type argument of [base] (ZKBaseActivity or
 * ZKBaseFragment), found through the screen's class hierarchy.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> viewModelClassOf(screen: Any, base: Class<*>): Class<VM> {
    var cls: Class<*> = screen.javaClass
    while (cls.superclass != base) cls = cls.superclass
    return (cls.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
}
