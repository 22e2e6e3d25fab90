/*
 * Runs the home screen: one RecyclerView whose first row is a header (user card, growth progress,
 * filter tabs, entry buttons) followed by recommended articles. Data comes from HomeViewModel.
 * refreshListData asks for either the full home info or a tag-filtered list, and the observers in
 * initViewObservable store the result in homeAllInfo and currentRecommendArticles, which the
 * header and article binders read. Only a full-info load starts setShowDialog. That method shows
 * at most one pop-up per pass, guarded by isShowDialog, and ends by requesting VIP data. The VIP
 * observer may then show an activity dialog, capped per day by a counter kept in shared
 * preferences.
 */
package com.dranerio.home.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager

import coil.Coil
import coil.request.ImageRequest

import com.alibaba.fastjson.JSON
import com.azhon.appupdate.util.ApkUtil
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.bean.User
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.core.log.ZKLog
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.GrowthInfo
import com.dranerio.home.bean.HomeAllInfo
import com.dranerio.home.bean.RecommendArticle
import com.dranerio.home.databinding.FragmentHomeBinding
import com.dranerio.home.databinding.HeadHomeTopBinding
import com.dranerio.home.databinding.ItemArticleBinding
import com.dranerio.home.ui.activity.DialogSevenActivity
import com.dranerio.home.ui.activity.ExperienceClassBuyActivity
import com.dranerio.home.ui.activity.GameActivity
import com.dranerio.home.ui.activity.HappyPinyinActivity
import com.dranerio.home.ui.activity.LevelActivity
import com.dranerio.home.ui.activity.RecentlyReadActivity
import com.dranerio.home.ui.activity.RenewalActivity
import com.dranerio.home.ui.activity.TestAchievementActivity
import com.dranerio.home.ui.activity.VideoActivity
import com.dranerio.home.ui.dialog.ActivityDialog
import com.dranerio.home.ui.dialog.BuyDialog
import com.dranerio.home.ui.dialog.CommonDialog
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.TipsPopup
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.ui.widget.MyRefreshHeader
import com.dranerio.home.utils.CommonUtils
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.isPad

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar

class HomeFragment : ZKBaseFragment<FragmentHomeBinding, HomeViewModel>() {

    /**
     * Tag values passed to getRecommend; TAG_ALL_INFO instead routes refreshListData to
     * getAllInfo.
     */
    companion object {
        const val TAG_ONE_INFO = 1
        const val TAG_TWO_INFO = 2
        const val TAG_ALL_INFO = 3
    }

    /**
     * The selected filter tab; it starts at the all tag, so the first refresh requests the full
     * home info.
     */
    private var currentTag = TAG_ALL_INFO
    /**
     * Children of the header's tag container, collected again on every header bind; switchTab
     * walks this list to reset every tab's style.
     */
    private lateinit var allTagView: MutableList<View>
    /**
     * Built in initHomeList; the observers push models through it, and the tablet span lookup asks
     * it for item view types.
     */
    private var setup: BindingAdapter? = null
    /**
     * Latest response from either home request; until it is non-null, the header keeps its layout
     * defaults and setShowDialog returns at once.
     */
    private var homeAllInfo: HomeAllInfo? = null
    /**
     * Set once the review dialog is confirmed or dismissed, so later passes through setShowDialog
     * skip the review prompt for this fragment instance.
     */
    private var reviewDialogShow : Boolean = false

    /**
     * True once a pop-up has been shown in the current round; only pull-to-refresh clears it, so
     * resume reloads do not reopen pop-ups that were already shown.
     */
    var isShowDialog = false
    /**
     * Set when VIP data arrives but the activity dialog is not eligible; after that, setShowDialog
     * stops requesting VIP data.
     */
    var hasShowVIPDialog = false

