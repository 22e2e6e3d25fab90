/*
 * Shows one page of an article inside the host activity's ViewPager2: a rounded cover image, the
 * page's words laid out in a flexbox list, and previous, next and complete buttons. initData reads
 * the page position, page count and flags from the arguments, then wires page selection to
 * autoplay, sets up the buttons and binds the word list. Playback walks sentenceList through
 * currentIndex, playing each word's audio and chaining to the next word through the
 * ExoPlayerManager completion callback, then plays the whole page audio. Tapping a word sets its
 * state to 3, records it in the click lists and the activity's shared clickList, and opens a
 * PinyinPopup. These lists feed reportPageInfo and, on the last page, the choice between the
 * recording screen and the star screen.
 */
package com.dranerio.home.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import coil.Coil
import coil.request.ImageRequest

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.imageloader.ZKCoilRoundCornersTransform
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.Article
import com.dranerio.home.bean.Content
import com.dranerio.home.bean.Sentence
import com.dranerio.home.databinding.FragmentReadDetailBinding
import com.dranerio.home.ui.activity.ReadDetailActivity
import com.dranerio.home.ui.activity.RecordingSpeakActivity
import com.dranerio.home.ui.activity.StarDataActivity
import com.dranerio.home.ui.dialog.PinyinPopup
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.onPageSelected
import com.dranerio.home.utils.safeLoad

class ReadDetailFragment : ZKBaseFragment<FragmentReadDetailBinding, HomeViewModel>() {

    /**
     * Reused for every report: each reportPageInfo call overwrites the same keys before passing
     * the map to turnPage.
     */
    private var paramMap = HashMap<String, Any>()
    private var detailContent: Content? = null
    /**
     * Position in sentenceList of the word being played; it is reset to 0 before each full
     * playback, and once it reaches the list size the page audio plays instead.
     */
    private var currentIndex = 0
    /**
     * This page's position in the pager, compared with the pager's current item for autoplay and
     * with viewPagerSize to detect the last page.
     */
    private var viewPagerIndex = 0
    private var viewPagerSize = 0
    private lateinit var viewPager: ViewPager2
    lateinit var readDetailActivity: ReadDetailActivity
    /**
     * The same list is handed to the adapter as its models, so state and playColor changes made
     * here appear after notifyDataSetChanged.
     */
    var sentenceList: List<Sentence>? = null
    private var isRead = false
    var isFromLast = false
    private var bindingAdapter: BindingAdapter? = null

    //点击对汉字的数组
    val clickPinyinList = ArrayList<String>()
    /**
     * Filled in setRv with every word whose state is not -1; a tapped word moves to
     * clickPinyinList. Duplicates can occur in both lists, and reportPageInfo removes them.
     */
    val unClickPinyinList = ArrayList<String>()

