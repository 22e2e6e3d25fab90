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
        val mRecorder = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            44100,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_DEFAULT,
            44100
        )
        // The result is true only if the recorder starts out stopped and then really enters
        // recording. Any exception gives false.
        var isUse = false
        try {
            // 开始录制
            if (mRecorder.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                isUse = true
            }
            mRecorder.startRecording()
            // 检查是否真正进入录制状态
            if (mRecorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                isUse = false
                // 停止
                mRecorder.stop()
            }
            // 停止录制
            mRecorder.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            isUse = false
        } finally {
            // This runs in finally so the recorder is freed even when starting or stopping throws.
            mRecorder.release()
        }
        return isUse
    }
}
