package com.dranerio.home.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import com.dranerio.common.utils.toast
import com.dranerio.home.bean.UpdateInfo

object CommonUtils {

    /**
     * The whole of [view] on white, as a bitmap to share. A scroll view gives all of its content,
     * also the part scrolled out of sight.
     */
    fun getShareBitmap(view: View): Bitmap {
        val content = if ((view is ScrollView || view is NestedScrollView) && view.childCount > 0) {
            view.getChildAt(0)
        } else {
            view
        }
        val bitmap = Bitmap.createBitmap(
            maxOf(content.width, 1), maxOf(content.height, 1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        content.draw(canvas)
        return bitmap
    }

    /**
     * Tells of the new version in a dialog; "update" opens its download address (apkUrl) in
     * whatever app views it, "later" closes.
     */
    fun startUpdate(activity: Activity, info: UpdateInfo) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle("发现新版本 ${info.versionName}")
            .setMessage(info.updateContent)
            .setPositiveButton("立即更新") { dialog, _ ->
                dialog.dismiss()
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.apkUrl)))
                } catch (e: ActivityNotFoundException) {
                    activity.toast("无法打开下载地址")
                }
            }
            .setNegativeButton("以后再说") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
