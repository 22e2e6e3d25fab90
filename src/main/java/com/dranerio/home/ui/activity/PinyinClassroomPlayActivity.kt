/*
 * Plays a word's pinyin lesson videos, shown three per page in a horizontal strip, then hands off
 * to the reading screen. initData asks HomeViewModel for the items. On success it computes the
 * page count, wires the page buttons, builds the list, then sets page 1 and index 0. The index
 * observer rebuilds the player for the chosen video and refreshes the highlighting. The page
 * observer swaps in that page's three-item slice. When a video ends, the player listener advances
 * the index and moves to the page holding it. An empty result, or confirming the skip dialog,
 * opens ReadDetailActivity and finishes.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.getDp
import com.dranerio.common.utils.invisible
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.CourseItem
import com.dranerio.home.databinding.ActivityPinyinClassroomPlayBinding
import com.dranerio.home.databinding.ItemPinyinClassroomBinding
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.safeLoad

import kotlin.math.ceil
import kotlin.math.min

class PinyinClassroomPlayActivity : ZKBaseActivity<ActivityPinyinClassroomPlayBinding, HomeViewModel>() {
    /**
     * Built once in initData so onPause, onDestroy and the skip dialog can use it before any video
     * loads; initPlayer replaces it for every video.
     */
    lateinit var exoPlayer: SimpleExoPlayer
    private var newWord = ""
    private var articleId = 0
    private var isRead = false
    private var isJumpRight = false
    private var isFromLast = false
    private var setup: BindingAdapter? = null
    /**
     * Number of three-item pages, 0 until data arrives.
     */
    var pageNum = 0
    var courseItemList = listOf<CourseItem>()

    /**
     * Global index into courseItemList of the playing video; every assignment reaches the
     * observer, which starts playback.
     */
    private val _currentVideoIndex = MutableLiveData(0)
    var currentVideoIndex: Int
        get() = _currentVideoIndex.value ?: 0
        set(value) {
            _currentVideoIndex.value = value
        }
    /**
     * One-based page number; the getter reports 1 before the first assignment.
     */
    private val _currentPage = MutableLiveData<Int>()
    var currentPage: Int
        get() = _currentPage.value ?: 1
        set(value) {
            _currentPage.value = value
        }

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_pinyin_classroom_play
    override fun initVariableId() = BR.viewModel
    override fun initData() {
        super.initData()
        ZKStatusBarUtil.setColor(this, Color.WHITE)
        ZKStatusBarUtil.setDarkMode(this)
        exoPlayer = SimpleExoPlayer.Builder(this).build()
        newWord = intent.getStringExtra("newWord").orEmpty()
        // Falls back to 13 when the caller passes no id.
        articleId = intent.getIntExtra("articleId", 13)
        isRead = intent.getBooleanExtra("isRead", false)
        isJumpRight = intent.getBooleanExtra("isJumpRight", false)
        isFromLast = intent.getBooleanExtra("isFromLast", false)
        binding.baseTopBar.baseTvTitle.text = "快乐拼音"
        binding.baseTopBar.baseIvBack.singleClick { finish() }
        binding.baseTopBar.baseIvBack.setVisible(!isFromLast)

        viewModel.getPinyinVideo(newWord)
        showDialog()
        observeState(viewModel.courseItemsData) {
            onSuccess {
                dismissDialog()
                // With nothing to watch, the screen goes straight to reading.
                if (it.isNullOrEmpty()) {
                    goToReadDetailActivity()
                } else {
                    courseItemList = it
                    // Rounds up so a partial page counts, e.g. 7 items give ceil(7 / 3.0) = 3
                    // pages.
                    pageNum = ceil(courseItemList.size / 3.toDouble()).toInt()
                    initPageButton()
                    setVideoList()
                    // The adapter must already exist here, since both observers write to setup.
                    currentPage = 1
                    currentVideoIndex = 0
                }
            }
            onFailed {
                dismissDialog()
                //服务器异常的情况
                toast("网络异常，获取数据失败")
            }
        }
        // Reselecting the current index still rebuilds the player, because every assignment is
        // dispatched.
        _currentVideoIndex.observe(this) {
            playVideo(it)
            setPageButton()
            setup?.notifyDataSetChanged()
        }
        _currentPage.observe(this) {
            // Shows indices (page − 1) × 3 up to page × 3, clipped to the list size, e.g. page 3
            // of 7 items gives subList(6, 7).
            setup?.models = courseItemList.subList(
                (it - 1) * 3,
                min(
                    it * 3,
                    courseItemList.size
                )
            )
            setPageButton()
        }
        binding.ivGoToRead.singleClick {
            // Pauses while the dialog is open; the right button resumes and the left one releases
            // the player before leaving.
            exoPlayer.playWhenReady = false
            TwoBtnDialog(mActivity,
                DogFace.DOG_2,
                content = "跳过讲解将影响学习效果哦！",
                leftText = "确认",
                leftClick = {
                    goToReadDetailActivity()
                    exoPlayer.playWhenReady = false
                    exoPlayer.release()
                }, rightClick = { exoPlayer.playWhenReady = true }).show()
        }
    }

    fun initPageButton() {
        binding.ivPrevious.singleClick {
            // Keeps the page within 1..pageNum.
            if (currentPage > 1)
                currentPage--
        }
        binding.ivNext.singleClick {
            if (currentPage < pageNum)
                currentPage++
        }
    }

    private fun initPlayer(url: String?) {
        if (url.isNullOrEmpty()) return
        // The old player is stopped and released so its listener cannot advance the index again;
        // each video gets a fresh instance and listener.
        if (exoPlayer.isPlaying) {
            exoPlayer.stop()
        }
        exoPlayer.release()
        exoPlayer = SimpleExoPlayer.Builder(this).build()
        // Seek buttons jump 5 seconds.
        binding.playerView.setFastForwardIncrementMs(5 * 1000)
        binding.playerView.setRewindIncrementMs(5 * 1000)
        binding.playerView.player = exoPlayer
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "SQMath"))
        val source = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        exoPlayer.prepare(source)
        exoPlayer.playWhenReady = true
        //监听当前的播放器状态
        exoPlayer.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    // At the last video playback just ends; nothing advances further.
                    if (currentVideoIndex != courseItemList.size - 1) {
                        // The page follows the new index: index 3 gives ceil(4 / 3.0) = 2.
                        currentVideoIndex++
                        currentPage = ceil((currentVideoIndex + 1) / 3.toDouble()).toInt()
                    }
                }
            }
        })
        binding.playerView.hideController()
    }

    private fun playVideo(videoIndex: Int) {
        // Guards the observer firing with index 0 before any data exists.
        if (courseItemList.isEmpty())
            return
        val itemBean = courseItemList[videoIndex]
        binding.tvVideoTitle.text = itemBean.pinyin
        binding.baseTopBar.baseTvTitle.text = "适趣拼音"
        initPlayer(itemBean.src)
    }

    fun setVideoList() {
        // Three items share the width minus the two 10 dp gaps, e.g. 1080 px at density 3 gives
        // (1080 − 60) / 3 = 340 px.
        val itemWidth = (binding.rvVideo.width - getDp(20)) / 3
        setup = binding.rvVideo.linear(RecyclerView.HORIZONTAL, scrollEnabled = false)
            .dividerSpace(getDp(10), DividerOrientation.HORIZONTAL).setup {
            addType<CourseItem>(R.layout.item_pinyin_classroom)
            onBind {
                val item = getModel<CourseItem>()
                // Turns the row within the page into a global index: page 2, row 1 gives 4.
                val position = layoutPosition + ((currentPage - 1) * 3)
                val dataBinding = getBinding<ItemPinyinClassroomBinding>()
                dataBinding.ivCover.let {
                    it.load(item.cover)
                }
                dataBinding.tvVideoTitle.text = item.pinyin
                dataBinding.root.layoutParams.width = itemWidth
                // Keeps a 96:60 cover shape: 340 px wide gives 212 px high.
                dataBinding.ivCover.layoutParams.height = (60f / 96 * itemWidth).toInt()
                // Only the playing item gets the animated icon and highlight mask; the rest get
                // the play icon and a dark overlay.
                if (position == currentVideoIndex) {
                    dataBinding.ivPlay.safeLoad(mActivity, R.drawable.gif_playing)
                    dataBinding.viewMask.background = getDrawable(R.drawable.shape_playing_bg)
                } else {
                    dataBinding.ivPlay.safeLoad(mActivity, R.drawable.ic_video_play)
                    dataBinding.viewMask.background = ColorDrawable(Color.parseColor("#8F000000"))
                }
                dataBinding.root.singleClick {
                    // Selecting an item goes through the index observer, which plays it and
                    // redraws the highlights.
                    currentVideoIndex = position
                }
            }
        }
    }

    private fun setPageButton() {
        // With a single page both arrows are hidden.
        if (currentPage != 1) binding.ivPrevious.visible() else binding.ivPrevious.invisible()
        if (currentPage != pageNum) binding.ivNext.visible() else binding.ivNext.invisible()
    }

    fun goToReadDetailActivity() {
        startActivity(
            Intent(this, ReadDetailActivity::class.java).putExtra("articleId", articleId)
                .putExtra("isRead", isRead)
                .putExtra("isFromLast", isFromLast)
                .putExtra("isJumpRight", isJumpRight)
        )
        // Finishing removes this screen so back does not return to the videos.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Playback stays paused after returning; the user must restart it.
        exoPlayer.playWhenReady = false
    }
}
