package com.dranerio.home.ui.widget

import android.content.Context
import com.scwang.smart.refresh.header.ClassicsHeader

/**
 * 下拉刷新头
 */
class MyRefreshHeader(context: Context?) : ClassicsHeader(context)
