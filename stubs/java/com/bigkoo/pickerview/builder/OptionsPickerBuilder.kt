// Stand-in for Android-PickerView's com.bigkoo.pickerview.builder.OptionsPickerBuilder (not
// served): configures an OptionsPickerView.
package com.bigkoo.pickerview.builder

import android.content.Context
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.PickerOptions

/**
 * The visible count is only stored in this stub, unlike Android-PickerView, whose wheels show that
 * many items.
 */
class OptionsPickerBuilder(private val context: Context, private val listener: OnOptionsSelectListener) {
    private val options = PickerOptions()

    fun setItemVisibleCount(count: Int) = apply { options.itemVisibleCount = count }
    fun setTitleText(text: String) = apply { options.titleText = text }
    fun setTitleBgColor(color: Int) = apply { options.titleBgColor = color }
    fun setSubmitColor(color: Int) = apply { options.submitColor = color }
    fun setCancelColor(color: Int) = apply { options.cancelColor = color }

    fun build() = OptionsPickerView(context, options, listener)
}
