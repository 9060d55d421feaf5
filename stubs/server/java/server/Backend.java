// Stand-in for the app's backend: in-memory state (seeded from data.json) and one answer per BookApiService endpoint.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Envelope: {"code": 10000, "message": "...", "result": ...} (10000 = success, as ResultChecker.isSuccess and the
 * 10000 checks of HistoryActivity / InviteDialog read it). The /app/comment/* family answers code 200 (what
 * MoreCommentActivity checks). Books lists (Books bean) carry "rows" instead of "result"; the search answer also
 * carries top-level "is_hit" and "hit_books". Failures: 10001 with a message; 10003 when a user is needed and the
 * token is missing or unknown; unknown paths answer HTTP 404 with code 10404.
 */
final class Backend {
    static final int OK = 10000, FAIL = 10001, NO_LOGIN = 10003, UNKNOWN = 10404, APP_OK = 200;
    private static final Gson GSON = new Gson();

    final JsonObject data;
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, String> smsSent = new HashMap<>();
    final List<byte[][]> uploads = new ArrayList<>();
    final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();

    static final class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    Backend(JsonObject seed) {
        data = seed;
        for (JsonObject u : objs(arr(data, "users"))) if (u.has("token")) tokens.put(s(u, "token"), u);
        routes();
    }

    JsonObject answer(Req r) {
        Function<Req, JsonObject> h = routes.get(r.path);
        if (h == null && r.path.startsWith("/cheating_log/")) {
            return env(OK, "accepted"); // the log endpoint: accepted, nothing kept
        }
        if (h == null) {
            JsonObject e = env(UNKNOWN, "unknown endpoint " + r.method + " " + r.path);
            e.addProperty("http_status", 404);
            return e;
        }
        try {
            return h.apply(r);
        } catch (Refuse e) {
            return env(e.code, e.getMessage());
        } catch (RuntimeException e) {
            return env(FAIL, "bad request: " + e.getMessage());
        }
    }