    /**
     * Articles below the header; the header also uses it to decide whether the empty-list image is
     * visible.
     */
    private var currentRecommendArticles = listOf<RecommendArticle>()
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_home
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * No list request is made here; data comes from onResume or pull-to-refresh. The adapter must
     * exist before checkPad, because the tablet span lookup reads it.
     */
    override fun initData() {
        viewModel.getUpdate(mActivity)
        initHomeList()
        showDialog()
        initListRefresh()
        checkPad()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Full-info result. The phone number from local preferences is written into the user
        // before the user is saved, so the saved bean carries the locally stored number. Only this
        // path calls setShowDialog.
        observeState(this, viewModel.allInfoBean) {
            onSuccess {
                dismissDialog()
                homeAllInfo = it
                currentRecommendArticles = it.recommendArticles
                // homeAllInfo is assigned first, so the header rebind triggered by the new models
                // already sees fresh data.
                setup?.models = currentRecommendArticles
                it.user.phoneNumber = SPUtils.getStringSp("PhoneNumber")
                binding.smartRefreshLayout.finishRefresh()
                SPUtils.putUserBean(it.user)
                setShowDialog()
            }
            onFailed {
                dismissDialog()
                binding.smartRefreshLayout.finishRefresh()
            }
        }
        // Tag-filtered result: updates the list the same way, but saves no user and starts no
        // pop-ups.
        observeState(this, viewModel.recommendBean) {
            onSuccess {
                dismissDialog()
                homeAllInfo = it
                currentRecommendArticles = it.recommendArticles
                setup?.models = currentRecommendArticles
                binding.smartRefreshLayout.finishRefresh()
            }
            onFailed {
                dismissDialog()
                binding.smartRefreshLayout.finishRefresh()
            }
        }

        observeState(this, viewModel.updateData) {
            onSuccess {
                // The update info is stored only when the server's versionCode is newer than the
                // installed one. For example, installed 12 and server 13 stores the JSON;
                // otherwise the stored value is blanked.
                if (ApkUtil.getVersionCode(mActivity) < it.versionCode) {
                    SPUtils.putStringSp("updateInfo", JSON.toJSONString(it))
                } else {
                    SPUtils.putStringSp("updateInfo", "")
                }
                // A forced update starts whenever alertUpdate is 1, independent of the version
                // comparison above.
                if (it.alertUpdate == 1) {
                    CommonUtils.startUpdate(mActivity, it)
                }
            }
            onFailed {
                SPUtils.putStringSp("updateInfo", "")
                ZKLog.e(if (it.errorMsg.isEmpty()) "系统更新弹窗存在问题" else it.errorMsg)
            }
        }
        observeState(this, viewModel.vipData) {
            onSuccess { popBean ->
                if (isShowDialog) return@onSuccess
                // Only the first user activity is considered; a null or empty list does nothing
                // and leaves hasShowVIPDialog false.
                val vipInfo = popBean.userActivity?.firstOrNull()
                if (vipInfo != null) {
                    val imageUrl = vipInfo.activity.ejectImg
                    val imageLinks = vipInfo.activity.detail
                    val title = vipInfo.activity.title
                    val push = vipInfo.push
                    val shouldShow = isWithinActivityPeriod(vipInfo.activity.startTime, vipInfo.activity.endTime)
                    // The daily reset runs before the counter is read, so the first check on a new
                    // day starts from zero.
                    if (isNextDay()) resetVipDialogNum()
                    val vipDialogNum = getVipDialogNum()
                    // push is the number of shows allowed per day. With push 2 and count 1, the
                    // dialog shows and the count becomes 2; the next check gives 0 and falls to
                    // the else branch. The image, links and title must all be non-null.
                    if (shouldShow && (push - vipDialogNum) > 0 && imageUrl != null && imageLinks != null && title != null) {
                        isShowDialog = true
                        saveVipDialogNum(vipDialogNum + 1)
                        ActivityDialog(
                            mActivity,
                            imageUrl,
                            imageLinks,
                            title
                        ).show()
                    } else {
                        // Any failed check marks VIP as handled, so setShowDialog will not request
                        // VIP data again.
                        hasShowVIPDialog = true
                    }

                }
            }
            onFailed {
                Log.e("HomeFragment", "获取VIP信息失败：${it.errorMsg}")
            }
        }
    }

