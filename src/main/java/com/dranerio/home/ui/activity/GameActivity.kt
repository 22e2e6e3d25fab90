/*
 * Hosts a non-swipeable pager of game fragments, built either from a review game set when there is
 * no articleId or from an article's game list, and times how long the page is visible. A runnable
 * repeating every second adds to readDuration while the page is not stopped, and callers can read
 * that value and reset it. After a one-second delay a GIF guide is shown once, and dismissing it
 * starts playback on the first fragment. An empty result closes the page.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.StarDataListBean
import com.dranerio.home.databinding.ActivityGameBinding
import com.dranerio.home.event.GameEmptyEvent
import com.dranerio.home.ui.adapter.SQFragmentStateAdapter
import com.dranerio.home.ui.dialog.GifGuideDialog
import com.dranerio.home.ui.fragment.GameFragment
import com.dranerio.home.ui.viewmodel.HomeViewModel

class GameActivity : ZKBaseActivity<ActivityGameBinding, HomeViewModel>() {

    val fragments = mutableListOf<GameFragment>()

    /**
     * Read from the intent; 0 means no article and selects the review-game request.
     */
    var articleId = 0
        private set

    private var isFromLast = false

    private var isPause = false

    /**
     * Seconds counted while the page was not stopped.
     */
    var readDuration = 0
        private set

    companion object {
        /**
         * Lives in the companion object, so a single list is shared by every instance and outlives
         * each activity.
         */
        var rightList: MutableList<StarDataListBean> = mutableListOf()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_game
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    val timeHandler = Handler()
    private val timeRunnable = object : Runnable {
        override fun run() {
            // Keeps rescheduling while paused, so counting resumes without being restarted. For
            // example, 3 s visible, 5 s stopped and 2 s visible again give readDuration 5.
            if (isPause) {
                timeHandler.postDelayed(this, 1000)
                return
            }

            readDuration += 1
            timeHandler.postDelayed(this, 1000)
        }
    }

    override fun initData() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
        binding.btnBack.setOnClickListener {
            finish()
        }
        articleId = intent.getIntExtra("articleId", 0)
        isFromLast = intent.getBooleanExtra("isFromLast", false)
        binding.btnBack.setVisible(!isFromLast)

        if (articleId == 0) {
            viewModel.getReviewGame()
        } else {
            viewModel.getGameList(articleId)
        }
        observeState(viewModel.gameBean) {
            onSuccess { list ->
                if (list.isEmpty()) {
                    // An article with no games posts GameEmptyEvent instead of showing a toast;
                    // the review path only shows the toast.
                    if (articleId != 0) {
                        LiveEventBus.get(GameEmptyEvent::class.java).post(GameEmptyEvent())
                        finish()
                        return@onSuccess
                    }

                    "没有需要闯关的内容".toast()
                    finish()
                    return@onSuccess
                }
                list.forEachIndexed { index, gameBean ->
                    val fragment = GameFragment.newInstance(gameBean, index, list.size)
                    fragments.add(fragment)
                }
                val adapter = SQFragmentStateAdapter(this@GameActivity, fragments)
                // Every page is kept alive, so fragments far from the current page are not
                // destroyed. With input disabled, pages change only from code.
                binding.viewPager.offscreenPageLimit = fragments.size
                binding.viewPager.isUserInputEnabled = false
                binding.viewPager.setAdapter(adapter)
            }
        }
        timeHandler.postDelayed(timeRunnable, 1000)

        checkGuide()
    }

    private fun checkGuide() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                // The flag is cleared before the guide is shown, so it appears only once even if
                // the page closes while it is open.
                if (SPUtils.getBooleanSp("firstOpenStep_3_LEAD", true)) {
                    SPUtils.putBooleanSp("firstOpenStep_3_LEAD", false)
                    val gifGuideDialog =
                        GifGuideDialog(this, R.drawable.gif_step3_game, "step3_lead")
                    gifGuideDialog.setOnDismissListener {
                        // The guide can be dismissed before gameBean delivers a list, and then no
                        // fragment is started.
                        if (fragments.isEmpty()) {
                            return@setOnDismissListener
                        }
                        fragments[0].startPlay()
                    }
                    gifGuideDialog.show()
                }
            }
        }, 1000)

    }

    fun clearReadDuration() {
        readDuration = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        timeHandler.removeCallbacks(timeRunnable)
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
