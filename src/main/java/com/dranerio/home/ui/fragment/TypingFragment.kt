/*
 * Shows one page of a typing exercise inside the ViewPager2 hosted by TypingActivity: a rounded
 * cover image and a flex-wrapped list of sentences, where items marked for typing hide their text
 * until the learner types the pinyin on a custom keyboard. newInstance packs the content, page
 * index and page count into arguments. initData reads them back, then setReadDetail wires page
 * navigation and setRv binds the list. Tapping an unanswered item runs handleInputClick, which
 * opens the input panel and plays audio; confirming runs handleInput, which grades the text,
 * records it in answerList and rebinds the item. Page turns stay blocked while any typing item is
 * unanswered.
 */
package com.dranerio.home.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.imageloader.ZKCoilRoundCornersTransform
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.invisible
import com.dranerio.common.utils.isVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.Content
import com.dranerio.home.bean.Sentence
import com.dranerio.home.databinding.FragmentTypingBinding
import com.dranerio.home.ui.activity.TypingActivity
import com.dranerio.home.ui.dialog.CommonDialog
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.ui.widget.PinyinFourLineLayout
import com.dranerio.home.ui.widget.PinyinKeyboardView
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.PinyinUtils
import com.dranerio.home.utils.isPad
import com.dranerio.home.utils.safeLoad

class TypingFragment : ZKBaseFragment<FragmentTypingBinding,HomeViewModel>() {

    /**
     * Filled from the arguments bundle in initData; its sentences feed the list and its
     * illustration feeds the cover.
     */
    var detailContent: Content? = null
    /**
     * Read with arguments?.getInt, so it is null only when there are no arguments; it is used in
     * the previous-button check, the last-page check and the answerList keys.
     */
    private var viewPagerIndex: Int? = 0
    private var viewPagerSize: Int? = 0
    private lateinit var viewPager: ViewPager2

    var sentenceList: List<Sentence>? = null
    private lateinit var typingActivity: TypingActivity
    /**
     * Keyed by "page-position", so the item at position 5 on page 2 is stored under "2-5", and the
     * value is the restored pinyin the learner typed.
     */
    var answerList: MutableMap<String, String> = mutableMapOf()

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_typing
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initData() {
        // The cast requires a Content under PARAM; with no arguments or no value the cast throws
        // instead of leaving the field null.
        detailContent = arguments?.getSerializable(PARAM) as Content
        viewPagerIndex = arguments?.getInt(INDEX)
        viewPagerSize = arguments?.getInt(SIZE)
        // The pager is looked up in the host activity's views, not the fragment's, because the
        // previous and next buttons move the activity's pager.
        viewPager = mActivity.findViewById(R.id.viewPager)
        // Navigation must be wired before the list is bound, although neither call depends on the
        // other's result.
        typingActivity = mActivity as TypingActivity
        setReadDetail()
        setRv()
    }

