/*
 * Runs one typing level: it reads the level id from the launching intent, asks HomeViewModel for
 * the level, and builds one TypingFragment per content item inside a ViewPager2. Each page change
 * updates the progress text and bar. When the shown page has no sentence with state 1, a tip plays
 * unless the guide video is open. uploadAnswer merges every page's answers into one JSON upload.
 * On success the level is cleared and the achievement screen opens. The guide video and the page
 * callback share the isPlayingGuideVideo and currentNotInput flags.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.LevelBean
import com.dranerio.home.databinding.ActivityTypingBinding
import com.dranerio.home.ui.adapter.SQFragmentStateAdapter
import com.dranerio.home.ui.dialog.VideoGuideDialog
import com.dranerio.home.ui.fragment.TypingFragment
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.ExoPlayerManager

class TypingActivity : ZKBaseActivity<ActivityTypingBinding, HomeViewModel>() {

    /**
     * Filled in order by setLevelFragment, so index n is the page at pager position n; both
     * onPageSelected and uploadAnswer cast each entry to TypingFragment.
     */
    private val fragments = arrayListOf<Fragment>()

    var articleId = 0
        private set
    private var isFromGameFragment = false
    private var levelBean: LevelBean? = null
    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_typing

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {

        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        ZKStatusBarUtil.setDarkMode(this)

        //获取关卡id
        articleId = intent.getIntExtra("articleId", 0)
        isFromGameFragment = intent.getBooleanExtra("isFromGameFragment", false)
        // The back arrow is hidden when the screen is launched with isFromGameFragment set.
        binding.baseTitleBar.baseIvBack.setVisible(!isFromGameFragment)
        checkGuide()
        //头部
        binding.baseTitleBar.apply {
            baseTvTitle.text = "写绘本"
            baseIvBack.singleClick {
                finish()
            }
        }
        binding.ivKeyboardTip.singleClick {
            openVideoGuide()
        }
        viewModel.getLevel(articleId)
        // The request is sent before the observer is attached; pages are built only on success, so
        // on failure the pager stays empty.
        observeState(viewModel.levelBean) {
            onSuccess {
                setLevelFragment(it)
            }

            onFailed {
                toast("网络异常，获取${articleId}关卡信息失败：${it.errCode}-${it.errorMsg}")
            }

        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //关卡信息还没有返回所以有可能为空
                if (levelBean == null) {
                    return
                }
                val contents = levelBean?.article?.articleContent?.content
                if (contents.isNullOrEmpty()) {
                    return
                }
                // Example: position 0 of 5 items shows "1 / 5" with the bar at 1 of 5.
                binding.tvProgress.text = "${position + 1} / ${contents.size}"
                binding.progressBar.max = contents.size
                binding.progressBar.progress = position + 1
                val itemFragment = fragments[position] as TypingFragment
                //判断当前页面是否没有 state == 1 的句子，true=没有
                currentNotInput = itemFragment.detailContent?.sentences?.none { sentence ->
                    sentence.state == 1
                } ?: false
                if (currentNotInput && !isPlayingGuideVideo) {
                    playTipAudio()
                }
            }
        })

        observeState(viewModel.uploadWritingData) {
            onSuccess { writingId ->
                viewModel.levelClear(articleId, 4) {
                    val intent = Intent(mActivity, TypingAchievementActivity::class.java)
                    intent.putExtra("writingId", writingId)
                    intent.putExtra("articleId", articleId)
                    intent.putExtra("isFromGameFragment", isFromGameFragment)
                    startActivity(intent)
                    dismissDialog()
                    finish()
                }
            }
            onFailed {
                dismissDialog()
                toast("网络异常，上传失败：${it.errCode}-${it.errorMsg}")
            }
        }
    }

    private fun checkGuide() {
        // The flag defaults to true and is written false before the dialog is shown, so the guide
        // opens automatically only once per stored preferences.
        if (SPUtils.getBooleanSp("firstOpenStep_4_LEAD", true)) {
            SPUtils.putBooleanSp("firstOpenStep_4_LEAD", false)
            openVideoGuide()
        }
    }

    private var isPlayingGuideVideo = false
    private var currentNotInput = false
    private fun openVideoGuide() {
        // While this is true, page changes do not play the tip, so the tip audio does not overlap
        // the video.
        isPlayingGuideVideo = true
        VideoGuideDialog(this, "step4_lead_video") {
            isPlayingGuideVideo = false

            // On close, this replays the tip that was skipped if the current page still has
            // nothing to input.
            if (currentNotInput) {
                playTipAudio()
            }
        }.show()
    }

    private fun playTipAudio() {
        Handler(Looper.getMainLooper()).postDelayed({
            // The one-second delay can outlive the screen, so playback is skipped once the
            // activity is finishing or destroyed.
            if (!mActivity.isFinishing && !mActivity.isDestroyed)
                ExoPlayerManager.playOnline(mActivity, "step4_page_no_word", true)
        }, 1000)
        toast("本页没有需要掌握的拼音了，去下一页看看吧！")
    }

    /**
     * 设置关卡Fragment
     */
    fun setLevelFragment(level: LevelBean) {
        levelBean = level
        level.article.articleContent.content.forEachIndexed { index, item ->
            val fragment =
                TypingFragment.newInstance(item, index, level.article.articleContent.content.size)
            fragments.add(fragment)
        }
        val viewPagerAdapter = SQFragmentStateAdapter(this, fragments)
        // Keeps every page created, so pages swiped away are never destroyed while the level is in
        // progress; the pager takes no limit below 1, even with no pages.
        binding.viewPager.offscreenPageLimit = fragments.size.coerceAtLeast(1)
        // Swipes are disabled, so pages change only through code setting the pager position.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = viewPagerAdapter

    }


    /**
     * 上传答案
     */
    fun uploadAnswer() {
        val answerMap = mutableMapOf<String, Any>()
        // putAll means a key repeated across pages keeps the value from the later page.
        fragments.forEach {
            answerMap.putAll((it as TypingFragment).answerList)
        }
        // The dialog is dismissed by the uploadWritingData observer on failure, or after
        // levelClear on success.
        showDialog()
        val jsonRecords = Gson().toJson(answerMap)
        viewModel.uploadWriting(articleId, jsonRecords)
    }

    override fun onDestroy() {
        super.onDestroy()
       // Releases the shared player so audio started by this screen does not keep playing after it
       // is gone.
       ExoPlayerManager.releasePlayer()
    }
}
