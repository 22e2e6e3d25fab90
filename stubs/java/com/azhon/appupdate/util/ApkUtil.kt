// Stand-in for AppUpdate's com.azhon.appupdate.util.ApkUtil (not served): the installed version
// code, read from the package manager.
package com.azhon.appupdate.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object ApkUtil {
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        )
}
