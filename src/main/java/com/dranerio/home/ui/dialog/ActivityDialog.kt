/*
 * Shows the img picture, loaded asynchronously by Coil, with a close icon. Tapping the picture
 * dismisses the dialog and opens CommonWebActivity with the page address and title as extras,
 * while the close icon only dismisses.
 */
package com.dranerio.home.ui.dialog

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.dranerio.home.R
import com.dranerio.home.ui.activity.CommonWebActivity

/**
 * img is the picture shown in the dialog. webUrl is the page opened on tap, passed as the "url"
 * extra.
 */
class ActivityDialog(mContext: Context, private val img: String, private val webUrl: String, private val title: String) : BaseDialog(mContext) {
    override fun init() {
        findViewById<ImageView>(R.id.imgActivity).apply {
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(img).target(this).build()
            )
        }
        findViewById<ImageView>(R.id.imgCancel).apply {
            Coil.imageLoader(context).enqueue(
                ImageRequest.Builder(context).data(R.drawable.dialog_btn_close).target(this).build()
            )
        }

        findViewById<ImageView>(R.id.imgCancel).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.imgActivity).setOnClickListener {
            dismiss()
            // If the dialog's context is not an Activity, starting an activity without
            // FLAG_ACTIVITY_NEW_TASK throws.
            context.startActivity(
                Intent(context, CommonWebActivity::class.java).putExtra("url", webUrl)
                    .putExtra("title", title)
            )
        }

        // Also sets the close icon directly, so it shows at once rather than only after the
        // asynchronous Coil request for the same drawable completes.
        findViewById<ImageView>(R.id.imgCancel).setImageResource(R.drawable.dialog_btn_close)
    }

    override fun layoutId() = R.layout.dialog_activity
}
