/*
 * Shows a set of test words nine at a time on nine toggle buttons, one page per screen, so the
 * user can mark words by selecting buttons. When data is initialised, the view model is asked for
 * the words. A successful testWordData result fills wordsAll, sets totalPage and draws the first
 * page through showTestWords. The next-page button advances currentPage up to totalPage and
 * redraws, and the checkbox selects or clears all nine buttons at once. Which words are marked
 * lives only in each button's selected state, and a redraw clears it.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.WordData
import com.dranerio.home.databinding.ActivityKnowWordTestBinding
import com.dranerio.home.ui.viewmodel.HomeViewModel

class KnowWordTestActivity : ZKBaseActivity<ActivityKnowWordTestBinding, HomeViewModel>() {
    private var knowWordIds = ArrayList<Int>() //存放用户认识的词语ids
    private var unKnownWordIds = ArrayList<Int>() //存放用户不认识的词语ids
    private var knowWordList = ArrayList<WordData>() //存放用户认识的词
    private var unKnownWordList = ArrayList<WordData>() //存放用户不认识的词
    /**
     * currentPage is 1-based; showTestWords turns it into word positions, so page 2 covers words
     * 10 to 18.
     */
    private var currentPage = 1 //当前页码
    lateinit var wordsAll: MutableList<WordData>
    /**
     * Stays 0 until words arrive, which makes the next-page check return early before wordsAll is
     * set, since 1 >= 0.
     */
    internal var totalPage = 0 //共多少页
    private lateinit var currentWordList: MutableList<WordData>
    private var buttonList: MutableList<Button>? = null
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_know_word_test
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        getTestWords()
    }

    override fun initViewObservable() {

        // Each tap flips one button's selected state; the same pattern repeats for all nine
        // buttons.
        binding.btnWordOne.singleClick {
            binding.btnWordOne.isSelected = !binding.btnWordOne.isSelected
        }
        binding.btnWordTwo.singleClick {
            binding.btnWordTwo.isSelected = !binding.btnWordTwo.isSelected
        }
        binding.btnWordThree.singleClick {
            binding.btnWordThree.isSelected = !binding.btnWordThree.isSelected
        }
        binding.btnWordFour.singleClick {
            binding.btnWordFour.isSelected = !binding.btnWordFour.isSelected
        }
        binding.btnWordFive.singleClick {
            binding.btnWordFive.isSelected = !binding.btnWordFive.isSelected
        }
        binding.btnWordSix.singleClick {
            binding.btnWordSix.isSelected = !binding.btnWordSix.isSelected
        }
        binding.btnWordSeven.singleClick {
            binding.btnWordSeven.isSelected = !binding.btnWordSeven.isSelected
        }
        binding.btnWordEight.singleClick {
            binding.btnWordEight.isSelected = !binding.btnWordEight.isSelected
        }
        binding.btnWordNine.singleClick {
            binding.btnWordNine.isSelected = !binding.btnWordNine.isSelected
        }
        //下一页
        binding.btnNextPage.singleClick {
            // No page past the last is shown, and there is no step back, so paging only moves
            // forward.
            if (currentPage >= totalPage){
                return@singleClick
            }
            currentPage++
            showTestWords()

        }
        binding.checkBox2.setOnClickListener {
            // All nine buttons follow the checkbox, so this overrides any single taps already made
            // on the current page.
            if ((it as CheckBox).isChecked || it.isSelected) {
                binding.btnWordOne.isSelected = true
                binding.btnWordTwo.isSelected = true
                binding.btnWordThree.isSelected = true
                binding.btnWordFour.isSelected = true
                binding.btnWordFive.isSelected = true
                binding.btnWordSix.isSelected = true
                binding.btnWordSeven.isSelected = true
                binding.btnWordEight.isSelected = true
                binding.btnWordNine.isSelected = true
            } else {
                binding.btnWordOne.isSelected = false
                binding.btnWordTwo.isSelected = false
                binding.btnWordThree.isSelected = false
                binding.btnWordFour.isSelected = false
                binding.btnWordFive.isSelected = false
                binding.btnWordSix.isSelected = false
                binding.btnWordSeven.isSelected = false
                binding.btnWordEight.isSelected = false
                binding.btnWordNine.isSelected = false
            }
        }


        viewModel.testWordData.observeState(this) {
            it.onSuccess {
                // If the response has no wordTest or wordData, the handler returns early, leaving
                // wordsAll unset and totalPage unchanged.
                this.wordsAll = it.wordTest?.wordData ?: return@onSuccess
                // Ceiling division by nine: 22 words give 22 / 9 + 1 = 3 pages, while 18 words
                // give exactly 2.
                totalPage = if (wordsAll.size % 9 > 0) {
                    wordsAll.size / 9 + 1
                } else {
                    wordsAll.size / 9
                }

                showTestWords()
                Log.d("=====cqxxx======", "initViewObservable: ${wordsAll.size}")
            }

        }
    }

    internal fun showTestWords() {
        // start and end are 1-based word positions used for the label; subList takes start - 1
        // because its indexes are 0-based with an exclusive end, so page 1 reads indexes 0 to 8.
        val start = (currentPage - 1) * 9 + 1
        var end = start + 8
        if (currentPage < totalPage) {
            currentWordList = wordsAll.subList(start - 1, end)

        } else {
            // last page holds the remaining words
            end = wordsAll.size
            // On the last page the end is the list size: with 22 words, page 3 gives start 19 and
            // subList(18, 22), four words, labelled 19-22.
            currentWordList = wordsAll.subList(start - 1, wordsAll.size)
        }
        binding.tvPage.text = "第${start}-${end}字"
        // index maps a word's place within the page to one of the nine buttons in order.
        var index = 0
        currentWordList.forEach {
            when (index) {
                0 -> {//1
                    resetButtonText(binding.btnWordOne, it)
                }
                1 -> {
                    resetButtonText(binding.btnWordTwo, it)
                }
                2 -> {
                    resetButtonText(binding.btnWordThree, it)
                }
                3 -> {
                    resetButtonText(binding.btnWordFour, it)
                }
                4 -> {
                    resetButtonText(binding.btnWordFive, it)
                }
                5 -> {
                    resetButtonText(binding.btnWordSix, it)
                }
                6 -> {
                    resetButtonText(binding.btnWordSeven, it)
                }
                7 -> {
                    resetButtonText(binding.btnWordEight, it)
                }
                8 -> {
                    resetButtonText(binding.btnWordNine, it)
                }
            }
            index++
        }
        // Buttons past the last word of a short last page hide, so no word of the page before stays.
        listOf(binding.btnWordOne, binding.btnWordTwo, binding.btnWordThree, binding.btnWordFour, binding.btnWordFive,
            binding.btnWordSix, binding.btnWordSeven, binding.btnWordEight, binding.btnWordNine)
            .forEachIndexed { i, button -> button.visibility = if (i < currentWordList.size) View.VISIBLE else View.INVISIBLE }
    }

    private fun resetButtonText(button: Button, wordData: WordData) {
        button.text = wordData.word
        // Clearing the selection here means marks made on one page do not carry over to the next.
        button.isSelected = false
    }

    /**
     * The words come back through testWordData, observed in initViewObservable, not as a return
     * value.
     */
    private fun getTestWords() {
        viewModel.getTestWord()
    }


}