    private fun setRv() {
        binding.mRv.layoutManager = FlexboxLayoutManager(mActivity)
        sentenceList = detailContent?.sentences
        // The captured previous-item views and extendsViewIndex live outside onBind, so they
        // persist across every bind of this adapter and let each bind compare itself with the item
        // bound just before it.
        binding.mRv.setup {
            var previousItemClItem: View? = null
            var previousItemClWord: View? = null
            val extendsViewIndex = mutableSetOf<Int>()
            addType<Sentence>(R.layout.item_cloze_test_detail)

            onBind {
                val sentence = getModel<Sentence>()
                val tvWord = findView<TextView>(R.id.tvWord)
                val clItem = findView<ConstraintLayout>(R.id.clItem)
                val pinyinFourLineLayout = findView<PinyinFourLineLayout>(R.id.pinyinFourLineLayout)
                val viewTextBg = findView<View>(R.id.viewTextBg)
                val flSpeaker = findView<FrameLayout>(R.id.flSpeaker)
                val tvChinese = findView<TextView>(R.id.tvChinese)
                val ivSpeaker = findView<ImageView>(R.id.ivSpeaker)
                // Captured at bind time and reused by the input click, so a confirmed answer
                // rebinds and records the slot that was tapped.
                val position = bindingAdapterPosition
                tvChinese.text = sentence.chinese
                tvWord.text = sentence.word

                // Views are recycled, so the tinted background an unanswered typing item sets is
                // cleared here before the state decides the look again.
                viewTextBg.setBackgroundColor(resources.getColor(R.color.transparent))
                flSpeaker.setBackgroundColor(resources.getColor(R.color.transparent))


                // The item count comes from the adapter's current models; it is zero when the list
                // has none, and then no position can match the last-item rule.
                adjustItemLayout(
                    clItem = clItem,
                    clWord = tvWord,
                    previousItemClItem = previousItemClItem,
                    previousItemClWord = previousItemClWord,
                    currentPosition = layoutPosition,
                    totalItemCount = rv?.models?.size ?: 0,
                    itemView = itemView,
                    extendsViewIndex = extendsViewIndex
                )

                // The views are stored after the layout pass is scheduled, so the next bind
                // compares its row against this one.
                previousItemClItem = clItem
                previousItemClWord = tvWord

                // Items whose state is not 1 are plain text. For typing items, typingAnswerState 0
                // hides the text behind a tinted speaker area, 1 shows it in the correct-answer
                // colour, and 2 shows it in the wrong-answer colour, matching the values
                // handleInput sets.
                if (sentence.state != 1) {
                    tvWord.text = sentence.word
                    tvChinese.text = sentence.chinese
                    // A reused view may come from a typing item: shown again in the plain colour.
                    tvWord.visible()
                    tvWord.setTextColor(resources.getColor(R.color.base_color_333333))
                    tvChinese.setTextColor(resources.getColor(R.color.base_color_333333))
                    tvChinese.visible()
                    ivSpeaker.invisible()
                } else {
                    when (sentence.typingAnswerState) {
                        0 -> {
                            tvWord.invisible()
                            viewTextBg.setBackgroundColor(resources.getColor(R.color.color_EDF3F4))
                            flSpeaker.setBackgroundColor(resources.getColor(R.color.color_EDF3F4))
                            tvChinese.invisible()
                            ivSpeaker.visible()
                        }
                        1 -> {
                            tvChinese.setTextColor(resources.getColor(R.color.color_31ABF7))
                            tvWord.setTextColor(resources.getColor(R.color.color_31ABF7))
                            tvChinese.visible()
                            ivSpeaker.invisible()
                            tvWord.visible()
                        }
                        2 -> {
                            tvChinese.setTextColor(resources.getColor(R.color.color_FF4E4E))
                            tvWord.setTextColor(resources.getColor(R.color.color_FF4E4E))
                            tvChinese.visible()
                            ivSpeaker.invisible()
                            tvWord.visible()
                        }
                    }
                }
                // Plays the paraphrase audio, falling back to the word audio when the paraphrase
                // is an empty string.
                ivSpeaker.singleClick {
                    ExoPlayerManager.playOnline(
                        mActivity,
                        sentence.paraphraseAudio
                            .ifEmpty { sentence.wordAudio })
                }
                // Only an unanswered typing item opens the input panel; once answered, its state
                // is 1 or 2 and taps do nothing.
                pinyinFourLineLayout.singleClick {
                    if (sentence.state == 1) {
                        if (sentence.typingAnswerState == 0) {
                            handleInputClick(this@setup, sentence, position)
                        }
                    }
                }
            }
        }.setModels(sentenceList)
    }

    fun adjustItemLayout(
        clItem: View,
        clWord: View,
        previousItemClItem: View?,
        previousItemClWord: View?,
        currentPosition: Int,
        totalItemCount: Int,
        itemView: View,
        extendsViewIndex: MutableSet<Int>
    ) {
        // The cast assumes the item root sits directly in the FlexboxLayoutManager.
        val params = clItem.layoutParams as FlexboxLayoutManager.LayoutParams
        // 新的item在换行前不一定能渲染出来，flexGrow大于0不会让它换行
        params.flexGrow = 0f

        // Positions are only known after layout, so both checks run in a posted task. For example,
        // with 5 items, position 4 is last and gets grow 1. If item 3's top differs from item 2's,
        // item 2 is stretched and index 2 is stored, so a later rebind of position 2 keeps the
        // stretched style.
        clItem.post {
            // 如果当前item是最后一个item，则设置flexGrow为1，防止被添加上换行样式
            // 如果item所在的行太窄，之前已经出现换行页了，则后续加在该行的项目都需要添加上该样式防止错位。
            if (currentPosition + 1 == totalItemCount || extendsViewIndex.contains(currentPosition)) {
                params.flexGrow = 1f
                val constraintLayoutParams =
                    clWord.layoutParams as ConstraintLayout.LayoutParams
                // Unsetting the right constraint keeps the word anchored to the left when its
                // container grows to fill the rest of the row.
                constraintLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                clWord.layoutParams = constraintLayoutParams
                clItem.layoutParams = params
            }
            // 对比前一个item的位置，不相同代表出现了换行，需要往换行前的item添加上换行样式防止错位
            if (previousItemClItem != null && itemView.top != previousItemClItem.top) {
                val previousItemParams =
                    previousItemClItem.layoutParams as FlexboxLayoutManager.LayoutParams
                previousItemParams.flexGrow = 1f
                val constraintLayoutParams =
                    previousItemClWord!!.layoutParams as ConstraintLayout.LayoutParams
                constraintLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                previousItemClWord.layoutParams = constraintLayoutParams
                previousItemClItem.layoutParams = previousItemParams
                // 记录下当前出现了行尾留白，后续需要添加上换行样式
                extendsViewIndex.add(currentPosition - 1)
            }
        }
    }

