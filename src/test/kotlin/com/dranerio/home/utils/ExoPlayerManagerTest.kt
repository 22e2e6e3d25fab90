/*
 * Plays a stream through ExoPlayerManager and records the thread of each progress callback,
 * waiting until at least one arrives. The player is released before the check that the first
 * callback ran on the main looper's thread.
 */
package com.dranerio.home.utils

import android.os.Looper
import com.dranerio.home.TestBackend.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ExoPlayerManagerTest {

    @Test
    fun progressIsReadOnThePlayersThread() {
        val threads = mutableListOf<Thread>()
        ExoPlayerManager.setProgressUpdateCallback { _, _ -> threads.add(Thread.currentThread()) }
        ExoPlayerManager.playOnline(RuntimeEnvironment.getApplication(), "step1", true)
        waitUntil("progress") { threads.isNotEmpty() }
        ExoPlayerManager.releasePlayer()
        assertEquals(Looper.getMainLooper().thread, threads.first())
    }
}
