/*
 * Drives the learning screens end to end against the in-JVM StubServer from TestBackend. Each test
 * signs in a new user, starts an activity with typed extras and taps its views. It then polls with
 * waitUntil until the server's record of that user, a toast, a dialog or the next started activity
 * shows the result. mic supplies the microphone's samples through ShadowAudioRecord, while speak,
 * choose and key wrap the multi-step gestures of the speaking, game and typing screens.
 * Class-level lists of ReadDetailActivity and GameActivity and the audio source are reset around
 * each test, and settle keeps late answers out of the next one.
 */
package com.dranerio.home.jobs

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.dranerio.common.utils.SPUtils
import com.dranerio.home.R
import com.dranerio.home.TestBackend
import com.dranerio.home.TestBackend.all
import com.dranerio.home.TestBackend.startedName
import com.dranerio.home.TestBackend.waitUntil
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.CourseItem
import com.dranerio.home.bean.LevelProgressBean
import com.dranerio.home.bean.Obfuscation
import com.dranerio.home.bean.StarDataListBean
import com.dranerio.home.ui.activity.CompleteActivity
import com.dranerio.home.ui.activity.DialogSevenActivity
import com.dranerio.home.ui.activity.GameActivity
import com.dranerio.home.ui.activity.LevelActivity
import com.dranerio.home.ui.activity.PinyinClassroomPlayActivity
import com.dranerio.home.ui.activity.ReadDetailActivity
import com.dranerio.home.ui.activity.RecordActivity
import com.dranerio.home.ui.activity.RecordingSpeakActivity
import com.dranerio.home.ui.activity.RenewalActivity
import com.dranerio.home.ui.activity.StarDataActivity
import com.dranerio.home.ui.activity.TestAchievementActivity
import com.dranerio.home.ui.activity.TypingAchievementActivity
import com.dranerio.home.ui.activity.TypingActivity
import com.dranerio.home.ui.fragment.GameFragment
import com.dranerio.home.ui.fragment.ReadDetailFragment
import com.dranerio.home.ui.fragment.RecordFragment
import com.dranerio.home.ui.fragment.TypingFragment
import com.dranerio.home.ui.widget.PinyinTextView
import com.dranerio.home.utils.ExoPlayerManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 14-23: an article's levels, reading, speaking, stars, recording, typing, game, classroom. */
@RunWith(RobolectricTestRunner::class)
class LearningJobsTest {
    /**
     * The new user's phone number, which user() uses to find that user's server-side record.
     */
    private lateinit var phone: String

