/*
 * Plays one audio track at a time, from a URL or a raw resource name, through a single shared
 * player, and reports progress and completion to callbacks. The callbacks live in fields that
 * releasing the player does not clear, so one registration serves every later track until it is
 * replaced or removed. playOnline releases any previous player, builds and prepares a new one, and
 * starts a timer that reports the position on the main thread every 60 ms. The timer stops when
 * playback ends, on stop and on release.
 */
package com.dranerio.home.utils

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.util.Timer
import kotlin.concurrent.timerTask

object ExoPlayerManager {

    /**
     * Null before the first playOnline and after releasePlayer; every control call then does
     * nothing.
     */
    private var exoPlayer: SimpleExoPlayer? = null

    private var isSeeking = false

    // 播放进度更新回调
    private var onProgressUpdateCallback: ((currentPosition: Long, duration: Long) -> Unit)? = null
    private var progressTimer: Timer? = null
    /**
     * Bound to the main looper so that each timer tick is handed over to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 播放完成回调
    private var onCompletionCallback: (() -> Unit)? = null

    /**
     * 设置播放完成回调
     */
    fun setCompletionCallback(callback: () -> Unit) {
        this.onCompletionCallback = callback
    }

    /**
     * 设置进度更新回调
     */
    fun setProgressUpdateCallback(callback: (currentPosition: Long, duration: Long) -> Unit) {
        this.onProgressUpdateCallback = callback
    }

    /**
     * 播放在线音频或 raw 资源
     */
    fun playOnline(context: Context, url: String?, isRaw: Boolean = false) {
        // Releasing first also stops the old timer, so the startProgressTimer call below never
        // leaves two timers running.
        releasePlayer()

        exoPlayer = SimpleExoPlayer.Builder(context).build()
        exoPlayer?.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    onCompletionCallback?.invoke()
                    stopProgressTimer()
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // Errors only show a toast; the player stays built and the timer keeps reporting.
                Toast.makeText(context, "播放出错：${error.message}", Toast.LENGTH_SHORT).show()
            }
        })
        val dataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(context, "shiqu")
        )
        // An empty or null url returns here, leaving a built but unprepared player and no timer.
        if (url.isNullOrEmpty()) return
        val uri = if (isRaw) {
            // For raw playback, url is a resource name that is looked up in this package's raw
            // folder and turned into a rawresource URI by its id.
            val id = context.resources.getIdentifier(url, "raw", context.packageName)
            Uri.parse("rawresource:///$id")
        } else {
            Uri.parse(url)
        }
        val audioSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        exoPlayer?.prepare(audioSource)
        exoPlayer?.playWhenReady = true
        startProgressTimer()
    }


    fun removeCompletionCallback() {
        onCompletionCallback = null
    }

    fun pause() {
        exoPlayer?.playWhenReady = false
    }

    fun resume() {
        exoPlayer?.playWhenReady = true
    }

    fun stop() {
        // Keeps the player instance, unlike releasePlayer, so resume and seekTo still reach it.
        exoPlayer?.stop()
        stopProgressTimer()
    }

    fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
        stopProgressTimer()
    }

    fun seekTo(positionMs: Long) {
        isSeeking = true
        exoPlayer?.seekTo(positionMs)
        isSeeking = false
    }

    // ✅ 支持播放速度
    fun setPlaybackSpeed(speed: Float) {
        exoPlayer?.playbackParameters = PlaybackParameters(speed)
    }

    fun getDuration(): Long {
        return exoPlayer?.duration ?: 0
    }

    fun isPlaying(): Boolean {
        return exoPlayer?.isPlaying ?: false
    }

    private fun startProgressTimer() {
        progressTimer = Timer()
        // Ticks on the Timer thread every 60 ms from the start; the player may only be read on the
        // main thread it was built on, so the report runs there. With no player it reports 0 and 0.
        progressTimer?.scheduleAtFixedRate(timerTask {
            mainHandler.post {
                val currentPosition = exoPlayer?.currentPosition ?: 0
                val duration = exoPlayer?.duration ?: 0
                onProgressUpdateCallback?.invoke(currentPosition, duration)
            }
        }, 0, 60)
    }

    private fun stopProgressTimer() {
        progressTimer?.cancel()
        progressTimer = null
    }
}
