package com.dranerio.home.bean

/**
 * The text that sms/sendCode returns as its data, parsed: {"data":{"vcid":"..."}}.
 */
data class SMSResultData(
    val data: Data?
) {
    data class Data(val vcid: String?)
}
