/*
 * Hosts a read-along level screen: it reads the article id and flags from the intent, asks the
 * view model for that level, and on success builds one ReadDetailFragment per content item inside
 * a pager that users cannot swipe. A title-bar button flips Chinese-character display for every
 * fragment already built and swaps its own icon, label and colour. A page listener shows "n/size"
 * and bar progress from the stored levelBean. A once-a-second runnable counts reading seconds
 * while the screen is not stopped, and onDestroy cancels it and releases the player.
 */
package com.dranerio.home.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.LevelBean
import com.dranerio.home.bean.Sentence
import com.dranerio.home.databinding.ActivityReadDetailBinding
import com.dranerio.home.ui.adapter.SQFragmentStateAdapter
import com.dranerio.home.ui.fragment.ReadDetailFragment
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.onPageSelected

/*
*跟读关卡页面
* */
class ReadDetailActivity : ZKBaseActivity<ActivityReadDetailBinding, HomeViewModel>() {
    /**
     * Passed to each fragment when it is built, and flipped by the toggle button.
     */
    private var isShowHanZi = false
    /**
     * Defaults to 13 when the intent has no "articleId"; only initData sets it.
     */
    var articleId: Int = 0
        private set
    /**
     * Stays null until the level loads, and the page listener does nothing while it is null.
     */
    var levelBean: LevelBean? = null
        private set
    private val fragments = mutableListOf<Fragment>()
    private var isRead = false
    val read: Boolean
        get() = isRead
    /**
     * When true, playTip plays the "step2" guide on entry.
     */
    private var isJumpRight = false
    /**
     * When true, the back button is hidden and each fragment is told so.
     */
    private var isFromLast = false
    private var readDuration: Int = 0  // 累计阅读秒数

    /**
     * Set in onStop and cleared in onResume, so a screen that is only partly covered keeps
     * counting.
     */
    private var isPause = false

    // 创建一个Handler实例，用于在主线程中更新时间
    val timeHandler = Handler()
    /**
     * Every run reschedules itself in both branches, so the loop only ends when onDestroy removes
     * the callback.
     */
    private val timeRunnable = object : Runnable {
        override fun run() {

            if (isPause) {
                // 如果暂停，就继续让runnable运行，但是不增加时间
                timeHandler.postDelayed(this, 1000)
                return
            }

            // 累计秒数
            readDuration++
            // 每秒运行一次Runnable
            timeHandler.postDelayed(this, 1000)
        }

    }

    /**
     * Belongs to the companion, so one list is shared by every instance of this activity and
     * outlives each one.
     */
    companion object {
        // 已点击的句子
        var clickList: MutableList<Sentence> = mutableListOf()
    }

    /**
     * 获取布局文件
     */
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_read_detail
    }

    /**
     * 初始化 ViewModel 的id
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * 初始化view
     */
    override fun initData() {
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        ZKStatusBarUtil.setDarkMode(this)
        binding.titleView.baseIvBack.setOnClickListener {
            finish()
        }
        articleId = intent.getIntExtra("articleId", 13)
        isRead = intent.getBooleanExtra("isRead", false)
        isJumpRight = intent.getBooleanExtra("isJumpRight", false)
        isFromLast = intent.getBooleanExtra("isFromLast", false)
        binding.titleView.baseIvBack.setVisible(!isFromLast)

        // Cleared on each start so sentences clicked on an earlier visit do not carry into this
        // level.
        clickList.clear()

        playTip()
        viewModel.getLevel(articleId)
        // On success this builds the pages. On failure it shows a toast with the article id, error
        // code and message.
        observeState(viewModel.levelBean) {
            onSuccess {
                setLevelFragment(it)
                // The Chinese toggle is shown only for themeId 5.
                binding.titleView.toggleChineseBtn.setVisible(it.article.themeId == 5)
            }
            onFailed {
                toast("网络异常，获取${articleId}关卡信息失败：${it.errCode}-${it.errorMsg}")
            }
        }

        binding.titleView.toggleChineseBtn.singleClick {
            isShowHanZi = !isShowHanZi
            // Only fragments that already exist get the new state; ones built later get it in
            // setLevelFragment.
            fragments.forEach {
                if (it is ReadDetailFragment) {
                    it.setShowHanZi(isShowHanZi)
                }
            }
            val iconToggle = binding.titleView.iconToggle
            val textToggle = binding.titleView.textToggle
            if (isShowHanZi) {
                iconToggle.setImageResource(R.drawable.ic_notshow)
                textToggle.text = "隐藏汉字"
                textToggle.setTextColor(Color.parseColor("#817956"))
            } else {
                iconToggle.setImageResource(R.drawable.ic_show)
                textToggle.text = "显示汉字"
                textToggle.setTextColor(Color.parseColor("#F37B0A"))
            }
        }
        // Example: selecting position 2 of 5 pages shows "3" and "/5" and sets the bar to max 5
        // and progress 3; empty content leaves the display unchanged.
        binding.viewPager.onPageSelected { position ->
            levelBean?.article?.articleContent?.content?.let {
                if (it.isNotEmpty()) {
                    // 更新当前页进度
                    binding.tvProgress.text = "${position + 1}"
                    binding.tvProgressSize.text = "/${it.size}"
                    binding.progressBar.max = it.size
                    binding.progressBar.progress = position + 1

                }
            }
        }

        // The first tick comes one second after initData, so only whole seconds are counted.
        timeHandler.postDelayed(timeRunnable, 1000)

        binding.titleView.baseTvTitle.text = "适趣拼音"

    }

    /***
     * 进入页面说明语音引导
     */
    private fun playTip() {
        if (isJumpRight) {
            ExoPlayerManager.playOnline(this, "step2", true)
        }
    }

    /**
     * 根据关卡内容为每一页创建 Fragment
     */
    fun setLevelFragment(bean: LevelBean) {

        this.levelBean = bean
        // Example: 4 content items give four fragments with indices 0 to 3, each told the total is
        // 4.
        for ((index, content) in bean.article.articleContent.content.withIndex()) {
            val fragment = ReadDetailFragment.newInstance(
                content, index, bean.article.articleContent.content.size, isRead, isFromLast
            )
            // Fragments are added to the list; the list is never cleared first.
            fragments.add(fragment)
        }
        val adapter = SQFragmentStateAdapter(this, fragments)
        fragments.forEach {
            if (it is ReadDetailFragment) {
                it.setShowHanZi(isShowHanZi)
            }
        }
        // Keeps every page alive, so the Chinese toggle and page state reach all fragments instead
        // of only the nearby ones; the pager takes no limit below 1, even with no pages.
        binding.viewPager.offscreenPageLimit = fragments.size.coerceAtLeast(1)
        binding.viewPager.isUserInputEnabled = false  // 禁止滑动
        binding.viewPager.adapter = adapter
    }

    /**
     * Seconds counted since start or since the last clearReadDuration.
     */
    fun getReadDuration(): Int {
        return readDuration
    }

    /**
     * Only the count is reset; the timer keeps running.
     */
    fun clearReadDuration() {
        readDuration = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending tick so the runnable stops rescheduling once the activity is gone.
        timeHandler.removeCallbacks(timeRunnable)
        ExoPlayerManager.releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

}
