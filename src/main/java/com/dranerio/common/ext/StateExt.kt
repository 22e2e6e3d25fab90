package com.dranerio.common.ext

import androidx.lifecycle.LifecycleOwner
import com.dranerio.core.http.httpbase.ResultState
import com.dranerio.core.http.httpbase.ResultStateWrapper
import com.dranerio.core.http.httpbase.exception.AppException

/**
 * Built for each outcome a ResultStateWrapper receives; onSuccess / onFailed run their block
 * when the outcome is theirs.
 */
class ResultBuilder<T>(private val resultState: ResultState<T>) {

    fun onSuccess(block: (T) -> Unit) {
        if (resultState is ResultState.Success) block(resultState.data)
    }

    fun onFailed(block: (AppException) -> Unit) {
        if (resultState is ResultState.Error) block(resultState.error)
    }
}

/**
 * Observes [wrapper] while this screen lives: observeState(viewModel.x) { onSuccess {} onFailed {} }.
 */
@JvmName("observeOwnState")
fun <T> LifecycleOwner.observeState(
    wrapper: ResultStateWrapper<T>,
    block: ResultBuilder<T>.(ResultBuilder<T>) -> Unit
) = observeState(this, wrapper, block)

/**
 * observeState(owner, viewModel.x) { onSuccess {} onFailed {} }
 */
fun <T> observeState(
    owner: LifecycleOwner,
    wrapper: ResultStateWrapper<T>,
    block: ResultBuilder<T>.(ResultBuilder<T>) -> Unit
) {
    wrapper.observe(owner) { state ->
        val builder = ResultBuilder(state)
        builder.block(builder)
    }
}

/**
 * viewModel.x.observeState(owner) { it.onSuccess {} }
 */
fun <T> ResultStateWrapper<T>.observeState(owner: LifecycleOwner, block: (ResultBuilder<T>) -> Unit) {
    observe(owner) { block(ResultBuilder(it)) }
}
