/*
 * Shows the signed-in account's phone number with its middle digits masked, and offers two
 * actions, logging out and cancelling the account, each behind a two-button confirmation dialog.
 * Both actions end in outLogin, which clears the stored login data and restarts the app at the
 * phone login screen.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityAccountBinding
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.viewmodel.HomeViewModel

/**
 * 账号管理页
 */
class AccountActivity : ZKBaseActivity<ActivityAccountBinding, HomeViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_account

    override fun initVariableId() = BR.viewModel

    override fun initData() {
        initView()
        initEvent()
        initBar()
    }

    private fun initBar() {
        //修改状态栏文字颜色
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
    }

    private fun initView() {
        val userBean = SPUtils.getUserBean()
        // With no stored user or phone number the field stays empty.
        val phone = userBean?.phoneNumber.orEmpty()

        // 隐藏手机号中间四位; a number too short for that is shown as it is
        val maskedPhone = if (phone.length >= 7) phone.replaceRange(3, 7, "****") else phone

        // For 13812345678, replaceRange(3, 7) replaces the characters at indices 3 to 6, giving
        // 138****5678.
        binding.tvAccountPhone.text = maskedPhone
        binding.titleBar.findViewById<TextView>(R.id.title).text = "账号管理"
        binding.titleBar.findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }
        // btnRight is looked up on the whole activity rather than on titleBar. It is made visible,
        // relabelled and wired to cancelAccount.
        findViewById<TextView>(R.id.btnRight).apply {
            visible()
            text = "注销"
            singleClick { cancelAccount() }
        }
    }

    /**
     * 点击事件
     */
    private fun initEvent() {
        binding.tvAccountLogout.singleClick {
            // The left button confirms the logout. The right button only closes the dialog.
            TwoBtnDialog(this,
                content = "确定要退出吗？",
                leftText = "确定",
                rightText = "取消",
                leftClick = { outLogin() },
                rightClick = { it.dismiss() }).show()
        }
    }

    /**
     * 注销
     */
    private fun cancelAccount() {
        // Only the confirm action is given, and it sends the cancellation request.
        // viewModel.cancelAccount takes a response callback and an error callback.
        TwoBtnDialog(this,
            content = "确定要注销该账号吗？",
            leftClick = {
                viewModel.cancelAccount({
                    // Only responseCode 0 counts as success. Any other code shows the server
                    // message, or a fallback text when that message is empty.
                    if (it.responseCode == 0) {
                        toast("注销成功")
                        outLogin()
                    } else {
                        toast(it.responseMsg.ifEmpty { "注销失败" })
                    }
                }, {
                    // A failed request shows its error message, or the same fallback when the
                    // message is empty.
                    toast(it.errorMsg.ifEmpty { "注销失败" })
                })
            }).show()
    }

    /**
     * 退出登录
     */
    fun outLogin() {
        // The stored user, the session id and the login flag are removed before the login screen
        // is started.
        SPUtils.remove("USER")
        SPUtils.remove("sid")
        SPUtils.remove("isLogin")
        val intent = Intent(this, LoginPhoneActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK removes every activity in the
        // current task. Pressing back on the login screen therefore cannot return to the signed-in
        // pages.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        startActivity(intent)
        finish()
    }
}
