package com.dranerio.common.widget.rlv.smartrefresh

import android.content.Context
import android.util.AttributeSet

/**
 * The lists' pull-to-refresh layout (header set from code, footer from the layout): the library's
 * SmartRefreshLayout under the common widget package the layouts name.
 */
open class SmartRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs)
