/*
 * A single-button notice dialog with a title, content and confirm label. The confirm button and
 * the close icon each run their optional callback with the dialog, then dismiss it.
 */
package com.dranerio.home.ui.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R

/**
 * 描述：单按钮提示
 */
class BuyDialog(
    mContext: Context,
    private val title: String = "提示",
    private val content: String,
    private val sureText: String = "确定",
    private val closeClick: ((BuyDialog) -> Unit)? = null,
    private val sureClick: ((BuyDialog) -> Unit)? = null,
) : BaseDialog(mContext) {

    override fun layoutId() = R.layout.dialog_buy

    override fun init() {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvContent).text = content
        findViewById<TextView>(R.id.tvSure).apply {
            text = sureText
            singleClick {
                // The callback runs before dismiss, so it can still read or change the dialog's
                // views.
                sureClick?.invoke(this@BuyDialog)
                dismiss()
            }
        }

        findViewById<ImageView>(R.id.ivClose).apply {
            singleClick {
                // Closing has its own callback, letting callers tell a close apart from a confirm.
                closeClick?.invoke(this@BuyDialog)
                dismiss()
            }
        }

    }

}
