/*
 * Shows a recording's detail as pages, one fragment per content item, and can replay prepared
 * clips across them. initData requests the detail for the "id" extra. On success,
 * setRecordFragment builds the fragments and the adapter, and selecting a page then updates the
 * progress views and calls startHorn on that page's fragment. setRecordComplete turns preview on
 * and plays the shared paramsMap clips in index order, with each finished clip moving the pager to
 * the next page.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.RecordDetailBean
import com.dranerio.home.databinding.ActivityMyWorkDetailBinding
import com.dranerio.home.ui.adapter.SQFragmentStateAdapter
import com.dranerio.home.ui.fragment.RecordDetailFragment
import com.dranerio.home.ui.viewmodel.MyWorkDetailViewModel
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.onPageSelected

class MyWorkDetailActivity : ZKBaseActivity<ActivityMyWorkDetailBinding, MyWorkDetailViewModel>() {

    private var recordDetail: RecordDetailBean? = null

    /**
     * Filled in content order, so position i holds the page for content[i]; the page listener and
     * playback both index it by pager position.
     */
    private val fragments = mutableListOf<RecordDetailFragment>() // 存储所有Fragment实例
    var recordingId = 0
        private set


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_work_detail
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        ZKStatusBarUtil.setDarkMode(this)
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }
        recordingId = intent.getIntExtra("id", 13)
        viewModel.getData(recordingId)
        observeState(viewModel.recordBean) {
            onSuccess {
                setRecordFragment(it)
            }
        }
        binding.viewPager.onPageSelected {
            // Pages can be selected before the detail arrives; without a detail or any content,
            // the progress views stay unchanged.
            if (recordDetail == null) {
                return@onPageSelected
            }

            val content = recordDetail?.content
            if (content.isNullOrEmpty()) return@onPageSelected
            // Positions count from 0 and the display counts from 1: selecting position 2 of 5
            // items shows "3" and "/5", with the bar at 3 of 5.
            binding.tvProgress.text = (it + 1).toString()
            binding.tvProgressSize.text = "/" + content.size
            binding.progressBar.max = content.size
            binding.progressBar.progress = it + 1

            fragments[it].startHorn()
        }
    }


    fun setRecordFragment(bean: RecordDetailBean) {
        recordDetail = bean
        bean.content.forEachIndexed { index, audioUrlBean ->
            val fragment = RecordDetailFragment.newInstance(
                param = audioUrlBean,
                index = index,
                size = bean.content.size,
                sounds = bean.sound,
                title = bean.title,
                recordingId = bean.id.toInt().toString()
            )
            fragments += fragment
        }
        val adapter = SQFragmentStateAdapter(this, fragments)
        // Keeps every page alive, so the fragment held in the list for each position stays the one
        // shown; the pager takes no limit below 1, even with no pages.
        binding.viewPager.offscreenPageLimit = fragments.size.coerceAtLeast(1)
        // With swiping off, only setCurrentItem calls, such as those in playback, change the page.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        findViewById<TextView>(R.id.title).text = bean.title
    }

    //设置预播放
    private var isPreview = false

    fun getPreview(): Boolean = isPreview

    fun setRecordComplete() {
        isPreview = true
        binding.viewPager.setCurrentItem(0, false)
        if (paramsMap.isNotEmpty()) {
            playAllParams(0)
        }
    }

    //递归播放
    private fun playAllParams(index: Int) {
        // Each call starts one clip and returns at once; its completion callback stops that page's
        // gif, starts the next clip and moves the pager, and the chain ends once index reaches the
        // map's size.
        if (index >= paramsMap.size) {
            return
        }
        fragments[index].startPlayGif()
        ExoPlayerManager.playOnline(this, paramsMap[index])
        ExoPlayerManager.setCompletionCallback {
            fragments[index].stopPlayGif()
            playAllParams(index + 1)
            binding.viewPager.setCurrentItem(index + 1)
        }
    }

    override fun onStop() {
        super.onStop()
        ExoPlayerManager.stop()
    }

    companion object {
        /**
         * Shared by every instance; playAllParams looks clips up by the keys 0 up to size - 1, one
         * clip per page.
         */
        var paramsMap: Map<Int, String> = mutableMapOf()
    }
}
