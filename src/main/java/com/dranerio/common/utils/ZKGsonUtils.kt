/*
 * Holds one Gson with default settings, built once and returned to every caller.
 */
package com.dranerio.common.utils

import com.google.gson.Gson

object ZKGsonUtils {
    private val gson = Gson()

    fun getGsonInstance(): Gson = gson
}
