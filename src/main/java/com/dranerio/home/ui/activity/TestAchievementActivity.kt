/*
 * Stand-alone host for AchieveFragment. It reads two Boolean flags from the launching intent and
 * passes them on to the fragment. The fragment is added only when the container is empty, so the
 * screen does not end up with two copies.
 */
package com.dranerio.home.ui.activity

import android.os.Bundle
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityNewArchievementBinding
import com.dranerio.home.ui.fragment.AchieveFragment
import com.dranerio.home.ui.viewmodel.HomeViewModel

class TestAchievementActivity : ZKBaseActivity<ActivityNewArchievementBinding, HomeViewModel>() {

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_new_archievement
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Both default to false when the launching intent leaves the extras out.
     */
    private var isFromMineFragment: Boolean = false
    private var isFromHomeFragment: Boolean = false

    override fun initData() {
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)

        // 从Intent中获取Boolean属性
        isFromMineFragment = intent.getBooleanExtra("isFromMineFragment",false)
        isFromHomeFragment = intent.getBooleanExtra("isFromHomeFragment",false)

        // 添加AchieveFragment, unless a recreated screen got its own back
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.fragmentContainerView, AchieveFragment.newInstance(isFromMine = isFromMineFragment,isFromHome = isFromHomeFragment))
            // commit schedules the transaction, so the fragment is attached a little later, not
            // right away inside initData.
            commit()
        }


    }





}
