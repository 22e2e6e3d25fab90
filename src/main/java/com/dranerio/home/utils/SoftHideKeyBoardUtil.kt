package com.dranerio.home.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Keeps an activity's content above the soft keyboard where adjustResize does not (full screen or
 * translucent status bar): the content view is cut to the visible height while the keyboard shows.
 */
class SoftHideKeyBoardUtil private constructor(private val content: View) {

    private var lastVisibleBottom = 0

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener { resizeToVisibleArea() }
    }

    private fun resizeToVisibleArea() {
        val visible = Rect()
        content.getWindowVisibleDisplayFrame(visible)
        if (visible.bottom == lastVisibleBottom) return
        lastVisibleBottom = visible.bottom
        val windowHeight = content.rootView.height
        val params = content.layoutParams
        // more than a quarter of the window hidden: the keyboard is up
        params.height = if (windowHeight - visible.bottom > windowHeight / 4) {
            val location = IntArray(2)
            content.getLocationInWindow(location)
            visible.bottom - location[1]
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        content.requestLayout()
    }

    companion object {
        /** Call after setContentView. */
        fun assistActivity(activity: Activity) {
            val root = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
            if (root.childCount > 0) SoftHideKeyBoardUtil(root.getChildAt(0))
        }
    }
}
