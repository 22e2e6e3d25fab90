/*
 * Runs a local HttpServer for each test that answers /account/login with a fixed JSON envelope and
 * records the Cookie header it received. The calls go through ZKHttpApi with a full @Url, so the
 * app's base url plays no part. The tests show that the sid stored in SPUtils is sent as the
 * cookie, and how the code, msg and data fields map onto ZKResponse.
 */
package com.dranerio.common.http

import com.dranerio.common.base.application.ZKBaseApplication
import com.dranerio.common.utils.SPUtils
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.GET
import retrofit2.http.Url

@RunWith(RobolectricTestRunner::class)
@Config(application = ZKBaseApplication::class)
class ZKHttpApiTest {
    interface LoginApi {
        @GET
        suspend fun login(@Url url: String): ZKResponse<String>
    }

    private lateinit var server: HttpServer
    private var cookie: String? = null

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/account/login") { exchange ->
            cookie = exchange.requestHeaders.getFirst("Cookie")
            val body = """{"code":201,"msg":"请完成个人信息","data":"s42"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            // The length must match the bytes sent; the body is UTF-8, so its byte count is used,
            // not its character count.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun login() = runBlocking {
        ZKHttpApi.INSTANCE.getApi(LoginApi::class.java)
            .login("http://127.0.0.1:${server.address.port}/account/login")
    }

    @Test
    fun storedSidGoesWithEveryRequestAsCookie() {
        login()
        // Nothing is stored yet, so no cookie is sent.
        assertNull(cookie)
        // The stored value is sent as the Cookie header exactly as stored, name included.
        SPUtils.putStringSp("sid", "sid=s42")
        login()
        assertEquals("sid=s42", cookie)
    }

    @Test
    fun envelopeIsReadAsTheServerSendsIt() {
        val response = login()
        assertEquals(201, response.responseCode)
        assertEquals("请完成个人信息", response.responseMsg)
        assertEquals("s42", response.data)
        // isSuccess also accepts 201.
        assertTrue(response.isSuccess())
    }
}
