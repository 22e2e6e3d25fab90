/*
 * Sets the status bar colour, lets content draw under a transparent bar, or turns the bar icons
 * dark, by changing the activity window's flags.
 */
package com.dranerio.common.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar colour and icon shade.
 */
object ZKStatusBarUtil {

    fun setColor(activity: Activity, color: Int) {
        val window = activity.window
        // The system does not paint statusBarColor while the translucent flag is set, and it also
        // needs the draws-backgrounds flag.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /**
     * Content is drawn under a transparent status bar.
     */
    fun setTransparentForWindow(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // The new flags are ORed in, so flags already on the decor view stay.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Dark status bar icons, for light backgrounds.
     */
    fun setDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
