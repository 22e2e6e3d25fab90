/*
 * These Robolectric tests drive the "mine" activities (profile edit, works, orders, renewal,
 * contact, settings, account, device info and feedback) against TestBackend, whose server store
 * they also read directly to check what the app sent. Before each test, signIn logs in a fresh
 * user and keeps its phone. The user getter then looks that phone up in the store on every read,
 * and settle runs after each test. A test builds an activity with start, acts through tap, which
 * waits, clicks and runs the main looper, and reaches sheets and prompts through dialog().
 * Asynchronous network results are awaited with waitUntil before anything is asserted.
 */
package com.dranerio.home.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper.getMainLooper
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dranerio.common.utils.SPUtils
import com.dranerio.home.R
import com.dranerio.home.TestBackend
import com.dranerio.home.TestBackend.all
import com.dranerio.home.TestBackend.waitUntil
import com.dranerio.home.api.homeApi
import com.dranerio.home.ui.activity.*
import com.dranerio.home.utils.PinyinUtils
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

/** Jobs 26-34: the mine screens, renewal, settings, account, device info and feedback. */
// No @GraphicsMode(NATIVE): another sandbox would start a second backend on zk.host's port.
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {
    private lateinit var phone: String
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Re-queried on every access, so assertions see the backend's current record rather than a
     * snapshot; the !! throws once the account is gone, which is why the cancellation test calls
     * findUser itself.
     */
    private val user get() = TestBackend.server.store.findUser(phone)!!

    @After
    fun settle() = TestBackend.settle()

    @Before
    fun signIn() {
        phone = TestBackend.signIn()
    }

    /**
     * idleFor advances Robolectric's main-looper clock by ms and runs every task posted to become
     * due within that time; the default is 600 ms.
     */
    private fun idle(ms: Long = 600) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A tap as a person makes it: the click, then time passing (singleClick drops taps within 500 ms). */
    private fun tap(v: View) {
        // The sleep lets real time pass, while idle only advances the shadow looper's clock; the
        // tap therefore does both before and after the click.
        Thread.sleep(510)
        v.performClick()
        idle()
    }

    /**
     * The reified type lets a call read start<X>(); the default intent targets A with no extras,
     * and setup() carries the activity through create, start and resume before it is returned.
     */
    private inline fun <reified A : Activity> start(intent: Intent = Intent(app, A::class.java)): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Always the most recently shown dialog, so it must be read right after the tap that opens the
     * sheet or prompt in question.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Consumes the next recorded start intent, so successive calls walk through starts in order
     * and return null when none is left (as asserted after the refused renewal).
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity

    /**
     * Idles first so adapter updates posted to the looper are applied, then forces a measure and
     * layout at 1080x1920 so view holders get bound. findViewHolderForAdapterPosition returns null
     * for a position that was not laid out, so the !! throws when i is beyond the adapter's items.
     */
    private fun RecyclerView.row(i: Int): View {
        idle()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    // ---------------------------------------------------------------- 26 revise info

    @Test
    fun reviseInfoSavesNameSexBirthdayAndTheUploadedAvatar() {
        // The extras are keyed by string resources; the avatar extra is empty, so the screen
        // starts with no image URL.
        val intent = Intent(app, ReviseInfoActivity::class.java)
            .putExtra(app.getString(R.string.string_intent_param_nickname), "小明")
            .putExtra(app.getString(R.string.string_intent_param_birthday), "2018-05-01")
            .putExtra(app.getString(R.string.string_intent_param_sex), "男")
            .putExtra(app.getString(R.string.string_intent_param_avatar), "")
        val a = start<ReviseInfoActivity>(intent)
        assertEquals("小明", a.text(R.id.tvInfoName))

        tap(a.findViewById(R.id.tvInfoSex))
        // The bottomG row of the sex sheet sets 女, which the save later stores as 2.
        tap(dialog().findViewById(R.id.bottomG))
        assertEquals("女", a.text(R.id.tvInfoSex))

        tap(a.findViewById(R.id.ivInfoEdit))
        a.findViewById<EditText>(R.id.edtInfoName).setText("小红")

        tap(a.findViewById(R.id.tvInfoBirthday))
        val picker = dialog()
        // Takes the first three NumberPickers that TestBackend.all finds in the dialog's view
        // tree, in the order it returns them, as year, month and day.
        val (y, m, d) = picker.window!!.decorView.all(NumberPicker::class.java)
        y.value = 2019; m.value = 3; d.value = 15
        tap(picker.findViewById(android.R.id.button1))
        // Month value 3 shows as "03", so the picker values are used as they stand: 2019, 3, 15
        // gives "2019-03-15".
        assertEquals("2019-03-15", a.text(R.id.tvInfoBirthday))

        // avatar from the gallery: the picked image is uploaded to upload/header
        shadowOf(a.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(a.findViewById(R.id.ivInfoAvatar))
        tap(dialog().findViewById(R.id.bottomGallery))
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val uri = Uri.parse("content://media/external/images/media/42")
        // Delivers the picked content URI to the activity as a RESULT_OK result; the upload that
        // follows is asynchronous, hence the wait.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitUntil("avatar upload") { SPUtils.getUserBean()?.headImgUrl?.contains("avatar-") == true }
        val url = user.headImgUrl
        assertEquals(url, SPUtils.getUserBean()!!.headImgUrl)
        // Uploads are keyed by a path starting with "media/": everything after "/media/" in the
        // URL is kept and re-prefixed, so ".../media/avatar-7.jpg" looks up "media/avatar-7.jpg".
        val stored = TestBackend.server.store.uploads[url.substringAfter("/media/").let { "media/$it" }]!!
        assertTrue(stored.isNotEmpty())

        tap(a.findViewById(R.id.baseTVRight))
        waitUntil("save") { a.isFinishing }
        assertEquals("修改成功", toast())
        // Sex is stored as a number, 2 for 女 here and 1 for 男 in the sex-sheet test.
        assertEquals(listOf("小红", "2019-03-15", 2), listOf(user.nickName, user.birthday, user.sex))
    }

    @Test
    fun reviseInfoAsksForTheCameraAndUploadsThePhotoOnlyOnceGranted() {
        val a = start<ReviseInfoActivity>(Intent(app, ReviseInfoActivity::class.java)
            .putExtra(app.getString(R.string.string_intent_param_nickname), "小明"))
        tap(a.findViewById(R.id.ivInfoAvatar))
        tap(dialog().findViewById(R.id.bottomTakePhoto))
        // Before any system request, a dialog explains that the camera permission is needed; only
        // tvSure on it leads to the request.
        assertTrue(dialog().findViewById<TextView>(R.id.tvContent).text.contains("相机权限"))
        tap(dialog().findViewById(R.id.tvSure))
        val ask = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), ask.requestedPermissions.toList())
        shadowOf(a).nextStartedActivityForResult // the system's permission prompt
        // Answers the request with a denial; no capture intent may start after it.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(shadowOf(a).nextStartedActivityForResult)

        // The shadow's permission state is updated as well, so it agrees with the granted result
        // sent next.
        shadowOf(a.application).grantPermissions(Manifest.permission.CAMERA)
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val shot = shadowOf(a).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        // A small bitmap is sent back in the "data" extra, where ACTION_IMAGE_CAPTURE returns its
        // thumbnail.
        val photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // The backend record is updated first and the locally stored user afterwards, so each gets
        // its own wait.
        waitUntil("photo upload") { user.headImgUrl.contains("avatar-") }
        assertTrue(TestBackend.server.store.uploads["media/" + user.headImgUrl.substringAfter("/media/")]!!.isNotEmpty())
        waitUntil("stored user") { SPUtils.getUserBean()?.headImgUrl == user.headImgUrl }
    }

    @Test
    fun reviseInfoSexSheetCancelAndConfirmKeepAndBoyRowSetsMale() {
        val a = start<ReviseInfoActivity>(Intent(app, ReviseInfoActivity::class.java)
            .putExtra(app.getString(R.string.string_intent_param_nickname), "小明")
            .putExtra(app.getString(R.string.string_intent_param_sex), "女"))
        tap(a.findViewById(R.id.tvInfoSex))
        tap(dialog().findViewById(R.id.btnCancel))
        assertEquals("女", a.text(R.id.tvInfoSex))
        tap(a.findViewById(R.id.tvInfoSex))
        // Cancel and a bare confirm both leave the shown value alone; only picking the bottomB row
        // changes it, to 男.
        tap(dialog().findViewById(R.id.btnSubmit)) // 确定 with no choice keeps her sex
        assertEquals("女", a.text(R.id.tvInfoSex))
        tap(a.findViewById(R.id.tvInfoSex))
        tap(dialog().findViewById(R.id.bottomB))
        assertEquals("男", a.text(R.id.tvInfoSex))
        tap(a.findViewById(R.id.baseTVRight))
        waitUntil("save") { a.isFinishing }
        assertEquals(1, user.sex)
    }

    // ---------------------------------------------------------------- 27 my works

    private fun makeWorks(): Pair<List<Int>, List<Int>> = runBlocking {
        val recs = listOf(1, 2).map { article ->
            homeApi.uploadRecording("$article".toRequestBody(), "0".toRequestBody(),
                files = (1..2).map { MultipartBody.Part.createFormData("files", "p$it.mp3", byteArrayOf(1, 2, it.toByte()).toRequestBody()) })
            // Each id is read as the user's first recording right after its upload, so recs[1] is
            // article 2's recording; the list test expects that one at row 0.
            user.recordings.first().id
        }
        val writes = listOf(1, 3).map { homeApi.uploadWriting(it, """{"0-0":"xiǎo"}""").data!! }
        recs to writes
    }

    @Test
    fun myWorksListsOpensAndDeletesRecordingsAndWritings() {
        val (recs, writes) = makeWorks()
        val a = start<MyWorkActivity>()
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        // The list loads asynchronously; two rows means both recordings have arrived.
        waitUntil("recordings") { rv.adapter?.itemCount == 2 }
        assertEquals("春天来了", rv.row(0).text(R.id.tvWorkTitle))
        tap(rv.row(0))
        a.next().let {
            assertEquals(MyWorkDetailActivity::class.java.name, it.component!!.className)
            assertEquals(recs[1], it.getIntExtra("id", 0))
        }

        // The tab bar is a second RecyclerView; row 1 is the writings tab.
        val tabs = a.findViewById<RecyclerView>(R.id.rvWorkChose)
        tap(tabs.row(1).findViewById(R.id.tvTabTitle))
        // The title check is needed because the count is 2 on both tabs; it proves the rows were
        // replaced by writings.
        waitUntil("writings") { rv.adapter?.itemCount == 2 && rv.row(0).text(R.id.tvWorkTitle) == "我爱吃水果" }
        // Row 1 opens writes[0], so writings are also listed newest first.
        tap(rv.row(1))
        a.next().let {
            assertEquals(TypingAchievementActivity::class.java.name, it.component!!.className)
            assertEquals(writes[0], it.getIntExtra("writingId", 0))
        }

        // baseTVRight switches the list into edit mode, which makes each row's delete icon
        // visible.
        tap(a.findViewById(R.id.baseTVRight))
        val delete = rv.row(0).findViewById<View>(R.id.ivWorkDelete)
        assertEquals(View.VISIBLE, delete.visibility)
        tap(delete)
        // tvLeft confirms the deletion; tvRight, in the next test, cancels it.
        tap(dialog().findViewById(R.id.tvLeft))
        waitUntil("deleted") { user.writings.size == 1 }
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "删除成功" }
        // Row 0 held writes[1], so the writing left is writes[0], and both recordings are
        // untouched.
        assertEquals(writes[0], user.writings.single().id)
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals(2, user.recordings.size)
        // a tab whose works cannot be fetched shows none of the other tab's
        TestBackend.withoutSession {
            tap(tabs.row(0).findViewById(R.id.tvTabTitle))
            waitUntil("the failure") { toast() == "网络异常，加载失败。" }
        }
        // After the failed fetch the list is empty rather than still holding the two writings.
        assertEquals(0, rv.adapter!!.itemCount)
    }

    @Test
    fun myWorksShowsEmptyViewAndDeleteCancelKeepsTheWork() {
        val a = start<MyWorkActivity>()
        waitUntil("empty") { a.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(View.GONE, a.findViewById<View>(R.id.rv).visibility)

        // A new activity b is started because a has already shown the empty state.
        makeWorks()
        val b = start<MyWorkActivity>()
        val rv = b.findViewById<RecyclerView>(R.id.rv)
        waitUntil("recordings") { rv.adapter?.itemCount == 2 }
        tap(b.findViewById(R.id.baseTVRight))
        tap(rv.row(0).findViewById(R.id.ivWorkDelete))
        tap(dialog().findViewById(R.id.tvRight))
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals(2, user.recordings.size)
    }

    @Test
    fun myWorkDetailShowsTheRecordingPageByPage() {
        val id = makeWorks().first[0]
        // The page count comes from the API so that the progress label can be checked without a
        // fixed number.
        val pages = runBlocking { homeApi.getMyWorkRecordingDetailById(id).data!!.content.size }
        val a = start<MyWorkDetailActivity>(Intent(app, MyWorkDetailActivity::class.java).putExtra("id", id))
        waitUntil("detail") { a.text(R.id.title) == "小猫钓鱼" }
        idle()
        assertEquals("1", a.text(R.id.tvProgress))
        assertEquals("/$pages", a.text(R.id.tvProgressSize))
        // The page on screen is the fragment that is currently resumed; on the first page the
        // previous arrow is hidden.
        val page = a.supportFragmentManager.fragments.first { it.isResumed }.requireView()
        assertEquals(View.GONE, page.findViewById<View>(R.id.ivPrevious).visibility)
        // the word tapped now is red, the one tapped before pink
        val words = page.findViewById<RecyclerView>(R.id.mRv)
        fun word(i: Int) = words.row(i).findViewById<View>(R.id.clWord)
        tap(word(1)); tap(word(2))
        // Background colors are compared as ARGB ints; the literals are Long in Kotlin, hence
        // toInt.
        assertEquals(listOf(0xFFFFE6E6.toInt(), 0xFFFF4E4E.toInt()), listOf(1, 2).map { (word(it).background as ColorDrawable).color })
        tap(page.findViewById(R.id.ivNext))
        assertEquals("2", a.text(R.id.tvProgress))
        val last = a.supportFragmentManager.fragments.first { it.isResumed }.requireView()
        // After one step forward the next arrow is gone, so the label "2" is also the last page.
        assertEquals(View.GONE, last.findViewById<View>(R.id.ivNext).visibility)
    }

    // ---------------------------------------------------------------- 28 orders

    @Test
    fun ordersShowEmptyViewThenTheCreatedOrdersUnpaid() {
        val empty = start<OrderActivity>()
        waitUntil("empty orders") { empty.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        // An empty list shows both the empty view and a toast.
        assertEquals("暂无数据~", toast())

        // Two orders, for goods 1 and 2, are created through the API before the screen opens.
        runBlocking { listOf("1", "2").forEach { homeApi.createOrder(hashMapOf("goodsId" to it)) } }
        val a = start<OrderActivity>()
        val rv = a.findViewById<RecyclerView>(R.id.rvOrder)
        waitUntil("orders") { rv.adapter?.itemCount == 2 }
        assertEquals(View.GONE, a.findViewById<View>(R.id.emptyView).visibility)
        val row = rv.row(0)
        // Row 0 is goods 1: its name, the unpaid status, the price with two decimals and the order
        // number the backend assigned.
        assertEquals(listOf("畅读季卡", "未支付", "128.00元", user.orders[0].json["userOrderNo"]),
            listOf(row.text(R.id.name_tv), row.text(R.id.study_tv), row.text(R.id.money_tv), row.text(R.id.num_tv)))
        assertEquals("畅读年卡", rv.row(1).text(R.id.name_tv))
    }

    @Test
    fun orderStatusFollowsBuyTimeAndTheValidityDates() {
        runBlocking { repeat(3) { homeApi.createOrder(hashMapOf("goodsId" to "1")) } }
        val today = LocalDate.now()
        // test code only: the three orders as if paid, not started / in use / expired
        listOf(today.plusDays(5) to today.plusDays(40), today.minusDays(5) to today.plusDays(40),
            today.minusDays(40) to today.minusDays(5)).forEachIndexed { i, (s, e) ->
            user.orders[i].json.putAll(mapOf("buyTime" to "$today 10:00:00", "startTime" to "$s", "expireTime" to "$e 00:00:00"))
        }
        val rv = start<OrderActivity>().findViewById<RecyclerView>(R.id.rvOrder)
        waitUntil("orders") { rv.adapter?.itemCount == 3 }
        assertEquals(listOf("待使用", "使用中", "已过期"), (0..2).map { rv.row(it).text(R.id.study_tv) })
    }

    // ---------------------------------------------------------------- 29 renewal

    @Test
    fun renewalWithoutWeChatOpensTheQrCodePayPage() {
        val a = start<RenewalActivity>()
        // The price is loaded asynchronously and is shown as a double's text, "398.0".
        waitUntil("goods") { a.text(R.id.tvRenewalPrice) == "398.0" }
        assertEquals("598.0", a.text(R.id.tvRenewalOriginPrice))

        // Without the agreement box checked, the button only shows a toast and starts nothing.
        tap(a.findViewById(R.id.btnRenewalOk))
        assertEquals("请先勾选同意用户协议&隐私政策", toast())
        assertNull(a.next())

        a.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        tap(a.findViewById(R.id.btnRenewalOk))
        tap(dialog().findViewById(R.id.tvLeft))
        val qr = a.next()
        assertEquals(ShowQRCodePayActivity::class.java.name, qr.component!!.className)
        // The QR-code path creates no order on the backend.
        assertTrue(user.orders.isEmpty())

        // The pay page is started from the very intent the renewal screen sent.
        val pay = start<ShowQRCodePayActivity>(qr)
        assertEquals(listOf("畅读年卡", "365天畅读全部绘本", "398.0元"),
            listOf(pay.text(R.id.tvTitle), pay.text(R.id.tvDetail), pay.text(R.id.tvPrice)))
        assertTrue(qr.getStringExtra("url")!!.endsWith("/page/classBuyFormal.html?goods_id=1"))
        // The QR code is shown as a generated bitmap, checked here by its width.
        assertEquals(162, (pay.findViewById<ImageView>(R.id.ivImg).drawable as BitmapDrawable).bitmap.width)
        assertNull(user.courseEndTime)
    }

    @Test
    fun renewalThroughWeChatCreatesAnOrderThatStaysUnpaid() {
        // With this package installed, confirming the renewal creates an order instead of opening
        // the QR page.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val a = start<RenewalActivity>()
        waitUntil("goods") { a.text(R.id.tvRenewalPrice) == "398.0" }
        a.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        tap(a.findViewById(R.id.btnRenewalOk))
        tap(dialog().findViewById(R.id.tvLeft))
        waitUntil("order") { user.orders.isNotEmpty() }
        idle()
        // An empty buyTime marks the order as unpaid; the screen stays open and the course end
        // time stays unset.
        assertEquals("", user.orders[0].json["buyTime"])
        assertFalse(a.isFinishing)
        assertNull(user.courseEndTime)
    }

    // ---------------------------------------------------------------- 30 contact us

    @Test
    fun contactUsShowsTheServiceQrAndSavesItToTheGallery() {
        val a = start<ContactUsActivity>()
        val code = a.findViewById<ImageView>(R.id.ivCode)
        waitUntil("service image") { code.drawable != null }
        tap(a.findViewById(R.id.baseIvMore))
        waitUntil("saved") { toast() == "二维码已保存到相册，前往微信扫码添加即可" }
        // Saving makes exactly one MediaStore insert, into external images, under the relative
        // path and MIME type asserted below.
        val saved = shadowOf(a.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("Pictures/SQGeneralKnowledge", saved.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("image/jpeg", saved.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }

    // ---------------------------------------------------------------- 31 settings

    @Test
    fun settingsOpenEachPageAndSayUpToDateWithoutUpdateInfo() {
        val a = start<SettingActivity>()
        tap(a.findViewById(R.id.tvSettingProtocol))
        a.next().let {
            assertEquals(CommonWebActivity::class.java.name, it.component!!.className)
            assertEquals("隐私政策", it.getStringExtra("title"))
        }
        // Each row must start exactly its own screen; next() consumes the intents one by one.
        listOf(R.id.tvSettingDevice to DevicesInfoActivity::class.java, R.id.tvSettingAccount to AccountActivity::class.java,
            R.id.tvFeedBack to FeedbackActivity::class.java).forEach { (id, screen) ->
            tap(a.findViewById(id))
            assertEquals(screen.name, a.next().component!!.className)
        }
        // With no cached update info, the version tip is hidden and the check reports that the app
        // is up to date.
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvVersionTip).visibility)
        tap(a.findViewById(R.id.tvSettingCheck))
        assertEquals("已经是最新版了", toast())
    }

    @Test
    fun settingsOfferTheNewerVersionTheHomeScreenCached() {
        // Asks with version "0" so that the response carries update info, then caches it as JSON
        // under "updateInfo", where the settings screen reads it.
        val info = runBlocking { homeApi.checkAppUpdateInfo(hashMapOf("versionCode" to "0")).data!! }
        SPUtils.putStringSp("updateInfo", JSON.toJSONString(info))
        val a = start<SettingActivity>()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvVersionTip).visibility)
        tap(a.findViewById(R.id.tvSettingCheck))
        tap(dialog().findViewById(android.R.id.button1))
        // The positive button starts an intent whose data is the apk URL.
        assertEquals(info.apkUrl, a.next().dataString)
    }

    // ---------------------------------------------------------------- 32 account

    @Test
    fun accountMasksThePhoneAndCancelsTheAccount() {
        val stored = SPUtils.getUserBean()!!
        // Chars 3 to 6 are masked once the number is long enough: "12345678901" shows as
        // "123****8901".
        SPUtils.putUserBean(stored.copy(phoneNumber = "12345"))   // too short to mask: shown as it is
        assertEquals("12345", start<AccountActivity>().text(R.id.tvAccountPhone))
        // The real user is restored before the second screen is started.
        SPUtils.putUserBean(stored)
        val a = start<AccountActivity>()
        assertEquals(phone.replaceRange(3, 7, "****"), a.text(R.id.tvAccountPhone))
        tap(a.findViewById(R.id.btnRight))
        tap(dialog().findViewById(R.id.tvLeft))
        waitUntil("cancelled") { a.isFinishing }
        assertEquals("注销成功", toast())
        // Cancelling deletes the server account, clears the login flag and leads to the phone
        // login screen.
        assertNull(TestBackend.server.store.findUser(phone))
        assertEquals(LoginPhoneActivity::class.java.name, a.next().component!!.className)
        assertFalse(SPUtils.getBooleanSp("isLogin", false))
    }

    @Test
    fun logoutClearsTheSessionButKeepsTheAccount() {
        val a = start<AccountActivity>()
        tap(a.findViewById(R.id.tvAccountLogout))
        tap(dialog().findViewById(R.id.tvLeft))
        val login = a.next()
        assertEquals(LoginPhoneActivity::class.java.name, login.component!!.className)
        // The login intent clears the task, so the signed-in screens are not left behind it.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Logout leaves sid empty, isLogin false and no stored user, while the server still keeps
        // the account.
        assertEquals(listOf("", false, null), listOf(SPUtils.getStringSp("sid"), SPUtils.getBooleanSp("isLogin", false), SPUtils.getUserBean()))
        assertNotNull(TestBackend.server.store.findUser(phone))
    }

    // ---------------------------------------------------------------- 33 device info, advanced settings

    @Test
    fun deviceInfoShowsTheDeviceAndFiveQuickTapsOpenAdvancedSettings() {
        val a = start<DevicesInfoActivity>()
        assertEquals(listOf("1.0.0", Build.MODEL, Build.VERSION.RELEASE),
            listOf(a.text(R.id.tvVersionValue), a.text(R.id.tvDevicesTypeValue), a.text(R.id.tvSysVersionValue)))
        assertTrue(a.text(R.id.tvNetworkValue).isNotBlank())
        val adv = a.findViewById<View>(R.id.tvAdvSetting)
        // performClick is used instead of tap so the five clicks come without any pause between
        // them.
        repeat(5) { a.findViewById<View>(R.id.tvVersionKey).performClick() }
        assertEquals(View.VISIBLE, adv.visibility)
        tap(adv)
        val settings = start<AdvSettingActivity>(a.next())

        // With the switch off, the a is replaced; once it is on, the same input comes back
        // unchanged.
        assertEquals("bɑ̄", PinyinUtils.replaceAPinyin("bā"))
        settings.findViewById<CompoundButton>(R.id.switchCloseHandwrittenA).performClick()
        assertTrue(SPUtils.getBooleanSp("closeHandwrittenA", false))
        assertEquals("bā", PinyinUtils.replaceAPinyin("bā"))
        assertTrue(start<AdvSettingActivity>().findViewById<CompoundButton>(R.id.switchCloseHandwrittenA).isChecked)
        // Resets the setting held by PinyinUtils, since it lives beyond the activity.
        PinyinUtils.setCloseHandwrittenA(null)
    }

    @Test
    fun proxiesAreAllowedOnlyByFiveTapsWithinASecondEach() {
        val a = start<DevicesInfoActivity>()
        val key = a.findViewById<View>(R.id.tvNetworkKey)
        // A pause of 1100 ms between clicks exceeds the one-second limit, so the count never
        // reaches five and the flag stays false.
        repeat(5) { key.performClick(); idle(1100) }
        assertFalse(SPUtils.getBooleanSp("proxies_allowed", false))
        // Five clicks with no pause set proxies_allowed and show the "ok" toast.
        repeat(5) { key.performClick() }
        assertTrue(SPUtils.getBooleanSp("proxies_allowed", false))
        assertEquals("ok", toast())
    }

    // ---------------------------------------------------------------- 34 feedback

    @Test
    fun feedbackRefusesAnEmptyTextAndConfirmsAFilledOne() {
        val a = start<FeedbackActivity>()
        // An empty text is refused with a toast and the screen stays open.
        tap(a.findViewById(R.id.commitImage))
        assertEquals("问题描述不能为空，请填写后再提交", toast())
        assertFalse(a.isFinishing)
        a.findViewById<EditText>(R.id.textInput).setText("绘本声音太小")
        // No wait is needed here: after the tap's idle the toast is already shown and the activity
        // is already finishing.
        tap(a.findViewById(R.id.commitImage))
        assertEquals("提交成功", toast())
        assertTrue(a.isFinishing)
    }
}
