package com.ixleria.stubserver;

import static com.ixleria.stubserver.Store.str;

import com.ixleria.stubserver.StubServer.ApiError;
import com.ixleria.stubserver.StubServer.Env;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** The grow tab's paths of the stand-in server: the lexile test, its reports and certificate, growth and study report. */
final class GrowRoutes {
    /** A test result counts as current for this long; then the stage test is due. */
    static final long TEST_VALID = 90 * Store.DAY;
    /** Study report ranges: timeValue 1..5 = the last 15, 30, 90, 180, 365 days. */
    private static final int[] RANGE_DAYS = {15, 15, 30, 90, 180, 365};

    private GrowRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        // --- the lexile test
        s.on("/b2b/reading/lexile/age-list", Env.PAGED, true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : st.list("lexileAges")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ageShow", a.get("ageShow"));
                m.put("ageType", ((Number) a.get("ageType")).intValue());
                out.add(m);
            }
            return out;
        });
        // ageType picks the placement form of that age; without it, the stage test.
        s.on("/b2b/reading/lexile/placement/question-list", Env.DATA, true, r -> {
            Map<String, Object> form = form(st, r.num("ageType", 0));
            st.lexileStarted.put(r.userId, System.currentTimeMillis());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("formId", ((Number) form.get("formId")).intValue());
            String[][] lists = {{"ten", "questionListTen"}, {"a", "questionListA"}, {"b", "questionListB"}, {"stage", "questionListStage"}};
            for (String[] l : lists) m.put(l[1], questions(st, form, l[0]));
            return m;
        });
        s.on("/b2b/reading/lexile/placement/save", Env.PAGED, true, r -> {
            int ageType = r.num("ageType", 0);
            Map<String, Object> form = st.find("lexileForms", "formId", r.get("formId"));
            if (form == null || form != form(st, ageType)) throw new ApiError(9801, "参数错误");
            // What was answered: the stage list, or the first ten and then A (more than 5 of them right) or B.
            List<Map<String, Object>> taken = new ArrayList<>(questions(st, form, ageType == 0 ? "stage" : "ten"));
            int right = r.num("rightNum", -1);
            if (ageType != 0) taken.addAll(questions(st, form, right > 5 ? "a" : "b"));
            if (right < 0 || right > taken.size()) throw new ApiError(9801, "参数错误");
            // The level is that of the hardest question a reader with this many right answers masters.
            taken.sort((x, y) -> Integer.compare(level(x), level(y)));
            int lexile = right == 0 ? 0 : level(taken.get(right - 1));
            Long started = st.lexileStarted.remove(r.userId);
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", st.nextId());
            t.put("userId", r.userId);
            t.put("ageType", ageType);
            t.put("formId", form.get("formId"));
            t.put("rightNum", right);
            t.put("lexile", lexile);
            t.put("time", System.currentTimeMillis());
            t.put("minutes", started == null ? 0 : (int) Math.max(1, Math.round((System.currentTimeMillis() - started) / 60000.0)));
            st.lexileTests.add(t);
            st.userById(r.userId).put("lexile", String.valueOf(lexile));
            return result(t);
        });
        s.on("/b2b/reading/lexile/show-report", Env.PAGED, true, r -> result(test(st, r.userId, r.get("id"))));
        s.on("/b2b/reading/lexile/history/test", Env.PAGED, true, r -> {
            Map<String, List<Object>> byYear = new TreeMap<>((a, b) -> b.compareTo(a));
            List<Map<String, Object>> mine = tests(st, r.userId);
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> t = mine.get(i);
                Date when = new Date((Long) t.get("time"));
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("id", t.get("id"));
                h.put("date", new SimpleDateFormat("MM-dd", Locale.US).format(when));
                h.put("lexileValue", t.get("lexile") + "L");
                byYear.computeIfAbsent(new SimpleDateFormat("yyyy", Locale.US).format(when), k -> new ArrayList<>()).add(h);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            byYear.forEach((year, list) -> out.add(new LinkedHashMap<>(Map.of("year", year, "historyList", list))));
            return out;
        });
        s.on("/b2b/reading/lexile/share", Env.PAGED, true, r -> {
            Map<String, Object> t = test(st, r.userId, r.get("id"));
            Map<String, Object> u = st.userById(r.userId);
            Map<String, Object> lib = st.find("libraries", "id", u.get("libraryId"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("headImg", u.get("headImg"));
            m.put("lexileValue", t.get("lexile") + "L");
            m.put("libraryName", lib == null ? "" : lib.get("clientName"));
            return m;
        });
        s.on("/b2b/reading/app/share-lexile", Env.DATA, true, r -> {
            if (tests(st, r.userId).isEmpty()) throw new ApiError(9801, "还没有测评报告");
            return String.valueOf(st.points.merge(r.userId, 1, Integer::sum));
        });
        // --- growth and the study report
        s.on("/b2b/reading/situation/personal-growth", Env.DATA, true, r -> {
            long weekAgo = System.currentTimeMillis() - 6 * Store.DAY;
            Map<String, Object> m = new LinkedHashMap<>();
            Object lexile = st.userById(r.userId).get("lexile");
            m.put("backroudImage", s.baseUrl() + "/files/grow/" + r.userId + ".png");
            m.put("checkinDays", st.checkIns.getOrDefault(r.userId, new TreeSet<>()).size());
            m.put("lexileValue", lexile == null ? "0" : str(lexile) + "L");
            m.put("todayLearnTime", minutes(st, r.userId, System.currentTimeMillis()));
            m.put("totalLearnTime", (float) Math.round(st.learnMillis.getOrDefault(r.userId, 0L) / 60000.0));
            float time = 0, dubbings = 0;
            int learners = 0;
            for (Map<String, Object> u : st.users) {
                String id = str(u.get("userId"));
                float t = minutes(st, id, weekAgo);
                int d = dubbings(st, id, weekAgo).size();
                time += t;
                dubbings += d;
                if (t > 0 || d > 0) learners++;
            }
            m.put("weekDubbingVolume", dubbings(st, r.userId, weekAgo).size());
            m.put("weekDubbingVolumeAvg", dubbings / st.users.size());
            m.put("weekLearnTime", minutes(st, r.userId, weekAgo));
            m.put("weekLearnTimeAvg", time / st.users.size());
            m.put("weekStudyNumber", learners);
            return m;
        });
        s.on("/b2b/reading/situation/personal-detail", Env.DATA, true, r -> {
            int days = RANGE_DAYS[Math.max(0, Math.min(RANGE_DAYS.length - 1, r.num("timeValue", 1)))];
            long since = System.currentTimeMillis() - days * Store.DAY;
            List<Map<String, Object>> dubbed = dubbings(st, r.userId, since);
            // Books read: those opened (footprints) or followed-read in the range.
            Set<String> books = new LinkedHashSet<>();
            for (Map<String, Object> f : st.footprints.getOrDefault(r.userId, new ArrayList<>())) {
                if ((Long) f.get("visitTime") >= since) books.add(str(f.get("productId")));
            }
            Map<String, Integer> best = new TreeMap<>();
            for (Map<String, Object> d : dubbed) {
                books.add(str(d.get("productId")));
                best.merge(str(d.get("productId")), num(d.get("score")), Math::max);
            }
            Set<String> words = new TreeSet<>();
            Map<String, Integer> themes = new LinkedHashMap<>();
            int tagged = 0;
            for (String id : books) {
                Map<String, Object> p = st.find("products", "productId", id);
                if (p == null) continue;
                for (Object page : (List<?>) p.get("pages")) {
                    for (String w : page.toString().toLowerCase().split("[^a-z]+")) if (!w.isEmpty()) words.add(w);
                }
                for (Object t : (List<?>) p.get("themes")) {
                    themes.merge(str(st.find("themes", "id", t).get("name")), 1, Integer::sum);
                    tagged++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            float time = minutes(st, r.userId, since);
            m.put("totalTime", time);
            m.put("volume", books.size());
            m.put("volumeMore", (int) best.values().stream().filter(v -> v >= 90).count());
            m.put("volumeLess", (int) best.values().stream().filter(v -> v < 60).count());
            m.put("vocabulary", words.size());
            m.put("readComment", "近" + days + "天共学习" + Math.round(time) + "分钟，读了" + books.size() + "本绘本，接触了" + words.size() + "个单词。");
            Map<String, Object> speech = null;
            if (!dubbed.isEmpty()) {
                speech = new LinkedHashMap<>();
                for (String k : new String[] {"score", "accurate", "fluent", "integrity", "rhythm", "speed", "volume"}) {
                    speech.put(k, (float) dubbed.stream().mapToInt(d -> num(d.get(k))).average().orElse(0));
                }
            }
            m.put("speechAnalysis", speech);
            m.put("speechComment", speech == null ? "" : "跟读" + dubbed.size() + "次，平均得分" + Math.round((Float) speech.get("score")) + "分。");
            List<Object> themeList = new ArrayList<>();
            String top = "";
            for (Map.Entry<String, Integer> e : themes.entrySet()) {
                themeList.add(Map.of("theme", e.getKey(), "percentage", Math.round(1000f * e.getValue() / tagged) / 10f));
                if (top.isEmpty() || e.getValue() > themes.get(top)) top = e.getKey();
            }
            m.put("themeList", themeList);
            m.put("themeComment", top.isEmpty() ? "" : "最喜欢的主题是“" + top + "”。");
            return m;
        });
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** 1 = never tested (placement test with the age), 3 = tested within 90 days (growth record), 2 = the stage test is due. */
    static int lexileStage(Store st, String userId) {
        List<Map<String, Object>> mine = tests(st, userId);
        if (mine.isEmpty()) return 1;
        return System.currentTimeMillis() - (Long) mine.get(mine.size() - 1).get("time") < TEST_VALID ? 3 : 2;
    }

    private static Map<String, Object> form(Store st, int ageType) {
        Object formId = 3;
        if (ageType != 0) {
            Map<String, Object> age = st.find("lexileAges", "ageType", ageType);
            if (age == null) throw new ApiError(9801, "参数错误");
            formId = age.get("formId");
        }
        for (Map<String, Object> f : st.list("lexileForms")) {
            if (str(f.get("formId")).equals(str(formId)) && (ageType != 0) != f.containsKey("stage")) return f;
        }
        throw new ApiError(9801, "没有测评题目");
    }

    /** The questions of one list of a form, in the app's shape (correctAnswer A-D, lexileLow/High around the level). */
    private static List<Map<String, Object>> questions(Store st, Map<String, Object> form, String list) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!form.containsKey(list)) return out;
        int n = 1;
        for (Object id : (List<?>) form.get(list)) {
            Map<String, Object> q = new LinkedHashMap<>(st.find("lexileQuestions", "id", id));
            int level = level(q);
            q.put("id", Integer.parseInt(str(q.get("id"))));
            q.put("formId", ((Number) form.get("formId")).intValue());
            q.put("formName", form.get("formName"));
            q.put("itemNumber", n++);
            q.put("itemType", "Text");
            q.put("key", q.get("correctAnswer"));
            q.put("lexileLow", String.valueOf(level - 50));
            q.put("lexileHigh", String.valueOf(level + 50));
            q.put("wordCount", String.valueOf(q.get("passageText").toString().split("\\s+").length));
            q.put("genre", "");
            q.put("imsId", "");
            q.put("isDelete", "0");
            out.add(q);
        }
        return out;
    }

    private static int level(Map<String, Object> q) {
        return num(q.get("lexile"));
    }

    private static int num(Object o) {
        try {
            return (int) Math.round(Double.parseDouble(str(o)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> result(Map<String, Object> t) {
        int lexile = (Integer) t.get("lexile");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.get("id"));
        m.put("learn_time", t.get("minutes"));
        m.put("lexile_interval", Math.max(0, lexile - 100) + "L-" + (lexile + 50) + "L");
        m.put("lexile_value", lexile + "L");
        return m;
    }

    private static List<Map<String, Object>> tests(Store st, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (st.lexileTests) {
            for (Map<String, Object> t : st.lexileTests) if (t.get("userId").equals(userId)) out.add(t);
        }
        return out;
    }

    private static Map<String, Object> test(Store st, String userId, String id) {
        for (Map<String, Object> t : tests(st, userId)) if (str(t.get("id")).equals(id)) return t;
        throw new ApiError(9801, "测评报告不存在");
    }

    /** Learning minutes of a user from the day of the given time on. */
    private static float minutes(Store st, String userId, long since) {
        String from = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(since));
        long ms = 0;
        for (Map.Entry<String, Long> e : st.learnByDay.getOrDefault(userId, new TreeMap<>()).entrySet()) {
            if (e.getKey().compareTo(from) >= 0) ms += e.getValue();
        }
        return Math.round(ms / 6000.0) / 10f;
    }

    private static List<Map<String, Object>> dubbings(Store st, String userId, long since) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (st.dubbings) {
            for (Map<String, Object> d : st.dubbings) {
                if (d.get("userId").equals(userId) && (Long) d.getOrDefault("time", 0L) >= since) out.add(d);
            }
        }
        return out;
    }
}
