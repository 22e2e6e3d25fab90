/*
 * Shows the same kind of prompt as the two-button dialog but from a separate negative layout, with
 * no dog image and no highlight option. Both buttons pass the dialog to their optional callback
 * before dismissing it, so the callback can still read or change it. The horn icon only calls its
 * callback and leaves the dialog open.
 */
package com.dranerio.home.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R

class TwoBtnNegativeDialog(
    mContext: Context,
    private val title: String = "提示",
    private val content: String,
    private val leftText: String = "确定",
    private val rightText: String = "取消",
    private val leftClick: ((TwoBtnNegativeDialog) -> Unit)? = null,
    private val rightClick: ((TwoBtnNegativeDialog) -> Unit)? = null,
    private val hornClick: ((TwoBtnNegativeDialog) -> Unit)? = null
) : BaseDialog(mContext) {
    override fun layoutId(): Int {
        return R.layout.dialog_two_btn_negative
    }

    @SuppressLint("SetTextI18n")
    override fun init() {

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvContent = findViewById<TextView>(R.id.tvContent)
        val tvLeft = findViewById<TextView>(R.id.tvLeft)
        val tvRight = findViewById<TextView>(R.id.tvRight)
        tvTitle.text = title
        tvContent.text = content
        tvLeft.text = leftText
        tvLeft.singleClick {
            leftClick?.invoke(this)
            dismiss()
        }
        tvRight.text = rightText
        tvRight.singleClick {
            rightClick?.invoke(this)
            dismiss()
        }
        // There is no dismiss here, so the horn can be tapped again and again while the dialog
        // stays visible.
        findViewById<ImageView>(R.id.ivHorn).singleClick {
            hornClick?.invoke(this)
        }
    }

}
