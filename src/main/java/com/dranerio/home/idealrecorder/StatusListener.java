package com.dranerio.home.idealrecorder;

/**
 * Callbacks of {@link IdealRecorder}, all on the main thread. On stop the file is saved first
 * (onFileSaveSuccess / onFileSaveFailed), then onStopRecording follows.
 */
public abstract class StatusListener {

    public void onStartRecording() {
    }

    /** The samples just read, {@code length} of them. */
    public void onRecordData(short[] data, int length) {
    }

    /** Loudness of the last interval: mean power in dB, 0 (silence) to about 90 (full scale). */
    public void onVoiceVolume(int volume) {
    }

    public void onRecordError(int code, String errorMsg) {
    }

    public void onFileSaveFailed(String errorMsg) {
    }

    /** {@code fileUri}: the absolute path of the saved recording. */
    public void onFileSaveSuccess(String fileUri) {
    }

    public void onStopRecording() {
    }
}
