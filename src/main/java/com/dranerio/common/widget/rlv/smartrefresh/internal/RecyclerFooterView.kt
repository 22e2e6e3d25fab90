package com.dranerio.common.widget.rlv.smartrefresh.internal

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * The load-more footer placed under a list inside [com.dranerio.common.widget.rlv.smartrefresh.SmartRefreshLayout].
 */
class RecyclerFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ClassicsFooter(context, attrs)
