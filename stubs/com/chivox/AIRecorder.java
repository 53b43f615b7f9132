// Stand-in for the Chivox speech-scoring engine (com.chivox), which no package registry serves.
package com.chivox;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Records the microphone into a WAV file (16 kHz, mono, 16 bit): the input AIEngine scores. */
public class AIRecorder {
    public static final int SAMPLE_RATE = 16000;

    /** Told the loudness of each chunk read, as a level from 0 (silence) to about 90 (full scale). */
    public interface VolumeListener {
        void onVolume(int level);
    }

    private AudioRecord audioRecord;
    private Thread worker;
    private volatile boolean recording;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    private File target;

    /** Starts recording into wavFile (written when stop is called); the app needs RECORD_AUDIO. */
    public synchronized void start(File wavFile, final VolumeListener volumeListener) throws IOException {
        if (recording) {
            stop();
        }
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            throw new IOException("microphone unavailable", e);
        }
        target = wavFile;
        pcm.reset();
        recording = true;
        final byte[] buffer = new byte[size];
        final AudioRecord record = audioRecord;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        synchronized (pcm) {
                            pcm.write(buffer, 0, n);
                        }
                        if (volumeListener != null) {
                            volumeListener.onVolume(level(buffer, n));
                        }
                    } else if (n < 0) {
                        break;
                    }
                }
            }
        }, "AIRecorder");
        worker.start();
    }

    private static int level(byte[] buffer, int length) {
        double sum = 0;
        int count = length / 2;
        for (int i = 0; i < count; i++) {
            short s = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = count == 0 ? 0 : Math.sqrt(sum / count);
        return rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
    }

    /** Stops without writing anything. */
    public synchronized void cancel() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            worker.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Stops, writes the WAV file and returns it (null when nothing was recording). */
    public synchronized File stop() throws IOException {
        if (!recording) {
            return null;
        }
        recording = false;
        try {
            worker.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        byte[] data;
        synchronized (pcm) {
            data = pcm.toByteArray();
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(wavHeader(data.length, SAMPLE_RATE));
            out.write(data);
        }
        return target;
    }

    /** The 44-byte header of a mono 16-bit PCM WAV file holding dataLength bytes. */
    public static byte[] wavHeader(int dataLength, int sampleRate) {
        int byteRate = sampleRate * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(sampleRate)
                .putInt(byteRate).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }
}
