/*
 * Runs a character-recognition test. It fetches the words through the view model, splits them into
 * pages of nine with one TestWordFragment each, and shows them in a ViewPager2 with swiping turned
 * off. Its public methods move words between the known and unknown lists, and commitTestResult
 * sends the pinyin of both lists with the elapsed seconds. A self-rescheduling Handler runnable
 * counts seconds, and initViewPager resets that count when the pages are built. The back button
 * asks for confirmation before finishing.
 */
package com.dranerio.home.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.http.ZKResponse
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.WordData
import com.dranerio.home.databinding.ActivityWordTestBinding
import com.dranerio.home.ui.adapter.SQFragmentStateAdapter
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.fragment.TestWordFragment
import com.dranerio.home.ui.viewmodel.HomeViewModel

class WordTestActivity : ZKBaseActivity<ActivityWordTestBinding, HomeViewModel>() {

    // 测试的所有文答
    private var wordsAll: List<WordData> = mutableListOf()

    // 认识的字
    val knownWordList = mutableListOf<WordData>()

    // 不认识的字
    private var unKnownWordList = mutableListOf<WordData>()

    // 认识的字 拼音
    private val knownWordPinyin = mutableListOf<String>()

    // 不认识的字 拼音
    private val unKnownWordPinyin = mutableListOf<String>()

    // 所有页的fragment
    private val fragments = mutableListOf<Fragment>()

    var clickCountsPerPage = mutableListOf<Int>()

    // 共几页
    private var totalPage = 0

    // 弹框最多显示次数
    val maxDialogShowCount = 3
    /**
     * Counted against maxDialogShowCount; resetKnownWordList sets it back to 0.
     */
    var dialogShowCount = 0

    // 认识的文答点击次数
    var knowWordClickCount = 0

    // 测试用时
    private var testDuration = 0L

    /**
     * Created without an explicit looper on the thread that builds the activity, so timeRunnable
     * runs on that same thread and updates testDuration there.
     */
    val timeHandler = Handler()
    private var isPause = false
    /**
     * Each run reschedules itself 1000 ms later, so testDuration counts whole seconds until
     * onDestroy removes the callback; while isPause is true, the tick is skipped but the loop
     * keeps going.
     */
    private val timeRunnable = object : Runnable {
        override fun run() {
            if (isPause) {
                timeHandler.postDelayed(this, 1000)
                return
            }
            ++testDuration
            timeHandler.postDelayed(this, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the self-rescheduling loop, which would otherwise keep posting after the activity
        // is gone.
        timeHandler.removeCallbacks(timeRunnable)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_word_test
    }

    override fun initVariableId() = BR.viewModel

    override fun initData() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
        binding.titleBar.flTitle.setBackgroundColor(Color.WHITE)
        binding.titleBar.tvTitle.text = ""
        // The result arrives through viewModel.testWordData, which initViewObservable observes.
        getTestWords()
    }

    override fun initViewObservable() {
        // 返回
        binding.titleBar.btnBack.singleClick {
            TwoBtnDialog(
                mActivity,
                DogFace.DEFAULT,
                "提示",
                "是否放弃此次测试",
                "是",
                "否",
                {
                    finish()
                },
                {
                    it.dismiss()
                }
            ).show()
        }

        observeState(viewModel.testWordData) {
            onSuccess {
                binding.titleBar.tvTitle.text = "${it.user.nickName}识字量测试"
                wordsAll = it.wordTest.wordData
                unKnownWordList = wordsAll.toMutableList()
                val pageSize = 9
                // Rounds up: with 20 words, 20 / 9 = 2 and the remainder 2 adds one page, so there
                // are 3 pages covering indices 0–8, 9–17 and 18–19, labelled 1–9, 10–18 and 19–20;
                // with no words the loop 1..0 builds no page.
                totalPage = wordsAll.size / pageSize + if (wordsAll.size % pageSize > 0) 1 else 0
                for (index in 1..totalPage) {
                    val startIndex = (index - 1) * pageSize
                    val endIndex = minOf(startIndex + pageSize, wordsAll.size)
                    // Copied into an ArrayList because subList is only a view over wordsAll.
                    val pageData = ArrayList(wordsAll.subList(startIndex, endIndex))
                    val fragment = TestWordFragment.newInstance(index, pageData, startIndex + 1, endIndex)
                    fragments.add(fragment)
                }
                initViewPager()
            }
        }
        // The timer starts before the data arrives; initViewPager later zeroes testDuration, so
        // the reported time counts from when the pages are set up.
        timeHandler.postDelayed(timeRunnable, 1000)
    }

    private fun getTestWords() {
        viewModel.getTestWord()
    }

    private fun clearTestDuration() {
        testDuration = 0L
    }

    /**
     * Repeated marks of the same word add it only once; removing it from an unknown list that
     * lacks it changes nothing.
     */
    fun addKnownWordList(wordData: WordData) {
        if (!knownWordList.contains(wordData)) {
            knownWordList.add(wordData)
        }
        unKnownWordList.remove(wordData)
    }

    /**
     * Returns to the starting state: every word unknown, and both counters zeroed.
     */
    fun resetKnownWordList() {
        knowWordClickCount = 0
        dialogShowCount = 0
        knownWordList.clear()
        unKnownWordList.clear()
        unKnownWordList.addAll(wordsAll)
    }

    fun removeKnownWordList(wordData: WordData) {
        knownWordList.remove(wordData)
        if (!unKnownWordList.contains(wordData)) {
            unKnownWordList.add(wordData)
        }
    }

    /**
     * Rebuilds both pinyin lists from the current word lists on each call, so repeated commits
     * don't pile up entries; testDuration is in seconds, and onSuccess is passed on to the view
     * model.
     */
    fun commitTestResult(onSuccess: ((ZKResponse<String>) -> Unit)? = null) {
        knownWordPinyin.clear()
        knownWordList.forEach {
            knownWordPinyin.add(it.pinyin)
        }
        unKnownWordPinyin.clear()
        unKnownWordList.forEach { unKnownWordPinyin.add(it.pinyin) }
        viewModel.postTestResults(knownWordPinyin, unKnownWordPinyin, 0, testDuration, onSuccess)
    }

    /**
     * Shows or hides the finish button on every fragment the manager holds; each is cast to
     * TestWordFragment.
     */
    fun setBtnFinishView(state: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragments = supportFragmentManager.fragments
        fragments.forEach { fragment ->
            (fragment as TestWordFragment).apply {
                getBtnFinish()?.setVisible(state)
            }
        }
        transaction.commit()
    }

    fun initViewPager() {
        clearTestDuration()
        val transaction = supportFragmentManager.beginTransaction()
        val fragments = supportFragmentManager.fragments
        fragments.forEach { fragment ->
            transaction.remove(fragment)
        }
        transaction.commit()
        // Forces the removal of any fragments the manager already holds to finish before the new
        // adapter adds its own pages.
        supportFragmentManager.executePendingTransactions()
        val fragmentStateAdapter = SQFragmentStateAdapter(this, this.fragments)
        // Keeps up to five pages on each side alive so their state survives; with user input off,
        // pages change only from code.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = fragmentStateAdapter
    }

}
