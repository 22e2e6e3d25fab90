/*
 * Base for centred dialogs: onCreate removes the title, clears the window background so only the
 * layout draws, inflates layoutId() and then calls init().
 */
package com.dranerio.home.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * 居中弹窗基类：onCreate 时铺上 layoutId() 的布局，再调用 init()
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    abstract fun layoutId(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(layoutId())
        // Runs after setContentView, so findViewById calls in subclasses find the layout's views.
        init()
    }
}
