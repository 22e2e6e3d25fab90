/*
 * Shows a QR image whose address comes from the view model and lets the user save it to the device
 * gallery. initData sets up the status bar and top bar, then starts the request with getKefuCode.
 * When kefuUrl succeeds, onCreateObserver loads the image into ivCode with Coil and gives the top
 * bar's more icon a save action. That action downloads the image again with Glide as a Bitmap and
 * writes it as a JPEG through a MediaStore insert, showing a toast for success or failure.
 */
package com.dranerio.home.ui.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import coil.Coil
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.ZKToastUtils
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityContactUsBinding
import com.dranerio.home.ui.viewmodel.ContactUsViewModel
import java.io.File
import java.io.IOException
import java.io.OutputStream

class ContactUsActivity : ZKBaseActivity<ActivityContactUsBinding, ContactUsViewModel>() {

    val id = 1

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_contact_us
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setDarkMode(this)
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.base_color_f8f8f8))

        binding.baseTopBar.baseTvTitle.text ="联系客服"
        binding.baseTopBar.baseIvBack.singleClick {
            this.finish()
        }
        // The more icon is shown and filled with a drawable here, but it gets no save action until
        // kefuUrl succeeds.
        binding.baseTopBar.baseIvMore.setVisibility(View.VISIBLE)
        val baseIvMore = binding.baseTopBar.baseIvMore
        Coil.imageLoader(baseIvMore.context).enqueue(
            ImageRequest.Builder(baseIvMore.context).data(R.drawable.ic_mine_connect_icon).target(baseIvMore).build()
        )

        // The result is not returned here; it arrives through viewModel.kefuUrl, which
        // onCreateObserver watches.
        viewModel.getKefuCode()

    }

    override fun onCreateObserver() {
        super.onCreateObserver()

        // Each success runs both steps again, so the click listener is replaced and the image
        // reloads with the latest string.
        observeState(this,viewModel.kefuUrl) {
            onSuccess {
                initTitleBarEvent(it)
                initViews(it)
            }

            onFailed {

            }

        }



    }
    private fun initViews(kefuImg:String) {
        val ivCode = binding.ivCode
        Coil.imageLoader(ivCode.context).enqueue(
            ImageRequest.Builder(ivCode.context).data(kefuImg).target(ivCode).build()
        )
    }

    private fun initTitleBarEvent(kefuImg:String) {

        binding.baseTopBar.baseIvMore.singleClick {
            saveImageToGallery(this,kefuImg)
        }
    }


    /**
     * Glide decodes the address into a Bitmap and hands it to onResourceReady, which calls the
     * Bitmap overload below. If the download fails, only the failure toast is shown and nothing is
     * written.
     */
    private fun saveImageToGallery(context: Context, imageUrl: String) {
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The name is the text after the last slash, so "a/b/qr.png" gives "qr.png".
                    // With no slash, lastIndexOf returns -1, the start index becomes 0, and the
                    // whole string is used.
                    val fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1)
                    // 保存图片到相册
                    saveImageToGallery(context, resource, fileName)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    ZKToastUtils.show("下载图片失败!请截屏微信扫码添加")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Do nothing
                }
            })
    }
    /**
     * From Android 10 on, RELATIVE_PATH puts the entry in a folder under the shared Pictures
     * directory. On older versions, the DATA column points at a file under the app's external
     * files directory, and that directory is created first if it is missing.
     */
    private fun saveImageToGallery(context: Context, bitmap: Bitmap, fileName: String) {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // 对于Android 10以上使用MLM，低版本使用传统方法存储
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/SQGeneralKnowledge")
            } else {
                val path = File(context.getExternalFilesDir(null), "Pictures")
                if (!path.exists()) path.mkdirs()
                val file = File(path, fileName)
                put(MediaStore.MediaColumns.DATA, file.absolutePath)
            }
        }

        val contentResolver = context.contentResolver
        val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // When insert returns null, nothing is written and the failure is shown; the saved message
        // follows only a written image.
        if (uri != null) {
            try {
                val outputStream: OutputStream? = contentResolver.openOutputStream(uri)
                // Quality 100 is the highest JPEG setting, and the bitmap is written into the
                // stream that was opened for the new MediaStore entry.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream?.flush()
                outputStream?.close()
                // 通知系统媒体库更新数据
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                ZKToastUtils.show("二维码已保存到相册，前往微信扫码添加即可")
            } catch (e: IOException) {
                ZKToastUtils.show("保存图片失败!请截屏微信扫码添加")

            }
        } else {
            ZKToastUtils.show("保存图片失败!请截屏微信扫码添加")
        }
    }

}