    @Before
    fun signIn() {
        // A fresh phone for each test means each test works on its own server-side user record.
        phone = TestBackend.signIn()
        // These lists belong to the classes, not to instances, and would otherwise keep the
        // entries of an earlier test.
        ReadDetailActivity.clickList.clear()
        GameActivity.rightList.clear()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun quiet() {
        // Clears the microphone source before settle waits out requests still in flight.
        ShadowAudioRecord.clearSource()
        TestBackend.settle()
    }

    /** The microphone hears a 220 Hz voice (or silence, [amplitude] 0) in real time. */
    private fun mic(amplitude: Double) {
        // n is shared across reads, so the sine continues from one buffer to the next.
        var n = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // At 16000 samples per second there are 16 per millisecond, so a 1600-sample read
                // sleeps 100 ms and the take runs in real time.
                Thread.sleep(size / 16L)
                // Amplitude 0 gives all-zero samples; 6000 gives a tone peaking near plus or minus
                // 6000.
                for (i in 0 until size) data[offset + i] = (amplitude * Math.sin(2 * Math.PI * 220 * n++ / 16000)).toInt().toShort()
                return size
            }
        })
    }

    /** Taps the microphone, lets it hear [mic] for 0.6 s, taps again and waits for the score. */
    private fun speak(a: RecordingSpeakActivity, amplitude: Double): String {
        mic(amplitude)
        // Emptying the score first makes the wait below see the new score and not the previous
        // take's.
        val score = a.findViewById<TextView>(R.id.tvScore).apply { text = "" }
        Thread.sleep(500)   // the microphone ignores a tap within 0.5 s of the last
        a.findViewById<View>(R.id.ivMicrophone).performClick()
        // The take's 0.6 s are counted only from the moment the recorder reports that it is
        // recording.
        waitUntil("recording") { a.idealRecorder.isRecording }
        Thread.sleep(600)
        a.findViewById<View>(R.id.ivMicrophone).performClick()
        waitUntil("score") { score.text.isNotEmpty() }
        return score.text.toString()
    }

    /** Knows every syllable of article 1 but [unknown]. */
    private fun knowAllBut(vararg unknown: String) =
        user().testKnown.addAll(listOf("xiao", "mao", "qu", "he", "bian", "diao", "yu", "ta", "dao", "le", "yi", "tiao", "da") - unknown.toSet())

    /**
     * A view holder exists only for laid-out positions. When it is missing, the list is measured
     * with unspecified specs, laid out at 1080 by 4000 pixels and asked again, and !! fails if the
     * position still has none.
     */
    private fun RecyclerView.item(i: Int) = (findViewHolderForAdapterPosition(i)
        ?: run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(i)!! }).itemView

    private inline fun <reified T : android.app.Activity> started(vararg extras: Pair<String, Any>): ActivityController<T> {
        val i = Intent(RuntimeEnvironment.getApplication(), T::class.java)
        // Int and Boolean extras keep their types; any other value is put as its string, so it has
        // to be read with getStringExtra.
        extras.forEach { (k, v) -> when (v) { is Int -> i.putExtra(k, v); is Boolean -> i.putExtra(k, v); else -> i.putExtra(k, v.toString()) } }
        // setup() takes the activity through create, start and resume before it is returned; the
        // controller lets tests drive the lifecycle further.
        return Robolectric.buildActivity(T::class.java, i).setup()
    }

    private inline fun <reified T : android.app.Activity> start(vararg extras: Pair<String, Any>): T = started<T>(*extras).get()

    private fun user() = TestBackend.server.store.findUser(phone)!!

    /**
     * Sorted by their index argument, so [0] is the first page whatever order the fragment manager
     * holds them in.
     */
    private fun pages(a: androidx.fragment.app.FragmentActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<ReadDetailFragment>().sortedBy { it.arguments!!.getInt("index") }

    @Test
    fun reading_tappedWordGoesToReviewAndTheLastPageClearsLevelOne() {
        val a = start<ReadDetailActivity>("articleId" to 1)
        // Both pages must exist, and the first must have its view, before its list can be tapped.
        waitUntil("pages") { pages(a).size == 2 && pages(a)[0].view != null }
        val first = pages(a)[0]
        val word = first.view!!.findViewById<RecyclerView>(R.id.mRv).item(1)   // 猫 māo
        word.findViewById<View>(R.id.clWord).performClick()
        // The tapped syllable is kept with its tone mark.
        assertEquals(listOf("māo"), first.clickPinyinList)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("m-āo-māo", inPopup(PinyinTextView::class.java).text)   // the spelling, read out
        first.view!!.findViewById<View>(R.id.ivNext).performClick()
        // Turning the page is reported to the server, which then lists article 1 in the user's
        // history.
        waitUntil("turnPage") { 1 in user().history }
        // The server's set holds the syllable without its tone mark: mao for māo.
        assertEquals(setOf("mao"), user().review)
        waitUntil("second page") { pages(a)[1].view != null }
        pages(a)[1].view!!.findViewById<View>(R.id.ivComplete).performClick()
        waitUntil("stars") { shadowOf(a).peekNextStartedActivity() != null }
        // Finishing the last page sets article 1's cleared level to 1 and opens the stars screen
        // with one star.
        assertEquals(1, user().levels[1])
        val next = shadowOf(a).nextStartedActivity
        assertEquals(StarDataActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("star", 0))
        // a level without pages opens with none
        val level = runBlocking { homeApi.getLevel(hashMapOf("articleId" to "1", "type" to "0")).data!! }
        val empty = start<ReadDetailActivity>("articleId" to 999)   // the server has none: only the pages given below
        // The server refuses article 999 with a toast naming the id; waiting for it keeps the
        // refusal from arriving after the data set below.
        waitUntil("refused") { ShadowToast.getTextOfLatestToast()?.contains("999") == true }
        // The copy keeps all of article 1's level except the page list, which is emptied, and zero
        // pages give a pager with zero items.
        empty.setLevelFragment(level.copy(article = level.article.copy(articleContent = level.article.articleContent.copy(content = emptyList()))))
        assertEquals(0, empty.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
    }

    @Test
    fun speaking_eachNewWordIsScoredAndTheLastClearsLevelTwo() {
        // Only mao and yu stay unknown, so the screen practises those two, in that order.
        knowAllBut("mao", "yu")
        val a = start<RecordingSpeakActivity>("articleId" to 1)
        // Null-safe, as the guide dialog may not be showing.
        ShadowDialog.getLatestDialog()?.dismiss()   // the first-time guide
        val word = a.findViewById<TextView>(R.id.tvWord)
        waitUntil("words") { word.text.isNotEmpty() }
        assertEquals("m-āo-māo", word.text)
        // Silence scores 0, and a toast explains why.
        assertEquals("0分", speak(a, 0.0))
        assertEquals("系统检测为无语音或音量小，打分失败", ShadowToast.getTextOfLatestToast())
        // A loud 220 Hz tone has to score at least 60.
        val voiced = speak(a, 6000.0).removeSuffix("分").toInt()
        assertTrue("score $voiced", voiced >= 60)
        a.findViewById<View>(R.id.cardScore).performClick()   // plays the take back: about 0.6 s
        // Each pass advances the looper clock by 50 ms so the player makes progress; a duration
        // between 0.3 and 2 s is accepted for the 0.6 s take.
        waitUntil("playback") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); ExoPlayerManager.getDuration() in 300..2000 }
        a.findViewById<View>(R.id.ivNext).performClick()
        // Moving on shows the second unknown word, yú.
        assertEquals("yú", word.text)
        Thread.sleep(500)   // a second tap of the same button within 0.5 s is ignored
        a.findViewById<View>(R.id.ivNext).performClick()   // not recorded yet: refused
        assertEquals("本页还未完成，无法跳转下一页哟~", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text)
        ShadowDialog.getLatestDialog().dismiss()
        // Once the second word has a take, the next tap finishes the speaking level and sets it to
        // 2.
        speak(a, 6000.0)
        a.findViewById<View>(R.id.ivNext).performClick()
        waitUntil("level clear") { user().levels[1] == 2 }
        waitUntil("stars") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(StarDataActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // a take the evaluator does not start gives paging back
        val b = start<RecordingSpeakActivity>("articleId" to 1)
        waitUntil("words") { b.findViewById<TextView>(R.id.tvWord).text.isNotEmpty() }
        // With mIse destroyed the take cannot be scored; the wait below shows that recording still
        // stops and ivNext is enabled again.
        b.mIse.destroy()
        mic(6000.0)
        b.findViewById<View>(R.id.ivMicrophone).performClick()
        waitUntil("recording") { b.idealRecorder.isRecording }
        Thread.sleep(600)
        b.findViewById<View>(R.id.ivMicrophone).performClick()
        waitUntil("paging") { !b.idealRecorder.isRecording && b.findViewById<View>(R.id.ivNext).isEnabled }
    }

    @Test
    fun stars_threeStarsShowTheServersWordDataAndShareFindsNoWeChat() {
        // The word data checked below comes from this server-side state: one article in the
        // history, 23 words read and every syllable known.
        user().history.add(1); user().readWordNum = 23; knowAllBut()
        val a = start<StarDataActivity>("articleId" to 1, "star" to 3)
        waitUntil("word data") { a.findViewById<TextView>(R.id.tvBookNumber).text == "1" }
        assertEquals("23", a.findViewById<TextView>(R.id.tvPinyinNumber).text)
        assertTrue(a.findViewById<TextView>(R.id.tvContent).text.startsWith("太棒了！你点亮了这篇绘本的三颗星星"))
        // The whole-word list includes syllables the user knows, yu and yi among them.
        assertTrue(a.findViewById<RecyclerView>(R.id.mRvWhole).models!!.map { (it as StarDataListBean).text }.containsAll(listOf("yu", "yi")))
        a.findViewById<View>(R.id.tvShare).performClick()
        // No WeChat is installed under Robolectric, so sharing to a friend ends in a toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvFriend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stars_fewerStarsLeadOnToTheNextLevel() {
        val two = start<StarDataActivity>("articleId" to 1, "star" to 2)
        // Two stars lead on to the game.
        two.findViewById<TextView>(R.id.tvRead).apply { assertEquals("游戏大闯关", text) }.performClick()
        assertEquals(GameActivity::class.java.name, shadowOf(two).nextStartedActivity.component!!.className)
        knowAllBut("mao", "yu")   // their parts m, ao, yu have videos
        val one = start<StarDataActivity>("articleId" to 1, "star" to 1)
        // withoutSession swaps in a sid the server does not know, so the first tap's request fails
        // with the network toast; the user's sid comes back afterwards.
        TestBackend.withoutSession {   // the first try fails, the second goes on once
            one.findViewById<View>(R.id.tvRead).performClick()
            waitUntil("the failure") { ShadowToast.getTextOfLatestToast() == "网络异常，获取数据失败" }
        }
        // Past the half-second guard on repeated taps, so this second tap is not ignored.
        Thread.sleep(510)
        one.findViewById<View>(R.id.tvRead).performClick()
        waitUntil("classroom") { shadowOf(one).peekNextStartedActivity() != null }
        // The classroom receives the unknown syllables, joined with a comma.
        assertEquals("mao,yu", shadowOf(one).nextStartedActivity.getStringExtra("newWord"))
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        // After another half second and an idle, no further screen is queued, so only the
        // successful tap started the classroom.
        assertNull(shadowOf(one).nextStartedActivity)
    }

    /**
     * Views in page-index order; a page whose view is not created yet maps to null.
     */
    private fun gamePages(a: GameActivity) = a.supportFragmentManager.fragments.filterIsInstance<GameFragment>()
        .sortedBy { it.arguments!!.getInt("index") }.map { it.view }

    /** Taps the choice reading [word] (or, if [right] is false, another one) on [page]. */
    private fun choose(page: View?, word: String, right: Boolean) {
        val rv = page!!.findViewById<RecyclerView>(R.id.mRv)
        // right=true picks the first choice that reads word, right=false the first that does not;
        // first throws if there is none.
        val i = (0 until rv.adapter!!.itemCount).first { (rv.item(it).findViewById<TextView>(R.id.tvWord).text == word) == right }
        rv.item(i).findViewById<View>(R.id.clItem).performClick()
    }

    @Test
    fun game_eachNewWordIsReportedThenThreeStars() {
        knowAllBut("mao", "yu")
        val a = start<GameActivity>("articleId" to 1)
        waitUntil("games") { gamePages(a).size == 2 && gamePages(a).all { it != null } }
        // A wrong answer on page 0 puts mao into the user's review set.
        choose(gamePages(a)[0], "māo", right = false)
        waitUntil("wrong answer") { "mao" in user().review }
        // Advances the clock by a second so the game can move on before the second page is used.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        choose(gamePages(a)[1], "yú", right = true)
        waitUntil("level clear") { user().levels[1] == 3 }
        // Only yu was answered right, so only yu is learned.
        assertEquals(setOf("yu"), user().learned)
        waitUntil("stars") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(3, shadowOf(a).nextStartedActivity.getIntExtra("star", 0))
        // The class-level list of right answers, cleared in signIn, holds just yu.
        assertEquals(listOf("yu"), GameActivity.rightList.map { it.text })
    }

    @Test
    fun record_eachPageIsRecordedAndUploadedThenCompleteShares() {
        val a = start<RecordActivity>("articleId" to 1)
        // page(i) throws if no fragment has that index yet.
        fun page(i: Int) = a.supportFragmentManager.fragments.filterIsInstance<RecordFragment>().first { it.arguments!!.getInt("index") == i }.view
        waitUntil("pages") { a.supportFragmentManager.fragments.filterIsInstance<RecordFragment>().size == 2 && page(1) != null }
        ShadowDialog.getLatestDialog()?.dismiss()
        for (i in 0..1) {
            // A different loudness for each page: 4000, then 5000.
            mic(4000.0 + i * 1000)
            page(i)!!.findViewById<View>(R.id.ivRecord).performClick()
            Thread.sleep(300)
            page(i)!!.findViewById<View>(R.id.viewWave).performClick()
            // paramsMap gains one entry for each finished take, so take i is done when it holds i
            // + 1 entries.
            waitUntil("take $i") { RecordActivity.paramsMap.size == i + 1 }
            // Page 0 moves on; page 1 is the last one and completes.
            page(i)!!.findViewById<View>(if (i == 0) R.id.ivNext else R.id.ivComplete).performClick()
        }
        // the preview plays both takes (the clock must move for the player), then shows publish
        waitUntil("preview reaches the last page", 20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            page(1)!!.findViewById<View>(R.id.ivPublish).visibility == View.VISIBLE
        }
        // Publishing uploads the work and then starts the next screen.
        page(1)!!.findViewById<View>(R.id.ivPublish).performClick()
        waitUntil("upload") { shadowOf(a).peekNextStartedActivity() != null }
        val work = user().recordings.single()
        // A single work that holds both pages' takes.
        assertEquals(2, work.sounds.size)
        waitUntil("level 4") { user().levels[1] == 4 }   // levelClear is sent beside the start of CompleteActivity
        // Robolectric does not launch started activities, so the recorded intent is built into
        // CompleteActivity here.
        val complete = Robolectric.buildActivity(CompleteActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        complete.findViewById<View>(R.id.ivShare).performClick()
        // Sharing to moments also ends in the no-WeChat toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvMoment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun record_leavingMidTakeStopsTheMicrophone() {
        // The controller is kept so the lifecycle can be driven below.
        val ctrl = started<RecordActivity>("articleId" to 1)
        // firstOrNull, since the fragment may not exist yet while the wait polls.
        fun first() = ctrl.get().supportFragmentManager.fragments.filterIsInstance<RecordFragment>().firstOrNull { it.arguments!!.getInt("index") == 0 }
        waitUntil("page") { first()?.view != null }
        ShadowDialog.getLatestDialog()?.dismiss()
        mic(4000.0)
        val page = first()!!
        page.requireView().findViewById<View>(R.id.ivRecord).performClick()
        waitUntil("recording") { page.idealRecorder!!.isRecording }
        // Leaves the screen in the middle of a take; the recorder has to stop without another tap.
        ctrl.pause().stop().destroy()
        waitUntil("the microphone stops") { !page.idealRecorder!!.isRecording }
    }

    /** A view of the newest window, a popup's: its content sits below a root namespace, out of findViewById's reach. */
    private fun <V : View> inPopup(type: Class<V>): V =
        WindowManagerGlobal.getInstance().let { it.getRootView(it.viewRootNames.last()) }.all(type).first()

    /** Taps [letter] on [page]'s pinyin keyboard, or for a toned vowel long-presses it and picks the tone in KeyBoardPinYinPopup. */
    private fun key(page: View, letter: String) {
        // NFD splits a toned vowel into its letter and a combining mark, so take(1) gives the
        // key's letter: "ú" gives "u", and a plain "y" stays "y".
        val vowel = java.text.Normalizer.normalize(letter, java.text.Normalizer.Form.NFD).take(1)
        val rows = page.findViewById<RecyclerView>(R.id.rvKeyBoard)
        // The three keyboard rows are nested lists; their keys are flattened and the first one
        // labelled with the letter is taken, while items with no label give null and are passed
        // over.
        val key = (0..2).map { rows.item(it).findViewById<RecyclerView>(R.id.rvKeyboardRow) }
            .flatMap { row -> (0 until row.adapter!!.itemCount).map { row.item(it) } }
            .first { it.findViewById<TextView?>(R.id.tvPinYin)?.text == vowel }.findViewById<View>(R.id.lyPinYin)
        // A zero-width key means the keyboard was not laid out, so the test stops here with a
        // message naming the key.
        assertTrue("the $vowel key has no width", key.width > 0)
        // No tone mark, so a plain tap types the letter.
        if (vowel == letter) {
            key.performClick()
            return
        }
        // A long press opens the tone popup, and idling lets it show.
        key.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tones = inPopup(RecyclerView::class.java)
        val tone = (0 until tones.adapter!!.itemCount).map { tones.item(it) }.first { it.findViewById<TextView>(R.id.tvPinYin).text == letter }
        // The tone is picked by sending its item an ACTION_UP event at its corner.
        tone.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun typing_learnedWordsAreTypedOnEachPageAndUploaded() {
        // Only learned words are typed, so yu is the word to type.
        user().learned.add("yu")
        val a = start<TypingActivity>("articleId" to 1)
        ShadowDialog.getLatestDialog()?.dismiss()   // the first-time video guide
        fun page(i: Int) = a.supportFragmentManager.fragments.filterIsInstance<TypingFragment>().firstOrNull { it.arguments!!.getInt("index") == i }?.view
        waitUntil("pages") { page(0) != null && page(1) != null }
        // Page 0 gets the wrong tone, yí, and page 1 the right one, yú; the upload below keeps
        // both exactly as typed.
        for ((i, typed) in listOf(0 to "yí", 1 to "yú")) {   // 鱼 on both pages, mistyped first
            val p = page(i)!!
            // the change animation of FlexboxLayoutManager items fails under Robolectric ("Tmp detached view")
            p.findViewById<RecyclerView>(R.id.mRv).apply { itemAnimator = null }.item(if (i == 0) 6 else 7).findViewById<View>(R.id.pinyinFourLineLayout).performClick()
            // First y, then the vowel, whose tone comes from the long press: "yí" types y and then
            // í.
            key(p, "y")
            key(p, typed.takeLast(1))
            assertEquals(typed, p.findViewById<EditText>(R.id.etPinYinInput).text.toString())
            p.findViewById<View>(R.id.ivInputConfirm).performClick()
            p.findViewById<View>(if (i == 0) R.id.ivNext else R.id.ivComplete).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitUntil("upload") { shadowOf(a).peekNextStartedActivity() != null }
        // Typing clears level 4 of article 1.
        assertEquals(4, user().levels[1])
        val next = shadowOf(a).nextStartedActivity
        assertEquals(TypingAchievementActivity::class.java.name, next.component!!.className)
        // Writings are keyed page-item: "0-6" is page 0, item 6, with what was typed there.
        assertEquals("""{"0-6":"yí","1-7":"yú"}""", user().writings.single().write)
        val result = Robolectric.buildActivity(TypingAchievementActivity::class.java, next).setup().get()   // job 21
        // The result screen fills in the article's title and the user's line from the server.
        waitUntil("writing") { result.findViewById<TextView>(R.id.tvTitle).text == "《小猫钓鱼》" }
        waitUntil("user") { result.findViewById<TextView>(R.id.tvName).text == "小明  太棒了！" }
    }

    @Test
    fun classroom_playsTheNewWordsVideosThenReading() {
        knowAllBut("mao", "yu")
        // isRead is passed as a Boolean extra and newWord as a string.
        val a = start<PinyinClassroomPlayActivity>("articleId" to 1, "newWord" to "mao,yu", "isRead" to true)
        val title = a.findViewById<TextView>(R.id.tvVideoTitle)
        waitUntil("videos") { title.text.isNotEmpty() }
        // The video list's models, one card for each syllable part.
        val cards = (a.binding.rvVideo.adapter as BindingAdapter).models!!.map { (it as CourseItem).pinyin }
        assertEquals(listOf("m", "ao", "yu"), cards)   // the parts of the new words, in order
        // the first plays; its short placeholder may already have ended and handed on to the next
        assertTrue(title.text.toString() in cards.take(2))
        a.findViewById<View>(R.id.ivGoToRead).performClick()
        // The dialog's left button leads on to reading, and isRead is passed on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvLeft).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ReadDetailActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isRead", false))
    }

    @Test
    fun level_unpaidUserTakesTheTrialArticleIntoReading() {
        val ctrl = started<LevelActivity>("articleId" to 1)
        val a = ctrl.get()
        val title = a.findViewById<TextView>(R.id.tvTitle)
        // Waits for the level list to load the article's title.
        waitUntil("levels") { title.text == "小猫钓鱼" }
        // The first level opens the trial dialog, and its right button spends the trial on article
        // 1.
        a.findViewById<RecyclerView>(R.id.levelRv).item(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tvRight).performClick()
        assertEquals(1, SPUtils.getIntSp("finishExperienceReadId"))
        assertEquals(ReadDetailActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        ctrl.pause().stop()   // left before the guide's second was up: it stays silent
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // Duration 0 means nothing was played.
        assertEquals(0L, ExoPlayerManager.getDuration())
    }

    /** Stores the server's view of the user, as the home screen's refresh does. */
    private fun refreshUser() = SPUtils.putUserBean(runBlocking { homeApi.getUserDetail().data!! })

    @Test
    fun level_anotherArticleIsRefusedUntilTheUserPays() {
        SPUtils.putIntSp("finishExperienceReadId", 1)   // the one trial went to article 1
        val a = start<LevelActivity>("articleId" to 2)
        waitUntil("levels") { a.findViewById<TextView>(R.id.tvTitle).text == "春天来了" }
        // Taps the first level again each time, because the screen's state changes between taps.
        val read = { a.findViewById<RecyclerView>(R.id.levelRv).item(0).performClick() }
        read()
        // The trial is spent on another article, so the first tap opens DialogSevenActivity.
        assertEquals(DialogSevenActivity::class.java.name, a.startedName())
        user().expCourseNum = 1; refreshUser()   // the experience card has run out
        // Past the half-second guard on repeated taps.
        Thread.sleep(500)
        read()
        val buy = ShadowDialog.getLatestDialog()
        // With the experience card used up, the tap shows the buy dialog, and confirming it opens
        // renewal.
        assertEquals("体验卡到期，购买正式畅读卡 继续阅读吧~", buy.findViewById<TextView>(R.id.tvContent).text)
        buy.findViewById<View>(R.id.tvSure).performClick()
        assertEquals(RenewalActivity::class.java.name, a.startedName())
        user().courseEndTime = "2099-01-01 00:00:00"; refreshUser()   // paid, by the test alone
        Thread.sleep(500)
        read()
        // A course end far in the future lets the article open for reading.
        assertEquals(ReadDetailActivity::class.java.name, a.startedName())
    }

    @Test
    fun level_lockedLevelsWaitAndAGameWithNothingLeftClearsLevelThree() {
        // The trial is already spent, on article 1, which this test opens.
        SPUtils.putIntSp("finishExperienceReadId", 1)
        // Article 1 starts with level 1 cleared and only mao unknown.
        user().levels[1] = 1
        knowAllBut("mao")
        val ctrl = started<LevelActivity>("articleId" to 1)
        val a = ctrl.get()
        val rv = a.findViewById<RecyclerView>(R.id.levelRv)
        fun status(i: Int) = (rv.models!![i] as LevelProgressBean).itemStatus
        // Waits until there are three level models, the second already at status 1.
        waitUntil("levels") { rv.models?.size == 3 && status(1) == 1 }
        rv.item(2).performClick()   // the game is locked below level 2
        rv.item(3).findViewById<View>(R.id.llLeftFooter).performClick()   // typing below level 3
        // Neither tap on a locked level started a screen.
        assertNull(a.startedName())
        rv.item(1).performClick()   // level 1: the new word's videos first
        waitUntil("classroom") { shadowOf(a).peekNextStartedActivity() != null }
        // The classroom gets only the one unknown syllable.
        assertEquals("mao", shadowOf(a).nextStartedActivity.apply {
            assertEquals(PinyinClassroomPlayActivity::class.java.name, component!!.className) }.getStringExtra("newWord"))
        user().levels[1] = 2
        // The wait below shows that after pause and resume the levels reflect the server's new
        // level 2.
        ctrl.pause().resume()
        waitUntil("level 2") { status(2) == 1 }
        rv.item(2).performClick()
        val game = shadowOf(a).nextStartedActivity
        assertEquals(GameActivity::class.java.name, game.component!!.className)
        // The user now knows mao too, so the game opened next has no words left to play.
        user().testKnown.add("mao")   // meanwhile nothing is left to play
        val empty = Robolectric.buildActivity(GameActivity::class.java, game).setup().get()
        // The game finishes by itself.
        waitUntil("the empty game closes") { empty.isFinishing }
        ctrl.pause().resume()   // GameEmptyEvent: the no-word dialog on return
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tvContent).text.startsWith("太棒了，绘本中的拼音你都认识了"))
        dialog.findViewById<View>(R.id.tvSure).performClick()
        // Confirming the dialog clears level 3 on the server and moves the game level to status 2.
        waitUntil("level 3") { user().levels[1] == 3 && status(2) == 2 }
        // With level 3 cleared, the left footer opens typing and the right one opens recording.
        rv.item(3).findViewById<View>(R.id.llLeftFooter).performClick()
        assertEquals(TypingActivity::class.java.name, a.startedName())
        rv.item(3).findViewById<View>(R.id.llRightFooter).performClick()
        assertEquals(RecordActivity::class.java.name, a.startedName())
    }

    @Test
    fun game_theReviewOfTappedWordsEndsInTheAchievementAndAnEmptyOneCloses() {
        // Article 0 is the game over the user's tapped words; with none stored it closes at once
        // with a toast.
        val none = start<GameActivity>("articleId" to 0)
        waitUntil("empty review") { none.isFinishing }
        assertEquals("没有需要闯关的内容", ShadowToast.getTextOfLatestToast())
        user().review.addAll(listOf("mao", "yu"))
        val a = start<GameActivity>("articleId" to 0)
        waitUntil("games") { gamePages(a).size == 2 && gamePages(a).all { it != null } }
        for (page in gamePages(a)) {
            val rv = page!!.findViewById<RecyclerView>(R.id.mRv)
            // Taps each page's correct choice, found by the model's isCorrect flag.
            rv.item(rv.models!!.indexOfFirst { (it as Obfuscation).isCorrect }).findViewById<View>(R.id.clItem).performClick()
        }
        waitUntil("review done") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(setOf("mao", "yu"), user().learned)
        // Both syllables move from the review set to the learned set.
        assertTrue(user().review.isEmpty())
        val next = shadowOf(a).nextStartedActivity
        assertEquals(TestAchievementActivity::class.java.name, next.component!!.className)
        // The game ends in the achievement screen, with isFromMineFragment set.
        assertTrue(next.getBooleanExtra("isFromMineFragment", false))
    }

    @Test
    fun reading_readModeEndsInSpeakingOrWithNothingNewInTwoStars() {
        val a = start<ReadDetailActivity>("articleId" to 3, "isRead" to true)   // a theme with the Chinese toggle
        waitUntil("pages") { pages(a).size == 2 && pages(a)[1].view != null }
        // Read again each time, because the toggle changes the visibility.
        val hanzi = { pages(a)[0].view!!.findViewById<RecyclerView>(R.id.mRv).item(0).findViewById<View>(R.id.tvHanZi).visibility }
        assertEquals(View.GONE, hanzi())
        // The toggle shows the Chinese characters and relabels itself.
        a.findViewById<View>(R.id.toggleChineseBtn).performClick()
        assertEquals("隐藏汉字", a.findViewById<TextView>(R.id.textToggle).text)
        assertEquals(View.VISIBLE, hanzi())
        pages(a)[1].view!!.findViewById<View>(R.id.ivComplete).performClick()
        // Article 3 still has new words, so read mode goes on to speaking.
        assertEquals(RecordingSpeakActivity::class.java.name, a.startedName())   // new words to speak
        knowAllBut()
        val known = start<ReadDetailActivity>("articleId" to 1, "isRead" to true)
        waitUntil("pages") { pages(known).size == 2 && pages(known)[1].view != null }
        // Article 1 shows no Chinese toggle.
        assertEquals(View.GONE, known.findViewById<View>(R.id.toggleChineseBtn).visibility)
        pages(known)[1].view!!.findViewById<View>(R.id.ivComplete).performClick()
        waitUntil("stars") { shadowOf(known).peekNextStartedActivity() != null }
        // With nothing new to speak, reading itself clears level 2 and gives two stars.
        assertEquals(2, user().levels[1])
        assertEquals(2, shadowOf(known).nextStartedActivity.getIntExtra("star", 0))
    }

    @Test
    fun goOn_typingResultAndCompleteLeadOnOnlyOnTheGamePath() {
        // Without isFromGameFragment the read button just closes the screen.
        val plain = start<CompleteActivity>("articleId" to 1)
        plain.findViewById<View>(R.id.ivRead).performClick()
        assertTrue(plain.isFinishing)
        assertNull(plain.startedName())
        // With the flag set, the button leads on to three stars.
        val complete = start<CompleteActivity>("articleId" to 1, "isFromGameFragment" to true)
        complete.findViewById<View>(R.id.ivRead).performClick()
        val stars = shadowOf(complete).nextStartedActivity
        assertEquals(StarDataActivity::class.java.name, stars.component!!.className)
        assertEquals(3, stars.getIntExtra("star", 0))
        val typed = start<TypingAchievementActivity>("articleId" to 1, "isFromGameFragment" to true)
        typed.findViewById<View>(R.id.ivShareWorks).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvFriend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast())
        // Continuing from the typing result opens recording and passes the game flag on.
        typed.findViewById<View>(R.id.ivContinueRead).performClick()
        val record = shadowOf(typed).nextStartedActivity
        assertEquals(RecordActivity::class.java.name, record.component!!.className)
        assertTrue(record.getBooleanExtra("isFromGameFragment", false))
    }
}
