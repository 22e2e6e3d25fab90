// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.BasePickerView and its
// PickerOptions (not served): the picker dialog, here an AlertDialog holding NumberPickers, with
// the builder's title and colours.
package com.bigkoo.pickerview.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/** What the builders set. NumberPicker always shows three rows, so the visible count is kept only. */
class PickerOptions {
    var titleText: String = ""
    var titleBgColor: Int = Color.WHITE
    var submitColor: Int? = null
    var cancelColor: Int? = null
    var itemVisibleCount: Int = 5
}

abstract class BasePickerView(protected val context: Context, protected val options: PickerOptions) {
    private var dialog: AlertDialog? = null

    /** The pickers, filled with the current data and selection. */
    protected abstract fun createContent(): View

    /** Hands the selection to the listener. */
    protected abstract fun submit(v: View?)

    protected fun row(vararg pickers: NumberPicker): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        pickers.forEach { addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)) }
    }

    fun show() {
        val density = context.resources.displayMetrics.density
        val title = TextView(context).apply {
            text = options.titleText
            gravity = Gravity.CENTER
            textSize = 18f
            setTextColor(Color.BLACK)
            setBackgroundColor(options.titleBgColor)
            val pad = (12 * density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val d = AlertDialog.Builder(context)
            .setCustomTitle(title)
            .setView(createContent())
            .setPositiveButton("确定", null)
            .setNegativeButton("取消", null)
            .create()
        dialog = d
        d.show()
        val ok = d.getButton(DialogInterface.BUTTON_POSITIVE)
        ok.setOnClickListener {
            d.dismiss()
            submit(it)
        }
        options.submitColor?.let { ok.setTextColor(it) }
        options.cancelColor?.let { d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(it) }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    val isShowing: Boolean get() = dialog?.isShowing == true
}
