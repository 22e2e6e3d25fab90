/*
 * Tablet detection, a page-selection listener for ViewPager2, and a lifecycle-guarded Glide image
 * load.
 */
package com.dranerio.home.utils

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dranerio.common.base.application.ZKBaseApplication

fun isPad(): Boolean {
    // A smallest width of 600dp counts as a pad, while 599dp does not.
    return ZKBaseApplication.getInstance().resources.configuration.smallestScreenWidthDp >= 600
}

inline fun ViewPager2.onPageSelected(crossinline action: (position: Int) -> Unit) {
    // Each call registers a new callback that is never unregistered, so calling it twice runs both
    // actions.
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            action(position)
        }
    })
}

inline fun ImageView.safeLoad(activity: Activity, @DrawableRes imageRes: Int) {
    // Skips the load when the activity is finishing or destroyed, since Glide cannot start a load
    // for a destroyed activity.
    if (!activity.isDestroyed && !activity.isFinishing)
        Glide.with(activity)
            .load(imageRes)
            .into(this)
}
