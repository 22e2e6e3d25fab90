package com.dranerio.core.http.httpbase

import androidx.lifecycle.MutableLiveData
import com.dranerio.core.http.httpbase.exception.AppException

/**
 * The outcome of one request: the data on success, the exception on failure.
 */
sealed class ResultState<out T> {
    class Success<out T>(val data: T) : ResultState<T>()
    class Error(val error: AppException) : ResultState<Nothing>()
}

/**
 * Holds the latest outcome of a request, for the screens to observe.
 */
class ResultStateWrapper<T> : MutableLiveData<ResultState<T>>()
