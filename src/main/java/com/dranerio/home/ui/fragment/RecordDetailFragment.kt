/*
 * One page of a recorded picture book inside the host activity's ViewPager2: a cover image, a horn
 * that plays the page's sound, previous and next arrows, a share button and a wrapping grid of
 * tappable words. newInstance packs the page's Content, index, page count, sound list, title and
 * recording id into arguments, and initData reads them back before wiring the pager listener, the
 * page controls and the word list. Tapping a word marks it red, turns the earlier red word pink,
 * clears play highlighting, rebinds the list and opens a PinyinPopup for it. When a sound
 * finishes, the completion callback restores the horn icon and clicks next, so playback can move
 * on page by page.
 */
package com.dranerio.home.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager.LayoutParams
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.imageloader.ZKCoilRoundCornersTransform
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.singleClick
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.Content
import com.dranerio.home.bean.Sentence
import com.dranerio.home.databinding.FragmentRecordDetailBinding
import com.dranerio.home.ui.activity.MyWorkDetailActivity
import com.dranerio.home.ui.dialog.PinyinPopup
import com.dranerio.home.ui.dialog.WxShareDialog
import com.dranerio.home.ui.viewmodel.MyWorkDetailViewModel
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.ShareToWxUtils
import com.dranerio.home.utils.onPageSelected
import com.dranerio.home.utils.safeLoad
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

