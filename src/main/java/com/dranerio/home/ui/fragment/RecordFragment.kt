/*
 * Shows one page of a read-aloud recording flow inside the host activity's ViewPager2. The page
 * has a cover image, the page's words as tappable chips, and controls to record, replay, page back
 * and forth, finish, publish or start over. initData reads the content, page index and page count
 * from the arguments, then wires the pager listener, the buttons, the word list and the recorder,
 * in that order. A saved take's path goes into filePath and into the shared
 * RecordActivity.paramsMap under this page index, and publishRecord uploads every path in that
 * map. Recording begins only after permission request 1001 succeeds, and the recorder's status
 * listener then drives the countdown, the wave view and which buttons show.
 */
package com.dranerio.home.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioFormat
import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.dranerio.common.base.fragment.ZKBaseFragment
import com.dranerio.common.imageloader.ZKCoilRoundCornersTransform
import com.dranerio.common.utils.gone
import com.dranerio.common.utils.invisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import com.dranerio.home.R
import com.dranerio.home.bean.Content
import com.dranerio.home.bean.Sentence
import com.dranerio.home.databinding.FragmentRecordBinding
import com.dranerio.home.idealrecorder.IdealRecorder
import com.dranerio.home.idealrecorder.StatusListener
import com.dranerio.home.ui.activity.CompleteActivity
import com.dranerio.home.ui.activity.RecordActivity
import com.dranerio.home.ui.dialog.CommonDialog
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.PinyinPopup
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.onPageSelected
import com.dranerio.home.utils.safeLoad
import java.io.File

class RecordFragment : ZKBaseFragment<FragmentRecordBinding, HomeViewModel>() {

    /**
     * Position of this page in the pager; it also keys paramsMap and names the recording file.
     */
    private var viewPagerIndex: Int = 0
    /**
     * Total page count, used only by isLastPage.
     */
    private var viewPagerSize: Int = 0
    private var detailContent: Content? = null
    /**
     * Path of this page's saved take; it stays empty until onFileSaveSuccess, and while it is
     * empty Next is refused unless a take is running.
     */
    private var filePath = ""

    /**
     * The host activity, which supplies the article id, the preview flag and completion handling.
     */
    private lateinit var recordActivity: RecordActivity

    /**
     * Belongs to the host activity's layout, so this fragment can move the pager itself.
     */
    private lateinit var viewPager: ViewPager2
    var idealRecorder: IdealRecorder? = null
    private var recordConfig: IdealRecorder.RecordConfig? = null
    /**
     * Maximum take length in milliseconds, passed both to the recorder and to the countdown.
     */
    private var recordTime: Long = 60000
    private var countDownTimer: CountDownTimer? = null
    private var isRecord: Boolean = false

    /**
     * Word list bound to the RecyclerView; taps and setPlayTextColor change its items in place and
     * then rebind.
     */
    var sentenceList: List<Sentence>? = null
    /**
     * Passed on as an Intent extra when RecordActivity is relaunched or CompleteActivity opens.
     */
    private var isFromGameFragment: Boolean = false

