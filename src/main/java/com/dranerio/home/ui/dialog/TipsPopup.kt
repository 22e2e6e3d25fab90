/*
 * Shows a popup from a fixed custom layout with a transparent background, placed with bottom and
 * horizontally centred gravity relative to its anchor. It adds nothing beyond layout, placement
 * and the Activity lookup in getContext.
 */
package com.dranerio.home.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.dranerio.home.R
import razerdp.basepopup.BasePopupWindow

class TipsPopup(private val context: Context,val view:View): BasePopupWindow(context) {
  init {
    setContentView(R.layout.popup_custom)
    setPopupGravity(Gravity.CENTER_HORIZONTAL or  Gravity.BOTTOM)
    setBackgroundColor(Color.TRANSPARENT)
  }

  override fun getContext(): Activity? = context as? Activity ?: super.getContext() // null while the base constructor runs
}
