/*
 * Shows text after PinyinUtils.replaceAPinyin and returns it through restoreAPinyin in getText.
 * The overridden setTypeface ignores every call, so the font is set only once in init by calling
 * super directly. If loading the font throws, the view keeps its default typeface.
 */
package com.dranerio.home.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.dranerio.home.R
import com.dranerio.home.utils.PinyinUtils

class PinyinTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {

    init {
        setDefaultFont()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null text passes through as null without going through PinyinUtils.
        val processedText = text?.toString()?.let { PinyinUtils.replaceAPinyin(it) } ?: text
        super.setText(processedText, type)
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        // Typeface and style changes are ignored so the default font stays
    }

    override fun getText(): String =
        PinyinUtils.restoreAPinyin(super.getText().toString())

    private fun setDefaultFont() {
        try {
            super.setTypeface(ResourcesCompat.getFont(context, R.font.inter))
        } catch (e: Throwable) {
            // Font loading errors are ignored
        }
    }
}
