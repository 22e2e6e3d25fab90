/*
 * Feedback form that rejects an empty description. Otherwise it shows a loading dialog for 300 ms,
 * then confirms with a toast and closes. The entered text is only checked for length here.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import android.os.Handler
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityFeedbackBinding
import com.dranerio.home.ui.viewmodel.HomeViewModel

class FeedbackActivity : ZKBaseActivity<ActivityFeedbackBinding, HomeViewModel>() {


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_feedback
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        ZKStatusBarUtil.setDarkMode(this)
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        initView()
    }

    private fun initView() {
        binding.tvTitle.text = "反馈&投诉"
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.commitImage.setOnClickListener {
            commitFeedback()
        }
    }

    private fun commitFeedback() {
        // length() counts characters, so input made only of whitespace passes this check.
        if (binding.textInput.length() == 0) {
            "问题描述不能为空，请填写后再提交".toast()
            return
        }
        showDialog()
        // 提交成功后执行退出该页面操作
        Handler().postDelayed(Runnable {
            dismissDialog()
            "提交成功".toast()
            finish()
        }, 300)
    }

}
