/*
 * Shows one page of a word quiz inside the host activity's ViewPager2: a two-column grid of
 * choices, with the correct word mixed in at a random position, and a horn button that plays the
 * word's audio. The page's GameBean, its index and the page count arrive through the arguments set
 * by newInstance, and initData reads them before building the pager listener and the grid. Tapping
 * a choice marks it, blocks further taps, plays a result sound and moves the pager on after one
 * second. It then reports the result through HomeViewModel, and on the last page it opens the next
 * screen and finishes the activity.
 */
package com.dranerio.home.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.utils.getDp
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.GameBean
import com.dranerio.home.bean.Obfuscation
import com.dranerio.home.bean.StarDataListBean
import com.dranerio.home.databinding.FragmentGameBinding
import com.dranerio.home.databinding.ItemGameObfuscationBinding
import com.dranerio.home.ui.activity.GameActivity
import com.dranerio.home.ui.activity.StarDataActivity
import com.dranerio.home.ui.activity.TestAchievementActivity
import com.dranerio.home.ui.activity.TypingActivity
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.isPad
import com.dranerio.home.utils.onPageSelected
import com.dranerio.home.utils.safeLoad

class GameFragment :
    ZKBaseFragment<FragmentGameBinding, HomeViewModel>() {

    /**
     * Read from the arguments in initData; when it is null, initData stops early and leaves every
     * later field unset.
     */
    private var gameBean: GameBean? = null

    /**
     * Only forwarded to StarDataActivity; it stays false when the three-argument newInstance was
     * used.
     */
    private var isFromLast = false

    /**
     * Starts as the bean's wrong choices; setRv adds the correct word and shuffles it, and the
     * click and report code find the answer again through isCorrect.
     */
    private var obfuscationList:MutableList<Obfuscation>? = null
    /**
     * This page's position in the host pager; it is compared against the pager's current item and
     * against viewPagerSize - 1.
     */
    private var viewPagerIndex = 0
    private var viewPagerSize = 0

    /**
     * The host activity's pager, found by id, so this fragment can react to page changes and
     * advance to the next page.
     */
    private lateinit var viewPager: ViewPager2
    private lateinit var gameActivity: GameActivity
    private var isFromGameFragment = false
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.fragment_game

    override fun initVariableId() = BR.viewModel

    override fun initData() {
        isFromLast = arguments?.getBoolean(IS_FROM_LAST) ?: false
        gameBean = arguments?.getSerializable(PARAM) as? GameBean
        if (gameBean == null) {
            toast("数据错误"); return
        }
        viewPagerIndex = arguments?.getInt(INDEX) ?: 0
        viewPagerSize = arguments?.getInt(SIZE) ?: 0
        // viewPager and gameActivity are lateinit, so everything after this point depends on the
        // early return above not being taken.
        viewPager = mActivity.findViewById(R.id.viewPager)
        gameActivity = mActivity as GameActivity
        obfuscationList = gameBean?.obfuscations as MutableList<Obfuscation>?
        // 拦截点击，阻止遮罩下方的视图响应
        binding.viewBlock.setOnClickListener {}
        binding.ivHorn.singleClick {
            startPlay()
        }
        setViewPager()
        setRv()
    }

    fun startPlay(){
        binding.ivHorn.safeLoad(mActivity, R.drawable.gif_horn_white)
        ExoPlayerManager.playOnline(mActivity, getPlayAudio())
        ExoPlayerManager.setCompletionCallback {
            binding.ivHorn.setImageResource(R.drawable.icon_game_horn)
        }
    }

    private fun setRv(){
        val word = gameBean?.word
        // Flagging the word as correct before it joins the list lets the click and report code
        // locate it with firstOrNull { it.isCorrect }.
        word?.isCorrect = true
        word?.let { obfuscationList?.add(it) }
        // Shuffling puts the correct word in a random grid cell instead of always the last one.
        obfuscationList = obfuscationList?.shuffled()?.toMutableList()

        // Shown one-based, e.g. index 0 of 5 pages reads "1/5".
        binding.tvPageNumber.text = "${viewPagerIndex + 1}/${viewPagerSize}"

        binding.mRv.grid(2).dividerSpace(getDp(if (isPad()) 30 else 15),DividerOrientation.VERTICAL).setup {
            addType<Obfuscation>(R.layout.item_game_obfuscation)
            onBind {
                setGameRv(this)
            }
        }.models = obfuscationList

    }

    private fun setViewPager() {
        viewPager.onPageSelected {
            // Every page's fragment gets this callback, so only the page whose index matches
            // schedules playback.
            if (it == viewPagerIndex) {
                //1秒后检查activity是否已结束或销毁，若没有则开始播放 (unless another page is shown)
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    // The page is checked again after the delay, so a quick swipe to another page
                    // within the second cancels the playback.
                    if (!mActivity.isFinishing && !mActivity.isDestroyed && viewPager.currentItem == viewPagerIndex) {
                        startPlay()
                    }
                }, 1000)
            }
        }
    }

    /**
     * A non-empty paraphraseAudio wins and an empty or null one falls back to wordAudio.
     */
    private fun getPlayAudio(): String? {
       var audio:String? = null
        gameBean?.word?.let {
            audio = if (it.paraphraseAudio.isNullOrEmpty()) it.wordAudio else it.paraphraseAudio
        }
       return audio
    }

    /**
     * Draws a choice by its selectType: 0 is the neutral background with dark text, 1 marks the
     * right answer and 2 marks a wrong pick, both with white text. Any other value leaves the
     * view's previous background and color unchanged.
     */
    fun setGameRv(holder: BindingAdapter.BindingViewHolder) {
        val model =
            holder.model as Obfuscation
        val itemBinding = holder.binding<ItemGameObfuscationBinding>()
        itemBinding.tvWord.text = model.word
        when (model.selectType) {
            0 -> {
                itemBinding.clItem.setBackgroundResource(R.drawable.icon_game_select_0)
                itemBinding.tvWord.setTextColor(ContextCompat.getColor(holder.context,R.color.base_color_333333))
            }
            1 -> {
                itemBinding.clItem.setBackgroundResource(R.drawable.icon_game_select_1)
                itemBinding.tvWord.setTextColor(ContextCompat.getColor(holder.context,R.color.white))
            }
            2 -> {
                itemBinding.clItem.setBackgroundResource(R.drawable.icon_game_select_2)
                itemBinding.tvWord.setTextColor(ContextCompat.getColor(holder.context,R.color.white))
            }
        }
        itemBinding.clItem.singleClick {
            // The visible blocking view stays up for the rest of this page, so only one answer can
            // be given.
            binding.viewBlock.visible()

            if (model.isCorrect) {
                model.selectType = 1
                ExoPlayerManager.playOnline(mActivity, "find_word_success", true)
                GameActivity.rightList.add(StarDataListBean(model.pinyin,true))

            } else {
                model.selectType = 2
                // On a wrong pick the correct choice is also set to 1, so the refreshed grid shows
                // both the mistake and the answer.
                obfuscationList?.firstOrNull { it.isCorrect }?.selectType = 1
               ExoPlayerManager.playOnline(mActivity, "find_word_fail", true)
            }
            // A full refresh is needed because two items can change state in one tap.
            binding.mRv.bindingAdapter.notifyDataSetChanged()
            // On the last page there is no next item, so navigation is left to the callback in
            // reportPageInfo.
            if (!isLastPage()){
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!mActivity.isFinishing && !mActivity.isDestroyed) {
                        viewPager.currentItem++
                    }
                }, 1000)
            }
            // The report is sent right away and does not wait for the one-second page change.
            reportPageInfo(model.isCorrect)
        }
    }

    private fun reportPageInfo(isCorrect:Boolean){
        HashMap<String,Any>().apply {
            put("state",if (isCorrect) 1 else 0)
            // Sends the correct word's text no matter which choice was tapped, or an empty string
            // if none is flagged.
            put("pinyin",obfuscationList?.firstOrNull { it.isCorrect }?.word?:"")
            put("time",gameActivity.readDuration)
            put("from", if (gameActivity.articleId == 0) 1 else 3)
            put("articleId",gameActivity.articleId)
            // Encodes page and source together: with articleId 0 the last page sends 4 and others
            // send 3; with any other articleId the last page sends 1 and others send 0.
            put("position",if (isLastPage())  (if (gameActivity.articleId == 0) 4 else 1)  else (if (gameActivity.articleId == 0) 3 else 0))

            // The page change and finish only happen in this callback, so on the last page the
            // activity stays open until learnResult calls back.
            viewModel.learnResult(this){
                if (isLastPage()){
                    viewModel.levelClear(gameActivity.articleId,3)
                    if (gameActivity.articleId == 0){
                        startActivity(Intent(mActivity,TestAchievementActivity::class.java).putExtra("isFromMineFragment",true))
                    } else {
                        if (isFromGameFragment) {
                            startActivity(Intent(mActivity, TypingActivity::class.java)
                                .putExtra("articleId",gameActivity.articleId)
                                .putExtra("isFromGameFragment",isFromGameFragment)
                            )
                        } else {
                            startActivity(Intent(mActivity, StarDataActivity::class.java)
                                .putExtra("isFromLast",isFromLast)
                                .putExtra("articleId",gameActivity.articleId)
                                .putExtra("star",3))
                        }
                    }
                    // The next screen is started before finish, so it opens over this activity as
                    // it closes.
                    mActivity.finish()
                }
            }
            // Runs as soon as the request is issued, without waiting for the callback; the
            // duration was already copied into the map above.
            gameActivity.clearReadDuration()
        }
    }

    private fun isLastPage():Boolean{
       // With 3 pages, index 2 is last; a size of 0 gives -1, so no page counts as last.
       return viewPagerIndex == viewPagerSize -1
    }



    companion object {
        private const val PARAM = "param"
        private const val INDEX = "index"
        private const val SIZE = "size"
        private const val IS_FROM_LAST = "isFromLast"

        /**
         * Leaves IS_FROM_LAST unset, so initData falls back to false.
         */
        fun newInstance(param: GameBean, index: Int, size: Int) =
            GameFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PARAM, param)
                    putInt(INDEX, index)
                    putInt(SIZE, size)
                }
            }
        fun newInstance(param: GameBean, index: Int, size: Int,isFromLast: Boolean) =
            GameFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PARAM, param)
                    putInt(INDEX, index)
                    putInt(SIZE, size)
                    putBoolean(IS_FROM_LAST, isFromLast)
                }
            }
    }
}
