package com.dranerio.home.utils

import android.content.Context
import java.io.File

object FucUtil {

    /** The bytes of the audio file at [path] (for the evaluator), or null when it cannot be read. */
    fun readAudioFile(context: Context, path: String): ByteArray? {
        val file = File(path)
        return try {
            if (file.isFile) file.readBytes() else null
        } catch (e: Exception) {
            null
        }
    }
}
