/*
 * Shows a child's learning achievements. It asks the view model for achievement data, then fills a
 * summary sentence and three flex-wrapped word lists from the result. It also offers back,
 * continue-reading, retest and share actions. Two entry flags read from the arguments decide
 * whether the back and retest buttons show and where back and read navigate. Sharing hides the
 * action buttons, cuts each list to at most 30 words, renders the scroll view to a bitmap and
 * sends it to WeChat; dismissing the share dialog brings back the buttons and the full lists.
 */
package com.dranerio.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.invisible
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.databinding.ActivityTestWordArchivementBinding
import com.dranerio.home.databinding.ItemReadDetailBinding
import com.dranerio.home.ui.activity.SQMainActivity
import com.dranerio.home.ui.activity.TestAudioActivity
import com.dranerio.home.ui.dialog.CalculateDialog
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.dialog.WxShareDialog
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.CommonUtils
import com.dranerio.home.utils.ShareToWxUtils

/**
 * 成就
 */
class AchieveFragment :
    ZKBaseFragment<ActivityTestWordArchivementBinding, HomeViewModel>() {
    /**
     * Set by handleDataSourceTruncate and cleared by restoreOriginalDataSource, so repeated hide
     * or show calls never overwrite the saved full lists with truncated ones.
     */
    private var isDataTruncated = false // 标记数据是否已被截取
    /**
     * These three hold the full lists saved before truncation and are read back only while
     * isDataTruncated is true.
     */
    private var originalYinSuList: List<String>? = null // 保存原始yinSu数据
    private var originalDuoPinList: List<String>? = null // 保存原始duoPin数据
    private var originalWholePinYinList: List<String>? = null // 保存原始wholePinYin数据
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    companion object {
        /** 是否来自首页[HomeFragment]的成就可视化区域，则展示的时候返回按钮应该隐藏*/
        private const val IS_FROM_HOME = "isFromHomeFragment"

        /** 是否来自我的界面[MineFragment]的成就可视化区域，则展示的时候返回按钮应该显示*/
        private const val IS_FROM_MINE = "isFromMineFragment"
        /**
         * Both flags go into the arguments bundle, and initData reads them back with false as the
         * fallback when arguments are absent.
         */
        fun newInstance(isFromMine: Boolean, isFromHome: Boolean): AchieveFragment {
            return AchieveFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FROM_MINE, isFromMine)
                    putBoolean(IS_FROM_HOME, isFromHome)
                }
            }
        }
    }

    private var isFromMineFragment: Boolean = false //是否来自我的界面
    private var isFromHomeFragment: Boolean = false //是否来自首页
    override fun initData() {

        isFromMineFragment = arguments?.getBoolean(IS_FROM_MINE) ?: false
        isFromHomeFragment = arguments?.getBoolean(IS_FROM_HOME) ?: false
        // Retest shows only for entries from mine or home; otherwise it is INVISIBLE, so it still
        // keeps its space in the layout.
        binding.tvReset.visibility =
            if (isFromMineFragment || isFromHomeFragment) View.VISIBLE else View.INVISIBLE

        binding.viewSharedBottom.ivQRCode.run {
            val iconUrl =
                "https://images.example/pinyin/pinyinShare.png"
            val imageLoader = Coil.imageLoader(this.context)
            val request = ImageRequest.Builder(this.context)
                .data(iconUrl)
                .allowHardware(false)//为了将图片转变成bitmap
                .target(this).build()
            imageLoader.enqueue(request)
        }

        // From home the back button is made INVISIBLE rather than gone, so the layout does not
        // shift.
        if (isFromHomeFragment) {
            binding.btnBack.invisible()
        }
        // The result arrives through achievementDataBean, which initViewObservable observes and
        // pushes into the three adapters set up just below.
        viewModel.getAchievementData()

        binding.mRvVowel.setRvContent()
        binding.mRvSyllable.setRvContent()
        binding.mRvWhole.setRvContent()

    }

    override fun initViewObservable() {
        binding.btnBack.singleClick {
            // From mine, back only finishes the hosting activity; from anywhere else it starts
            // SQMainActivity as a new task and clears the existing stack.
            val intent = Intent(mActivity, SQMainActivity::class.java)
            if (isFromMineFragment){
                mActivity.finish()
            }else{
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }

        binding.tvReset.singleClick {
            showAlertDialog()
        }

        binding.btnRead.singleClick {
            // From home the host is cast to SQMainActivity and switched to its home item; if the
            // cast fails, nothing happens.
            if (isFromHomeFragment)
                (mActivity as? SQMainActivity)?.setHomeItem()
            else
                startActivity(
                    Intent(
                        mActivity,
                        SQMainActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
        }

        binding.btnShare.singleClick {
            showShareDialog()
        }

        observeState(this, viewModel.achievementDataBean) {
            onSuccess {
                // The three placeholders take the sizes of yinSu, wholePinYin and duoPin in that
                // order, so lists of 10, 3 and 25 items read as 10, 3 and 25.
                binding.tvShowWord.text = String.format(
                    "" + "${it.user.nickName}" + "已经认识了%s个声韵母、%s个整体认读和%s个拼读型音节，继续加油哦~",
                    it.yinSu.size.toString(),
                    it.wholePinYin.size.toString(),
                    it.duoPin.size.toString()
                )
                val yinSu = it.yinSu
                val yinJie = it.yinJie
                val duoPin = it.duoPin
                val wholePinYin = it.wholePinYin

                // Each section's group is hidden when its list is empty, so no empty heading is
                // left behind.
                binding.bottomGroup1.setVisible(yinSu.isNotEmpty())
                binding.bottomGroup2.setVisible(duoPin.isNotEmpty())
                binding.bottomGroup3.setVisible(wholePinYin.isNotEmpty())

                // Assigning models replaces the whole list and rebinds its items, which runs
                // adjustItemLayout for each bound item.
                binding.mRvVowel.bindingAdapter.models = yinSu
                binding.mRvSyllable.bindingAdapter.models = duoPin
                binding.mRvWhole.bindingAdapter.models = wholePinYin
            }
        }

    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.activity_test_word_archivement
    }

    private fun showAlertDialog() {
        // Confirming does not retest at once: it opens CalculateDialog, and only that dialog's
        // bottom button calls retestWord and opens TestAudioActivity. Cancel just dismisses.
        TwoBtnDialog(
            mActivity,
            DogFace.DEFAULT,
            "提示",
            "重测将会清空原有测试结果",
            "重测",
            "取消",
            {
                CalculateDialog(mActivity).setOnClickBottomListener {
                    viewModel.retestWord()
                    startActivity(Intent(mActivity, TestAudioActivity::class.java))
                }.show()
            }, {
                it.dismiss()
            }).show()
    }

    /**
     * Each RecyclerView gets its own previous-item references and extendsViewIndex set, captured
     * by the onBind closure, so one list's rows never affect another's. The previous references
     * hold the last bound item, which is the previous position only when items bind in order.
     */
    private fun RecyclerView.setRvContent() {
        layoutManager = FlexboxLayoutManager(mActivity)
        var previousItemClItem: View? = null
        var previousItemClWord: View? = null

        val extendsViewIndex = mutableSetOf<Int>()

        setup {
            addType<String>(R.layout.item_read_detail)
            onBind {
                val word = getModel<String>()

                val itemBinding = getBinding<ItemReadDetailBinding>()

                itemBinding.tvWord.text = word

                itemBinding.tvWord.setTextColor(resources.getColor(R.color.base_color_333333))
                // The previous item's views are passed before they are overwritten below; the
                // count falls back to 0 when no models are set.
                adjustItemLayout(
                    itemBinding,
                    previousItemClItem,
                    previousItemClWord,
                    layoutPosition,
                    this@setRvContent.models?.size ?: 0,
                    itemView,
                    extendsViewIndex
                )

                previousItemClItem = itemBinding.clItem
                previousItemClWord = itemBinding.clWord
            }
        }


    }

    /**
     * Makes the last item of each flex row stretch to fill the line. Example: items 0 to 3 fill
     * row one and item 4 wraps. When item 4 binds, its top differs from item 3's, so item 3 gets
     * flexGrow 1 and position 3 is recorded. When item 3 rebinds later, it stretches directly.
     * Unsetting rightToRight frees clWord's right edge so the word is not pinned to the stretched
     * item's right side.
     */
    fun adjustItemLayout(
        itemBinding: ItemReadDetailBinding,
        previousItemClItem: View?,
        previousItemClWord: View?,
        currentPosition: Int,
        totalItemCount: Int,
        itemView: View,
        extendsViewIndex: MutableSet<Int>
    ) {
        // 重置默认布局参数

        val params = itemBinding.clItem.layoutParams as FlexboxLayoutManager.LayoutParams
        // The reset is needed because holders are recycled; a reused holder would otherwise keep
        // flexGrow 1 from an earlier row end.
        params.flexGrow = 0f
        // post waits until layout has run, so itemView.top reflects the item's placed row.
        // Reassigning layoutParams then requests a new layout.
        itemBinding.clItem.post {
            // 如果当前项是最后一项或已被标记为需要拉伸，设置flexGrow拉伸填满宽度
            if (currentPosition + 1 == totalItemCount || extendsViewIndex.contains(currentPosition)) {
                params.flexGrow = 1f
                val layoutParams = itemBinding.clWord.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                itemBinding.clWord.layoutParams = layoutParams
                itemBinding.clItem.layoutParams = params
            }
            //当前一个item被换行的时候，拉伸布局填满整行
            if (previousItemClItem != null) {
                if (itemView.top != previousItemClItem.top) {
                    val previousParams =
                        previousItemClItem.layoutParams as FlexboxLayoutManager.LayoutParams
                    previousParams.flexGrow = 1f
                    val layoutParams = previousItemClWord!!.layoutParams
                            as ConstraintLayout.LayoutParams
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                    previousItemClWord.layoutParams = layoutParams
                    previousItemClItem.layoutParams = previousParams
                    // Recorded because flexGrow is reset to 0 at every bind, so the stretch must
                    // be applied again when this position rebinds.
                    extendsViewIndex.add(currentPosition - 1)
                }
            }
        }
    }

    private fun showShareDialog() {
        val dialog = WxShareDialog(mActivity, onFriendClick = {
            shareWxImg(false)

        }, onMomentClick = {
            shareWxImg(true)
        })
        // The buttons are hidden after show, and the dismiss listener restores them however the
        // dialog closes, including after a share.
        dialog.show()
        dialog.setOnDismissListener {
            showOrHideBottomBtn(true)
        }
        showOrHideBottomBtn(false)
    }

    private fun showOrHideBottomBtn(isVisibility: Boolean) {
        binding.btnBack.setVisible(isVisibility)
        binding.btnRead.setVisible(isVisibility)
        binding.btnShare.setVisible(isVisibility)
        binding.tvReset.setVisible(isVisibility)
        // addConsumer is the inverse of the buttons and is visible only while they are hidden.
        binding.addConsumer.setVisible(!isVisibility)
        // Back and retest come back only as initData set them for this entry.
        if (isVisibility && isFromHomeFragment) binding.btnBack.invisible()
        if (isVisibility && !isFromMineFragment && !isFromHomeFragment) binding.tvReset.invisible()
        if (!isVisibility) {
            handleDataSourceTruncate()
        } else {
            restoreOriginalDataSource()
        }
    }

    /**
     * 处理数据源截取逻辑
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleDataSourceTruncate() {
        // A second hide call without a restore between them would otherwise save the truncated
        // lists as the originals.
        if (isDataTruncated) return

        // 保存原始数据
        originalYinSuList = binding.mRvVowel.bindingAdapter.models as? List<String> ?: emptyList()
        originalDuoPinList = binding.mRvSyllable.bindingAdapter.models as? List<String> ?: emptyList()
        originalWholePinYinList =
            binding.mRvWhole.bindingAdapter.models as? List<String> ?: emptyList()

        val truncateTo30 = 30

        // Lists longer than 30 are cut to their first 30 items, so 45 words become 30 and 12 stay
        // 12. subList returns a view backed by the saved list, not a copy.
        val truncatedYinSu = originalYinSuList?.takeIf { it.size > truncateTo30 }
            ?.subList(0, truncateTo30) ?: originalYinSuList
        val truncatedDuoPin = originalDuoPinList?.takeIf { it.size > truncateTo30 }
            ?.subList(0, truncateTo30) ?: originalDuoPinList
        val truncatedWholePinYin = originalWholePinYinList?.takeIf { it.size > truncateTo30 }
            ?.subList(0, truncateTo30) ?: originalWholePinYinList

        binding.mRvVowel.bindingAdapter.models = truncatedYinSu
        binding.mRvSyllable.bindingAdapter.models = truncatedDuoPin
        binding.mRvWhole.bindingAdapter.models =
            truncatedWholePinYin

        isDataTruncated = true
    }

    /**
     * 恢复原始数据源
     */
    private fun restoreOriginalDataSource() {
        if (!isDataTruncated) return

        // 恢复保存的原始数据
        binding.mRvVowel.bindingAdapter.models = originalYinSuList ?: emptyList<Any>()
        binding.mRvSyllable.bindingAdapter.models =
            originalDuoPinList ?: emptyList<Any>()
        binding.mRvWhole.bindingAdapter.models =
            originalWholePinYinList ?: emptyList<Any>()

        isDataTruncated = false // 重置截取状态
    }


    //分享到微信
    private fun shareWxImg(friendsCircle: Boolean) {
        // The scroll view is captured as it is now, so the image shows the truncated lists without
        // the hidden buttons. friendsCircle selects the timeline scene; otherwise the image goes
        // to a chat session.
        val shareBitmap = CommonUtils.getShareBitmap(binding.nestedScrollView)
        ShareToWxUtils.shareImageToWx(
            mActivity,
            shareBitmap, if (friendsCircle) SendMessageToWX.Req.WXSceneTimeline
            else SendMessageToWX.Req.WXSceneSession
        )
    }

}
