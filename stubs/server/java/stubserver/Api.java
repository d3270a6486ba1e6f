// Stand-in backend's API paths (accounts, profile, lists, social, gifts, chat permission, pay, files), answered from the Store.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Api {
    static final int PAGE = 10;
    static final Set<String> OPEN = Set.of("User/register", "User/login", "User/getPwd", "NewSys/init", "NewSys/getpay",
            "Country/countrylist", "Country/regionlist", "Gift/Lists", "Sys/UpError");
    static final String[] PROFILE = {"nickName", "city", "age", "monologue", "email", "height", "weight", "area", "education",
            "work", "income", "marriage", "star", "countrycode", "channelid"};

    static final class Req {
        JSONObject p = new JSONObject();
        final List<StubServer.Part> files = new ArrayList<>();
        Store.U me;

        String s(String k) {
            String v = p.getString(k);
            return v == null || v.isEmpty() ? null : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    final Store st;
    final Map<String, Function<Req, JSONObject>> routes = new LinkedHashMap<>();

    Api(Store st) {
        this.st = st;
        routes.put("User/register", this::register);
        routes.put("User/login", this::login);
        routes.put("User/getPwd", this::getPwd);
        routes.put("User/bindemail", this::bindemail);
        routes.put("User/send_code", this::sendCode);
        routes.put("User/bindemail_verification", this::verify);
        routes.put("Setting/modifyPwd", this::modifyPwd);
        routes.put("Setting/uploadMyInfo", this::uploadMyInfo);
        routes.put("Setting/delete_user", q -> { st.delete(q.me); return ok(); });
        routes.put("Setting/getUsersig", q -> ok().fluentPut("userSig", q.me.sig));
        routes.put("NewSys/init", q -> ok().fluentPutAll(st.options).fluentPut("countrylist", st.countries).fluentPut("countrylistmd5", st.countriesMd5));
        routes.put("NewSys/getpay", q -> ok().fluentPutAll(st.paySwitch));
        routes.put("Country/countrylist", q -> ok().fluentPut("countrylist", st.countries).fluentPut("countrylistmd5", st.countriesMd5));
        routes.put("Country/regionlist", q -> ok().fluentPut("regionlist", st.regions(q.s("iso"))));
        routes.put("NewUserList/getXiangshang", q -> nearbyPage(q, Comparator.comparingLong((Store.U u) -> -u.lastSeen)));
        routes.put("NewUserList/getNearbyUser", q -> nearbyPage(q, Comparator.comparingInt((Store.U u) -> distance(q.me, u))));
        routes.put("NewUserList/getYuanfen", this::yuanfen);
        routes.put("Search/viptuijian", this::vipList);
        routes.put("NewSpace/userInfo", this::userInfo);
        routes.put("NewSpace/follow", this::follow);
        routes.put("NewSpace/canFollow", this::unfollow);
        routes.put("NewSpace/getFollowUser", this::followList);
        routes.put("NewSpace/getSeeMeList", this::seeMeList);
        routes.put("NewSpace/report", q -> {
            st.reports.add(new JSONObject(true).fluentPut("from", q.me.id).fluentPut("uid", q.s("uid")).fluentPut("contentId", q.s("contentId"))
                    .fluentPut("content", q.p.getString("content")).fluentPut("time", now()));
            return ok();
        });
        routes.put("Photo/uploadImg", this::uploadImg);
        routes.put("Photo/uploadPhotos", this::uploadPhotos);
        routes.put("Photo/deleteImg", this::deleteImg);
        routes.put("ImMsg/uploadfile", this::uploadFile);
        routes.put("Space/mygiftslist", this::myGifts);
        routes.put("Gift/Lists", q -> ok().fluentPut("lists", st.giftList));
        routes.put("ImMsg/SendMsg", this::sendMsg);
        routes.put("Msg/sendgift", this::sendGift);
        routes.put("Service/pay", this::pay);
        routes.put("Lianxi/add", this::lianxi);
        routes.put("Sys/UpError", q -> {
            st.errors.add(new JSONObject(true).fluentPut("uid", q.me == null ? null : q.me.id).fluentPut("thread", q.p.getString("thread"))
                    .fluentPut("throwable", q.p.getString("throwable")).fluentPut("time", now()));
            System.err.println("stubserver UpError: " + q.p.getString("throwable"));
            return ok();
        });
        routes.put("Dynamic/add", this::dynamicAdd);
        routes.put("Dynamic/get_my_list", this::dynamicList);
        routes.put("Dynamic/delete", this::dynamicDelete);
    }

    JSONObject handle(String path, Req q) {
        Function<Req, JSONObject> f = routes.get(path);
        if (f == null) return null;
        synchronized (st) {
            q.me = q.s("token") == null ? null : st.byToken.get(q.s("token"));
            if (q.me != null) q.me.lastSeen = System.currentTimeMillis();
            if (q.me == null && !OPEN.contains(path)) return fail("請先登入");
            return f.apply(q);
        }
    }

    static JSONObject ok() {
        return new JSONObject(true).fluentPut("isSucceed", "1").fluentPut("msg", "");
    }

    static JSONObject fail(String msg) {
        return new JSONObject(true).fluentPut("isSucceed", "0").fluentPut("msg", msg);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    JSONObject withUser(Store.U u) {
        return ok().fluentPut("user", st.json(u, u, true));
    }

    // ---- accounts ----
    JSONObject register(Req q) {
        if (q.s("nickName") == null) return fail("暱稱不能為空");
        Store.U u = st.register("1".equals(q.s("gender")) ? "1" : "0", q.s("nickName"));
        u.p.fluentPut("age", q.s("age")).fluentPut("area", q.s("area"));
        try {
            u.p.put("product", JSON.parseObject(q.s("platformInfo")).getString("product"));
        } catch (RuntimeException ignored) {
        }
        return withUser(u);
    }

    JSONObject login(Req q) {
        String acc = q.s("account"), pwd = q.s("password");
        Store.U u = acc == null ? null : st.users.get(acc);
        if (u == null && acc != null)
            u = st.users.values().stream().filter(x -> x.emailOk && acc.equalsIgnoreCase(x.bindemail)).findFirst().orElse(null);
        if (u == null || pwd == null || !pwd.equals(u.password)) return fail("帳號或密碼錯誤");
        u.lastSeen = now();
        return withUser(u);
    }

    JSONObject getPwd(Req q) {
        String mail = q.s("bindemail");
        Store.U u = mail == null ? null : st.users.values().stream().filter(x -> x.emailOk && mail.equalsIgnoreCase(x.bindemail)).findFirst().orElse(null);
        if (u == null) return fail("找不到綁定此信箱的帳號");
        st.mails.add(new String[]{u.bindemail, "找回密碼", "帳號ID：" + u.id + "\n密碼：" + u.password});
        return ok().fluentPut("msg", "帳號與密碼已寄到 " + u.bindemail);
    }

    JSONObject bindemail(Req q) {
        String mail = q.s("bindemail");
        if (mail == null || !mail.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) return fail("信箱格式不正確");
        if (st.users.values().stream().anyMatch(x -> x != q.me && x.emailOk && mail.equalsIgnoreCase(x.bindemail))) return fail("此信箱已被其他帳號綁定");
        q.me.bindemail = mail;
        q.me.emailOk = false;
        return sendCode(q);
    }

    JSONObject sendCode(Req q) {
        if (q.me.bindemail == null) return fail("尚未綁定信箱");
        q.me.code = String.valueOf(1000 + st.rnd.nextInt(9000));
        st.mails.add(new String[]{q.me.bindemail, "信箱驗證碼", "驗證碼：" + q.me.code});
        return ok().fluentPut("msg", "驗證碼已寄到 " + q.me.bindemail);
    }

    JSONObject verify(Req q) {
        if (q.me.code == null || !q.me.code.equals(q.s("code"))) return fail("驗證碼錯誤");
        q.me.emailOk = true;
        q.me.code = null;
        return ok();
    }

    JSONObject modifyPwd(Req q) {
        String pwd = q.s("password") != null ? q.s("password") : q.s("newpwd");
        if (pwd == null) return fail("密碼不能為空");
        q.me.password = pwd;
        return withUser(q.me);
    }

    JSONObject uploadMyInfo(Req q) {
        Store.U u = q.me;
        for (String k : PROFILE) if (q.s(k) != null) u.p.put(k, q.s(k));
        if (q.s("interestlist") != null) {
            u.interests.clear();
            for (String id : q.s("interestlist").split("\\|")) if (!id.isEmpty() && !u.interests.contains(id)) u.interests.add(id);
        }
        if (q.s("matcherInfo") != null) {
            JSONObject m = u.p.getJSONObject("matcherInfo") == null ? new JSONObject(true) : u.p.getJSONObject("matcherInfo");
            JSONObject in = JSON.parseObject(q.s("matcherInfo"));
            for (String k : in.keySet()) m.put(k, in.getString(k));
            u.p.put("matcherInfo", m);
        }
        return withUser(u);
    }

    // ---- lists ----
    List<Store.U> others(Store.U me) {
        return st.users.values().stream().filter(u -> u != me && !u.id.equals(Store.KEFU) && !u.gender.equals(me.gender)).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> all, int pageNum) {
        int from = Math.max(0, (pageNum - 1) * PAGE);
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    JSONObject listReply(Req q, int total) {
        return ok().fluentPut("pageNum", q.i("pageNum", 1)).fluentPut("pageSize", PAGE).fluentPut("totalCount", String.valueOf(total));
    }

    // Distance from stored places only (the app sends no location): same city, same country or abroad, spread per pair.
    static int distance(Store.U a, Store.U b) {
        int spread = Math.floorMod((a.id + ">" + b.id).hashCode() + (b.id + ">" + a.id).hashCode(), 1000);
        String ca = a.p.getString("countrycode"), cb = b.p.getString("countrycode");
        if (ca == null || !ca.equals(cb)) return 500 + spread * 3;
        return String.valueOf(a.p.get("city")).equals(String.valueOf(b.p.get("city"))) ? 1 + spread % 15 : 15 + spread % 200;
    }

    JSONObject nearbyPage(Req q, Comparator<Store.U> order) {
        List<Store.U> all = others(q.me);
        all.sort(order);
        JSONArray list = new JSONArray();
        for (Store.U u : page(all, q.i("pageNum", 1)))
            list.add(new JSONObject(true).fluentPut("user", st.json(u, q.me, false)).fluentPut("isSayHello", sayHello(q.me, u))
                    .fluentPut("distance", String.valueOf(distance(q.me, u))));
        return listReply(q, all.size()).fluentPut("listUser", list);
    }

    String sayHello(Store.U me, Store.U u) {
        return st.greetings.contains(me.id + ">" + u.id) ? "1" : "0";
    }

    JSONObject userList(Store.U me, Store.U u, String time) {
        return new JSONObject(true).fluentPut("user", st.json(u, me, false)).fluentPut("isSayHello", sayHello(me, u)).fluentPut("time", time);
    }

    static boolean within(JSONObject m, String lo, String hi, String v) {
        try {
            int x = Integer.parseInt(v);
            return (m.getString(lo) == null || x >= Integer.parseInt(m.getString(lo))) && (m.getString(hi) == null || x <= Integer.parseInt(m.getString(hi)));
        } catch (RuntimeException e) {
            return true;
        }
    }

    // Cards: the opposite sex within the saved match conditions (all of them when fewer than 4 match), cycling when exhausted.
    JSONObject yuanfen(Req q) {
        List<Store.U> all = others(q.me);
        JSONObject m = q.me.p.getJSONObject("matcherInfo");
        if (m != null) {
            List<Store.U> fit = all.stream().filter(u -> within(m, "minAge", "maxAge", u.p.getString("age"))
                    && within(m, "minHeight", "maxHeight", u.p.getString("height"))
                    && within(m, "minimumEducation", null, u.p.getString("education"))).collect(Collectors.toList());
            if (fit.size() >= 4) all = fit;
        }
        JSONArray list = new JSONArray();
        int start = (q.i("pageNum", 1) - 1) * PAGE;
        for (int k = 0; k < Math.min(PAGE, all.size()); k++) list.add(userList(q.me, all.get(Math.floorMod(start + k, all.size())), null));
        return listReply(q, all.size()).fluentPut("listYuanfen", list);
    }

    JSONObject vipList(Req q) {
        List<Store.U> all = st.users.values().stream().filter(u -> u != q.me && Store.dayNum(u) > 0).collect(Collectors.toList());
        JSONArray list = new JSONArray();
        for (Store.U u : page(all, q.i("pageNum", 1))) list.add(userList(q.me, u, null));
        return listReply(q, all.size()).fluentPut("listYuanfen", list);
    }

    JSONObject userInfo(Req q) {
        Store.U u = q.s("touid") == null ? null : st.users.get(q.s("touid"));
        if (u == null) return fail("用戶不存在");
        if (u != q.me) {
            LinkedHashMap<String, Long> v = st.visits.computeIfAbsent(u.id, x -> new LinkedHashMap<>());
            v.remove(q.me.id);
            v.put(q.me.id, now());
        }
        return ok().fluentPut("user", st.json(u, q.me, u == q.me));
    }

    String target(Req q) {
        return q.s("uid") != null ? q.s("uid") : q.s("touid");
    }

    JSONObject follow(Req q) {
        Store.U u = target(q) == null ? null : st.users.get(target(q));
        if (u == null || u == q.me) return fail("用戶不存在");
        LinkedHashMap<String, Long> f = st.follows.computeIfAbsent(q.me.id, x -> new LinkedHashMap<>());
        f.remove(u.id);
        f.put(u.id, now());
        return ok().fluentPut("msg", "已關注");
    }

    JSONObject unfollow(Req q) {
        LinkedHashMap<String, Long> f = st.follows.get(q.me.id);
        if (f != null && target(q) != null) f.remove(target(q));
        return ok().fluentPut("msg", "已取消關注");
    }

    List<String> newestFirst(LinkedHashMap<String, Long> m) {
        List<String> ids = m == null ? new ArrayList<>() : new ArrayList<>(m.keySet());
        ids.removeIf(id -> !st.users.containsKey(id));
        java.util.Collections.reverse(ids);
        return ids;
    }

    JSONObject followList(Req q) {
        List<String> ids = newestFirst(st.follows.get(q.me.id));
        JSONArray list = new JSONArray();
        for (String id : page(ids, q.i("pageNum", 1))) list.add(st.json(st.users.get(id), q.me, false));
        return ok().fluentPut("listUser", list).fluentPut("totalCount", ids.size()).fluentPut("pageSize", PAGE);
    }

    JSONObject seeMeList(Req q) {
        LinkedHashMap<String, Long> v = st.visits.get(q.me.id);
        List<String> ids = newestFirst(v);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray list = new JSONArray();
        for (String id : page(ids, q.i("pageNum", 1))) list.add(userList(q.me, st.users.get(id), fmt.format(new Date(v.get(id)))));
        return ok().fluentPut("listSeeMe", list).fluentPut("totalCount", ids.size()).fluentPut("pageSize", PAGE);
    }

    // ---- files ----
    JSONObject uploadImg(Req q) {
        if (q.files.isEmpty()) return fail("沒有收到圖片");
        StubServer.Part f = q.files.get(0);
        JSONObject img = st.image(st.store(f.filename, f.data));
        if ("2".equals(q.s("phototype"))) q.me.album.add(img);
        else q.me.image = img;
        return ok().fluentPut("image", img).fluentPut("url", img.getString("imageUrl"));
    }

    JSONObject uploadPhotos(Req q) {
        if (q.files.isEmpty()) return fail("沒有收到圖片");
        JSONArray added = new JSONArray();
        for (StubServer.Part f : q.files) {
            JSONObject img = st.image(st.store(f.filename, f.data));
            q.me.album.add(img);
            added.add(img);
        }
        return ok().fluentPut("listImage", added);
    }

    JSONObject deleteImg(Req q) {
        String id = q.s("imgId");
        if (id != null && q.me.image != null && id.equals(q.me.image.getString("id"))) {
            q.me.image = null;
            return ok();
        }
        return q.me.album.removeIf(i -> i.getString("id").equals(id)) ? ok() : fail("找不到這張照片");
    }

    JSONObject uploadFile(Req q) {
        if (q.files.isEmpty()) return fail("沒有收到檔案");
        return ok().fluentPut("url", st.store(q.files.get(0).filename, q.files.get(0).data));
    }

    JSONObject lianxi(Req q) {
        if (q.s("content") == null) return fail("內容不能留空");
        List<String> urls = q.files.stream().map(f -> st.store(f.filename, f.data)).collect(Collectors.toList());
        st.tickets.add(new JSONObject(true).fluentPut("uid", q.me.id).fluentPut("content", q.s("content")).fluentPut("email", q.s("email"))
                .fluentPut("photos", urls).fluentPut("time", now()));
        return ok();
    }

    JSONObject dynamicAdd(Req q) {
        JSONArray imgs = new JSONArray(), videos = new JSONArray();
        for (StubServer.Part f : q.files) ("mp4".equals(f.name) ? videos : imgs).add(st.store(f.filename, f.data));
        JSONObject d = new JSONObject(true).fluentPut("id", String.valueOf(st.nextFile++)).fluentPut("uid", q.me.id).fluentPut("content", q.s("content"))
                .fluentPut("txtLocation", q.s("txtLocation")).fluentPut("product", q.me.p.getString("product"))
                .fluentPut("imageUrls", imgs).fluentPut("videoUrls", videos).fluentPut("time", now());
        st.dynamics.add(d);
        return ok().fluentPut("dynamic", d);
    }

    JSONObject dynamicList(Req q) {
        List<JSONObject> mine = st.dynamics.stream().filter(d -> d.getString("uid").equals(q.me.id)).collect(Collectors.toList());
        java.util.Collections.reverse(mine);
        JSONArray list = new JSONArray();
        for (JSONObject d : page(mine, q.i("pageNum", 1))) list.add(new JSONObject(true).fluentPutAll(d).fluentPut("userBean", st.json(q.me, q.me, false)));
        return listReply(q, mine.size()).fluentPut("list", list);
    }

    JSONObject dynamicDelete(Req q) {
        String id = q.s("id") != null ? q.s("id") : q.s("dynamic_id");
        return st.dynamics.removeIf(d -> d.getString("id").equals(id) && d.getString("uid").equals(q.me.id)) ? ok() : fail("找不到這則動態");
    }

    // ---- gifts, messages, pay ----
    JSONObject myGifts(Req q) {
        JSONArray list = new JSONArray();
        st.gifts.getOrDefault(q.me.id, new LinkedHashMap<>()).forEach((gid, n) -> {
            JSONObject g = gift(gid);
            list.add(new JSONObject(true).fluentPut("giftid", gid).fluentPut("gifCounts", String.valueOf(n)).fluentPut("giftimg", g.getString("img"))
                    .fluentPut("gifttitle", g.getString("title")).fluentPut("goodsvga", g.getString("goodsvga")));
        });
        return ok().fluentPut("list", list);
    }

    JSONObject gift(String id) {
        for (Object o : st.giftList) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    // Debits price x count diamonds and records the gift for the receiver; null when the balance is short.
    JSONObject charge(Store.U from, Store.U to, JSONObject g, int count) {
        int cost = Integer.parseInt(g.getString("price")) * count;
        if (from.points < cost) return null;
        from.points -= cost;
        st.gifts.computeIfAbsent(to.id, x -> new LinkedHashMap<>()).merge(g.getString("id"), count, Integer::sum);
        st.pushBalance(from, false);
        return ok().fluentPut("points", String.valueOf(from.points));
    }

    // Permission for every chat message: customer service always; greetings (19) for all; gifts (15) cost diamonds;
    // other types need VIP days or a female sender, else the purchase prompt {"isSucceed":"0","msg":"1"}.
    JSONObject sendMsg(Req q) {
        String toId = q.s("to_uid");
        Store.U to = toId == null ? null : st.users.get(toId);
        if (to == null || to == q.me) return fail("用戶不存在");
        int type = q.i("type", 1);
        if (type == 15) {
            JSONObject g = gift(q.s("giftid"));
            if (g == null) return fail("禮物不存在");
            JSONObject r = charge(q.me, to, g, Math.max(1, q.i("giftcount", 1)));
            return r != null ? r : fail("1").fluentPut("points", String.valueOf(q.me.points));
        }
        JSONObject r = ok().fluentPut("points", String.valueOf(q.me.points));
        if (type == 19) {
            st.greetings.add(q.me.id + ">" + to.id);
            return r.fluentPut("msg", q.s("text") == null ? "Hi!" : q.s("text"));
        }
        if (to.id.equals(Store.KEFU) || Store.dayNum(q.me) > 0 || "1".equals(q.me.gender)) return r;
        return fail("1");
    }

    JSONObject sendGift(Req q) {
        Store.U to = q.s("touid") == null ? null : st.users.get(q.s("touid"));
        JSONObject g = gift(q.s("typeid"));
        if (to == null || g == null) return fail("用戶或禮物不存在");
        JSONObject r = charge(q.me, to, g, 1);
        return r != null ? r : fail("鑽石不足，請先儲值").fluentPut("points", String.valueOf(q.me.points));
    }

    // Credits the product once per purchase token (or order id): VIP days or diamonds, times the quantity.
    JSONObject pay(Req q) {
        int[] prod = q.s("productId") == null ? null : Store.PRODUCTS.get(q.s("productId"));
        String key = q.s("purchaseToken") != null ? q.s("purchaseToken") : q.s("translateId");
        if (prod == null || key == null) return fail("無效的購買");
        if (st.payments.add(key)) {
            int n = prod[1] * Math.max(1, q.i("quantity", 1));
            if (prod[0] == 1) q.me.vipUntil = Math.max(now(), q.me.vipUntil) + n * Store.DAY;
            else q.me.points += n;
            st.pushBalance(q.me, prod[0] == 1);
        }
        return ok().fluentPut("points", String.valueOf(q.me.points)).fluentPut("dayNum", String.valueOf(Store.dayNum(q.me)));
    }
}
