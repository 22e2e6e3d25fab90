/*
 * Builds the user's profile page. Home info is requested from HomeViewModel in initData and again
 * on every onResume. Each successful allInfoBean result is stored in homeAllInfo and drawn by
 * initUserInfo: avatar through Coil, age, nickname and sometimes an expiry date. homeAllInfo is
 * the state shared with the click handlers, which pass the current user fields to the edit screen
 * or open the other menu screens. Until the first success arrives, the edit screen receives null
 * extras and sex "女".
 */
package com.dranerio.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.Coil
import coil.request.ImageRequest
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.HomeAllInfo
import com.dranerio.home.databinding.FragmentMineBinding
import com.dranerio.home.ui.activity.ContactUsActivity
import com.dranerio.home.ui.activity.MyWorkActivity
import com.dranerio.home.ui.activity.OrderActivity
import com.dranerio.home.ui.activity.RenewalActivity
import com.dranerio.home.ui.activity.ReviseInfoActivity
import com.dranerio.home.ui.activity.SettingActivity
import com.dranerio.home.ui.activity.TestAchievementActivity
import com.dranerio.home.ui.viewmodel.HomeViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class MineFragment : ZKBaseFragment<FragmentMineBinding, HomeViewModel>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_mine
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * 首页返回的全部信息
     *
     * user:
     * sex： 1 男，其他 女
     */
    var homeAllInfo: HomeAllInfo?=null

    /**
     * Parses timestamps that carry milliseconds and an offset, such as the ISO-8601 form of
     * courseEndTime. outputFormat then keeps only the year-month-day part.
     */
    private val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
    private val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Starts as "未" and is replaced only when an expiry date is parsed in initUserInfo. Once set,
     * it keeps its last value across later refreshes.
     */
    private var dateString :String?="未"

    override fun initData() {
        viewModel.getAllInfo()
        initEvents(binding)
    }

    private fun initEvents(binding: FragmentMineBinding) {
        // The user info block, the avatar and the info icon all open the same edit screen.
        binding.clMineUserInfo.singleClick {
           jumpToInfoActivity()
        }
        binding.ivMineAvatar.singleClick {
            jumpToInfoActivity()
        }
        binding.ivMineInfo.singleClick {
            jumpToInfoActivity()
        }
        binding.clMineSet.singleClick {
            startActivity(Intent(context,SettingActivity::class.java))
        }
        binding.clMineOrder.singleClick {
            startActivity(Intent(context,OrderActivity::class.java))
        }
        binding.clMineConnect.singleClick {
            startActivity(Intent(context,ContactUsActivity::class.java))
        }
        binding.llMineVip.singleClick {
            startActivity(Intent(context,RenewalActivity::class.java))
        }
        binding.llMineBtnAchievement.singleClick {
            // The extra "isFromMineFragment" set to true tells TestAchievementActivity where it
            // was opened from.
            startActivity(Intent(mActivity,TestAchievementActivity::class.java).putExtra("isFromMineFragment",true))

        }
        binding.llMineBtnMyWork.singleClick {
            startActivity(Intent(context,MyWorkActivity::class.java))
        }
    }

    /**
     * Extra keys come from string resources. The sex value becomes "男" only when it equals 1. Any
     * other value, including null before data loads, is sent as "女".
     */
    private fun jumpToInfoActivity() {
        val intent = Intent(
            context,
            ReviseInfoActivity::class.java
        ).putExtra(
            getString(R.string.string_intent_param_nickname),
            homeAllInfo?.user?.nickName
        )
            .putExtra(
                getString(R.string.string_intent_param_birthday),
                homeAllInfo?.user?.birthday
            )
            .putExtra(
                getString(R.string.string_intent_param_sex),
                if (homeAllInfo?.user?.sex == 1) "男" else "女"
            )
            .putExtra(
                getString(R.string.string_intent_param_avatar),
                homeAllInfo?.user?.avatarUrl
            )

        startActivity(intent)
    }
    /**
     * Does nothing while homeAllInfo is null.
     */
    fun initUserInfo(binding: FragmentMineBinding){

        homeAllInfo?.let {homeAllInfo->
            //初始化头像
            val imageLoader = Coil.imageLoader(binding.ivMineAvatar.context)
            imageLoader.enqueue(
                ImageRequest.Builder(binding.ivMineAvatar.context)
                    .data(homeAllInfo.user.avatarUrl)
                    .target(binding.ivMineAvatar)
                    .build()
            )
            binding.tvMineAge.text="${homeAllInfo.user.age}岁"
            binding.tvMineName.text = homeAllInfo.user.nickName
            homeAllInfo.user.courseEndTime?.let {
                // An empty courseEndTime leaves the whole function early, after the avatar, age
                // and name are already set. The expiry text then keeps whatever it showed before.
                if (it.isEmpty())
                    return@initUserInfo
                // The expiry label is written only when isVip() returns 0. Any other result leaves
                // tvMineBirthday untouched.
                if (homeAllInfo.user.isVip() == 0){  //isVip 为 0 时显示到期日期
                    // 将字符串日期解析
                    dateString = inputFormat.parse (it)?.let{ date ->
                            // 输出格式化后的字符串日期
                        outputFormat.format(date)
                    }

                    binding.tvMineBirthday.text="$dateString 到期"
                }
            }
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        observeState(viewModel.allInfoBean) {
            onSuccess {
                homeAllInfo = it
                //用户个人信息
                initUserInfo(binding)
            }
            // On failure only the dialog is closed, and homeAllInfo keeps the data from the last
            // success.
            onFailed {
                dismissDialog()
            }
        }
    }

    /**
     * Fetches the data again each time the fragment resumes, for example after coming back from
     * ReviseInfoActivity. The observer then redraws the user info.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getAllInfo()
    }


}
