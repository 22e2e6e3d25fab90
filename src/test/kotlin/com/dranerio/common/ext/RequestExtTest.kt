/*
 * Checks the view-model request helper in its three forms. The first writes into a
 * ResultStateWrapper watched by observeState, the second uses separate success and failure
 * callbacks, and the third takes a success callback alone. A bare ZKBaseViewModel subclass runs
 * the requests, and a LifecycleOwner held at RESUMED lets observers receive values at once.
 * Results arrive through the main looper, so each case idles it before checking. Together the
 * tests pin down which response codes count as success and how an IOException becomes an
 * AppException.
 */
package com.dranerio.common.ext

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.dranerio.common.base.viewmodel.ZKBaseModel
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.http.ZKResponse
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.core.http.httpbase.exception.AppException
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RequestExtTest {
    private val vm = object : ZKBaseViewModel<ZKBaseModel>() {}
    private val owner = object : LifecycleOwner {
        // RESUMED is an active state, so LiveData observers attached to this owner get each value
        // as soon as it is set.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** Runs request into a wrapper and reports what observeState hands to onSuccess / onFailed. */
    private fun intoWrapper(block: suspend () -> ZKResponse<String>, showLoading: Boolean = false): Pair<String?, AppException?> {
        val wrapper = ResultStateWrapper<String>()
        var data: String? = null
        var error: AppException? = null
        observeState(owner, wrapper) {
            onSuccess { data = it }
            onFailed { error = it }
        }
        vm.request(block, wrapper, showLoading)
        // Idling the main looper lets the request finish and its state reach the observer before
        // the pair is read.
        shadowOf(Looper.getMainLooper()).idle()
        return data to error
    }

    @Test
    fun wrapperGetsDataOnSuccessCodesAndAnExceptionOtherwise() {
        // Codes 0 and 200 both reach onSuccess with the data.
        assertEquals("a", intoWrapper({ ZKResponse(0, "", "a") }).first)
        assertEquals("b", intoWrapper({ ZKResponse(200, "", "b") }).first)

        // Another code, here 500, reaches onFailed with the server's code and message, and
        // onSuccess stays silent.
        val (data, error) = intoWrapper({ ZKResponse(500, "服务器错误", "c") })
        assertNull(data)
        assertEquals(500, error!!.errCode)
        assertEquals("服务器错误", error.errorMsg)

        // A thrown IOException carries no server code, so it gets -1 and keeps the exception's
        // message.
        val noAnswer = intoWrapper({ throw IOException("timeout") }).second!!
        assertEquals(-1, noAnswer.errCode)
        assertEquals("timeout", noAnswer.message)
    }

    @Test
    fun showLoadingRaisesLoadingStateForTheRequestOnly() {
        val seen = mutableListOf<Boolean>()
        vm.loadingState.observe(owner) { seen += it }
        intoWrapper({ ZKResponse(0, "", "a") }, showLoading = false)
        // Without showLoading, loadingState is never set.
        assertEquals(emptyList<Boolean>(), seen)
        intoWrapper({ ZKResponse(0, "", "a") }, showLoading = true)
        // With it, a single request sets true before it runs and false after it.
        assertEquals(listOf(true, false), seen)
    }

    @Test
    fun callbacksGetTheWholeResponseOrTheException() {
        var response: ZKResponse<String>? = null
        var error: AppException? = null
        // Code 201 counts as success, and the success callback receives the whole ZKResponse with
        // code and message, not just the data; code 1 arrives as an AppException.
        vm.request({ ZKResponse(201, "请完成个人信息", "sid1") }, { response = it }, { error = it })
        vm.request({ ZKResponse(1, "验证码错误", "") }, { response = it }, { error = it })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ZKResponse(201, "请完成个人信息", "sid1"), response)
        assertEquals(1, error!!.errCode)
        assertEquals("验证码错误", error!!.errorMsg)

        // response is reset so the null check below shows that the failing request never called
        // the success callback; error is overwritten by it.
        response = null
        vm.request({ throw IOException("down") }, { response = it }, { error = it })
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(response)
        assertEquals("down", error!!.errorMsg)
    }

    @Test
    fun successOnlyFormDropsFailures() {
        var calls = 0
        vm.request({ ZKResponse<Any>(0, "", Unit) }, { calls++ })
        vm.request({ ZKResponse<Any>(400, "no", Unit) }, { calls++ })
        // The parameter type is written out because the throwing block gives no response type to
        // infer it from.
        vm.request({ throw IOException("down") }, { _: ZKResponse<Any> -> calls++ })
        shadowOf(Looper.getMainLooper()).idle()
        // Only the code 0 call reached the callback; the 400 answer and the exception were dropped
        // without any error raised.
        assertEquals(1, calls)
    }
}
