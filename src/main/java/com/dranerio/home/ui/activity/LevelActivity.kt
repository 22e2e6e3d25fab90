/*
 * Shows one picture book's stage screen: a four-step progress bar, three stage rows and a footer
 * with two extra actions, all redrawn from the level data that HomeViewModel publishes. Each
 * onResume asks the view model for the level, and the observer stores the level, the book data and
 * the new-word count, rebuilds both lists and queues the guide audio. Every row and footer click
 * goes through checkAllowUse, which lets VIP users through and otherwise spends or checks a single
 * free trial book kept in SPUtils. A GameEmptyEvent only sets a flag, and the no-word dialog is
 * shown on the next onResume.
 */
package com.dranerio.home.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.LevelBean
import com.dranerio.home.bean.LevelProgressBean
import com.dranerio.home.databinding.ActivityLevelBinding
import com.dranerio.home.databinding.ItemLevelBinding
import com.dranerio.home.databinding.ItemLevelFooterBinding
import com.dranerio.home.databinding.ItemLevelProgressBinding
import com.dranerio.home.event.GameEmptyEvent
import com.dranerio.home.ui.dialog.BuyDialog
import com.dranerio.home.ui.dialog.CommonDialog
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.safeLoad
import coil.Coil
import coil.request.ImageRequest

class LevelActivity : ZKBaseActivity<ActivityLevelBinding, HomeViewModel>() {

    /**
     * Set when level data arrives while the no-word dialog is open; the dialog's dismiss listener
     * clears it and starts the guide audio then, so the clip does not play over the dialog's own
     * prompt.
     */
    private var pendingPlayGuideAudio = false // 标记是否需要播放音频

    private var articleId = 0
    /**
     * Assigned only in setLevelListData, so it exists only after the first level result has
     * arrived.
     */
    private lateinit var levelList: ArrayList<LevelProgressBean>
    /**
     * Assigned in setLevelProgress before setModels, so it is always set by the time setRvProgress
     * reads its size.
     */
    private lateinit var progressList: ArrayList<Int>
    /**
     * Stage index from the server level: it unlocks rows (at least 1 for the second row, 2 for the
     * third, 3 for the footer) and picks the guide clip.
     */
    private var currentLevel = 0
    /**
     * Null until the first level result; the second row's click does nothing while it is null.
     */
    private var levelBean: LevelBean? = null
    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_level


    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Set by a GameEmptyEvent and consumed in onResume, so the dialog opens only once this screen
     * is back in the foreground.
     */
    private var pendingShowDialog = false //是否有待显示的Dialog
    private val guideHandler = Handler(Looper.getMainLooper())
    /**
     * Only showNoWordDialog sets this; its dismiss listener clears it.
     */
    private var isDialogShowing = false
    /**
     * Stays -1 until level data arrives, which the third row reads as not loaded yet and ignores
     * the click.
     */
    private var newWordCount = -1//生音节的个数
    /**
     * Forwarded unchanged to every stage screen opened from here.
     */
    var isFromLast = true

    override fun initData() {
        ZKStatusBarUtil.setColor(this, resources.getColor(R.color.white))
        ZKStatusBarUtil.setDarkMode(this)
        findViewById<TextView>(R.id.title).text = getString(R.string.app_name)
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }
        articleId = intent.getIntExtra("articleId", 13)

