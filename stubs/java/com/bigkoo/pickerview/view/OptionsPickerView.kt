// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served): one
// or two linked lists of options (the second list follows the first choice).
package com.bigkoo.pickerview.view

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

/**
 * Takes at most two linked lists, where the library takes three: the second wheel is refilled from
 * the first's sublist at index 0, and the third index reported is always 0.
 */
class OptionsPickerView(
    context: Context,
    options: PickerOptions,
    private val listener: OnOptionsSelectListener
) : BasePickerView(context, options) {
    private var items1: List<Any?> = emptyList()
    private var items2: List<List<Any?>>? = null
    private var select1 = 0
    private lateinit var picker1: NumberPicker
    private var picker2: NumberPicker? = null

    fun setPicker(options1Items: List<Any?>, options2Items: List<List<Any?>>? = null) {
        items1 = options1Items
        items2 = options2Items
    }

    fun setSelectOptions(option1: Int) {
        select1 = option1
    }

    override fun createContent(): View {
        picker1 = NumberPicker(context)
        fill(picker1, items1, select1)
        val second = items2?.let { NumberPicker(context) }
        picker2 = second
        if (second != null) {
            fill(second, items2!!.getOrElse(picker1.value) { emptyList() }, 0)
            picker1.setOnValueChangedListener { _, _, new ->
                fill(second, items2!!.getOrElse(new) { emptyList() }, 0)
            }
            return row(picker1, second)
        }
        return row(picker1)
    }

    private fun fill(picker: NumberPicker, items: List<Any?>, selected: Int) {
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = (items.size - 1).coerceAtLeast(0)
        picker.displayedValues = if (items.isEmpty()) arrayOf("") else items.map { it.toString() }.toTypedArray()
        picker.wrapSelectorWheel = false
        picker.value = selected.coerceIn(0, picker.maxValue)
    }

    override fun submit(v: View?) {
        listener.onOptionsSelect(picker1.value, picker2?.value ?: 0, 0, v)
    }
}
