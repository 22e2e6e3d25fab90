// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not served): year,
// month and day pickers (those the type turns on) within the range, each with its label.
package com.bigkoo.pickerview.view

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Shows NumberPickers for the date only; changing the year or month narrows the day wheel's
 * maximum, and submit rebuilds the date from the wheels on a copy of the clamped initial date,
 * keeping its time of day, then clamps it into start to end.
 */
class TimePickerView(
    context: Context,
    options: PickerOptions,
    private val listener: OnTimeSelectListener,
    /** Shown fields: year, month, day, hours, minutes, seconds (only the first three are offered). */
    private val type: BooleanArray,
    private val labels: Array<String>,
    private val start: Calendar,
    private val end: Calendar,
    date: Calendar?
) : BasePickerView(context, options) {
    private val selected = clamp((date ?: Calendar.getInstance()).clone() as Calendar)
    private lateinit var year: NumberPicker
    private lateinit var month: NumberPicker
    private lateinit var day: NumberPicker

    private fun clamp(c: Calendar): Calendar = when {
        c.before(start) -> start.clone() as Calendar
        c.after(end) -> end.clone() as Calendar
        else -> c
    }

    /** The year counted through 0 (1 BC is 0), as the pickers show it. */
    private fun Calendar.fullYear() = if (get(Calendar.ERA) == GregorianCalendar.BC) 1 - get(Calendar.YEAR) else get(Calendar.YEAR)

    private fun picker(min: Int, max: Int, value: Int, label: String) = NumberPicker(context).apply {
        minValue = min
        maxValue = max
        this.value = value
        wrapSelectorWheel = false
        setFormatter { "$it$label" }
    }

    override fun createContent(): View {
        year = picker(start.fullYear(), end.fullYear(), selected.fullYear(), labels[0])
        month = picker(1, 12, selected.get(Calendar.MONTH) + 1, labels[1])
        day = picker(1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH), labels[2])
        val fitDays = NumberPicker.OnValueChangeListener { _, _, _ ->
            day.maxValue = chosen(1).getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        year.setOnValueChangedListener(fitDays)
        month.setOnValueChangedListener(fitDays)
        val shown = listOf(year, month, day).filterIndexed { i, _ -> type.getOrElse(i) { false } }
        return row(*shown.toTypedArray())
    }

    private fun chosen(dayOfMonth: Int): Calendar = (selected.clone() as Calendar).apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.ERA, GregorianCalendar.AD)
        set(Calendar.YEAR, year.value)
        set(Calendar.MONTH, month.value - 1)
        set(Calendar.DAY_OF_MONTH, dayOfMonth.coerceAtMost(getActualMaximum(Calendar.DAY_OF_MONTH)))
    }

    override fun submit(v: View?) {
        listener.onTimeSelect(clamp(chosen(day.value)).time, v)
    }
}
