/*
 * Lets the user pick a country or area code and returns the choice to the caller. initData sets up
 * a white title bar, asks LoginViewModel for the list, and builds a linear BRV adapter for
 * AreaCode rows. When countryListData succeeds, the list fills the adapter. Tapping a row returns
 * its countryCode as the "code" extra with RESULT_OK and closes the screen, so the caller has to
 * start this screen for a result.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.AreaCode
import com.dranerio.home.databinding.ActivityCountryCodeBinding
import com.dranerio.home.ui.viewmodel.LoginViewModel

class CountryCodeActivity : ZKBaseActivity<ActivityCountryCodeBinding, LoginViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_country_code
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        ZKStatusBarUtil.setDarkMode(this)
        binding.titleView.llTop.setBackgroundColor(Color.WHITE)
        binding.titleView.flTitle.setBackgroundColor(Color.WHITE)
        binding.titleView.tvTitle.text ="选择国家和地区"
        binding.titleView.btnBack.setOnClickListener { finish() }
        // The list request is sent before the adapter is built. This works because results are
        // only read through the observer set up below, after setup has returned the adapter.
        viewModel.getCountryList()
        val adapter = binding.mRv.linear()
            .setup {
                addType<AreaCode>(R.layout.item_area_code)

                onBind {
                    val model = getModel<AreaCode>()
                    findView<TextView>(R.id.text_area).text = model.name
                    findView<TextView>(R.id.text_code).text = model.countryCode
                    // This listener is set again on every bind, so a recycled row always returns
                    // the model it is currently showing.
                    findView<RelativeLayout>(R.id.rlItem).singleClick {
                        val intent = Intent()
                        intent.putExtra("code",model.countryCode)
                        setResult(RESULT_OK,intent)
                        finish()
                    }
                }
            }
        observeState(this,viewModel.countryListData) {
            onSuccess {
                // Assigning models replaces the whole list shown by the adapter.
                adapter.models = it
            }
        }

    }


}
