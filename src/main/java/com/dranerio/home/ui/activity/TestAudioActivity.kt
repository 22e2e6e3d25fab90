/*
 * Shows a bundled guide video before the pinyin test and lets the user take the test, skip it, or
 * back out. initData sets the video source, onResume starts playback and onStop pauses it, and the
 * back-button dialog also pauses and resumes it. Both skip paths set the "is_without_standard"
 * preference, post the word lists through the view model, and open SQMainActivity.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.WordData
import com.dranerio.home.databinding.ActivityTestAudioBinding
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.viewmodel.HomeViewModel

class TestAudioActivity: ZKBaseActivity<ActivityTestAudioBinding, HomeViewModel>() {
    private val knowWords: MutableList<String> = mutableListOf() //测一测得到的认识的词
    private var unKnownWords:MutableList<String> = mutableListOf() //测一测得到的不认识的词
    private var wordsAll: List<WordData>? = null

    private var mFromRegister = false

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_test_audio

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        //典型的沉浸式写法
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)

        initTitle()
        // The android.resource URI built from the package name and raw resource id points the
        // VideoView at the file packaged in the app; playback only begins later in onResume.
        binding.videoView.setVideoURI(Uri.parse("android.resource://$packageName/${R.raw.test_guide_audio}"))
    }

    override fun initViewObservable() {

        binding.titleBar.btnBack.singleClick {
            //弹窗提示
            binding.videoView.pause()
            // The video is paused before the dialog opens so it does not keep playing behind it.
            // "Later" skips the test and clears the task, so Back from the main screen cannot
            // return here. "Got it" dismisses the dialog and resumes the video.
            TwoBtnDialog(
                this,
                dogImageType = DogFace.DEFAULT,
                title = "提示",
                content = "完成\"拼音测试\"后你才能去阅读哟~",
                leftText = "稍后测",
                rightText = "知道啦",
                leftClick = {
                    SPUtils.putBooleanSp("is_without_standard",true)
                    commitTestResult()
                    //跳转到主页面,标记点击直接跳过测试逻辑
                    startActivity(
                        Intent(this, SQMainActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                },
                rightClick = {
                    it.dismiss()
                    binding.videoView.start()
                }
            ).show()
        }

        binding.btnGoTest.singleClick {
            // This screen stays on the back stack; onStop pauses the video while the test runs.
            startActivity(Intent(this,WordTestActivity::class.java))
        }
        binding.btnDirectLearn.singleClick {
            SPUtils.putBooleanSp("is_without_standard",true)
            commitTestResult()
            //跳转到主页面,标记点击直接跳过测试逻辑
            startActivity(
                Intent(this, SQMainActivity::class.java)
            )
        }
    }

    /**
     * Both skip paths call this before navigating, so results are posted even when no test was
     * taken.
     */
    fun commitTestResult() {
        viewModel.postTestResults(knowWords, unKnownWords, 0, 0L)
    }

    private fun initTitle() {
        with(binding.titleBar.tvTitle) {
            text = "拼音测试"
            setTextColor(Color.BLACK)
        }
        binding.titleBar.flTitle.setBackgroundColor(Color.WHITE)
    }

    override fun onStop() {
        super.onStop()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs on first display, so this is where playback first starts, and it
        // restarts after returning from another screen.
        binding.videoView.start()
    }

}
