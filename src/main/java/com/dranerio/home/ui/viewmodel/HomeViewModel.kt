/*
 * Sends the home screen's network calls through homeApi and hands back their results. Each method
 * builds its parameters as a string map, a typed map or a multipart body, then passes a suspending
 * block to the shared request helper. The result goes either into one of the ResultStateWrapper
 * fields below, which callers read, or into callbacks the caller supplies. getGameList and
 * getReviewGame both write into gameBean, so a reader of that field cannot tell which of the two
 * calls produced the value.
 */
package com.dranerio.home.ui.viewmodel

import android.content.Context
import com.azhon.appupdate.util.ApkUtil
import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.ext.request
import com.dranerio.common.http.ZKResponse
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.core.http.httpbase.exception.AppException
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.AchievementDataBean
import com.dranerio.home.bean.ActivityPopBean
import com.dranerio.home.bean.CourseItem
import com.dranerio.home.bean.GameBean
import com.dranerio.home.bean.HomeAllInfo
import com.dranerio.home.bean.LevelBean
import com.dranerio.home.bean.StarDataBean
import com.dranerio.home.bean.TestWordBean
import com.dranerio.home.bean.UpdateInfo
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class HomeViewModel : ZKBaseViewModel<ZKBaseModel>() {
    var updateData = ResultStateWrapper<UpdateInfo>()
    var levelBean = ResultStateWrapper<LevelBean>()  //关卡信息
    var allInfoBean = ResultStateWrapper<HomeAllInfo>()
    var recommendBean = ResultStateWrapper<HomeAllInfo>()
    var starDataBean = ResultStateWrapper<StarDataBean>()
    var gameBean = ResultStateWrapper<ArrayList<GameBean>>()
    var achievementDataBean = ResultStateWrapper<AchievementDataBean>()
    var testWordData = ResultStateWrapper<TestWordBean>()
    var uploadWritingData = ResultStateWrapper<Int>()
    var courseItemsData = ResultStateWrapper<List<CourseItem>>()
    var vipData = ResultStateWrapper<ActivityPopBean>()


    fun getUpdate(context: Context) {
        val map = HashMap<String, String>()
        // The installed version code is sent as a string alongside a fixed platform value of
        // "android".
        map["versionCode"] = ApkUtil.getVersionCode(context).toString()
        map["platform"] = "android"
        request({
            homeApi.checkAppUpdateInfo(map)
        }, updateData, false)
    }
    //获取关卡信息
    fun getLevel(articleId: Int,type:Int = 0) {
        // Both numbers are sent as strings; when type is omitted it is sent as "0".
        val map = hashMapOf<String, String>()
        map["articleId"] = articleId.toString()
        map["type"] = type.toString()
        request({
            homeApi.getLevel(map)
        }, levelBean, false)
    }
    /**
     * The caller's map is sent unchanged, and the empty success block discards the response.
     */
    fun turnPage(map: HashMap<String, Any>) {
        request({
            homeApi.turnPage(map)
        },{

        })
    }
    /**
     * The callback takes no arguments, so the caller learns only that the call succeeded, not what
     * the server returned; no failure handler is passed here.
     */
    fun levelClear(articleId: Int,level: Int, onSuccess: (() -> Unit)?=null) {
        val map = hashMapOf<String, String>()
        map["articleId"] = articleId.toString()
        map["level"] = level.toString()
        request({
            homeApi.levelClear(map)
        },{
            onSuccess?.invoke()
        })
    }
    fun getAllInfo() {
        request({
            homeApi.getAllInfo()
        }, allInfoBean, false)
    }

    fun getRecommend(tag: Int) {
        val map = HashMap<String, String>()
        map["tag"] = tag.toString()
        request({
            homeApi.getRecommend(map)
        }, recommendBean, false)
    }

    /**
     * This is the only wrapper-based call in this class that passes true as the third argument to
     * request; every other one passes false.
     */
    fun getTestWord(){
        request({
            homeApi.getTestWords()
        }, testWordData, true)
    }
    /**
     * Either callback may be null, in which case that outcome is dropped silently.
     */
    fun retestWord(onSuccess: ((ZKResponse<String>) -> Unit)? = null, onFail: ((AppException) -> Unit)? = null) {
        request({
            homeApi.retest()
        }, {
            onSuccess?.invoke(it)
        },{
            onFail?.invoke(it)
        })
    }
    /**
     * The map is built inside the request block, so it is created only when request runs the
     * block, not when this method is called.
     */
    fun getAchievementData(type:String="1"){
        request({
            val map=HashMap<String,String>()
            map["type"]=type
            homeApi.getAchievementData(map)
        }, achievementDataBean, false)
    }
    /**
     * testTime is a Long and progress is an Int; both keep those types in the params map.
     */
    fun postTestResults(
        knownPinyins: List<String>,
        unknownPinyins: List<String>,
        progress: Int,
        testTime: Long,
        onSuccess: ((ZKResponse<String>) -> Unit)? = null,
        onFail: ((AppException) -> Unit)? = null,
    ) {
        // Unlike the other maps, values keep their types here: lists and numbers, not strings.
        val params = HashMap<String, Any>()
        params["knownPinyins"] = knownPinyins
        params["unknownPinyins"] = unknownPinyins
        params["progress"] = progress
        params["testTime"] = testTime
        request({
            homeApi.commitTestResult(params)
        }, {
            onSuccess?.invoke(it)
        }, {
            onFail?.invoke(it)
        })
    }
    fun getWordData(){
        request({
            val map=HashMap<String,String>()
            map["type"]="1"
            homeApi.getWordData(map)
        }, starDataBean, false)
    }

    /**
     * The articleId number is sent as its decimal string, for example 12 becomes "12".
     */
    fun getGameList(articleId: Int){
        request({
            val map=HashMap<String,String>()
            map["articleId"]=articleId.toString()
            homeApi.getGameList(map)
        }, gameBean, false)
    }

    fun getReviewGame(){
        request({
            homeApi.getReviewGame()
        }, gameBean, false)
    }

    fun learnResult(map: HashMap<String, Any>,onSuccess: (() -> Unit)?=null) {
        request({
            homeApi.learnResult(map)
        }, {
            onSuccess?.invoke()
        })
    }
    /**
     * 学生提交练习后调用接口，表示该练习完成
     */
    fun uploadWriting(articleId:Int,write:String){
        request({
            homeApi.uploadWriting(articleId,write)
        }, uploadWritingData, false)
    }

    /**
     * The response is discarded.
     */
    fun updateVideoState() {
        request({
            homeApi.updateVideoState()
        }, {

        })
    }

    /**
     * The response type is ZKResponse<Any>, so the success callback gets the response without a
     * typed payload.
     */
    fun cancelAccount( onSuccess: ( (ZKResponse<Any>) -> Unit)? = null,  onFail: ((AppException) -> Unit)? = null) {
        request({
            homeApi.cancelAccount()
        }, {
            onSuccess?.invoke(it)
        },{
            onFail?.invoke(it)
        })
    }
    fun uploadWriting(
        articleId: String,
        sourceTimestamp: String,
        fileList: List<File>,
        onSuccess: ( (ZKResponse<Any>) -> Unit)? = null
    ) {
        // The id and timestamp are sent as separate text/plain multipart fields.
        val idBody = articleId.toRequestBody("text/plain".toMediaTypeOrNull())
        val timestampBody = sourceTimestamp.toRequestBody("text/plain".toMediaTypeOrNull())

        val fileParts = mutableListOf<MultipartBody.Part>()
        // Every file becomes its own part under the same "files" field, named after the file and
        // labelled audio/mpeg whatever its extension. For example, two files produce two "files"
        // parts, and an empty list sends only the two text fields.
        fileList.forEach { file ->
            val requestFile = file.asRequestBody("audio/mpeg".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("files", file.name, requestFile)
            fileParts.add(part)
        }
        request({
            homeApi.uploadRecording(idBody, timestampBody, files = fileParts)
        }, {
            onSuccess?.invoke(it)
        })
    }

    /**
     * The comma-separated string is sent as-is under "pinyin"; splitting it is left to the server.
     */
    fun getPinyinVideo(pinyinListStr:String){
        request({
            val map=HashMap<String,String>()
            map["pinyin"]=pinyinListStr
            homeApi.getPinyinVideo(map)
        }, courseItemsData, false)
    }
    /**
     * pinyinListStr：多个拼音用逗号分隔的字符串
     */
    fun getPinyinVideo(pinyinListStr:String, onSuccess: (List<CourseItem>) -> Unit, onFail: (AppException) -> Unit){
        request({
            val map=HashMap<String,String>()
            map["pinyin"]=pinyinListStr
            homeApi.getPinyinVideo(map)
        }, PinyinVideoSuccess(onSuccess), PinyinVideoFailure(onFail))
    }
    /**
     * 获取开通VIP的弹窗信息
     */
    fun getVIP(userId: Int) {
        val map=HashMap<String,String>()
        // The user id is sent under the key "id".
        map["id"]=userId.toString()
        request({
            homeApi.getVIP(map)
        }, vipData, false)
    }
}
