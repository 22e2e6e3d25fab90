// Stand-in for iFlytek's com.iflytek.cloud.SpeechError (not served): an error code and its
// description.
package com.iflytek.cloud

class SpeechError(val errorCode: Int, val errorDescription: String) : Exception(errorDescription)
