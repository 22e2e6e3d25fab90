/*
 * Shows a web page in a bare screen: initData makes the status bar transparent with dark icons,
 * sets the title from the "title" extra, makes back call finish, and loads the "url" extra.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import android.webkit.WebViewClient
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityCommonWebBinding
import com.dranerio.home.ui.viewmodel.HomeViewModel

/**
 * 网页页：显示 intent 传入的 url，标题为 title
 */
class CommonWebActivity : ZKBaseActivity<ActivityCommonWebBinding, HomeViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_common_web

    override fun initVariableId() = BR.viewModel

    override fun initData() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
        // A missing "title" extra shows an empty title instead of failing.
        binding.titleBar.baseTvTitle.text = intent.getStringExtra("title").orEmpty()
        binding.titleBar.baseIvBack.setOnClickListener { finish() }
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }
}