    /**
     * Argument keys; FROM_GAME doubles as the Intent extra key.
     */
    companion object {
        private val PARAM = "param"
        private val INDEX = "index"
        private val SIZE = "size"
        private val FROM_GAME = "isFromGameFragment"

        /**
         * Leaves FROM_GAME unset, so initData reads false for it.
         */
        fun newInstance(param: Content, index: Int, size: Int) =
            RecordFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PARAM, param)
                    putInt(INDEX, index)
                    putInt(SIZE, size)
                }
            }

        fun newInstance(param: Content, index: Int, size: Int,isFromGameFragment: Boolean) =
            RecordFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PARAM, param)
                    putInt(INDEX, index)
                    putInt(SIZE, size)
                    putBoolean(FROM_GAME, isFromGameFragment)
                }
            }
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_record
    }

    override fun initVariableId(): Int {
        return com.dranerio.home.BR.viewModel
    }

    /**
     * The arguments must hold a Content under PARAM, because the non-null cast throws otherwise.
     * The host must be a RecordActivity for the same reason. Arguments are read first because
     * every later setup step uses the index or the content.
     */
    override fun initData() {
        detailContent = arguments?.getSerializable(PARAM) as Content
        viewPagerIndex = arguments?.getInt(INDEX) ?: 0
        viewPagerSize = arguments?.getInt(SIZE) ?: 0
        isFromGameFragment = arguments?.getBoolean(FROM_GAME, false) ?: false
        viewPager = mActivity.findViewById(R.id.viewPager)
        recordActivity = mActivity as RecordActivity
        setViewPager()
        setReadDetail()
        setRv()
        setRecord()
    }

    private fun setRv() {
        // Flexbox wraps the word chips across rows like running text.
        binding.mRv.layoutManager = FlexboxLayoutManager(context)
        sentenceList = detailContent?.sentences
        binding.mRv.setup {
            addType<Sentence>(R.layout.item_read_detail)
            onBind {
                val itemModel = getModel<Sentence>()
                val tvWord = findView<TextView>(R.id.tvWord)
                val clItem = findView<ConstraintLayout>(R.id.clItem)
                val clWord = findView<ConstraintLayout>(R.id.clWord)
                tvWord.text = itemModel.word
                // State 2 gives the light background and state 3 the strong one; any other state,
                // including -1, stays transparent.
                when (itemModel.state) {
                    2 -> clWord.setBackgroundColor(resources.getColor(R.color.color_FFE6E6))
                    3 -> clWord.setBackgroundColor(resources.getColor(R.color.color_FF4E4E))
                    else -> clWord.setBackgroundColor(Color.TRANSPARENT)
                }
                // playColor marks a word as highlighted in blue; all other words use the default
                // text colour.
                if (itemModel.playColor) {
                    tvWord.setTextColor(resources.getColor(R.color.color_31ABF7))
                } else {
                    tvWord.setTextColor(resources.getColor(R.color.base_color_333333))
                }

                val layoutParams =
                    clItem.layoutParams as FlexboxLayoutManager.LayoutParams
                // Views are recycled, so the grow factor is reset first; otherwise a grow set for
                // the last item would stay on whichever item reuses that view.
                layoutParams.flexGrow = 0f

                // The last chip grows to fill the rest of its row, and its word box loses its
                // right-edge constraint inside the grown item.
                if (layoutPosition + 1 == sentenceList?.size) {
                    layoutParams.flexGrow = 1f
                    val params = clWord.layoutParams as ConstraintLayout.LayoutParams
                    params.rightToRight = ConstraintLayout.LayoutParams.UNSET
                }
                clWord.singleClick {
                    // Words in state -1 ignore taps.
                    if (itemModel.state == -1) {
                        return@singleClick
                    }
                    // No popup opens while the recorder is running.
                    if (idealRecorder?.isRecording == true) {
                        return@singleClick
                    }
                    // A tapped word is marked state 3, which gives the strong background, and the one
                    // tapped before goes to state 2 (pink). Play highlights are cleared and the whole
                    // list is rebound before the pinyin popup opens.
                    sentenceList?.forEach { if (it.state == 3) it.state = 2 }
                    sentenceList?.get(layoutPosition)?.state = 3
                    setPlayTextColor()
                    notifyDataSetChanged()
                    // The popup plays paraphraseAudio, or wordAudio when that is empty; a null
                    // paraphraseAudio throws at the !! operator.
                    PinyinPopup(
                        mActivity,
                        itemModel.paraphraseList,
                        itemModel.word,
                        itemModel?.paraphraseAudio!!.ifEmpty { itemModel?.wordAudio }
                    ).showPopupWindow(clWord)
                    stopPlayGif()
                }
            }
        }.setModels(sentenceList)
    }

    /**
     * Wires the cover image and every button on the page; this runs once, from initData.
     */
    private fun setReadDetail() {
        binding.apply {
            // Coil loads the illustration into ivCover with a rounded-corner transform.
            val imageLoader = Coil.imageLoader(ivCover.context)
            val request = ImageRequest.Builder(ivCover.context)
                .transformations(ZKCoilRoundCornersTransform(16, 0))
                .data(detailContent?.illustration)
                .target(ivCover)
                .build()
            imageLoader.enqueue(request)
            // Replays this page's saved take; the completion callback swaps the animated horn back
            // to the static icon.
            ivHorn.singleClick {
                startPlayGif()
                ExoPlayerManager.playOnline(mActivity, filePath)
                ExoPlayerManager.setCompletionCallback {
                    ivHorn.setImageResource(R.drawable.icon_read_detail_horn)
                }
            }
            // The last page shows Complete instead of Next, and the first page hides Previous.
            if (isLastPage()) {
                ivNext.gone()
                ivComplete.visible()
            }
            if (viewPagerIndex == 0) {
                ivPrevious.gone()
            }
            // The recorder, the horn animation and the player are all stopped before paging, so
            // none of them carries over to the other page.
            ivPrevious.singleClick {
                stopRecorder()
                stopPlayGif()
                ExoPlayerManager.releasePlayer()
                viewPager.setCurrentItem(viewPager.currentItem - 1)
            }
            ivNext.singleClick {
                // Next is refused only when there is no saved take and the recorder is idle. If a
                // take is still running, the check passes: on page 0 mid-take, tapping Next runs
                // stopRecorder and moves to page 1.
                if (filePath.isEmpty() && idealRecorder?.isRecording == false) {
                    ExoPlayerManager.playOnline(mActivity, "step5_turn_page_rule", true)
                    CommonDialog(mActivity, DogFace.DOG_4,
                        "提示", "本页还未完成，无法跳转下一页哟~",
                        "知道了", hornClick = {
                            ExoPlayerManager.playOnline(mActivity, "step5_turn_page_rule", true)
                        }
                    ).show()
                    return@singleClick
                }

                stopRecorder()
                stopPlayGif()
                ExoPlayerManager.releasePlayer()
                viewPager.setCurrentItem(viewPager.currentItem + 1)
            }
            // Stops any running take, then leaves completion to the host activity.
            ivComplete.singleClick {
                stopRecorder()
                recordActivity.setRecordComplete()
            }
            ivRecord.singleClick {
                recordStart()
            }

            // The wave view is the stop button while recording; the record button comes back only
            // in onFileSaveSuccess.
            viewWave.singleClick {
                stopRecorder()
            }
            ivPublish.singleClick {
                publishRecord()
            }
            // Clears every page's saved take from the shared map, then relaunches RecordActivity
            // for the same article and finishes this one.
            ivAnewRecord.singleClick {
                RecordActivity.paramsMap.clear()
                startActivity(Intent(mActivity, RecordActivity::class.java).putExtra(FROM_GAME, isFromGameFragment).putExtra("articleId", recordActivity.getArticleId()))
                mActivity.finish()
            }
        }
    }

    /**
     * Builds one File per path in paramsMap, in the map's iteration order, and uploads them with
     * the article id and the current time in milliseconds, both as strings. Success requires code
     * 0 and non-null data. On success it marks level 4 as cleared, empties the map, opens
     * CompleteActivity and finishes. On failure it shows the server message, and the progress
     * dialog closes in both cases.
     */
    private fun publishRecord() {
        showDialog()
        val files: MutableList<File> = mutableListOf()
        for (entry in RecordActivity.paramsMap.entries) {
            files.add(File(entry.value))
        }
        viewModel.uploadWriting(
            "" + recordActivity.getArticleId(),
            "" + System.currentTimeMillis(),
            files
        ) {
            if (it.code == 0 && it.data != null) {
                viewModel.levelClear(recordActivity.getArticleId(), 4)
                RecordActivity.paramsMap.clear()
                startActivity(
                    Intent(
                        mActivity,
                        CompleteActivity::class.java
                    ).putExtra("recordingId", "" + it.data?:"").putExtra(FROM_GAME, isFromGameFragment).putExtra("articleId", recordActivity.getArticleId())
                )
                mActivity.finish()
            } else {
                toast("发布失败：${it.msg}")
            }
            dismissDialog()
        }
    }

    override fun onDestroyView() {
        // Leaving mid-take stops the microphone and the countdown with the page.
        stopRecorder()
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Does nothing when the recorder is null or idle.
     */
    private fun stopRecorder() {
        if (idealRecorder?.isRecording == true) {
            idealRecorder?.stop()
        }
    }

    /**
     * With the microphone already granted, it goes straight to the request, which also covers
     * storage. Otherwise an explanation dialog comes first, and only its confirm button continues.
     */
    private fun recordStart() {
        // 检查权限
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkPermissions()
        } else {

            CommonDialog(mActivity,
                DogFace.DEFAULT,
                "提示", resources.getString(R.string.app_name) + "申请麦克风与存储权限 \n用于录制音频与保存 ",
                sureClick = {
                    checkPermissions()
                }).show()
        }
    }

    /**
     * Both permissions are requested under code 1001, which onPermissionSuccess matches.
     */
    private fun checkPermissions() {
        val permissions =
            listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        requestPermission(permissions, 1001)
    }

    /**
     * Swaps the record button for the wave view and points the recorder at this page's file again
     * before starting. The countdown and the wave animation begin in onStartRecording.
     */
    override fun onPermissionSuccess(requestCode: Int) {
        when (requestCode) {
            1001 -> {
                binding.ivRecord.invisible()
                binding.viewWave.visible()
                idealRecorder?.setRecordFilePath(getMp3FilePath())
                idealRecorder?.start()
            }
        }
    }

    /**
     * Returns without any action when the binding or the horn view is null.
     */
    fun startPlayGif() {
        if (binding == null || binding.ivHorn == null) {
            return
        }
        binding.ivHorn.safeLoad(mActivity, R.drawable.gif_horn_white)
    }

    fun stopPlayGif() {
        if (binding == null || binding.ivHorn == null) {
            return
        }
        binding.ivHorn.setImageResource(R.drawable.icon_read_detail_horn)
    }


    /**
     * Only clears the flags; the caller must rebind the list, as the word tap handler does with
     * notifyDataSetChanged.
     */
    internal fun setPlayTextColor() {
        sentenceList?.forEach {
            it.playColor = false
        }
    }

    /**
     * Acts only when the selected page is this one and the host is in preview mode. Then the
     * record button hides, and on the last page Next and Complete give way to Publish and
     * Re-record.
     */
    private fun setViewPager() {
        viewPager.onPageSelected {
            if (it == viewPagerIndex) {
                if (recordActivity.getPreview()) {
                    binding.ivRecord.invisible()
                    if (isLastPage()) {
                        binding.ivNext.gone()
                        binding.ivComplete.gone()
                        binding.ivPublish.visible()
                        binding.ivAnewRecord.visible()
                    }
                }
            }
        }
    }

    /**
     * recordConfig (microphone source, 16000 Hz, mono, 16-bit PCM) must exist before
     * initAudioRecorder, which passes it to the recorder.
     */
    private fun setRecord() {
        idealRecorder = IdealRecorder()
        idealRecorder?.init(mActivity)
        recordConfig = IdealRecorder.RecordConfig(
            MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        initAudioRecorder()
    }

    private fun initAudioRecorder() {
        // 配置录音参数
        idealRecorder!!.setRecordFilePath(getMp3FilePath())
        idealRecorder!!.setWavFormat(true)
        // The take length is capped at recordTime.
        idealRecorder!!.setRecordConfig(recordConfig).setMaxRecordTime(recordTime)
            .setVolumeInterval(100)
        idealRecorder!!.setStatusListener(object : StatusListener() {
            // Stops any playback, replaces any earlier countdown with a fresh one, and starts the
            // wave animation.
            override fun onStartRecording() {
                ExoPlayerManager.releasePlayer()
                countDownTimer?.cancel()
                startCountdownTimer(recordTime)
                binding.viewWave.startAnim()
            }

            override fun onVoiceVolume(volume: Int) {
                // Shifts and scales the volume for the wave view; 60 becomes 80, 40 becomes 0, and
                // 30 becomes -40.
                binding.viewWave.setVolume((volume - 40) * 4)
            }

            override fun onRecordError(code: Int, msg: String) {
                Log.e("TAG", "onRecordError: ")
            }

            override fun onRecordData(data: ShortArray, length: Int) {
            }

            // Storing the path under this page index replaces any earlier take for the same page
            // in the map. The controls then return to their idle state: the record button and horn
            // show, and the wave, timer and tip stop or hide.
            override fun onFileSaveSuccess(fileUri: String) {
                filePath = fileUri
                RecordActivity.paramsMap.put(viewPagerIndex, fileUri)
                isRecord = true
                binding.ivRecord.visible()
                binding.viewWave.invisible()
                countDownTimer?.cancel()
                binding.viewWave.stopAnim()
                binding.tvRecordTip.invisible()
                binding.ivHorn.visible()
            }

            override fun onFileSaveFailed(error: String) {

            }

            override fun onStopRecording() {

            }
        })
    }

    /**
     * Ticks once a second with the remaining time and hides the tip when time runs out.
     */
    private fun startCountdownTimer(totalDurationInMillis: Long) {
        binding.tvRecordTip.visible()
        countDownTimer = object : CountDownTimer(totalDurationInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvRecordTip.text = millisecondsToSeconds(millisUntilFinished)
            }

            override fun onFinish() {
                binding.tvRecordTip.invisible()
            }
        }.start()
    }

    /**
     * Division truncates, so 59500 becomes "59s"; null gives an empty string.
     */
    fun millisecondsToSeconds(milliseconds: Long?): String {
        if(milliseconds == null){
            return ""
        }
        var seconds = milliseconds / 1000
        return "${seconds}s"
    }

    /**
     * Files live in the app's internal filesDir under Audio, named by page index; page 2 gives
     * Audio/2-talk.mp3. If the folder is missing and cannot be created, the path falls back to
     * filesDir with a .wav name.
     */
    private fun getMp3FilePath(): String {
        val AUDIO_RECORDER_FOLDER = "Audio"
        val sAvailable = if ((Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()))
            true
        else false
        val file: File
        file = File(mActivity.filesDir, AUDIO_RECORDER_FOLDER)
        if (!file.exists()) {
            return if (file.mkdirs()) {
                File(
                    file,
                    "${viewPagerIndex}-talk.mp3"
                ).absolutePath
            } else {
                File(
                    mActivity.filesDir,
                    "${viewPagerIndex}-talk.wav"
                ).absolutePath
            }
        }
        return File(
            file,
            "${viewPagerIndex}-talk.mp3"
        ).absolutePath
    }

    /**
     * With 5 pages, only index 4 counts as the last page; with 0 pages, no index matches.
     */
    private fun isLastPage(): Boolean {
        if (viewPagerIndex == viewPagerSize - 1) {
            return true
        }
        return false
    }
}
