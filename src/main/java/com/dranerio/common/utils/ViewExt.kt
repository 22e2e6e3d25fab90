package com.dranerio.common.utils

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.Fragment
import com.dranerio.common.base.application.ZKBaseApplication

private const val SINGLE_CLICK_INTERVAL = 500L

/**
 * A click listener that ignores clicks coming within 500 ms of the last one handled.
 */
fun <T : View> T.singleClick(interval: Long = SINGLE_CLICK_INTERVAL, block: (T) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= interval) {
            lastClick = now
            block(this)
        }
    }
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** VISIBLE when [visible], otherwise GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** dp to px. */
val Int.dp: Int
    @JvmName("dpToPx") get() = getDp(this)

/** dp to px. */
fun getDp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Context.toast(msg: String) = ZKToastUtils.show(msg)

fun Fragment.toast(msg: String) = ZKToastUtils.show(msg)

fun String.toast() = ZKToastUtils.show(this)

/**
 * True when traffic goes through a proxy or a VPN, unless proxies were allowed on the device
 * info screen (SPUtils "proxies_allowed").
 */
fun checkForProxyOrVpn(): Boolean {
    if (SPUtils.getBooleanSp("proxies_allowed", false)) return false
    if (!System.getProperty("http.proxyHost").isNullOrEmpty()) return true
    val cm = ZKBaseApplication.getContext().getSystemService(ConnectivityManager::class.java)
        ?: return false
    val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
    return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
}
