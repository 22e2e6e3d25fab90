/*
 * A bottom share sheet with friend, moment and cancel options, built through view binding and
 * closable with back or an outside touch. The friend and moment rows each run their optional
 * callback and then dismiss; cancel only dismisses.
 */
package com.dranerio.home.ui.dialog

import android.content.Context
import com.dranerio.common.utils.singleClick
import com.dranerio.home.R
import com.dranerio.home.databinding.DialogWxShareBinding

class WxShareDialog(
    context: Context,
    private val onFriendClick: (() -> Unit)? = null,
    private val onMomentClick: (() -> Unit)? = null,
) : BaseFullPaddingBottomDialog(context) {
    override fun layoutId() = R.layout.dialog_wx_share

    private lateinit var binding: DialogWxShareBinding

    override fun init() {
        binding = DialogWxShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        initView()
        initListener()
    }

    private fun initListener() {
        binding.tvCancel.singleClick {
            dismiss()
        }
        // The callback runs before dismiss(), so the dialog is still showing when it runs.
        binding.tvFriend.singleClick {
            onFriendClick?.invoke()
            dismiss()
        }
        binding.tvMoment.singleClick {
            onMomentClick?.invoke()
            dismiss()
        }
    }

    private fun initView() {

    }
}