class RecordDetailFragment :
    ZKBaseFragment<FragmentRecordDetailBinding, MyWorkDetailViewModel>() {

    /**
     * This page's position in the host pager, read from INDEX; it also picks this page's URL from
     * the "sounds" list.
     */
    private var viewPagerIndex = 0
    /**
     * Total page count, read from SIZE; isLastPage compares it with viewPagerIndex.
     */
    private var viewPagerSize = 0
    private var detailContent: Content? = null
    /**
     * The same list object as detailContent.sentences, so the tap handler changes each item's
     * state and playColor in place.
     */
    var sentenceList: List<Sentence>? = null

    /**
     * Assigned only when arguments hold a Content, like viewPager.
     */
    private lateinit var myWorkDetailActivity: MyWorkDetailActivity

    private var title = ""

    private lateinit var viewPager: ViewPager2


    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int = R.layout.fragment_record_detail

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {

        // Used by shareWxWeb to build the share message.
        title = arguments?.getString("title") ?: ""

        // Without a Content nothing else is set up, and viewPager and myWorkDetailActivity stay
        // uninitialised.
        detailContent = arguments?.getSerializable(PARAM) as Content?
        detailContent ?: return


        // getInt yields 0 when the key is absent, so a missing index acts as the first page.
        viewPagerIndex = arguments?.getInt(INDEX) ?: 0
        viewPagerSize = arguments?.getInt(SIZE) ?: 0

        // Looked up in the activity's view tree, so the arrow handlers move the activity's pager
        // rather than a view inside this fragment.
        viewPager = mActivity.findViewById(R.id.viewPager)

        myWorkDetailActivity = mActivity as MyWorkDetailActivity

        // Runs after viewPager and myWorkDetailActivity are assigned, because setViewPager and the
        // arrow handlers use both.
        setViewPager()
        setReadDetail()
        setRv()

    }


    private fun setRv() {

        binding.mRv.layoutManager = FlexboxLayoutManager(mActivity)

        sentenceList = detailContent?.sentences

        binding.mRv.setup {
            // These live in the setup closure and are shared by every bind, so each bind can see
            // the views of the item bound just before it.
            var previousItemClItem: View? = null
            var previousItemClWord: View? = null

            // Positions found to end a row; the set outlives rebinds, so after
            // notifyDataSetChanged those items are stretched again.
            val extendsViewIndex = mutableSetOf<Int>()

            addType<Sentence>(R.layout.item_read_detail)
            onBind {
                val pos = layoutPosition
                val model = getModel<Sentence>()

                val tvWord: TextView = findView(R.id.tvWord)
                val clItem: ConstraintLayout = findView(R.id.clItem)
                val clWord: ConstraintLayout = findView(R.id.clWord)

                tvWord.text = model.word

                // State 2 is pink, 3 is red and anything else is clear; state -1 also blocks taps
                // below.
                when (model.state) {
                    //点击过，变粉
                    2 -> {
                        clWord.setBackgroundColor(resources.getColor(R.color.color_FFE6E6))
                    }
                    //正在点击，红色
                    3 -> {
                        clWord.setBackgroundColor(resources.getColor(R.color.color_FF4E4E))
                    }
                    else -> {
                        clWord.setBackgroundColor(Color.TRANSPARENT)
                    }
                }


                // playColor is set outside this file; setPlayTextColor clears it on every word.
                if (model.playColor) {
                    tvWord.setTextColor(resources.getColor(R.color.color_31ABF7))
                } else {
                    tvWord.setTextColor(resources.getColor(R.color.base_color_333333))
                }

                // 适配单行单个多个字符的显示
                adjustItemLayout(clItem,clWord,previousItemClItem,previousItemClWord,pos,rv?.models?.size?:0,itemView,extendsViewIndex)


                // Stored after adjustItemLayout, so the next bind compares against this item.
                previousItemClItem = clItem
                previousItemClWord = clWord


                clWord.singleClick {
                    if (model.state == -1) return@singleClick

                    // Reads layoutPosition at tap time, not the pos captured at bind, so the index
                    // matches the item's current place.
                    // The word tapped before turns from being tapped (red) to tapped before (pink).
                    sentenceList?.forEach { if (it.state == 3) it.state = 2 }
                    sentenceList?.get(layoutPosition)?.state = 3;
                    setPlayTextColor()

                    // Rebinding every item repaints the old and new word colours and runs the row
                    // layout check again.
                    notifyDataSetChanged()


                    // The popup plays paraphraseAudio when it is non-empty and falls back to
                    // wordAudio otherwise.
                    PinyinPopup(

                        mActivity, model.paraphraseList, model.word, if (model.paraphraseAudio.isEmpty()){
                            model.wordAudio
                        } else{
                            model.paraphraseAudio
                        }).showPopupWindow(clWord)

                    // Only resets the horn icon; ExoPlayerManager is not called here.
                    stopPlayGif()
                }
            }
        }.setModels(sentenceList)

    }


    /**
     * FlexboxLayoutManager wraps words into rows, and this stretches the word that ends a row so
     * it fills the leftover space. After layout, a top that differs from the previous item's top
     * means a new row has begun, so the previous item ends its row. For example, if items 0 to 4
     * share a row and item 5 sits lower, item 4 gets flexGrow 1 and 4 joins extendsViewIndex.
     */
    internal fun adjustItemLayout(
        clItem: View,
        clWord: View,
        previousItemClItem: View?,
        previousItemClWord: View?,
        currentPosition: Int,
        totalItemCount: Int,
        itemView: View,
        extendsViewIndex: MutableSet<Int>
    ) {
        // This cast works because setRv gave the list a FlexboxLayoutManager.
        val params = clItem.layoutParams as LayoutParams
        // Recycled views may still carry a grow of 1 from an earlier row end, so each bind starts
        // from 0.
        params.flexGrow = 0f


        // Posted so it runs after layout, when the top values show the real row of each item.
        clItem.post {
            // With 12 items, position 11 is the last, so it fills the rest of the final row.
            if (currentPosition + 1 == totalItemCount || extendsViewIndex.contains(currentPosition)) {
                //如果是最后一个Item 需要强制让它填充父容器的剩余空间
                params.flexGrow = 1f
                val wordParams = clWord.layoutParams as ConstraintLayout.LayoutParams
                // Dropping the right constraint stops the word box from following the widened item.
                wordParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                clWord.layoutParams = wordParams

                clItem.layoutParams = params
            }

            //如果前一个clItem不等于当前clItem 说明是上一行的最后一个Item 需要让它填充剩余空间
            if (null != previousItemClItem && itemView.top != previousItemClItem.top) {
                val previousParams = previousItemClItem.layoutParams as LayoutParams
                previousParams.flexGrow = 1f

                // The previous word view is never null here, because both previous views are
                // assigned together in the bind.
                val previousWordParams = previousItemClWord!!.layoutParams as ConstraintLayout.LayoutParams
                previousWordParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                previousItemClWord.layoutParams = previousWordParams

                previousItemClItem.layoutParams = previousParams
                // Recording the index lets later rebinds of that position hit the check at the top
                // of this block.
                extendsViewIndex.add(currentPosition - 1)
            }
        }
    }


    private fun setReadDetail() {
        val ivCover = binding.ivCover
        val imageLoader = Coil.imageLoader(ivCover.context)
        val request = ImageRequest.Builder(ivCover.context)
            .transformations(ZKCoilRoundCornersTransform(16, 0))
            .data(detailContent?.illustration)
            .target(ivCover)
            .build()
        imageLoader.enqueue(request)

        binding.ivHorn.singleClick {

            startPlayGif()

            // Each tap picks this page's URL from the sounds list, and playOnline gets null when
            // the list is absent.
            ExoPlayerManager.playOnline(
                mActivity,  arguments?.getStringArrayList("sounds")?.get(viewPagerIndex)
            )

            // Set on every horn tap; when a sound ends, the horn icon comes back and the next
            // arrow's handler runs.
            ExoPlayerManager.setCompletionCallback {
                binding.ivHorn.setImageResource(R.drawable.icon_read_detail_horn)
                binding.ivNext.callOnClick()
            }
        }

        binding.btnShare.singleClick {
            showShareDialog()
        }

        // With size 5, index 4 is the last page, so the next arrow is hidden; index 0 hides the
        // previous arrow.
        if (isLastPage()) {
            binding.ivNext.gone()
        }
        if (viewPagerIndex == 0) {
            binding.ivPrevious.gone()
        }

        binding.ivPrevious.singleClick {
            stopPlayGif()

            // The player is released before the page changes, so the old page's sound does not
            // keep playing.
            ExoPlayerManager.releasePlayer()
            // Steps from the pager's current item, not from viewPagerIndex.
            viewPager.currentItem = viewPager.currentItem - 1

        }
        binding.ivNext.singleClick {
            stopPlayGif()
            ExoPlayerManager.releasePlayer()
            viewPager.currentItem = viewPager.currentItem + 1

        }
    }

    private fun isLastPage(): Boolean {
        // A size of 0 gives -1, which never matches an index of 0 or more.
        return viewPagerIndex == viewPagerSize - 1
    }

    /**
     * Does not rebind itself; the tap handler calls notifyDataSetChanged right after.
     */
    internal fun setPlayTextColor() {
        sentenceList?.forEach {
            it.playColor = false
        }
    }


    /**
     * The callback acts only when this page becomes selected and the activity reports preview
     * mode, and then it hides next on the last page.
     */
    private fun setViewPager() {
        //监听滑动页
        viewPager.onPageSelected {
            // 判断当前页是否是最后一页

            if (it == viewPagerIndex) {
                if (myWorkDetailActivity.getPreview()) {
                    if (isLastPage()) binding.ivNext.gone()
                }
            }
        }
    }

    fun startPlayGif() {
        // The animated horn image shows that audio is playing, and stopPlayGif replaces it with
        // the still icon.
        binding.ivHorn.safeLoad(
            activity = mActivity,
            imageRes = R.drawable.gif_horn_white
        )
    }

    fun startHorn() {
        // Runs the same path as tapping the horn: GIF, playback and completion callback.
        binding.ivHorn.callOnClick()
    }


    fun stopPlayGif() {
        binding.ivHorn.setImageResource(R.drawable.icon_read_detail_horn)
    }


    private fun showShareDialog() {
        // context!! throws if the fragment is no longer attached when share is tapped.
        WxShareDialog(
            context!!, onFriendClick = {
                shareWxWeb(false)
            }, onMomentClick = {
                shareWxWeb(true)
            }
        ).show()
    }

    private fun shareWxWeb(isCircle: Boolean) {
        // Keeps the text before the first dot, so "abc.mp3" becomes "abc".
        val  recordingId = arguments?.getString("recordingId")?.substringBefore(".")
        val url = "https://share.example/pinyin/page/recording.html?recordingId=${recordingId}"
        val thumb = ""
        // this.title is the fragment's field, not the local title built on this line.
        val title = "这是${SPUtils.getUserBean()?.nickName}录制的绘本《${this.title}》，快来听一听吧！"
        val desc = "示例应用，因为适合所以有趣，真正做到因材施教！"

        // Moments share to the WeChat timeline and friend shares go to a chat session.
        ShareToWxUtils.shareWebToWx(
            context!!,
            if (isCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession,
            url = url,
            imgUrl = thumb,
            title = title,
            desc = desc
        )
    }


    companion object {

        private const val PARAM = "param"
        private const val INDEX = "index"
        private const val SIZE = "size"

        /**
         * The "sounds", "title" and "recordingId" keys are literal strings, and the readers in
         * this class use the same spellings.
         */
        fun newInstance(param: Content?, index: Int, size: Int, sounds: List<String>, title: String, recordingId: String): RecordDetailFragment {
            val fragment = RecordDetailFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(PARAM, param)
                putInt(INDEX, index)
                putInt(SIZE, size)
                putStringArrayList("sounds", sounds as ArrayList<String>?)
                putString("title", title)
                putString("recordingId", recordingId)
            }

            return fragment
        }
    }
}
