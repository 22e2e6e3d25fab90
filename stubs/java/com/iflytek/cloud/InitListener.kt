// Stand-in for iFlytek's com.iflytek.cloud.InitListener (not served): told the result code (0:
// success) once an engine is ready.
package com.iflytek.cloud

fun interface InitListener {
    fun onInit(code: Int)
}
