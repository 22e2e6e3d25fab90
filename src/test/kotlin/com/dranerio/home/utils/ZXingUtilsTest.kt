/*
 * Round-trips a QR code: ZXingUtils draws the text into a 162 by 162 bitmap, and its pixels are
 * read back and decoded with ZXing's QRCodeReader. The decoded text must equal the input. The text
 * mixes a query string with Chinese characters, so the UTF-8 charset passed in is exercised.
 */
package com.dranerio.home.utils

import android.graphics.Color
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZXingUtilsTest {

    @Test
    fun qrBitmapDecodesBackToItsText() {
        val text = "http://localhost:8765/page/classBuyFormal.html?goods_id=3&名=拼音"
        val bitmap = ZXingUtils.createQRCodeBitmap(text, 162, 162, "UTF-8", "H", "1", Color.BLACK, Color.WHITE)!!
        val pixels = IntArray(162 * 162)
        bitmap.getPixels(pixels, 0, 162, 0, 0, 162, 162)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(162, 162, pixels)))
        assertEquals(text, QRCodeReader().decode(image).text)
    }
}
