// Stand-in for BRV's com.drake.brv.utils RecyclerView extensions (not served): layout managers,
// adapter setup, models and spacing dividers. Only the members the app calls.
package com.drake.brv.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation

/** The BindingAdapter set by setup. */
val RecyclerView.bindingAdapter: BindingAdapter
    get() = adapter as? BindingAdapter
        ?: throw NullPointerException("RecyclerView without BindingAdapter")

/** The models of the BindingAdapter. */
var RecyclerView.models: List<Any?>?
    get() = bindingAdapter.models
    set(value) {
        bindingAdapter.models = value
    }

@JvmName("setModelsOf")
fun RecyclerView.setModels(models: List<Any?>?) {
    bindingAdapter.models = models
}

/** Creates a BindingAdapter, lets [block] configure it, and sets it on this RecyclerView. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

fun RecyclerView.linear(
    orientation: Int = RecyclerView.VERTICAL,
    scrollEnabled: Boolean = true
): RecyclerView {
    layoutManager = object : LinearLayoutManager(context, orientation, false) {
        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()
        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
    }
    return this
}

fun RecyclerView.grid(spanCount: Int = 1): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    return this
}

/**
 * Adds [space] pixels between items. In a linear list the dividers follow the list (rows of a
 * vertical list, columns of a horizontal one); in a grid [orientation] says which.
 */
fun RecyclerView.dividerSpace(
    space: Int,
    orientation: DividerOrientation = DividerOrientation.HORIZONTAL
): RecyclerView {
    addItemDecoration(SpaceDecoration(space, orientation))
    return this
}

private class SpaceDecoration(
    val space: Int,
    val orientation: DividerOrientation
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                val spans = lm.spanCount
                val lookup = lm.spanSizeLookup
                if (orientation == DividerOrientation.VERTICAL) {
                    // equal gaps between columns, none at the edges
                    val column = lookup.getSpanIndex(position, spans)
                    val size = lookup.getSpanSize(position)
                    outRect.left = column * space / spans
                    outRect.right = space - (column + size) * space / spans
                }
                if (orientation == DividerOrientation.HORIZONTAL && lookup.getSpanGroupIndex(position, spans) > 0) {
                    outRect.top = space
                }
            }
            is LinearLayoutManager -> if (position < count - 1) {
                if (lm.orientation == RecyclerView.VERTICAL) outRect.bottom = space else outRect.right = space
            }
        }
    }
}
