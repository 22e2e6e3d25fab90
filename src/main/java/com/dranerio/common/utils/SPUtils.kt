/*
 * Reads and writes typed values in the SharedPreferences file zk_sp, and stores the logged-in user
 * there as Gson JSON. Each write uses apply, so it returns before the disk write ends.
 */
package com.dranerio.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.bean.User

/**
 * The app's settings, kept in one SharedPreferences file. The logged-in user is kept as JSON
 * under "USER".
 */
object SPUtils {
    private const val USER = "USER"

    /**
     * Fetched on each use through ZKBaseApplication.getContext, which needs that application's
     * onCreate to have run. Android caches the instance per file name.
     */
    private val sp: SharedPreferences
        get() = ZKBaseApplication.getContext().getSharedPreferences("zk_sp", Context.MODE_PRIVATE)

    fun putBooleanSp(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getBooleanSp(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun putIntSp(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getIntSp(key: String, default: Int = 0): Int = sp.getInt(key, default)

    fun putLongSp(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun getLongSp(key: String, default: Long = 0L): Long = sp.getLong(key, default)

    fun putStringSp(key: String, value: String) = sp.edit().putString(key, value).apply()

    /**
     * A null from getString falls back to the default.
     */
    fun getStringSp(key: String, default: String = ""): String = sp.getString(key, default) ?: default

    fun remove(key: String) = sp.edit().remove(key).apply()

    fun putUserBean(user: User) = putStringSp(USER, ZKGsonUtils.getGsonInstance().toJson(user))

    /**
     * The stored user, or null when none is stored.
     */
    fun getUserBean(): User? {
        val json = getStringSp(USER)
        // When no user is stored, or the stored one was removed, the empty default comes back and
        // null is returned.
        if (json.isEmpty()) return null
        return ZKGsonUtils.getGsonInstance().fromJson(json, User::class.java)
    }
}
