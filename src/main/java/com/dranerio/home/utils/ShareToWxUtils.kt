package com.dranerio.home.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.utils.toast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URL

/**
 * Shares to WeChat through its SDK. scene: SendMessageToWX.Req.WXSceneSession (0, a chat) or
 * WXSceneTimeline (1, Moments). Without the WeChat app nothing is sent, and the user is told so.
 */
object ShareToWxUtils {

    /** The WeChat app id: JVM system property "wx.app.id" (a setting, no secret). */
    val WX_APP_ID: String = System.getProperty("wx.app.id", "WX_APP_ID_PLACEHOLDER")

    private const val WECHAT_PACKAGE = "com.tencent.mm"
    private const val THUMB_SIZE = 120
    private val main = Handler(Looper.getMainLooper())
    private var wxApi: IWXAPI? = null

    /** The WeChat api, made with the application context on first use. */
    var api: IWXAPI
        get() = wxApi ?: createApi(ZKBaseApplication.getContext())
        set(value) {
            wxApi = value
        }

    private fun createApi(context: Context): IWXAPI =
        WXAPIFactory.createWXAPI(context, WX_APP_ID, false).also {
            it.registerApp(WX_APP_ID)
            wxApi = it
        }

    /** Whether the WeChat app is installed. */
    fun isWeixinAvilible(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun shareImageToWx(context: Context, bitmap: Bitmap, scene: Int): Boolean {
        val message = WXMediaMessage(WXImageObject(bitmap))
        message.thumbData = thumbData(bitmap)
        return send(context, message, scene, "img")
    }

    /** A link card: [imgUrl] is its thumbnail's address, blank for the app icon. */
    fun shareWebToWx(context: Context, scene: Int, url: String, imgUrl: String, title: String, desc: String) {
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = desc
        if (imgUrl.isBlank()) {
            message.thumbData = thumbData(appIcon(context))
            send(context, message, scene, "webpage")
            return
        }
        Thread {
            val image = try {
                URL(imgUrl).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
            message.thumbData = thumbData(image ?: appIcon(context))
            main.post { send(context, message, scene, "webpage") }
        }.start()
    }

    private fun send(context: Context, message: WXMediaMessage, scene: Int, type: String): Boolean {
        // the SDK hands the request to WeChat by an activity intent: no app, no one to take it
        if (!isWeixinAvilible(context)) {
            context.toast("未安装微信，无法分享")
            return false
        }
        val req = SendMessageToWX.Req()
        req.transaction = type + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        val sent = (wxApi ?: createApi(context.applicationContext)).sendReq(req)
        if (!sent) context.toast("分享失败，请稍后再试")
        return sent
    }

    private fun appIcon(context: Context): Bitmap {
        val icon = context.packageManager.getApplicationIcon(context.applicationInfo)
        val bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, THUMB_SIZE, THUMB_SIZE)
        icon.draw(Canvas(bitmap))
        return bitmap
    }

    /** A JPEG of at most THUMB_SIZE px a side (WeChat takes thumbnails under 64 KB). */
    private fun thumbData(bitmap: Bitmap): ByteArray {
        val scale = THUMB_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height, 1)
        val thumb = Bitmap.createScaledBitmap(
            bitmap, maxOf((bitmap.width * scale).toInt(), 1), maxOf((bitmap.height * scale).toInt(), 1), true
        )
        val out = ByteArrayOutputStream()
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out)
        return out.toByteArray()
    }
}
