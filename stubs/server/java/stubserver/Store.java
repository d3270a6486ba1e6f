// Stand-in backend's state: accounts and their data, relations, uploaded files, IM queues, and the catalogues it serves.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Store {
    static final long DAY = 86_400_000L;
    static final String KEFU = "1000";
    static final String[][] LISTS = {
            {"workList", "學生,教師,醫護,工程師,設計師,業務,金融,服務業,自由業,公務員,其他"},
            {"incomeList", "2萬以下,2-4萬,4-6萬,6-10萬,10萬以上"},
            {"educationList", "高中,專科,大學,碩士,博士"},
            {"starList", "牡羊座,金牛座,雙子座,巨蟹座,獅子座,處女座,天秤座,天蠍座,射手座,摩羯座,水瓶座,雙魚座"},
            {"marriageList", "未婚,離異,喪偶"},
            {"areaList", "北部,中部,南部,東部,海外"},
            {"interestList", "旅行,美食,電影,音樂,運動,閱讀,攝影,遊戲,寵物,烹飪,登山,咖啡"},
            {"bloodList", "A,B,O,AB"},
            {"wantBabyList", "想要,不想要,看情況"},
            {"HunqianTongjuList", "接受,不接受,看情況"}};
    static final String[][] COUNTRIES = {
            {"TW", "台灣", "台北,新北,桃園,台中,台南,高雄,其他"},
            {"HK", "香港", "香港島,九龍,新界"},
            {"MO", "澳門", "澳門"},
            {"SG", "新加坡", "新加坡"},
            {"MY", "馬來西亞", "吉隆坡,檳城,其他"},
            {"JP", "日本", "東京,大阪,其他"},
            {"US", "美國", "加州,紐約,其他"}};
    static final String[][] GIFTS = {{"玫瑰", "10"}, {"巧克力", "20"}, {"愛心", "50"}, {"香水", "100"}, {"鑽戒", "500"}, {"跑車", "1000"}};
    // productId -> {type (1 VIP days, 3 diamonds), count}, as the app's Config lists them.
    static final Map<String, int[]> PRODUCTS = Map.of("yu30", new int[]{1, 30}, "yu90", new int[]{1, 90}, "yu180", new int[]{1, 180},
            "yu365", new int[]{1, 365}, "jop300", new int[]{3, 300}, "jop600", new int[]{3, 600}, "jop1000", new int[]{3, 1000},
            "jop2000", new int[]{3, 2000}, "jop5000", new int[]{3, 5000}, "jop10000", new int[]{3, 10000});

    static final class U {
        String id, password, token, sig, gender, bindemail, code;
        boolean emailOk;
        final JSONObject p = new JSONObject(true);
        JSONObject image;
        final List<JSONObject> album = new ArrayList<>();
        final List<String> interests = new ArrayList<>();
        long vipUntil, lastSeen;
        int points;
    }

    record Media(String type, byte[] data) {}

    final String mediaBase;
    final SecureRandom rnd = new SecureRandom();
    final Map<String, U> users = new LinkedHashMap<>();
    final Map<String, U> byToken = new HashMap<>();
    final Map<String, Media> media = new HashMap<>();
    final Map<String, LinkedHashMap<String, Long>> follows = new HashMap<>(); // follower -> followee -> time
    final Map<String, LinkedHashMap<String, Long>> visits = new HashMap<>();  // visited -> visitor -> time
    final Set<String> greetings = new HashSet<>();                            // "from>to"
    final Map<String, LinkedHashMap<String, Integer>> gifts = new HashMap<>(); // receiver -> giftid -> count
    final Set<String> payments = new HashSet<>();
    final Map<String, List<JSONObject>> queues = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>(), tickets = new ArrayList<>(), errors = new ArrayList<>(), dynamics = new ArrayList<>();
    final List<String[]> mails = new ArrayList<>(); // {to, subject, body}: what the server "emails"
    final JSONObject options = new JSONObject(true);
    final JSONObject paySwitch = new JSONObject(true).fluentPut("status", "0").fluentPut("openpaypal", "0"); // NewSys/getpay: web pay off
    final JSONArray countries = new JSONArray(), giftList = new JSONArray();
    final String countriesMd5;
    int nextUid = 200001, nextImage = 5000, nextFile = 1;

    Store(String mediaBase) {
        this.mediaBase = mediaBase;
        for (String[] l : LISTS) options.put(l[0], idList(l[1]));
        for (String[] c : COUNTRIES) countries.add(new JSONObject(true).fluentPut("id", c[0]).fluentPut("name", c[1]).fluentPut("regionlist", idList(c[2])));
        countriesMd5 = md5(countries.toJSONString());
        media.put("/data/0.jpg", new Media("image/png", png(0xd75b7d)));
        for (int i = 0; i < GIFTS.length; i++) {
            String id = String.valueOf(i + 1);
            media.put("/gift/" + id + ".png", new Media("image/png", png(hue(i * 53))));
            media.put("/gift/" + id + ".svga", new Media("application/octet-stream", svga()));
            giftList.add(new JSONObject(true).fluentPut("id", id).fluentPut("title", GIFTS[i][0]).fluentPut("price", GIFTS[i][1])
                    .fluentPut("img", mediaBase + "/gift/" + id + ".png").fluentPut("goodsvga", mediaBase + "/gift/" + id + ".svga"));
        }
        seed();
    }

    static JSONArray idList(String csv) {
        JSONArray a = new JSONArray();
        String[] names = csv.split(",");
        for (int i = 0; i < names.length; i++) a.add(new JSONObject(true).fluentPut("id", String.valueOf(i + 1)).fluentPut("name", names[i]));
        return a;
    }

    // Customer service "1000" plus 30 users 100001..100030, all from fixed formulas (password "pw"+id).
    private void seed() {
        U k = add(KEFU, "0", "客服");
        k.p.put("age", "30");
        String[] fem = {"小雨", "Amy", "佳佳", "Mia", "小萱", "Luna", "雅婷", "Coco", "詩涵", "Nana", "欣怡", "Ivy", "思妤", "Yuki", "宜蓁"};
        String[] mal = {"阿哲", "Leo", "志明", "Max", "俊宏", "Ken", "冠宇", "Sam", "家豪", "Eric", "承恩", "Jay", "柏翰", "Tom", "宇軒"};
        String[] mono = {"喜歡旅行和美食", "週末常去爬山", "想找個聊得來的人", "咖啡是生活必需品", "喜歡看電影聽音樂", "養了一隻貓"};
        long now = System.currentTimeMillis();
        for (int i = 0; i < 30; i++) {
            boolean f = i % 2 == 0;
            U u = add(String.valueOf(100001 + i), f ? "1" : "0", (f ? fem : mal)[i / 2]);
            String country = i % 5 == 4 ? "HK" : "TW";
            u.p.fluentPut("age", String.valueOf(20 + (i * 7) % 20)).fluentPut("area", String.valueOf(1 + i % 5))
                    .fluentPut("countrycode", country).fluentPut("city", String.valueOf(1 + i % (country.equals("TW") ? 7 : 3)))
                    .fluentPut("height", String.valueOf(f ? 152 + (i * 3) % 20 : 165 + (i * 5) % 25))
                    .fluentPut("weight", String.valueOf(f ? 45 + i % 12 : 60 + i % 20))
                    .fluentPut("education", String.valueOf(1 + i % 5)).fluentPut("star", String.valueOf(1 + i % 12))
                    .fluentPut("work", String.valueOf(1 + i % 11)).fluentPut("income", String.valueOf(1 + i % 5))
                    .fluentPut("marriage", String.valueOf(1 + i % 3)).fluentPut("monologue", mono[i % mono.length]);
            if (i % 3 == 0) u.p.put("email", "user" + u.id + "@mail.example");
            u.interests.add(String.valueOf(1 + i % 12));
            u.interests.add(String.valueOf(1 + (i + 5) % 12));
            u.password = "pw" + u.id;
            u.image = image(put("/seed/" + u.id + ".png", "image/png", png(hue(i * 37))));
            for (int a = 0; a < i % 3; a++) u.album.add(image(put("/seed/" + u.id + "-" + a + ".png", "image/png", png(hue(i * 37 + 90 * (a + 1))))));
            if (i % 4 == 1) u.vipUntil = now + (10 + i) * DAY;
            u.points = (i % 5) * 100;
            u.lastSeen = now - i * 300_000L;
        }
    }

    U add(String id, String gender, String nick) {
        U u = new U();
        u.id = id;
        u.gender = gender;
        u.password = hex(4);
        u.token = hex(16);
        u.sig = hex(24);
        u.p.put("nickName", nick);
        users.put(id, u);
        byToken.put(u.token, u);
        return u;
    }

    U register(String gender, String nick) {
        U u = add(String.valueOf(nextUid++), gender, nick);
        u.password = String.valueOf(100000 + rnd.nextInt(900000));
        u.lastSeen = System.currentTimeMillis();
        return u;
    }

    void delete(U u) {
        users.remove(u.id);
        byToken.remove(u.token);
        follows.remove(u.id);
        follows.values().forEach(m -> m.remove(u.id));
        visits.remove(u.id);
        visits.values().forEach(m -> m.remove(u.id));
        greetings.removeIf(g -> g.startsWith(u.id + ">") || g.endsWith(">" + u.id));
        gifts.remove(u.id);
        queues.remove(u.id);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String put(String path, String type, byte[] data) {
        media.put(path, new Media(type, data));
        return mediaBase + path;
    }

    String store(String name, byte[] data) {
        String clean = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String type = java.net.URLConnection.guessContentTypeFromName(clean);
        return put("/u/" + (nextFile++) + "-" + clean, type == null ? "application/octet-stream" : type, data);
    }

    JSONObject image(String url) {
        return new JSONObject(true).fluentPut("id", String.valueOf(nextImage++)).fluentPut("imageUrl", url);
    }

    static int dayNum(U u) {
        long left = u.vipUntil - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    String name(String list, String id) {
        if (id == null) return null;
        for (Object o : options.getJSONArray(list)) if (id.equals(((JSONObject) o).getString("id"))) return ((JSONObject) o).getString("name");
        return null;
    }

    JSONObject country(String iso) {
        for (Object o : countries) if (((JSONObject) o).getString("id").equals(iso)) return (JSONObject) o;
        return null;
    }

    JSONArray regions(String iso) {
        JSONObject c = country(iso);
        return c == null ? new JSONArray() : c.getJSONArray("regionlist");
    }

    // The whole user as the app's User bean reads it; own = with credentials, viewer = for isSayHello/isFollow.
    JSONObject json(U u, U viewer, boolean own) {
        JSONObject j = new JSONObject(true);
        j.put("id", u.id);
        j.put("gender", u.gender);
        j.putAll(u.p);
        String iso = u.p.getString("countrycode");
        JSONObject c = country(iso == null ? "TW" : iso);
        if (iso != null && c != null) j.put("countryname", c.getString("name"));
        if (c != null && u.p.get("city") != null)
            for (Object o : c.getJSONArray("regionlist")) if (((JSONObject) o).getString("id").equals(u.p.getString("city"))) j.put("cityname", ((JSONObject) o).getString("name"));
        j.put("work_string", name("workList", u.p.getString("work")));
        j.put("marriage_string", name("marriageList", u.p.getString("marriage")));
        JSONArray in = new JSONArray();
        for (String id : u.interests) in.add(new JSONObject(true).fluentPut("id", id).fluentPut("name", name("interestList", id)));
        j.put("interestlist", in);
        j.put("image", u.image != null ? u.image : new JSONObject(true).fluentPut("id", "1").fluentPut("imageUrl", mediaBase + "/data/0.jpg"));
        j.put("listImage", new JSONArray(new ArrayList<>(u.album)));
        int days = dayNum(u);
        j.put("dayNum", String.valueOf(days));
        j.put("points", String.valueOf(u.points));
        j.put("userType", days > 0 ? "1" : "3");
        if (own) {
            j.put("password", u.password);
            j.put("token", u.token);
            j.put("userSig", u.sig);
        }
        if (viewer != null && viewer != u) {
            j.put("isSayHello", greetings.contains(viewer.id + ">" + u.id) ? "1" : "0");
            j.put("isFollow", follows.getOrDefault(viewer.id, new LinkedHashMap<>()).containsKey(u.id) ? "1" : "0");
        }
        return j;
    }

    // Queues a message from the server for the IM relay; data is what the app's TIM elements carry: the codec's encoding of the MsgTable JSON.
    void push(String to, JSONObject msg) {
        long t = System.currentTimeMillis() / 1000;
        msg.put("msgId", UUID.randomUUID().toString());
        msg.put("uid", KEFU);
        msg.put("timestamp", t);
        U k = users.get(KEFU);
        msg.put("fromUser", new JSONObject(true).fluentPut("id", KEFU).fluentPut("displayName", k.p.getString("nickName")).fluentPut("avatarFilePath", mediaBase + "/data/0.jpg"));
        byte[] data = Codec.encode(JSON.toJSONString(msg)).getBytes(StandardCharsets.UTF_8);
        queues.computeIfAbsent(to, x -> new ArrayList<>()).add(new JSONObject(true).fluentPut("from", KEFU)
                .fluentPut("data", java.util.Base64.getEncoder().encodeToString(data)).fluentPut("time", t));
    }

    // Hidden type-21 message: giftid "1" sets the VIP days, any other the diamonds (absolute values).
    void pushBalance(U u, boolean vip) {
        push(u.id, new JSONObject(true).fluentPut("type", 21).fluentPut("giftimg", "1").fluentPut("giftid", vip ? "1" : "2")
                .fluentPut("giftcount", String.valueOf(vip ? dayNum(u) : u.points)));
    }

    static int hue(int deg) {
        float h = ((deg % 360) + 360) % 360 / 60f;
        int i = (int) h;
        float f = h - i;
        int q = (int) (200 * (1 - f)) + 40, t = (int) (200 * f) + 40, v = 240, p = 40;
        int[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        return rgb[i % 6][0] << 16 | rgb[i % 6][1] << 8 | rgb[i % 6][2];
    }

    // A 96x96 PNG: the colour, lightening downwards.
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 96; y++) {
                raw.write(0);
                for (int x = 0; x < 96; x++)
                    for (int s = 16; s >= 0; s -= 8) raw.write(((rgb >> s) & 0xff) + (255 - ((rgb >> s) & 0xff)) * y / 191);
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(96).putInt(96).put((byte) 8).put((byte) 2).array());
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return o.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] d) throws IOException {
        CRC32 c = new CRC32();
        c.update(type.getBytes(StandardCharsets.US_ASCII));
        c.update(d);
        o.write(ByteBuffer.allocate(4).putInt(d.length).array());
        o.write(type.getBytes(StandardCharsets.US_ASCII));
        o.write(d);
        o.write(ByteBuffer.allocate(4).putInt((int) c.getValue()).array());
    }

    // An empty SVGA 2.0 movie (zlib-deflated MovieEntity: version "2.0", 300x300, 20 fps, 20 frames).
    static byte[] svga() {
        try {
            ByteArrayOutputStream m = new ByteArrayOutputStream();
            m.write(new byte[]{0x0a, 3, '2', '.', '0', 0x12, 14, 0x0d});
            m.write(ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putFloat(300f).array());
            m.write(0x15);
            m.write(ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putFloat(300f).array());
            m.write(new byte[]{0x18, 20, 0x20, 20});
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                m.writeTo(d);
            }
            return z.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
