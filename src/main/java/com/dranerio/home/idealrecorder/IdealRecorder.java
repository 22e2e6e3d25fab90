/*
 * A process-wide recorder. start() checks its setup, opens an AudioRecord and hands it to a new
 * thread. That thread runs record() until stop() clears the volatile recording flag or the maximum
 * length is reached. Settings are copied into the thread at start, so setters affect only the next
 * take. The thread writes the samples, sums their squares for loudness, then releases the
 * AudioRecord and reports the file as saved or failed, each listener call posted to the main
 * looper.
 */
package com.dranerio.home.idealrecorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Records 16-bit PCM from {@link AudioRecord} into the file set by {@link #setRecordFilePath},
 * raw or as WAV ({@link #setWavFormat}), on a thread of its own. It reports the loudness every
 * volume interval and, once stopped (by {@link #stop} or at the maximum time), the saved file.
 * Listener calls come on the main thread.
 */
public class IdealRecorder {

    /**
     * These codes go to onRecordError. ERROR_NOT_INIT covers both a missing init and a missing
     * file path.
     */
    public static final int ERROR_NOT_INIT = 1;
    public static final int ERROR_NO_PERMISSION = 2;
    public static final int ERROR_AUDIO_RECORD = 3;
    public static final int ERROR_READ = 4;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile IdealRecorder instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * init sets this to the application context. While it is null, start reports ERROR_NOT_INIT.
     */
    private Context context;
    private RecordConfig config = new RecordConfig();
    private String recordFilePath;
    private boolean wavFormat;
    private long maxRecordTime = 60000;
    private long volumeInterval = 200;
    private StatusListener statusListener;
    /**
     * start, stop and the recording thread's finally block write this flag, and the thread's loop
     * reads it. volatile makes a stop from another thread visible to that loop.
     */
    private volatile boolean recording;
    private Thread recordThread;

    public static IdealRecorder getInstance() {
        if (instance == null) {
            synchronized (IdealRecorder.class) {
                if (instance == null) {
                    instance = new IdealRecorder();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        if (config != null) {
            this.config = config;
        }
        return this;
    }

    /** Read when recording starts: a later call names the next take's file. */
    public IdealRecorder setRecordFilePath(String path) {
        this.recordFilePath = path;
        return this;
    }

    /** True: a WAV file (44-byte header before the samples); false: raw PCM. */
    public IdealRecorder setWavFormat(boolean wav) {
        this.wavFormat = wav;
        return this;
    }

    /** Recording stops by itself after this many milliseconds of audio. */
    public IdealRecorder setMaxRecordTime(long millis) {
        this.maxRecordTime = millis;
        return this;
    }

    /** Milliseconds of audio between two onVoiceVolume calls. */
    public IdealRecorder setVolumeInterval(long millis) {
        this.volumeInterval = millis;
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener listener) {
        this.statusListener = listener;
        return this;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts a take; false (with onRecordError) when it cannot: not initialised, no microphone
     * permission, no file path, or the AudioRecord does not start. False as well while recording.
     */
    public boolean start() {
        // A second start during a take is refused without calling onRecordError.
        if (recording) return false;
        if (context == null) {
            return fail(ERROR_NOT_INIT, "init(context) was not called");
        }
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return fail(ERROR_NO_PERMISSION, "RECORD_AUDIO permission not granted");
        }
        if (recordFilePath == null || recordFilePath.isEmpty()) {
            return fail(ERROR_NOT_INIT, "no record file path");
        }
        // Blocks the caller until the previous take's thread has finished its file, so the new
        // take does not overlap it.
        joinLastTake();
        final RecordConfig cfg = config;
        // This is the smallest buffer size, in bytes, that AudioRecord accepts. Zero or a negative
        // error code means the config is unsupported.
        int minBuffer = AudioRecord.getMinBufferSize(cfg.sampleRate, cfg.channelConfig, cfg.audioFormat);
        if (minBuffer <= 0) {
            return fail(ERROR_AUDIO_RECORD, "unsupported record config");
        }
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(cfg.audioSource, cfg.sampleRate, cfg.channelConfig,
                    cfg.audioFormat, minBuffer * 2);
        } catch (RuntimeException e) {
            return fail(ERROR_AUDIO_RECORD, e.getMessage());
        }
        // Construction can succeed and still leave the record uninitialised. It is released before
        // failing.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return fail(ERROR_AUDIO_RECORD, "AudioRecord not initialized");
        }
        audioRecord.startRecording();
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return fail(ERROR_AUDIO_RECORD, "AudioRecord did not start");
        }
        // The flag is set before the thread starts, so its loop sees true on its first check.
        recording = true;
        final String path = recordFilePath;
        final boolean wav = wavFormat;
        final long maxTime = maxRecordTime;
        final long interval = volumeInterval;
        // 16-bit samples take 2 bytes each, so this is the buffer length in samples. For example,
        // 1280 bytes give 640 samples.
        final int bufferSamples = minBuffer / 2;
        post(l -> l.onStartRecording());
        recordThread = new Thread(
                () -> record(audioRecord, cfg, path, wav, maxTime, interval, bufferSamples),
                "IdealRecorder");
        recordThread.start();
        return true;
    }

    /** Ends the take; the file is saved and reported on the recording thread's way out. */
    public void stop() {
        // This only clears the flag. The thread notices after its current read returns, then
        // writes the header and reports.
        recording = false;
    }

    private void record(AudioRecord audioRecord, RecordConfig cfg, String path, boolean wav,
                        long maxTime, long interval, int bufferSamples) {
        int channels = cfg.channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        long samplesPerSecond = (long) cfg.sampleRate * channels;
        // For example, at 16000 Hz mono with 60000 ms, maxSamples is 16000 × 60000 / 1000 =
        // 960000. With the 200 ms interval, volumeSamples is 3200.
        long maxSamples = samplesPerSecond * maxTime / 1000;
        long volumeSamples = Math.max(1, samplesPerSecond * interval / 1000);
        short[] buffer = new short[Math.max(bufferSamples, 1)];
        // WAV stores 16-bit samples little-endian, and the raw file uses the same order.
        ByteBuffer bytes = ByteBuffer.allocate(buffer.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        long total = 0;
        double squareSum = 0;
        long squareCount = 0;
        String saveError = null;
        File file = new File(path);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Truncates a file left by an earlier, longer take.
            out.setLength(0);
            // Reserves room for the header, which can only be written once the sample count is
            // known.
            if (wav) out.write(new byte[44]);
            while (recording && total < maxSamples) {
                // A read never asks for more than the samples left, so the file stops exactly at
                // maxSamples.
                int n = audioRecord.read(buffer, 0, (int) Math.min(buffer.length, maxSamples - total));
                // A negative count is an AudioRecord error code. The loop ends, but the samples so
                // far are still written and reported as saved.
                if (n < 0) {
                    final int code = n;
                    post(l -> l.onRecordError(ERROR_READ, "AudioRecord.read returned " + code));
                    break;
                }
                if (n == 0) continue;
                bytes.clear();
                for (int i = 0; i < n; i++) {
                    bytes.putShort(buffer[i]);
                    squareSum += (double) buffer[i] * buffer[i];
                    // Loudness runs across reads: every volumeSamples samples give one
                    // onVoiceVolume, whatever the read size.
                    if (++squareCount == volumeSamples) {
                        // mean power in dB: full scale about 90, silence 0
                        final int volume = squareSum > 0 ? (int) (10 * Math.log10(squareSum / squareCount)) : 0;
                        post(l -> l.onVoiceVolume(volume));
                        squareSum = 0;
                        squareCount = 0;
                    }
                }
                out.write(bytes.array(), 0, n * 2);
                total += n;
                // The next read reuses the buffer, so listeners get a copy of just the n new
                // samples.
                final short[] data = Arrays.copyOf(buffer, n);
                post(l -> l.onRecordData(data, data.length));
            }
            // Seeks back and fills the placeholder now that the data length is known.
            if (wav) {
                out.seek(0);
                out.write(wavHeader(total * 2, cfg.sampleRate, channels));
            }
        } catch (IOException e) {
            // Some IOExceptions have no message, and toString at least gives the class name.
            saveError = e.getMessage() == null ? e.toString() : e.getMessage();
        } finally {
            // The record is stopped and released whichever way the loop ended, before any save
            // result is posted.
            audioRecord.stop();
            audioRecord.release();
            recording = false;
        }
        if (saveError == null) {
            final String savedPath = file.getAbsolutePath();
            post(l -> l.onFileSaveSuccess(savedPath));
        } else {
            final String error = saveError;
            post(l -> l.onFileSaveFailed(error));
        }
        post(StatusListener::onStopRecording);
    }

    /** The canonical 44-byte header of a 16-bit PCM WAV file holding dataLength bytes. */
    private static byte[] wavHeader(long dataLength, int sampleRate, int channels) {
        // The RIFF size is 36 plus the data bytes. The byte rate is rate × channels × 2, and the
        // block align is channels × 2. For example, 960000 mono samples at 16000 Hz give data
        // 1920000, RIFF 1920036, byte rate 32000 and align 2.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'}).putInt((int) (36 + dataLength));
        header.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '}).putInt(16);
        header.putShort((short) 1).putShort((short) channels).putInt(sampleRate);
        header.putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.put(new byte[]{'d', 'a', 't', 'a'}).putInt((int) dataLength);
        return header.array();
    }

    /** A new take waits until the last one has written its file. */
    private void joinLastTake() {
        Thread last = recordThread;
        if (last == null) return;
        try {
            last.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller, and start then goes on without waiting.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Posts the error and returns false, so start can return it in one step.
     */
    private boolean fail(int code, String msg) {
        post(l -> l.onRecordError(code, msg));
        return false;
    }

    private interface Call {
        void on(StatusListener listener);
    }

    private void post(Call call) {
        mainHandler.post(() -> {
            // The listener is read when the message runs, so a listener set or cleared in the
            // meantime is the one used. With no listener, the call is dropped.
            StatusListener l = statusListener;
            if (l != null) call.on(l);
        });
    }

    /** What to record: source, sample rate (Hz), channel config and encoding, as AudioRecord takes them. */
    public static class RecordConfig {
        /**
         * The defaults are the microphone, 16 kHz, mono and 16-bit PCM.
         */
        public int audioSource = MediaRecorder.AudioSource.MIC;
        public int sampleRate = 16000;
        public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        public RecordConfig() {
        }

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }
}
