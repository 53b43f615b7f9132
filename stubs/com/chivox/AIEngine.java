// Stand-in for the Chivox speech-scoring engine (com.chivox), which no package registry serves.
package com.chivox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scores a child's reading of a text from the recording alone (there is no speech recogniser
 * here): it finds the voiced 20 ms frames of the audio and rates how much of the text was voiced
 * (integrity), the pauses (fluency), the pace in words per minute (speed), the loudness (volume),
 * the evenness of the loudness (rhythm) and, per word, how much of the word's share of the time
 * was voiced (accuracy is their mean). Scores run from 0 to 100; silence scores 0 throughout.
 *
 * The result is one JSON object: overall, accuracy, integrity, fluency, speed, rhythm, volume,
 * wavetime (ms of audio), and details: one entry per line of the text with its text, score and
 * snt_details, one {"char": word, "score": n} per word in reading order.
 */
public final class AIEngine {
    private static final int FRAME_MS = 20;
    /** Quietest level (RMS of full scale) that counts as voice. */
    private static final double MIN_VOICE_RMS = 0.01;
    /** A pause inside the reading this long or longer counts against fluency. */
    private static final int LONG_PAUSE_MS = 400;
    /** Voiced time a word takes at least, and time it may take on average. */
    private static final double MIN_WORD_SECONDS = 0.2;
    private static final double WORD_SECONDS = 0.35;

    private AIEngine() {
    }

    /** Scores the reading of refText recorded in wavFile (16-bit PCM WAV, or raw 16 kHz mono PCM). */
    public static String evaluate(String refText, File wavFile) throws IOException {
        byte[] bytes;
        try (InputStream in = new FileInputStream(wavFile)) {
            bytes = readAll(in);
        }
        return evaluate(refText, bytes);
    }

