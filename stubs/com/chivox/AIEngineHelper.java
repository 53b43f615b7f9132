// Stand-in for the Chivox speech-scoring engine (com.chivox), which no package registry serves.
package com.chivox;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records a reading from the microphone and has AIEngine score it. startRecord begins; stopRecord
 * ends the recording, writes it as a WAV file and scores it on a worker thread; the listener is
 * called on the recording or worker thread (not the main thread). The result is AIEngine's JSON
 * plus recordId (a new id for each recording) and audioPath (the WAV file).
 *
 * Like a cloud engine, it keeps each scored recording on its server under the record id: when the
 * setting (system property) chivox.record.url is set, the WAV file is posted to that address
 * followed by recordId + ".wav" before the result is given; unset, the recording stays local.
 */
public class AIEngineHelper {

    public interface RecordListener {
        /** Loudness while recording, 0 (silence) to about 90 (full scale). */
        void onVolume(int volume);

        void onResult(String json);

        void onError(String message);
    }

    /** Setting: where scored recordings are kept, e.g. http://127.0.0.1:8080/record/ (unset: not uploaded). */
    public static final String RECORD_URL_PROPERTY = "chivox.record.url";

    private static AIEngineHelper instance;

    private final AIRecorder recorder = new AIRecorder();
    private RecordListener listener;
    private String refText;

    private AIEngineHelper() {
    }

    public static synchronized AIEngineHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AIEngineHelper();
        }
        return instance;
    }

    /** The engine's working folder; the app keeps its recordings under record/<productId> in it. */
    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    /** Starts recording the reading of refText into wavPath; a recording in progress is dropped. */
    public synchronized void startRecord(String refText, String wavPath, final RecordListener recordListener) {
        recorder.cancel();
        this.refText = refText;
        this.listener = recordListener;
        try {
            recorder.start(new File(wavPath), new AIRecorder.VolumeListener() {
                @Override
                public void onVolume(int level) {
                    recordListener.onVolume(level);
                }
            });
        } catch (IOException e) {
            listener = null;
            recordListener.onError(e.getMessage());
        }
    }

    /** Ends the recording and scores it; the listener gets the result or the error. */
    public synchronized void stopRecord() {
        final RecordListener target = listener;
        final String text = refText;
        listener = null;
        if (target == null || !recorder.isRecording()) {
            return;
        }
        final File wav;
        try {
            wav = recorder.stop();
        } catch (IOException e) {
            target.onError(e.getMessage());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject result = new org.json.JSONObject(AIEngine.evaluate(text, wav));
                    result.put("recordId", UUID.randomUUID().toString().replace("-", ""));
                    result.put("audioPath", wav.getPath());
                    upload(result.getString("recordId"), wav);
                    target.onResult(result.toString());
                } catch (IOException | org.json.JSONException e) {
                    target.onError(e.getMessage());
                }
            }
        }, "AIEngine").start();
    }

    /** Posts the recording to the record address of the setting, if one is set. */
    private static void upload(String recordId, File wav) throws IOException {
        String base = System.getProperty(RECORD_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return;
        }
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(base + recordId + ".wav").openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "audio/wav");
            try (java.io.OutputStream out = connection.getOutputStream()) {
                java.nio.file.Files.copy(wav.toPath(), out);
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("recording upload failed: HTTP " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Drops the recording in progress without scoring it. */
    public synchronized void cancelRecord() {
        listener = null;
        recorder.cancel();
    }
}
