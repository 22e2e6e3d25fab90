/*
 * Collects a nickname, an age, a sex and a time zone for registration, then sends them through
 * LoginViewModel.register. Submit checks the nickname, then the picked age, then the agreement
 * checkbox. It converts the age into a birthday string and chooses an avatar URL from sex.
 * Time-zone data arrives in two stages: one country request, then one city request per country.
 * City answers fill the parallel lists newCountryList and cityList, which feed the two-level
 * picker. A successful registration stores the login flag and sid, opens TestAudioActivity and
 * closes this screen.
 */
package com.dranerio.home.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.databinding.ActivityRegisterInfoBinding
import com.dranerio.home.ui.viewmodel.LoginViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RegisterInfoActivity : ZKBaseActivity<ActivityRegisterInfoBinding, LoginViewModel>() {

    /**
     * Stays 0 until an age is picked, and is overwritten by setAge.
     */
    private var age: Int = 0
    /**
     * Starts at 2, the value the ivGirl tap sets, so submitting without tapping either image sends
     * 2 with the girl avatar URL.
     */
    private var sex: Int = 2
    /**
     * Zone countries from countryData in answer order; used only to request cities and for
     * logging, and appended again on each further success.
     */
    val countryList: MutableList<String> = arrayListOf()
    /**
     * First-level picker items: countries in the order their city answers arrive, each name at
     * most once.
     */
    val newCountryList: MutableList<String> = arrayListOf()
    /**
     * cityList[i] holds the city names belonging to newCountryList[i].
     */
    val cityList: MutableList<MutableList<String>> = arrayListOf()

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return com.dranerio.home.R.layout.activity_register_info
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setDarkMode(this)
        ZKStatusBarUtil.setColor(this, resources.getColor(com.dranerio.home.R.color.white))
        binding.baseTitleBar.tvTitle.text = "注册信息"
        binding.baseTitleBar.btnBack.singleClick {
            finish()
        }
        binding.baseTitleBar.flTitle.setBackgroundColor(Color.WHITE)

        initProtocol()

        //选择年龄
        binding.flSelect.singleClick {
            showTimePicker()
        }

        //选择时区
        viewModel.getTimeZoneCountry()
        binding.spTimeSelect.singleClick {
            showAreaPickerView()
        }

        binding.ivBoy.singleClick {
            sex = 1
            binding.ivBoy.setBackgroundResource(com.dranerio.home.R.drawable.ic_boy_selected)
            binding.ivGirl.setBackgroundResource(com.dranerio.home.R.drawable.ic_girl_unselected)
        }
        binding.ivGirl.singleClick {
            sex = 2
            binding.ivBoy.setBackgroundResource(com.dranerio.home.R.drawable.ic_boy_unselected)
            binding.ivGirl.setBackgroundResource(com.dranerio.home.R.drawable.id_girl_selected)
        }

        binding.btnSubmit.singleClick {
            // The checks run in order and the first failure shows its toast and stops, so only one
            // message appears per tap.
            if (binding.etName.text.isNullOrEmpty()) {
                toast("请输入昵称")
                return@singleClick
            }
            // tvEdit is filled only by setAge, so an empty value means no age was picked.
            if (binding.tvEdit.text.isNullOrEmpty()) {
                toast("请选择年龄")
                return@singleClick
            }
            if (!binding.checkBox.isChecked){
                toast("请先勾选同意适趣拼音使用协议")
                return@singleClick
            }
            // Any sex other than 1 takes the girl avatar.
            if (sex == 1) {
                goRegister("https://cdn.example/boy.png")
            } else {
                goRegister("https://cdn.example/girl.png")
            }
        }

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires whenever the length becomes exactly 8, whether by typing the eighth
                // character or deleting from 9 down to 8; it does not trim the text.
                if (s!=null&&s.length == 8){
                    toast("昵称最多不能超过8个字~")
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        //注册
        observeState(viewModel.registerData) {
            onSuccess {
                toast("登录成功")
                // The sid is stored with a "sid=" prefix, so a value abc is saved as "sid=abc".
                SPUtils.putBooleanSp("isLogin", true)
                SPUtils.putStringSp("sid","sid=${it}")
                startActivity(Intent(this@RegisterInfoActivity, TestAudioActivity::class.java))
                // Finishing removes this screen, so back from TestAudioActivity does not return to
                // it.
                finish()
            }
            onFailed {
                // An empty server message falls back to the default failure text.
                toast(it.errorMsg.ifEmpty { "注册失败" })
            }
        }

        observeState(viewModel.countryData) {
            onSuccess {
                it.forEach { bean ->
                    countryList.add(bean.zoneCountry)
                }
                // One getTimeZoneCity call per country; their answers may come back in any order,
                // which is why newCountryList is rebuilt from the answers rather than taken from
                // countryList.
                countryList.forEach {
                    viewModel.getTimeZoneCity(it)
                }
            }
        }

        observeState(viewModel.cityData) {
            onSuccess {
                val list: MutableList<String> = arrayListOf()
                val countries = newCountryList.size
                it.forEach { bean ->
                    list.add(bean.zoneCity)
                    if (!newCountryList.contains(bean.zoneCountry)) {
                        newCountryList.add(bean.zoneCountry)
                    }
                }
                // A city success appends its list only with the new country it brings (none for an
                // empty answer or a country already recorded). setArea reads cityList[i] alongside
                // newCountryList[i], so the two lists grow in step here.
                if (newCountryList.size > countries) cityList.add(list)
            }
        }
    }

    private fun showTimePicker() {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        // Only the year column is shown, labelled as an age, and the picked year number becomes
        // the age in setAge. The allowed range is therefore years 0 to 30.
        startDate.set(Calendar.YEAR, 0)
        endDate.set(Calendar.YEAR, 30)

        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                this.setAge(date)
            })
            .setItemVisibleCount(10)
            .setType(booleanArrayOf(true, false, false, false, false, false))
            .setRangDate(startDate, endDate)
            .setLabel("岁", "", "", "", "", "")
            .setCancelColor(Color.parseColor("#333333"))
            .setSubmitColor(Color.parseColor("#333333"))
            .setTitleBgColor(Color.WHITE)
            .setTitleText("年龄")
            .build()
        pvTime.show()  //弹出时间选择器
    }

    private fun showAreaPickerView() {
        val pOptions = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                this.setArea(options1, options2)
            })

            .setItemVisibleCount(10)
            .setCancelColor(Color.parseColor("#333333"))
            .setSubmitColor(Color.parseColor("#333333"))
            .setTitleBgColor(Color.WHITE)
            .setTitleText("选择时区")
            .build()

        Log.d("=====log======", "showAreaPickerView:" + countryList + "\n" + cityList + " ")
        // The picker reports the country index as options1 and the city index within that country
        // as options2.
        pOptions.setPicker(newCountryList, cityList)//添加数据源
        // The first-level selection is looked up by name in newCountryList, the list shown.
        pOptions.setSelectOptions(newCountryList.indexOf("中国"))
        pOptions.show()
    }

    private fun setArea(options1: Int, options2: Int) {
        // options1 indexes both lists, and options2 indexes the city list of that country; before
        // the cities arrive there is nothing to choose.
        if (options1 !in cityList.indices) return
        // With newCountryList = [X] and cityList = [[A, B]], picking (0, 1) shows "X B" followed
        // by the time suffix.
        binding.spTimeSelect.setText("${newCountryList[options1]} ${cityList[options1][options2]}时间")
    }

    private fun initProtocol() {
        val protocolSpannable =
            SpannableStringBuilder("同意接受通知和《适趣拼音使用协议》")
        // The 17-character text puts the opening bracket at index 7 and the closing one at 16, so
        // the span from 7 (inclusive) to 17 (exclusive) covers the bracketed agreement title.
        protocolSpannable.setSpan(
            object : ClickableSpan() {

                override fun onClick(widget: View) {
                    goWebActivity(
                        "https://docs.example/web/html/UserAgreement.html",
                        "用户协议"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color =
                        ContextCompat.getColor(applicationContext, com.dranerio.home.R.color.color_FFD101)
                    ds.isUnderlineText = true
                }
            },
            7, 17,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.text = protocolSpannable
    }

    /**
     * 跳转  webActivity
     */
    private fun goWebActivity(url: String,title:String) {
        // The web screen receives the page and its title as the extras "url" and "title".
        startActivity(Intent(this, CommonWebActivity::class.java).putExtra("url", url).putExtra("title",title))
    }

    private fun goRegister(headerUrl: String) {
        val birthday = calculateBirthday()
        // The nickname is sent as typed; its only check here is non-empty.
        viewModel.register(binding.etName.text.toString(), birthday, headerUrl, sex)
    }

    private fun calculateBirthday(): String {
        val calendar = Calendar.getInstance()
        // Only the year shifts: with age 7, the birthday is today's month and day seven years
        // earlier. An age that was never picked stays 0 and gives today's date.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age)
        // No locale is passed, so the default locale formats the digits.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(calendar.time)

    }


    /**
     * 选择年龄
     */
    private fun setAge(date: Date) {
        val format = SimpleDateFormat("yyyy", Locale.getDefault())
        val year = format.format(date)
        binding.tvEdit.setTextColor(Color.parseColor("#333333"))
        // A picked year 7 formats as "0007" and trims to "7". An all-zero string trims to empty
        // and becomes 0, so parseInt never receives an empty string.
        age = Integer.parseInt(year.trimStart('0').ifEmpty { "0" })
        binding.tvEdit.text = "${age}岁"
    }

    override fun onBackPressed() {
        // Back reports RESULT_OK to the caller; the title bar's back button calls finish() without
        // setting a result.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
