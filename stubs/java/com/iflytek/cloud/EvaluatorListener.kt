// Stand-in for iFlytek's com.iflytek.cloud.EvaluatorListener (not served): the callbacks of a
// speech evaluation session, called on the main thread.
package com.iflytek.cloud

import android.os.Bundle

interface EvaluatorListener {
    fun onVolumeChanged(volume: Int, data: ByteArray?)
    fun onBeginOfSpeech()
    fun onEndOfSpeech()
    fun onResult(result: EvaluatorResult?, isLast: Boolean)
    fun onError(error: SpeechError?)
    fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?)
}
