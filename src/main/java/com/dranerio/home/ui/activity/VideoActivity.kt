/*
 * Plays one video full screen from the "url" intent extra, with an optional guide mode that blocks
 * closing for the first five seconds. initData reads the extras, builds the player through
 * initPlayer, makes taps on the root layout or the close icon finish the activity, then applies
 * guide mode. The player is lateinit and is created only for a non-empty url, so onPause and
 * onDestroy check that it is initialized before they pause or release it.
 */
package com.dranerio.home.ui.activity

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.visible
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityVideoBinding
import com.dranerio.home.ui.viewmodel.HomeViewModel

class VideoActivity : ZKBaseActivity<ActivityVideoBinding, HomeViewModel>() {

    /**
     * Set from the "isGuide" extra; when true, setGuide keeps the screen from closing for 5000 ms.
     */
    private var isGuide = false
    /**
     * Assigned only when initPlayer gets a non-empty url, so every later use checks
     * ::exoPlayer.isInitialized first.
     */
    private lateinit var exoPlayer: SimpleExoPlayer

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_video
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        isGuide = intent.getBooleanExtra("isGuide", false)
        initPlayer(intent.getStringExtra("url"))
        binding.clMain.setOnClickListener { finish() }
        binding.ivClose.setOnClickListener { finish() }
        // Runs after the click listeners are set; disabling clMain then blocks its tap-to-finish
        // until the delayed callback re-enables it.
        setGuide()
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer(url: String?) {
        // 创建SimpleExoPlayer实例
        if (url.isNullOrEmpty()) {
            // With a null or empty url no player is built and the view has no player, but the
            // close taps still work.
            return
        }
        exoPlayer = SimpleExoPlayer.Builder(this).build()
        // The controller's seek buttons jump 5000 ms forward or back.
        binding.playerView.setFastForwardIncrementMs(5000)
        binding.playerView.setRewindIncrementMs(5000)
        binding.playerView.player = exoPlayer
        // 设置媒体源
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "SQMath"))
        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(url))
        // 设置播放器
        exoPlayer.prepare(videoSource)
        exoPlayer.playWhenReady = true // 设置播放器就绪后立即播放
        // 添加播放器监听器
        exoPlayer.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            }
        })
        // The controller starts hidden, so the video shows without overlay controls.
        binding.playerView.hideController()
    }


    private fun setGuide() {
        if (isGuide) {
            binding.clMain.isEnabled = false
            binding.ivClose.gone()
            // After 5000 ms the root click is re-enabled and the close icon shown again.
            binding.clMain.postDelayed({
                binding.clMain.isEnabled = true
                binding.ivClose.visible()
            }, 5000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放播放器资源
        if (::exoPlayer.isInitialized) {
            exoPlayer.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::exoPlayer.isInitialized) {
            // Playback stops but the player keeps its position; it is released only in onDestroy.
            exoPlayer.playWhenReady = false
        }
    }
}