    byte[][] upload(String id) {
        try {
            int i = Integer.parseInt(id.replaceAll("\\..*", ""));
            return i >= 0 && i < uploads.size() ? uploads.get(i) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ routes

    private void on(Function<Req, JsonObject> h, String... paths) {
        for (String p : paths) routes.put(p, h);
    }

    private void routes() {
        // --- sign-in stand-in, config
        on(this::login, "/public/login");                                    // device login / phone + code login
        on(r -> { // /public/postSms: "sends" the fixed code of data.json to the account
            String account = need(r.p("account"), "account is empty");
            smsSent.put(account, s(data, "sms_code"));
            return env(OK, "code sent");
        }, "/public/postSms");
        on(r -> { tokens.remove(r.token()); return env(OK, "logged out"); }, "/public/logout");
        on(r -> env(OK, "ok"), "/user/remove_binding");
        on(this::sysInit, "/public/sys_init");
        on(r -> ok(data.get("static_config")), "/static/getConfig");          // ad switch off
        on(r -> ok(obj("is_update", 0, "version_code", r.i("version_code", 0), "url", "", "content", "")), // never newer
                "/upgrade/getVersion");

        // --- user
        on(r -> ok(userInfo(me(r))), "/user/info");
        on(this::updateUser, "/user/updateuser");
        on(this::uploadHead, "/upload/upheadimg");
        on(this::mine, "/user/user_space");
        on(r -> ok(obj("k_coin", n(me(r), "k_coin"), "book_balance", n(me(r), "book_balance"))), "/user/coin_info");
        on(r -> paged(filter(reversed(arr(me(r), "wallet")), o -> r.p("user_type") == null || !o.has("user_type")
                || s(o, "user_type").equals(r.p("user_type"))), r.i("page_index", 1), 20), "/user/bankroll_history");
        on(r -> ok(listPage(arr(me(r), "pay_orders"), r.i("page_index", 1), r.i("page_num", 20))), "/pay/order_list");
        on(r -> ok(listPage(arr(me(r), "consume_orders"), r.i("page_index", 1), r.i("page_num", 20))), "/consume/order_list");
        on(r -> ok(listPage(filter(arr(me(r), "coupons"), c -> r.p("status") == null
                || s(c, "status").equals(r.p("status"))), r.i("page_index", 1), r.i("page_num", 20))), "/recharge/coupons_list");
        on(r -> ok(obj("total_number", filter(arr(me(r), "coupons"), c -> n(c, "status") == 1).size())), // unused ones
                "/recharge/user_coupons_number");
        on(r -> { // /recharge/new_uoupons_info
            int id = r.i("coupons_id", -1);
            for (JsonObject c : objs(arr(me(r), "coupons"))) if (n(c, "id") == id) return ok(c);
            throw new Refuse(FAIL, "no such coupon");
        }, "/recharge/new_uoupons_info");
        on(this::myChannels, "/user/my_channel");
        on(this::editChannel, "/user/edit_channel");
        on(this::inviteInfo, "/invite/info");
        on(this::addInvite, "/invite/add");
        on(this::redeem, "/redeem/c_code");
        on(this::giveFeedback, "/user/giveFeedback");
        on(r -> paged(reversed(arr(me(r), "feedback")), r.i("page", 1), r.i("pageSize", 10)), "/user/giveFeedbackList");

        // --- pay / recharge / buy: nothing completes, nothing is granted
        on(r -> ok(filter(arr(data, "products"), p -> s(p, "type").equals(r.p("type")))), "/recharge/product_list");
        on(r -> ok(arr(data, "pay_types")), "/recharge/type_list");
        on(r -> { throw new Refuse(FAIL, "payment is not available: unpaid"); }, "/pay/buy", "/book/buy");
        on(r -> { me(r).addProperty("auto_buy", r.p("buy_chapter_status")); return env(OK, "saved"); }, "/book/buy_status");
        // rewards: none
        on(r -> { throw new Refuse(FAIL, "no reward available"); }, "/user/share_coin", "/book/read_reward");
        on(this::activityGift, "/activity/get_gift");

        // --- shelf
        on(r -> { shelfAdd(me(r), r.i("book_id", -1), 0); return env(OK, "added to shelf"); }, "/user/addShelf");
        on(r -> { JsonObject u = me(r); for (int id : ids(r.p("bookids"))) shelfDel(u, id); return env(OK, "removed from shelf"); },
                "/user/delShelf");
        on(this::submitShelf, "/app/read/bookshelf");
        on(this::submitUserShelf, "/app/read/userBookshelf");

        // --- read history
        on(r -> { historyDel(me(r), r.p("param", "book_id")); return env(OK, "deleted"); }, "/book/delreadrecord");
        on(r -> ok(obj("list", listPage(historyBooks(me(r)), r.i("pn", 1), r.i("num", 20)))), "/book/getreadrecord");
        on(r -> { // /book/addreadrecord (bid, chapterid): the book's one entry goes first, with that chapter, read now
            JsonObject u = me(r), ch = chapterOut(book(r.i("bid", -1)), r.i("chapterid", 1));
            historyDel(u, s(ch, "book_id"));
            JsonArray h = array(List.of(obj("book_id", n(ch, "book_id"), "chapter_id", n(ch, "chapter_id"),
                    "chapter_name", s(ch, "chapter_name"), "read_time", now())));
            h.addAll(arr(u, "history"));
            u.add("history", h);
            return env(OK, "recorded");
        }, "/book/addreadrecord");

        // --- books: city, lists, ranks, categories, search, detail
        on(this::bookCity, "/book/appbookcity");
        on(this::swapBatch, "/book/types_change");
        on(r -> ok(array(List.of(obj("type", 1, "module_name", "", "block", // the shelf's top banner book(s)
                obj("type_id", 0, "book_list", out(byIds(arr(data, "shelf_banner")))))))), "/book/appbookshelfbanner");
        on(r -> ok(pick(arr(data, "banners"), "type", r.p("type"))), "/banner/index");
        on(r -> { // /book/lamp: marquee lines, each pointing at a book
            JsonArray a = new JsonArray();
            for (JsonObject l : objs(pick(arr(data, "lamp"), "type", r.p("type")))) a.add(with(l.deepCopy(), "book_name", s(book(n(l, "book_id")), "book_name")));
            return ok(a);
        }, "/book/lamp");
        on(r -> { // /book/appbookcityrankcategory (channel_id): the ranks, then the categories of the channel's readers
            JsonObject ch = first(arr(data, "channels"), c -> n(c, "channel_id") == r.i("channel_id", 0));
            if (ch == null) throw new Refuse(FAIL, "no such channel");
            JsonArray a = arr(data, "ranks").deepCopy();
            a.addAll(categories(n(ch, "sex")));
            return ok(a);
        }, "/book/appbookcityrankcategory");
        on(r -> ok(categories(r.i("gender", -1))), "/book/getappcategory");
        on(r -> ok(obj("block", obj("type_id", r.i("type_id", 0), "book_list", // a rank (or category) by sex, paged
                out(listPage(rankBooks(r.i("type_id", 0), r.i("sex", -1)), r.i("page", 1), r.i("pagesize", 20)))))),
                "/book/searchappbookcityrank");
        on(r -> typeList(r.i("type_id", 0), rankBooks(r.i("type_id", 0), -1), r.i("pn", 1), 20), "/book/types");
        on(r -> ok(obj("male", categoriesWithBooks(1), "female", categoriesWithBooks(0))), "/book/types_yunpeng_ios");
        on(this::search, "/book/appsearch");
        on(this::suggest, "/search/suggest");
        on(r -> ok(out(listPage(filter(books(), b -> n(b, "pay_type") == 0), r.i("pn", 1), r.i("count", 10)))), "/book/limit_free_list");
        on(r -> { // /user/maybeLike: the next picks among the books not on the shelf (most read first), one batch a call
            JsonObject u = user(r), picks = u == null ? data : u;
            int pn = n(picks, "maybe_like_pn");
            picks.addProperty("maybe_like_pn", pn + 1);
            return ok(out(batch(filter(rankBooks(201, -1), b -> u == null || !onShelf(u, n(b, "book_id"))), pn, 3)));
        }, "/user/maybeLike");
        on(r -> ok(bookOut(book(r.i("bid", -1)), user(r))), "/book/getappbookinfodbapp");

        // --- catalog and chapter text
        on(r -> ok(catalog(book(r.i("nid", -1)))), "/chapter/all");
        on(r -> ok(chapterOut(book(r.i("book_id", -1)), r.i("chapter_id", 1))), "/book/getchapterinfo");
        on(this::cacheInfo, "/chapterefs/cache_info");
        on(this::contentCache, "/chapterefs/content_cache");

        // --- comments (book comments and the /app/comment family, one store)
        on(r -> addComment(me(r), r.i("book_id", -1), r.p("content")), "/book/doComment");
        on(this::replyPage, "/book/getbookcommitchildlist");
        on(r -> reply(me(r), r.i("to_id", -1), r.p("content")), "/book/addbookcommitreply");
        on(r -> like(me(r), r.i("id", -1), true), "/book/addbooklike");
        on(r -> like(me(r), r.i("id", -1), false), "/book/delbooklike");
        on(this::hotComments, "/app/comment/hotCommnet");
        on(this::newComments, "/app/comment/newsCommnet");
        on(r -> { // /topic/doComment
            arr(data, "topic_comments").add(obj("topic_id", r.i("topic_id", 0), "uid", n(me(r), "uid"),
                    "content", need(r.p("content"), "content is empty"), "create_time", stamp()));
            return env(OK, "comment posted");
        }, "/topic/doComment");
    }

    // ------------------------------------------------------------------ sign-in and user

    /** /public/login: account (phone) + code gives the phone user; otherwise the device's user ("default": no caller sends a device id). */
    private JsonObject login(Req r) {
        String phone = r.p("account");
        JsonObject u;
        boolean created = false;
        if (phone != null) {
            checkCode(phone, r.p("code"));
            u = first(arr(data, "users"), o -> phone.equals(s(o, "tel")));
            if (u == null) {
                u = with(with(with(newUser(null), "tel", phone), "is_device", 0), "platform_type", 4); // 4: phone account
                created = true;
            }
        } else {
            u = first(arr(data, "users"), o -> "default".equals(s(o, "dev_id")) && n(o, "is_device") == 1);
            if (u == null) {
                u = newUser("default");
                created = true;
            }
        }
        return ok(loginBean(u, newToken(u), created));
    }

    private void checkCode(String phone, String code) {
        String sent = smsSent.get(phone);
        if (sent == null) throw new Refuse(FAIL, "request a code first");
        if (!sent.equals(code)) throw new Refuse(FAIL, "wrong code");
    }

    private JsonObject newUser(String devId) {
        int uid = nextId();
        JsonObject u = obj("uid", uid, "dev_id", devId, "is_device", 1, "platform_type", 0, "tel", "",
                "nickname", "Reader " + uid, "avatar", "{base}img/avatar/" + uid + ".png", "sex", 1, "birthday", "",
                "user_number", String.valueOf(uid), "invite_code", "INV" + uid, "rmd_code", "",
                "my_channel", arr(data, "default_channels").deepCopy());
        arr(data, "users").add(u);
        return u;
    }

    private String newToken(JsonObject u) {
        String t = "t" + n(u, "uid") + "-" + UUID.randomUUID().toString().substring(0, 8);
        tokens.put(t, u);
        return t;
    }

    private JsonObject loginBean(JsonObject u, String token, boolean created) {
        return obj("token", token, "uid", n(u, "uid"), "is_device", n(u, "is_device"), "platform_type", n(u, "platform_type"),
                "is_register", created ? 1 : 0, "nickname", s(u, "nickname"), "tel", s(u, "tel"));
    }

    /** /public/sys_init: login and user info for a known token, hot words, switches and menus. */
    private JsonObject sysInit(Req r) {
        JsonObject u = user(r), res = data.getAsJsonObject("sys").deepCopy();
        if (u != null) {
            res.add("login_info", loginBean(u, r.token(), false));
            res.add("user_info", userInfo(u));
            res.add("readtime_info", readTimeInfo(u));
        }
        JsonArray hot = new JsonArray();
        for (JsonElement w : arr(data, "suggestions")) hot.add(word(w.getAsString(), 0, ""));
        res.add("hot_info", hot);
        return ok(res);
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject o = obj("is_vip", 0, "vip_effective_time", 0); // VIP as data.json gives it (nothing here grants it)
        for (String k : new String[]{"uid", "nickname", "avatar", "sex", "birthday", "user_number", "rmd_code", "tel", "invite_code",
                "is_vip", "vip_effective_time"}) {
            if (u.has(k)) o.add(k, u.get(k));
        }
        return o;
    }

    /** /user/updateuser: nickname, sex (0/1), birthday, avatar; only the fields sent change. */
    private JsonObject updateUser(Req r) {
        JsonObject u = me(r);
        String nick = r.form.containsKey("nickname") ? r.p("nickname") : "";
        if (nick == null) throw new Refuse(FAIL, "nickname is empty");
        if (!nick.isEmpty()) u.addProperty("nickname", nick);
        if (r.p("sex") != null) {
            int sex = r.i("sex", -1);
            if (sex != 0 && sex != 1) throw new Refuse(FAIL, "sex must be 0 or 1");
            u.addProperty("sex", sex);
        }
        if (r.p("birthday") != null) u.addProperty("birthday", r.p("birthday"));
        if (r.p("avatar") != null) u.addProperty("avatar", r.p("avatar"));
        return ok(userInfo(u));
    }

    /** /upload/upheadimg (multipart): keeps the image and answers its URL as filepath. */
    private JsonObject uploadHead(Req r) {
        JsonObject u = me(r);
        if (r.files.isEmpty()) throw new Refuse(FAIL, "no file");
        String name = r.files.keySet().iterator().next();
        uploads.add(new byte[][]{r.files.get(name), r.fileTypes.get(name).getBytes(StandardCharsets.UTF_8)});
        return ok(with(userInfo(u), "filepath", "{base}upload/file/" + (uploads.size() - 1)));
    }

    /** /user/user_space: points, coins, invites, read time, VIP. */
    private JsonObject mine(Req r) {
        JsonObject u = me(r), inv = data.getAsJsonObject("invite"), info = userInfo(u);
        return ok(obj("read_time", n(readTimeInfo(u), "read_time"), "k_coin", n(u, "k_coin"), "book_balance", n(u, "book_balance"),
                "invite_desc", arr(inv, "describe").get(0), "invite_max_number", n(inv, "invite_max_number"),
                "user_invite_number", n(u, "invite_people_num"), "new_user_cashout", 0, "is_vip", info.get("is_vip"),
                "vip_effective_time", info.get("vip_effective_time")));
    }

    private JsonObject readTimeInfo(JsonObject u) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        if (!today.equals(s(u, "read_day"))) {
            u.addProperty("read_day", today);
            u.addProperty("read_today", 0);
        }
        return obj("read_time", n(u, "read_today"), "today_time", n(u, "read_today"), "day", today);
    }

    /** /user/my_channel: the user's channels (the default set for a guest) and the others to add. */
    private JsonObject myChannels(Req r) {
        JsonObject u = user(r);
        JsonArray mine = u != null && u.has("my_channel") ? arr(u, "my_channel") : arr(data, "default_channels");
        return ok(obj("my_channel", byIds(mine, arr(data, "channels"), "channel_id"),
                "default_channel", array(filter(arr(data, "channels"), c -> !has(mine, n(c, "channel_id"))))));
    }

    /** /user/edit_channel: my_channel_ids arrives as the list's text, e.g. "[3, 1, 7]". */
    private JsonObject editChannel(Req r) {
        JsonObject u = me(r);
        JsonArray a = new JsonArray();
        for (int id : ids(r.p("my_channel_ids"))) {
            if (first(arr(data, "channels"), c -> n(c, "channel_id") == id) == null) throw new Refuse(FAIL, "unknown channel " + id);
            if (!has(a, id)) a.add(id);
        }
        u.add("my_channel", a);
        return env(OK, "channels saved");
    }

    /** /invite/info */
    private JsonObject inviteInfo(Req r) {
        JsonObject u = me(r), inv = data.getAsJsonObject("invite");
        String code = s(u, "invite_code"), url = "{base}page/invite?code=" + code;
        JsonArray describe = new JsonArray();
        for (JsonElement d : arr(inv, "describe")) describe.add(obj("describe", d));
        return ok(obj("invite_info", obj("invite_code", code, "share_url", url, "qrcode_url", "{base}img/qrcode/" + code + ".png",
                        "playbill_url", "{base}img/playbill/" + code + ".png", "invite_people_num", n(u, "invite_people_num"),
                        "invite_vip_num", n(u, "invite_vip_num")),
                "invite_describe", describe,
                "share_info", obj("title", s(inv, "share_title"), "describe", s(inv, "share_describe"), "url", url)));
    }

    /** /invite/add: another user's invite code, once per user. */
    private JsonObject addInvite(Req r) {
        JsonObject u = me(r);
        String code = need(r.p("invite_code"), "invite code is empty").trim();
        if (!s(u, "rmd_code").isEmpty()) throw new Refuse(FAIL, "an invite code was already entered");
        JsonObject inviter = first(arr(data, "users"), o -> code.equalsIgnoreCase(s(o, "invite_code")));
        if (inviter == null) throw new Refuse(FAIL, "unknown invite code");
        if (inviter == u) throw new Refuse(FAIL, "that is your own invite code");
        u.addProperty("rmd_code", s(inviter, "invite_code"));
        inviter.addProperty("invite_people_num", n(inviter, "invite_people_num") + 1);
        return env(OK, "invite code accepted", obj("rmd_code", s(inviter, "invite_code")));
    }

    /** /redeem/c_code: a known gift code grants its points once per user. */
    private JsonObject redeem(Req r) {
        JsonObject u = me(r);
        String code = need(r.p("t_code"), "gift code is empty").trim();
        JsonObject gift = first(arr(data, "gift_codes"), g -> code.equalsIgnoreCase(s(g, "code")));
        if (gift == null) throw new Refuse(FAIL, "unknown gift code");
        JsonArray used = arr(u, "redeemed");
        for (JsonElement e : used) if (e.getAsString().equalsIgnoreCase(code)) throw new Refuse(FAIL, "gift code already redeemed");
        used.add(s(gift, "code"));
        int coin = n(gift, "coin");
        u.addProperty("k_coin", n(u, "k_coin") + coin);
        arr(u, "wallet").add(obj("title", "Gift code " + s(gift, "code"), "created_at", now(), "k_coin", coin, "user_type", 1));
        return env(OK, "redeemed", obj("coin", coin));
    }

    /** /activity/get_gift: the activity's gift of data.json, its coins granted to the user. */
    private JsonObject activityGift(Req r) {
        JsonObject u = me(r);
        int id = r.i("activity_id", -1);
        JsonObject gift = first(arr(data, "activity_gifts"), g -> n(g, "activity_id") == id);
        if (gift == null) throw new Refuse(FAIL, "no gift in this activity");
        int coin = n(gift, "coin");
        u.addProperty("k_coin", n(u, "k_coin") + coin);
        arr(u, "wallet").add(obj("title", "Activity gift " + id, "created_at", now(), "k_coin", coin, "user_type", 1));
        return ok(obj("coin", coin));
    }

    /** /user/giveFeedback, /public/insertuserfeedback, /app/read/feedback: content, contact, images, book and chapter ids (guest allowed). */
    private JsonObject giveFeedback(Req r) {
        JsonObject u = user(r);
        (u == null ? arr(data, "guest_feedback") : arr(u, "feedback")).add(obj("id", nextId(),
                "content", need(r.p("content"), "content is empty"), "contact", r.p("contact") == null ? "" : r.p("contact"),
                "images", r.p("images") == null ? "[]" : r.p("images"), "novels_id", r.i("novels_id", 0), "chapters_id", r.i("chapters_id", 0),
                "create_at", now(), "reply", "", "reply_at", 0, "user_avatar", u == null ? "" : s(u, "avatar"),
                "service_avatar", "{base}img/avatar/service.png"));
        return env(OK, "feedback received");
    }

    // ------------------------------------------------------------------ shelf and history

    private boolean onShelf(JsonObject u, int id) {
        return first(arr(u, "shelf"), e -> n(e, "book_id") == id) != null;
    }

    private void shelfAdd(JsonObject u, int id, long readTime) {
        book(id);
        if (onShelf(u, id)) return;
        arr(u, "shelf").add(obj("book_id", id, "read_time", readTime > 0 ? readTime : now()));
    }

    private void shelfDel(JsonObject u, int id) {
        JsonArray s = arr(u, "shelf");
        for (int i = s.size() - 1; i >= 0; i--) if (n(s.get(i).getAsJsonObject(), "book_id") == id) s.remove(i);
    }

    private JsonArray shelfBooks(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject e : objs(arr(u, "shelf"))) {
            a.add(with(bookOut(book(n(e, "book_id")), u), "read_time", e.get("read_time")));
        }
        return a;
    }

