package com.dranerio.home.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object YUtils {

    private const val DOUBLE_CLICK_MS = 1000L
    private var lastClickTime = 0L

    /** True when called again within 1 s of the last call that returned false. */
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < DOUBLE_CLICK_MS) return true
        lastClickTime = now
        return false
    }

    /** The installed version name, e.g. "1.2.0"; "" when unknown. */
    fun getAppVersion(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /** Milliseconds of [date] read with [pattern]; 0 when it does not parse. */
    fun strDateTolong(date: String?, pattern: String): Long {
        if (date.isNullOrEmpty()) return 0
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(date)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }

    /** "2024-01-05 10:00:00" (or "2024-01-05") to "2024.01.05"; anything else comes back as it is. */
    fun switchYMdHms2YpMpd(date: String?): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date) ?: return date
            SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(day)
        } catch (e: ParseException) {
            date
        }
    }
}