    fun handleInputClick(adapter: BindingAdapter, sentence: Sentence, position: Int) {
        // The panel is rebuilt on every tap, and each listener below is replaced, so the callbacks
        // always capture the latest sentence and position.
        binding.pinyinKeyboardView.refreshKeyboard()
        binding.clPinYinInput
            .visible()

        binding.etPinYinInput.requestFocus()
        val imm: InputMethodManager =
            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The system soft keyboard is hidden so that only the custom PinyinKeyboardView takes
        // input.
        imm.hideSoftInputFromWindow(
            binding.etPinYinInput.windowToken,
            0
        )
        // Returning true consumes every touch, so the field never opens the system keyboard. The
        // listener still calls performClick on release, and each touch re-shows the custom
        // keyboard in case it was closed.
        binding.etPinYinInput.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> view.performClick()
            }
            binding.etPinYinInput.requestFocus()
            binding.pinyinKeyboardView.visible()
            true
        }
        binding.ivKeyboardTypeSwitch.singleClick {
            // Switching is ignored while the custom keyboard is hidden.
            if (!binding.pinyinKeyboardView.isVisible()){
                return@singleClick
            }
            binding.pinyinKeyboardView.switchKeyboard()
        }

        setSwitchKeyImage(PinyinKeyboardView.currentKeyboardType)
        binding.pinyinKeyboardView.setOnKeyClickListener(object :
            PinyinKeyboardView.OnKeyClickListener {
            override fun onOrdinaryKeyClick(key: String) {
                binding.etPinYinInput.append(key)
            }

            override fun onBackspaceClick() {
                val currentText = binding.etPinYinInput.text
                if (currentText.isNotEmpty()) {
                    // While PinyinUtils.isUnicodeTone reports true for the whole text, one press
                    // keeps deleting the last character and checks again. It stops once the check
                    // is false, or the isNotEmpty guard stops it when the text runs out.
                    if (PinyinUtils.isUnicodeTone(binding.etPinYinInput.text?.toString() ?: "")) {
                        currentText.delete(currentText.length - 1, currentText.length)
                        onBackspaceClick()
                    } else {
                        currentText.delete(currentText.length - 1, currentText.length)
                    }
                }
            }

            override fun onHideClick() {
                // Hiding discards the typed text, and the item stays unanswered.
                binding.etPinYinInput.setText("")
                binding.pinyinKeyboardView.gone()
                binding.clPinYinInput
                    .gone()
            }

            override fun onKeyboardTypeChanged(keyboardType: PinyinKeyboardView.KeyboardType) {
                setSwitchKeyImage(keyboardType)
            }
        })
        binding.pinyinKeyboardView
            .visible()

        // The animated horn shows while the audio plays, and the completion callback below swaps
        // it for the static speaker image.
        binding.ivInputSpeaker.safeLoad(mActivity, R.drawable.gif_horn_yellow)
        ExoPlayerManager.playOnline(mActivity, sentence.paraphraseAudio
            .ifEmpty { sentence.wordAudio })

        binding.ivInputSpeaker.singleClick {
            binding.ivInputSpeaker.safeLoad(mActivity, R.drawable.gif_horn_yellow)
            ExoPlayerManager.playOnline(mActivity, sentence.paraphraseAudio
                .ifEmpty { sentence.wordAudio })
        }

        // The callback is registered on the shared ExoPlayerManager, so it fires for any playback
        // that completes after this point, including the result sounds from handleInput.
        ExoPlayerManager.setCompletionCallback(callback = {
            val ivInputSpeaker = binding.ivInputSpeaker
            Coil.imageLoader(ivInputSpeaker.context).enqueue(
                ImageRequest.Builder(ivInputSpeaker.context)
                    .data(R.drawable.ic_color_bg_speaker)
                    .target(ivInputSpeaker)
                    .build()
            )
        })

        binding.ivInputConfirm.singleClick{
            handleInput(adapter, sentence, position)
        }
    }

    private fun setSwitchKeyImage(keyboardType: PinyinKeyboardView.KeyboardType) {
        when (keyboardType) {
            // The icon shows the keyboard a tap would switch to, not the current one.
            PinyinKeyboardView.KeyboardType.PINYIN -> {
                binding.ivKeyboardTypeSwitch.setImageResource(R.drawable.ic_keyboard_type_qwerty_26)
            }

            PinyinKeyboardView.KeyboardType.QWERTY_26 -> {
                binding.ivKeyboardTypeSwitch.setImageResource(R.drawable.ic_keyboard_type_pinyin)
            }

            else -> {}
        }
    }

    /**
     * Blank input returns false and leaves the panel open. The caller ignores the returned value.
     */
    private fun handleInput(adapter: BindingAdapter, sentence: Sentence, position: Int): Boolean {
        val imm: InputMethodManager =
            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (binding.etPinYinInput.text.isNotBlank()) {
            // The typed text is passed through PinyinUtils.restoreAPinyin before an exact
            // comparison with sentence.word.
            val originPinyin =
                PinyinUtils.restoreAPinyin(binding.etPinYinInput.text?.toString() ?: "")
            if (originPinyin == sentence.word) {
                ExoPlayerManager.playOnline(mActivity, "find_word_success",true)
                sentence.typingAnswerState = 1
            } else {
                ExoPlayerManager.playOnline(mActivity, "find_word_fail", true)
                sentence.typingAnswerState = 2
            }
            // Both right and wrong answers are recorded; a wrong answer can't be retried because
            // the item no longer has state 0.
            answerList["$viewPagerIndex-$position"] = originPinyin
            // Rebinding the one slot applies the colour for state 1 or 2 set above.
            adapter.notifyItemChanged(position)

            binding.clPinYinInput
                .gone()
            binding.pinyinKeyboardView.gone()

            imm.hideSoftInputFromWindow(
                mActivity.window.peekDecorView().windowToken,
                0
            )

            // The text is cleared so the next item's panel starts empty.
            binding.etPinYinInput.text.clear()
            return true
        } else {
            return false
        }

    }

    private fun setReadDetail() {
        val ivCover = binding.ivCover
        // The corner radius is 30 on tablets and 16 otherwise, passed to the rounded-corner
        // transform.
        val radius = if (isPad()) 30 else 16
        val imageLoader = Coil.imageLoader(ivCover.context)
        val builder = ImageRequest.Builder(ivCover.context)
        builder.transformations(ZKCoilRoundCornersTransform(radius, 0))
        imageLoader.enqueue(builder.data(detailContent?.illustration).target(ivCover).build())
        // On the last page the next button is replaced by the complete button; on the first page
        // there is no previous button. A single-page set shows neither.
        if (isLastPage()) {
            binding.ivNext.gone()
            binding.ivComplete.visible()
        }
        if (viewPagerIndex == 0){
            binding.ivPrevious.gone()
        }

        binding.ivPrevious.singleClick {
            viewPager.apply {
                currentItem -= 1
            }
        }
        binding.ivNext.singleClick {

            // The next page opens only when no typing item is still unanswered; otherwise a rule
            // audio plays and a dialog explains why. Dismissing the dialog stops playback.
            if (sentenceList?.any { it.state == 1 && it.typingAnswerState == 0 } == true){
                ExoPlayerManager.playOnline(mActivity, "step4_turn_page_rule", true)
                CommonDialog(
                    mActivity,
                    DogFace.DOG_4,
                    "提示",
                    "本页还未完成，无法跳转下一页哟～",
                    "确认",
                    hornClick = {
                        ExoPlayerManager.playOnline(mActivity, "step4_turn_page_rule", true)
                    },
                    dismissListener = {
                        ExoPlayerManager.stop()
                    }).show()
            }else {
                viewPager.apply {
                    currentItem += 1
                }
            }
        }

        binding.ivComplete.singleClick {
            // The same unanswered-item check guards completion, and completion passes control to
            // the host activity.
            if (sentenceList?.any { it.state == 1 && it.typingAnswerState == 0 } == true){
                ExoPlayerManager.playOnline(mActivity, "step4_turn_page_rule", true)
                CommonDialog(
                    mActivity,
                    DogFace.DOG_4,
                    "提示",
                    "本页还未完成，无法跳转下一页哟～",
                    "确认",
                    hornClick = {
                        ExoPlayerManager.playOnline(mActivity, "step4_turn_page_rule", true)
                    },
                    dismissListener = {
                        ExoPlayerManager.stop()
                    }).show()
            }else {
                typingActivity.uploadAnswer()
            }
        }
    }

    private fun isLastPage(): Boolean {
        // With a size of 5 the last index is 4. A null size makes the right side null, so the
        // check is false unless the index is also null.
        return viewPagerIndex == viewPagerSize?.minus(1)
    }

    companion object {
        private const val PARAM = "param"
        private const val INDEX = "index"
        private const val SIZE = "size"

        /**
         * Builds each page with its content and position, and initData reads these keys back.
         */
        fun newInstance(param: Content, index: Int, size: Int) =
            TypingFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PARAM, param)
                    putInt(INDEX, index)
                    putInt(SIZE, size)
                }
            }
    }
}
