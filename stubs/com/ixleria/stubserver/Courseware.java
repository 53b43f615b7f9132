package com.ixleria.stubserver;

import static com.ixleria.stubserver.Store.str;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds what the stand-in server ({@link StubServer}) serves for a book of seed.json: its detail
 * (pages, narration clips with word timings, words, exercises), its courseware zip (a placeholder
 * picture and a short tone for each page) and plain placeholder pictures.
 */
final class Courseware {
    /** Seconds of narration per word of a page's text. */
    static final double WORD_SECONDS = 0.4;

    private Courseware() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> productData(Map<String, Object> p) {
        List<Object> docs = new ArrayList<>();
        List<Object> ewords = new ArrayList<>();
        List<String> pages = (List<String>) p.get("pages");
        // The reader shows the first doc as the book's cover: a picture, no text, no narration.
        Map<String, Object> cover = new LinkedHashMap<>();
        cover.put("image", "/cover.png");
        cover.put("audios", List.of());
        cover.put("text", List.of());
        cover.put("word", List.of());
        docs.add(cover);
        for (int i = 0; i < pages.size(); i++) {
            String[] words = pages.get(i).split(" ");
            List<Object> timings = new ArrayList<>();
            for (int w = 0; w < words.length; w++) {
                timings.add(span(w * WORD_SECONDS, (w + 1) * WORD_SECONDS));
                if (words[w].length() > 3 && ewords.size() < 6) ewords.add(eword(words[w].replaceAll("[^A-Za-z]", "")));
            }
            Map<String, Object> doc = new LinkedHashMap<>();
            // file names as the app joins them: <product folder or coursePath> + "/p1.png"
            doc.put("image", "/p" + (i + 1) + ".png");
            doc.put("audios", List.of(Map.of("mp3", "/p" + (i + 1) + ".wav")));
            doc.put("text", List.of(Map.of("prop", pages.get(i))));
            doc.put("word", timings);
            doc.put("snt", List.of(span(0, words.length * WORD_SECONDS)));
            docs.add(doc);
        }
        List<Object> exercises = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            // Which page says this? The right option is the page's own number (answerIndex is 1-based).
            List<Object> options = new ArrayList<>();
            for (int o = 0; o < pages.size(); o++) options.add(Map.of("prop", "Page " + (o + 1)));
            Map<String, Object> ex = new LinkedHashMap<>();
            ex.put("prop", pages.get(i));
            ex.put("type", "1");
            ex.put("answerIndex", String.valueOf(i + 1));
            ex.put("options", options);
            exercises.add(ex);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("docs", docs);
        data.put("eword", ewords);
        data.put("exercises", exercises);
        data.put("filepath", "book" + str(p.get("productId")) + "/");
        data.put("lansi", str(p.get("lexile")));
        data.put("perusal", str(p.get("perusal")));
        data.put("video", str(p.get("productId")));
        return data;
    }

    private static Map<String, Object> span(double start, double end) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("start", String.format("%.2f", start));
        m.put("end", String.format("%.2f", end));
        return m;
    }

    private static Map<String, Object> eword(String word) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("text", word.toLowerCase());
        m.put("type", "n.");
        m.put("desc", word.toLowerCase());
        return m;
    }

    /** The courseware zip: cover.png, then p1.png, p1.wav, p2.png ... one pair a page. */
    @SuppressWarnings("unchecked")
    static byte[] zip(Map<String, Object> p) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<String> pages = (List<String>) p.get("pages");
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("cover.png"));
            zip.write(png(64, 48, 0xFFB300));
            for (int i = 0; i < pages.size(); i++) {
                zip.putNextEntry(new ZipEntry("p" + (i + 1) + ".png"));
                zip.write(png(64, 48, 0x3F51B5 + i * 0x102030));
                zip.putNextEntry(new ZipEntry("p" + (i + 1) + ".wav"));
                zip.write(wav(pages.get(i).split(" ").length * WORD_SECONDS, 440 + 40 * i));
            }
        }
        return out.toByteArray();
    }

    /** A solid-colour PNG. */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, k = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes());
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A mono 8 kHz 16-bit WAV tone of the given length. */
    static byte[] wav(double seconds, int hz) {
        int n = (int) (seconds * 8000);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
        return b.array();
    }
}
