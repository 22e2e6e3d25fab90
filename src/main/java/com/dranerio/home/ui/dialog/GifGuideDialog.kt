/*
 * Shows a full-screen dialog that plays an animated image loaded with Glide and, one second after
 * showing, starts audio through the shared ExoPlayerManager. When the audio completes, the dialog
 * closes itself. A long press on the root, the confirm button or a touch outside also closes it.
 * Each of these paths goes through the overridden dismiss, which calls the listener and releases
 * the shared player.
 */
package com.dranerio.home.ui.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R
import com.dranerio.home.databinding.DialogGifDialogBinding
import com.dranerio.home.utils.ExoPlayerManager

class GifGuideDialog(
  private val mContext: Context,
  private val  gifDrawableId: Int,
  private val audioRaw: String,
  private val dismissListener:  () ->  Unit = {}
): BaseDialog(mContext) {

  private lateinit var mBinding: DialogGifDialogBinding
  override fun init() {
    mBinding = DialogGifDialogBinding.inflate(layoutInflater)
    setContentView(mBinding.root)
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    mBinding.root.setOnLongClickListener {
      dismiss()
      true
    }
    mBinding.tvConfirm.singleClick {
      dismiss()
    }
  }

  override fun layoutId(): Int  = R.layout.dialog_gif_dialog

  override fun show() {
    setCancelable(true)
    setCanceledOnTouchOutside(true)
    super.show()
     Glide.with(mBinding.ivGif).load(gifDrawableId).into(mBinding.ivGif)
    Handler(Looper.getMainLooper()).postDelayed({
      // The delayed task can fire after the dialog has closed. Skipping it then keeps audio from
      // starting with no dialog left to release the player.
      if(!isShowing) return@postDelayed
      ExoPlayerManager.playOnline(mContext, audioRaw, true)
      ExoPlayerManager.setCompletionCallback{
        dismiss()
      }
    },1000)
  }

  override fun dismiss() {
    if((mContext as Activity).isFinishing || mContext.isDestroyed) return
    // Guards against repeated calls, for example the completion callback after a button dismiss,
    // so the listener and release run only once per showing.
    if(!isShowing) return
    super.dismiss()
    dismissListener.invoke()
    ExoPlayerManager.releasePlayer()
  }
}
