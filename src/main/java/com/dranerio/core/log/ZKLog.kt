/*
 * Logs error-level messages to logcat under the single tag ZKLog.
 */
package com.dranerio.core.log

import android.util.Log

object ZKLog {
    private const val TAG = "ZKLog"

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
