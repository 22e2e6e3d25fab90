/*
 * Robolectric tests that walk the app's first screens against TestBackend: the launch with its
 * protocol dialog, phone login by SMS code, the country-code picker, the protocol web pages,
 * registration, the placement video and the two word tests. Each test builds activities, sets the
 * SPUtils flags it needs and taps views. It then checks toasts, dialogs, started intents and the
 * records in server.store. Server answers arrive off the test thread, so those steps poll with
 * waitUntil. Timers on the main looper are advanced with idle instead. TestBackend.settle is
 * called after every test.
 */
package com.dranerio.home.jobs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dranerio.common.utils.SPUtils
import com.dranerio.core.http.httpbase.ResultState
import com.dranerio.home.R
import com.dranerio.home.TestBackend
import com.dranerio.home.TestBackend.all
import com.dranerio.home.TestBackend.server
import com.dranerio.home.TestBackend.waitUntil
import com.dranerio.home.api.homeApi
import com.dranerio.home.ui.activity.*
import com.dranerio.home.ui.dialog.ProtocolDialog
import com.dranerio.home.ui.dialog.TwoBtnDialog
import com.dranerio.home.ui.fragment.TestWordFragment
import com.google.gson.JsonParser
import com.umeng.commonsdk.UMConfigure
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
import java.time.LocalDate

/** Jobs 1-8 of ../shared/JOBS.md: start, login, country code, protocol pages, register, placement and word tests. */
@RunWith(RobolectricTestRunner::class)
class StartAccountJobsTest {

    @After
    fun settle() = TestBackend.settle()

    /**
     * setup() takes the activity through create, start, resume and visible, so startup work such
     * as opening the protocol dialog or forwarding a signed-in user has already run when it is
     * returned.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * The caller fixes the view type, as in v<EditText>(R.id.etPhone); the cast is unchecked, so a
     * wrong type fails only where the result is used.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due; with 0 it
     * runs only what is already due. Button countdowns and re-enabling are driven this way, not by
     * sleeping.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Gives the latest toast shown so far, so a toast from an earlier step stays the answer until
     * a newer one appears.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** singleClick ignores a second tap on the same view within 500 ms of wall time. */
    private fun View.tapAgain() { Thread.sleep(510); performClick() }

