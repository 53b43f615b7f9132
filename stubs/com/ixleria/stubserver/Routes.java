/*
 * Registers request handlers on the given StubServer, each of which reads and changes the one
 * shared Store: accounts, SMS codes and sessions; start-screen, version and advert data; the book
 * catalogue with its filters and paging; and book details, files and learning progress. The route
 * groups of MineRoutes, GrowRoutes, LearnRoutes and MoreRoutes are registered first, then this
 * class's own. Each handler receives a Req (parameters, the session's userId, the path) and
 * returns a map, list, page or bytes, which the server wraps according to the Env it was
 * registered with, while an ApiError gives a numbered error instead. Shared helpers turn Store
 * entries into the shapes the app reads: login replies, library status with its computed expiry,
 * product entries with lock flag and file URLs, adverts, and pages that count from 1.
 */
package com.ixleria.stubserver;

import static com.ixleria.stubserver.Store.str;

import com.ixleria.stubserver.StubServer.ApiError;
import com.ixleria.stubserver.StubServer.Env;
import com.ixleria.stubserver.StubServer.Page;
import com.ixleria.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** The paths of the stand-in server (see {@link StubServer}), each doing its work on the {@link Store}. */
final class Routes {
    private static final long DAY = Store.DAY;

    private Routes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        MineRoutes.register(s);
        GrowRoutes.register(s);
        LearnRoutes.register(s);
        MoreRoutes.register(s);
        // --- accounts and sessions
        s.on("/b2b/common/app/baselogin", Env.RAW, false, r -> {
            Map<String, Object> u = st.userByName(r.get("username"));
            if (u == null || str(u.get("password")).isEmpty() || !str(u.get("password")).equals(decode(r.get("password")))) {
                throw new ApiError(9706, "账号或密码错误");
            }
            return login(st, u);
        });
        s.on("/b2b/reading/app/register-send-vcode", Env.MODEL, false, r -> {
            requireMobile(r.get("mobile"));
            Map<String, Object> out = new LinkedHashMap<>();
            if (!r.get("libraryName").isEmpty()) {
                Map<String, Object> lib = st.find("libraries", "code", r.get("libraryName"));
                if (lib == null) throw new ApiError(9724, "注册码错误");
                out.put("libraryId", str(lib.get("id")));
            }
            out.put("use", st.userByMobile(r.get("mobile")) == null ? "4" : "2");
            return out;
        });
        s.on("/common/send_vcode", Env.MODEL, false, r -> {
            String mobile = requireMobile(r.get("mobile"));
            Map<String, Object> u = st.userByMobile(mobile);
            if (r.get("use").equals("1") && u == null) throw new ApiError(9710, "手机号未绑定");
            if (r.get("use").equals("3") && u != null) throw new ApiError(9716, "该手机号已被绑定");
            st.sendCode(mobile);
            return null;
        });
        StubServer.Route quick = r -> {
            String mobile = requireMobile(r.get("mobile"));
            if (!st.checkCode(mobile, r.get("verifyCode"))) throw new ApiError(9709, "验证码错误");
            st.codes.remove(mobile);
            Map<String, Object> u = st.userByMobile(mobile);
            if (u == null) u = st.newUser(mobile);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("user_id", str(u.get("userId")));
            out.put("real_name", u.get("nickName"));
            out.put("sex", u.get("sex"));
            out.put("user_name", u.get("userName"));
            out.put("headImage", "");
            out.put("binding_mobile", mobile);
            out.put("sid", st.openSession(u));
            return out;
        };
        s.on("/b2b/common/app/quick_login", Env.MODEL, false, quick::handle);
        s.on("/b2b/common/app/quick_register", Env.MODEL, false, quick::handle);
        s.on("/b2b/reading/app/register-bind-library", Env.MODEL, false, r -> {
            Map<String, Object> u = st.userById(st.userOf(r.get("sid")) != null ? st.userOf(r.get("sid")) : r.get("userId"));
            Map<String, Object> lib = st.find("libraries", "id", r.get("libraryId"));
            if (u == null) throw new ApiError(9702, "用户不存在");
            if (lib == null) throw new ApiError(9724, "注册码错误");
            u.put("libraryId", str(lib.get("id")));
            return library(lib);
        });
        s.on("/b2b/common/app/register-docking-liblist", Env.DATA, false, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> lib : st.list("libraries")) {
                if (str(lib.get("name")).toLowerCase().contains(r.get("search").toLowerCase())) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("libraryName", lib.get("name"));
                    m.put("libraryId", str(lib.get("id")));
                    out.add(m);
                }
            }
            return out;
        });
        s.on("/b2b/common/app/register-docking-login", Env.DATA, false, r -> {
            Map<String, Object> lib = st.find("libraries", "id", r.get("libraryId"));
            if (lib == null) throw new ApiError(9801, "请选择图书馆");
            for (Object o : (List<?>) lib.get("readers")) {
                Map<?, ?> reader = (Map<?, ?>) o;
                if (str(reader.get("uid")).equals(r.get("uid")) && str(reader.get("password")).equals(decode(r.get("password")))) {
                    String name = lib.get("id") + "_" + r.get("uid");
                    Map<String, Object> u = st.userByName(name);
                    if (u == null) {
                        u = st.newUser("");
                        u.put("userName", name);
                        u.put("libraryId", str(lib.get("id")));
                    }
                    return login(st, u);
                }
            }
            throw new ApiError(9706, "读者证号或密码错误");
        });
        s.on("/common/verify_code", Env.MODEL, false, r -> {
            if (!st.checkCode(r.get("mobile"), r.get("verify_code"))) throw new ApiError(9709, "验证码错误");
            return null;
        });
        s.on("/ci/user/basemobile", Env.MODEL, false, r -> {
            Map<String, Object> u = st.userByMobile(r.get("mobile"));
            if (u == null) throw new ApiError(9710, "手机号未绑定");
            if (!st.checkCode(r.get("mobile"), r.get("verify_code"))) throw new ApiError(9709, "验证码错误");
            st.codes.remove(r.get("mobile"));
            u.put("password", decode(r.get("password")));
            return null;
        });
        s.on("/common/basechange_pwd", Env.MODEL, true, r -> {
            Map<String, Object> u = st.userById(r.userId);
            if (!str(u.get("password")).equals(decode(r.get("old_pwd")))) throw new ApiError(9713, "原密码错误");
            u.put("password", decode(r.get("new_pwd")));
            return null;
        });
        s.on("/common/updateBindMobile", Env.MODEL, true, r -> {
            String mobile = requireMobile(r.get("mobile"));
            if (!st.checkCode(mobile, r.get("verify_code"))) throw new ApiError(9709, "验证码错误");
            if (st.userByMobile(mobile) != null) throw new ApiError(9716, "该手机号已被绑定");
            st.codes.remove(mobile);
            st.userById(r.userId).put("mobile", mobile);
            return null;
        });
        s.on("/common/logout", Env.MODEL, false, r -> {
            st.sessions.remove(r.get("sid"));
            return null;
        });
        s.on("/b2b/reading/app/verify-library", Env.MODEL, true, r -> library(userLibrary(st, r.userId)));
        // --- the start and the main screen
        s.on("/app/latest_ver", Env.MODEL, false, r -> appVersion(s, st, r.version));
        s.on("/b2b/common/app/up-android", Env.DATA, false, r -> appVersion(s, st, r.version));
        s.on("/product/getSite", Env.RESPONSE, false, r -> withBase(s, st.list("sites")));
        s.on("/b2b/reading/app/user-info", Env.MODEL, true, r -> {
            Map<String, Object> u = st.userById(r.userId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userId", str(u.get("userId")));
            info.put("headImg", u.get("headImg"));
            info.put("nickName", u.get("nickName"));
            info.put("username", u.get("userName"));
            info.put("sex", u.get("sex"));
            // UserInfoModel.birthday: epoch milliseconds as a string, empty when unset
            info.put("birthday", str(u.get("birthday")));
            // UserInfoModel.binding: whether a library is bound (MainActivity offers the binding dialog when false)
            Map<String, Object> lib = library(userLibrary(st, r.userId));
            info.put("binding", lib != null);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("userInfo", info);
            // not bound: an empty library, which CommonUtils.saveUserInfoToSP reads without a null check
            out.put("library", lib != null ? lib : new LinkedHashMap<>(Map.of("id", "", "name", "", "clientName", "", "accountExpired", false, "accountExpiredDate", 0)));
            return out;
        });
        s.on("/b2b/reading/app/modify", Env.MODEL, true, r -> {
            Map<String, Object> u = st.userById(r.userId);
            for (String k : new String[] {"nickName", "sex", "birthday"}) {
                if (r.p.containsKey(k)) u.put(k, r.get(k));
            }
            return null;
        });
        s.on("/b2b/reading/app/change-library", Env.DATA, true, r -> {
            Map<String, Object> lib = st.find("libraries", "code", r.get("libraryName"));
            if (lib == null) throw new ApiError(-1, "注册码无效");
            st.userById(r.userId).put("libraryId", str(lib.get("id")));
            return str(lib.get("name"));
        });
        s.on("/b2b/reading/app/online-integral", Env.MODEL, true, r -> {
            st.onlineHours.merge(r.userId, Math.max(0, r.num("times", 0)), Integer::sum);
            return null;
        });
        s.on("/b2b/reading/app/log", Env.DATA, true, r -> {
            List<?> rows = new com.google.gson.Gson().fromJson(r.get("content"), List.class);
            if (rows == null) throw new ApiError(9801, "参数错误");
            st.behaviourLog.computeIfAbsent(r.userId, k -> new ArrayList<>()).addAll(rows);
            return String.valueOf(rows.size());
        });
        s.on("/b2b/common/app/active-start-prompt", Env.DATA, true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Map<String, Object> c : st.list("campaigns")) {
                // only campaigns running now (begun, not yet over)
                if (MineRoutes.begin(c) > now || MineRoutes.begin(c) + MineRoutes.days(c) * DAY <= now) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("advertId"));
                m.put("name", c.get("name"));
                m.put("advertType", c.get("advertType"));
                out.add(m);
            }
            return out;
        });
        s.on("/b2b/common/app/home-pap", Env.DATA, true, r -> {
            // the pop-up ad is the banner the seed names as homeAd (none: no ad)
            Map<String, Object> ad = st.find("banners", "id", st.seed.get("homeAd"));
            return ad == null ? null : advert(s, ad);
        });
        s.on("/b2b/common/app/carouse-pap", Env.DATA, true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : st.list("banners")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) advert(s, b);
                // a campaign banner: whether this reader joined it (joined: the campaign, else its introduction)
                m.put("isApply", st.applied(r.userId, str(b.get("linkAdvertId"))));
                m.put("onShelf", 1);
                out.add(m);
            }
            return out;
        });
        // --- the catalogue
        s.on("/b2b/reading/app/all-reading", Env.RESPONSE, true, r -> products(s, st, r, p -> !chinese(st, p)));
        s.on("/b2b/reading/app/lexile-recommend", Env.PAGED, true, r -> products(s, st, r, near(st, r.userId)));
        s.on("/b2b/reading/app/lexile-recommend-more", Env.PAGED, true,
                r -> page(products(s, st, r, near(st, r.userId)), r.num("pageNo", 0) + 1, 10)); // the app counts pages from 0
        s.on("/b2b/reading/app/theme-recommend", Env.PAGED, true, r -> products(s, st, r, p -> !((List<?>) p.get("themes")).isEmpty()));
        s.on("/b2b/reading/app/getProductList", Env.PAGED, true, r -> {
            String search = r.get("search").toLowerCase();
            int min = r.num("minLexile", Integer.MIN_VALUE), max = r.num("maxLexile", Integer.MAX_VALUE);
            // themeTagId: one or more theme ids joined by commas (any of them); categoryId: a category or a whole hall
            List<String> themes = java.util.Arrays.asList(r.get("themeTagId").split(","));
            List<Map<String, Object>> found = products(s, st, r, p -> inCategory(st, p, r.get("categoryId"))
                    && (r.get("themeTagId").isEmpty() || ((List<?>) p.get("themes")).stream().anyMatch(t -> themes.contains(str(t))))
                    && (search.isEmpty() || str(p.get("productName")).toLowerCase().contains(search))
                    && lexile(p) >= min && lexile(p) <= max);
            return page(found, r.num("pageNo", 0) + 1, r.num("pageSize", 20)); // the app counts pages from 0
        });
        s.on("/b2b/reading/app/is-do-lexile", Env.PAGED, true, r -> st.userById(r.userId).get("lexile") != null);
        s.on("/b2b/reading/lexile/evaluation-status", Env.PAGED, true, r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lexileStage", GrowRoutes.lexileStage(st, r.userId));
            return m;
        });
        s.on("/b2b/reading/app/theme-list", Env.DATA, true, r -> st.list("themes"));
        s.on("/b2b/reading/app/category-enum", Env.DATA, true, r -> st.list("lexileBands"));
        s.on("/b2b/reading/app/find-painting-hall", Env.DATA, true, r -> categories(st, "halls", false, true));
        s.on("/b2b/reading/app/find-chinese-category", Env.DATA, true, r -> categories(st, "categories", true, false));
        // a hall shelf shows the first few books of a category; its "more" page lists them all (getProductList)
        s.on("/b2b/reading/app/chinexe-hall-index", Env.DATA, true, r -> {
            List<Map<String, Object>> books = products(s, st, r, p -> chinese(st, p) && inCategory(st, p, r.get("categoryId")));
            return books.subList(0, Math.min(6, books.size()));
        });
        // --- books, their files and learning progress
        s.on("/files/", Env.RAW, false, r -> file(s, st, r.path.substring("/files/".length())));
        s.on("/b2b/reading/app/product-detail", Env.RESPONSE, true, r -> {
            Map<String, Object> p = st.find("products", "productId", r.get("productId"));
            if (p == null) throw new ApiError(9723, "产品不存在");
            Map<String, Object> lib = userLibrary(st, r.userId);
            Map<String, Object> m = product(s, st, p, lib == null || (Boolean) library(lib).get("accountExpired"));
            m.put("version", ((Number) p.getOrDefault("version", 1.0)).intValue());
            m.put("showOrder", 0);
            List<Object> done = new ArrayList<>();
            int[] counts = st.progress(r.userId, str(p.get("productId")));
            for (int type = 1; type <= 4; type++) {
                if (counts[type] == 0) continue;
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("productId", m.get("productId"));
                c.put("userId", Integer.parseInt(r.userId));
                c.put("type", type);
                c.put("completeTimes", counts[type]);
                done.add(c);
            }
            m.put("courseCompleteList", done);
            if (!"true".equals(r.get("noData"))) {
                Map<String, Object> data = Courseware.productData(p);
                m.put("productData", data);
                m.put("ewordList", data.get("eword"));
            }
            return m;
        });
        String[] steps = {"", "save-course-record", "save-course-video", "composite-course-dubbing", "save-course-exercise"};
        for (int i = 1; i < steps.length; i++) {
            final int type = i;
            s.on("/b2b/reading/app/" + steps[i], Env.RESPONSE, true, r -> {
                if (st.find("products", "productId", r.get("productId")) == null) throw new ApiError(9723, "产品不存在");
                st.progress(r.userId, r.get("productId"))[type]++;
                if (type == 3) {
                    Map<String, Object> d = new LinkedHashMap<>(Map.of("userId", r.userId, "productId", r.get("productId"),
                            "score", r.get("score"), "dubbingUrl", r.get("dubbingUrl"), "planDetailId", r.get("planDetailId")));
                    for (String k : new String[] {"accurate", "complete", "fluent", "integrity", "rhythm", "speed", "volume"}) d.put(k, r.get(k));
                    d.put("time", System.currentTimeMillis());
                    st.dubbings.add(d);
                }
                return null;
            });
        }
        s.on("/b2b/reading/app/save-product-footprint", Env.DATA, true, r -> {
            Map<String, Object> p = st.find("products", "productId", r.get("productId"));
            if (p == null) throw new ApiError(9723, "产品不存在");
            List<Map<String, Object>> prints = st.footprints.computeIfAbsent(r.userId, k -> new ArrayList<>());
            prints.removeIf(f -> str(f.get("productId")).equals(r.get("productId")));
            Map<String, Object> f = new LinkedHashMap<>(product(s, st, p, false));
            f.put("footprintId", String.valueOf(st.nextId()));
            f.put("chinese", chinese(st, p));
            f.put("visitTime", System.currentTimeMillis());
            prints.add(0, f);
            return "";
        });
        s.on("/b2b/reading/train/save-learn-duration", Env.DATA, true, r -> {
            long ms = Math.max(0L, Long.parseLong("0" + r.get("learnDuration").replaceAll("\\D", "")));
            st.learnMillis.merge(r.userId, ms, Long::sum);
            st.learnByDay.computeIfAbsent(r.userId, k -> new java.util.TreeMap<>()).merge(GrowRoutes.today(), ms, Long::sum);
            return "";
        });
    }

    private static Map<String, Object> login(Store st, Map<String, Object> u) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", "0");
        out.put("message", "成功");
        out.put("sid", st.openSession(u));
        out.put("userId", str(u.get("userId")));
        out.put("userName", u.get("userName"));
        out.put("mobile_number", u.get("mobile"));
        return out;
    }

    private static String requireMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new ApiError(9717, "请输入正确的手机号");
        return mobile;
    }

    /** The app sends passwords Base64-encoded; what is not Base64 matches no password. */
    static String decode(String b64) {
        try {
            return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "\0";
        }
    }

    private static Map<String, Object> userLibrary(Store st, String userId) {
        Map<String, Object> u = st.userById(userId);
        return u == null ? null : st.find("libraries", "id", u.get("libraryId"));
    }

    private static Map<String, Object> library(Map<String, Object> lib) {
        if (lib == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        long expires = System.currentTimeMillis() + (long) (((Number) lib.get("expireDays")).doubleValue() * DAY);
        m.put("id", str(lib.get("id")));
        m.put("name", lib.get("code")); // the registration code (me tab "我的注册码")
        m.put("showName", lib.get("name"));
        m.put("clientName", lib.get("clientName"));
        m.put("accountExpired", expires < System.currentTimeMillis());
        m.put("accountExpiredDate", expires);
        return m;
    }

    /**
     * The published version (seed appVersion) as seen by an app of the given version: status "2" when
     * lastVersion is newer than the app's, else "1"; isForcedUpdate 2 (forceUpdateStatus "2") when the
     * app is older than minVersion, else 0.
     */
    @SuppressWarnings("unchecked")
    private static Object appVersion(StubServer s, Store st, String appVersion) {
        Map<String, Object> v = (Map<String, Object>) withBase(s, st.seed.get("appVersion"));
        boolean newer = compareVersions(str(v.get("lastVersion")), appVersion) > 0;
        boolean forced = compareVersions(str(v.get("minVersion")), appVersion) > 0;
        v.put("status", newer ? "2" : "1");
        v.put("isForcedUpdate", forced ? 2 : 0);
        v.put("forceUpdateStatus", forced ? "2" : "0");
        return v;
    }

    /** Compares dotted version names part by part as numbers ("1.10" > "1.9"); an empty name is the oldest. */
    static int compareVersions(String a, String b) {
        if (a.trim().isEmpty() || b.trim().isEmpty()) return Boolean.compare(!a.trim().isEmpty(), !b.trim().isEmpty());
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length ? Integer.parseInt("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Seed values may name {base} (this server's address) and {host} (its host:port). */
    private static Object withBase(StubServer s, Object seedValue) {
        String json = new com.google.gson.Gson().toJson(seedValue)
                .replace("{base}", s.baseUrl()).replace("{host}", s.baseUrl().substring("http://".length()));
        return new com.google.gson.Gson().fromJson(json, Object.class);
    }

    private static Object advert(StubServer s, Map<String, Object> b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("advertId", str(b.get("id")));
        m.put("name", b.get("name"));
        m.put("advertImgUrl", s.baseUrl() + "/files/banner/" + str(b.get("id")) + ".png");
        m.put("linkType", b.get("linkType"));
        m.put("linkAdvertId", b.get("linkAdvertId"));
        Map<String, Object> linked = s.store.find("campaigns", "advertId", b.get("linkAdvertId"));
        m.put("linkAdvertType", linked == null ? "" : str(linked.get("advertType")));
        m.put("linkUrl", withBase(s, b.get("linkUrl")));
        return m;
    }

    private static boolean chinese(Store st, Map<String, Object> p) {
        Map<String, Object> c = st.find("categories", "categoryId", p.get("categoryId"));
        return c != null && Boolean.TRUE.equals(c.get("chinese"));
    }

    private static int lexile(Map<String, Object> p) {
        return Integer.parseInt(str(p.get("lexile")));
    }

    /** Books within 150L of the user's measured level (all English books before the test). */
    private static Predicate<Map<String, Object>> near(Store st, String userId) {
        Object level = st.userById(userId).get("lexile");
        return p -> !chinese(st, p) && (level == null || Math.abs(lexile(p) - Integer.parseInt(str(level))) <= 150);
    }

    /** A product is in a category when it is its own category or the hall (English or Chinese) holding it. */
    private static boolean inCategory(Store st, Map<String, Object> p, String categoryId) {
        if (categoryId.isEmpty() || str(p.get("categoryId")).equals(categoryId)) return true;
        Map<String, Object> hall = st.find("halls", "categoryId", categoryId);
        return hall != null && Boolean.TRUE.equals(hall.get("chinese")) == chinese(st, p);
    }

    /** The seed list's categories of one language, or of both when all. */
    private static List<Map<String, Object>> categories(Store st, String list, boolean chinese, boolean all) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.list(list)) {
            if (!all && Boolean.TRUE.equals(c.get("chinese")) != chinese) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categoryId", str(c.get("categoryId")));
            m.put("categoryName", c.get("categoryName"));
            out.add(m);
        }
        return out;
    }

    static List<Map<String, Object>> products(StubServer s, Store st, Req r, Predicate<Map<String, Object>> which) {
        Map<String, Object> lib = userLibrary(st, r.userId);
        boolean locked = lib == null || (Boolean) library(lib).get("accountExpired");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : st.list("products")) {
            if (which.test(p)) out.add(product(s, st, p, locked));
        }
        return out;
    }

    static Map<String, Object> product(StubServer s, Store st, Map<String, Object> p, boolean locked) {
        String id = str(p.get("productId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", Integer.parseInt(id));
        m.put("productName", p.get("productName"));
        m.put("productIntro", p.get("productIntro"));
        m.put("lexile", str(p.get("lexile")));
        m.put("perusal", ((Number) p.get("perusal")).intValue());
        m.put("productType", ((Number) p.get("productType")).intValue());
        m.put("productImage", s.baseUrl() + "/files/cover/" + id + ".png");
        m.put("appProductImage", s.baseUrl() + "/files/cover/" + id + ".png");
        m.put("coursePath", "book" + id);
        m.put("offlinePath", s.baseUrl() + "/files/courseware/" + id + ".zip");
        m.put("lock", locked);
        List<Object> themes = new ArrayList<>();
        for (Object t : (List<?>) p.get("themes")) themes.add(st.find("themes", "id", t));
        m.put("themeColorList", themes);
        return m;
    }

    private static Object file(StubServer s, Store st, String name) throws java.io.IOException {
        String id = name.replaceAll("^.*/|\\..*$", "");
        if (name.startsWith("courseware/")) {
            Map<String, Object> p = st.find("products", "productId", id);
            if (p != null) return new StubServer.Bytes(Courseware.zip(p), "application/zip");
        } else if (name.endsWith(".png")) {
            return new StubServer.Bytes(Courseware.png(120, 160, 0xFFB300 ^ id.hashCode() & 0x7F7F7F), "image/png");
        } else if (name.endsWith(".apk") && !name.contains("/")) {
            return new StubServer.Bytes(Courseware.zip(st.list("products").get(0)), "application/vnd.android.package-archive");
        }
        throw new ApiError(404, "no such file " + name);
    }

    static Page page(List<Map<String, Object>> all, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        List<Map<String, Object>> data = from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
        return new Page(data, Math.max(1, (all.size() + size - 1) / size), all.size());
    }
}
