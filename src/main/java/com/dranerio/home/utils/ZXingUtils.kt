package com.dranerio.home.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

object ZXingUtils {

    /**
     * A width x height QR code of [content]: [characterSet] e.g. "UTF-8", [errorCorrection] "L",
     * "M", "Q" or "H", [margin] the quiet zone in modules; null for empty content or size.
     */
    fun createQRCodeBitmap(
        content: String?, width: Int, height: Int, characterSet: String?,
        errorCorrection: String?, margin: String?, colorBlack: Int, colorWhite: Int
    ): Bitmap? {
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) return null
        val hints = HashMap<EncodeHintType, Any>()
        if (!characterSet.isNullOrEmpty()) hints[EncodeHintType.CHARACTER_SET] = characterSet
        if (!errorCorrection.isNullOrEmpty()) hints[EncodeHintType.ERROR_CORRECTION] = errorCorrection
        if (!margin.isNullOrEmpty()) hints[EncodeHintType.MARGIN] = margin
        return try {
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height) { i ->
                if (matrix.get(i % width, i / width)) colorBlack else colorWhite
            }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
