/*
 * Settings screen with links to the privacy page, logged-in devices, account security, feedback
 * and an update check. initData first loads any cached update info from shared preferences into
 * updateInfo and shows a badge when it is newer than the installed build. The check-update click
 * later reuses that cached value and makes no new request, so setUpdate has to run before the
 * click handlers can give a right answer.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.azhon.appupdate.util.ApkUtil
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKGsonUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.UpdateInfo
import com.dranerio.home.databinding.ActivitySettingBinding
import com.dranerio.home.ui.viewmodel.SettingViewModel
import com.dranerio.home.utils.CommonUtils

class SettingActivity : ZKBaseActivity<ActivitySettingBinding, SettingViewModel>() {

    /**
     * Stays null when nothing is cached, the cached text is blank, or it fails to parse. In each
     * case the update check reports the app as current.
     */
    private var updateInfo: UpdateInfo? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_setting
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        setUpdate()
        initEvents(binding)

        ZKStatusBarUtil.setTransparentForWindow(this)
        initBarAndState()
    }



    private fun initBarAndState(){
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
        // The title bar is an included layout, so its title and back button are found by id.
        binding.titleBar.findViewById<TextView>(R.id.title).text ="设置"
        binding.titleBar.findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }
    }

    private fun initEvents(binding: ActivitySettingBinding) {


        //隐私政策
        binding.tvSettingProtocol.singleClick {
            //隐私协议
            goWebActivity(
                "https://static.example/web/html/PrivacyAgreement.html",
                "隐私政策"
            )
        }

        //登录的设备
        binding.tvSettingDevice.singleClick {
            startActivity(
                Intent(mContext, DevicesInfoActivity::class.java)
            )
        }

        //账号安全
        binding.tvSettingAccount.singleClick {
            startActivity(
                Intent(mContext, AccountActivity::class.java)
            )
        }

        //检查更新
        binding.tvSettingCheck.singleClick {
            checkUpdate()
        }


        binding.tvFeedBack.singleClick {
            startActivity(
                Intent(mContext, FeedbackActivity::class.java)
            )
        }

    }

    private fun checkUpdate() {
        val info = updateInfo
        if (info == null) {
            toast("已经是最新版了")
        } else {
            val versionCode = ApkUtil.getVersionCode(this)
            // Updates only when the cached code is strictly higher, for example installed 5 and
            // cached 6 starts the update, while 6 and 6 shows the up-to-date toast.
            if (versionCode < info.versionCode) {
                CommonUtils.startUpdate(this, info)
            } else {
                toast("已经是最新版了")
            }

        }
    }

    private fun setUpdate() {
        val infoJson = SPUtils.getStringSp("updateInfo")

        // A missing or blank entry under key updateInfo means there is no known update.
        val info: UpdateInfo? = if (infoJson.isNullOrBlank()) {
            null
        } else {
            try {
                ZKGsonUtils.getGsonInstance().fromJson(infoJson, UpdateInfo::class.java)
            } catch (ignore: Exception) {
                null
            }

        }
        updateInfo = info

        if (info != null) {
            // The tip and red dot are only ever shown here, never hidden, so they stay hidden
            // unless a newer version is cached.
            if (ApkUtil.getVersionCode(this) < info.versionCode) {
                binding.tvVersionTip.visible()
                binding.viewRedPoint.visible()
            }
        }
    }


    /**
     * The web screen receives the page address and its title as the extras url and title.
     */
    private fun goWebActivity(url: String, title: String) {
        startActivity(
            Intent(this, CommonWebActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
        )
    }
}
