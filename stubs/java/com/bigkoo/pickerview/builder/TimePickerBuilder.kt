// Stand-in for Android-PickerView's com.bigkoo.pickerview.builder.TimePickerBuilder (not served):
// configures a TimePickerView (range 1900 to 2100 and today unless set; year, month and day shown).
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.PickerOptions
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

/**
 * The visible count is only stored in this stub, unlike Android-PickerView, whose wheels show that
 * many items.
 */
class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {
    private val options = PickerOptions()
    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var labels = arrayOf("年", "月", "日", "时", "分", "秒")
    private var start: Calendar? = null
    private var end: Calendar? = null
    private var date: Calendar? = null

    fun setType(type: BooleanArray) = apply { this.type = type }
    fun setDate(date: Calendar) = apply { this.date = date }
    fun setRangDate(startDate: Calendar, endDate: Calendar) = apply {
        start = startDate
        end = endDate
    }

    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) = apply {
        labels = arrayOf(year, month, day, hours, mins, seconds)
    }

    fun setItemVisibleCount(count: Int) = apply { options.itemVisibleCount = count }
    fun setTitleText(text: String) = apply { options.titleText = text }
    fun setTitleBgColor(color: Int) = apply { options.titleBgColor = color }
    fun setSubmitColor(color: Int) = apply { options.submitColor = color }
    fun setCancelColor(color: Int) = apply { options.cancelColor = color }

    fun build(): TimePickerView {
        val from = start ?: Calendar.getInstance().apply { set(1900, 0, 1) }
        val to = end ?: Calendar.getInstance().apply { set(2100, 11, 31) }
        return TimePickerView(context, options, listener, type, labels, from, to, date)
    }
}
