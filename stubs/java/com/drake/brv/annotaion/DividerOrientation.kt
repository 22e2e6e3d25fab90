// Stand-in for BRV's com.drake.brv.annotaion.DividerOrientation (not served): which way the
// dividers of RecyclerView.dividerSpace run.
package com.drake.brv.annotaion

enum class DividerOrientation {
    /** Horizontal dividers: space between rows. */
    HORIZONTAL,

    /** Vertical dividers: space between columns. */
    VERTICAL
}
