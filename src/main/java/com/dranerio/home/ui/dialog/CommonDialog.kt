/*
 * A configurable prompt dialog: it sets title, content and confirm label, optionally shows a close
 * icon and a top picture chosen by DogFace, and reports confirm and horn taps through callbacks.
 * Confirm and close both end in the overridden dismiss, which fires dismissListener after the
 * dialog is gone.
 */
package com.dranerio.home.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R

class CommonDialog constructor(
    mContext: Context,
    private val dogImageType: DogFace = DogFace.DEFAULT,
    private val title: String = "提示",
    private val content: String,
    private val sureText: String = "确定",
    private val sureClick: ((CommonDialog) -> Unit)? = null,
    private val hornClick: ((CommonDialog) -> Unit)? = null,
    private val dismissListener: (() -> Unit)? = null,
    private val showClose: Boolean = false,
) : BaseDialog(mContext) {
    override fun layoutId() = R.layout.dialog_common
    override fun init() {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        val tvSure = findViewById<TextView>(R.id.tvSure)

        val ivDogImage = findViewById<ImageView>(R.id.imageView5)

        tvSure.apply {
            text = sureText
            singleClick {
                sureClick?.invoke(this@CommonDialog)
                dismiss()
            }
        }

        findViewById<ImageView>(R.id.ivHorn).apply {
            singleClick {
                // The horn tap leaves the dialog open, so it can fire repeatedly.
                hornClick?.invoke(this@CommonDialog)
            }
        }

        findViewById<ImageView>(R.id.ivClose).apply {
            // Hidden unless showClose is true; when shown, it dismisses without calling sureClick.
            setVisible(showClose)
            singleClick {
                dismiss()
            }
        }

        // DEFAULT carries 0, so the layout's own image stays in place.
        if (dogImageType.imageResId != 0) {
            ivDogImage.setImageResource(dogImageType.imageResId)
        }
    }

    override fun dismiss() {
        super.dismiss()
        dismissListener?.invoke()
    }
}
