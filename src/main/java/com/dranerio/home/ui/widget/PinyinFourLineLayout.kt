/*
 * Draws four evenly spaced horizontal lines, one dp thick, behind its children as a pinyin writing
 * grid.
 */
package com.dranerio.home.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 拼音四线格：在子 View 背后画四条等距横线
 */
class PinyinFourLineLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val linePaint = Paint().apply {
        color = Color.parseColor("#8BA6BC")
        strokeWidth = resources.displayMetrics.density
    }

    init {
        // ViewGroups skip onDraw by default; without this no lines appear.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 100 px high view at density 2: gap = (100 - 2) / 3 ≈ 32.7, so lines sit at y = 1,
        // 33.7, 66.3 and 99, all inside the view.
        val gap = (height - linePaint.strokeWidth) / 3
        for (i in 0..3) {
            val y = linePaint.strokeWidth / 2 + gap * i
            canvas.drawLine(0f, y, width.toFloat(), y, linePaint)
        }
    }
}
