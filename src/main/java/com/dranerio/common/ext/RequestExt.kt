package com.dranerio.common.ext

import androidx.lifecycle.viewModelScope
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import com.dranerio.common.http.ZKResponse
import com.dranerio.core.http.BaseResponse
import com.dranerio.core.http.httpbase.ResultState
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.core.http.httpbase.exception.AppException
import kotlinx.coroutines.launch

/**
 * Runs [block] and puts its outcome into [resultState]: the data when the answer is a success
 * (BaseResponse.isSuccess), else an AppException with the server's code and message, or with
 * the cause when no answer came. [showLoading] shows the loading dialog while it runs.
 */
fun <T> ZKBaseViewModel<*>.request(
    block: suspend () -> BaseResponse<T>,
    resultState: ResultStateWrapper<T>,
    showLoading: Boolean = false
) {
    viewModelScope.launch {
        if (showLoading) loadingState.value = true
        resultState.value = try {
            val response = block()
            if (response.isSuccess()) {
                ResultState.Success(response.responseData)
            } else {
                ResultState.Error(AppException(response.responseCode, response.responseMsg))
            }
        } catch (e: Exception) {
            ResultState.Error(AppException(e))
        } finally {
            if (showLoading) loadingState.value = false
        }
    }
}

/**
 * Runs [block] and hands a successful answer, whole, to [success]; a failed one (an error code,
 * or no answer) goes to [error] as an AppException.
 */
fun <T> ZKBaseViewModel<*>.request(
    block: suspend () -> ZKResponse<T>,
    success: (ZKResponse<T>) -> Unit,
    error: (AppException) -> Unit = {}
) {
    viewModelScope.launch {
        val response = try {
            block()
        } catch (e: Exception) {
            error(AppException(e))
            return@launch
        }
        if (response.isSuccess()) {
            success(response)
        } else {
            error(AppException(response.code, response.msg))
        }
    }
}