    /** Scores the reading of refText in audio (the bytes of a WAV file, or raw 16 kHz mono PCM). */
    public static String evaluate(String refText, byte[] audio) throws IOException {
        Pcm pcm = Pcm.parse(audio);
        try {
            return score(refText == null ? "" : refText, pcm).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JSONObject score(String refText, Pcm pcm) throws JSONException {
        List<List<String>> lines = new ArrayList<>();
        List<String> lineTexts = new ArrayList<>();
        int words = 0;
        for (String line : refText.split("\n")) {
            List<String> lineWords = new ArrayList<>();
            for (String w : line.trim().split("\\s+")) {
                if (w.length() > 0) {
                    lineWords.add(w);
                }
            }
            if (!lineWords.isEmpty()) {
                lines.add(lineWords);
                lineTexts.add(line.trim());
                words += lineWords.size();
            }
        }

        double[] rms = pcm.frameRms(FRAME_MS);
        double threshold = voiceThreshold(rms);
        boolean[] voiced = new boolean[rms.length];
        int first = -1;
        int last = -1;
        int voicedCount = 0;
        double voicedLevel = 0;
        for (int i = 0; i < rms.length; i++) {
            voiced[i] = rms[i] >= threshold;
            if (voiced[i]) {
                if (first < 0) {
                    first = i;
                }
                last = i;
                voicedCount++;
                voicedLevel += rms[i];
            }
        }

        int integrity = 0, fluency = 0, speed = 0, volume = 0, rhythm = 0, accuracy = 0;
        int[] wordScores = new int[words];
        if (voicedCount > 0 && words > 0) {
            double frameSec = FRAME_MS / 1000.0;
            double voicedSec = voicedCount * frameSec;
            double spanSec = (last - first + 1) * frameSec;
            integrity = pct(voicedSec / (words * MIN_WORD_SECONDS));

            // pauses: silent frames inside the reading, and long ones beyond one per line break
            int silentInside = 0, longPauses = 0, run = 0;
            for (int i = first; i <= last; i++) {
                if (!voiced[i]) {
                    silentInside++;
                    run++;
                } else {
                    if (run * FRAME_MS >= LONG_PAUSE_MS) {
                        longPauses++;
                    }
                    run = 0;
                }
            }
            double pauseShare = silentInside / (double) (last - first + 1);
            fluency = pct(1.0 - Math.max(0, pauseShare - 0.25) * 1.5
                    - 0.1 * Math.max(0, longPauses - (lines.size() - 1)));
            fluency = Math.min(fluency, pct(voicedSec / (words * MIN_WORD_SECONDS)));

            double wordsPerMinute = words / (spanSec / 60.0);
            speed = pct(Math.min(wordsPerMinute / 80.0, 200.0 / wordsPerMinute));

            double meanLevel = voicedLevel / voicedCount;
            double db = 20 * Math.log10(meanLevel);
            volume = pct((db + 40) / 28.0);

            double var = 0;
            for (int i = 0; i < rms.length; i++) {
                if (voiced[i]) {
                    var += (rms[i] - meanLevel) * (rms[i] - meanLevel);
                }
            }
            double cv = Math.sqrt(var / voicedCount) / meanLevel;
            rhythm = pct(1.0 - Math.abs(cv - 0.5));
            rhythm = Math.min(rhythm, integrity);

            // each word gets an equal share of the time the text should take from the first voice
            int perWord = Math.max(1, (int) Math.round(Math.max(spanSec, words * WORD_SECONDS * 0.6)
                    / words / frameSec));
            int sum = 0;
            for (int w = 0; w < words; w++) {
                int from = first + w * perWord;
                int to = Math.min(rms.length, from + perWord);
                int on = 0;
                for (int i = from; i < to; i++) {
                    if (voiced[i]) {
                        on++;
                    }
                }
                double share = to > from ? on / (double) (to - from) : 0;
                wordScores[w] = share == 0 ? 0 : pct(0.35 + 0.65 * Math.min(1.0, share * 1.4));
                sum += wordScores[w];
            }
            accuracy = Math.round(sum / (float) words);
        }
        int overall = (int) Math.round(0.4 * accuracy + 0.2 * integrity + 0.2 * fluency + 0.1 * speed
                + 0.1 * volume);

        JSONArray details = new JSONArray();
        int w = 0;
        for (int l = 0; l < lines.size(); l++) {
            JSONArray snt = new JSONArray();
            int lineSum = 0;
            for (String word : lines.get(l)) {
                snt.put(new JSONObject().put("char", word).put("score", wordScores[w]));
                lineSum += wordScores[w];
                w++;
            }
            details.put(new JSONObject().put("text", lineTexts.get(l))
                    .put("score", Math.round(lineSum / (float) lines.get(l).size()))
                    .put("snt_details", snt));
        }
        return new JSONObject()
                .put("overall", overall)
                .put("accuracy", accuracy)
                .put("integrity", integrity)
                .put("fluency", fluency)
                .put("speed", speed)
                .put("rhythm", rhythm)
                .put("volume", volume)
                .put("wavetime", pcm.durationMs())
                .put("details", details);
    }

    /** Voice is well above the quietest tenth of the frames, and never below MIN_VOICE_RMS. */
    private static double voiceThreshold(double[] rms) {
        if (rms.length == 0) {
            return MIN_VOICE_RMS;
        }
        double[] sorted = rms.clone();
        Arrays.sort(sorted);
        double floor = sorted[sorted.length / 10];
        double loud = sorted[Math.min(sorted.length - 1, sorted.length * 9 / 10)];
        return Math.max(MIN_VOICE_RMS, floor + 0.15 * (loud - floor));
    }

    private static int pct(double share) {
        return (int) Math.round(100 * Math.max(0, Math.min(1, share)));
    }

    /** 16-bit samples (channels mixed down) and their rate. */
    private static final class Pcm {
        final short[] samples;
        final int sampleRate;

        Pcm(short[] samples, int sampleRate) {
            this.samples = samples;
            this.sampleRate = sampleRate;
        }

        static Pcm parse(byte[] audio) throws IOException {
            ByteBuffer b = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN);
            int rate = AIRecorder.SAMPLE_RATE;
            int channels = 1;
            int dataStart = 0;
            int dataLength = audio.length;
            if (audio.length >= 12 && new String(audio, 0, 4, "US-ASCII").equals("RIFF")) {
                int pos = 12;
                dataLength = -1;
                while (pos + 8 <= audio.length) {
                    String id = new String(audio, pos, 4, "US-ASCII");
                    int size = b.getInt(pos + 4);
                    if (id.equals("fmt ")) {
                        int format = b.getShort(pos + 8);
                        channels = Math.max(1, b.getShort(pos + 10));
                        rate = b.getInt(pos + 12);
                        int bits = b.getShort(pos + 22);
                        if (format != 1 || bits != 16) {
                            throw new IOException("only 16-bit PCM WAV is scored");
                        }
                    } else if (id.equals("data")) {
                        dataStart = pos + 8;
                        dataLength = Math.min(size < 0 ? Integer.MAX_VALUE : size, audio.length - dataStart);
                        break;
                    }
                    pos += 8 + size + (size & 1);
                }
                if (dataLength < 0) {
                    throw new IOException("WAV file without data");
                }
            }
            int frames = dataLength / (2 * channels);
            short[] mono = new short[frames];
            for (int i = 0; i < frames; i++) {
                int acc = 0;
                for (int c = 0; c < channels; c++) {
                    acc += b.getShort(dataStart + (i * channels + c) * 2);
                }
                mono[i] = (short) (acc / channels);
            }
            return new Pcm(mono, rate);
        }

        long durationMs() {
            return sampleRate <= 0 ? 0 : samples.length * 1000L / sampleRate;
        }

        /** Root mean square of each frame, as a share of full scale. */
        double[] frameRms(int frameMs) {
            int size = Math.max(1, sampleRate * frameMs / 1000);
            double[] out = new double[samples.length / size];
            for (int f = 0; f < out.length; f++) {
                double sum = 0;
                for (int i = f * size; i < (f + 1) * size; i++) {
                    double s = samples[i] / 32768.0;
                    sum += s * s;
                }
                out[f] = Math.sqrt(sum / size);
            }
            return out;
        }
    }
}
