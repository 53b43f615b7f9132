package com.ixleria.stubserver;

import static com.ixleria.stubserver.Store.str;

import com.ixleria.stubserver.StubServer.ApiError;
import com.ixleria.stubserver.StubServer.Env;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** The me tab's paths of the stand-in server: clock-in, reading history, works, rankings, campaigns. */
final class MineRoutes {
    private MineRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        // --- clock-in
        s.on("/b2b/reading/app/check-in", Env.DATA, true, r -> {
            String day = r.get("date");
            if (!day.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiError(9801, "参数错误");
            return st.checkIns.computeIfAbsent(r.userId, k -> new TreeSet<>()).add(day);
        });
        s.on("/b2b/reading/app/month-check-in", Env.DATA, true, r -> {
            Calendar month = Calendar.getInstance();
            month.setTime(parse("yyyy-M-d", r.get("date")));
            List<Object> list = new ArrayList<>();
            Set<String> days = st.checkIns.getOrDefault(r.userId, new TreeSet<>());
            for (String day : days) {
                Calendar c = Calendar.getInstance();
                c.setTime(parse("yyyy-MM-dd", day));
                if (c.get(Calendar.YEAR) != month.get(Calendar.YEAR) || c.get(Calendar.MONTH) != month.get(Calendar.MONTH)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("signTime", c.getTimeInMillis());
                m.put("signType", 1);
                m.put("sustainDay", streak(days, day));
                list.add(m);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("days", days.size());
            out.put("list", list);
            return out;
        });
        s.on("/b2b/reading/app/today-check-in", Env.DATA, true, r -> {
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, TreeSet<String>> e : st.checkIns.entrySet()) {
                if (!e.getValue().contains(today)) continue;
                Map<String, Object> u = st.userById(e.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", e.getKey());
                m.put("nickName", u.get("nickName"));
                m.put("headImg", u.get("headImg"));
                Map<String, Object> lib = st.find("libraries", "id", u.get("libraryId"));
                m.put("clientName", lib == null ? "" : lib.get("clientName"));
                m.put("signTime", System.currentTimeMillis());
                m.put("sustainDay", streak(e.getValue(), today));
                out.add(m);
            }
            return out;
        });
        s.on("/b2b/reading/app/battle-checkin", Env.DATA, true, r -> {
            // Share of users whose clock-in total is below this user's.
            int mine = st.checkIns.getOrDefault(r.userId, new TreeSet<>()).size();
            long below = st.users.stream().filter(u -> st.checkIns.getOrDefault(str(u.get("userId")), new TreeSet<>()).size() < mine).count();
            return st.users.size() <= 1 ? 100.0 : Math.round(1000.0 * below / (st.users.size() - 1)) / 10.0;
        });
        s.on("/b2b/reading/app/get-poster", Env.DATA, true, r -> s.baseUrl() + "/files/poster/" + st.checkIns.getOrDefault(r.userId, new TreeSet<>()).size() + ".png");
        s.on("/b2b/reading/app/get-vocabulary", Env.DATA, true, r -> {
            List<Map<String, Object>> books = st.list("products");
            Map<String, Object> p = books.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % books.size());
            return ((List<?>) p.get("pages")).get(0);
        });
        s.on("/b2b/reading/app/share-checkin", Env.DATA, true, r -> "");
        // --- reading history
        for (boolean chinese : new boolean[] {true, false}) {
            String lang = chinese ? "cn" : "us";
            // The app pages from 0 and reads a non-empty message on an empty page as an error to show:
            // its own envelope, with an empty message.
            s.on("/b2b/reading/app/" + lang + "-footprint", Env.RAW, true, r -> {
                Map<String, List<Object>> byDate = new TreeMap<>((a, b) -> b.compareTo(a));
                for (Map<String, Object> f : st.footprints.getOrDefault(r.userId, new ArrayList<>())) {
                    if (!f.get("chinese").equals(chinese)) continue;
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date((Long) f.get("visitTime")));
                    Map<String, Object> h = new LinkedHashMap<>(f);
                    h.put("date", date);
                    byDate.computeIfAbsent(date, k -> new ArrayList<>()).add(h);
                }
                List<Map<String, Object>> days = new ArrayList<>();
                byDate.forEach((date, list) -> days.add(new LinkedHashMap<>(Map.of("date", date, "list", list))));
                StubServer.Page page = Routes.page(days, r.num("pageNo", 0) + 1, 10);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("code", 0);
                out.put("status", 0);
                out.put("message", "");
                out.put("data", page.data);
                out.put("totalPage", page.totalPage);
                out.put("totalRows", page.totalRows);
                return out;
            });
            s.on("/b2b/reading/app/del-" + lang + "-all-footprint", Env.PAGED, true, r -> {
                st.footprints.getOrDefault(r.userId, new ArrayList<>()).removeIf(f -> f.get("chinese").equals(chinese));
                return "";
            });
        }
        s.on("/b2b/reading/app/del-footprint-byid", Env.PAGED, true, r -> {
            List<String> ids = List.of(r.get("fpIds").split("[,_]")); // ReadHistoryFragment joins them with "_"
            if (!st.footprints.getOrDefault(r.userId, new ArrayList<>()).removeIf(f -> ids.contains(str(f.get("footprintId"))))) {
                throw new ApiError(9719, "删除失败");
            }
            return "";
        });
        // --- works and rankings
        s.on("/b2b/reading/app/dubbing-json", Env.RAW, true, r -> {
            String who = r.get("userId").isEmpty() ? r.userId : r.get("userId");
            List<Map<String, Object>> works = new ArrayList<>();
            synchronized (st.dubbings) {
                for (int i = st.dubbings.size() - 1; i >= 0; i--) {
                    Map<String, Object> d = st.dubbings.get(i);
                    if (!d.get("userId").equals(who) || (!who.equals(r.userId) && !Boolean.TRUE.equals(d.get("public")))) continue;
                    Map<String, Object> p = st.find("products", "productId", d.get("productId"));
                    Map<String, Object> w = new LinkedHashMap<>();
                    w.put("productId", str(p.get("productId")));
                    w.put("productName", p.get("productName"));
                    w.put("lexile", str(p.get("lexile")));
                    w.put("appProductImage", s.baseUrl() + "/files/cover/" + str(p.get("productId")) + ".png");
                    w.put("recordUrl", s.baseUrl() + "/record/dubbing/" + i + ".wav");
                    w.put("score", d.get("score"));
                    w.put("isPublic", Boolean.TRUE.equals(d.get("public")) ? 1 : 0);
                    w.put("likes", ((Set<?>) d.computeIfAbsent("likedBy", k -> new TreeSet<String>())).size());
                    w.put("likesed", ((Set<?>) d.get("likedBy")).contains(r.userId));
                    works.add(w);
                }
            }
            StubServer.Page page = Routes.page(works, r.num("pageNo", 0) + 1, 10); // the app pages from 0
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", "0");
            out.put("message", "成功");
            out.put("status", "0");
            out.put("pageNo", r.get("pageNo"));
            out.put("pageSize", "10");
            out.put("totalPage", String.valueOf(page.totalPage));
            out.put("totalRows", String.valueOf(page.totalRows));
            out.put("data", page.data);
            return out;
        });
        s.on("/b2b/reading/app/dubbing-ispublic", Env.RAW, true, r -> {
            Map<String, Object> d = latestDubbing(st, r.userId, r.get("productId"));
            d.put("public", !Boolean.TRUE.equals(d.get("public")));
            boolean open = Boolean.TRUE.equals(d.get("public"));
            return Map.of("code", "0", "message", open ? "已公开" : "已设为私密", "data", open ? 1 : 0);
        });
        s.on("/b2b/reading/app/dubbing-like", Env.RAW, true, r -> {
            Map<String, Object> d = latestDubbing(st, r.get("userId"), r.get("productId"));
            @SuppressWarnings("unchecked")
            Set<String> likedBy = (Set<String>) d.computeIfAbsent("likedBy", k -> new TreeSet<String>());
            // data: true when the like was recorded, false when this user had already liked the work
            boolean added = likedBy.add(r.userId);
            return Map.of("code", "0", "message", added ? "点赞成功" : "已经点过赞了", "data", added);
        });
        s.on("/b2b/reading/app/share", Env.DATA, true, r -> {
            latestDubbing(st, r.userId, r.get("productId")).put("shared", true);
            return "";
        });
        s.on("/b2b/reading/app/heroList", Env.MODEL, true, r -> hero(s, st, r));
        // --- campaigns
        s.on("/b2b/common/app/find-active-list", Env.DATA, true, r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : st.list("campaigns")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("advertId"));
                m.put("name", c.get("name"));
                m.put("pageImg", s.baseUrl() + "/files/campaign/" + c.get("advertId") + ".png");
                m.put("beginDate", begin(c));
                m.put("endDate", begin(c) + days(c) * Store.DAY);
                m.put("advertType", c.get("advertType"));
                m.put("onShelf", 1);
                m.put("apply", st.applied(r.userId, str(c.get("advertId"))));
                items.add(m);
            }
            StubServer.Page page = Routes.page(items, r.num("pageNo", 0) + 1, 10); // the app pages from 0
            return Map.of("resultList", page.data, "totalPage", page.totalPage);
        });
        s.on("/b2b/common/app/active-detail", Env.DATA, true, r -> campaign(s, st, r.userId, campaignOf(st, r.get("advertId"))));
        s.on("/b2b/common/app/active-apply", Env.DATA, true, r -> {
            Map<String, Object> c = campaignOf(st, r.get("advertId"));
            if (!st.appliedCampaigns.computeIfAbsent(r.userId, k -> new TreeSet<>()).add(str(c.get("advertId")))) {
                throw new ApiError(9801, "已报名");
            }
            return "报名成功";
        });
        s.on("/b2b/common/app/active-date-complete", Env.DATA, true, r -> {
            campaignOf(st, r.get("advertId"));
            st.campaignDays.computeIfAbsent(r.userId + "/" + r.get("advertId"), k -> new TreeSet<>()).add(r.get("planDate"));
            return "";
        });
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (java.text.ParseException e) {
            throw new ApiError(9801, "参数错误");
        }
    }

    /** Days clocked in one after another, ending on the given day. */
    static int streak(Set<String> days, String last) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse("yyyy-MM-dd", last));
        int n = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        while (days.contains(f.format(c.getTime()))) {
            n++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    private static Map<String, Object> latestDubbing(Store st, String userId, String productId) {
        synchronized (st.dubbings) {
            for (int i = st.dubbings.size() - 1; i >= 0; i--) {
                Map<String, Object> d = st.dubbings.get(i);
                if (d.get("userId").equals(userId) && d.get("productId").equals(productId)) return d;
            }
        }
        throw new ApiError(9723, "作品不存在");
    }

    /** Rankings: type 1 works (count), 2 learning (minutes), 4 libraries; local 1 = within the user's library. */
    private static Map<String, Object> hero(StubServer s, Store st, StubServer.Req r) {
        String myLibrary = str(st.userById(r.userId).get("libraryId"));
        Map<String, Integer> amount = new LinkedHashMap<>();
        for (Map<String, Object> u : st.users) {
            if (r.get("local").equals("1") && !str(u.get("libraryId")).equals(myLibrary)) continue;
            String id = str(u.get("userId"));
            int value = r.get("type").equals("2") ? (int) (st.learnMillis.getOrDefault(id, 0L) / 60000)
                    : (int) st.dubbings.stream().filter(d -> d.get("userId").equals(id)).count();
            String key = r.get("type").equals("4") ? str(u.get("libraryId")) : id;
            if (r.get("type").equals("4") && key.isEmpty()) continue;
            amount.merge(key, value, Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        amount.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            Map<String, Object> h = new LinkedHashMap<>();
            boolean library = r.get("type").equals("4");
            Map<String, Object> u = library ? null : st.userById(e.getKey());
            Map<String, Object> lib = st.find("libraries", "id", library ? e.getKey() : u.get("libraryId"));
            h.put("userId", library ? "" : e.getKey());
            h.put("nikeName", library ? "" : u.get("nickName"));
            h.put("sex", library ? "" : u.get("sex"));
            h.put("headImg", library ? "" : u.get("headImg"));
            h.put("clientName", lib == null ? "" : lib.get("clientName"));
            h.put("amount", e.getValue());
            h.put("rank", list.size() + 1);
            list.add(h);
        });
        Map<String, Object> out = new LinkedHashMap<>();
        String me = r.get("type").equals("4") ? myLibrary : r.userId;
        Map<String, Object> mine = list.stream().filter(h -> me.equals(r.get("type").equals("4") ? libraryIdOf(st, h) : h.get("userId"))).findFirst().orElse(null);
        out.put("heroList", list);
        out.put("rank", mine == null ? 0 : mine.get("rank"));
        out.put("amount", mine == null ? 0 : mine.get("amount"));
        out.put("heroName", str(st.userById(r.userId).get("nickName")));
        out.put("heroDesc", "");
        return out;
    }

    private static String libraryIdOf(Store st, Map<String, Object> hero) {
        Map<String, Object> lib = st.find("libraries", "clientName", hero.get("clientName"));
        return lib == null ? "" : str(lib.get("id"));
    }

    private static Map<String, Object> campaignOf(Store st, String advertId) {
        Map<String, Object> c = st.find("campaigns", "advertId", advertId);
        if (c == null) throw new ApiError(9801, "活动不存在");
        return c;
    }

    static long days(Map<String, Object> c) {
        return ((Number) c.get("days")).longValue();
    }

    /** Every campaign began yesterday at midnight, so its first two days are open. */
    static long begin(Map<String, Object> c) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() - Store.DAY;
    }

    private static Map<String, Object> campaign(StubServer s, Store st, String userId, Map<String, Object> c) {
        String id = str(c.get("advertId"));
        long begin = begin(c);
        boolean applied = st.applied(userId, id);
        Set<String> done = st.campaignDays.getOrDefault(userId + "/" + id, new TreeSet<>());
        List<Object> plan = new ArrayList<>();
        List<?> products = (List<?>) c.get("products");
        for (int day = 0; day < days(c); day++) {
            Map<String, Object> p = st.find("products", "productId", products.get(day % products.size()));
            long date = begin + day * Store.DAY;
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("advertId", id);
            b.put("advertType", c.get("advertType"));
            b.put("productId", str(p.get("productId")));
            b.put("appProductImage", s.baseUrl() + "/files/cover/" + str(p.get("productId")) + ".png");
            b.put("daysNo", String.valueOf(day + 1));
            b.put("days", day + 1);
            b.put("planDate", date);
            b.put("planDetailId", id + "-" + (day + 1));
            b.put("perusal", ((Number) p.get("perusal")).intValue());
            // SevenDaysBookView: the learning steps done on this book (1 book .. 4 exercise) joined by "_", "0" for none
            int[] steps = st.progress(userId, str(p.get("productId")));
            StringBuilder stars = new StringBuilder();
            for (int step = 1; step <= 4; step++) if (steps[step] > 0) stars.append(stars.length() == 0 ? "" : "_").append(step);
            b.put("modelStr", stars.length() == 0 ? "0" : stars.toString());
            b.put("complete", done.contains(String.valueOf(date)));
            b.put("isPassDate", date + Store.DAY < System.currentTimeMillis());
            b.put("lock", !applied || date > System.currentTimeMillis());
            b.put("isRead", applied && date <= System.currentTimeMillis()); // ActiveAdActivity opens only these
            plan.add(b);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", c.get("name"));
        m.put("pageImg", s.baseUrl() + "/files/campaign/" + id + ".png");
        m.put("beginDate", begin);
        m.put("endDate", begin + days(c) * Store.DAY);
        m.put("enrollInBeginDate", begin);
        m.put("enrollInEndDate", begin + days(c) * Store.DAY);
        m.put("distanceBeginDays", 0);
        m.put("distanceEndDays", (int) days(c) - 1);
        m.put("apply", applied);
        m.put("activityComplete", done.size() >= days(c));
        m.put("activityDescription", c.get("name"));
        m.put("activityRules", "Read one book a day.");
        m.put("advertPlanList", plan);
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("applyButtonText", applied ? "已报名" : "立即报名");
        button.put("applyDisabled", applied);
        // ActiveAdActivity: 1 = enrolment open (the join button works, calendar shown); 5 = joined and
        // running (the books, days not yet open answer "再忍忍~")
        button.put("applyValue", applied ? 5 : 1);
        m.put("planDetailEnum", button);
        return m;
    }
}
