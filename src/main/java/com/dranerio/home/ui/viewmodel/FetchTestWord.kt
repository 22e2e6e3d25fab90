package com.dranerio.home.ui.viewmodel

import com.dranerio.home.api.homeApi

/**
 * Suspends until [homeApi.getTestWords] finishes and returns the result.
 */
suspend fun fetchTestWord() =
    homeApi.getTestWords()
