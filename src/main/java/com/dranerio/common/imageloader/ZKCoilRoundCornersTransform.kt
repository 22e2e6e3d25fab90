/*
 * Copies the image into a pooled bitmap of the same size, painting only a rounded rectangle inset
 * by margin.
 */
package com.dranerio.common.imageloader

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import coil.bitmap.BitmapPool
import coil.size.Size
import coil.transform.Transformation

/**
 * Coil transformation that rounds the image's corners by [radius] px, drawing it [margin] px in
 * from each edge.
 */
class ZKCoilRoundCornersTransform(private val radius: Int, private val margin: Int) : Transformation {

    /**
     * Radius and margin are part of the cache key, so images rounded with other values are cached
     * apart.
     */
    override fun key(): String = "${javaClass.name}-$radius-$margin"

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
        val output = pool.get(input.width, input.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // For example, a 100×100 image with margin 10 gives the rect 10,10 to 90,90. The unscaled
        // shader puts each input pixel at the same place in the output.
        val rect = RectF(
            margin.toFloat(), margin.toFloat(),
            (input.width - margin).toFloat(), (input.height - margin).toFloat()
        )
        Canvas(output).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return output
    }
}
