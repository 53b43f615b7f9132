package com.ixleria.stubserver;

import static com.ixleria.stubserver.Store.str;

import com.ixleria.stubserver.StubServer.ApiError;
import com.ixleria.stubserver.StubServer.Bytes;
import com.ixleria.stubserver.StubServer.Env;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The rest of the stand-in server's paths (see {@link StubServer}): the head image, the older me-tab and
 * catalogue paths, the dictionary service that stands in for the outside one (answering from words.txt
 * beside this file), the WeChat subscribe callback and the H5 pages the app opens.
 */
final class MoreRoutes {
    /** The dictionary service's partner id and secret: settings, with the app's defaults. */
    static String partnerId() {
        return System.getProperty("shuangyu.dictionary.partnerId", "YOUR_PARTNER_ID");
    }

    static String dictionarySecret() {
        return System.getProperty("shuangyu.dictionary.secret", "YOUR_SIGN_SECRET");
    }

    private static Map<String, String[]> words;

    private MoreRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;
        // --- the head image
        s.on("/sns/saveheadimg", Env.MODEL, true, r -> {
            StubServer.Upload file = r.files.get("file");
            String ext = file == null ? null : imageType(file.body);
            if (ext == null) throw new ApiError(9801, "请上传图片");
            String name = r.userId + "-" + st.nextId() + "." + ext;
            synchronized (st.headImages) {
                st.headImages.put(name, file);
            }
            st.userById(r.userId).put("headImg", s.baseUrl() + "/files/head/" + name);
            return null;
        });
        s.on("/files/head/", Env.RAW, false, r -> {
            StubServer.Upload file;
            synchronized (st.headImages) {
                file = st.headImages.get(r.path.substring("/files/head/".length()));
            }
            if (file == null) throw new ApiError(404, "no such file " + r.path);
            return new Bytes(file.body, "image/" + imageType(file.body));
        });
        // Points for setting a head image, once.
        s.on("/b2b/reading/app/tjtx", Env.MODEL, true, r -> {
            Map<String, Object> u = st.userById(r.userId);
            if (u.get("headImg") == null) throw new ApiError(9801, "请先设置头像");
            if (u.put("headScored", true) == null) st.points.merge(r.userId, 5, Integer::sum);
            return st.points.getOrDefault(r.userId, 0);
        });
        // --- campaigns in the older activity list
        s.on("/b2b/reading/app/activity-list", Env.MODEL, true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.list("campaigns")) out.add(activity(s, st, r.userId, c));
            return out;
        });
        s.on("/b2b/reading/app/activity/detail/", Env.MODEL, true, r -> {
            Map<String, Object> c = st.find("campaigns", "advertId", r.path.substring("/b2b/reading/app/activity/detail/".length()));
            if (c == null) throw new ApiError(9801, "活动不存在");
            return activity(s, st, r.userId, c);
        });
        // --- older catalogue paths
        s.on("/b2b/reading/app/getCategory", Env.RESPONSE, true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.list("categories")) {
                if (Boolean.TRUE.equals(c.get("chinese")) != r.get("type").equals("2")) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("categoryId", Integer.parseInt(str(c.get("categoryId"))));
                m.put("categoryName", c.get("categoryName"));
                m.put("description", c.get("categoryName"));
                m.put("showOrder", out.size() + 1);
                out.add(m);
            }
            return out;
        });
        Predicate<Map<String, Object>> english = p -> !Boolean.TRUE.equals(st.find("categories", "categoryId", p.get("categoryId")).get("chinese"));
        s.on("/b2b/reading/app/all-recommend", Env.RESPONSE, true, r -> {
            List<Map<String, Object>> out = Routes.products(s, st, r, english);
            out.sort(Comparator.comparingInt(p -> Integer.parseInt(str(p.get("lexile")))));
            return out;
        });
        // The books most readers opened or followed-read.
        s.on("/b2b/reading/app/hot-recommend", Env.RESPONSE, true, r -> {
            Map<String, Integer> readers = new TreeMap<>();
            st.footprints.values().forEach(list -> list.forEach(f -> readers.merge(str(f.get("productId")), 1, Integer::sum)));
            synchronized (st.dubbings) {
                st.dubbings.forEach(d -> readers.merge(str(d.get("productId")), 1, Integer::sum));
            }
            List<Map<String, Object>> out = Routes.products(s, st, r, p -> readers.containsKey(str(p.get("productId"))));
            out.sort((a, b) -> readers.get(str(b.get("productId"))) - readers.get(str(a.get("productId"))));
            return out;
        });
        // A guest account: a new user and its session id.
        s.on("/common/user/anonymous", Env.RESPONSE, false, r -> {
            Map<String, Object> u = st.newUser("");
            u.put("userName", "guest" + u.get("userId"));
            return st.openSession(u);
        });
        // --- the dictionary service (WordTranslateDialog): sign = MD5("partnerId=..&word=..&" + secret), upper case
        s.onOwnSign("/word/query/partnerId", Env.RAW, false, r -> {
            String signed = "partnerId=" + r.get("partnerId").trim() + "&word=" + r.get("word").trim() + "&" + dictionarySecret();
            Map<String, Object> out = new LinkedHashMap<>();
            if (!r.get("partnerId").equals(partnerId()) || !StubServer.md5(signed).equalsIgnoreCase(r.get("sign"))) {
                out.put("code", 9701);
                out.put("message", "sign error");
                out.put("data", null);
                return out;
            }
            String word = r.get("word").trim().toLowerCase(Locale.ROOT);
            String[] entry = lookup(word);
            out.put("code", 0);
            out.put("message", entry == null ? "not found" : "success");
            Map<String, Object> data = null;
            if (entry != null) {
                data = new LinkedHashMap<>();
                data.put("word", entry[0]);
                data.put("phoneticSymbolEn", entry[1]);
                data.put("phoneticSymbolUs", entry[2]);
                data.put("enSoundFile", entry[1].isEmpty() ? "" : s.baseUrl() + "/word/sound/" + entry[0] + "-en.wav");
                data.put("usSoundFile", entry[2].isEmpty() ? "" : s.baseUrl() + "/word/sound/" + entry[0] + "-us.wav");
                List<Object> meanings = new ArrayList<>();
                for (String m : entry[3].split(";")) meanings.add(Map.of("content", m.trim()));
                data.put("dataBriefed", meanings);
            }
            out.put("data", data);
            return out;
        });
        // A tone per syllable of the phonetic spelling (there is no speech synthesis here).
        s.on("/word/sound/", Env.RAW, false, r -> {
            String name = r.path.substring("/word/sound/".length());
            String[] entry = lookup(name.replaceAll("-(en|us)\\.wav$", ""));
            if (entry == null || !name.matches(".*-(en|us)\\.wav")) throw new ApiError(404, "no such file " + name);
            String phonetic = name.endsWith("-en.wav") ? entry[1] : entry[2];
            int syllables = Math.max(1, phonetic.replaceAll("[^aeiouɑɒæəɜɪʊʌɔ]+", " ").trim().split(" ").length);
            return new Bytes(Courseware.wav(0.3 * syllables, name.endsWith("-en.wav") ? 392 : 523), "audio/wav");
        });
        // --- the WeChat subscribe-message callback (SevenDayViewModel)
        s.on("/wx/subscribe-back", Env.RAW, false, r -> {
            if (r.get("openid").isEmpty() || r.get("template_id").isEmpty()) throw new ApiError(9801, "参数错误");
            Map<String, String> sub = new LinkedHashMap<>();
            for (String k : new String[] {"openid", "template_id", "scene", "action", "reserved"}) sub.put(k, r.get(k));
            sub.put("userId", r.userId == null ? "" : r.userId);
            st.subscriptions.add(sub);
            return Map.of("code", "0", "message", "成功");
        });
        // --- H5 pages
        s.on("/user/agreement1", Env.RAW, false, r -> page("用户协议", "<p>欢迎使用本应用。注册即表示你同意：</p><ol>"
                + "<li>账号仅供本人使用，请妥善保管密码和验证码。</li><li>图书馆账号到期后，相关绘本将被锁定，续期后恢复。</li>"
                + "<li>你上传的头像和公开的配音作品会展示给其他读者，可随时设为私密。</li><li>我们只为提供学习服务保存你的学习记录。</li></ol>"));
        StubServer.Route help = r -> {
            StringBuilder b = new StringBuilder("<h3>常见问题</h3><dl><dt>如何绑定图书馆？</dt><dd>在“我的”中输入图书馆提供的注册码。目前可绑定的图书馆：</dd>");
            for (Map<String, Object> lib : st.list("libraries")) b.append("<dd>").append(esc(str(lib.get("clientName")))).append("</dd>");
            b.append("<dt>学习步骤</dt><dd>读绘本、看精讲、跟读、做练习，每一步完成后自动记录。</dd>")
                    .append("<dt>蓝思测评</dt><dd>首次测评按年龄选题，之后每三个月可做一次阶段测评。</dd></dl>");
            return page("帮助", b.toString());
        };
        s.on("/zhuanti/help/", Env.RAW, false, help::handle);
        s.on("/pages/help", Env.RAW, false, help::handle);
        s.on("/zhuanti/share/", Env.RAW, false, r -> {
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> t : st.list("themes")) {
                b.append("<h3 style=\"color:").append(esc(str(t.get("colorName")))).append("\">").append(esc(str(t.get("name")))).append("</h3><ul>");
                for (Map<String, Object> p : st.list("products")) {
                    if (((List<?>) p.get("themes")).stream().anyMatch(x -> str(x).equals(str(t.get("id"))))) {
                        b.append("<li>").append(esc(str(p.get("productName")))).append(" (").append(str(p.get("lexile"))).append("L)</li>");
                    }
                }
                b.append("</ul>");
            }
            return page("主题绘本", b.toString());
        });
        // The page a shared follow-read links to: SHARE_LINK + productId=..&sid=..(&planDetailId=..|&audioUrl=..)
        s.on("/share/dubbing", Env.RAW, false, r -> {
            Map<String, Object> p = st.find("products", "productId", r.get("productId"));
            String userId = st.userOf(r.get("sid"));
            if (p == null || userId == null) return page("配音分享", "<p>分享已失效。</p>");
            Map<String, Object> d = LearnRoutes.dubbing(st, userId, r.get("productId"), r.get("planDetailId"));
            String audio = r.get("audioUrl").isEmpty() ? s.baseUrl() + "/record/dubbing/" + st.dubbings.indexOf(d) + ".wav" : r.get("audioUrl");
            return page("配音分享", "<h3>" + esc(str(st.userById(userId).get("nickName"))) + " 的跟读：" + esc(str(p.get("productName")))
                    + "</h3><img src=\"" + s.baseUrl() + "/files/cover/" + str(p.get("productId")) + ".png\"><p>得分 " + esc(str(d.get("score")))
                    + "</p><audio controls src=\"" + esc(audio) + "\"></audio>");
        });
        s.on("/pages/activity/", Env.RAW, false, r -> {
            Map<String, Object> c = st.find("campaigns", "advertId", r.path.substring("/pages/activity/".length()));
            if (c == null) throw new ApiError(404, "no such page " + r.path);
            return page(str(c.get("name")), activityHtml(st, c));
        });
    }

    private static Map<String, Object> activity(StubServer s, Store st, String userId, Map<String, Object> c) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long begin = MineRoutes.begin(c), end = begin + MineRoutes.days(c) * Store.DAY;
        String id = str(c.get("advertId"));
        Map<String, Object> lib = st.find("libraries", "id", st.userById(userId).get("libraryId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("title", c.get("name"));
        m.put("adate", f.format(new Date(begin)) + " ~ " + f.format(new Date(end - 1)));
        m.put("address", lib == null ? "线上" : lib.get("clientName"));
        m.put("status", System.currentTimeMillis() < end ? 1 : 0);
        m.put("content", activityHtml(st, c));
        m.put("thumb", s.baseUrl() + "/files/campaign/" + id + ".png");
        m.put("wapUrl", s.baseUrl() + "/pages/activity/" + id);
        m.put("url", s.baseUrl() + "/pages/activity/" + id);
        return m;
    }

    private static String activityHtml(Store st, Map<String, Object> c) {
        StringBuilder b = new StringBuilder("<h3>" + esc(str(c.get("name"))) + "</h3><p>" + MineRoutes.days(c) + "天，每天读一本：</p><ol>");
        for (Object id : (List<?>) c.get("products")) b.append("<li>").append(esc(str(st.find("products", "productId", id).get("productName")))).append("</li>");
        return b.append("</ol>").toString();
    }

    private static Bytes page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
        return new Bytes(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** PNG, JPEG, GIF or WebP by the file's first bytes; null for anything else. */
    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "jpeg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "webp";
        return null;
    }

    /** A word of words.txt ({word, British, American, meanings}), also found through a plain -s/-es/-ed/-ing ending. */
    private static synchronized String[] lookup(String word) {
        if (words == null) {
            words = new TreeMap<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(MoreRoutes.class.getResourceAsStream("words.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\\|", -1);
                    if (f.length == 4 && !line.startsWith("#")) words.put(f[0].trim().toLowerCase(Locale.ROOT), f);
                }
            } catch (Exception e) {
                throw new IllegalStateException("words.txt", e);
            }
        }
        for (String stem : new String[] {word, word.replaceAll("s$", ""), word.replaceAll("es$", ""), word.replaceAll("ed$", ""),
                word.replaceAll("ing$", ""), word.replaceAll("ed$", "e"), word.replaceAll("ing$", "e"), word.replaceAll("ies$", "y")}) {
            if (words.containsKey(stem)) return words.get(stem);
        }
        return null;
    }
}
