// Stand-in for iFlytek's com.iflytek.cloud.SpeechUtility (not served; a cloud service's SDK):
// the SDK's set-up with its init parameters ("appid=..."). Scoring here needs no account.
package com.iflytek.cloud

import android.content.Context

class SpeechUtility private constructor(val context: Context, val params: String) {
    companion object {
        @JvmStatic
        fun createUtility(context: Context, params: String): SpeechUtility =
            SpeechUtility(context.applicationContext ?: context, params)
    }
}
