/*
 * Shows a two-page pinyin screen where a horizontal tab list drives a ViewPager2 holding one
 * HappyPinyinFragment per Page value. initData sets the status bar, then builds the top bar, the
 * pager and the tabs in that order, so the pager has its fragments before any tab can switch it.
 * The shared currentPage field decides which tab is drawn highlighted, and a tab click updates it
 * and rebinds the old and new tabs. Tapping the top background image opens VideoActivity with a
 * fixed video URL.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.dp
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityHappyPinyinBinding
import com.dranerio.home.ui.adapter.SQFragmentStateAdapter
import com.dranerio.home.ui.fragment.HappyPinyinFragment
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.isPad

class HappyPinyinActivity :
    ZKBaseActivity<ActivityHappyPinyinBinding, HomeViewModel>() {

    /**
     * Filled in Page declaration order by initVp2, so a fragment's pager index equals its Page
     * ordinal and its tab's adapter position.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Starts at BASE, matching the pager's first item at index 0.
     */
    var currentPage: Page = Page.BASE


    override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_happy_pinyin

    override fun initVariableId() = BR.viewModel

    override fun initData() {
        super.initData()
        ZKStatusBarUtil.setColor(this, Color.parseColor("#FEE650"))
        ZKStatusBarUtil.setDarkMode(this)

        // 顶部bar
        initTopBar()

        // viewpager2
        initVp2()

        // init tab
        setTab()

    }

    private fun initTopBar() {
        binding.baseTopBar.apply {
            baseTvTitle.text = "快乐拼音"
            baseIvBack.singleClick { finish() }
        }

        binding.ivTopBg.singleClick {
            startActivity(
                Intent(
                    mActivity,
                    VideoActivity::class.java
                ).putExtra("url", "https://media.example/knowledge/1.mp4")
            )
        }
    }

    private fun initVp2() {
        for (page in Page.values()) {
            fragments += HappyPinyinFragment.newInstance(page)
        }

        binding.vp2.adapter = SQFragmentStateAdapter(this, fragments)
        // A limit equal to the fragment count keeps every page loaded beside the visible one.
        binding.vp2.offscreenPageLimit = fragments.size
        // Swiping is off, so the pager only moves through tab clicks and stays in step with
        // currentPage.
        binding.vp2.isUserInputEnabled = false
    }

    private fun setTab() {
        binding.rvClass.linear()
            .dividerSpace(29.dp)
            .setup {
                addType<Page>(R.layout.item_happy_pinyin_tab)
                onBind {
                    val position = adapterPosition
                    val model = getModel<Page>()
                    val tab = findView<TextView>(R.id.tvTabTitle)
                    tab.text = model.title
                    // The background is reset to null for unselected tabs because recycled views
                    // could otherwise keep an earlier highlight.
                    if (model == currentPage) {
                        if (isPad()) {
                            tab.textSize = 35f
                        } else {
                            tab.textSize = 22f
                        }
                        tab.background = getDrawable(R.drawable.shape_indicator_yellow)
                    } else {
                        if (isPad()) {
                            tab.textSize = 28f
                        } else {
                            tab.textSize = 16f
                        }
                        tab.background = null
                    }

                    tab.singleClick {
                        // The old page's ordinal is read as this before currentPage changes, so
                        // both the old and new tabs are rebound; going from BASE to COMPREHENSIVE
                        // notifies positions 0 and 1.
                        currentPage.ordinal.apply {
                            currentPage = model
                            notifyItemChanged(this)
                            notifyItemChanged(position)
                        }
                        // Passing false jumps straight to the page without a scroll animation.
                        binding.vp2.setCurrentItem(position, false)
                    }
                }
            }
            .models = Page.values().toList()
    }

    /**
     * Declaration order sets both the tab order and the pager order, and title is the tab text.
     */
    enum class Page(val title: String) {
        BASE("基础认读"), COMPREHENSIVE("综合知识")
    }

}
