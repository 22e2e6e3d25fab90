/*
 * Probes the microphone by opening a mono 44100 Hz AudioRecord, starting it, and checking that it
 * really entered the recording state. It then stops and releases the recorder. Any exception
 * during the probe counts as unavailable.
 */
package com.dranerio.home.utils

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

object MicCheckUtils {

    /**
     * 验证麦克风是否可用
     */
    fun validateMicAvailability(): Boolean {
        // 创建录音实例
        val recorder = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            44100,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_DEFAULT,
            44100
        )
        var isAvailable = false
        try {
            // 开始录制
            if (recorder.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                // The result is set true only if the fresh recorder starts out stopped. It is then
                // overturned below if startRecording fails to reach RECORDING.
                isAvailable = true
            }
            recorder.startRecording()
            // 检查是否真正进入录制状态
            if (recorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                isAvailable = false
                // 停止
                recorder.stop()
            }
            // 停止录制
            recorder.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            isAvailable = false
        } finally {
            // Runs on every path, including exceptions, so the native recorder is always freed.
            recorder.release()
        }
        return isAvailable
    }
}