    /** /app/read/bookshelf: body {data: {dev_id, book: [{book_id, read_time}]}}; answers the shelf as rows. */
    private JsonObject submitShelf(Req r) {
        JsonObject d = r.body().has("data") ? r.body().getAsJsonObject("data") : r.body();
        JsonObject u = user(r);
        if (u == null && d.has("dev_id")) u = first(arr(data, "users"), o -> s(d, "dev_id").equals(s(o, "dev_id")));
        if (u == null) throw new Refuse(NO_LOGIN, "please log in");
        for (JsonObject b : objs(arr(d, "book"))) shelfAdd(u, n(b, "book_id"), n(b, "read_time"));
        return rows(shelfBooks(u));
    }

    /** /app/read/userBookshelf: body {data: {post: [...], delete: [...]}}; answers the shelf as rows. */
    private JsonObject submitUserShelf(Req r) {
        JsonObject u = me(r);
        JsonObject d = r.body().has("data") ? r.body().getAsJsonObject("data") : r.body();
        for (JsonObject b : objs(arr(d, "post"))) shelfAdd(u, n(b, "book_id"), n(b, "read_time"));
        for (JsonObject b : objs(arr(d, "delete"))) shelfDel(u, n(b, "book_id"));
        return rows(shelfBooks(u));
    }

