/*
 * One-button notice: tapping tvSure dismisses it, then runs the callback given to
 * setOnClickBottomListener, which returns the dialog for chaining.
 */
package com.dranerio.home.ui.dialog

import android.content.Context
import android.widget.TextView
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R

/**
 * 测试结果计算提示，点按钮后交给 setOnClickBottomListener 的回调
 */
class CalculateDialog(mContext: Context) : BaseDialog(mContext) {
    private var onClickBottom: (() -> Unit)? = null

    override fun layoutId() = R.layout.dialog_calculate

    override fun init() {
        findViewById<TextView>(R.id.tvSure).singleClick {
            dismiss()
            // With no listener set, the tap only dismisses.
            onClickBottom?.invoke()
        }
    }

    fun setOnClickBottomListener(listener: () -> Unit): CalculateDialog {
        onClickBottom = listener
        return this
    }
}
