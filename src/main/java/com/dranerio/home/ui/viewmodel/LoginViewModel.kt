/*
 * Builds string-keyed parameter maps from login and profile inputs and passes each call to homeApi
 * through the shared request helper. Most results go into the ResultStateWrapper fields for
 * observers to read. Phone login instead reports through optional callbacks. Loading display is
 * requested only for the country list and register calls.
 */
package com.dranerio.home.ui.viewmodel

import android.content.Context
import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.common.http.ZKResponse
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.AreaCode
import com.dranerio.home.bean.CityBean
import com.dranerio.home.bean.CountryBean

class LoginViewModel : ZKBaseViewModel<ZKBaseModel>() {
    /**
     * Each wrapper receives the outcome of one method below, for example smsData from getSmsCode
     * and cityData from getTimeZoneCity.
     */
    var smsData = ResultStateWrapper<String>()
    var countryListData = ResultStateWrapper<ArrayList<AreaCode>>()
    var registerData = ResultStateWrapper<String>()
    var countryData = ResultStateWrapper<List<CountryBean>>()
    var cityData = ResultStateWrapper<List<CityBean>>()

    fun getSmsCode(
        context: Context?,
        phoneNumber: String,
        countryCode: String,
    ) {
        val hashMap = hashMapOf<String, String>().apply {
            put("phoneNumber", phoneNumber)
            put("countryCode", countryCode)
        }
        request(
            { homeApi.getSms(hashMap) }, smsData
        )
    }

    /**
     * 获取支持国家地区列表
     */
    fun getCountryList() {
        request({ homeApi.getCountryList() }, countryListData, showLoading = true)
    }

    /**
     * 获取时区国家
     */
    fun getTimeZoneCountry() {
        request(
            { homeApi.getTimeZoneCountry() }, countryData
        )
    }

    /**
     * 获取城市时区
     */
    fun getTimeZoneCity(country: String) {
        // The map is built inside the block handed to request, not before the call, so it is
        // created only when that block runs.
        request({
            val hashMap = hashMapOf<String, String>().apply {
                put("zoneCountry", country)
            }
            homeApi.getCityTimeZone(hashMap)
        }, cityData)
    }

    /**
     * 手机登录
     */
    fun phoneLogin(
        phoneNumber: String?,
        countryCode: String?,
        verifyCode: String?,
        vcid: String?,
        onSuccess: ((ZKResponse<String>) -> Unit)?=null,
        onFail: ((AppException) -> Unit)?=null
    ) {
        // If any of the four arguments is null, !! throws NullPointerException before the request
        // is started. Platform is always sent as "Android".
        val hashMap = hashMapOf<String, String>().apply {
            put("phoneNumber", phoneNumber!!)
            put("countryCode", countryCode!!)
            put("verifyCode", verifyCode!!)
            put("platform", "Android")
            put("vcid", vcid!!)
        }
        // No wrapper field receives this result, so with both callbacks left null the response and
        // any AppException are dropped.
        request(
            { homeApi.phoneLogin(hashMap) }, { onSuccess?.invoke(it) },{ onFail?.invoke(it) })
    }


    /**
     * 完善用户信息
     */
    fun register(
        nickName: String?, birthday: String?, headImgUrl: String?, sex: Int
    ) {
        // A null nickName or birthday throws at !!. Sex is sent as its decimal text, so 1 becomes
        // "1".
        val hashMap = hashMapOf<String, String>().apply {
            put("nickName", nickName!!)
            put("birthday", birthday!!)
            // A null headImgUrl is sent empty.
            put("headImgUrl", headImgUrl.orEmpty())
            put("sex", "$sex")
        }
        request({ homeApi.register(hashMap) }, registerData, showLoading = true)
    }


}