    /** Deletes one book's history, or all of it for "all". */
    private void historyDel(JsonObject u, String bookId) {
        if (bookId == null) throw new Refuse(FAIL, "book_id is empty");
        JsonArray h = arr(u, "history");
        for (int i = h.size() - 1; i >= 0; i--) {
            if ("all".equals(bookId) || s(h.get(i).getAsJsonObject(), "book_id").equals(bookId)) h.remove(i);
        }
    }

    private JsonArray historyBooks(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject e : objs(arr(u, "history"))) {
            JsonObject b = bookOut(book(n(e, "book_id")), u);
            for (String k : new String[]{"chapter_id", "chapter_name", "read_time"}) b.add(k, e.get(k));
            a.add(b);
        }
        return a;
    }

    // ------------------------------------------------------------------ books

    private List<JsonObject> books() {
        return objs(arr(data, "books"));
    }

    private JsonObject book(int id) {
        JsonObject b = first(arr(data, "books"), o -> n(o, "book_id") == id);
        if (b == null) throw new Refuse(FAIL, "no such book " + id);
        return b;
    }

    /** A book as answered: without its text, with chapter count, last chapter and (none) bought chapters. */
    private JsonObject bookOut(JsonObject b, JsonObject u) {
        JsonObject o = b.deepCopy();
        JsonArray chapters = (JsonArray) o.remove("chapters");
        with(o, "chapter_count", chapters.size());
        with(o, "chapter_new_name", s(chapters.get(chapters.size() - 1).getAsJsonObject(), "chapter_name"));
        with(o, "comment_count", filter(arr(data, "comments"), c -> n(c, "book_id") == n(b, "book_id")).size());
        with(o, "is_shelf", u != null && onShelf(u, n(b, "book_id")) ? 1 : 0);
        return with(o, "user_book_chapter_list", obj("chapter_sets", "", "asset_type", 0));
    }

    private JsonArray out(Iterable<?> books) {
        JsonArray a = new JsonArray();
        for (Object e : books) a.add(bookOut(e instanceof JsonObject ? (JsonObject) e : ((JsonElement) e).getAsJsonObject(), null));
        return a;
    }

    private JsonArray byIds(JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) a.add(book(id.getAsInt()));
        return a;
    }

    private static JsonArray byIds(JsonArray ids, JsonArray all, String key) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject o = first(all, e -> n(e, key) == id.getAsInt());
            if (o != null) a.add(o);
        }
        return a;
    }

    private List<JsonObject> others(int bookId) {
        return filter(rankBooks(201, -1), b -> n(b, "book_id") != bookId);
    }

    /** A rank's books of one sex (-1 = both), in the rank's order; a category id lists that category. */
    private List<JsonObject> rankBooks(int typeId, int sex) {
        JsonObject rank = first(arr(data, "ranks"), o -> n(o, "type_id") == typeId);
        if (rank == null && first(arr(data, "categories"), o -> n(o, "type_id") == typeId) != null) {
            return filter(books(), b -> n(b, "category_id") == typeId);
        }
        List<JsonObject> list = filter(books(), b -> sex != 0 && sex != 1 || n(b, "sex") == sex);
        String sort = rank == null ? "hot" : s(rank, "sort");
        Comparator<JsonObject> by = "new".equals(sort) ? Comparator.comparingInt(b -> n(b, "last_uptime"))
                : "comments".equals(sort) ? Comparator.comparingInt(b -> n(bookOut(b, null), "comment_count"))
                : Comparator.comparingInt(b -> n(b, "book_hot_num"));
        list.sort(by.reversed());
        return list;
    }

    private JsonArray categories(int sex) {
        return array(filter(arr(data, "categories"), c -> sex != 0 && sex != 1 || n(c, "sex") == sex));
    }

    private JsonArray categoriesWithBooks(int sex) {
        JsonArray a = new JsonArray();
        for (JsonElement e : categories(sex)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("book_list", out(filter(books(), b -> n(b, "category_id") == n(c, "type_id"))));
            a.add(c);
        }
        return a;
    }

    /** BookTypeResp: {statistics_id, book_list} of one page. */
    private JsonObject typeList(int typeId, List<JsonObject> list, int pn, int count) {
        return ok(obj("statistics_id", "type-" + typeId, "book_list", out(listPage(list, pn, count))));
    }

    /** /book/appbookcity (channel_id): the channel's blocks, each with its first batch of books. */
    private JsonObject bookCity(Req r) {
        JsonObject city = data.getAsJsonObject("city");
        String ch = r.p("channel_id");
        if (ch == null || !city.has(ch)) ch = city.keySet().iterator().next();
        JsonArray a = new JsonArray();
        for (JsonObject m : objs(city.getAsJsonArray(ch))) {
            JsonObject o = m.deepCopy();
            o.remove("book_ids");
            a.add(with(o, "block", obj("type_id", n(m, "type_id"), "expire_time", 0, "content", "",
                    "book_list", out(batch(objs(byIds(arr(m, "book_ids"))), 0, blockSize(n(m, "type")))))));
        }
        return ok(a);
    }

    private static int blockSize(int type) {
        return type == 2 || type == 5 || type == 6 ? 8 : 3;
    }

    /** /book/types_change (type_id, count, pn[, book_id]): batch pn of a block's books (batch 0 = first shown), wrapping. */
    private JsonObject swapBatch(Req r) {
        int typeId = r.i("type_id", 0), bookId = r.i("book_id", -1);
        List<JsonObject> list = null;
        for (Map.Entry<String, JsonElement> ch : data.getAsJsonObject("city").entrySet()) {
            JsonObject m = first(ch.getValue().getAsJsonArray(), o -> n(o, "type_id") == typeId);
            if (m != null) list = objs(byIds(arr(m, "book_ids")));
        }
        if (list == null) list = bookId > 0 ? others(bookId) : rankBooks(typeId, -1);
        int count = r.i("count", 6);
        return ok(out(batch(list, r.i("pn", 1), count > 0 ? count : 6)));
    }

    private static List<JsonObject> batch(List<JsonObject> list, int pn, int count) {
        List<JsonObject> a = new ArrayList<>();
        int n = Math.min(count, list.size());
        for (int i = 0; i < n; i++) a.add(list.get((pn * count + i) % list.size()));
        return a;
    }

    /** /book/appsearch (kw, cate_id2, pn, num): name or author contains. */
    private JsonObject search(Req r) {
        String kw = r.p("kw");
        int cate = r.i("cate_id2", 0);
        String k = kw == null ? "" : kw.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = filter(books(), b -> (cate <= 0 || n(b, "category_id") == cate)
                && (s(b, "book_name").toLowerCase(Locale.ROOT).contains(k) || s(b, "author_name").toLowerCase(Locale.ROOT).contains(k)));
        List<String> hits = new ArrayList<>();
        for (JsonObject b : found) if (!k.isEmpty() && s(b, "book_name").equalsIgnoreCase(k)) hits.add(s(b, "book_id"));
        JsonObject o = ok(obj("data", out(listPage(found, r.i("pn", 1), r.i("num", 20))), "total", found.size()));
        return with(with(o, "is_hit", hits.isEmpty() ? 0 : 1), "hit_books", String.join(",", hits));
    }

    /** /search/suggest (kw): matching books as words, then the matching seeded words; no kw = hot words. */
    private JsonObject suggest(Req r) {
        String k = r.p("kw") == null ? "" : r.p("kw").trim().toLowerCase(Locale.ROOT);
        JsonArray a = new JsonArray();
        if (!k.isEmpty()) {
            for (JsonObject b : books()) {
                if (s(b, "book_name").toLowerCase(Locale.ROOT).contains(k) || s(b, "author_name").toLowerCase(Locale.ROOT).contains(k)) {
                    a.add(word(s(b, "book_name"), n(b, "book_id"), s(b, "author_name")));
                }
            }
        }
        for (JsonElement w : arr(data, "suggestions")) if (w.getAsString().contains(k)) a.add(word(w.getAsString(), 0, ""));
        return ok(a);
    }

    private static JsonObject word(String name, int bookId, String author) {
        return obj("name", name, "book_id", bookId, "author_name", author);
    }

    // ------------------------------------------------------------------ catalog and chapters

    private JsonArray catalog(JsonObject b) {
        JsonArray a = new JsonArray();
        JsonArray chapters = arr(b, "chapters");
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject ch = chapters.get(i).getAsJsonObject();
            a.add(obj("_id", i + 1, "chapter_id", i + 1, "book_id", n(b, "book_id"), "chapter_name", s(ch, "chapter_name"),
                    "chapter_level", paid(ch) ? 1 : 2, "pay_status", paid(ch) ? 1 : 0)); // chapter_level 2 = free
        }
        return a;
    }

    /** A chapter of pay_type 2 must be bought, and nothing is bought here. */
    private static boolean paid(JsonObject chapter) {
        return n(chapter, "pay_type") == 2;
    }

    /** The chapters from [from] (1-based) to the end, their number, price and VIP price (sys_conf's discount, 0 = none). */
    private JsonObject cacheOption(JsonObject b, int from, int type, String title) {
        JsonArray chapters = arr(b, "chapters");
        int price = 0, discount = n(data.getAsJsonObject("sys").getAsJsonObject("sys_conf"), "vip_book_discount");
        for (int i = Math.max(1, from); i <= chapters.size(); i++) {
            JsonObject ch = chapters.get(i - 1).getAsJsonObject();
            if (paid(ch)) price += n(ch, "price");
        }
        return obj("type", type, "chapter_number", chapters.size() - Math.max(1, from) + 1, "price", price,
                "order_price", discount > 0 ? price * discount / 10 : price, "status", 1, "rel_name", title, "title", title);
    }

    private JsonObject chapterOut(JsonObject b, int c) {
        JsonArray chapters = arr(b, "chapters");
        if (c < 1 || c > chapters.size()) throw new Refuse(FAIL, "no such chapter " + c);
        JsonObject ch = chapters.get(c - 1).getAsJsonObject();
        List<String> paras = new ArrayList<>();
        for (JsonElement p : arr(ch, "paragraphs")) paras.add(p.getAsString());
        // a paid chapter is not bought: no text, pay_status 1
        return obj("book_id", n(b, "book_id"), "book_name", s(b, "book_name"), "chapter_id", c, "chapter_name",
                s(ch, "chapter_name"), "content", paid(ch) ? "" : String.join("\n", paras), "pay_type", n(ch, "pay_type"),
                "pay_status", paid(ch) ? 1 : 0, "chapter_level", paid(ch) ? 1 : 2,
                "prev_chapter_id", c - 1, "next_chapter_id", c < chapters.size() ? c + 1 : 0, "chapter_count", chapters.size());
    }

    /** A book's archive for the whole-book download (tar.gz): list.txt (its catalog) and n.txt per readable chapter. */
    byte[] archive(int bookId) throws IOException {
        JsonObject b = book(bookId);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(out))) {
            archiveEntry(tar, "list.txt", GSON.toJson(catalog(b)));
            for (int c = 1; c <= arr(b, "chapters").size(); c++) {
                JsonObject ch = chapterOut(b, c);
                if (n(ch, "pay_status") == 0) archiveEntry(tar, c + ".txt", s(ch, "content"));
            }
        }
        return out.toByteArray();
    }

    private static void archiveEntry(TarArchiveOutputStream tar, String name, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        TarArchiveEntry e = new TarArchiveEntry(name);
        e.setSize(bytes.length);
        tar.putArchiveEntry(e);
        tar.write(bytes);
        tar.closeArchiveEntry();
    }

    /** /chapterefs/cache_info (book_id, chapter_id): the user's VIP and coin balance; the whole book and the chapters from chapter_id, priced. */
    private JsonObject cacheInfo(Req r) {
        JsonObject u = user(r), b = book(r.i("book_id", -1)), vip = userInfo(u == null ? new JsonObject() : u);
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(vip.get("vip_effective_time").getAsLong() * 1000));
        return ok(obj("vip_info", obj("is_vip", vip.get("is_vip"), "vip_expire_time", n(vip, "is_vip") == 1 ? until : ""),
                "read_time_info", new JsonArray(),
                "cache_rel_list", array(List.of(cacheOption(b, 1, 2, "Whole book"),
                        cacheOption(b, r.i("chapter_id", 1), 1, "Following chapters"))),
                "user_book_balance", u == null ? 0 : n(u, "book_balance")));
    }

    /** /chapterefs/content_cache (book_id, chapter_start_id, count, type 1 = count chapters, 2 = to the end). */
    private JsonObject contentCache(Req r) {
        JsonObject b = book(r.i("book_id", -1));
        int total = arr(b, "chapters").size(), start = Math.max(1, r.i("chapter_start_id", 1));
        int end = r.i("type", 1) == 2 ? total : Math.min(total, start + Math.max(1, r.i("count", 1)) - 1);
        JsonArray list = new JsonArray();
        for (int c = start; c <= end; c++) list.add(chapterOut(b, c));
        return ok(obj("book_id", n(b, "book_id"), "list", list, "is_finish", end >= total ? 1 : 0));
    }

    // ------------------------------------------------------------------ comments

    /** A top comment or a reply by id (ids are shared by both). */
    private JsonObject findComment(int id) {
        for (JsonObject c : objs(arr(data, "comments"))) {
            if (n(c, "id") == id) return c;
            for (JsonObject rp : objs(arr(c, "replies"))) if (n(rp, "id") == id) return rp;
        }
        throw new Refuse(FAIL, "no such comment " + id);
    }

    private JsonObject thread(int id) {
        for (JsonObject c : objs(arr(data, "comments"))) {
            if (n(c, "id") == id || first(arr(c, "replies"), rp -> n(rp, "id") == id) != null) return c;
        }
        throw new Refuse(FAIL, "no such comment " + id);
    }

    private JsonObject commentOut(JsonObject c, JsonObject u) {
        JsonObject o = c.deepCopy();
        JsonArray likes = (JsonArray) o.remove("likes");
        JsonArray replies = (JsonArray) o.remove("replies");
        boolean liked = u != null && has(likes, n(u, "uid"));
        with(with(with(o, "cid", n(c, "id")), "thumb_up", likes.size()), "has_thumb_up", liked);
        with(with(o, "agree_num", likes.size()), "is_agree", liked ? 1 : 0);
        if (replies != null) with(o, "reply_num", replies.size());
        if (!o.has("username")) with(o, "username", s(c, "nickname"));
        return o.has("nickname") ? o : with(o, "nickname", s(c, "username"));
    }

    private List<JsonObject> bookComments(int bookId) {
        List<JsonObject> list = filter(arr(data, "comments"), c -> n(c, "book_id") == bookId);
        list.sort(Comparator.comparingInt((JsonObject c) -> n(c, "id")).reversed());
        return list;
    }

    private JsonObject addComment(JsonObject u, int bookId, String content) {
        book(bookId);
        JsonObject c = obj("id", nextId(), "book_id", bookId, "uid", n(u, "uid"), "nickname", s(u, "nickname"),
                "avatar", s(u, "avatar"), "star", 5, "content", need(content, "content is empty"), "create_time", stamp(),
                "likes", new JsonArray(), "replies", new JsonArray());
        arr(data, "comments").add(c);
        return env(OK, "comment posted", commentOut(c, u));
    }

    /** A reply to a comment or to a reply (it joins that reply's thread). */
    private JsonObject reply(JsonObject u, int toId, String content) {
        JsonObject to = findComment(toId), t = thread(toId);
        JsonObject rp = obj("id", nextId(), "to_id", n(t, "id"), "book_id", n(t, "book_id"), "uid", n(u, "uid"),
                "username", s(u, "nickname"), "avatar", s(u, "avatar"),
                "reply_username", to.has("nickname") ? s(to, "nickname") : s(to, "username"),
                "content", need(content, "content is empty"), "create_time", stamp(), "likes", new JsonArray());
        arr(t, "replies").add(rp);
        return env(OK, "reply posted", commentOut(rp, u));
    }

    private JsonObject like(JsonObject u, int id, boolean on) {
        JsonArray likes = arr(findComment(id), "likes");
        int uid = n(u, "uid");
        if (on && !has(likes, uid)) likes.add(uid);
        if (!on) for (int i = likes.size() - 1; i >= 0; i--) if (likes.get(i).getAsInt() == uid) likes.remove(i);
        return env(OK, on ? "liked" : "like removed", commentOut(findComment(id), u));
    }

    /** /book/getbookcommitchildlist (commit_id, page, page_size): {comment, list, total, total_page}. */
    private JsonObject replyPage(Req r) {
        JsonObject u = user(r), c = thread(r.i("commit_id", -1));
        JsonArray all = new JsonArray();
        for (JsonObject rp : objs(arr(c, "replies"))) all.add(commentOut(rp, u));
        JsonObject o = paged(all, r.i("page", 1), r.i("page_size", 10));
        o.getAsJsonObject("result").add("comment", commentOut(c, u));
        return o;
    }

    /** /app/comment/hotCommnet (book_id): the three most liked, as rows. */
    private JsonObject hotComments(Req r) {
        JsonObject u = user(r);
        List<JsonObject> list = bookComments(r.i("book_id", -1));
        list.sort(Comparator.comparingInt((JsonObject c) -> arr(c, "likes").size()).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject c : list.subList(0, Math.min(3, list.size()))) a.add(commentOut(c, u));
        return with(env(APP_OK, "success"), "rows", a);
    }

    /** /app/comment/newsCommnet (book_id, cid): newest first, 10 older than cid (0 = from the newest), as rows. */
    private JsonObject newComments(Req r) {
        JsonObject u = user(r);
        int cid = r.i("cid", 0);
        JsonArray a = new JsonArray();
        for (JsonObject c : bookComments(r.i("book_id", -1))) if ((cid <= 0 || n(c, "id") < cid) && a.size() < 10) a.add(commentOut(c, u));
        return with(env(APP_OK, "success"), "rows", a);
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject env(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject env(int code, String message, Object result) {
        return with(env(code, message), "result", result);
    }

    static JsonObject ok(Object result) {
        return env(OK, "success", result);
    }

    /** The Books bean's shape: the list under "rows". */
    private static JsonObject rows(JsonArray books) {
        return with(env(OK, "success"), "rows", books);
    }

    /** An object of key/value pairs (null values are left out). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) with(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject with(JsonObject o, String key, Object value) {
        if (value != null) o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    /** {list, total, total_page} of one 1-based page. */
    private static JsonObject paged(List<JsonObject> all, int page, int size) {
        return ok(obj("list", listPage(all, page, size), "total", all.size(),
                "total_page", size <= 0 ? 1 : Math.max(1, (all.size() + size - 1) / size)));
    }

    private static JsonObject paged(JsonArray all, int page, int size) {
        return paged(objs(all), page, size);
    }

    private static JsonArray listPage(List<JsonObject> all, int page, int size) {
        JsonArray a = new JsonArray();
        int from = (Math.max(1, page) - 1) * Math.max(1, size);
        for (int i = from; i < Math.min(all.size(), from + Math.max(1, size)); i++) a.add(all.get(i));
        return a;
    }

    private static JsonArray listPage(JsonArray all, int page, int size) {
        return listPage(objs(all), page, size);
    }

    private JsonObject user(Req r) {
        String t = r.token();
        return t == null ? null : tokens.get(t);
    }

    /** The signed-in user; a guest (no or unknown token) is refused. */
    private JsonObject me(Req r) {
        JsonObject u = user(r);
        if (u == null) throw new Refuse(NO_LOGIN, "please log in");
        return u;
    }

    private int nextId() {
        int id = n(data, "next_id");
        data.addProperty("next_id", id + 1);
        return id;
    }

    private static String need(String v, String message) {
        if (v == null || v.trim().isEmpty()) throw new Refuse(FAIL, message);
        return v;
    }

    private static List<Integer> ids(String s) {
        List<Integer> a = new ArrayList<>();
        if (s == null) return a;
        Matcher m = Pattern.compile("\\d+").matcher(s);
        while (m.find()) a.add(Integer.parseInt(m.group()));
        return a;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int n(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static boolean has(JsonArray a, int v) {
        for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    private static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static List<JsonObject> filter(Iterable<?> a, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (Object e : a) {
            JsonObject o = e instanceof JsonObject ? (JsonObject) e : ((JsonElement) e).getAsJsonObject();
            if (p.test(o)) l.add(o);
        }
        return l;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject first(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> l = filter(a, p);
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonArray reversed(JsonArray a) {
        JsonArray r = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) r.add(a.get(i));
        return r;
    }

    /** The entries whose key equals the value (all of them when no value was sent). */
    private static JsonArray pick(JsonArray a, String key, String value) {
        return array(filter(a, o -> value == null || !o.has(key) || s(o, key).equals(value)));
    }
}