    /**
     * Forces a measure and layout at 1080x1920 so the RecyclerView binds view holders; without
     * that pass findViewHolderForAdapterPosition has nothing, and the !! fails the test. A
     * position that doesn't fit on that screen fails the same way.
     */
    private fun RecyclerView.item(pos: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Takes the next started intent out of the queue, so repeated calls step through the started
     * activities in order; peekNextStartedActivity leaves it in place.
     */
    private fun Activity.next(): Intent = shadowOf(this).nextStartedActivity

    /** A user who got a code and logged in but has no profile yet (login answered 201). */
    private fun unregistered(phone: String = TestBackend.newPhone()): String = runBlocking {
        // Evaluates server before the first request; the value itself is unused.
        server
        val sms = homeApi.getSms(hashMapOf("phoneNumber" to phone, "countryCode" to "86"))
        // The vcid from the SMS answer has to be sent back with the login request below.
        val vcid = JsonParser.parseString(sms.data).asJsonObject["data"].asJsonObject["vcid"].asString
        // The code is read from the server's store instead of an SMS; the !! fails the test if
        // none was stored for this phone.
        val login = homeApi.phoneLogin(hashMapOf("phoneNumber" to phone, "countryCode" to "86", "platform" to "Android",
            "verifyCode" to server.store.lastCode(phone)!!, "vcid" to vcid))
        // Fails at once if the phone already has a profile, because the callers need the
        // no-profile path.
        assertEquals(201, login.code)
        // Saves the session in the same sid=… form that loginByPhoneNewUserGoesToRegisterInfo
        // checks the app stores after a 201 login.
        SPUtils.putStringSp("sid", "sid=${login.data}")
        // With agreeProtocol set, no ProtocolDialog opens over the next activity started.
        SPUtils.putBooleanSp("agreeProtocol", true)
        phone
    }

    /**
     * Uses tapAgain to clear the 500 ms guard left by any earlier tap on the button, then blocks
     * until the activity holds the vcid from the server's answer.
     */
    private fun LoginPhoneActivity.getCode(phone: String) {
        v<EditText>(R.id.etPhone).setText(phone)
        v<View>(R.id.btnCode).tapAgain()
        waitUntil("the SMS code") { vcid.isNotEmpty() }
    }

    // ---------------------------------------------------------------- 1 start

    @Test
    fun startShowsLoginFormAndProtocolUntilAccepted() {
        // Resets UMConfigure's private initialized flag by reflection, so the later check shows
        // that accepting the protocol is what initialises it.
        UMConfigure::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        val a = start(LoginPhoneActivity::class.java)
        assertEquals("登录", a.v<TextView>(R.id.btnLogin).text.toString())
        // agreeProtocol is unset here, so the ProtocolDialog opened during setup.
        val d = ShadowDialog.getLatestDialog() as ProtocolDialog
        assertTrue(d.isShowing)
        d.findViewById<View>(R.id.tvAgree).performClick()
        assertFalse(d.isShowing)
        assertTrue(SPUtils.getBooleanSp("agreeProtocol"))
        assertTrue(UMConfigure.isInitialized())
        assertFalse(a.isFinishing)
        // accepted once: the next start shows no dialog
        start(LoginPhoneActivity::class.java)
        // assertSame works because ShadowDialog keeps returning the last dialog shown, even after
        // it was dismissed.
        assertSame(d, ShadowDialog.getLatestDialog())
    }

    @Test
    fun startCancelledProtocolClosesAndStoredLoginGoesToMain() {
        val a = start(LoginPhoneActivity::class.java)
        (ShadowDialog.getLatestDialog() as ProtocolDialog).findViewById<View>(R.id.tvCancel).performClick()
        // Cancelling finishes the login screen itself, not only the dialog.
        assertTrue(a.isFinishing)
        assertFalse(SPUtils.getBooleanSp("agreeProtocol"))

        // Once a user is signed in, the login screen starts SQMainActivity and finishes during its
        // own startup.
        TestBackend.signIn()
        val b = start(LoginPhoneActivity::class.java)
        assertEquals(SQMainActivity::class.java.name, b.next().component!!.className)
        assertTrue(b.isFinishing)
    }

    // ---------------------------------------------------------------- 2 log in by phone

    @Test
    fun loginByPhoneNewUserGoesToRegisterInfo() {
        SPUtils.putBooleanSp("agreeProtocol", true)
        server
        val a = start(LoginPhoneActivity::class.java)
        val btnCode = a.v<TextView>(R.id.btnCode)
        // An empty phone is refused with a toast, yet the tap still disables the button; it comes
        // back only after 3 s of looper time.
        btnCode.performClick()
        assertEquals("手机号不能为空", toast())
        assertFalse(btnCode.isEnabled)
        idle(3000)
        assertTrue(btnCode.isEnabled)
        val phone = TestBackend.newPhone()
        // drop(1) removes the first digit, so the number is non-empty but a digit short and fails
        // the format check, not the empty check.
        a.v<EditText>(R.id.etPhone).setText(phone.drop(1))
        btnCode.tapAgain()
        assertEquals("请输入正确的手机号码", toast())
        // Lets the 3 s disable from the refused tap run out before the real request.
        idle(3000)

        a.getCode(phone)
        // After a code is sent the button counts down from 60: it reads 59s重发 after 1 s, and plain
        // 重发, enabled again, after 61 s in all.
        idle(1000)
        assertEquals("59s重发", btnCode.text.toString())
        assertFalse(btnCode.isEnabled)
        idle(60_000)
        assertEquals("重发", btnCode.text.toString())
        assertTrue(btnCode.isEnabled)

        // The right code is refused while the agreement box is unticked, before any request is
        // made.
        a.v<EditText>(R.id.etCode).setText(server.store.lastCode(phone))
        a.v<View>(R.id.btnLogin).performClick()
        assertEquals("请先勾选同意用户协议&隐私政策", toast())
        a.v<CheckBox>(R.id.btnCheck).isChecked = true
        // A wrong code is refused by the server, so the toast is awaited rather than checked at
        // once.
        a.v<EditText>(R.id.etCode).setText("0000")
        a.v<View>(R.id.btnLogin).tapAgain()
        waitUntil("the refusal") { toast() == "验证码错误" }
        a.v<EditText>(R.id.etCode).setText(server.store.lastCode(phone))
        a.v<View>(R.id.btnLogin).tapAgain()
        // Peeking leaves the intent queued for next() on the following line.
        waitUntil("register info") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(RegisterInfoActivity::class.java.name, a.next().component!!.className)
        // A new user ends with the phone and session saved, but isLogin stays false until
        // registration sets it.
        assertEquals(phone, SPUtils.getStringSp("PhoneNumber"))
        assertTrue(SPUtils.getStringSp("sid").matches(Regex("sid=\\w+")))
        assertFalse(SPUtils.getBooleanSp("isLogin"))
    }

    @Test
    fun loginRefusedBehindProxyUntilAllowedThenRegisteredUserReachesMain() {
        val phone = TestBackend.signIn()
        // Clearing isLogin keeps the signed-in user on the login screen instead of forwarding to
        // main.
        SPUtils.putBooleanSp("isLogin", false)
        val a = start(LoginPhoneActivity::class.java)
        a.getCode(phone)
        a.v<CheckBox>(R.id.btnCheck).isChecked = true
        a.v<EditText>(R.id.etCode).setText(server.store.lastCode(phone))
        // A proxy host in the JVM-wide system properties makes the login refuse before any
        // request; the finally block clears it so no later step sees it.
        System.setProperty("http.proxyHost", "proxy.invalid")
        try {
            a.v<View>(R.id.btnLogin).performClick()
            assertEquals("请关闭代理后重试", toast())
            // Five taps on the top image set proxies_allowed.
            repeat(5) { a.v<View>(R.id.ivTop).performClick() }
            assertTrue(SPUtils.getBooleanSp("proxies_allowed"))
        } finally {
            System.clearProperty("http.proxyHost")
        }
        a.v<View>(R.id.btnLogin).tapAgain()
        // The retry logs the registered user in: the screen finishes, SQMainActivity starts and
        // isLogin is set.
        waitUntil("the main screen") { a.isFinishing }
        assertEquals(SQMainActivity::class.java.name, a.next().component!!.className)
        assertTrue(SPUtils.getBooleanSp("isLogin"))
    }

    // ---------------------------------------------------------------- 3 country code

    @Test
    fun countryCodeListsServerCountriesAndReturnsTheTappedCode() {
        SPUtils.putBooleanSp("agreeProtocol", true)
        server
        val login = start(LoginPhoneActivity::class.java)
        login.v<View>(R.id.tvCode).performClick()
        // The tap starts CountryCodeActivity for a result; the request is kept so its intent can
        // start that activity and carry the result back.
        val req = shadowOf(login).nextStartedActivityForResult
        val c = start(CountryCodeActivity::class.java, req.intent)
        val rv = c.v<RecyclerView>(R.id.mRv)
        // Rows come from the server's answer, so this waits for more than two before reading row
        // 1.
        waitUntil("the countries") { (rv.adapter?.itemCount ?: 0) > 2 }
        val row = rv.item(1)
        assertEquals("中国香港", row.findViewById<TextView>(R.id.text_area).text.toString())
        row.findViewById<View>(R.id.rlItem).performClick()
        assertTrue(c.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(c).resultCode)
        // The two activities were built separately, so the picked result is handed to the login
        // screen by hand with the original request intent.
        shadowOf(login).receiveResult(req.intent, shadowOf(c).resultCode, shadowOf(c).resultIntent)
        assertEquals("+852", login.v<TextView>(R.id.tvCode).text.toString())
        // the code goes with the SMS request
        val phone = TestBackend.newPhone()
        login.getCode(phone)
        assertNotNull(server.store.lastCode(phone, "852"))
    }

    // ---------------------------------------------------------------- 4 protocol pages

    @Test
    fun protocolPagesShowTheGivenUrlAndTitle() {
        // agreeProtocol is not set, so the ProtocolDialog opens and its user-agreement link is
        // followed first.
        val login = start(LoginPhoneActivity::class.java)
        (ShadowDialog.getLatestDialog() as ProtocolDialog).findViewById<View>(R.id.tvUserProtocol).performClick()
        // The intent the link started is replayed into a fresh CommonWebActivity, which takes its
        // title and URL from it.
        val user = start(CommonWebActivity::class.java, login.next())
        assertEquals("用户协议", user.v<TextView>(R.id.baseTvTitle).text.toString())
        assertEquals("https://assets.example/html/UserAgreement.html", shadowOf(user.v<WebView>(R.id.webView)).lastLoadedUrl)

        val proto = login.v<TextView>(R.id.tvProto)
        // spans[1] of the agreement text in tvProto is used as the privacy-policy link; the checks
        // below fail if the span order changes.
        val spans = (proto.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        spans[1].onClick(proto)
        val privacy = start(CommonWebActivity::class.java, login.next())
        assertEquals("隐私政策", privacy.v<TextView>(R.id.baseTvTitle).text.toString())
        assertEquals("https://assets.example/html/PrivacyAgreement.html", shadowOf(privacy.v<WebView>(R.id.webView)).lastLoadedUrl)
    }

    // ---------------------------------------------------------------- 5 register info

    @Test
    fun registerInfoRegistersAndOpensThePlacementTest() {
        // A fresh phone at the no-profile stage, with session and protocol flag saved.
        val phone = unregistered()
        val early = Robolectric.buildActivity(RegisterInfoActivity::class.java).create().get()   // not started: no time zones yet
        early.v<View>(R.id.spTimeSelect).performClick()   // nothing to choose
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val a = start(RegisterInfoActivity::class.java)
        // Time zones arrive as a country list plus one city list per country, each from its own
        // request; the sizes match once every city answer is in.
        waitUntil("the time zones") { a.countryList.isNotEmpty() && a.cityList.size == a.countryList.size }
        a.viewModel.cityData.value = ResultState.Success(emptyList())   // a country without cities adds none
        assertEquals(a.newCountryList.size, a.cityList.size)
        // the cities' answers come in any order: here 中国's (the server's first country) came last
        val china = a.newCountryList.indexOf("中国")
        // Moves 中国 and its cities to the end together so the two lists stay index-aligned; the
        // picker must still open at 中国, as checked below.
        a.newCountryList.add(a.newCountryList.removeAt(china))
        a.cityList.add(a.cityList.removeAt(china))
        val name = a.v<EditText>(R.id.etName)
        // Nine characters: the field keeps the first eight and shows the limit toast.
        name.setText("一二三四五六七八九")
        assertEquals("一二三四五六七八", name.text.toString())
        assertEquals("昵称最多不能超过8个字~", toast())
        name.setText("小红")
        // With a name but no age, submit reports the missing age.
        a.v<View>(R.id.btnSubmit).performClick()
        assertEquals("请选择年龄", toast())

        a.v<View>(R.id.flSelect).performClick()
        var d = ShadowDialog.getLatestDialog() as AlertDialog
        // The age dialog holds a single NumberPicker; 7 shows as 7岁 and is later stored as a
        // birthday exactly seven years before today.
        d.window!!.decorView.all(NumberPicker::class.java).single().value = 7
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("7岁", a.v<TextView>(R.id.tvEdit).text.toString())
        // Girl then boy: the last choice wins and is stored as sex 1.
        a.v<View>(R.id.iv_girl).performClick()
        a.v<View>(R.id.iv_boy).performClick()

        a.v<View>(R.id.spTimeSelect).performClick()
        d = ShadowDialog.getLatestDialog() as AlertDialog
        // Two pickers, country then city; city.value = 1 picks the second city listed for 中国,
        // which shows as 上海时间.
        val (country, city) = d.window!!.decorView.all(NumberPicker::class.java)
        assertEquals("中国", country.displayedValues[country.value]) // opens at 中国
        city.value = 1
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("中国 上海时间", a.v<TextView>(R.id.spTimeSelect).text.toString())

        // A second tap on submit inside the 500 ms guard would be ignored, hence tapAgain.
        a.v<View>(R.id.btnSubmit).tapAgain()
        assertEquals("请先勾选同意适趣拼音使用协议", toast())
        a.v<CheckBox>(R.id.checkBox).isChecked = true
        a.v<View>(R.id.btnSubmit).tapAgain()
        waitUntil("the placement test") { a.isFinishing }
        assertEquals(TestAudioActivity::class.java.name, a.next().component!!.className)
        assertTrue(SPUtils.getBooleanSp("isLogin"))
        val u = server.store.findUser(phone)!!
        assertEquals("小红", u.nickName)
        assertEquals(1, u.sex)
        // The birthday is today minus the chosen age, in the yyyy-MM-dd form that
        // LocalDate.toString gives.
        assertEquals(LocalDate.now().minusYears(7).toString(), u.birthday)
    }

    // ---------------------------------------------------------------- 6 placement test

    @Test
    fun placementTestPlaysGuideAndLeadsToTestOrMain() {
        TestBackend.signIn()
        val a = start(TestAudioActivity::class.java)
        val video = shadowOf(a.v<VideoView>(R.id.videoView))
        // The guide plays the raw resource test_guide_audio, named by its resource id at the end
        // of the URI, and playback has started.
        assertTrue(video.videoURIString.endsWith("/${R.raw.test_guide_audio}"))
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, video.currentVideoState)
        a.v<View>(R.id.btnGoTest).performClick()
        assertEquals(WordTestActivity::class.java.name, a.next().component!!.className)

        // Learning directly skips the word test: it goes to main and records is_without_standard.
        a.v<View>(R.id.btnDirectLearn).performClick()
        assertEquals(SQMainActivity::class.java.name, a.next().component!!.className)
        assertTrue(SPUtils.getBooleanSp("is_without_standard"))
    }

    // ---------------------------------------------------------------- 7 word test

    private fun WordTestActivity.page(n: Int): TestWordFragment {
        // Page labels read 第<first>-…, where page n starts at word n*9-8 (1, 10, 19…). This waits
        // until a fragment with that label has a view, then returns that fragment. Every fragment
        // is cast to TestWordFragment.
        waitUntil("page $n") { supportFragmentManager.fragments.any { (it as TestWordFragment).view?.findViewById<TextView>(R.id.tvPage)?.text?.startsWith("第${n * 9 - 8}-") == true } }
        return supportFragmentManager.fragments.map { it as TestWordFragment }.first { it.requireView().findViewById<TextView>(R.id.tvPage).text.startsWith("第${n * 9 - 8}-") }
    }

    /**
     * The pos-th word button on a page, laid out through item so its holder exists.
     */
    private fun TestWordFragment.word(pos: Int): TextView =
        requireView().findViewById<RecyclerView>(R.id.buttonRv).item(pos).findViewById(R.id.btnWord)

    @Test
    fun wordTestRecordsKnownAndUnknownAndPostsThem() {
        val phone = TestBackend.signIn(nickName = "小明")
        // A word already stored as known (ren) that this run does not pick; after posting, the
        // stored set holds only the three picked words.
        server.store.findUser(phone)!!.testKnown.add("ren")
        val a = start(WordTestActivity::class.java)
        val p1 = a.page(1)
        assertEquals("小明识字量测试", a.v<TextView>(R.id.tvTitle).text.toString())
        // Two pages of up to nine words each.
        assertEquals(2, a.v<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
        assertEquals("第1-9字", p1.requireView().findViewById<TextView>(R.id.tvPage).text.toString())
        assertEquals("kǒu", p1.word(1).text.toString())
        // Taps words 1 to 3: kǒu and the next two. Word 3 is then tapped again and ends
        // unselected.
        p1.word(1).performClick()
        p1.word(2).performClick()
        val xiao = p1.word(3)
        xiao.performClick()
        xiao.tapAgain()  // a slip, taken back
        assertFalse(xiao.isSelected)
        p1.requireView().findViewById<RecyclerView>(R.id.buttonRv).adapter!!.notifyDataSetChanged()   // bound again, as a rebuilt page is
        // The selection survives rebinding, so it is kept in the adapter's data and not only in
        // the views.
        assertEquals(listOf(true, true, false), (1..3).map { p1.word(it).isSelected })
        p1.requireView().findViewById<View>(R.id.btnNextPage).performClick()
        // Next page moves the pager to index 1.
        assertEquals(1, a.v<ViewPager2>(R.id.viewPager).currentItem)

        val p2 = a.page(2)
        assertEquals("第10-18字", p2.requireView().findViewById<TextView>(R.id.tvPage).text.toString())
        p2.word(0).performClick()
        p2.requireView().findViewById<View>(R.id.btnNextPage).performClick()
        waitUntil("the achievement page") { a.isFinishing }
        assertEquals(TestAchievementActivity::class.java.name, a.next().component!!.className)
        // Known words are posted as pinyin without tone marks (kǒu becomes kou), and they replace
        // the stored ren.
        assertEquals(setOf("kou", "da", "hua"), server.store.findUser(phone)!!.testKnown)
    }

    @Test
    fun wordTestRetestThroughCalculateDialogClearsTheChoices() {
        TestBackend.signIn()
        val a = start(WordTestActivity::class.java)
        val p1 = a.page(1)
        // checkBox2 selects all nine words on the page and fills knownWordList with them.
        p1.requireView().findViewById<View>(R.id.checkBox2).performClick()
        assertEquals(9, a.knownWordList.size)
        // Reset opens a TwoBtnDialog; its left button leads to a second dialog, whose tvSure
        // confirms the clear.
        p1.requireView().findViewById<View>(R.id.btnReset).performClick()
        (ShadowDialog.getLatestDialog() as TwoBtnDialog).findViewById<View>(R.id.tvLeft).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSure).performClick()
        assertTrue(a.knownWordList.isEmpty())
        // The page is looked up again, and its first word shows unselected after the clear.
        assertFalse(a.page(1).word(0).isSelected)
    }

    // ---------------------------------------------------------------- 8 known-word test

    @Test
    fun knownWordTestPagesNineAtATimeTogglingKnownWords() {
        TestBackend.signIn()
        val a = start(KnowWordTestActivity::class.java)
        val page = a.v<TextView>(R.id.tvPage)
        // tvPage stays empty until the words arrive from the server.
        waitUntil("the words") { page.text.isNotEmpty() }
        assertEquals("第1-9字", page.text.toString())
        val one = a.v<Button>(R.id.btnWordOne)
        assertEquals("人", one.text.toString())
        // Each tap toggles the word; the second tap needs tapAgain to get past the click guard.
        one.performClick()
        assertTrue(one.isSelected)
        one.tapAgain()
        assertFalse(one.isSelected)
        // checkBox2 selects the whole page, down to the ninth button.
        a.v<View>(R.id.checkBox2).performClick()
        assertTrue(a.v<Button>(R.id.btnWordNine).isSelected)
        // The next page reuses the same nine buttons, with new texts and every selection cleared.
        a.v<View>(R.id.btnNextPage).performClick()
        assertEquals("第10-18字", page.text.toString())
        assertEquals("花", one.text.toString())
        assertFalse(one.isSelected)
        // The second page is the last for the server's list, so another next leaves the label
        // unchanged.
        a.v<View>(R.id.btnNextPage).tapAgain()
        assertEquals("第10-18字", page.text.toString())
        // twelve words: the last page shows three and hides the other buttons
        val b = start(KnowWordTestActivity::class.java)
        waitUntil("the words again") { b.v<TextView>(R.id.tvPage).text.isNotEmpty() }
        // Cuts the list to 12 words and sets totalPage to match (12 / 9 rounded up is 2), so the
        // last page's label ends at the list size, 12, not 18.
        b.wordsAll = b.wordsAll.subList(0, 12); b.totalPage = 2
        b.v<View>(R.id.btnNextPage).performClick()
        assertEquals("第10-12字", b.v<TextView>(R.id.tvPage).text.toString())
        // Words 10 to 12 fill buttons one to three. Four to nine become INVISIBLE, which keeps
        // their space, rather than GONE.
        assertEquals(View.VISIBLE, b.v<View>(R.id.btnWordThree).visibility)
        assertEquals(View.INVISIBLE, b.v<View>(R.id.btnWordFour).visibility)
    }
}
