package com.dranerio.home.ui.viewmodel

import com.dranerio.home.api.homeApi

/**
 * Suspends until [homeApi.getReviewGame] finishes and returns the result.
 */
suspend fun fetchReviewGame() =
    homeApi.getReviewGame()