    /**
     * Priority order: guide video, course prompts, review test, then the VIP request. Each branch
     * that shows something sets isShowDialog and returns, so one pass opens at most one pop-up.
     */
    fun setShowDialog() {
        if (isShowDialog) return
        val user = homeAllInfo?.user ?: return
        // showVideoState 0 means the guide video has not been seen; the state is reported to the
        // server before the video opens.
        if (user.showVideoState == 0) {
            // 引导视频逻辑
            viewModel.updateVideoState()
            isShowDialog = true
            startActivity(
                Intent(
                    mActivity, VideoActivity::class.java
                ).putExtra("url", "https://media.example/knowledge/1.mp4")
                    .putExtra("isGuide", true)
            )
            return
        }

        // 课程相关弹窗，试听过期（1）或从未试听并且没购买
        if (user.courseEndTime.isNullOrEmpty()) {
            if (user.expCourseNum == 0) {
                // 从未试听过，提示去体验课
                startActivity(Intent(mActivity, DialogSevenActivity::class.java))
                isShowDialog = true
                return
            } else if (user.expCourseNum == 1) {
                isShowDialog = true
                BuyDialog(
                    mActivity,
                    "提示",
                    "体验卡到期，购买正式畅读卡 继续阅读吧~",
                    "去购卡",
                    sureClick = {
                        startActivity(Intent(mActivity, RenewalActivity::class.java))
                    }
                ).show()
                return
            }
        }

        // 复习题弹窗
        if ((homeAllInfo?.reviewWordNum ?: 0) > 0 && !reviewDialogShow) {
            isShowDialog = true
            ExoPlayerManager.playOnline(mActivity, "review_time", true)
            CommonDialog(
                mActivity,
                DogFace.DEFAULT,
                title= "复习时间到",
                content = "温故而知新，快去测测之前阅读过的拼音，你还记得几个吧！",
                sureText="测试",
                sureClick = {
                    startActivity(
                        Intent(
                            mActivity, GameActivity::class.java
                        ).putExtra("articleId", 0)
                    )
                    reviewDialogShow = true
                },
                hornClick = {
                    ExoPlayerManager.playOnline(mActivity, "review_time", true)
                },
                dismissListener = {
                    reviewDialogShow = true
                    ExoPlayerManager.releasePlayer()
                },
                showClose = true,
            ).show()
            return
        }

        // 畅读会员续费

        if (hasShowVIPDialog) return
        // The VIP response is handled by the vipData observer, which applies its own isShowDialog
        // check.
        viewModel.getVIP(user.id)
    }


    private fun initHomeList() {
        // Rows are typed by model class and bound according to their layout id.
        setup = binding.rvHome.linear().setup {
            addType<String>(R.layout.head_home_top)
            addType<RecommendArticle> { R.layout.item_article }
            onBind {
                if (itemViewType == R.layout.head_home_top) {
                    setupHead()
                } else if (itemViewType == R.layout.item_article) {
                    setupArticleList()
                }
            }
        }
        // The header model is a String, so it matches addType<String> and always binds
        // head_home_top.
        setup?.addHeader("head", animation = false)
    }

    private fun initListRefresh() {
        val header = MyRefreshHeader(context)
        header.view.setBackgroundColor(Color.parseColor("#FFD101"))
        binding.smartRefreshLayout.setRefreshHeader(header)
        binding.smartRefreshLayout.setOnRefreshListener {
            // Clearing the flag lets the pop-up chain run again after a manual pull.
            isShowDialog = false
            refreshListData()
        }
    }

    private fun refreshListData() {
        // Any tag other than TAG_ALL_INFO is sent to getRecommend as is.
        if (currentTag == TAG_ALL_INFO) viewModel.getAllInfo()
        else viewModel.getRecommend(currentTag)
    }

    private fun BindingAdapter.BindingViewHolder.setupArticleList() {
        // 推荐绘本
        val model = getModel<RecommendArticle>()
        // The binding is created once per view holder and cached on it, so recycled holders reuse
        // it.
        val itemBind = when (this.viewBinding) {
            null -> ItemArticleBinding.bind(itemView).also { viewBinding = it }
            else -> this.viewBinding as ItemArticleBinding
        }
        itemBind.ivCover.run {
            Coil.imageLoader(context).enqueue(

                ImageRequest.Builder(context)
                    .data(model.cover).target(this)
                    .build()
            )
        }
        itemBind.tvTitle.text = model.title
        // The article level is shown directly as the star rating.
        itemBind.startRt.rating = model.level.toFloat()
        itemBind.tvNewWordNum.text = "${model.newWordNum}个知识点"
        itemBind.tvYinJie.text = "${model.wordNum}个音节"

        itemBind.root.singleClick {
            mActivity.startActivity(
                Intent(
                    mActivity, LevelActivity::class.java
                ).putExtra("articleId", model.id)
            )
        }

    }

