/*
 * Turns the active connection into a display label: first whether it is connected, then its
 * transport type, and for mobile data its radio subtype mapped to a generation.
 */
package com.dranerio.home.utils

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * activeNetworkInfo and NetworkInfo are deprecated; this silences those warnings.
 */
@Suppress("DEPRECATION")
object ZKDeviceInfoUtils {

    /**
     * The active network as shown to the user: "WIFI", "5G" / "4G" / "3G" / "2G" ("移动网络" when
     * the generation is unknown), "以太网", or "无网络".
     */
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        // A network that exists but is still connecting counts as no network.
        if (info == null || !info.isConnected) return "无网络"
        // Any transport other than Wi-Fi, Ethernet or mobile shows the system's own type name, or
        // 未知 if that is null.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "WIFI"
            ConnectivityManager.TYPE_ETHERNET -> "以太网"
            // For example, subtype HSPAP gives "3G", while NETWORK_TYPE_UNKNOWN matches no branch
            // and gives "移动网络".
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_NR -> "5G"
                // IWLAN is grouped with LTE as 4G.
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
                else -> "移动网络"
            }
            else -> info.typeName ?: "未知"
        }
    }
}
