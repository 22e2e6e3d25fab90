/*
 * Hosts the app's three-tab main screen: a view pager holding the home, achievement and mine
 * fragments, with a bottom bar of three checkable tabs. Swiping is turned off, so the page changes
 * only through the tab clicks or setHomeItem. A page-selected listener then updates the tab
 * checkboxes so that the checked tab follows the current page. The back button needs two presses
 * within two seconds to leave the app.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityMainBinding
import com.dranerio.home.ui.adapter.SQFragmentStateAdapter
import com.dranerio.home.ui.fragment.AchieveFragment
import com.dranerio.home.ui.fragment.HomeFragment
import com.dranerio.home.ui.fragment.MineFragment
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.onPageSelected

class SQMainActivity : ZKBaseActivity<ActivityMainBinding, HomeViewModel>() {
    private var doubleBackToExitPressedOnce = false
    /**
     * Page order here is the page index used by setCurrentItem and by the checkbox array below, so
     * the three must stay in the same order.
     */
    private val fragments = mutableListOf<Fragment>()
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main;
    }

    override fun initVariableId(): Int {
        return BR.viewModel;
    }

    override fun initData() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
        setViewPagerFragment()
    }
    /**
     * Jumps straight to page 0, the home fragment, with no animation.
     */
    fun setHomeItem(){
        binding.homeViewPager.setCurrentItem(0, false)
    }
    private fun setViewPagerFragment(){
        fragments.add(HomeFragment())
        fragments.add(AchieveFragment.newInstance(false,true))
        fragments.add(MineFragment())
        val adapter = SQFragmentStateAdapter(this, fragments)
        binding.homeViewPager.adapter = adapter
        // With three pages, a limit of 3 keeps every fragment attached, so switching tabs does not
        // rebuild them.
        binding.homeViewPager.offscreenPageLimit = fragments.size
        binding.homeViewPager.isUserInputEnabled = false
        // Array index must match the page index: 0 home, 1 achievement, 2 mine.
        arrayOf(binding.tvCheckboxHome,binding.tvCheckboxArchieve,binding.tvCheckboxMine)
            .let { boxes->
                binding.homeViewPager.onPageSelected {
                    // Checks only the box whose index equals the selected page, for example page 2
                    // checks the mine box and clears the other two.
                    boxes.forEachIndexed { index, tv ->
                        tv.isChecked = index == it
                    }
                }
        }
        binding.llHome.setOnClickListener {
            // A tap on the tab that is already shown does nothing.
            if (binding.tvCheckboxHome.isChecked) return@setOnClickListener
            binding.homeViewPager.setCurrentItem(0, false)
        }
        binding.llArchieve.setOnClickListener {
            if (binding.tvCheckboxArchieve.isChecked) return@setOnClickListener
            binding.homeViewPager.setCurrentItem(1, false)
        }
        binding.llMine.setOnClickListener {
            if (binding.tvCheckboxMine.isChecked) return@setOnClickListener
            binding.homeViewPager.setCurrentItem(2, false)
        }
    }
    /**
     * The first press sets the flag and shows the exit hint. A second press before the flag resets
     * runs the default back handling, then finishAffinity closes this task's activities.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            finishAffinity()
        }else{
            this.doubleBackToExitPressedOnce = true
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show()
            // Clears the flag after 2000 ms on the main thread, so a press at 2.5 s counts as a
            // first press again.
            Handler(mainLooper).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        }
    }
}
