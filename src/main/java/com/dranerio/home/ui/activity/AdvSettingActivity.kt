/*
 * Holds a single switch for the closeHandwrittenA option. The switch starts from the value saved
 * in SPUtils, and each change is written back and passed to PinyinUtils, so the saved value and
 * the running setting change together.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.AdvSettingActivityBinding
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.PinyinUtils

/**
 *@des 高级设置页面
 */
class AdvSettingActivity : ZKBaseActivity<AdvSettingActivityBinding, HomeViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.adv_setting_activity

    override fun initVariableId() = BR.viewModel

    override fun initData() {
        ZKStatusBarUtil.setDarkMode(mActivity)
        ZKStatusBarUtil.setColor(mActivity, resources.getColor(R.color.white))

        val bindView = binding
        bindView.baseTopBar.baseTvTitle.text = "高级设置"

        bindView.baseTopBar.baseIvBack.singleClick { finish() }

        initViewData(bindView)
    }

    private fun initViewData(viewBinding: AdvSettingActivityBinding) {
        // When nothing has been saved yet, the switch reads as off.
        val closeHandwrittenA = SPUtils.getBooleanSp("closeHandwrittenA", false)
        // The checked state is restored before the listener is attached. Showing the saved value
        // therefore neither saves it again nor calls PinyinUtils.
        viewBinding.switchCloseHandwrittenA.isChecked = closeHandwrittenA

        // Each toggle saves the new value first and then applies it to PinyinUtils.
        viewBinding.switchCloseHandwrittenA.setOnCheckedChangeListener { buttonView, isChecked ->
            SPUtils.putBooleanSp("closeHandwrittenA", isChecked)
            PinyinUtils.setCloseHandwrittenA(isChecked)
        }
    }
}
