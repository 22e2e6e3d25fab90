// Stand-in for iFlytek's com.iflytek.cloud.SpeechUtility (not served; a cloud service's SDK):
// holds the application context and the init parameters ("appid=...").
package com.iflytek.cloud

import android.content.Context

class SpeechUtility private constructor(val context: Context, val params: String) {
    companion object {
        @Volatile
        private var utility: SpeechUtility? = null

        @JvmStatic
        fun createUtility(context: Context, params: String): SpeechUtility =
            SpeechUtility(context.applicationContext ?: context, params).also { utility = it }

        @JvmStatic
        fun getUtility(): SpeechUtility? = utility
    }
}
