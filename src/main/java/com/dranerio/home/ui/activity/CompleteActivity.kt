/*
 * Shows the completion screen for an article whose id arrives in the launching intent. It requests
 * that article's level to learn the book title used in share text. The read button either goes to
 * the star results page or simply closes, depending on the isFromGameFragment extra. The share
 * button opens a WeChat dialog that sends a web page link built from the intent's recordingId.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityCompleteBinding
import com.dranerio.home.ui.dialog.WxShareDialog
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.ShareToWxUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

/**
 * 完成页
 */
class CompleteActivity : ZKBaseActivity<ActivityCompleteBinding, HomeViewModel>() {
    /**
     * Stays 0 when the intent has no articleId, and 0 is still passed to getLevel.
     */
    private var articleId = 0
    private var isFromGameFragment = false

    @JvmField
    var bookTitle = ""

    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_complete

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        ZKStatusBarUtil.setDarkMode(this)

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        articleId = intent.getIntExtra("articleId", 0)
        isFromGameFragment = intent.getBooleanExtra("isFromGameFragment", false)

        viewModel.getLevel(articleId)
        // bookTitle fills in asynchronously. Sharing before the level loads leaves the book name empty
        // in the share text.
        observeState(viewModel.levelBean) {
            onSuccess {
                bookTitle = it.article.title
            }
        }

        binding.ivRead.singleClick {
            // From the game flow, the star page opens with a fixed star count of 3 before this
            // screen closes. Otherwise the screen only closes.
            if (isFromGameFragment) {
                startActivity(
                    Intent(mActivity, StarDataActivity::class.java)
                        .putExtra("articleId", articleId)
                        .putExtra("star", 3)
                )
                finish()
            } else {
                finish()
            }
        }

        binding.ivShare.singleClick {
            showShareDialog()
        }
    }

    private fun showShareDialog() {
        WxShareDialog(
            context = this,
            onFriendClick = { shareWxWeb(false) },
            onMomentClick = { shareWxWeb(true) }
        ).show()
    }

    private fun shareWxWeb(isCircle: Boolean) {
        // recordingId is read when sharing happens. substringBefore(".") keeps the text before the
        // first dot, so "abc.mp3" becomes "abc", and text with no dot is kept whole.
        val recordingId = intent.getStringExtra("recordingId")
        val url =
            "https://app.example/pinyin/page/recording.html?recordingId=${recordingId?.substringBefore(".")}"

        // isCircle chooses the WeChat timeline scene. Otherwise the link goes to a chat session.
        ShareToWxUtils.shareWebToWx(
            this,
            if (isCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession,
            url,
            "",
            "这是${SPUtils.getUserBean()?.nickName}录制的绘本《$bookTitle》，快来听一听吧！",
            "适趣拼音，因为适合所以有趣，真正做到因材施教！"
        )
    }
}