        //数据观察者
        observeState(viewModel.levelBean) {
            onSuccess {
                levelBean = it
                binding.tvTitle.text = it.article.title
                val ivCover = binding.ivCover
                Coil.imageLoader(ivCover.context).enqueue(
                    ImageRequest.Builder(ivCover.context).data(it.article.cover).target(ivCover).build()
                )
                // The values are stored before the lists are rebuilt, because the row and footer
                // binders read currentLevel when they bind.
                currentLevel = it.level
                newWordCount = it.article.newWord.size
                setLevelProgress(it.level)
                setLevelListData(it)

                // 延迟播放音频，保证流程顺序
                if (isDialogShowing) {
                    // The guide clip is held back rather than dropped.
                    pendingPlayGuideAudio = true
                } else {
                    setGuideAudio() // 立即播放
                }
            }
        }
        // The progress bar binds plain Int states: 0 is not reached, 1 is the current step, 2 is
        // done.
        binding.progressRv.linear().setup {
            addType<Int>(R.layout.item_level_progress)
            onBind {
                setRvProgress(this)
            }
        }
        // Stage rows bind LevelProgressBean models, and the String type exists only for the footer
        // added below.
        binding.levelRv.linear().setup {
            addType<LevelProgressBean>(R.layout.item_level)
            addType<String>(R.layout.item_level_footer)
            onBind {
                when (itemViewType) {
                    R.layout.item_level -> {
                        setLevelRvContent(this)
                    }

                    R.layout.item_level_footer -> {
                        setLevelRvFooter(this)
                    }
                }
            }
        }
        // The footer is added once here, before any data arrives, and stays below the rows that
        // setModels replaces.
        binding.levelRv.bindingAdapter.addFooter("")

