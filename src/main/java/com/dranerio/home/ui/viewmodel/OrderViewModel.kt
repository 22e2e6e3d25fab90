/*
 * Fetches the order list from homeApi, passing it through request into the orderData wrapper.
 */
package com.dranerio.home.ui.viewmodel

import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.OrderBean

class OrderViewModel : ZKBaseViewModel<ZKBaseModel>() {
    var orderData = ResultStateWrapper<ArrayList<OrderBean>>()

    fun getOrderList(){
        // Unlike the other view models here, this call passes an extra true flag to request.
        request({homeApi.getOrderList()}, orderData, true)
    }
}
