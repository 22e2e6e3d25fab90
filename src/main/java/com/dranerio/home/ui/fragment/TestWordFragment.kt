/*
 * Runs one page of a word test inside the ViewPager2 owned by WordTestActivity. Each page gets its
 * slice of WordData, page number and word range from arguments, and shows the words' pinyin as
 * toggle buttons in a three-column staggered grid. Every toggle is written to the activity's
 * known-word list, which outlives the page. The first forward move from a page updates the
 * activity's streak counter. When a page initialises with that counter at 3, a dialog offers to
 * end early. Finishing by button, by dialog or past the last page commits results through the
 * activity and opens TestAchievementActivity.
 */
package com.dranerio.home.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.WordData
import com.dranerio.home.databinding.FragmentTestWordBinding
import com.dranerio.home.databinding.ItemWordTestButtonBinding
import com.dranerio.home.ui.activity.TestAchievementActivity
import com.dranerio.home.ui.activity.WordTestActivity
import com.dranerio.home.ui.dialog.CalculateDialog
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.ui.widget.PinyinTextView
import com.dranerio.home.utils.ExoPlayerManager

class TestWordFragment : ZKBaseFragment<FragmentTestWordBinding, HomeViewModel>() {

    companion object {
        private const val DATA = "data"  // 数据
        private const val PAGE = "page"  // 页码
        private const val START = "start"  // 起始字
        private const val END = "end"  // 结束字

        /**
         * Packs the page's words and numbers into arguments, which initData reads back; START is
         * only used in the page label.
         */
        @JvmStatic
        fun newInstance(pageNum: Int, wordData: ArrayList<WordData>, start: Int, end: Int) =
            TestWordFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(DATA, wordData)
                    putInt(PAGE, pageNum)
                    putInt(START, start)
                    putInt(END, end)
                }
            }
    }

    private var currentWordList: MutableList<WordData> = mutableListOf()  // 当前字
    /**
     * Net count of buttons this page turned on; select-all forces it to 9 and clearing forces it
     * to 0. Only zero versus non-zero matters, on the first next-page press.
     */
    var knowWordClickCount = 0  // 本页点击的次数
    private var pageNum = 0  // 页码
    private var end = 0  // 结束的字是第几个字
    lateinit var testWordActivity: WordTestActivity  // 所属的测试Activity
    /**
     * Cleared in initData so that only the first next-page press after each init touches the
     * activity's streak counter.
     */
    private var hasInit: Boolean = false  // 本页是否已计入连续计数
    private lateinit var viewPager: ViewPager2  // 当前页面的ViewPager2  用于控制页面跳转

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_test_word

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        arguments!!.run {
            currentWordList = getSerializable(DATA) as ArrayList<WordData>
            pageNum = getInt(PAGE)
            end = getInt(END)
            // pageNum is 1-based, so page 1 has no previous page to go to.
            binding.btnLastPage.visibility = if (pageNum == 1) View.INVISIBLE else View.VISIBLE
            setRv()  // 设置每页的字显示的rv
            // The pager comes from the host activity's layout, not from this fragment's binding.
            viewPager = mActivity.findViewById(R.id.viewPager)  // 获取当前的viewpager
            // With 5 pages, page 5 gives itemCount == pageNum, so its next button shows the finish
            // icon.
            if (viewPager.adapter?.itemCount == pageNum) {
                binding.btnNextPage.setBackgroundResource(R.drawable.ic_finish_page)
            }
            // Must be set before checkAndShowDialog and before any click handler runs, since all
            // of them use it.
            testWordActivity = (mActivity as WordTestActivity)
            binding.tvPage.text = "第${getInt(START)}-${getInt(END)}字"  // 显示页码

            // 不保存勾选状态
            binding.checkBox2.isSaveEnabled = false

            hasInit = false
            checkAndShowDialog()  // 检查并显示弹窗
        }
    }

    // 设置每页的字显示的rv
    private fun setRv() {
        // 设置layoutManager
        binding.buttonRv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.buttonRv.setup {
            addType<WordData>(R.layout.item_word_test_button)
            onBind {
                val model = getModel<WordData>()
                val binding = getBinding<ItemWordTestButtonBinding>()
                binding.btnWord.text = model.pinyin  // 显示拼音
                // A word already marked known stays marked when bound again.
                binding.btnWord.isSelected = (mActivity as WordTestActivity).knownWordList.contains(model)
                // Colour follows selection: white when known, black otherwise.
                binding.btnWord.setTextColor(if (binding.btnWord.isSelected) Color.WHITE else Color.BLACK)
                binding.btnWord.singleClick {
                    it.isSelected = !it.isSelected  // 取反
                    // Increment on select and decrement on deselect, so toggling a word twice
                    // returns the count to its earlier value.
                    knowWordClickCount =
                        if (it.isSelected) knowWordClickCount + 1 else knowWordClickCount - 1
                    it.setTextColor(if (it.isSelected) Color.WHITE else Color.BLACK)

                    // modelPosition indexes currentWordList because that same list was given to
                    // setModels.
                    updateKnownWords(modelPosition, it.isSelected, true)  // 更新列表
                }
            }
        }.setModels(currentWordList)
    }

    override fun initViewObservable() {
        // 完成测试
        binding.btnFinish.singleClick {
            testWordActivity.commitTestResult {
                startActivity(Intent(mActivity, TestAchievementActivity::class.java))
                testWordActivity.finish()
            }
        }

        // 跳转下一页
        binding.btnNextPage.singleClick {
            // 首次翻页时更新连续计数
            if (!hasInit) {
                hasInit = true
                // A page left with no net marks extends the streak. Three such pages in a row
                // bring it to 3, which checkAndShowDialog reacts to. Any net marks restart the
                // streak at 0.
                if (knowWordClickCount == 0) {
                    testWordActivity.knowWordClickCount++
                } else {
                    // 重置计数器
                    testWordActivity.knowWordClickCount = 0
                }
            }
            // Activity未销毁时才跳转
            if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                // On the last page itemCount equals pageNum, so the same press also commits the
                // results and opens the achievement screen.
                viewPager.currentItem = viewPager.currentItem + 1
                if (viewPager.adapter?.itemCount == pageNum) {
                    testWordActivity.commitTestResult {
                        startActivity(Intent(mActivity, TestAchievementActivity::class.java))
                        testWordActivity.finish()
                    }
                }
            }
        }

        // 跳转上一页
        binding.btnLastPage.singleClick {
            if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                viewPager.currentItem = viewPager.currentItem - 1
            }
        }

        // 重新测试
        binding.btnReset.singleClick {
            TwoBtnDialog(
                mActivity, DogFace.DEFAULT, "提示", "重测将会清空原有测试结果", "重测", "取消", {
                    val calculateDialog = CalculateDialog(mActivity)

                    calculateDialog.setOnClickBottomListener {

                        calculateDialog.dismiss()

                        // 清空测试结果
                        testWordActivity.resetKnownWordList()
                        // 更新适配器
                        testWordActivity.initViewPager()
                    }
                    calculateDialog.show()


                }, {
                    it.dismiss()
                }
            ).show()
        }
        // "全部会"按钮点击事件
        binding.checkBox2.setOnClickListener {
            // Either the checked or the selected state counts as "all known".
            val checkBox = it as CheckBox
            // 全部会时计数设为9  否则设为0
            knowWordClickCount = if (checkBox.isChecked || checkBox.isSelected) {
                // 将当前的按钮全部都选中
                setButtonSelectState(true)
                // 遍历当前集合
                currentWordList.forEachIndexed { index, _ ->
                    updateKnownWords(index, true, false)
                }
                // Any non-zero value here makes this page's first next-page press reset the streak
                // instead of extending it.
                9
            } else {
                // 将当前的按钮全部都取消选中
                setButtonSelectState(false)
                // 遍历当前集合
                currentWordList.forEachIndexed { index, _ ->
                    updateKnownWords(index, false, false)
                }
                0
            }
        }
    }

    // 校验并显示弹窗
    private fun checkAndShowDialog() {
        // 先检查弹出次数是否小于设定的最大次数
        if (testWordActivity.dialogShowCount < testWordActivity.maxDialogShowCount) {
            // The counter must equal exactly 3. The dialog also appears only while dialogShowCount
            // is below the activity's maximum.
            if (testWordActivity.knowWordClickCount == 3) {
                TwoBtnDialog(mActivity, DogFace.DOG_1, "提示", "AI老师建议你可以提前完成测试，进行绘本阅读啦！", "继续测试", "结束测试", {
                    // 继续测试 弹出次数加1
                    testWordActivity.setBtnFinishView(true)
                    // Continuing shows the activity's finish button, uses up one dialog showing
                    // and restarts the streak, so the dialog needs three fresh unmarked pages to
                    // return.
                    testWordActivity.dialogShowCount++
                    testWordActivity.knowWordClickCount = 0
                    // Ending the test instead also uses up a showing, then commits the results and
                    // leaves the activity.
                    it.dismiss()
                }, {
                    // 结束测试 弹出次数加1
                    testWordActivity.dialogShowCount++
                    testWordActivity.commitTestResult {
                        testWordActivity.startActivity(Intent(mActivity, TestAchievementActivity::class.java))
                        testWordActivity.finish()
                    }
                }).show()
            }
        }
    }

    // 设置按钮选中状态  全部会和全部不会
    private fun setButtonSelectState(state: Boolean) {
        // 遍历当前视图找到子按钮并修改选中状态
        val totalChild = binding.buttonRv.childCount
        // Only attached children are changed here. Items bound later get their state in onBind
        // from knownWordList, which the caller's updateKnownWords loop keeps current.
        if (totalChild > 0) {
            repeat(totalChild) {
                val btnWord = binding.buttonRv.getChildAt(it).findViewById<PinyinTextView>(R.id.btnWord)
                btnWord?.run {
                    isSelected = state
                    setTextColor(if (isSelected) Color.WHITE else Color.BLACK)
                }
            }
        }
    }

    // 完成按钮
    fun getBtnFinish(): TextView? {
        // Safe-call on binding lets callers receive null rather than the button itself.
        return binding?.btnFinish
    }

    // 更新单个字
    internal fun updateKnownWords(index: Int, checked: Boolean, isBtn: Boolean) {
        if (checked) {
            // The index must be valid for currentWordList. Adding and removing go through the
            // activity, so every page shares one list.
            testWordActivity.addKnownWordList(currentWordList[index])
        } else {
            testWordActivity.removeKnownWordList(currentWordList[index])
        }

        // 点击按钮时播放读音
        if (isBtn) {
            // Audio plays only for single taps; select-all passes false so it stays silent for
            // every word.
            ExoPlayerManager.playOnline(mActivity, currentWordList[index].wordAudio, false)
        }

        // Keeps "all known" in step with single toggles: it becomes checked once every word on
        // this page is in the activity's list. With an empty page, containsAll is true.
        binding.checkBox2.isChecked = testWordActivity.knownWordList.containsAll(currentWordList)  // 判断是否包含所有的拼音  判断全部选中状态
    }
}
