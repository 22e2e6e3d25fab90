/*
 * Agreement dialog for the user protocol and privacy policy: each of the four buttons only
 * forwards to its method on onClickBottomListener, and the dialog never dismisses itself.
 */
package com.dranerio.home.ui.dialog

import android.content.Context
import android.widget.TextView
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R

/**
 * 用户协议与隐私政策弹窗
 */
class ProtocolDialog(mContext: Context) : BaseDialog(mContext) {
    var onClickBottomListener: OnClickBottomListener? = null

    interface OnClickBottomListener {
        fun onCancelClick()
        fun onPositiveClick()
        fun onClickUserProtocol()
        fun onClickPrivacyProtocol()
    }

    override fun layoutId() = R.layout.dialog_protocol

    override fun init() {
        // Back key and outside taps do not close it, so closing is left to whoever handles the
        // button callbacks.
        setCancelable(false)
        findViewById<TextView>(R.id.tvUserProtocol).singleClick { onClickBottomListener?.onClickUserProtocol() }
        findViewById<TextView>(R.id.tvPrivacyProtocol).singleClick { onClickBottomListener?.onClickPrivacyProtocol() }
        findViewById<TextView>(R.id.tvCancel).singleClick { onClickBottomListener?.onCancelClick() }
        // While onClickBottomListener is null, taps do nothing.
        findViewById<TextView>(R.id.tvAgree).singleClick { onClickBottomListener?.onPositiveClick() }
    }
}
