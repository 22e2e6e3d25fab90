/*
 * Shows the result screen after a typing exercise. It reads ids from the launching intent and asks
 * the view model for user, growth and achievement data, then fills the views as each observed
 * state succeeds. The achievement payload is merged with the user's typed answers into a flat list
 * of MarkSentence rows. setRv hands that list to a wrapping flexbox list, which colours each
 * sentence by whether the typed text matches it. Sharing hides the two bottom buttons, captures
 * the scroll view as a bitmap and sends it to a chat or the timeline, then restores the buttons
 * when the dialog closes.
 */
package com.dranerio.home.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.GrowthInfo
import com.dranerio.home.bean.Sentence
import com.dranerio.home.databinding.ActivityTypingAchievementBinding
import com.dranerio.home.ui.dialog.WxShareDialog
import com.dranerio.home.ui.viewmodel.TypingAchievementViewModel
import com.dranerio.home.ui.widget.CustomIconProgressBarView
import com.dranerio.home.ui.widget.PinyinFourLineLayout
import com.dranerio.home.utils.CommonUtils
import com.dranerio.home.utils.ShareToWxUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

class TypingAchievementActivity :
    ZKBaseActivity<ActivityTypingAchievementBinding, TypingAchievementViewModel>() {

    /**
     * Both ids fall back to 688 when the intent lacks the extra. writingId selects the achievement
     * data, and articleId is only passed on to RecordActivity.
     */
    private var writingId = 0
    private var articleId = 0
    /**
     * True when launched from the game screen. It hides the back arrow and makes the continue
     * button open RecordActivity before finishing.
     */
    private var isFromGameFragment = false

    override fun initContentView(savedInstanceState: Bundle?): Int =
        R.layout.activity_typing_achievement

    override fun initVariableId(): Int = BR.viewModel

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        ZKStatusBarUtil.setTransparentForWindow(this)
        ZKStatusBarUtil.setDarkMode(this)
        writingId = intent.getIntExtra("writingId", 688)
        articleId = intent.getIntExtra("articleId", 688)
        isFromGameFragment = intent.getBooleanExtra("isFromGameFragment", false)
        binding.baseTopBar.baseIvBack.setVisible(!isFromGameFragment)
        // The loading dialog opened here is closed only by the achievement request's success or
        // failure handler, not by the user or growth requests.
        showDialog()
        viewModel.getUserInfo()
        viewModel.getAllInfo()
        viewModel.getTypingAchievementData(writingId)

        observeState(viewModel.typingAchievementBean) {
            onSuccess {
                binding.tvTitle.text = "《${it.title}》"
                //遍历数据，填充
                //1.拿到标注的句子
                allMarkSentenceList.clear()
                //2.拿到打字的文件
                val gson = Gson()
                val type = object : TypeToken<Map<String, String>>() {}.type
                // it.write is a JSON object whose keys are "page-sentence" index pairs and whose
                // values are the typed text; for example, {"1-3":"abc"} becomes TypingData(1, 3,
                // "abc").
                val writeMap = gson.fromJson<Map<String, String>>(it.write, type)
                val typingContentList = mutableListOf<TypingData>()
                writeMap.forEach { (key, value) ->
                    val keyList = key.split("-")
                    // Only the first two dash-separated parts are read, and both are parsed as
                    // Int.
                    typingContentList.add(TypingData(keyList[0].toInt(), keyList[1].toInt(), value))
                }

                //3.遍历
                it.content.forEachIndexed { pageIndex, pageItem ->
                    pageItem.sentences.forEachIndexed { sentenceIndex, sentence ->
                        val typingData =
                            typingContentList.find { it.pageIndex == pageIndex && it.fillIndex == sentenceIndex }
                        // Each sentence of each page adds one row, in page order. The lookup must
                        // match both indices: page 1, sentence 3 takes its typingContent from the
                        // "1-3" entry. A sentence with no entry gets an empty string, which onBind
                        // draws in the neutral colour. If two keys parse to the same pair, find
                        // keeps the first in map order.
                        allMarkSentenceList.add(
                            MarkSentence(
                                sentence = sentence,
                                isLast = sentenceIndex == pageItem.sentences.size - 1,
                                isFirst = sentenceIndex == 0,
                                typingContent = typingData?.fillContent ?: ""
                            )
                        )
                    }
                }
                // setRv posts its work to the list view, so the adapter is built after this
                // handler returns.
                setRv()
                dismissDialog()
            }
            onFailed {
                dismissDialog()
            }
        }

        observeState(viewModel.userData) {
            onSuccess {
                binding.tvName.text = "${it.nickName}  太棒了！"
            }
        }
        observeState(viewModel.allInfoBean) {
            onSuccess {
                setGrowthInfo(it.growthInfo)
            }
        }
        initView()
    }

    /**
     * Fills the included growth panel. Each of three categories gets a 0–100 percentage bar and a
     * count label paired with a "/total" label. The share footer's image is also loaded here.
     */
    @SuppressLint("SetTextI18n")
    fun setGrowthInfo(growthInfo: GrowthInfo) {

        val viewGrowthRecord = binding.viewGrowthRecord

        val progressSyllable =
            viewGrowthRecord.findViewById<CustomIconProgressBarView>(R.id.progressSyllable)
        val progressVowelSound =
            viewGrowthRecord.findViewById<CustomIconProgressBarView>(R.id.progressVowelSound)
        val progressWhole =
            viewGrowthRecord.findViewById<CustomIconProgressBarView>(R.id.progressWhole)
        val tvWhole = viewGrowthRecord.findViewById<TextView>(R.id.tvWhole)
        val tvWholeSum = viewGrowthRecord.findViewById<TextView>(R.id.tvWholeSum)
        val tvVowelSound = viewGrowthRecord.findViewById<TextView>(R.id.tvVowelSound)
        val tvSyllableSum = viewGrowthRecord.findViewById<TextView>(R.id.tvSyllableSum)
        val tvVowelSoundSum = viewGrowthRecord.findViewById<TextView>(R.id.tvVowelSoundSum)
        val tvSyllable = viewGrowthRecord.findViewById<TextView>(R.id.tvSyllable)

        // The percentage is truncated toward zero: 7 of 30 gives 7 * 100.0 / 30 = 23.33, shown as
        // 23. A count of zero or below skips the division and gives 0.
        val duoPinProgress =
            if (growthInfo.duoPinNum > 0) (growthInfo.duoPinNum * 100.0 / growthInfo.duoPinSum).toInt() else 0
        val yinSuProgress =
            if (growthInfo.yinSuNum > 0) (growthInfo.yinSuNum * 100.0 / growthInfo.yinSuSum).toInt() else 0
        val wholePinYinProgress =
            if (growthInfo.wholePinYinNum > 0) (growthInfo.wholePinYinNum * 100.0 / growthInfo.wholePinYinSum).toInt() else 0

        // max is fixed at 100 so each progress value reads as a percentage.
        progressSyllable.max = 100
        progressSyllable.progress = duoPinProgress

        progressVowelSound.max = 100
        progressVowelSound.progress = yinSuProgress

        progressWhole.max = 100
        progressWhole.progress = wholePinYinProgress

        tvVowelSound.text = growthInfo.yinSuNum.toString()
        // The total text carries its own slash, so the pair reads as 7 and /30.
        tvVowelSoundSum.text = "/${growthInfo.yinSuSum}"

        tvSyllable.text = growthInfo.duoPinNum.toString()
        tvSyllableSum.text = "/${growthInfo.duoPinSum}"

        tvWhole.text = growthInfo.wholePinYinNum.toString()
        tvWholeSum.text = "/${growthInfo.wholePinYinSum}"
        // The target image lives in the share footer, which is visible only while the share dialog
        // is open.
        Glide.with(this)
            .load("https://cdn.example/pinyin/pinyinShare.png")
            .into(binding.viewSharedBottom.ivQRCode)

    }

    private fun initView() {
        binding.baseTopBar.baseIvBack.singleClick {
            finish()
        }
        // From the game screen, continue opens RecordActivity with the same articleId and flag,
        // then closes this screen. Otherwise it only closes this screen.
        binding.ivContinueRead.singleClick {
            if (isFromGameFragment) {
                startActivity(
                    Intent(mActivity, RecordActivity::class.java).putExtra(
                        "articleId",
                        articleId
                    ).putExtra("isFromGameFragment", isFromGameFragment)
                )
                finish()
            } else {
                finish()
            }
        }
        binding.ivShareWorks.singleClick {
            showShareDialog()
        }

    }

    /**
     * Rebuilt on each successful achievement load and used as the list's models. It is cleared
     * first so a repeated emission does not append duplicate rows.
     */
    private val allMarkSentenceList = mutableListOf<MarkSentence>()

    /**
     * One rendered sentence. isFirst and isLast mark its position within its page, and
     * typingContent is empty when nothing was typed for it.
     */
    data class MarkSentence(
        val sentence: Sentence,
        val isLast: Boolean,
        val isFirst: Boolean,
        val typingContent: String = ""
    )

    /**
     * One parsed entry of the write map: the page index, the sentence index within that page, and
     * the typed text.
     */
    data class TypingData(
        val pageIndex: Int,
        val fillIndex: Int,
        val fillContent: String

    )

    @SuppressLint("SetTextI18n")
    fun setRv() {
        // The layout manager uses row direction with wrapping, so sentence items flow like text
        // and break onto new rows.
        binding.mRv.post {
            val flexboxLayoutManager = FlexboxLayoutManager(mActivity)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            binding.mRv.layoutManager = flexboxLayoutManager

            binding.mRv.setup {
                addType<MarkSentence>(R.layout.item_cloze_test_detail)
                // Recycled item views keep the flex, constraint and colour values of earlier rows.
                // Each bind therefore resets them before applying this row's state.
                onBind {
                    val markSentence = getModel<MarkSentence>()
                    val tvWord = findView<TextView>(R.id.tvWord)
                    val clItem = findView<ConstraintLayout>(R.id.clItem)
                    val flSpeaker = findView<FrameLayout>(R.id.flSpeaker)
                    val tvChinese = findView<TextView>(R.id.tvChinese)
                    val ivSpeaker = findView<ImageView>(R.id.ivSpeaker)
                    val pinyinFourLineLayout = findView<PinyinFourLineLayout>(R.id.pinyinFourLineLayout)
                    val layoutParams: FlexboxLayoutManager.LayoutParams =
                        clItem.layoutParams as FlexboxLayoutManager.LayoutParams
                    //重置属性，因为如果是复用过来，属性可能变化了
                    layoutParams.flexGrow = 0f
                    layoutParams.isWrapBefore = false
                    (tvWord.layoutParams as ConstraintLayout.LayoutParams).rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    // The last sentence of a page grows to fill the rest of its row, and the first
                    // one (a page's only one too) is forced onto a new row, so every page starts on
                    // its own line.
                    if (markSentence.isLast) {
                        layoutParams.flexGrow = 1f
                        val wordLayoutParams = tvWord.layoutParams as ConstraintLayout.LayoutParams
                        // Only the growing last item drops the word's right-edge constraint; the
                        // reset above restores it on every other row.
                        wordLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                    }
                    if (markSentence.isFirst) {
                        layoutParams.isWrapBefore = true
                    }
                    // The typed text must equal the sentence's word exactly, spaces and case
                    // included, to get color_31ABF7. Any other non-blank text gets color_FF4E4E,
                    // and blank or empty text gets base_color_333333. For example, typing "ma" for
                    // the word "ma" gives the first colour, and "mo" the second.
                    if (markSentence.typingContent.isNotBlank()) {
                        if (markSentence.typingContent == markSentence.sentence.word) {
                            tvChinese.setTextColor(resources.getColor(R.color.color_31ABF7))
                            tvWord.setTextColor(resources.getColor(R.color.color_31ABF7))
                        } else {
                            tvChinese.setTextColor(resources.getColor(R.color.color_FF4E4E))
                            tvWord.setTextColor(resources.getColor(R.color.color_FF4E4E))
                        }
                    } else {
                        tvChinese.setTextColor(resources.getColor(R.color.base_color_333333))
                        tvWord.setTextColor(resources.getColor(R.color.base_color_333333))
                    }
                    // The Chinese text is made visible and both backgrounds are cleared on every
                    // bind, so no recycled state carries over.
                    tvChinese.visible()

                    tvChinese.text = markSentence.sentence.chinese
                    tvWord.text = markSentence.sentence.word

                    pinyinFourLineLayout.setBackgroundColor(resources.getColor(R.color.transparent))
                    flSpeaker.setBackgroundColor(resources.getColor(R.color.transparent))
                }
            }.models = allMarkSentenceList

        }

    }

    /**
     * 显示分享
     */
    private fun showShareDialog() {
        // The bottom buttons are hidden before the dialog opens, so the captured screen shows the
        // share footer and growth panel instead. The dismiss listener puts the buttons back.
        showOrHideBottomBtn(false)
        // The first callback shares to a chat session and the second to the timeline.
        val shareDialog = WxShareDialog(this, {
            shareWxImg(false)
        }, {
            shareWxImg(true)
        })
        shareDialog.show()
        shareDialog.setOnDismissListener {
            showOrHideBottomBtn(true)
        }
    }

    /**
     * 显示或者隐藏底部两个按钮
     */
    private fun showOrHideBottomBtn(isShow: Boolean) {
        // The buttons and the share-only views are always in opposite states. Passing true shows
        // the buttons and hides the footer and growth panel; false does the reverse.
        binding.ivContinueRead.setVisible(isShow)
        binding.ivShareWorks.setVisible(isShow)
        binding.viewSharedBottom.root.setVisible(!isShow)
        binding.viewGrowthRecord.setVisible(!isShow)

    }

    private fun shareWxImg(friendCircle: Boolean) {
        // The whole scroll root is captured as a bitmap, so it reflects whatever visibility
        // showOrHideBottomBtn last set.
        val shareBitmap = CommonUtils.getShareBitmap(binding.nestedScrollRootView)
        // friendCircle true selects the timeline scene, and false selects a single chat session.
        ShareToWxUtils.shareImageToWx(
            this@TypingAchievementActivity,
            shareBitmap,
            if (friendCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        )
    }


}
