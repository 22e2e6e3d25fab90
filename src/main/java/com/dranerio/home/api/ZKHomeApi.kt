/*
 * Declares the home module's server endpoints as a Retrofit service, where each suspend method
 * maps to one relative path resolved against the base URL of the Retrofit instance that builds the
 * proxy. Each decoded body comes back wrapped in ZKResponse. Callers build the parameters
 * themselves as a HashMap: POST methods send it as a request body serialized by the configured
 * converter, and @QueryMap methods expand it into query-string pairs. The methods share no state
 * and need no call order. Each call is an independent HTTP request suspended inside a coroutine,
 * so a non-2xx status is thrown as an exception rather than returned as a ZKResponse.
 */
package com.dranerio.home.api

import com.dranerio.common.bean.User
import com.dranerio.common.http.ZKResponse
import com.dranerio.home.bean.AchievementDataBean
import com.dranerio.home.bean.ActivityPopBean
import com.dranerio.home.bean.AreaCode
import com.dranerio.home.bean.CityBean
import com.dranerio.home.bean.CountryBean
import com.dranerio.home.bean.CourseBean
import com.dranerio.home.bean.CourseItem
import com.dranerio.home.bean.GameBean
import com.dranerio.home.bean.GoodsBean
import com.dranerio.home.bean.HomeAllInfo
import com.dranerio.home.bean.KefuBean
import com.dranerio.home.bean.LevelBean
import com.dranerio.home.bean.OrderBean
import com.dranerio.home.bean.RecordDetailBean
import com.dranerio.home.bean.StarDataBean
import com.dranerio.home.bean.TestWordBean
import com.dranerio.home.bean.UpdateInfo
import com.dranerio.home.bean.WorkBean
import com.dranerio.home.bean.WritingBean

import kotlin.ReplaceWith

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Some endpoints are reached through more than one method, so changing one path or payload affects
 * its twins. user/getDetail backs both getDetail and getUserDetail, and writing/get backs both
 * getWriting and getMyWorkWritingDetailById. transcript/word backs getAchievementData and
 * getWordData, which decode the same response as AchievementDataBean or StarDataBean.
 * uploadWriting sends articleId and write as query parameters on a POST with no body. In
 * uploadRecording, format defaults to the text mp3 typed text/plain when omitted, and files
 * carries the file parts. getKefuCode is deprecated in favour of getAppImg.
 */
interface ZKHomeApi {

    /**
     * 登录
     */
    @POST("account/login")
    suspend fun phoneLogin(@Body params: HashMap<String, String>): ZKResponse<String>

    /**
     * 注册
     */
    @POST("user/reg")
    suspend fun register(@Body params: HashMap<String, String>): ZKResponse<String>

    /**
     * 获取国家列表
     */
    @GET("config/getCountryList")
    suspend fun getCountryList(): ZKResponse<ArrayList<AreaCode>>

    /**
     * 发送验证码
     */
    @GET("sms/sendCode")
    suspend fun getSms(@QueryMap params: HashMap<String, String>): ZKResponse<String>


    /**
     * 获取商品列表
     */
    @GET("goods/applist")
    suspend fun getGoodsInfo(): ZKResponse<ArrayList<GoodsBean>>


    /**
     * 创建订单
     */
    @GET("pay/wx/app/createOrder")
    suspend fun createOrder(@QueryMap params: HashMap<String, String>): ZKResponse<OrderBean>


    /**
     * 获取订单列表
     */
    @GET("order/list")
    suspend fun getOrderList(): ZKResponse<ArrayList<OrderBean>>


    /**
     * 首页全部信息
     */
    @GET("homePage/all")
    suspend fun getAllInfo(): ZKResponse<HomeAllInfo>


    /**
     * gengxin
     */
    @GET("homePage/updateVideoState")
    suspend fun updateVideoState(): ZKResponse<Any>


    /**
     * 首页推荐
     */
    @GET("homePage/recommend")
    suspend fun getRecommend(@QueryMap params: HashMap<String, String>): ZKResponse<HomeAllInfo>


    /**
     * 首页课程列表
     */
    @GET("homePage/course")
    suspend fun getCourse(@QueryMap params: HashMap<String, String>): ZKResponse<CourseBean>


    /**
     * 获取某关卡某文章的信息
     */
    @GET("article/level")
    suspend fun getLevel(@QueryMap params: HashMap<String, String>): ZKResponse<LevelBean>



    /**
     * 获取技术支持二维码链接
     */
    @Deprecated(message = "改用getAppImg", replaceWith = ReplaceWith("getAppImg()"))
    @GET("user/getKefuCode")
    suspend fun getKefuCode(): ZKResponse<KefuBean>


    /**
     * 跨关卡
     */
    @GET("read/levelClear")
    suspend fun levelClear(@QueryMap params: HashMap<String, String>): ZKResponse<Any>


    /**
     * 获取拼音视频
     */
    @GET("article/getPinyinVideo")
    suspend fun getPinyinVideo(@QueryMap params: HashMap<String, String>): ZKResponse<List<CourseItem>>


