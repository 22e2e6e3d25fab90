/*
 * Makes the base dialog a bottom sheet: once the base onCreate has set the content, the window is
 * pinned to the bottom and stretched to full width.
 */
package com.dranerio.home.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

/**
 * 底部弹窗基类：贴底、占满屏宽
 */
abstract class BaseFullPaddingBottomDialog(context: Context) : BaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            // Clearing the decor view's padding lets the content reach both screen edges.
            decorView.setPadding(0, 0, 0, 0)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