    private fun BindingAdapter.BindingViewHolder.setupHead() {
        // Same per-holder binding cache as the article rows.
        val headBinding = when (this.viewBinding) {
            null -> HeadHomeTopBinding.bind(itemView)
                .also { viewBinding = it }

            else -> this.viewBinding as HeadHomeTopBinding
        }
        // Each bind redraws the whole header from homeAllInfo and re-wires its click handlers.
        homeAllInfo?.let {
            initUserInfo(headBinding, it.user)
            initGrowthInfo(headBinding, it.growthInfo)
            initTagTab(headBinding)
            initContent(headBinding, it.user, it.readHistory)
            headBinding.ivEmptyArticle.setVisible(currentRecommendArticles.isEmpty())
        }
    }

    private fun initContent(
        headBinding: HeadHomeTopBinding,
        user: User,
        readHistory: List<RecommendArticle>
    ) {
        // 畅读会员不显示banner
        headBinding.groupExperienceClassBanner.setVisible(!user.isVip_2 && user.expCourseNum == 0)

        headBinding.ivExperienceClassBanner.singleClick {
            // 跳体验课购买页面
            startActivity(Intent(mActivity, ExperienceClassBuyActivity::class.java))
        }
        headBinding.ivPinyinClassroom.singleClick {
            startActivity(Intent(mActivity, HappyPinyinActivity::class.java))
        }
        headBinding.ivRecentlyRead.singleClick {
            // With an empty reading history, a notice dialog is shown instead of opening the
            // recent list.
            if (readHistory.isEmpty()) {
                CommonDialog(
                    mActivity,
                    content = "暂时没有阅读过的绘本，赶快去阅读绘本吧",
                ).show()
                return@singleClick
            }
            startActivity(Intent(mActivity, RecentlyReadActivity::class.java))
        }
    }

    private fun initGrowthInfo(headBinding: HeadHomeTopBinding, growthInfo: GrowthInfo) {
        // 音素学习
        val duoPinProgress =
            when {
                // Integer percentage: 3 of 8 gives 37.5, and toInt truncates it to 37. A zero
                // count gives 0 without dividing.
                growthInfo.duoPinNum > 0 -> (growthInfo.duoPinNum * 100.0 / growthInfo.duoPinSum).toInt()
                else -> 0
            }
        val yinSuProgress =
            when {
                growthInfo.yinSuNum > 0 -> (growthInfo.yinSuNum * 100.0 / growthInfo.yinSuSum).toInt()
                else -> 0
            }
        val wholePinYinProgress =
            when {
                growthInfo.wholePinYinNum > 0 -> (growthInfo.wholePinYinNum * 100.0 / growthInfo.wholePinYinSum).toInt()
                else -> 0
            }
        headBinding.progressSyllable.run {
            // max 100 matches the percentage scale computed above.
            max = 100
            progress = duoPinProgress
        }

        headBinding.progressVowelSound.run {
            max = 100
            progress = yinSuProgress
        }

        headBinding.progressWhole.run {
            max = 100
            progress = wholePinYinProgress
        }
        // 复韵母
        headBinding.tvVowelSound.text = growthInfo.yinSuNum.toString()
        headBinding.tvVowelSoundSum.text = "/${growthInfo.yinSuSum}"
        // 多音节词
        headBinding.tvSyllable.text = growthInfo.duoPinNum.toString()
        headBinding.tvSyllableSum.text = "/${growthInfo.duoPinSum}"
        // 整体认读
        headBinding.tvWhole.text = growthInfo.wholePinYinNum.toString()
        headBinding.tvWholeSum.text = "/${growthInfo.wholePinYinSum}"


        headBinding.cardViewGrowthInfo.singleClick {
            startActivity(
                Intent(
                    mActivity, TestAchievementActivity::class.java
                ).putExtra("isFromHomeFragment", true)
            )
        }
        headBinding.ivTip.singleClick {
            // The popup is anchored to the tip icon that was clicked.
            TipsPopup(mActivity, headBinding.ivTip).showPopupWindow(it)
        }
    }