        // Observed with this activity as owner, so events are delivered only while it is alive.
        LiveEventBus.get(GameEmptyEvent::class.java).observe(this) {
            pendingShowDialog = true // 标记需要显示Dialog

        }

    }

    /**
     * 导读音频
     */
    private fun setGuideAudio() {
        // 延迟1秒在主线程播放; onStop drops a clip still waiting
        guideHandler.postDelayed({
            // Levels 0 to 3 map to step1 to step4, for example level 2 plays step3, and any higher
            // level keeps playing step4.
            if (currentLevel > 3)
                ExoPlayerManager.playOnline(this, "step4", true)
            else
                ExoPlayerManager.playOnline(this, "step${currentLevel + 1}", true)
        }, 1000)
    }

    /**
     * Binds the footer's two actions, typing and recording, which light up and respond only from
     * level 3 on.
     */
    private fun setLevelRvFooter(holder: BindingAdapter.BindingViewHolder) {
        val footerBinding = holder.getBinding<ItemLevelFooterBinding>()
        if (currentLevel >= 3) {
            footerBinding.llLeftFooter.setBackgroundResource(R.drawable.icon_level_footer_left_select)
            footerBinding.llRightFooter.setBackgroundResource(R.drawable.icon_level_footer_right_select)
            footerBinding.tvBook.setTextColor(resources.getColor(R.color.white))
            footerBinding.ivBook.safeLoad(this, R.drawable.gif_write_book)
            footerBinding.tvRecord.setTextColor(resources.getColor(R.color.white))
            footerBinding.ivRecord.safeLoad(this, R.drawable.gif_record_book)
        } else {
            footerBinding.llLeftFooter.setBackgroundResource(R.drawable.icon_level_footer_left_normal)
            footerBinding.llRightFooter.setBackgroundResource(R.drawable.icon_level_footer_right_normal)
            footerBinding.tvBook.setTextColor(resources.getColor(R.color.color_8BA6BC))
            footerBinding.ivBook.setImageResource(R.drawable.icon_level_footer_left_write_normal)
            footerBinding.tvRecord.setTextColor(resources.getColor(R.color.color_8BA6BC))
            footerBinding.ivRecord.setImageResource(R.drawable.icon_level_footer_right_record_normal)
        }

        // Below level 3 the click listeners are still attached but do nothing.
        footerBinding.llLeftFooter.singleClick {
            if (currentLevel >= 3) {
                startActivity(Intent(this, TypingActivity::class.java).putExtra("articleId", articleId))
            }
        }
        footerBinding.llRightFooter.singleClick {
            if (currentLevel >= 3) {
                startActivity(Intent(this, RecordActivity::class.java).putExtra("articleId", articleId))
            }
        }

    }

    /**
     * Binds one stage row, colouring it from itemStatus and routing its click by the row's title.
     */
    private fun setLevelRvContent(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemLevelBinding>()
        val data = holder.getModel<LevelProgressBean>()
        binding.tvTitle.text = data.title
        binding.tvWord.text = data.word
        // 1 is the current stage and shows the animated star; 2 is passed and shows a still star;
        // 0 and any other value draw the row greyed out.
        when (data.itemStatus) {
            //已经点亮
            1, 2 -> {
                binding.clItem.setBackgroundResource(R.drawable.shape_23_ffda35_select)
                binding.ivBook.setImageResource(data.selectImg)
                binding.tvTitle.setTextColor(resources.getColor(R.color.white))
                binding.tvWord.setTextColor(resources.getColor(R.color.white))
                if (data.itemStatus == 1) {
                    //当前关卡显示星星动画
                    binding.ivStar.safeLoad(this, R.drawable.gif_star)
                } else {
                    binding.ivStar.setImageResource(R.drawable.icon_star_level_select)
                }
            }

            else -> {
                binding.clItem.setBackgroundResource(R.drawable.shape_23_edeff2_normal)
                binding.ivBook.setImageResource(data.normalImg)
                binding.ivStar.setImageResource(R.drawable.icon_star_level_normal)
                binding.tvTitle.setTextColor(resources.getColor(R.color.color_8BA6BC))
                binding.tvWord.setTextColor(resources.getColor(R.color.color_8BA6BC))
            }
        }
        // Every row click first passes the VIP or trial check; the stage's level unlock is tested
        // only after that.
        binding.clItem.singleClick {
            checkAllowUse {
                // The first row has no level requirement and always opens the read detail screen
                // with the article id and isFromLast.
                when (data.title) {
                    "拼音导读" -> {
                        startActivity(
                            Intent(this, ReadDetailActivity::class.java)
                                .putExtra("articleId", articleId).putExtra("isFromLast", isFromLast)
                        )
                    }

                    "拼音认读" -> {
                        //判断当前等级是否允许进入，是否解锁
                        if (currentLevel >= 1) {
                            // Needs at least level 1; with no new words the user goes straight to
                            // the read detail screen without a network call.
                            levelBean?.let {
                                if (it.article.newWord.isNotEmpty()) {
                                    showDialog()
                                    // Joined with commas, so the words ba and ma are sent as
                                    // "ba,ma", and the same string is passed on to the classroom
                                    // screen.
                                    val newWord = it.article.newWord.joinToString(",")
                                    viewModel.getPinyinVideo(
                                        newWord,
                                        { list ->
                                            dismissDialog()
                                            // A null or empty video list falls back to the read
                                            // detail screen, and only a non-empty one opens the
                                            // classroom.
                                            if (!list.isNullOrEmpty()) {
                                                goToPinyinClassroomPlayActivity(newWord)
                                            } else {
                                                goToReadDetailActivity()
                                            }
                                        },
                                        {
                                            // The loading dialog is closed on both outcomes, so a
                                            // failed request does not leave it on screen.
                                            dismissDialog()
                                            "网络异常，获取数据失败".toast()
                                        }
                                    )
                                } else
                                    goToReadDetailActivity()
                            }
                        }
                    }

                    "游戏大闯关" -> {
                        //判断当前等级是否允许进入，是否解锁
                        if (currentLevel >= 2) {
                            //1：判断是否有生音节
                            if (newWordCount == -1) return@checkAllowUse
                            //2：如果没有生音节，就提示完成了本阶段，解锁下一阶段
                            else if (newWordCount == 0) {
                                //提示语
                                showNoWordDialog()
                            } else {
                                // Reached only with currentLevel at least 2 and newWordCount above
                                // 0; with no new words the no-word dialog is shown instead.
                                startActivity(
                                    Intent(this, GameActivity::class.java)
                                        .putExtra("articleId", articleId).putExtra("isFromLast", isFromLast)
                                )
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Plays a prompt clip and shows the dialog for a book with no new words; its first callback
     * clears stage 3 on the server and reloads the level so the screen moves on.
     */
    private fun showNoWordDialog() {
        // 播放提示音频
        ExoPlayerManager.playOnline(this, "step3_no_word", true)
        val noWordDialog = CommonDialog(
            this,
            DogFace.DEFAULT,
            "提示",
            "太棒了，绘本中的拼音你都认识了，没有需要测试的拼音了，快去阅读一些更难的绘本吧！",
            "下一关",
            {
                //完成生音节，进入下一关
                viewModel.levelClear(articleId, 3) {
                    // Reloading runs the observer again, which rebuilds the progress bar, the rows
                    // and the footer for the new level.
                    viewModel.getLevel(articleId)
                }
            },
            {
                // 重新播放提示音频
                ExoPlayerManager.playOnline(this, "step3_no_word", true)
            }
        )
        // Set before show so that a level result arriving while the dialog is open defers the
        // guide audio.
        isDialogShowing = true
        noWordDialog.setOnDismissListener { dialog ->
            isDialogShowing = false
            // 如果有待播放的导读音频，进行播放
            if (pendingPlayGuideAudio) {
                pendingPlayGuideAudio = false
                setGuideAudio()
            }
        }
        noWordDialog.show()
    }

    /**
     * Rebuilds the three stage rows from scratch on every level result; the first row uses the
     * same image for both states.
     */
    private fun setLevelListData(levelBean: LevelBean) {
        levelList = arrayListOf()
        levelList.add(
            LevelProgressBean(
                "拼音导读", "${levelBean.article.wordNum}个音节", R.drawable.icon_level_1_select,
                R.drawable.icon_level_1_select
            )
        )
        levelList.add(
            LevelProgressBean(
                "拼音认读", "${levelBean.article.newWord.size}个生音节", R.drawable.icon_level_2_normal,
                R.drawable.icon_level_2_select
            )
        )
        levelList.add(
            LevelProgressBean(
                "游戏大闯关", "${levelBean.article.newWord.size}个生音节", R.drawable.icon_level_3_normal,
                R.drawable.icon_level_3_select
            )
        )
        for (i in levelList.indices) {
            // Each row's status comes from its index compared with the level, for example level 1
            // gives 2, 1, 0; at level 3 or above every row is 2 and none is marked current.
            levelList[i].itemStatus = when {
                //如果当前索引等于当前关卡，那么就是1
                i == levelBean.level -> 1
                //如果i比当前关卡小，那么显示2
                i < levelBean.level -> 2
                //大于当前关卡，那么显示0
                else -> 0
            }
        }
        binding.levelRv.setModels(levelList)
    }

    /**
     * Binds one progress dot from its Int state; any value other than 0, 1 or 2 keeps whatever the
     * recycled view showed before.
     */
    private fun setRvProgress(holder: BindingAdapter.BindingViewHolder) {
        val binding = holder.getBinding<ItemLevelProgressBinding>()
        when (holder.getModel<Int>()) {
            1 -> {
                binding.ivImg.setImageResource(R.drawable.icon_progress_halfway)
                binding.viewLine.setBackgroundResource(R.drawable.shape_level_progress_line_normal)
            }

            2 -> {
                binding.ivImg.setImageResource(R.drawable.icon_progress_all)
                binding.viewLine.setBackgroundResource(R.drawable.shape_level_progress_line_select)
            }

            0 -> {
                binding.ivImg.setImageResource(R.drawable.icon_progress_normal)
                binding.viewLine.setBackgroundResource(R.drawable.shape_level_progress_line_normal)
            }
        }
        // The connecting line is hidden on the last dot only, position 3 of the 4.
        binding.viewLine.setVisible(holder.layoutPosition != progressList.size - 1)
    }

    /**
     * The level becomes four dot states with the current step at index level, for example level 2
     * gives 2, 2, 1, 0; level 4 or above marks all four done.
     */
    private fun setLevelProgress(level: Int) {
        progressList = when (level) {
            0 -> {
                arrayListOf(1, 0, 0, 0)
            }

            1 -> {
                arrayListOf(2, 1, 0, 0)
            }

            2 -> {
                arrayListOf(2, 2, 1, 0)
            }

            3 -> {
                arrayListOf(2, 2, 2, 1)
            }

            else -> {
                arrayListOf(2, 2, 2, 2)
            }
        }
        binding.progressRv.setModels(progressList)
    }

    /**
     * Runs onAllow only for VIP users or for the book chosen as the one free trial; with no saved
     * user nothing happens.
     */
    private fun checkAllowUse(onAllow: () -> Unit) {
        val userBean = SPUtils.getUserBean()
        if (userBean != null) {
            if (userBean.isVip_2) {
                onAllow()
            } else {
                // A stored id of 0 is read as no trial book chosen yet, so the user is offered
                // this book as the trial.
                if (getOneChanceId() == 0) {
                    trialDialog(onAllow)
                } else if (getOneChanceId() == articleId) {
                    onAllow()
                } else {
                    // Other non-VIP users with an expCourseNum other than 0 or 1 get no feedback
                    // at all.
                    if (userBean.expCourseNum == 0) {
                        startActivity(Intent(mActivity, DialogSevenActivity::class.java))
                    } else if (userBean.expCourseNum == 1) {
                        BuyDialog(mActivity, "提示", "体验卡到期，购买正式畅读卡 继续阅读吧~", "去购卡") {
                            startActivity(Intent(mActivity, RenewalActivity::class.java))
                        }.show()

                    }
                }
            }
        }
    }

    /**
     * 一次体验机会确认弹窗
     */
    private fun trialDialog(onAllow: () -> Unit) {
        // Only the confirm button stores the trial and continues; the cancel button does nothing.
        val dialog = TwoBtnDialog(
            this, DogFace.DEFAULT, "提醒", "仅有一次体验机会哦\n确定选择该绘本进行体验吗?",
            "再想想", "确定", {}, {
                // Storing this id makes later checks pass for this book, through getOneChanceId
                // matching articleId, and sends every other book to the purchase paths.
                SPUtils.putIntSp("finishExperienceReadId", articleId)
                onAllow()
            }
        )
        dialog.allHighlight = true
        dialog.show()
    }

    /**
     * Opens the classroom screen with the comma-joined new words and isRead set, used when the
     * pinyin video lookup returned results.
     */
    private fun goToPinyinClassroomPlayActivity(newWordStr: String) {
        startActivity(
            Intent(mActivity, PinyinClassroomPlayActivity::class.java)
                .putExtra("articleId", articleId).putExtra("isRead", true)
                .putExtra("newWord", newWordStr).putExtra("isFromLast", isFromLast)
        )
    }

    private fun goToReadDetailActivity() {
        //跳转到绘本详情
        startActivity(
            Intent(mActivity, ReadDetailActivity::class.java)
                .putExtra("articleId", articleId).putExtra("isRead", true)
                .putExtra("isFromLast", isFromLast)
        )
    }

    //获取用户一次免费体验的机会
    fun getOneChanceId(): Int {
        // Returns the id of the book picked as the single free trial, stored by trialDialog.
        return SPUtils.getIntSp("finishExperienceReadId")
    }

    override fun onResume() {
        super.onResume()
        // 检查是否有待显示的Dialog
        if (pendingShowDialog) {
            // The dialog is shown before getLevel below, so it is already marked as showing when
            // the level result arrives and the guide audio waits for its dismissal.
            showNoWordDialog()
            pendingShowDialog = false
        }
        // Reloaded on each return, so levels cleared on the stage screens show up and the guide
        // audio is queued again.
        viewModel.getLevel(articleId)
    }

    override fun onStop() {
        super.onStop()
        // Stops playback whenever the screen leaves the foreground, including audio started by
        // setGuideAudio or the no-word dialog, and a guide clip still waiting to start (the level
        // loaded again on resume brings it back).
        guideHandler.removeCallbacksAndMessages(null)
        ExoPlayerManager.releasePlayer()
    }
}
