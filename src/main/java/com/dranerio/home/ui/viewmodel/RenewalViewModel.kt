/*
 * Holds three result wrappers that `request` fills from `homeApi`: the user's detail, the goods
 * list and a created order. Each method starts one request into its own wrapper, so observers of a
 * wrapper see only that call's outcome.
 */
package com.dranerio.home.ui.viewmodel

import android.content.Context
import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.bean.User
import com.dranerio.common.ext.request
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.GoodsBean
import com.dranerio.home.bean.OrderBean

class RenewalViewModel : ZKBaseViewModel<ZKBaseModel>()  {

     var userData = ResultStateWrapper<User>()

     var goodsData = ResultStateWrapper<ArrayList<GoodsBean>>()

     val orderData = ResultStateWrapper<OrderBean>()

    fun getUserInfo(context: Context) {
        request({ homeApi.getDetail() }, userData, true)
    }


    fun getGoods() {
        request({ homeApi.getGoodsInfo() }, goodsData)
    }


    fun createOrder(goodsId: String){
        // Builds a one-entry body, keyed `goodsId`, that is passed to `homeApi.createOrder`.
        val map = HashMap<String, String>()
        map["goodsId"] = goodsId
        request({ homeApi.createOrder(map) }, orderData)
    }

}
