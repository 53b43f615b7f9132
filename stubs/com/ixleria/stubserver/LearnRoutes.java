package com.ixleria.stubserver;

import static com.ixleria.stubserver.Store.str;

import com.ixleria.stubserver.StubServer.ApiError;
import com.ixleria.stubserver.StubServer.Bytes;
import com.ixleria.stubserver.StubServer.Env;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Learning paths of the stand-in server (see {@link StubServer}): the follow-read step (page logs, server time,
 * the score battle, the recordings) and the Chinese video courses, with the videos themselves.
 */
final class LearnRoutes {
    /** Length of each served video, unless the data names one ("videoSeconds"). */
    static final int VIDEO_SECONDS = 4;

    private LearnRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        // --- follow-read
        s.on("/b2b/reading/app/dubbing-log", Env.RESPONSE, true, r -> {
            product(st, r.get("productId"));
            JsonObject result;
            try {
                result = new Gson().fromJson(r.get("json"), JsonObject.class);
            } catch (RuntimeException e) {
                result = null;
            }
            if (result == null || r.num("index", -1) < 0) throw new ApiError(9801, "参数错误");
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("userId", r.userId);
            log.put("productId", r.get("productId"));
            log.put("index", r.num("index", 0));
            log.put("recordId", result.has("recordId") ? result.get("recordId").getAsString() : "");
            log.put("overall", result.has("overall") ? result.get("overall").getAsInt() : 0);
            log.put("time", System.currentTimeMillis());
            st.dubbingLogs.add(log);
            return null;
        });
        s.on("/common/get/time", Env.RESPONSE, false, r -> System.currentTimeMillis());
        // Share of the other users whose best follow-read score of this book is below this score.
        s.on("/b2b/reading/app/battle", Env.DATA, true, r -> {
            product(st, r.get("productId"));
            int score = r.num("score", -1);
            if (score < 0) throw new ApiError(9801, "参数错误");
            int others = 0, below = 0;
            for (Map<String, Object> u : st.users) {
                String id = str(u.get("userId"));
                if (id.equals(r.userId)) continue;
                others++;
                int best = -1;
                synchronized (st.dubbings) {
                    for (Map<String, Object> d : st.dubbings) {
                        if (d.get("userId").equals(id) && d.get("productId").equals(r.get("productId"))) best = Math.max(best, num(d.get("score")));
                    }
                }
                if (best < score) below++;
            }
            String beaten = String.valueOf(others == 0 ? 100.0 : Math.round(1000.0 * below / others) / 10.0);
            dubbing(st, r.userId, r.get("productId"), r.get("planDetailId")).put("beaten", beaten);
            return beaten;
        });
        s.on("/b2b/reading/app/play-dubbing", Env.DATA, true, r -> {
            List<String> urls = new ArrayList<>();
            for (String id : recordIds(dubbing(st, r.userId, r.get("productId"), r.get("planDetailId")))) {
                urls.add(s.baseUrl() + "/record/" + id + ".wav");
            }
            return urls;
        });
        // GET /b2b/reading/app/<productId>/dubbing: the whole reading as one file, once every page's recording is here.
        s.on("/b2b/reading/app/", Env.RAW, true, r -> {
            String productId = r.path.replaceAll("^/b2b/reading/app/(\\d+)/dubbing$", "$1");
            if (productId.equals(r.path)) throw new ApiError(404, "no such path " + r.path);
            Map<String, Object> d = dubbing(st, r.userId, productId, r.get("planDetailId"));
            boolean complete;
            synchronized (st.recordings) {
                complete = recordIds(d).stream().allMatch(st.recordings::containsKey);
            }
            return Map.of("url", complete ? s.baseUrl() + "/record/dubbing/" + st.dubbings.indexOf(d) + ".wav" : "");
        });
        // The recordings, by record id: a body uploads one (WAV), a GET fetches it.
        s.on("/record/", Env.RAW, false, r -> {
            String name = r.path.substring("/record/".length());
            if (name.startsWith("dubbing/")) {
                int index = Integer.parseInt("0" + name.replaceAll("\\D", ""));
                List<byte[]> parts = new ArrayList<>();
                synchronized (st.recordings) {
                    if (index < st.dubbings.size()) for (String id : recordIds(st.dubbings.get(index))) parts.add(st.recordings.get(id));
                }
                if (parts.isEmpty() || parts.contains(null)) throw new ApiError(404, "no such file " + name);
                return new Bytes(joinWav(parts), "audio/wav");
            }
            String id = name.replaceAll("\\.wav$", "");
            if (r.raw.length > 0) {
                if (r.raw.length < 44 || !new String(r.raw, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) throw new ApiError(9801, "不是WAV文件");
                synchronized (st.recordings) {
                    st.recordings.put(id, r.raw);
                }
                return Map.of("code", "0", "message", "成功");
            }
            byte[] wav;
            synchronized (st.recordings) {
                wav = st.recordings.get(id);
            }
            if (wav == null) throw new ApiError(404, "no such file " + name);
            return new Bytes(wav, "audio/wav");
        });
        // --- single courseware files, as the app fetches them when a book is not downloaded: <coursePath><file>
        StubServer.Route courseFile = r -> {
            String[] parts = r.path.replaceAll("^.*/courseware/data/", "").split("/", 2);
            Map<String, Object> p = product(st, parts[0].replaceAll("^book", ""));
            try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(Courseware.zip(p)))) {
                for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (parts.length > 1 && e.getName().equals(parts[1])) {
                        return new Bytes(zip.readAllBytes(), e.getName().endsWith(".png") ? "image/png" : "audio/wav");
                    }
                }
            }
            throw new ApiError(404, "no such file " + r.path);
        };
        s.on("/courseware/data/", Env.RAW, false, courseFile);
        s.on("/b2b/syyd/courseware/data/", Env.RAW, false, courseFile);
        // --- Chinese video courses
        s.on("/b2b/reading/video/tree/", Env.DATA, true, r -> {
            Map<String, Object> p = course(st, arg(r, 0));
            TreeSet<String> learned = st.learnedLessons.getOrDefault(r.userId + "/" + arg(r, 0), new TreeSet<>());
            List<Object> children = new ArrayList<>();
            for (Object o : (List<?>) p.get("lessons")) {
                Map<?, ?> l = (Map<?, ?>) o;
                children.add(node(str(l.get("id")), str(l.get("name")), 2, str(l.get("videoId")), learned.contains(str(l.get("id"))), new ArrayList<>()));
            }
            return List.of(node("u" + arg(r, 0), str(p.get("productName")), 1, "", learned.size() >= children.size(), children));
        });
        s.on("/b2b/reading/video/last-id/", Env.DATA, true, r -> {
            course(st, arg(r, 0));
            return st.lastLesson.getOrDefault(r.userId + "/" + arg(r, 0), "");
        });
        s.on("/b2b/reading/video/last-id-record/", Env.DATA, true, r -> {
            lesson(course(st, arg(r, 0)), arg(r, 1));
            st.lastLesson.put(r.userId + "/" + arg(r, 0), arg(r, 1));
            return "";
        });
        s.on("/b2b/reading/video/learned-record/", Env.DATA, true, r -> {
            lesson(course(st, arg(r, 0)), arg(r, 1));
            st.learnedLessons.computeIfAbsent(r.userId + "/" + arg(r, 0), k -> new TreeSet<>()).add(arg(r, 1));
            return "";
        });
        s.on("/b2b/reading/video/introduction/", Env.DATA, true, r -> {
            Map<String, Object> p = course(st, arg(r, 0));
            StringBuilder html = new StringBuilder("<h3>" + esc(str(p.get("productName"))) + "</h3><p>" + esc(str(p.get("productIntro"))) + "</p><ol>");
            for (Object o : (List<?>) p.get("lessons")) html.append("<li>").append(esc(str(((Map<?, ?>) o).get("name")))).append("</li>");
            return html.append("</ol>").toString();
        });
        // --- the videos: the playlist URL the app builds (VideoPlayUrl: sign = md5(url + id + timestamp + sid + key)) and its segment
        s.onOwnSign("/class/video/get/m3u8/v2", Env.RAW, true, r -> {
            String sign = StubServer.md5(r.get("url") + r.get("id") + r.get("timestamp") + r.get("sid") + StubServer.securityKey());
            if (!sign.equalsIgnoreCase(r.get("sign"))) throw new ApiError(9701, "签名错误");
            int seconds = videoSeconds(st, r.get("id"));
            return new Bytes(Video.playlist("/class/video/ts/" + r.get("id") + ".ts", seconds).getBytes(StandardCharsets.UTF_8),
                    "application/vnd.apple.mpegurl");
        });
        s.on("/class/video/ts/", Env.RAW, false, r -> {
            String id = r.path.substring("/class/video/ts/".length()).replaceAll("\\.ts$", "");
            return new Bytes(Video.segment(id, videoSeconds(st, id)), "video/mp2t");
        });
    }

    private static Map<String, Object> product(Store st, String productId) {
        Map<String, Object> p = st.find("products", "productId", productId);
        if (p == null) throw new ApiError(9723, "产品不存在");
        return p;
    }

    private static Map<String, Object> course(Store st, String productId) {
        Map<String, Object> p = product(st, productId);
        if (!(p.get("lessons") instanceof List)) throw new ApiError(9723, "产品不存在");
        return p;
    }

    private static void lesson(Map<String, Object> course, String lessonId) {
        for (Object o : (List<?>) course.get("lessons")) if (str(((Map<?, ?>) o).get("id")).equals(lessonId)) return;
        throw new ApiError(9801, "课程不存在");
    }

    /** The seconds of a video id of the data: a book's explanation video (its product id) or a lesson's video. */
    private static int videoSeconds(Store st, String id) {
        for (Map<String, Object> p : st.list("products")) {
            if (str(p.get("productId")).equals(id)) return ((Number) p.getOrDefault("videoSeconds", (double) VIDEO_SECONDS)).intValue();
            for (Object o : (List<?>) p.getOrDefault("lessons", List.of())) {
                if (str(((Map<?, ?>) o).get("videoId")).equals(id)) return ((Number) p.getOrDefault("videoSeconds", (double) VIDEO_SECONDS)).intValue();
            }
        }
        throw new ApiError(9711, "视频不存在");
    }

    private static String arg(StubServer.Req r, int i) {
        String[] parts = r.path.replaceAll("^/b2b/reading/video/[^/]+/", "").split("/");
        return i < parts.length ? parts[i] : "";
    }

    private static Map<String, Object> node(String id, String name, int type, String videoId, boolean learned, List<Object> children) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("type", type);
        m.put("videoId", videoId);
        m.put("learned", learned);
        m.put("children", children);
        return m;
    }

    /** The user's latest follow-read of the book, of this campaign day if one is named. */
    static Map<String, Object> dubbing(Store st, String userId, String productId, String planDetailId) {
        Map<String, Object> any = null;
        synchronized (st.dubbings) {
            for (int i = st.dubbings.size() - 1; i >= 0; i--) {
                Map<String, Object> d = st.dubbings.get(i);
                if (!d.get("userId").equals(userId) || !d.get("productId").equals(productId)) continue;
                if (str(d.get("planDetailId")).equals(planDetailId)) return d;
                if (any == null) any = d;
            }
        }
        if (any == null) throw new ApiError(9723, "作品不存在");
        return any;
    }

    /** The app sends the page recordings' ids, comma-joined, as dubbingUrl. */
    private static List<String> recordIds(Map<String, Object> d) {
        List<String> ids = new ArrayList<>();
        for (String id : str(d.get("dubbingUrl")).split(",")) if (!id.isBlank()) ids.add(id.trim());
        return ids;
    }

    private static int num(Object o) {
        try {
            return (int) Math.round(Double.parseDouble(str(o)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One WAV of the samples of several (the format of the first). */
    static byte[] joinWav(List<byte[]> wavs) {
        byte[] fmt = null;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (byte[] w : wavs) {
            ByteBuffer b = ByteBuffer.wrap(w).order(ByteOrder.LITTLE_ENDIAN);
            for (int pos = 12; pos + 8 <= w.length; ) {
                String id = new String(w, pos, 4, StandardCharsets.US_ASCII);
                int size = Math.min(b.getInt(pos + 4), w.length - pos - 8);
                if (id.equals("fmt ") && fmt == null) fmt = java.util.Arrays.copyOfRange(w, pos + 8, pos + 8 + size);
                if (id.equals("data")) pcm.write(w, pos + 8, size);
                pos += 8 + size + (size & 1);
            }
        }
        if (fmt == null) throw new ApiError(9801, "不是WAV文件");
        byte[] data = pcm.toByteArray();
        ByteBuffer out = ByteBuffer.allocate(20 + fmt.length + 8 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(12 + fmt.length + 8 + data.length).put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(fmt.length).put(fmt)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data);
        return out.array();
    }
}
