/*
 * Plays a raw video resource, chosen by name, full screen in a dialog through ExoPlayer. init()
 * releases the shared ExoPlayerManager player, stretches the window and builds this dialog's own
 * player. show() then opens the dialog and starts playback, which is skipped if no player exists.
 * dismiss() releases the player and only then notifies dismissListener.
 */
package com.dranerio.home.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.WindowManager
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R
import com.dranerio.home.databinding.DialogGuideVideoDialogBinding
import com.dranerio.home.utils.ExoPlayerManager

class VideoGuideDialog(
    private val mContext: Context,
    private val videoResName: String,
    private val dismissListener: () -> Unit = {}
) : BaseDialog(mContext) {

    private lateinit var mBinding: DialogGuideVideoDialogBinding
    private var exoPlayer: SimpleExoPlayer? = null
    override fun init() {
        // Frees the shared player before a second one is built for this dialog.
        ExoPlayerManager.releasePlayer()
        mBinding = DialogGuideVideoDialogBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        //宽高铺满屏幕
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        initPlayer()

        // A long press anywhere on the dialog closes it, and returning true consumes the event.
        mBinding.root.setOnLongClickListener {
            dismiss()
            true
        }
        mBinding.tvConfirm.singleClick {
            dismiss()
        }
    }

    override fun layoutId() = R.layout.dialog_guide_video_dialog

    @Suppress("DEPRECATION")
    private fun initPlayer() {
        if (exoPlayer == null) {
            exoPlayer = SimpleExoPlayer.Builder(context).build()
            mBinding.playerView.apply {
                // The seek buttons jump 5000 ms, five seconds, per press.
                setFastForwardIncrementMs(5000)
                setRewindIncrementMs(5000)
                setPlayer(exoPlayer)

            }
            exoPlayer?.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                }
            })

        }
    }

    @Suppress("DEPRECATION")
    private fun playVideoFromRaw() {
        exoPlayer?.apply {
            val dataSourceFactory = DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "SQMath"))

            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                Uri.parse("rawresource:///${context.resources.getIdentifier(videoResName, "raw", context.packageName)}")
            )
            exoPlayer?.prepare(mediaSource)
            exoPlayer?.playWhenReady = true
            mBinding.playerView.hideController()
        }
    }

    override fun show() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        super.show()
        // This runs after super.show(), so the video starts only once the dialog is on screen.
        playVideoFromRaw()
    }

    @SuppressLint("Lifecycle")
    override fun dismiss() {
        // The cast is unconditional, so the context passed in must be an Activity; nothing is
        // dismissed while that Activity is finishing or destroyed.
        if ((mContext as Activity).isFinishing || mContext.isDestroyed) return
        // Returning early when the dialog is not showing keeps the release and the listener from
        // running twice.
        if (!this.isShowing) return
        exoPlayer?.release()
        exoPlayer = null
        super.dismiss()
        dismissListener()
    }

}
