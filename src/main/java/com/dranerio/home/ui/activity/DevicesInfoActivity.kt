/*
 * Shows a device-information page with the app version, device model, Android release and network
 * type, and hides two tap sequences in it. Five quick taps on the network label store the
 * "proxies_allowed" flag as true. Five quick taps on the version label reveal an advanced-settings
 * entry that opens AdvSettingActivity. Each sequence keeps its own counter and last-tap time, so
 * taps on one label never advance the other.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityDeviceinfoBinding
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.YUtils
import com.dranerio.home.utils.ZKDeviceInfoUtils

class DevicesInfoActivity : ZKBaseActivity<ActivityDeviceinfoBinding, HomeViewModel>() {

    /**
     * Counts taps on the network label in the current quick streak and is reset to 0 after the
     * fifth tap fires.
     */
    private var clickCount = 0
    private var lastClickTime = 0L
    private var lastAdvSettingClickTime = 0L
    private var advSettingClickCount = 0 // the version key's own streak, as clickCount is the network key's
    /**
     * Longest gap, in ms of elapsedRealtime, between two taps that still counts as one streak.
     */
    private val CLICK_INTERVAL = 1000L // 1秒

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_deviceinfo
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setDarkMode(this)
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        binding.baseTopBar.baseTvTitle.text = "设备信息"
        binding.baseTopBar.baseIvBack.singleClick {
            finish()
        }

        binding.tvVersionValue.text = YUtils.getAppVersion(applicationContext)
        binding.tvDevicesTypeValue.text = Build.MODEL
        binding.tvSysVersionValue.text = Build.VERSION.RELEASE
        binding.tvNetworkValue.text = ZKDeviceInfoUtils.getNetworkType(applicationContext)

        // 为tv_network_key添加连续点击事件
        binding.tvNetworkKey.setOnClickListener {
            // elapsedRealtime is monotonic, so changing the wall clock cannot break or fake a
            // streak.
            val currentTime = SystemClock.elapsedRealtime()
            
            // Taps at 10000, 10400, 10800, 11200 and 11600 ms give counts 1, 2, 3, 4 and 5, and
            // the fifth fires. A gap of 1000 ms or more sets the count to 1 rather than 0, because
            // that tap starts a new streak.
            if (currentTime - lastClickTime < CLICK_INTERVAL) {
                clickCount++
                if (clickCount == 5) {
                    "ok".toast()
                    SPUtils.putBooleanSp("proxies_allowed", true)
                    clickCount = 0
                }
            } else {
                clickCount = 1
            }
            
            lastClickTime = currentTime
        }
        
        // 为tv_version_key添加连续点击事件
        binding.tvVersionKey.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            
            if (currentTime - lastAdvSettingClickTime < CLICK_INTERVAL) {
                advSettingClickCount++
                if (advSettingClickCount == 5) {
                    // Nothing here hides the entry again, so it stays visible until the page is
                    // recreated.
                    binding.tvAdvSetting.visible()
                    advSettingClickCount = 0
                }
            } else {
                advSettingClickCount = 1
            }
            
            lastAdvSettingClickTime = currentTime
        }
        
        // 为tv_adv_setting添加点击Intent跳转事件
        binding.tvAdvSetting.singleClick {
            startActivity(Intent(this, AdvSettingActivity::class.java))
        }
    }

}
