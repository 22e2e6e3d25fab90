/*
 * Full-window prompt with two buttons: one closes it and the other opens RenewalActivity.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Bundle
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityDialogSevenBinding
import com.dranerio.home.ui.viewmodel.HomeViewModel

class DialogSevenActivity : ZKBaseActivity<ActivityDialogSevenBinding, HomeViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_dialog_seven
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        // Lets the layout draw behind the status bar, so the prompt covers the whole window.
        ZKStatusBarUtil.setTransparentForWindow(this)
        binding.ivFinish.setOnClickListener {
            finish()
        }
        binding.ivBuy.setOnClickListener {
            // The prompt finishes right after starting renewal, so pressing back from
            // RenewalActivity skips it and returns to the screen that opened it.
            startActivity(Intent(mActivity, RenewalActivity::class.java))
            finish()
        }
    }
}
