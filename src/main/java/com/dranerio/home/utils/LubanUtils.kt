/*
 * Compresses an in-memory bitmap by first writing it at full JPEG quality to a timestamp-named
 * file in the app cache directory, then giving that file path to Luban and suspending until its
 * listener reports back. The file write runs on the IO dispatcher. The callback-based compression
 * is then bridged into a cancellable coroutine that resumes with the decoded compressed bitmap or
 * with the reported error.
 */
package com.dranerio.home.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object LubanUtils {

    /**
     * 将 bitmap 保存为 cache 缓存文件并返回该文件，后续可基于文件进行压缩处理
     */
    private suspend fun saveBitmapToCacheFile(context: Context, bitmap: Bitmap) = withContext(
        Dispatchers.IO
    ) {
        // The millisecond timestamp in the name keeps successive calls from reusing one file
        // unless two land in the same millisecond.
        File(context.cacheDir, "share_temp_${System.currentTimeMillis()}.jpg").also {
            FileOutputStream(it).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                // Quality 100 keeps the intermediate copy near lossless, so Luban compresses from
                // the best available source.
                out.flush()
            }
        }
    }

    // 结合使用 Luban 基于文件压缩图片并返回压缩后的 bitmap
    /**
     * 基于文件压缩图片，并在压缩完成后返回压缩后的 bitmap
     */
    private suspend fun getLubanBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val file = saveBitmapToCacheFile(context, bitmap)
        // ignoreBy(100) sets Luban's size threshold in kilobytes, below which a file is not
        // compressed. The temp file always ends in .jpg and is never empty, so the gif filter
        // always admits it.
        return suspendCancellableCoroutine { cont ->
            Luban.with(context).load(file.path).ignoreBy(100).filter { path ->
                path.isNotEmpty() && !path.lowercase(Locale.getDefault()).endsWith(".gif")
            }.setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(index: Int, compressFile: File?) {
                    compressFile?.let {
                        // The compressed output is decoded from disk, and that decoded bitmap
                        // becomes the result of the suspended call.
                        cont.resume(BitmapFactory.decodeFile(it.absolutePath))
                    }
                    file.delete()
                }

                override fun onError(index: Int, e: Throwable?) {
                    file.delete()
                    // A null throwable is replaced with a generic exception, so the caller always
                    // receives something to throw.
                    cont.resumeWithException(e ?: Exception("Luban 解析异常"))
                }

            }).launch()
            // Each outcome, cancelling too, removes the temporary JPEG written for this call.
            cont.invokeOnCancellation { file.delete() }
        }
    }
}