    companion object {
        private const val PARAM = "param"
        private const val INDEX = "index"
        private const val SIZE = "size"
        private const val IS_READ = "isRead"
        private const val IS_FROM_LAST = "isFromLast"

        // With JvmOverloads, Java callers can omit isFromLast. Content is stored with
        // putSerializable, so it must be Serializable.
        @JvmOverloads
        fun newInstance(
            param: Content,
            index: Int,
            size: Int,
            isRead: Boolean,
            isFromLast: Boolean = false
        ): ReadDetailFragment {
            val fragment = ReadDetailFragment()
            val args = Bundle()
            args.putSerializable(PARAM, param)
            args.putInt(INDEX, index)
            args.putInt(SIZE, size)
            args.putBoolean(IS_READ, isRead)
            args.putBoolean(IS_FROM_LAST, isFromLast)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_read_detail

    override fun initData() {
        detailContent = arguments?.getSerializable(PARAM) as Content
        if (detailContent == null) return
        viewPagerIndex = arguments?.getInt(INDEX) ?: 0
        viewPagerSize = arguments?.getInt(SIZE) ?: 0
        isRead = arguments?.getBoolean(IS_READ) ?: false
        isFromLast = arguments?.getBoolean(IS_FROM_LAST) ?: false
        // The pager is looked up in the activity's layout, and the activity is cast to
        // ReadDetailActivity, so this fragment only works when hosted there.
        viewPager = mActivity.findViewById(R.id.viewPager)
        readDetailActivity = mActivity as ReadDetailActivity
        // readDetailActivity must be assigned before these calls, because both setViewPager and
        // setReadDetail read its read flag.
        setViewPager()
        setReadDetail()
        setRv()
    }

    private fun setViewPager() {
        // The listener fires on every page change, but only the page whose index matches
        // viewPagerIndex reacts; in read mode it never autoplays.
        viewPager.onPageSelected { index ->
            if (index == viewPagerIndex) {
                if (readDetailActivity.read) return@onPageSelected
                currentIndex = 0
                // Autoplay starts 1000 ms after selection and is skipped if the activity is
                // finishing or destroyed by then, or another page is shown.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!mActivity.isFinishing && !mActivity.isDestroyed && viewPager.currentItem == viewPagerIndex) {
                        startPlay()
                    }
                }, 1000L)
            }
        }
    }


    private var isShowHanZi = true
    private fun setRv() {
        binding.mRv.layoutManager = FlexboxLayoutManager(context)
        sentenceList = detailContent?.sentences
        sentenceList?.forEach {
            // Words with state -1 are not counted as unclicked; taps on them are also ignored.
            if (it.state == -1) return@forEach
            unClickPinyinList.add(it.word)
        }
        bindingAdapter = binding.mRv.setup {
            // These captured variables are shared across all onBind calls and hold the views of
            // the most recently bound item, so the layout adjustment depends on bind order.
            var previousItemClItem: View? = null
            var previousItemClWord: View? = null
            // Positions that were stretched because the following item wrapped, kept so that they
            // stay stretched when rebound.
            val extendsViewIndex = mutableSetOf<Int>()
            addType<Sentence>(R.layout.item_read_detail)
            onBind {
                val model = getModel<Sentence>()
                val tv = findView<TextView>(R.id.tvWord)
                val clItem = findView<ConstraintLayout>(R.id.clItem)
                val clWord = findView<ConstraintLayout>(R.id.clWord)
                val tvHanZi = findView<TextView>(R.id.tvHanZi)
                tv.text = model.word
                tvHanZi.text = model.chinese
                tvHanZi.setVisible(isShowHanZi)

                when (model.state) {
                    2 -> {
                        clWord.setBackgroundColor(resources.getColor(R.color.color_FFE6E6))
                    }

                    3 -> {
                        clWord.setBackgroundColor(resources.getColor(R.color.color_FF4E4E))
                    }

                    else -> {
                        clWord.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
                // playColor marks the word whose audio is currently playing.
                if (model.playColor) {
                    tv.setTextColor(resources.getColor(R.color.color_31ABF7))
                } else {
                    tv.setTextColor(resources.getColor(R.color.base_color_333333))
                }

                val itemCount = rv?.models?.size ?: 0
                adjustItemLayout(
                    clItem,
                    clWord,
                    previousItemClItem,
                    previousItemClWord,
                    layoutPosition,
                    itemCount,
                    itemView,
                    extendsViewIndex
                )
                //记录上一个view
                previousItemClItem = clItem
                previousItemClWord = clWord
                clWord.singleClick {
                    // A word already in state 3 is not added to the lists again, but its popup
                    // still opens.
                    if (model.state == -1) return@singleClick
                    if (model.state != 3) {
                        unClickPinyinList.remove(model.word)
                        clickPinyinList.add(model.word)
                        ReadDetailActivity.clickList.add(model)
                    }

                    binding.ivHorn.setImageResource(R.drawable.icon_read_detail_horn)
                    // layoutPosition indexes sentenceList directly because that list is the
                    // adapter's model list; clearing playColor then removes any playback
                    // highlight.
                    sentenceList?.get(layoutPosition)?.state = 3
                    setPlayTextColor()
                    notifyDataSetChanged()

                    val data = model.paraphraseList
                    val word = model.word
                    // Uses paraphraseAudio, or wordAudio when paraphraseAudio is empty.
                    val audio = model.paraphraseAudio.ifEmpty { model.wordAudio }
                    PinyinPopup(mActivity, data, word, audio).showPopupWindow(clWord)
                }
            }
        }
        binding.mRv.models = sentenceList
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
        val params = clItem.layoutParams as FlexboxLayoutManager.LayoutParams
        // Views are recycled, so growth is reset on every bind and set again only when one of the
        // cases below applies.
        params.flexGrow = 0f // 默认不扩展
        // Deferred with post so that item positions such as top reflect the finished layout pass.
        clItem.post {
            if (currentPosition + 1 == totalItemCount || extendsViewIndex.contains(currentPosition)) {//最后一个item需要扩展
                params.flexGrow = 1f // 扩展 item
                val wordParams = clWord.layoutParams as ConstraintLayout.LayoutParams
                // Unsetting rightToRight frees the word view from the item's right edge while the
                // item grows to fill the line.
                wordParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                clWord.layoutParams = wordParams
                clItem.layoutParams = params
            }
            //当前item换行时，扩展上一个item填满上一行
            if (previousItemClItem != null && itemView.top != previousItemClItem.top) {
                val previousParams =
                    previousItemClItem.layoutParams as FlexboxLayoutManager.LayoutParams
                previousParams.flexGrow = 1f // 扩展上一个 item
                val previousWordParams =
                    previousItemClWord!!.layoutParams as ConstraintLayout.LayoutParams
                previousWordParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                previousItemClWord.layoutParams = previousWordParams
                previousItemClItem.layoutParams = previousParams
                extendsViewIndex.add(currentPosition - 1)
            }
        }
    }

    private fun setReadDetail() {
        val imageLoader = Coil.imageLoader(binding.ivCover.context)
        val request = ImageRequest.Builder(binding.ivCover.context)
            .transformations(ZKCoilRoundCornersTransform(16, 0))
            .data(detailContent?.illustration)
            .target(binding.ivCover)
            .build()
        imageLoader.enqueue(request)

        // The horn and its autoplay are only available outside read mode.
        binding.ivHorn.setVisible(!readDetailActivity.read)
        binding.ivHorn.singleClick {
            currentIndex = 0
            startPlay()
        }
        if (isLastPage()) {
            binding.ivNext.gone()
            binding.ivComplete.visible()
        }

        if (viewPagerIndex == 0) {
            binding.ivPrevious.gone()
        }
        binding.ivPrevious.singleClick {
            // Previous and next each move the pager by one page and report the stats of the page
            // being left.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1)
            reportPageInfo()
        }

        binding.ivNext.singleClick {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1)
            reportPageInfo()
        }

        binding.ivComplete.singleClick {
            // The report is sent first. In read mode, a non-empty set of sentences to practise
            // leads to RecordingSpeakActivity; otherwise the level is cleared with 2 stars.
            // Outside read mode, it is cleared with 1 star. The activity finishes in every case.
            reportPageInfo()
            if (readDetailActivity.read) {
                val result = extractAndFilterSentences(readDetailActivity.levelBean?.article)
                if (result.isNotEmpty()) {
                    startActivity(
                        Intent(mActivity, RecordingSpeakActivity::class.java)
                            .putExtra("isFromLast", isFromLast)
                            .putExtra("articleId", readDetailActivity.articleId)
                    )
                    mActivity.finish()
                } else {
                    viewModel.levelClear(readDetailActivity.articleId, 2) {
                        dismissDialog()
                        startActivity(
                            Intent(mActivity, StarDataActivity::class.java)
                                .putExtra("articleId", readDetailActivity.articleId)
                                .putExtra("isFromLast", isFromLast)
                                .putExtra("star", 2)
                        )
                        mActivity.finish()
                    }
                }

            } else {
                viewModel.levelClear(readDetailActivity.articleId, 1) {
                    startActivity(
                        Intent(mActivity, StarDataActivity::class.java)
                            .putExtra("star", 1)
                            .putExtra("isFromLast", isFromLast)
                            .putExtra("articleId", readDetailActivity.articleId)
                    )
                    mActivity.finish()
                }
            }
        }

    }

    private fun reportPageInfo() {
        val distClick = clickPinyinList.distinct()
        // Example: clicked [b, b] and unclicked [a, b] give clickPinyins [b] and unclickPinyins
        // [a].
        val distUnclick = unClickPinyinList.distinct().filter { !distClick.contains(it) }
        paramMap["readWordNum"] = "${sentenceList?.count { it?.state != -1 }}"
        paramMap["clickPinyins"] = distClick.toTypedArray()
        paramMap["unclickPinyins"] = distUnclick.toTypedArray()
        paramMap["articleId"] = "${readDetailActivity.articleId}"
        // The read duration is sent and then cleared, so each report covers the time since the
        // previous one.
        paramMap["readTime"] = "${readDetailActivity.getReadDuration()}"
        paramMap["platform"] = "Android"
        paramMap["level"] = if (isRead) 2 else 1
        // The last page reports page 0; any other page reports its index plus one.
        paramMap["page"] = if (isLastPage()) 0 else viewPagerIndex + 1
        viewModel.turnPage(paramMap)
        readDetailActivity.clearReadDuration()
    }

    private fun startPlay() {
        if (sentenceList?.isEmpty() == true) return
        // When sentenceList is null the size counts as 0, so this branch plays the page audio
        // directly.
        if (currentIndex >= (sentenceList?.size ?: 0)) {
            ExoPlayerManager.playOnline(mActivity, detailContent?.audio)
            // 播放完后，把图标设置回去
            ExoPlayerManager.setCompletionCallback {
                binding.ivHorn.setImageResource(R.drawable.icon_read_detail_horn)
            }
            setPlayTextColor()
            binding.mRv.bindingAdapter.notifyDataSetChanged()
        } else {
            // 跳过没有音频的元素
            val sentence = sentenceList?.get(currentIndex)
            // Words without audio are skipped by recursion; if words 0 and 1 both lack audio, the
            // same call moves on to word 2.
            if (sentence?.wordAudio.isNullOrEmpty()) {
                currentIndex++
                startPlay()
            } else {
                // All highlights are cleared first, so only the current word is drawn highlighted.
                setPlayTextColor()
                sentence?.playColor = true
                binding.mRv.bindingAdapter.notifyDataSetChanged()
                ExoPlayerManager.playOnline(mActivity, sentence?.wordAudio)

                binding.ivHorn.safeLoad(mActivity, R.drawable.gif_horn_white)
                // Each completion advances to the next word, so the words play in order, followed
                // by the page audio.
                ExoPlayerManager.setCompletionCallback {
                    currentIndex++
                    startPlay()
                }
            }
        }

    }

    private fun isLastPage(): Boolean {
        // For example, with 5 pages, index 4 is the last.
        return viewPagerIndex == viewPagerSize - 1
    }


    fun setPlayTextColor() {
        sentenceList?.forEach { it.playColor = false }
    }

    /**
     * Collects the sentences to practise from every paragraph of the article: those with state 2,
     * those whose pinyin matches a new word, and every word tapped on any page through the
     * activity-wide clickList.
     */
    private fun extractAndFilterSentences(data: Article?): List<Sentence> {
        // 检查输入数据是否为空
        if (data == null) return emptyList()

        // 初始化要收集符合条件的Sentence对象的列表
        val recording: MutableList<Sentence> = ArrayList()

        // 取出文章正文中的所有句子
        val content = data.articleContent.content
        val paraSentenceList = content.flatMap { it.sentences }
        recording.clear()

        // 添加状态为2的句子
        paraSentenceList.forEach {
            if (it.state == 2) recording.add(it)
        }

        // 添加拼音与新词匹配的句子
        data.newWord.forEach { newWord ->
            paraSentenceList.filter { it.pinyin == newWord }.forEach { sentence ->
                recording.add(sentence)
            }
        }

        // 添加点击过的句子
        ReadDetailActivity.clickList.forEach {
            recording.add(it)
        }

        // 根据单词字段字符串去重
        val seenWord = HashSet<String>()
        // HashSet.add returns false for a word already seen, so only the first sentence for each
        // word is kept, in collection order.
        return recording.filter { seenWord.add(it.word) }
    }

    /**
     * Toggles the Chinese text under every word by rebinding all rows with the new flag.
     */
    fun setShowHanZi(show: Boolean) {
        isShowHanZi = show
        bindingAdapter?.notifyDataSetChanged()
    }

}
