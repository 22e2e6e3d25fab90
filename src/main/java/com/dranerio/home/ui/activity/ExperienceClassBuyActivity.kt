/*
 * Purchase page with a white status bar and a titled top bar; its buy button opens
 * RenewalActivity.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityExperienceClassBuyBinding
import com.dranerio.home.ui.viewmodel.HomeViewModel

class ExperienceClassBuyActivity : ZKBaseActivity<ActivityExperienceClassBuyBinding, HomeViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_experience_class_buy
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        // Calls the base initData first, so the status-bar colour and title set below are applied
        // after it.
        super.initData()
        ZKStatusBarUtil.setDarkMode(mActivity)
        ZKStatusBarUtil.setColor(mActivity, Color.WHITE)
        val titleBar = binding.baseTitleBar
        titleBar.baseTvTitle.text = "适趣拼音"
        titleBar.baseIvBack.singleClick {
            finish()
        }
        binding.ivBuy.singleClick {
            // Unlike the buy button in DialogSevenActivity, this one leaves the page open, so back
            // from RenewalActivity returns here.
            startActivity(Intent(this, RenewalActivity::class.java))
        }
    }

}
