/*
 * Shows a level's recording pages in a pager that cannot be swiped, with one RecordFragment for
 * each content item of the level fetched for the article id. When the view model delivers the
 * level, setRecordFragment builds the pages, and the page-change listener keeps the progress text
 * and bar in step. After setRecordComplete, the activity returns to the first page and plays the
 * audio held in paramsMap page by page. Each completion callback stops the current page's GIF,
 * starts the next page and moves the pager on. A one-time guide dialog appears a second after
 * start, and leaving needs confirmation.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityRecordBinding
import com.dranerio.home.ui.adapter.SQFragmentStateAdapter
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.GifGuideDialog
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.fragment.RecordFragment
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.onPageSelected
import com.dranerio.home.bean.LevelBean

class RecordActivity : ZKBaseActivity<ActivityRecordBinding, HomeViewModel>() {

    companion object {
        /**
         * Keys are page indexes whose values go to ExoPlayerManager.playOnline; being in the
         * companion object, the map is shared by every instance and outlives any one activity.
         */
        var paramsMap: MutableMap<Int, String> = mutableMapOf()
    }

    private var articleId = 0
    private var isFromGameFragment = false
    private var levelBean: LevelBean? = null
    private val fragments = ArrayList<RecordFragment>()
    /**
     * Set to true only by setRecordComplete and read by other code through getPreview.
     */
    private var isPreview = false
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_record
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        ZKStatusBarUtil.setDarkMode(this)
        // Falls back to article 13 when the intent carries no id.
        articleId = intent.getIntExtra("articleId", 13)
        isFromGameFragment = intent.getBooleanExtra("isFromGameFragment", false)
        binding.baseTopBar.baseIvBack.setVisible(!isFromGameFragment)

        viewModel.getLevel(articleId)
        observeState(viewModel.levelBean) {
            onSuccess {
                setRecordFragment(it)
            }
            onFailed {
                toast("网络异常，获取${articleId}关卡信息失败：${it.errCode}-${it.errorMsg}")
            }
        }

        binding.viewPager.onPageSelected { position ->
            if (levelBean == null)return@onPageSelected
            val contents = levelBean?.article?.articleContent?.content
            if (contents.isNullOrEmpty())return@onPageSelected
            // For example, position 2 of five pages shows "3" and "/5", with the bar at 3 of 5.
            binding.tvProgress.text = "${position + 1}"
            binding.tvProgressSize.text = "/${contents.size}"
            binding.progressBar.max = contents.size
            binding.progressBar.progress = position + 1
        }

        checkGuide()
    }

    private fun checkGuide(){
        Handler(Looper.getMainLooper()).postDelayed({
            // The delayed runnable may fire after the activity has closed, so it does nothing
            // then.
            if (mActivity.isFinishing || mActivity.isDestroyed){
                return@postDelayed
            }
            // The flag defaults to true and is cleared before the dialog opens, so the guide shows
            // on the first launch only.
            if (SPUtils.getBooleanSp("firstOpenStep_5_LEAD",true)) {
                SPUtils.putBooleanSp("firstOpenStep_5_LEAD", false)
                GifGuideDialog(this,R.drawable.gif_step5_record,"step5_lead").show()
            }
        },1000)
    }


    /**
     * The bean is kept for the page listener, and each fragment's position in the fragments list
     * matches its pager position and its paramsMap key.
     */
    internal fun setRecordFragment(bean: LevelBean) {
        levelBean = bean
        val contents = bean.article.articleContent.content

        contents.forEachIndexed { index, _ ->
            val fragment = RecordFragment.newInstance(
                contents[index],
                index,
                contents.size,
                isFromGameFragment
            )
            fragments.add(fragment)
        }
        binding.apply {
            val adapter = SQFragmentStateAdapter(this@RecordActivity, fragments)
            // Keeps every page's fragment alive, so playAllParams can start and stop the GIF on
            // pages that are not on screen (at least 1, which the pager needs even with no pages).
            viewPager.offscreenPageLimit = fragments.size.coerceAtLeast(1)
            viewPager.isUserInputEnabled = false//禁止ViewPager2的滑动
            viewPager.adapter = adapter
            baseTopBar.baseTvTitle.text = "适趣拼音"
            baseTopBar.baseIvBack.singleClick {
                onBackPressed()
            }
        }
    }

    fun getPreview(): Boolean {
        return isPreview
    }
    fun getArticleId(): Int {
        return articleId
    }

    fun setRecordComplete() {
        isPreview = true
        binding.viewPager.setCurrentItem(0, false)
        // With no stored entries, no playback starts.
        if (paramsMap.isNotEmpty()) {
            playAllParams(0)
        }
    }

    private fun playAllParams(index: Int) {
        // The chain ends at whichever limit comes first; with 3 entries and 5 pages, pages 0 to 2
        // play and index 3 stops.
        if (index >= paramsMap.size) {
            return
        }
        if (index < 0 || index > fragments.size - 1) {
            return
        }
        fragments[index].startPlayGif()
        ExoPlayerManager.playOnline(this, paramsMap[index])
        // Each step replaces the single completion callback, so only the page now playing reacts
        // when audio ends.
        ExoPlayerManager.setCompletionCallback {
            fragments[index].stopPlayGif()
            // 当前音频播放完成后，递归调用下一个音频的播放
            playAllParams(index + 1)
            binding.viewPager.setCurrentItem(index + 1)
        }
    }

    /**
     * Both the top-bar arrow and system back come here, and only the dialog's left button really
     * leaves.
     */
    override fun onBackPressed() {
        TwoBtnDialog(
            this,
            DogFace.DEFAULT,
            title = "提示",
            content = "确定退出后，将放弃当前录制的内容!",
            leftClick = {
                super.onBackPressed()
            }, rightClick = {
                it.dismiss()
            }).show()
    }
}
