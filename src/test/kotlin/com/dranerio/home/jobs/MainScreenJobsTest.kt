/*
 * Drives the main screen and the pages it opens under Robolectric against the test server held by
 * TestBackend. Each test signs in, edits the stored user or shared preferences, and starts real
 * activities. It then asserts on views, shown dialogs, toasts and the intents those activities
 * start. The helpers at the top build activities, advance the main looper by set amounts of looper
 * time, and send finger gestures, so lists can load, refresh and bind before any assertion runs.
 * Server calls through homeApi inside runBlocking record reading history and test results before a
 * screen is built, so the screen's first load already sees them.
 */
package com.dranerio.home.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drake.brv.utils.bindingAdapter
import com.dranerio.common.utils.SPUtils
import com.dranerio.core.http.httpbase.ResultState
import com.dranerio.home.R
import com.dranerio.home.TestBackend
import com.dranerio.home.TestBackend.server
import com.dranerio.home.TestBackend.signIn
import com.dranerio.home.TestBackend.startedName
import com.dranerio.home.TestBackend.waitUntil
import com.dranerio.home.TestBackend.withoutSession
import com.dranerio.home.api.homeApi
import com.dranerio.home.bean.CourseItem
import com.dranerio.home.bean.RecommendArticle
import com.dranerio.home.ui.activity.*
import com.dranerio.home.ui.dialog.ActivityDialog
import com.dranerio.home.ui.dialog.BuyDialog
import com.dranerio.home.ui.dialog.CommonDialog
import com.dranerio.home.ui.fragment.AchieveFragment
import com.dranerio.home.ui.fragment.HappyPinyinFragment
import com.dranerio.home.ui.fragment.HomeFragment
import com.dranerio.home.ui.fragment.MineFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 9-13, 24, 25, 35: the main screen's tabs, home, recently read, happy pinyin, video, achievement, mine. */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest {

    /**
     * JUnit runs this after every test, even one whose assertions failed, so TestBackend.settle
     * always gets the last word.
     */
    @After
    fun settle() = TestBackend.settle()

    /**
     * Runs every main-looper task due within the next ms of Robolectric's clock and advances that
     * clock. With the default 0 it runs only what is already due, such as posted click work and
     * adapter binds.
     */
    private fun idle(ms: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Takes the activity through create, start and resume with setup, then returns it. A given
     * intent is pointed at cls with setClass on the test application, so callers pass only extras,
     * for example Intent().putExtra("url", url).
     */
    private fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent.setClass(
            org.robolectric.RuntimeEnvironment.getApplication(), cls))).setup().get()

    /**
     * Pops the next intent this activity started, or returns null when none is queued. Each call
     * consumes one intent, so tests drain earlier prompts before the one they check.
     */
    private fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

    private fun <V : View> Activity.v(id: Int): V = findViewById(id)

    /**
     * single() fails the test if the activity holds no HomeFragment or more than one.
     */
    private fun home(act: FragmentActivity) = act.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /**
     * requireView throws if the home fragment has not created its view yet.
     */
    private fun homeList(act: FragmentActivity): RecyclerView = home(act).requireView().findViewById(R.id.rvHome)

    private fun RecyclerView.item(pos: Int): View {
        // Scrolling first makes the layout manager bind pos, and idle lets the layout pass run.
        // Without this an off-screen position has no view holder, and the !! below throws.
        scrollToPosition(pos); idle()
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The home screen once its full load has arrived. */
    private fun main(): SQMainActivity = start(SQMainActivity::class.java).also { act ->
        waitUntil("home") { homeList(act).item(0).findViewById<TextView>(R.id.tvNickname).text.isNotEmpty() }
    }

    /**
     * A finger on the window that shows [view]: down in its visible part ([dy] 0: its middle, else
     * near its top), moved [dy] px down over 20 frames, up.
     */
    private fun finger(view: View, dy: Float = 0f) {
        // getGlobalVisibleRect returns false when no part of the view is on screen; touches at its
        // box would then miss, so the assertion stops the test there.
        val box = android.graphics.Rect().also { assertTrue(view.getGlobalVisibleRect(it)) }
        val x = box.exactCenterX()
        // A drag starts 20 px below the visible top. For example, a box with top 100 and dy 300
        // goes down at y 120 and up at y 420.
        val y = if (dy == 0f) box.exactCenterY() else box.top + 20f
        // Every event shares this down time, which ties them into one gesture.
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, at: Float) {
            val e = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, at, 0)
            // Sending to the root view lets parents such as the refresh layout intercept the
            // gesture on the way down.
            view.rootView.dispatchTouchEvent(e)
            e.recycle()
            // 16 ms of looper time per event spaces the events about one frame apart.
            idle(16)
        }
        send(MotionEvent.ACTION_DOWN, y)
        // Twenty equal steps: with dy 300 each move is 15 px further down, and the last move
        // reaches y + 300 before the up.
        if (dy != 0f) (1..20).forEach { send(MotionEvent.ACTION_MOVE, y + dy * it / 20) }
        send(MotionEvent.ACTION_UP, y + dy)
        // Lets delayed click, scroll and refresh work from the gesture run before the caller
        // checks the results.
        idle(500)
    }

    /** Pulls [list] down with a finger and waits for the reload. */
    private fun pull(list: RecyclerView, done: () -> Boolean) {
        // The list must be a direct child of a SmartRefreshLayout, or this cast throws.
        val layout = list.parent as SmartRefreshLayout
        // The poll steps the looper 100 ms at a time, so the layout's timed work can finish
        // between checks.
        waitUntil("last refresh over") { idle(100); layout.state == RefreshState.None }   // else the pull is ignored
        // A 300 px drag down from near the list's top is the pull that starts a refresh.
        finger(list, 300f)
        // Waits both for the layout to return to idle and for the caller's condition, because
        // either can come first.
        waitUntil("refresh") { idle(100); layout.state == RefreshState.None && done() }
    }

    /**
     * Records one page turn per article id, with fixed read time, word count and page 0, plus any
     * tapped syllables. Later home and history loads treat these articles as read.
     */
    private fun read(vararg ids: Int, click: List<String> = emptyList()) = runBlocking {
        ids.forEach { homeApi.turnPage(hashMapOf("articleId" to it, "readTime" to 30, "readWordNum" to 8, "page" to 0, "clickPinyins" to click)) }
    }

    @Test
    fun mainTabsSwitchAndBackTwiceExits() {
        signIn()
        val act = main()
        val pager = act.v<ViewPager2>(R.id.homeViewPager)
        assertEquals(listOf(HomeFragment::class, AchieveFragment::class, MineFragment::class),
            act.supportFragmentManager.fragments.map { it::class })
        act.v<View>(R.id.llMine).performClick(); idle()
        assertEquals(2, pager.currentItem)
        assertTrue(act.v<android.widget.CheckedTextView>(R.id.tvCheckboxMine).isChecked)
        assertFalse(act.v<android.widget.CheckedTextView>(R.id.tvCheckboxHome).isChecked)
        act.v<View>(R.id.llArchieve).performClick(); idle()
        assertEquals(1, pager.currentItem)
        act.v<View>(R.id.llHome).performClick(); idle()
        assertEquals(0, pager.currentItem)

        act.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        idle(2100) // too late: the first press no longer counts
        act.onBackPressed()
        // After the long wait this press counts as a new first press, so the activity stays.
        assertFalse(act.isFinishing)
        idle(500)
        // Only 500 ms after the previous press, this one falls inside the window and finishes the
        // activity.
        act.onBackPressed()
        assertTrue(act.isFinishing)
    }

    @Test
    fun homeShowsUserGrowthRecommendationsAndFiltersByTag() {
        signIn(nickName = "小红")
        runBlocking {
            homeApi.updateVideoState()
            // article 2 left with one unknown syllable, article 1 read
            val words = homeApi.getLevel(hashMapOf("articleId" to "2", "type" to "0")).data!!.article.newWord
            // drop(1) leaves the first new word out of the known list, while the unknown list is
            // sent empty.
            homeApi.commitTestResult(hashMapOf("knownPinyins" to words.drop(1), "unknownPinyins" to listOf<String>(),
                "progress" to 100, "testTime" to 60))
        }
        read(1)
        // Read back from the server after setup, so the expected counts are whatever the server
        // derived from it.
        val growth = runBlocking { homeApi.getAllInfo().data!!.growthInfo }
        val act = main()
        val list = homeList(act)
        val head = list.item(0)
        assertEquals("小红", head.findViewById<TextView>(R.id.tvNickname).text)
        assertEquals("${growth.yinSuNum}", head.findViewById<TextView>(R.id.tvVowelSound).text)
        assertEquals("/${growth.duoPinSum}", head.findViewById<TextView>(R.id.tvSyllableSum).text)
        // Reads ids straight from the adapter's models, so rows off screen count too; the !! fails
        // if the adapter has no model list.
        fun titles() = list.bindingAdapter.models!!.map { (it as RecommendArticle).id }
        assertEquals(listOf(2, 3), titles()) // the read one left out, fewest new syllables first

        head.findViewById<View>(R.id.tvOneKnowledgePointsTag).performClick()
        waitUntil("tag 1") { titles() == listOf(2) }
        // Row 1 is the first article after the header; under tag 1 it is article 2.
        assertEquals("1个知识点", list.item(1).findViewById<TextView>(R.id.tvNewWordNum).text)
        // The header row is looked up again through item(0), since after rebinding the earlier
        // view may not be the one shown.
        list.item(0).findViewById<View>(R.id.tvTwoKnowledgePointsTag).performClick()
        waitUntil("tag 2") { titles().isEmpty() }
        // With no matching articles the header shows its empty picture.
        assertEquals(View.VISIBLE, list.item(0).findViewById<View>(R.id.ivEmptyArticle).visibility)
        list.item(0).findViewById<View>(R.id.tvAllTag).performClick()
        waitUntil("all") { titles() == listOf(2, 3) }

        read(2) // pulled down, the list drops it; then a finger opens an article
        pull(list) { titles() == listOf(3) }
        // The loop body is empty: the condition itself pops one intent per pass until none is
        // left.
        while (act.started() != null) Unit // each load's prompt of the unpaid user
        // A down and up at the middle of row 1, which after the refresh holds article 3.
        finger(list.item(1))
        val level = act.started()!!
        assertEquals(LevelActivity::class.java.name, level.component!!.className)
        // The default 0 makes a missing articleId extra fail the assertion.
        assertEquals(3, level.getIntExtra("articleId", 0))
    }

    @Test
    fun homeHeaderShortcuts() {
        signIn()
        val act = main()
        act.started() // guide video
        val head = homeList(act).item(0)
        // nothing read yet: recently read only says so
        head.findViewById<View>(R.id.ivRecentlyRead).performClick()
        assertEquals("暂时没有阅读过的绘本，赶快去阅读绘本吧",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvContent).text)
        // The dialog takes the place of navigation, so nothing is queued after the click.
        assertNull(act.started())
        assertEquals(View.VISIBLE, head.findViewById<View>(R.id.ivExperienceClassBanner).visibility)
        head.findViewById<View>(R.id.ivExperienceClassBanner).performClick()
        assertEquals(ExperienceClassBuyActivity::class.java.name, act.startedName())
        head.findViewById<View>(R.id.ivPinyinClassroom).performClick()
        assertEquals(HappyPinyinActivity::class.java.name, act.startedName())
        head.findViewById<View>(R.id.cardViewGrowthInfo).performClick()
        assertTrue(act.started()!!.getBooleanExtra("isFromHomeFragment", false))

        read(2)
        // A second main screen is built so that its load sees the page turn just recorded.
        val again = main()
        // count() keeps pulling until started returns null, which drains the queue.
        generateSequence { again.started() }.count() // the unpaid user's experience prompt
        homeList(again).item(0).findViewById<View>(R.id.ivRecentlyRead).performClick()
        assertEquals(RecentlyReadActivity::class.java.name, again.startedName())
    }

    @Test
    fun homePromptChainShowsOnePromptPerLoad() {
        // The test edits the stored user object directly, and later loads read the edited fields.
        val user = server.store.findUser(signIn())!!
        val act = main()
        // a new user: the guide video, and the server records it as seen
        val guide = act.started()!!
        assertEquals(VideoActivity::class.java.name, guide.component!!.className)
        assertTrue(guide.getBooleanExtra("isGuide", false))
        // Polled, since the stored value changes only once the app's request has been served.
        waitUntil("video state") { user.showVideoState == 1 }
        // unpaid, no experience class yet
        pull(homeList(act)) { shadowOf(act).peekNextStartedActivity() != null }
        assertEquals(DialogSevenActivity::class.java.name, act.startedName())
        // the experience card ran out
        user.expCourseNum = 1
        pull(homeList(act)) { ShadowDialog.getLatestDialog() is BuyDialog }
        val buy = ShadowDialog.getLatestDialog()
        assertEquals("体验卡到期，购买正式畅读卡 继续阅读吧~", buy.findViewById<TextView>(R.id.tvContent).text)
        buy.findViewById<View>(R.id.tvSure).performClick()
        assertEquals(RenewalActivity::class.java.name, act.startedName())
        // a course that has ended (still unpaid) and words tapped while reading: the review quiz
        user.courseEndTime = "2020-01-01 00:00:00"
        read(1, click = listOf("māo"))
        pull(homeList(act)) { ShadowDialog.getLatestDialog() is CommonDialog }
        val review = ShadowDialog.getLatestDialog()
        assertEquals("复习时间到", review.findViewById<TextView>(R.id.tvTitle).text)
        review.findViewById<View>(R.id.tvSure).performClick()
        val game = act.started()!!
        assertEquals(GameActivity::class.java.name, game.component!!.className)
        // The default -1 makes a missing extra fail; the review quiz is expected to pass article
        // id 0.
        assertEquals(0, game.getIntExtra("articleId", -1))
        // quiz done: next the VIP offer, once a day (push 1)
        pull(homeList(act)) { ShadowDialog.getLatestDialog() is ActivityDialog }
        // The shown offer raises the stored daily count to 1.
        assertEquals(1, SPUtils.getIntSp("vipDialogNum"))
        ShadowDialog.getLatestDialog().dismiss()
        // This pull waits only for the fragment's hasShowVIPDialog flag. The dismissed dialog must
        // then still be the latest one, which shows that no new offer appeared.
        pull(homeList(act)) { home(act).hasShowVIPDialog }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun vipOfferCountStartsAgainNextDay() {
        val user = server.store.findUser(signIn())!!
        user.showVideoState = 1
        user.courseEndTime = "2020-01-01 00:00:00"
        SPUtils.putIntSp("vipDialogNum", 1)
        // 3,600,000 ms is one hour after now, so the stored day is still open.
        SPUtils.putLongSp("lastUpdateTime", System.currentTimeMillis() + 3_600_000)
        val today = main()
        waitUntil("vip checked") { home(today).hasShowVIPDialog }
        // getShownDialogs covers every dialog shown so far in the test, so none of them may be an
        // offer.
        assertTrue(ShadowDialog.getShownDialogs().none { it is ActivityDialog })
        // the stored day has ended
        SPUtils.putLongSp("lastUpdateTime", System.currentTimeMillis() - 1000)
        val tomorrow = main()
        waitUntil("vip offer") { ShadowDialog.getLatestDialog() is ActivityDialog }
        // The count starts over for the new day, and the shown offer makes it 1 again.
        assertEquals(1, SPUtils.getIntSp("vipDialogNum"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.imgActivity).performClick()
        val web = tomorrow.started()!!
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        assertEquals("畅读会员限时优惠", web.getStringExtra("title"))
    }

    @Test
    fun updateCheckAlertsOnlyWhenServerAsks() {
        signIn()
        main()
        // Checks the raw JSON text stored under updateInfo.
        assertTrue(SPUtils.getStringSp("updateInfo").contains("\"versionCode\":2"))
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
        server.store.updateInfo.addProperty("alertUpdate", 1)
        // The finally block puts alertUpdate back to 0 even when an assertion fails, so the flag
        // does not stay set in the store.
        try {
            val act = main()
            val alert = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("优化阅读体验", alert.findViewById<TextView>(android.R.id.message)!!.text)
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
            // Other intents may be queued before the download, so the sequence pops until the
            // first ACTION_VIEW; first throws if none comes.
            val download = generateSequence { act.started() }.first { it.action == Intent.ACTION_VIEW }
            assertTrue(download.dataString!!.endsWith("media/apk/app-release.apk"))
        } finally {
            server.store.updateInfo.addProperty("alertUpdate", 0)
        }
    }

    @Test
    fun recentlyReadListsHistoryNewestFirst() {
        signIn()
        read(1, 3)
        val act = start(RecentlyReadActivity::class.java)
        val list = act.v<RecyclerView>(R.id.rvHome)
        waitUntil("history") { list.bindingAdapter.modelCount == 2 }
        assertEquals("我爱吃水果", list.item(0).findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("小猫钓鱼", list.item(1).findViewById<TextView>(R.id.tvTitle).text)
        read(2) // pulled down, the list shows it first; then a finger opens an article
        pull(list) { list.bindingAdapter.modelCount == 3 }
        // After the refresh, row 2 holds article 1, the oldest read.
        finger(list.item(2))
        val level = act.started()!!
        assertEquals(LevelActivity::class.java.name, level.component!!.className)
        assertEquals(1, level.getIntExtra("articleId", 0))
        // Scrolling back to row 0 puts the list at its top before the drag in pull.
        list.item(0)   // back at the top, a pull that fails ends too
        // withoutSession runs the pull with no signed-in session; pull returns once the layout is
        // idle and the toast is the latest.
        withoutSession { pull(list) { ShadowToast.getTextOfLatestToast() == "网络异常，加载失败。" } }
    }

    @Test
    fun happyPinyinListsCoursesAndPlaysOnlyOpenOnes() {
        signIn()
        val act = start(HappyPinyinActivity::class.java)
        val base = act.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.rv)
        waitUntil("vowels") { base.bindingAdapter.modelCount == 10 }
        fun pinyins(rv: RecyclerView) = rv.bindingAdapter.models!!.map { (it as CourseItem).pinyin }
        assertEquals("a", pinyins(base)[0])
        // the next page fails to come, ends its footer and comes on the next try
        val footer = base.parent as SmartRefreshLayout
        // courseBean is the view model's result holder; its value turning to ResultState.Error is
        // how the failed page is detected.
        val answer = (act.supportFragmentManager.fragments[0] as HappyPinyinFragment).viewModel.courseBean
        withoutSession {
            // autoLoadMore starts the footer's load as if the list had been scrolled to its end.
            footer.autoLoadMore()
            waitUntil("the failed page") { idle(100); answer.value is ResultState.Error && footer.state == RefreshState.None }
        }
        footer.autoLoadMore()
        // Two more items arrive, 10 + 2 = 12, which shows the failed page was requested again.
        waitUntil("vowels 11-12") { idle(100); base.bindingAdapter.modelCount == 12 }
        // locked for the unpaid: the tap does nothing
        assertEquals(View.VISIBLE, base.item(2).findViewById<View>(R.id.ivLock).visibility)
        base.item(2).performClick()
        assertNull(act.started())
        base.item(1).performClick()
        val video = act.started()!!
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        assertTrue(video.getStringExtra("url")!!.endsWith("media/video/course-102.mp4"))
        // the initials tag
        val tags = act.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.rvTag)
        tags.item(1).findViewById<View>(R.id.tvTagTitle).performClick()
        waitUntil("initials") { pinyins(base).firstOrNull() == "b" }
        // second tab: everything open
        act.v<RecyclerView>(R.id.rvClass).item(1).findViewById<View>(R.id.tvTabTitle).performClick(); idle()
        assertEquals(1, act.v<ViewPager2>(R.id.vp2).currentItem)
        // Fragment index 1 exists only once the pager has created the second page.
        val more = act.supportFragmentManager.fragments[1].requireView().findViewById<RecyclerView>(R.id.rv)
        waitUntil("comprehensive") { pinyins(more) == listOf("四声调", "三拼音节", "轻声") }
        more.item(2).performClick()
        assertTrue(act.started()!!.getStringExtra("url")!!.endsWith("media/video/course-503.mp4"))
    }

    @Test
    fun videoPlaysAndHoldsTheGuideFiveSeconds() {
        val url = "http://localhost:${server.port}/media/video/guide.mp4"
        val guide = start(VideoActivity::class.java, Intent().putExtra("url", url).putExtra("isGuide", true))
        // The !! fails if no player is attached to the view by the end of setup.
        val player = guide.v<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView).player!!
        assertTrue(player.playWhenReady)
        assertEquals(url, player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertFalse(guide.v<View>(R.id.clMain).isEnabled)
        assertEquals(View.GONE, guide.v<View>(R.id.ivClose).visibility)
        // After 5000 ms of looper time the close button must be visible.
        idle(5000)
        assertEquals(View.VISIBLE, guide.v<View>(R.id.ivClose).visibility)
        guide.v<View>(R.id.ivClose).performClick()
        assertTrue(guide.isFinishing)

        val plain = start(VideoActivity::class.java, Intent().putExtra("url", url))
        assertTrue(plain.v<View>(R.id.clMain).isEnabled)
        plain.v<View>(R.id.clMain).performClick()
        assertTrue(plain.isFinishing)
    }

    @Test
    fun achievementShowsWhatIsKnownRetestsAndShares() {
        val user = server.store.findUser(signIn(nickName = "小刚"))!!
        runBlocking {
            homeApi.commitTestResult(hashMapOf("knownPinyins" to listOf("māo", "yú", "shí", "zhī"), "unknownPinyins" to listOf("ài"),
                "progress" to 100, "testTime" to 60))
        }
        val data = runBlocking { homeApi.getAchievementData(hashMapOf("type" to "1")).data!! }
        val act = start(TestAchievementActivity::class.java, Intent().putExtra("isFromMineFragment", true))
        val text = act.v<TextView>(R.id.tvShowWord)
        waitUntil("achievement") { text.text.isNotEmpty() }
        assertEquals("小刚已经认识了${data.yinSu.size}个声韵母、${data.wholePinYin.size}个整体认读和${data.duoPin.size}个拼读型音节，继续加油哦~", text.text)
        assertEquals(data.wholePinYin, act.v<RecyclerView>(R.id.mRvWhole).bindingAdapter.models)
        // share hides the buttons while the picture is taken
        act.v<View>(R.id.btnShare).performClick()
        assertEquals(View.GONE, act.v<View>(R.id.btnShare).visibility)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick(); idle()
        assertEquals(View.VISIBLE, act.v<View>(R.id.btnShare).visibility)
        // retest: confirm twice, the server forgets the test, the audio test starts again
        act.v<View>(R.id.tvReset).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvLeft).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSure).performClick()
        // testKnown on the stored user empties once the server has handled the reset.
        waitUntil("retest") { user.testKnown.isEmpty() }
        assertEquals(TestAudioActivity::class.java.name, act.startedName())
        act.v<View>(R.id.btnBack).performClick()
        assertTrue(act.isFinishing)
    }

    @Test
    fun achievementButtonsDependOnWhereItOpens() {
        signIn()
        // the main tab counts as opened from home: retest, no back, "read" turns to the home tab
        val act = main()
        act.v<View>(R.id.llArchieve).performClick(); idle()
        val tab = act.supportFragmentManager.fragments.filterIsInstance<AchieveFragment>().single().requireView()
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.tvReset).visibility)
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.btnBack).visibility)
        tab.findViewById<View>(R.id.btnShare).performClick()   // the share dialog brings back the buttons of this entry only
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick(); idle()
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.btnBack).visibility)
        tab.findViewById<View>(R.id.btnRead).performClick(); idle()
        assertEquals(0, act.v<ViewPager2>(R.id.homeViewPager).currentItem)
        // after the word test: no retest, "read" starts the main screen afresh
        val after = start(TestAchievementActivity::class.java)
        assertEquals(View.INVISIBLE, after.v<View>(R.id.tvReset).visibility)
        after.v<View>(R.id.btnShare).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick(); idle()
        assertEquals(View.INVISIBLE, after.v<View>(R.id.tvReset).visibility)
        after.v<View>(R.id.btnRead).performClick()
        val main = after.started()!!
        assertEquals(SQMainActivity::class.java.name, main.component!!.className)
        // The bitwise and tests only the clear-task bit, whatever other flags are set.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun mineShowsTheUserAndOpensItsPages() {
        val user = server.store.findUser(signIn(nickName = "小丽"))!!
        user.showVideoState = 1
        user.courseEndTime = "2020-03-04 00:00:00" // ended, not paid
        val act = main()
        act.v<View>(R.id.llMine).performClick(); idle()
        val mine = act.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        waitUntil("mine") { mine.findViewById<TextView>(R.id.tvMineName).text == "小丽" }
        assertTrue(mine.findViewById<TextView>(R.id.tvMineAge).text.endsWith("岁"))
        assertEquals("2020-03-04 到期", mine.findViewById<TextView>(R.id.tvMineBirthday).text)
        // Drains earlier prompts, so that each click below is followed by its own intent.
        generateSequence { act.started() }.count()
        // mapOf keeps insertion order, so the clicks run in this order, and each started() pops
        // the intent of the click just made.
        val pages = mapOf(R.id.clMineUserInfo to ReviseInfoActivity::class, R.id.llMineBtnMyWork to MyWorkActivity::class,
            R.id.clMineOrder to OrderActivity::class, R.id.llMineVip to RenewalActivity::class,
            R.id.clMineConnect to ContactUsActivity::class, R.id.clMineSet to SettingActivity::class,
            R.id.llMineBtnAchievement to TestAchievementActivity::class)
        pages.forEach { (id, cls) ->
            mine.findViewById<View>(id).performClick()
            val next = act.started()!!
            assertEquals(cls.java.name, next.component!!.className)
            // The extra's key is not checked, so any extra equal to the nickname passes.
            if (cls == ReviseInfoActivity::class) assertTrue(next.extras!!.keySet().any { next.extras!!.get(it) == "小丽" })
            if (cls == TestAchievementActivity::class) assertTrue(next.getBooleanExtra("isFromMineFragment", false))
        }
    }

    @Test
    fun experienceClassLeadsToRenewal() {
        signIn()
        val seven = start(DialogSevenActivity::class.java)
        seven.v<View>(R.id.ivBuy).performClick()
        assertEquals(RenewalActivity::class.java.name, seven.startedName())
        assertTrue(seven.isFinishing)
        val closed = start(DialogSevenActivity::class.java)
        closed.v<View>(R.id.ivFinish).performClick()
        assertTrue(closed.isFinishing)
        assertNull(closed.started())

        val buy = start(ExperienceClassBuyActivity::class.java)
        buy.v<View>(R.id.ivBuy).performClick()
        assertEquals(RenewalActivity::class.java.name, buy.startedName())
        assertFalse(buy.isFinishing) // back from renewal lands here again
    }
}
