/*
 * Shows a star-rating result screen after reading a picture book: the star count from the intent
 * decides which buttons, texts and syllable lists are shown, and the reading statistics from
 * HomeViewModel fill in the numbers. For three stars, the syllable lists merge the view model's
 * data with GameActivity.rightList, so that items already in rightList appear first. For one or
 * two stars, the main button goes on to reading or to GameActivity. The articleId and isFromLast
 * values are passed on to whichever activity is started next.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.invisible
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.StarDataListBean
import com.dranerio.home.databinding.ActivityStarDataBinding
import com.dranerio.home.databinding.ItemReadDetailBinding
import com.dranerio.home.ui.dialog.WxShareDialog
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.CommonUtils
import com.dranerio.home.utils.ShareToWxUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

class StarDataActivity :
    ZKBaseActivity<ActivityStarDataBinding, HomeViewModel>() {

    /**
     * Read from the intent in initData and forwarded unchanged to ReadDetailActivity,
     * PinyinClassroomPlayActivity or GameActivity.
     */
    var articleId = 0
    var isFromLast = false
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_star_data
    }

    /**
     * Data-binding variable id under which the view model is bound into the layout.
     */
    override fun initVariableId(): Int {
        return BR.viewModel
    }

    private lateinit var btnBack: ImageView

    override fun initData() {
        ZKStatusBarUtil.setColor(
            this,
            resources.getColor(R.color.color_FFFFE3)
        )
        ZKStatusBarUtil.setDarkMode(this)
        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }
        // Hidden first, then shown only when not opened with isFromLast; the three-star branch
        // below shows it anyway.
        btnBack.visibility = View.GONE

        viewModel.getWordData()
        // A missing extra counts as three stars, the fullest layout.
        val star = intent.getIntExtra("star", 3)
        articleId = intent.getIntExtra("articleId", 0)
        isFromLast = intent.getBooleanExtra("isFromLast", false)

        btnBack.setVisible(!isFromLast)

        setStars(star)



        observeState(viewModel.starDataBean) {
            onSuccess {
                // The plain count text is set for every star level; the three-star case returns
                // past the guard below and replaces it.
                binding.tvContent.text =
                    "这是我在适趣拼音阅读的第" + it.readHistoryNum + "篇绘本，累计阅读的音节个数已达" + it.readHistoryWordNum + "个啦~"
                binding.tvBookNumber.text = it.readHistoryNum.toString()
                binding.tvPinyinNumber.text = it.readHistoryWordNum.toString()
                if (star != 3) {
                    return@onSuccess
                }
                // The rightList size is shown as the number of newly learned points, for example
                // "+4" when it holds four items.
                binding.tvNewNumber.text = "+${GameActivity.rightList.size}"
                binding.tvContent.text =
                    "太棒了！你点亮了这篇绘本的三颗星星，新掌握了${GameActivity.rightList.size}个知识点，现在总共认识了${it.yinSu.size}个声韵母、${it.wholePinYin.size}个整体认读和${it.duoPin.size}个拼读型音节啦~"

                val vowelList = buildStarList(it.yinSu)
                val syllableList = buildStarList(it.duoPin)
                val wholeList = buildStarList(it.wholePinYin)
                // These adapters exist only after setRvContent, which runs only in the three-star
                // branch, the same branch that reaches this point.
                binding.mRvVowel.bindingAdapter.models = vowelList
                binding.mRvWhole.bindingAdapter.models = wholeList

                binding.mRvSyllable.bindingAdapter.models = syllableList
            }
        }
        // Three stars swap tvRead for the continue and share buttons and reveal the lists; two
        // stars only relabel tvRead; any other value keeps the layout defaults.
        when (star) {
            3 -> {
                //三星
                binding.tvRead2.visible()
                binding.tvShare.visible()
                binding.tvRead.invisible()
                binding.bottomGroup.visible()
                binding.contentGroup.visible()
                setRvContent(binding.mRvVowel)
                setRvContent(binding.mRvSyllable)
                setRvContent(binding.mRvWhole)
                btnBack.visible()
            }

            2 -> {
                //两颗星
                binding.tvRead.text = "游戏大闯关"
            }

            else -> {
                //一颗星的不做处理
            }
        }

        binding.tvRead.singleClick {
            // The click only acts for one or two stars, because tvRead is made invisible for
            // three.
            if (star == 1) {
                //阅读绘本
                showDialog()
                viewModel.getLevel(articleId)
                // Observed once: a tap after a failed try only asks again.
                if (!viewModel.levelBean.hasObservers()) observeState(viewModel.levelBean) {
                    onSuccess {
                        // With no new words, reading opens directly; otherwise the words are sent
                        // comma-joined, and reading opens only if the request returns no video
                        // list.
                        if (it.article.newWord.isEmpty()) {
                            goToReadDetailActivity()
                            finish()
                        } else {
                            val newWord = it.article.newWord.joinToString(",")
                            viewModel.getPinyinVideo(newWord, { list ->
                                dismissDialog()
                                if (list != null && list.isNotEmpty()) {
                                    goToPinyinClassroomPlayActivity(newWord)
                                } else {
                                    goToReadDetailActivity()
                                }
                                finish()
                            }, {
                                dismissDialog()
                                toast("网络异常，获取数据失败")
                            })

                        }
                    }
                    // The dialog shown before getLevel is dismissed here and in the video-request
                    // failure, so the screen stays open for another tap.
                    onFailed {
                        dismissDialog()
                        toast("网络异常，获取数据失败")
                    }
                }
            } else if (star == 2) {
                //跳转游戏大关
                startActivity(
                    Intent(this@StarDataActivity, GameActivity::class.java)
                        .putExtra("articleId", articleId)
                        .putExtra("isFromLast", isFromLast)
                )
                finish()
            }

        }

        binding.tvRead2.singleClick {
            finish()
        }
        binding.tvShare.singleClick {
            showShareDialog()
        }
    }

    fun goToPinyinClassroomPlayActivity(newWordStr: String) {
        startActivity(
            Intent(mActivity, PinyinClassroomPlayActivity::class.java)
                .putExtra("isJumpRight", true)
                .putExtra("articleId", articleId)
                .putExtra("isRead", true)
                .putExtra("newWord", newWordStr)
                .putExtra("isFromLast", isFromLast)
        )
    }

    fun goToReadDetailActivity() {
        startActivity(
            Intent(mActivity, ReadDetailActivity::class.java)
                .putExtra("isJumpRight", true)
                .putExtra("articleId", articleId)
                .putExtra("isRead", true)
                .putExtra("isFromLast", isFromLast)
        )
    }

    private fun showShareDialog() {
        // The first callback shares to a chat session and the second to the timeline.
        val dialog = WxShareDialog(this,
            {
                shareWxImg(false)
            },
            {
                shareWxImg(true)
            })
        dialog.show()
        // The bottom buttons are hidden while the dialog is open and restored only when it is
        // dismissed.
        dialog.setOnDismissListener {
            showOrHideBottomBtn(true)
        }
        showOrHideBottomBtn(false)

    }

    private fun showOrHideBottomBtn(isShow: Boolean) {
        btnBack.setVisible(isShow)
        binding.tvRead2.setVisible(isShow)
        binding.tvShare.setVisible(isShow)
    }

    private fun shareWxImg(isFriendCircle: Boolean) {
        // The whole scroll view content is captured as the image to share.
        val bitmap = CommonUtils.getShareBitmap(binding.scrollView)

        ShareToWxUtils.shareImageToWx(
            this,
            bitmap,
            if (isFriendCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        )
    }

    /**
     * Items from rightList whose text is in data come first, followed by a new bean for every
     * string in data. distinctBy keeps the first bean for each text, so a rightList entry replaces
     * the plain one. For example, data [a, b, c] with rightList holding b gives [b from rightList,
     * a, c]. Duplicate strings in data collapse to one item.
     */
    fun buildStarList(data: List<String>): List<StarDataListBean> {
        val selectList = GameActivity.rightList
            .filter { it.text in data.toSet() }

        val normalList = data.map { StarDataListBean(it) }

        return (selectList + normalList)
            .distinctBy { it.text }
            .toMutableList()
    }

    private fun setRvContent(rv: RecyclerView) {
        rv.layoutManager = FlexboxLayoutManager(this).apply {
            justifyContent = JustifyContent.SPACE_BETWEEN
        }
        // onBind runs for every bound item, so flexGrow is reset to 0 before the last-item check,
        // because recycled views would otherwise keep the grow value.
        rv.setup {
            addType<StarDataListBean>(R.layout.item_read_detail)
            onBind {
                val model = getModel<StarDataListBean>()
                val item = getBinding<ItemReadDetailBinding>()

                item.tvWord.text = model.text
                // The isSelect flag, set on beans taken from rightList, picks color_5BC378; other
                // items use base_color_333333.
                item.tvWord.setTextColor(
                    if (model.isSelect) resources.getColor(R.color.color_5BC378)
                    else resources.getColor(R.color.base_color_333333)
                )

                val lp =
                    item.clItem.layoutParams as FlexboxLayoutManager.LayoutParams
                lp.flexGrow = 0f

                // the last item fills the rest of its line
                val pos = layoutPosition + 1
                // layoutPosition is zero-based, so with 5 models the item at position 4 gives pos
                // 5 and is treated as last.
                if (pos == rv.models?.size) {
                    lp.flexGrow = 1f
                    (item.clWord.layoutParams as ConstraintLayout.LayoutParams).rightToRight = ConstraintLayout.LayoutParams.UNSET
                }
            }
        }
    }

    /**
     * Each of the three star views is lit when its index is below rating: rating 2 lights stars 1
     * and 2 and leaves star 3 plain, 0 or less lights none, and anything above 3 lights all.
     */
    private fun setStars(rating: Int) {
        val stars = arrayOf(
            binding.ivStar1,
            binding.ivStar2,
            binding.ivStar3
        )

        stars.forEachIndexed { index, imageView ->
            imageView.setImageResource(
                if (index < rating)
                    R.drawable.icon_star_select
                else
                    R.drawable.icon_star_normal
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // rightList is shared through GameActivity, so it is emptied here; after this,
        // buildStarList on a later screen sees no selected items unless the list is filled again.
        GameActivity.rightList.clear()
    }

}
