/*
 * Runs the phone-number and SMS-code login screen. A logged-in user goes straight to the main
 * screen; anyone else sees the agreement text and, until they accept, a protocol dialog. The code
 * button asks the view model for an SMS code. When it succeeds, the activity keeps the returned
 * vcid and sends message 1 to authCodeHandler, which starts a 60-second resend countdown driven by
 * timerHandler and timerRunnable through the shared time field. The login button checks the form
 * and sends phone, countryCode, code and vcid to the view model. It then routes on the result code
 * to the main screen or to the registration screen.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.checkForProxyOrVpn
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.core.log.ZKLog
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.SMSResultData
import com.dranerio.home.databinding.ActivityLoginPhoneBinding
import com.dranerio.home.ui.dialog.ProtocolDialog
import com.dranerio.home.ui.viewmodel.LoginViewModel
import com.dranerio.home.utils.SoftHideKeyBoardUtil
import com.dranerio.home.utils.YUtils

/**
 * 手机号验证码登录
 */
class LoginPhoneActivity : ZKBaseActivity<ActivityLoginPhoneBinding, LoginViewModel>() {

    /**
     * clickCount, lastClickTime and CLICK_INTERVAL are used only by setDetect to count taps on
     * ivTop that come less than one second apart.
     */
    private var clickCount = 0
    private var lastClickTime: Long = 0
    private var timerHandler: Handler? = null
    /**
     * Filled from the SMS response and sent back unchanged with the login request. It stays empty
     * if login is tried before any code has been fetched.
     */
    var vcid = ""
    /**
     * Dialing prefix without the plus sign. It defaults to 86, is replaced by
     * CountryCodeActivity's result, and is passed to both the SMS and login calls.
     */
    private var countryCode = "86"
    private val CLICK_INTERVAL: Long = 1000
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SoftHideKeyBoardUtil.assistActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A countdown still running stops with the screen.
        timerHandler?.removeCallbacks(timerRunnable)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login_phone
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
        // The saved isLogin flag is written by loginSuccess, so a returning user skips this screen
        // entirely.
        val isLogin = SPUtils.getBooleanSp("isLogin", false)
        if (isLogin){
            startActivity(Intent(this, SQMainActivity::class.java))
            finish()
        }else{
            initProtocol()
            val agreeProtocol = SPUtils.getBooleanSp("agreeProtocol")
            if (!agreeProtocol) {
                showProtocolDialog()
            }
        }
    }

    private fun initProtocol() {
        // Span offsets index this exact string: characters 8 to 11 are 用户协议 and 13 to 16 are 隐私政策,
        // with the & at 12 left out of both. Changing the text means recomputing the 8/12 and
        // 13/17 ranges.
        val protocolText = "我已经阅读并同意用户协议&隐私政策"
        val spanString = SpannableStringBuilder(protocolText)
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                goWebActivity("https://assets.example/html/UserAgreement.html","用户协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(applicationContext, R.color.color_007AFF)
                ds.isUnderlineText = true
            }
        }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                goWebActivity("https://assets.example/html/PrivacyAgreement.html","隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(applicationContext, R.color.color_007AFF)
                ds.isUnderlineText = true
            }
        }, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, so
        // the links would not open.
        binding.tvProto.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProto.text = spanString
    }

    private fun showProtocolDialog(){
        val dialog = ProtocolDialog(this)
        // Cancel closes the whole login screen. Accept stores agreeProtocol so the dialog is not
        // shown again on later launches, then runs the application's deferred initialisation.
        dialog.onClickBottomListener = object : ProtocolDialog.OnClickBottomListener {
            override fun onCancelClick() {
                dialog.dismiss()
                finish()
            }
            override fun onPositiveClick() {
                dialog.dismiss()
                SPUtils.putBooleanSp("agreeProtocol", true)
                //初始化友盟
                ZKBaseApplication.mInstance.initUmeng()
            }
            override fun onClickUserProtocol() {
                goWebActivity("https://assets.example/html/UserAgreement.html","用户协议")
            }
            override fun onClickPrivacyProtocol() {
                goWebActivity("https://assets.example/html/PrivacyAgreement.html","隐私政策")
            }
        }
        dialog.show()
    }

    fun goWebActivity(url:String,title:String){
        startActivity(Intent(this@LoginPhoneActivity, CommonWebActivity::class.java).putExtra("url",url).putExtra("title",title))
    }

    override fun initViewObservable() {
        // The button is disabled as soon as it is tapped. Validation failures in getSms and SMS
        // failures re-enable it after 3 s, and a successful send hands it to the countdown
        // instead.
        binding.btnCode.singleClick {
            getSms()
            binding.btnCode.isEnabled=false
        }
        binding.btnLogin.singleClick {
            login()
        }
        binding.tvCode.singleClick {
            val intent = Intent(this@LoginPhoneActivity, CountryCodeActivity::class.java)
            // Request code 1001 is the one onActivityResult checks before reading the chosen code.
            startActivityForResult(intent,1001)
        }

        binding.ivTop.setOnClickListener {
            setDetect()
        }
    }

    /**
     * 连续快速点击5次后允许使用代理
     */
    private fun setDetect() {
        // Example: taps at 0, 400, 800, 1200 and 1600 ms give counts 1, 2, 3, 4, 5. On the fifth,
        // proxies_allowed is saved and the count drops to 0. Any gap of 1000 ms or more restarts
        // the count at 1.
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < CLICK_INTERVAL) {
            clickCount++
            if (clickCount == 5) {
                SPUtils.putBooleanSp("proxies_allowed", true)
                clickCount = 0
            }
        } else {
            clickCount = 1
        }
        lastClickTime = currentTime
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==1001&&resultCode== RESULT_OK){
            // A result without a code extra turns countryCode into the text "null", because
            // toString is applied to a null String.
            countryCode = data?.getStringExtra("code").toString()
            binding.tvCode.text = "+$countryCode"
        }
    }

    override fun onCreateObserver() {
        //获取验证码
        observeState(viewModel.smsData) {
            onSuccess {
                dismissDialog()
                // A missing data or vcid in the JSON likewise becomes the string "null" here.
                // Message 1 is routed by MyHandler to startTimer.
                val smsResultData = Gson().fromJson(it, SMSResultData::class.java)
                vcid = smsResultData?.data?.vcid.toString()
                authCodeHandler.obtainMessage(1, "").sendToTarget()
            }
            onFailed {
                dismissDialog()
                // Re-enables the code button 3 s after a failed request, so the user can retry.
                val handler = Handler()
                handler.postDelayed({
                   binding.btnCode.isEnabled = true
                }, 3000)
                toast("获取验证码失败")
                ZKLog.e("requestError" + "=" + it.message)
            }
        }
    }

    /**
     *获取验证码
     */
    private fun getSms() {
        val phoneNumber = binding.etPhone.text.toString()
        if (TextUtils.isEmpty(phoneNumber)) {
            toast("手机号不能为空")
            val handler = Handler()
            handler.postDelayed({
               binding.btnCode.isEnabled = true
            }, 3000)
            return
        }
        // Only the length is checked, exactly 11 characters, whatever countryCode is selected.
        if (phoneNumber.length != 11) {
            toast("请输入正确的手机号码")
            val handler = Handler()
            handler.postDelayed({
               binding.btnCode.isEnabled = true
            }, 3000)
            return
        }
        // The outcome comes back through the smsData observer set up in onCreateObserver, not from
        // this call.
        viewModel.getSmsCode(mContext, phoneNumber,countryCode)
    }

    /**
     *登录
     */
    private fun login() {
        // The checks run in order and stop at the first failure, so agreement, phone, code and
        // proxy state are all checked before the loading dialog appears.
        if (!binding.btnCheck.isChecked) {
            toast("请先勾选同意用户协议&隐私政策")
            return
        }
        val phoneNumber = binding.etPhone.text.toString()
        if (phoneNumber.isEmpty()) {
            toast("请输入手机号")
            return
        }
        if (phoneNumber.length != 11) {
            toast("请输入正确的手机号码")
            return
        }
        val authCode = binding.etCode.text.toString()
        if (authCode.isEmpty()) {
            toast("请输入验证码")
            return
        }
        if(checkForProxyOrVpn()){
            toast("请关闭代理后重试")
            return
        }
        showDialog()
        viewModel.phoneLogin(phoneNumber,countryCode,authCode, vcid,{
            dismissDialog()
            // 200 logs the user in fully. 201 stores the phone and sid but not isLogin and opens
            // registration, leaving this screen on the back stack. Any other code is shown as a
            // wrong verification code.
            when (it.code) {
                200 -> {
                    //登录成功
                    loginSuccess(it.data)
                }
                201 -> {
                    //登录成功未完善信息
                    SPUtils.putStringSp("PhoneNumber", binding.etPhone.text.toString())
                    // The sid is stored with a "sid=" prefix, the same form loginSuccess writes.
                    SPUtils.putStringSp("sid", "sid=${it.data}")
                    var msg=it.msg
                    if (msg.isEmpty()){
                        msg="请完成个人信息"
                    }
                    toast(msg)
                    startActivity(Intent(this@LoginPhoneActivity, RegisterInfoActivity::class.java))
                }
                else -> {
                    toast("验证码错误")
                }
            }
        },{
            dismissDialog()
            var msg=it.errorMsg
            if (msg.isEmpty()){
                msg="登录失败,请重试"
            }
            toast(msg)
        })
    }

    /**
     * 登录成功
     */
    private fun loginSuccess(sid:String){
        //保存登录状态
        SPUtils.putBooleanSp("isLogin", true)
        SPUtils.putStringSp("PhoneNumber", binding.etPhone.text.toString())
        SPUtils.putStringSp("sid", "sid=${sid}")
        // finish removes the login screen, so Back from the main screen does not return here.
        startActivity(Intent(this@LoginPhoneActivity, SQMainActivity::class.java))
        finish()
    }

    /**
     * Seconds left in the resend countdown. It is shared by startTimer, timerRunnable and the
     * resend listener set in resetTimer.
     */
    private var time = 60
    /**
     * Message 1 starts the countdown and message 2 resets it; other codes are ignored.
     */
    val authCodeHandler: MyHandler = MyHandler()
    /**
     * 定时器
     */
    private val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                // Trace: startTimer lowers time from 60 to 59, so the first tick shows "59s重发".
                // Each tick shows the value, reschedules itself one second later and decrements.
                // After "1s重发", time is 0, the label becomes "重发" and resetTimer stops the loop.
                if (time > 0) {
                    binding.btnCode.isEnabled = false
                    binding.btnCode.text = "${time}s重发"
                    timerHandler!!.postDelayed(this, 1000)
                    time -= 1
                } else {
                    binding.btnCode.text = "重发"
                    resetTimer()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun resetTimer() {
        binding.btnCode.isEnabled = true
        // This replaces the singleClick listener set in initViewObservable, so later resends go
        // through this handler. It sets time back to 60 for the next countdown.
        binding.btnCode.setOnClickListener {
            try {
                getSms()
                time = 60
                if (YUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                binding.btnCode.isEnabled = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Drops any pending tick so the runnable does not keep rescheduling after the reset.
        timerHandler!!.removeCallbacks(timerRunnable)
    }

   fun startTimer() {
       try {
           if (timerHandler == null) {
               timerHandler = Handler()
           }
           // The decrement here is why the first label shows 59 rather than 60. removeCallbacks
           // keeps a repeated start from running two countdowns at once.
           time -= 1
           timerHandler!!.removeCallbacks(timerRunnable)
           timerHandler!!.postDelayed(timerRunnable, 1000)
       } catch (e: Exception) {
           e.printStackTrace()
       }
   }

    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    startTimer()
                }
                2 -> {
                    resetTimer()
                }
            }
        }
    }

}
