/*
 * Runs a pinyin speaking practice screen: it loads a level, builds a list of words to practise,
 * lets the learner hear each word, record their own reading and get a score, then submits the
 * level. Data flows from the view model's level result into sentenceMutable, and currentPage
 * indexes both that list and scoreList. A recording starts through the permission flow, and
 * IdealRecorder's stop callback hands the saved file to the iFlytek SpeechEvaluator. The
 * evaluator's listener stores the score and re-enables paging. A coroutine counts down the
 * recording time while the wave view is visible.
 */
package com.dranerio.home.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaRecorder
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cafe.adriel.androidaudioconverter.AndroidAudioConverter
import cafe.adriel.androidaudioconverter.callback.IConvertCallback
import cafe.adriel.androidaudioconverter.model.AudioFormat
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SpeechUtility
import com.dranerio.common.base.activity.ZKBaseActivity
import com.dranerio.common.ext.observeState
import com.dranerio.common.utils.SPUtils
import com.dranerio.common.utils.ZKStatusBarUtil
import com.dranerio.common.utils.invisible
import com.dranerio.common.utils.setVisible
import com.dranerio.common.utils.singleClick
import com.dranerio.common.utils.toast
import com.dranerio.common.utils.visible
import com.dranerio.home.BR
import com.dranerio.home.R
import com.dranerio.home.bean.Article
import com.dranerio.home.bean.Sentence
import com.dranerio.home.databinding.ActivityRecordingSpeakBinding
import com.dranerio.home.idealrecorder.IdealRecorder
import com.dranerio.home.idealrecorder.StatusListener
import com.dranerio.home.idealrecorder.utils.Log
import com.dranerio.home.ui.dialog.CommonDialog
import com.dranerio.home.ui.dialog.DogFace
import com.dranerio.home.ui.dialog.GifGuideDialog
import com.dranerio.home.ui.viewmodel.HomeViewModel
import com.dranerio.home.utils.ExoPlayerManager
import com.dranerio.home.utils.FucUtil
import com.dranerio.home.utils.IFlySpeechUtils
import com.dranerio.home.utils.MicCheckUtils
import com.dranerio.home.utils.safeLoad
import com.dranerio.home.xml.XmlResultParser
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RecordingSpeakActivity : ZKBaseActivity<ActivityRecordingSpeakBinding, HomeViewModel>() {

    private val TAG = RecordingSpeakActivity::class.java.simpleName

    /**
     * Zero-based index of the word on screen, shared by sentenceMutable, scoreList and the
     * per-page recording file name.
     */
    internal var currentPage = 0

    /**
     * Seconds left in the current take; decremented by the periodic task and reset to 60 in
     * onStopRecording.
     */
    internal var soundRecordRemainTime = 60L

    //等级id
    private var articleId = 0

    //是否从已通过关卡进入
    private var isFromLast: Boolean = false

    /**
     * Scores by page index; it is overwritten when a page is recorded again and set to 0 when
     * evaluation fails.
     */
    private val scoreList = mutableListOf<Int>()
    /**
     * Words to practise; it is also used as scratch space by extractAndFilterSentences before
     * being refilled with that method's result.
     */
    internal val sentenceMutable = mutableListOf<Sentence>()

    /**
     * Replaced with a new instance on every page switch, so parameters are set again before each
     * evaluation.
     */
    internal lateinit var mIse: SpeechEvaluator
    private var pinYinFormat: IFlySpeechUtils.FormatPinYin? = null

    /**
     * Taken from IdealRecorder.getInstance() and configured once in initAudioRecorder.
     */
    internal lateinit var idealRecorder: IdealRecorder
    private lateinit var recordConfig: IdealRecorder.RecordConfig

    override fun initVariableId(): Int = BR.viewModel

    override fun initContentView(savedInstanceState: Bundle?): Int =
        R.layout.activity_recording_speak

    /**
     * Shows the loading dialog before the guide and before the level request, and the level
     * callback dismisses it. articleId is 0 and isFromLast is false when the extras are absent.
     */
    override fun initData() {
        super.initData()
        ZKStatusBarUtil.setColor(this, getColor(R.color.white))// 状态栏颜色
        ZKStatusBarUtil.setDarkMode(this)

        articleId = intent.getIntExtra("articleId", 0)
        isFromLast = intent.getBooleanExtra("isFromLast", isFromLast)

        showDialog()
        checkGuide()
        initViewData()

    }

    /**
     * The success branch must run initFlySDKAndIdealRecorder before switchPinYin, because
     * switchPinYin destroys mIse and would fail on the uninitialised lateinit field.
     */
    private fun initViewData() {
        viewModel.getLevel(articleId)
        observeState(viewModel.levelBean) {
            onSuccess {
                val list = extractAndFilterSentences(it.article)

                sentenceMutable.clear()
                sentenceMutable.addAll(list)

                //没有需要评测的单词时直接进入结算页面
                if (sentenceMutable.isEmpty()) {
                    binding.ivMicrophone.invisible()
                    submitLevelFinish()
                }

                binding.apply {
                    progressBar.progress = 1
                    progressBar.max = sentenceMutable.size
                    tvCurrentPage.text = 1.toString()
                    tvAllPage.text = "/${sentenceMutable.size}"
                }
                initView(binding)
                initFlySDKAndIdealRecorder()
                switchPinYin(binding)

                //init task
                startSoundRecordTimePeriodicTask(binding)

                dismissDialog()
            }
            onFailed {
                toast("网络错误:${it.errCode}-${it.errorMsg}")
                dismissDialog()
            }
        }
    }


    /**
     * Collects words in priority order: state 2 first, then article words whose pinyin is in
     * newWord, then the shared ReadDetailActivity.clickList. Only the first entry for each word
     * survives, so a word that has state 2 and is also a new word keeps its state-2 position.
     */
    internal fun extractAndFilterSentences(article: Article): List<Sentence> {
        val sentences =
            article.articleContent.content.flatMap { it.sentences }

        sentenceMutable.clear()

        //状态为2的单词
        sentenceMutable.addAll(sentences.filter { it.state == 2 })

        //重点词
        article.newWord.forEach { pinyinWord ->
            sentences.filter { it.pinyin == pinyinWord }.forEach {
                sentenceMutable.add(it)
            }
        }

        ReadDetailActivity.clickList.forEach {
            sentenceMutable.add(it)
        }

        //按单词去重
        val existingWords = mutableSetOf<String>()
        val sentencesToAdd = mutableListOf<Sentence>()

        sentenceMutable.forEach { sentence ->
            if (existingWords.add(sentence.word)) {
                sentencesToAdd.add(sentence)
            }
        }
        return sentencesToAdd
    }

    internal fun initView(binding: ActivityRecordingSpeakBinding) {
        binding.apply {
            baseTopBar.baseTvTitle.text = "适趣拼音"
            // The back arrow is hidden when the screen was entered from an already passed level.
            baseTopBar.baseIvBack.setVisible(!isFromLast)

            baseTopBar.baseIvBack.singleClick {
                onBackPressed()
            }

            ivNext.singleClick {
                //中间未录制, 不允许翻页
                if (!groupScore.isShown) {
                    showNoRecordDialog()
                } else {

                    // On the last page the same button submits the level instead of advancing.
                    if (currentPage == sentenceMutable.size - 1) {
                        submitLevelFinish()
                    } else {
                        currentPage++
                        switchPinYin(binding)
                    }
                }
            }

            ivPrevious.singleClick {
                // No lower bound check is made here; setSwitchPageButton makes this button
                // invisible on page 0.
                currentPage--
                switchPinYin(binding)
            }

            //播放按钮
            ivPlayButton.singleClick {
                // Playback is ignored while recording, so the example audio cannot mix into the
                // take.
                if (idealRecorder.isRecording) return@singleClick
                ivPlayButton.safeLoad(mActivity, R.drawable.gif_horn_white)
                val sentence = sentenceMutable[currentPage]
                // The paraphrase audio is preferred; the word audio is used only when it is empty.
                val audio = sentence.paraphraseAudio.ifEmpty {
                    sentence.wordAudio
                }
                ExoPlayerManager.playOnline(mActivity, audio)
                // Restores the static horn icon in place of the animated one when playback ends.
                ExoPlayerManager.setCompletionCallback {
                    ivPlayButton.setImageResource(R.drawable.icon_recording_speak_horn)
                }
            }

            //分数区域
            cardScore.singleClick {
                //播放录音音频
                ExoPlayerManager.playOnline(mActivity, getMp3FilePath())
            }

            //麦克风区域
            ivMicrophone.singleClick {
                // Any playback is stopped first, so the recorder does not pick it up.
                ExoPlayerManager.stop()

                //判断是否有语音权限
                if (ContextCompat.checkSelfPermission(
                        mActivity,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // This either stops a running take or asks for permissions, and the permission
                    // request leads to onPermissionSuccess and then startRecord.
                    checkRecordPermission()
                } else {
                    CommonDialog(
                        mActivity,
                        DogFace.DEFAULT,
                        "提示",
                        "\u9002\u8da3\u62fc\u97f3\u7533\u8bf7\u9ea6\u514b\u98ce\u4e0e\u5b58\u50a8\u6743\u9650 \n\u7528\u4e8e\u5f55\u5236\u97f3\u9891\u4e0e\u4fdd\u5b58 ",
                        sureClick = {
                            checkRecordPermission()
                        }).show()
                }
            }
        }
    }

    /**
     * The preference flag defaults to true and is cleared before the guide is shown, so the guide
     * appears only on the first visit. guideFinish runs after the guide or at once.
     */
    private fun checkGuide(guideFinish: () -> Unit = {}) {
        //首次进入时展示引导
        val firstOpenStep2Lead = SPUtils.getBooleanSp("firstOpenStep2_LEAD", true)

        if (firstOpenStep2Lead) {
            SPUtils.putBooleanSp("firstOpenStep2_LEAD", false)
            GifGuideDialog(this, R.drawable.gif_step2_lead, "step2_lead") {
                guideFinish()
            }.show()
        } else {
            guideFinish()
        }
    }

    internal fun initFlySDKAndIdealRecorder() {
        //语音录制
        idealRecorder = IdealRecorder.getInstance()
        idealRecorder.init(this)
        // Records 16 kHz mono 16-bit PCM, which matches the evaluator's sample_rate parameter.
        recordConfig = IdealRecorder.RecordConfig(
            MediaRecorder.AudioSource.MIC, 16000, android.media.AudioFormat.CHANNEL_IN_MONO,
            android.media.AudioFormat.ENCODING_PCM_16BIT
        )
        // This also creates the first mIse, which switchPinYin then replaces.
        initAudioRecorder(binding)
    }

    /**
     * 开始录音
     */
    private fun startRecord() {
        //先停止播放音频
        ExoPlayerManager.stop()

        //检查麦克风占用
        if (!MicCheckUtils.validateMicAvailability()) {
            // The method returns before paging is disabled, so the buttons stay usable.
            toast("请检查麦克风是否被占用")
            return
        }

        // Paging stays disabled until the evaluator's callbacks or the failure branches in
        // onStopRecording call setSwitchPageButton again.
        setSwitchPageButton(binding, false)
        idealRecorder.setRecordFilePath(getMp3FilePath())
        idealRecorder.start()
    }

    /**
     * 检查录音等权限
     */
    internal fun checkRecordPermission() {
        // The same microphone tap toggles between stopping and starting.
        if (idealRecorder.isRecording) {
            idealRecorder.stop()
        } else {
            requestPermission(
                listOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1001
            )
        }
    }

    private fun getMp3FilePath(): String = getMp3FilePath(currentPage)

    /**
     * 获取mp3存放路径
     */
    private fun getMp3FilePath(page: Int): String {
        // 获取内部存储应用程序专属目录
        val destinationFolder = File(filesDir, "Audio")
        // 存储在内部存储应用程序专属目录中的文件名及其完整路径
        val outputFilePath = if (destinationFolder.exists() || destinationFolder.mkdirs()) {
            File(destinationFolder, "${articleId}-${page}.mp3").absolutePath
        } else {
            File(filesDir, "${articleId}-${page}.wav").absolutePath
        }
        return outputFilePath
    }

    /**
     * 切换单词
     */
    internal fun switchPinYin(binding: ActivityRecordingSpeakBinding) {
        // The check skips everything when the list is empty or the index is past the end.
        if (currentPage <= sentenceMutable.size - 1) {
            //销毁打分，准备下一次打分: a destroyed evaluator is done, so a new one takes its place
            mIse.destroy()
            mIse = SpeechEvaluator.createEvaluator(mActivity, null)
            val sentence = sentenceMutable[currentPage]

            //拼接释义以上显示
            var paraphraseText = ""
            // Paraphrases are joined before the word: paraphrases "a" and "b" with word "c" give
            // "a-b-c".
            sentence.paraphraseList?.forEach { paraphrase ->
                paraphraseText += paraphrase.word + "-"
            }
            binding.tvWord.text = paraphraseText + sentence.word

            //有跳过的情况，判断是否显示评分
            if (currentPage > scoreList.size - 1) {
                binding.groupScore.invisible()
            } else {
                binding.groupScore.visible()
                val score = scoreList[currentPage]
                binding.tvScore.text = "${score}分"
            }

            //隐藏录音相关View
            hideRecordingViews(binding)

            //切换之后重置文字颜色
            binding.tvWord.setTextColor(Color.parseColor("#333333"))

            //切换页码
            binding.progressBar.progress = currentPage + 1
            binding.tvCurrentPage.text = "${currentPage + 1}"
            // Called with the default argument, so it also re-enables the buttons.
            setSwitchPageButton(binding)
        }
    }

    /**
     * 显示录音状态相关View
     */
    private fun showRecordingViews(binding: ActivityRecordingSpeakBinding) {
        binding.apply {
            viewWave.visible()
            viewWave.startAnim()

            tvSoundRecordTime.visible()
        }
    }

    /**
     * 隐藏录音状态相关View
     */
    private fun hideRecordingViews(binding: ActivityRecordingSpeakBinding) {
        binding.apply {
            viewWave.stopAnim()
            viewWave.invisible()

            tvSoundRecordTime.invisible()
        }
    }

    /**
     * 设置上下页按钮点击事件
     */
    private fun setSwitchPageButton(binding: ActivityRecordingSpeakBinding, enabled: Boolean = true) {
        binding.apply {
            ivPrevious.apply {
                // The previous button is hidden rather than disabled on the first page.
                if (currentPage > 0) visible() else invisible()
                isEnabled = enabled
                setBackgroundResource(R.drawable.icon_btn_previous)
            }
            ivNext.apply {
                // The icon uses the same last-page test as the next button's click handler.
                val icon = if (currentPage == sentenceMutable.size - 1) {
                    R.drawable.icon_btn_complete
                } else {
                    R.drawable.icon_btn_next
                }
                setImageResource(icon)
                isEnabled = enabled
            }
        }
    }

    /**
     * 语音评测设置参数
     */
    private fun setScoreParams() {
        val scoreParams = mapOf(
            "language" to "zh_cn",        //评测语言
            "category" to "read_word",    //评测类型
            "text_encoding" to "utf-8",       //结果编码格式
            "vad_enable" to "0",             //端点检测
            "vad_bos" to "3000",         //前断点
            "vad_eos" to "3000",         //后断点
            "speech_timeout" to "60000", //录音超时时间
            "result_level" to "complete",     //结果等级
            "aue" to "opus",
            "audio_source" to "-1",          // the recorded file is written in
            "sample_rate" to "16000",        // 采样率, the recorder's
            "result_type" to "xml",            //xml/json
            "extra_ability" to "multi_dimension;syll_phone_err_msg",
            "rst" to "entirety",
            "plev" to "0",
            "group" to "pupil",
            "check_type" to "easy",
            "is_unite" to "0",
            "grade" to "junior"
        )
        // Called on every stop, so the evaluator most recently created by switchPinYin gets these
        // values before startEvaluating.
        scoreParams.forEach { (key, value) ->
            mIse.setParameter(key, value)
        }
    }

    /**
     * 处理评测成功结果
     */
    private fun handleEvaluationResult(
        binding: ActivityRecordingSpeakBinding,
        evaluatorResult: EvaluatorResult?
    ) {
        var resultStr = evaluatorResult!!.resultString
        resultStr = "$resultStr"
        // A null parse result shows 0 on screen but stores nothing in scoreList.
        val scoreResult = XmlResultParser().parse(resultStr)
        if (scoreResult != null) {
            handleScoreResult(binding, scoreResult)
        } else {
            toast("打分异常")
            binding.tvScore.text = "0分"
        }
    }

    /**
     * 处理评测结果
     */
    private fun handleScoreResult(
        binding: ActivityRecordingSpeakBinding,
        scoreResult: com.dranerio.home.xml.Result
    ) {
        // An empty except_info shows a no-input toast, a non-zero code shows its mapped message,
        // and "0" shows nothing. In every case the total score is still read and stored.
        if (TextUtils.isEmpty(scoreResult.except_info)) {
            toast("未检测到音频输入，请检测音频或录音设备是否正常")
        } else if (scoreResult.except_info != "0") {
            val errorMessage = when (scoreResult.except_info) {
                "28673" -> "系统检测为无语音或音量小，打分失败"
                "28675" -> "系统检测为录音音量小，打分失败"
                "28676" -> "系统检测为乱说类型，打分失败"
                "28680" -> "系统检测为信噪比低类型，打分失败"
                "28689" -> "未检测到音频输入，请检测音频或录音设备是否正常"
                "28690" -> "系统检测为截幅类型，打分失败"
                else -> scoreResult.except_info
            }
            toast(errorMessage)
        }

        val totalScore = scoreResult.total_score.toInt()
        binding.tvScore.text = "${totalScore}分"

        //记录当前页分数，重复录音时覆盖之前的分数
        if (scoreList.size == currentPage + 1) {
            scoreList.removeAt(scoreList.size - 1)
        }
        if (scoreList.size > currentPage) {
            scoreList[currentPage] = totalScore
        } else {
            scoreList.add(totalScore)
        }
        setSwitchPageButton(binding)
    }

    /**
     * 处理评测失败结果
     */
    private fun handleEvaluationError(error: SpeechError?) {
        //删除当前页已有的评分
        if (scoreList.size == currentPage + 1) {
            scoreList.removeAt(scoreList.size - 1)
        }
        //将当前页码评分设置为0分
        if (scoreList.size > currentPage) {
            scoreList[currentPage] = 0
        } else {
            scoreList.add(0)
        }

        // A null error only logs; a real error also tells the learner that no audio input was
        // detected.
        error?.let {
            Log.d(TAG, "评测:error:" + it.errorCode + "," + it.errorDescription)
            toast("未检测到音频输入，请检测音频或录音设备是否正常")
        } ?: run {
            Log.d(TAG, "评测:evaluator over")
        }
    }

    /**
     * 评测回调
     */
    private val mEvaluatorListener: EvaluatorListener = object : EvaluatorListener {
        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
            Log.d(TAG, "评测:当前音量：$volume")
            Log.d(TAG, "评测:返回音频数据：${data?.size}")
        }

        override fun onResult(result: EvaluatorResult?, isLast: Boolean) {
            // Only the final result is parsed, but the score group is shown on every call, which
            // unlocks the next button.
            if (isLast) {
                hideRecordingViews(binding)
                handleEvaluationResult(binding, result)
            }
            binding.groupScore.visible()
        }

        override fun onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        override fun onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        // A failed evaluation counts as a 0 score and re-enables paging, so the learner is not
        // stuck on the page.
        override fun onError(error: SpeechError?) {
            binding.groupScore.visible()
            binding.tvScore.text = "0分"
            setSwitchPageButton(binding)
            handleEvaluationError(error)
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            // 以下程序仅用于调试
            if (20001 == eventType) {
                val sid = obj?.getString("session_id")
                Log.d(TAG, "session id =$sid")
            }
        }
    }

    /**
     * 定时任务， 只要开始录音便开始定时任务
     */
    internal fun startSoundRecordTimePeriodicTask(binding: ActivityRecordingSpeakBinding) {
        // The coroutine runs on IO for the activity's lifecycle and posts label updates to Main.
        // The count moves only while the wave view is shown, that is between onStartRecording and
        // the next hide. At 0 it stops the recorder, whose stop callback resets the count to 60,
        // alongside the 60000 ms maximum set on the recorder.
        lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                if (binding.viewWave.isShown) {
                    launch(Dispatchers.Main) {
                        //更新录音倒计时
                        binding.tvSoundRecordTime.text = "${soundRecordRemainTime}s"
                    }

                    delay(1000L)
                    soundRecordRemainTime--

                    //停止录音
                    if (soundRecordRemainTime <= 0) {
                        idealRecorder.stop()
                    }
                }
            }
        }
    }

    /**
     * 提示未录音dialog
     */
    internal fun showNoRecordDialog() {
        // The rule audio plays with the dialog, the horn replays it, and dismissing the dialog
        // releases the player.
        ExoPlayerManager.playOnline(mActivity, "step5_turn_page_rule", true)
        CommonDialog(
            mActivity,
            DogFace.DOG_4,
            "提示",
            "本页还未完成，无法跳转下一页哟~",
            "知道了",
            hornClick = {
                ExoPlayerManager.playOnline(mActivity, "step5_turn_page_rule", true)
            }, dismissListener = {
                ExoPlayerManager.releasePlayer()
            }).show()
    }

    /**
     * 调整关卡通过, 并展示星级结算页面
     */
    internal fun submitLevelFinish() {
        // The star count is fixed at 2 and is sent both to levelClear and to the result screen.
        val star = 2
        showDialog()
        // The loader is dismissed, the star screen opened and this activity finished only in the
        // levelClear callback.
        viewModel.levelClear(articleId, star) {
            dismissDialog()
            startActivity(
                Intent(mActivity, StarDataActivity::class.java)
                    .putExtra("articleId", articleId)
                    .putExtra("star", star)
                    .putExtra("isFromLast", isFromLast)
            )
            mActivity.finish()
        }

    }

    private fun initAudioRecorder(binding: ActivityRecordingSpeakBinding) {
        //创建 SpeechUtility 对象，需填入分配的 appid
        SpeechUtility.createUtility(mActivity, "appid=YOUR_IFLYTEK_APPID")

        //获取语音评测实例对象
        mIse = SpeechEvaluator.createEvaluator(mActivity, null)


        idealRecorder.apply {
            setRecordFilePath(getMp3FilePath())
            //设置音频保存路径，可以是wav,pcm。设置保存为wav的时候可以使用wav的格式进行回放
            setWavFormat(true)
            //录音配置：音源、采样率、声道、编码
            setRecordConfig(recordConfig)
            //最长录音时长，到达该时长后结束录音(ms)
            setMaxRecordTime(60000)
            //录音振幅监听的间隔时间(ms)
            setVolumeInterval(100)
            //录音状态回调
            setStatusListener(object : StatusListener() {
                override fun onStartRecording() {
                    super.onStartRecording()
                    showRecordingViews(binding)
                }

                override fun onRecordData(data: ShortArray?, length: Int) {
                    super.onRecordData(data, length)
                }

                override fun onVoiceVolume(volume: Int) {
                    super.onVoiceVolume(volume)
                    // Maps the recorder's volume onto the wave amplitude: a volume of 55 gives (55
                    // - 40) * 4 = 60, and volumes below 40 give negative values.
                    binding.viewWave.setVolume(((volume - 40) * 4.0).toInt())
                }

                override fun onRecordError(code: Int, errorMsg: String?) {
                    super.onRecordError(code, errorMsg)
                    toast("录音发生错误$errorMsg")
                }

                override fun onFileSaveFailed(errorMsg: String?) {
                    super.onFileSaveFailed(errorMsg)
                    toast("录音文件保存失败$errorMsg")
                }

                override fun onFileSaveSuccess(fileUri: String?) {
                    super.onFileSaveSuccess(fileUri)
                    fileUri?.let {
                        val wavFile = File(it)
                        // The conversion callbacks are empty, so whether conversion succeeds has
                        // no effect on this screen.
                        AndroidAudioConverter.with(mActivity)
                            // Your current audio file
                            .setFile(wavFile)

                            // Your desired audio format
                            .setFormat(AudioFormat.MP3)
                            .setCallback(object : IConvertCallback {
                                override fun onSuccess(convertedFile: File) {
                                }

                                override fun onFailure(error: Exception) {
                                }
                            })
                            .convert()
                    }
                }

                override fun onStopRecording() {
                    super.onStopRecording()
                    // The countdown is reset before evaluation so the next take starts from 60
                    // seconds.
                    soundRecordRemainTime = 60L
                    hideRecordingViews(binding)
                    setScoreParams()
                    val sentence = sentenceMutable[currentPage]

                    //默认使用原词评测
                    pinYinFormat = IFlySpeechUtils.formatPinYin(mActivity, sentence)
                    // An empty reference text is passed when formatting returns null. Any non-zero
                    // return means evaluation did not start.
                    val result = mIse.startEvaluating(pinYinFormat?.result ?: "", null, mEvaluatorListener)
                    //返回结果为0表示开始评测
                    if (result != 0) {
                        Log.d(TAG, "onStopRecording: 识别失败,错误码：$result")
                        // No score or error callback follows, so paging comes back here.
                        setSwitchPageButton(binding)
                    } else {
                        //将录音音频写入评测
                        val bytes = FucUtil.readAudioFile(mActivity, getMp3FilePath())
                        bytes?.let {
                            lifecycleScope.launch(Dispatchers.IO) {
                                // After a short wait the whole file is written in one call, and
                                // stopEvaluating then leads to onResult or onError on the
                                // listener.
                                delay(200)
                                mIse.writeAudio(bytes, 0, bytes.size)
                                mIse.stopEvaluating()
                            }
                        } ?: setSwitchPageButton(binding)   // an unreadable take: nothing to score
                    }
                }
            })
        }
    }

    override fun onPermissionSuccess(requestCode: Int) {
        when (requestCode) {
            // 1001 is the request code used in checkRecordPermission.
            1001 -> {
                startRecord()
            }
        }
    }

    override fun onDestroy() {
        // clickList is shared with ReadDetailActivity and read by extractAndFilterSentences, so
        // clearing it keeps earlier clicks out of the next visit.
        ReadDetailActivity.clickList.clear()
        ExoPlayerManager.releasePlayer()
        // The microphone and the evaluator go with the screen.
        if (::idealRecorder.isInitialized) idealRecorder.stop()
        if (::mIse.isInitialized) mIse.destroy()
        super.onDestroy()
    }
}
