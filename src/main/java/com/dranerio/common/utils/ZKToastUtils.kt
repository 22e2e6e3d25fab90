/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.dranerio.common.utils

import android.widget.Toast
import com.dranerio.common.base.application.ZKBaseApplication

object ZKToastUtils {
    fun show(msg: String) {
        Toast.makeText(ZKBaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
