package com.ixleria.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * The stand-in server's state (see {@link StubServer}): loaded from seed.json, then changed by what the
 * app sends (accounts, sessions, SMS codes, progress, ...).
 */
public class Store {
    public final Map<String, Object> seed;
    public final List<Map<String, Object>> users;
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final List<String> logLines = Collections.synchronizedList(new ArrayList<>());
    /** Per user: the uploaded behaviour log rows and the online-time points. */
    public final Map<String, List<Object>> behaviourLog = new HashMap<>();
    public final Map<String, Integer> onlineHours = new HashMap<>();
    /** Per user and product: how often each learning step (1 book, 2 video, 3 follow-read, 4 exercise) was completed. */
    private final Map<String, int[]> progress = new HashMap<>();
    public final List<Map<String, Object>> dubbings = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, List<Map<String, Object>>> footprints = new HashMap<>();
    public final Map<String, Long> learnMillis = new HashMap<>();
    public final Map<String, TreeSet<String>> checkIns = new HashMap<>();
    public final Map<String, TreeSet<String>> appliedCampaigns = new HashMap<>();
    public final Map<String, TreeSet<String>> campaignDays = new HashMap<>();
    /** Per user and day (yyyy-MM-dd): learning milliseconds. */
    public final Map<String, Map<String, Long>> learnByDay = new HashMap<>();
    /** Lexile tests taken ({id, userId, ageType, formId, rightNum, lexile, time, seconds}) and when each user fetched questions. */
    public final List<Map<String, Object>> lexileTests = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Long> lexileStarted = new HashMap<>();
    /** Follow-read page results (dubbing-log), uploaded recordings by record id, head images by file name. */
    public final List<Map<String, Object>> dubbingLogs = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, byte[]> recordings = new HashMap<>();
    public final Map<String, StubServer.Upload> headImages = new HashMap<>();
    /** Chinese video courses: per user/product the last lesson and the learned lessons. */
    public final Map<String, String> lastLesson = new HashMap<>();
    public final Map<String, TreeSet<String>> learnedLessons = new HashMap<>();
    /** Share and head-image points, WeChat subscriptions. */
    public final Map<String, Integer> points = new HashMap<>();
    public final List<Map<String, String>> subscriptions = Collections.synchronizedList(new ArrayList<>());
    static final long DAY = 24L * 3600 * 1000;
    private int nextId = 1;
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 5000;

    @SuppressWarnings("unchecked")
    public Store(Map<String, Object> seed) {
        this.seed = seed;
        this.users = (List<Map<String, Object>>) seed.get("users");
        // productSeries: numbered books made from one template (enough books for the lists to page)
        for (Map<String, Object> series : (List<Map<String, Object>>) seed.getOrDefault("productSeries", new ArrayList<>())) {
            int from = ((Number) series.get("from")).intValue();
            for (int i = 0; i < ((Number) series.get("count")).intValue(); i++) {
                Map<String, Object> p = new HashMap<>((Map<String, Object>) series.get("book"));
                p.put("productId", (double) (from + i));
                p.put("productName", String.format(str(series.get("nameFormat")), i + 1));
                p.put("lexile", String.valueOf(((Number) series.get("lexileFrom")).intValue() + i * ((Number) series.get("lexileStep")).intValue()));
                list("products").add(p);
            }
        }
    }

    public static Store seeded() {
        try (InputStreamReader in = new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(in, new TypeToken<Map<String, Object>>() {}.getType()));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public void log(String line) {
        logLines.add(line);
        System.out.println("[stand-in server] " + line);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) seed.get(key);
    }

    public Map<String, Object> find(String key, String field, Object value) {
        for (Map<String, Object> m : list(key)) {
            if (value != null && str(m.get(field)).equals(str(value))) return m;
        }
        return null;
    }

    /** Gson reads every seed number as a double: this prints 101.0 as "101". */
    public static String str(Object o) {
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o == null ? "" : o.toString();
    }

    public Map<String, Object> userById(String id) {
        return find("users", "userId", id);
    }

    public Map<String, Object> userByMobile(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : find("users", "mobile", mobile);
    }

    public Map<String, Object> userByName(String name) {
        Map<String, Object> u = find("users", "userName", name);
        return u != null ? u : userByMobile(name);
    }

    public Map<String, Object> newUser(String mobile) {
        Map<String, Object> u = new HashMap<>();
        String id = String.valueOf(nextUserId++);
        u.put("userId", id);
        u.put("userName", mobile != null && !mobile.isEmpty() ? mobile : "user" + id);
        u.put("mobile", mobile == null ? "" : mobile);
        u.put("password", "");
        u.put("nickName", "");
        u.put("sex", "0");
        u.put("libraryId", "");
        users.add(u);
        return u;
    }

    public synchronized int[] progress(String userId, String productId) {
        return progress.computeIfAbsent(userId + "/" + productId, k -> new int[5]);
    }

    public synchronized int nextId() {
        return nextId++;
    }

    public boolean applied(String userId, String advertId) {
        return appliedCampaigns.getOrDefault(userId, new TreeSet<>()).contains(advertId);
    }

    public String userOf(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    public String openSession(Map<String, Object> user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, str(user.get("userId")));
        return sid;
    }

    /** "Sends" an SMS code: a fresh random one, kept for the check and written to the log. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        log("SMS to " + mobile + ": " + code);
        return code;
    }

    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public boolean checkCode(String mobile, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(mobile));
    }
}
