package com.dranerio.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dranerio.common.http.ZKHttpApi
import com.dranerio.common.utils.SPUtils
import com.dranerio.home.api.homeApi
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.BindException
import java.net.URI
import java.util.concurrent.atomic.AtomicLong

/**
 * What the jobs' tests share: the backend replacement in this JVM with the app's base url
 * (zk.host) pointed at it, a user signed in as the login and register screens leave one, and
 * waiting for the server's answers on the main looper.
 */
object TestBackend {
    /**
     * On the port of zk.host (surefire sets it, so every test class reaches the same server); a
     * second Robolectric sandbox, which loads this object again, takes a free port instead.
     */
    val server: StubServer by lazy {
        val server = try {
            StubServer.start(URI(System.getProperty("zk.host", "http://localhost:0/")).port)
        } catch (e: BindException) {
            StubServer.start()
        }
        server.also { System.setProperty("zk.host", "http://localhost:${it.port}/") }
    }

    private val phones = AtomicLong(13800000000)

    fun newPhone() = phones.incrementAndGet().toString()

    /**
     * A new user through the app's own api (SMS code, login, user/reg), stored as a completed
     * login stores it: "sid=...", isLogin, the user and the protocol accepted.
     */
    fun signIn(phone: String = newPhone(), nickName: String = "小明"): String = runBlocking {
        server
        val sms = homeApi.getSms(hashMapOf("phoneNumber" to phone, "countryCode" to "86"))
        val vcid = JsonParser.parseString(sms.data).asJsonObject["data"].asJsonObject["vcid"].asString
        val login = homeApi.phoneLogin(hashMapOf("phoneNumber" to phone, "countryCode" to "86", "platform" to "Android",
            "verifyCode" to server.store.lastCode(phone)!!, "vcid" to vcid))
        SPUtils.putStringSp("sid", "sid=${login.data}")
        homeApi.register(hashMapOf("nickName" to nickName, "birthday" to "2018-05-01", "headImgUrl" to "", "sex" to "1"))
        SPUtils.putBooleanSp("isLogin", true)
        SPUtils.putBooleanSp("agreeProtocol", true)
        SPUtils.putUserBean(homeApi.getUserDetail().data!!)
        phone
    }

    /** Runs [block] under a session the server does not know, so each request of the app fails; then the user's again. */
    fun withoutSession(block: () -> Unit) {
        val sid = SPUtils.getStringSp("sid")
        SPUtils.putStringSp("sid", "sid=gone")
        try { block() } finally { SPUtils.putStringSp("sid", sid) }
    }

    /** Idles the main looper until [done] holds (server answers arrive on other threads). */
    fun waitUntil(what: String, seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Waits until none of the app's requests is in flight and their answers have run, so that no
     * late answer of one test reaches the next (its preferences, its latest dialog). After each test.
     */
    fun settle() {
        val client = ZKHttpApi::class.java.getDeclaredField("client").apply { isAccessible = true }
            .get(ZKHttpApi.INSTANCE) as OkHttpClient
        fun calls() = client.dispatcher.runningCallsCount()
        waitUntil("requests in flight") { calls() == 0 && run { shadowOf(Looper.getMainLooper()).idle(); calls() == 0 } }
    }

    /** The class name of the screen [this] started last (taken off the list), null if none. */
    fun Activity.startedName(): String? = shadowOf(this).nextStartedActivity?.component?.className

    /** The views of [type] in the tree under [this], itself included, in drawing order. */
    fun <T : View> View.all(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }
}
