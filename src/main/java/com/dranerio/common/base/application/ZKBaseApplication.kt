package com.dranerio.common.base.application

import android.app.Application
import android.content.Context
import com.dranerio.common.utils.SPUtils
import com.umeng.commonsdk.UMConfigure
import razerdp.basepopup.BasePopupInitializer

/**
 * The app's Application. Analytics start only once the user has accepted the protocol
 * (SPUtils "agreeProtocol"): here on later launches, on the first from the protocol dialog.
 */
open class ZKBaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        mInstance = this
        // BasePopup's own start-up (its provider's onCreate) hands it this application
        BasePopupInitializer().attachInfo(this, null)
        if (SPUtils.getBooleanSp("agreeProtocol")) initUmeng()
    }

    fun initUmeng() {
        UMConfigure.init(this, "UMENG_APP_KEY_PLACEHOLDER", "default", UMConfigure.DEVICE_TYPE_PHONE, null)
    }

    companion object {
        lateinit var mInstance: ZKBaseApplication

        fun getInstance(): ZKBaseApplication = mInstance

        fun getContext(): Context = mInstance.applicationContext
    }
}
