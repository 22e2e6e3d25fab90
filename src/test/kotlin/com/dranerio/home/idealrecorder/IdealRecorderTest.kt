/*
 * Feeds IdealRecorder a predictable sample sequence through ShadowAudioRecord and records 100 ms
 * to a WAV file. The file is then checked byte by byte against what the source produced, along
 * with the volume callbacks. While the recorder works, the test polls until onStopRecording or
 * five seconds pass, idling the main looper so callbacks posted there can run. The source is
 * cleared after the test.
 */
package com.dranerio.home.idealrecorder

import android.Manifest
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class IdealRecorderTest {

    @After
    fun clear() = ShadowAudioRecord.clearSource()

    @Test
    fun wavFileHoldsTheRecordedSamples() {
        val app = RuntimeEnvironment.getApplication()
        // The recorder needs the microphone permission to start.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        var next = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // next carries over between reads, so the whole take is one sequence: sample 0 is
                // -10000, sample 1 is -9963, and all values stay in -10000..9999.
                for (i in 0 until size) data[offset + i] = (next++ * 37 % 20000 - 10000).toShort()
                return size
            }
        })
        val file = File(app.filesDir, "take.mp3")
        var saved: String? = null
        var stopped = false
        val volumes = mutableListOf<Int>()
        val recorder = IdealRecorder()
        recorder.init(app)
        // Recording stops by itself after 100 ms, and volume is reported every 50 ms.
        recorder.setRecordConfig(IdealRecorder.RecordConfig()).setMaxRecordTime(100).setVolumeInterval(50)
        recorder.setRecordFilePath(file.path).setWavFormat(true)
        recorder.setStatusListener(object : StatusListener() {
            override fun onVoiceVolume(volume: Int) { volumes += volume }
            override fun onFileSaveSuccess(fileUri: String?) { saved = fileUri }
            override fun onStopRecording() { stopped = true }
        })

        assertTrue(recorder.start())
        val end = System.currentTimeMillis() + 5000
        while (!stopped && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // 100 ms at 16 kHz mono: 1600 samples after the 44-byte header, as the source gave them
        assertEquals(file.absolutePath, saved)
        val bytes = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // 44 header bytes plus 1600 samples of 2 bytes each.
        assertEquals(44 + 3200, bytes.limit())
        // Offset 40 of a 44-byte WAV header holds the byte size of the data chunk.
        assertEquals(3200, bytes.getInt(40))
        val samples = ShortArray(1600) { bytes.getShort(44 + it * 2) }
        assertArrayEquals(ShortArray(1600) { (it * 37 % 20000 - 10000).toShort() }, samples)
        // 100 ms with one report every 50 ms gives two volumes.
        assertEquals(2, volumes.size)
        assertTrue(volumes.all { it in 70..90 })
    }
}