    private fun initUserInfo(headBinding: HeadHomeTopBinding, user: User) {
        // 用户信息
        headBinding.ivAvatar.run {
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context)
                .data(user.avatarUrl).target(this)
                .build())
        }
        headBinding.tvNickname.text = user.nickName
        headBinding.tvAge.text = "${user.age}岁"
    }


    private fun initTagTab(headBinding: HeadHomeTopBinding) {
        // All children are collected, but only TextViews become clickable tabs.
        allTagView = headBinding.clTag.children.toMutableList()

        // 分类查找数据
        allTagView.forEach { view ->
            if (view is TextView) {
                view.singleClick {
                    switchTab(view)
                }
            }
        }
    }

    private fun switchTab(v: TextView) {
        allTagView.forEach { view ->
            if (view is TextView) {
                // Every tab is reset to the unselected style first, then only the clicked one is
                // highlighted.
                view.setBackgroundResource(R.drawable.shape_corners30_eaeaea)
                view.setTextColor(
                    ContextCompat.getColor(
                        mActivity, R.color.ps_color_66
                    )
                )
            }
        }
        v.setBackgroundResource(R.drawable.shape_corners30_ffd101)
        v.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
        showDialog()

        // 要刷新
        when (v.text) {
            "全部" -> {
                currentTag = TAG_ALL_INFO
            }

            "1个知识点" -> {
                currentTag = TAG_ONE_INFO
            }

            "2个知识点" -> {
                currentTag = TAG_TWO_INFO
            }
        }
        refreshListData()
    }


    /**
     * Stores the end of today (23:59:59.000) as a marker. The first call ever stores it and
     * returns false. Later calls return true once the current time is past the stored marker, and
     * then store the new day's end. For example, with Monday's end stored, the first Tuesday call
     * returns true and later Tuesday calls return false.
     */
    fun isNextDay(): Boolean {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 0)
        val todayTime = calendar.timeInMillis

        val storeTime = SPUtils.getLongSp("lastUpdateTime", 0L)
        return if (storeTime == 0L) {
            SPUtils.putLongSp("lastUpdateTime", todayTime)
            false
        } else {
            (System.currentTimeMillis() > storeTime).also {
                if (it) SPUtils.putLongSp("lastUpdateTime", todayTime)
            }
        }
    }


    /**
     * Both bounds are exclusive; strings not in the yyyy-MM-dd HH:mm:ss pattern make
     * LocalDateTime.parse throw DateTimeParseException.
     */
    fun isWithinActivityPeriod(startTime: String, endTime: String): Boolean {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val start = LocalDateTime.parse(startTime, formatter)
        val end = LocalDateTime.parse(endTime, formatter)
        val now = LocalDateTime.now()
        return now.isAfter(start) && now.isBefore(end)
    }

    /**
     * Counts VIP dialog shows since the last daily reset in the vipData observer.
     */
    fun getVipDialogNum(): Int {
        return SPUtils.getIntSp("vipDialogNum", 0)
    }

    fun saveVipDialogNum(num: Int) {
        SPUtils.putIntSp("vipDialogNum", num)
    }
    fun resetVipDialogNum() {
        saveVipDialogNum(0)
    }

    private fun checkPad() {
        if (isPad()) {
            // 平板使用两列网格，头部占满一行
            (binding.rvHome.grid(2).layoutManager as? GridLayoutManager)?.run {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The header spans both columns; each article takes one.
                        return if (setup?.getItemViewType(position) == R.layout.head_home_top) 2 else 1
                    }
                }
            }
        } else {
            binding.rvHome.linear()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads the current tab. Pop-ups can run again only on a full-info load
        // where isShowDialog is still false.
        refreshListData()
    }

}