    /**
     * 获取会员数据
     */
    @GET("userActivity/listForIndex")
    suspend fun getVIP(@QueryMap params: HashMap<String, String>): ZKResponse<ActivityPopBean>


    /**
     * 检查更新
     */
    @POST("config/appUpdateInfo")
    suspend fun checkAppUpdateInfo(@Body params: HashMap<String, String>): ZKResponse<UpdateInfo>


    /**
     * 获取单个待学汉字
     */
    @GET("wordTest/read")
    suspend fun getGameList(@QueryMap params: HashMap<String, String>): ZKResponse<ArrayList<GameBean>>

    /**
     * 请求待复习文章
     */
    @GET("wordTest/review")
    suspend fun getReviewGame(): ZKResponse<ArrayList<GameBean>>


    /**
     * 学习汉字
     */
    @POST("wordTest/learnResult")
    suspend fun learnResult(@Body params: HashMap<String, Any>): ZKResponse<Any>


    /**
     * 游戏关卡转移
     */
    @POST("read/turnPage")
    suspend fun turnPage(@Body params: HashMap<String, Any>): ZKResponse<Any>


    /**
     * 获取拼音成就数据
     */
    @GET("transcript/word")
    suspend fun getAchievementData(@QueryMap params: HashMap<String, String>): ZKResponse<AchievementDataBean>


    /**
     * 获取成就星星数
     */
    @GET("transcript/word")
    suspend fun getWordData(@QueryMap params: HashMap<String, String>): ZKResponse<StarDataBean>



    /**
     * 用户修改
     */
    @POST("user/modify")
    suspend fun updateUserInfo(@Body params: HashMap<String, Any>): ZKResponse<Any>


    /**
     * 获取用户详情
     */
    @GET("user/getDetail")
    suspend fun getDetail(): ZKResponse<User>


    /**
     * 获取用户信息
     */
    @GET("user/getDetail")
    suspend fun getUserDetail(): ZKResponse<User>


    /**
     * 写作文上传
     */
    @POST("writing/upload")
    suspend fun uploadWriting(@Query("articleId") articleId: Int,
                              @Query("write") write: String): ZKResponse<Int>


    /**
     * 获取我的作品
     */
    @GET("writing/list")
    suspend fun getTypeWork(): ZKResponse<ArrayList<WorkBean>>



    /**
     * 获取今日待测汉字
     */
    @GET("wordTest/test")
    suspend fun getTestWords(): ZKResponse<TestWordBean>


    /**
     * 重新测试
     */
    @GET("wordTest/retest")
    suspend fun retest(): ZKResponse<String>




    /**
     * 提交测试结果
     */
    @POST("wordTest/testResult")
    suspend fun commitTestResult(@Body params: HashMap<String, Any>): ZKResponse<String>




    /**
     * 删除自己的作品
     */
    @GET("writing/delete")
    suspend fun deleteTypeWork(@Query("writingId") writingId: Int): ZKResponse<Any>

    /**
     * 获取作文详情
     */
    @GET("writing/get")
    suspend fun getWriting(@Query("writingId") writingId: Int): ZKResponse<WritingBean>












    //============================录音===========================

    /**
     * 上传录音
     */
    @Multipart
    @POST("recording/uploadRecording")
    suspend fun uploadRecording(
        @Part("articleId") articleId: RequestBody,
        @Part("sourceTimestamp") sourceTimestamp: RequestBody,
        @Part("format") format: RequestBody = "mp3".toRequestBody("text/plain".toMediaTypeOrNull()),
        @Part files: List<MultipartBody.Part>,
    ): ZKResponse<Any>


    /**
     * 获取录音作品
     */
    @GET("recording/list")
    suspend fun getRecordWork(): ZKResponse<ArrayList<WorkBean>>


    


    /**
     * 账号删除
     */
    @GET("account/cancelAccount")
    suspend fun cancelAccount(): ZKResponse<Any>





    /**
     * 获取应用图片
     */
    @GET("homePage/getAppImg")
    suspend fun getAppImg(@QueryMap params: HashMap<String, String>): ZKResponse<String>


    /**
     * 时区城市
     */
    @GET("timeZone/getCity")
    suspend fun getCityTimeZone(@QueryMap params: HashMap<String, String>): ZKResponse<List<CityBean>>


    /**
     * 时区国家
     */
    @GET("timeZone/getCountry")
    suspend fun getTimeZoneCountry(): ZKResponse<List<CountryBean>>





    /**
     * 删除自己的作品
     */
    @GET("recording/delete")
    suspend fun deleteRecordWork(@Query("recordingId") recordingId: Int): ZKResponse<Any>


    /**
     * 获取单个录音作品详情
     */
    @GET("recording/get")
    suspend fun getMyWorkRecordingDetailById(@Query("recordingId") recordingId: Int): ZKResponse<RecordDetailBean>

    /**
     * 获取单个作文作品详情
     */
    @GET("writing/get")
    suspend fun getMyWorkWritingDetailById(@Query("writingId") writingId: Int): ZKResponse<WritingBean>
}
