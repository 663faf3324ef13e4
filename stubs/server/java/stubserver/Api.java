/*
 * Answers a client API in memory by dispatching each request on its m parameter to a handler that
 * reads or changes the shared Store, then wraps the result in a map with result, m, error_info and
 * data fields for JSON output. Each call records m in the store's call log and runs while holding
 * the Store's monitor, so handlers act on its collections one request at a time. The caller is
 * found by looking up the token parameter in the store's token map; methods that need a caller
 * return error code 6 when there is none. List handlers sort by numeric id, newest first, and page
 * with the size and p parameters, and picture names are turned into URLs under the base address
 * given to the constructor.
 */
package stubserver;

import static stubserver.Json.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The api_call.php methods: dispatch on m (and act), answer from the Store. */
final class Api {
    private static final List<String> PROFILE_KEYS = Arrays.asList("nickname", "signature", "city", "birthday",
            "height", "weight", "haunch", "occasion", "makeovers", "xiushi", "showsomething", "like_clothing",
            "waistline", "chest", "size", "like_style", "colour_of_skin", "dp_style", "like_brand", "effect", "over",
            "effect_interval");
    private static final Set<String> NEEDS_LOGIN = new HashSet<>(Arrays.asList("like_suit", "add_suit_comment",
            "suit_feedback", "dp_race", "dp_req", "dp_suit_re", "circle_notice_list", "circle_add_news",
            "circle_add_comment", "circle_add_like", "circle_del_news", "circle_del_comment", "messages", "friend",
            "add_friend"));

    private final Store s;
    private final String base;

    Api(Store store, String baseUrl) {
        this.s = store;
        this.base = baseUrl;
    }

    Map<String, Object> call(Params p) {
        String m = p.get("m", "");
        synchronized (s) {
            s.calls.add(m);
            Store.User me = viewer(p);
            if (me == null && (NEEDS_LOGIN.contains(m) || (m.equals("profile") && p.getInt("act", 0) == 3)))
                return fail(m, 6, "请先登录");
            switch (m) {
                case "login": return login(p);
                case "login_3rd": return loginThirdParty(p);
                case "logout": return logout(p, me);
                case "profile": return profile(p, me);
                case "waterfall": return waterfall(p, me);
                case "request_list": return ok(m, obj("requests", page(items(s.requests.values(), me, true), p)));
                case "request_list1":
                case "response_list": return requestsOf(m, p, me);
                case "suit_detail": return suitDetail(p, me);
                case "tag_list": return tagList(p, me);
                case "like_suit": return likeSuit(p, me);
                case "list_suit_comment": return listSuitComments(p);
                case "add_suit_comment": return addSuitComment(p, me);
                case "suit_feedback": return suitFeedback(p, me);
                case "dp_designers": return designers();
                case "dp_race": return race(p, me);
                case "dp_req": return addRequest(p, me);
                case "dp_suit_re": return addOwnSuit(p, me);
                case "circle_news_list": return circleList(m, p, me, newestFirst(s.posts.values(), x -> x.id));
                case "circle_notice_list": return circleNotices(p, me);
                case "circle_news_special": return circleSpecial(p, me);
                case "designer_news_list": return designerNews(p, me);
                case "circle_add_news": return addPost(p, me);
                case "circle_add_comment": return addCircleComment(p, me);
                case "circle_list_comments": return listCircleComments(p);
                case "circle_add_like": return likePost(p, me);
                case "circle_del_news": return deletePost(p, me);
                case "circle_del_comment": return deleteCircleComment(p, me);
                case "messages": return messages(p, me);
                case "friend": return friendList(me);
                case "add_friend": return addFriend(p, me);
                case "chat": return chat(p, me);
                case "device_token": return deviceToken(p, me);
                case "release_info": return releaseInfo(me);
                case "common_types": return ok(m, commonTypes());
                case "g_common_md5": return ok(m, obj("g_common_md5", Store.md5(Json.write(commonTypes()))));
                case "trans": return trans(p, me);
                case "user_behavior": return userBehavior(p);
                default: return fail(m, 1, "unknown method");
            }
        }
    }

    // ---- envelope ----

    private static Map<String, Object> ok(String m, Object data) {
        return obj("result", 1, "m", m, "error_info", 0, "data", data);
    }

    private static Map<String, Object> fail(String m, int code, Object data) {
        return obj("result", 0, "m", m, "error_info", code, "data", data);
    }

    private static Map<String, Object> done(String m, boolean success, String msg) {
        return ok(m, obj("success", success ? 1 : 0, "msg", msg));
    }

    private Store.User viewer(Params p) {
        String uid = s.tokens.get(p.get("token", ""));
        return uid == null ? null : s.users.get(uid);
    }

    private static <T> List<T> page(List<T> all, Params p) {
        int size = p.getInt("size", 30), pageNo = Math.max(1, p.getInt("p", 1));
        if (size < 0) return all;
        if (size == 0) size = 30;
        int from = Math.min(all.size(), (pageNo - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int num(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static <T> List<T> newestFirst(java.util.Collection<T> c, java.util.function.Function<T, String> id) {
        List<T> l = new ArrayList<>(c);
        l.sort(Comparator.comparingInt((T t) -> num(id.apply(t))).reversed());
        return l;
    }

    // ---- rendering ----

    private String pic(String name) {
        return name == null || name.isEmpty() ? "" : base + "/pic/normal/" + name;
    }

    Map<String, Object> userInfo(Store.User u, boolean self) {
        if (u == null) return obj();
        Map<String, Object> o = obj("uid", u.uid, "email", self ? u.email : "", "passpharse", "",
                "register_time", u.registerTime, "status", "1", "utype", u.utype, "avatar_url", pic(u.avatar));
        for (String k : PROFILE_KEYS) o.put(k, u.profile.getOrDefault(k, ""));
        int suits = 0, reqs = 0;
        for (Store.Suit x : s.suits.values()) if (x.stylistId.equals(u.uid)) suits++;
        for (Store.Request r : s.requests.values()) if (r.ownerId.equals(u.uid)) reqs++;
        o.putAll(obj("update_time", u.updateTime, "token", self ? u.token : "", "jid", jid(u), "server",
                s.prosody.domain, "passwd", self ? u.xmppPassword : "", "is_pro", u.isPro, "suits", "" + suits,
                "reqs", "" + reqs, "avag_amount", "0", "if_req", u.ifReq));
        return o;
    }

    private String jid(Store.User u) {
        return u.uid + "@" + s.prosody.domain;
    }

    private Map<String, Object> brief(Store.User u) {
        if (u == null) return obj("nickname", "", "avatar_url", "", "uid", "", "utype", "");
        return obj("nickname", u.nickname(), "avatar_url", pic(u.avatar), "uid", u.uid, "utype", u.utype);
    }

    private List<Store.Suit> suitsOf(Store.Request r) {
        List<Store.Suit> l = new ArrayList<>();
        for (Store.Suit x : s.suits.values()) if (x.reqId.equals(r.id)) l.add(x);
        return l;
    }

    private List<Object> items(java.util.Collection<Store.Request> rs, Store.User viewer, boolean sort) {
        List<Object> out = new ArrayList<>();
        for (Store.Request r : sort ? newestFirst(rs, r -> r.id) : new ArrayList<>(rs)) out.add(item(r, viewer));
        return out;
    }

    private Map<String, Object> item(Store.Request r, Store.User viewer) {
        Store.User owner = s.users.get(r.ownerId);
        List<Store.Suit> suits = suitsOf(r);
        List<Object> suitJson = new ArrayList<>();
        List<Object[]> activity = new ArrayList<>(); // {ctime, json}
        for (Store.Suit x : suits) {
            suitJson.add(suit(x, viewer));
            for (Map.Entry<String, String> like : x.likes.entrySet())
                activity.add(new Object[] {like.getValue(), obj("suit_id", x.id, "remark", "", "comment_type", "1",
                        "ctime", like.getValue(), "user", userInfo(s.users.get(like.getKey()), false))});
            for (Store.SuitComment c : s.suitComments)
                if (c.suitId.equals(x.id))
                    activity.add(new Object[] {c.ctime, obj("suit_id", x.id, "remark", c.remark, "comment_type", "2",
                            "ctime", c.ctime, "user", userInfo(s.users.get(c.uid), false))});
        }
        activity.sort((a, b) -> ((String) b[0]).compareTo((String) a[0]));
        List<Object> comments = new ArrayList<>();
        for (Object[] a : activity.subList(0, Math.min(5, activity.size()))) comments.add(a[1]);
        return obj("id", r.id, "owner_id", r.ownerId, "pic_url", pic(r.pic), "remark", r.remark, "occasion", r.occasion,
                "xiushen", r.xiushen, "xiushi", r.xiushi, "zhanxian", r.zhanxian, "budget", r.budget,
                "owner_info", userInfo(owner, false), "owner_ext", userInfo(owner, false),
                "resp_times", "" + suits.size(), "create_time", r.createTime, "show_time", r.showTime,
                "show_title", r.showTitle, "show_desc", r.showDesc, "time_limit", r.timeLimit, "city", r.city,
                "suits", suitJson, "comment_list", comments);
    }

    private Map<String, Object> suit(Store.Suit x, Store.User viewer) {
        Store.User stylist = s.users.get(x.stylistId);
        List<Object> skus = new ArrayList<>(), likers = new ArrayList<>();
        for (Store.Sku k : x.skus)
            skus.add(obj("id", k.id, "suit_id", k.suitId, "price", k.price, "pic_url", pic(k.pic), "source_name",
                    k.sourceName, "source_url", k.sourceUrl, "product_id", k.productId, "web_name", k.webName,
                    "ctime", k.ctime, "tag", k.tag, "directs", k.directs, "axis_x", k.x, "axis_y", k.y));
        for (String uid : x.likes.keySet()) likers.add(brief(s.users.get(uid)));
        int comments = 0;
        for (Store.SuitComment c : s.suitComments) if (c.suitId.equals(x.id)) comments++;
        boolean liked = viewer != null && x.likes.containsKey(viewer.uid);
        return obj("suit_id", x.id, "owner_id", x.ownerId, "stylist_id", x.stylistId, "req_id", x.reqId,
                "pic_url", pic(x.pic), "suit_desc", x.desc, "likes", "" + x.likes.size(), "islike", liked ? "1" : "0",
                "amount", x.amount, "publish_status", x.publishStatus, "comment_count", "" + comments,
                "stylist_info", userInfo(stylist, false), "stylist_ext", userInfo(stylist, false), "ctime", x.ctime,
                "ptime", x.ptime, "suit_type", x.suitType, "feedback", x.feedback.isEmpty() ? "" : "1",
                "skus", skus, "like_users", likers,
                "share", "看看" + (stylist == null ? "" : stylist.nickname()) + "的搭配：" + x.desc,
                "ask_friend_url", base + "/?suit_id=" + x.id);
    }

    private Map<String, Object> post(Store.Post x, Store.User viewer) {
        Store.User owner = s.users.get(x.uid);
        List<Store.CircleComment> all = commentsOf(x.id);
        List<Object> comments = new ArrayList<>(), likes = new ArrayList<>(), pics = new ArrayList<>();
        for (Store.CircleComment c : all.subList(Math.max(0, all.size() - 5), all.size())) comments.add(circleComment(c));
        StringBuilder words = new StringBuilder();
        for (String uid : x.likes.keySet()) {
            Store.User u = s.users.get(uid);
            likes.add(obj("uid", uid, "user", brief(u)));
            if (u != null) words.append(words.length() == 0 ? "" : "，").append(u.nickname());
        }
        for (Store.Picture q : x.pictures)
            pics.add(obj("id", q.id, "cir_id", x.id, "uid", x.uid, "picture_sn", q.id, "picture_url", pic(q.name),
                    "ctime", q.ctime, "status", "1", "width", q.width, "height", q.height));
        boolean liked = viewer != null && x.likes.containsKey(viewer.uid);
        return obj("if_req", owner == null ? "0" : "" + owner.ifReq, "cir_id", x.id, "uid", x.uid, "cir_desc", x.desc,
                "likes", "" + x.likes.size(), "if_like", liked ? "1" : "0", "comments", "" + all.size(),
                "ctime", x.ctime, "likes_word", words.toString(), "list_comments", comments, "list_likes", likes,
                "owner_info", userInfo(owner, false), "news_pic", pics);
    }

    private List<Store.CircleComment> commentsOf(String cirId) {
        List<Store.CircleComment> l = new ArrayList<>();
        for (Store.CircleComment c : s.circleComments) if (c.cirId.equals(cirId)) l.add(c);
        return l;
    }

    private Map<String, Object> circleComment(Store.CircleComment c) {
        return obj("id", c.id, "cir_id", c.cirId, "uid", c.uid, "remark", c.remark, "target_id", c.targetId,
                "ctime", c.ctime, "user", brief(s.users.get(c.uid)), "target_user", brief(s.users.get(c.targetId)));
    }

    private Map<String, Object> commonTypes() {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String[][] type : Seed.TYPES) {
            List<Object> list = new ArrayList<>();
            for (int i = 1; i < type.length; i++) {
                Map<String, Object> o = obj("id", Integer.parseInt(type[i][0]), "name", type[i][1]);
                if (type[i].length > 2) o.put("color", type[i][2]);
                if (type[0][0].equals("like_style")) o.put("imageurl", base + "/pic/normal/style-" + type[i][0] + ".png");
                list.add(o);
            }
            data.put(type[0][0], list);
        }
        return data;
    }

    // ---- accounts ----

    private Map<String, Object> login(Params p) {
        if (p.get("auto", "0").equals("1")) {
            Store.User u = s.users.get(p.get("uid", ""));
            if (u == null || u.token == null || !u.token.equals(p.get("token", "")))
                return fail("login", 6, obj("error", obj("msg", "登录已过期，请重新登录")));
            return ok("login", obj("login", userInfo(u, true)));
        }
        Store.User u = s.userByEmail(p.get("email", ""));
        if (u == null || u.email.isEmpty()) return fail("login", 1, obj("error", obj("msg", "用户不存在")));
        if (!u.passwordMd5.equalsIgnoreCase(p.get("password", "")))
            return fail("login", 1, obj("error", obj("msg", "密码错误")));
        s.newToken(u);
        return ok("login", obj("login", userInfo(u, true)));
    }

    private Map<String, Object> loginThirdParty(Params p) {
        String ptype = p.get("ptype", ""), openid = p.get("openid", "");
        if (ptype.isEmpty() || openid.isEmpty() || p.get("access_token", "").isEmpty())
            return fail("login_3rd", 1, obj("error", obj("msg", "授权失败")));
        Store.User found = null;
        for (Store.User u : s.users.values()) if (u.platform.equals(ptype) && u.openid.equals(openid)) found = u;
        if (found == null) {
            found = s.addUser(null, null, "1", (ptype.equals("weixin") ? "微信用户" : ptype.equals("weibo") ? "微博用户" : "用户"));
            found.profile.put("nickname", found.nickname() + found.uid);
            found.platform = ptype;
            found.openid = openid;
        }
        s.newToken(found);
        return ok("login_3rd", obj("login", userInfo(found, true)));
    }

    private Map<String, Object> logout(Params p, Store.User me) {
        if (me != null) {
            s.tokens.remove(me.token);
            me.token = null;
        }
        return done("logout", true, "");
    }

    private Map<String, Object> profile(Params p, Store.User me) {
        if (p.getInt("act", 0) != 3) {
            Store.User u = s.users.get(p.get("fid", me == null ? "" : me.uid));
            if (u == null) return fail("profile", 2, "用户不存在");
            return ok("profile", obj("profile", userInfo(u, u == me)));
        }
        Params.Part photo = p.file("photo");
        if (photo != null) {
            me.avatar = s.putFile(photo.data, imageExt(photo.data));
        } else {
            for (String k : PROFILE_KEYS) if (!p.get(k, "").isEmpty()) me.profile.put(k, p.get(k));
        }
        me.updateTime = Store.now();
        return ok("profile", obj("profile", userInfo(me, true)));
    }

    // ---- requests and suits ----

    private Map<String, Object> waterfall(Params p, Store.User me) {
        int wtype = p.getInt("wtype", 0);
        List<Store.Request> list = new ArrayList<>();
        for (Store.Request r : newestFirst(s.requests.values(), r -> r.id)) {
            if (suitsOf(r).isEmpty()) continue;
            if (wtype == 1 && me != null && !related(r, me)) continue;
            list.add(r);
        }
        if (wtype == 0) list.sort(Comparator.comparing((Store.Request r) -> !r.featured)); // stable: featured first
        if (wtype == 2) list.sort(Comparator.comparingInt((Store.Request r) -> -likes(r)));
        return ok("waterfall", obj("title", s.homeTitle, "waterfall", page(items(list, me, false), p)));
    }

    private boolean related(Store.Request r, Store.User me) {
        if (r.ownerId.equals(me.uid) || s.areFriends(r.ownerId, me.uid)) return true;
        for (Store.Suit x : suitsOf(r)) if (x.stylistId.equals(me.uid) || s.areFriends(x.stylistId, me.uid)) return true;
        return false;
    }

    private int likes(Store.Request r) {
        int n = 0;
        for (Store.Suit x : suitsOf(r)) n += x.likes.size();
        return n;
    }

    private Map<String, Object> requestsOf(String m, Params p, Store.User me) {
        String owner = p.get("owner_id", "");
        List<Store.Request> list = new ArrayList<>();
        for (Store.Request r : s.requests.values()) {
            boolean answered = false;
            for (Store.Suit x : suitsOf(r)) answered |= x.stylistId.equals(owner);
            if (m.equals("request_list1") ? r.ownerId.equals(owner) : answered) list.add(r);
        }
        boolean friend = me != null && s.areFriends(me.uid, owner);
        return ok(m, obj("friend", friend ? "1" : "0", "waterfall", page(items(list, me, true), p)));
    }

    private Map<String, Object> suitDetail(Params p, Store.User me) {
        Store.Suit x = s.suits.get(p.get("suit_id", ""));
        if (x == null) return fail("suit_detail", 2, "搭配不存在");
        Store.Request r = s.requests.get(x.reqId);
        if (r != null) return ok("suit_detail", obj("waterfall", item(r, me)));
        Store.User stylist = s.users.get(x.stylistId);
        return ok("suit_detail", obj("waterfall", obj("id", "0", "owner_id", x.ownerId, "pic_url", pic(x.pic),
                "remark", x.desc, "owner_info", userInfo(stylist, false), "owner_ext", userInfo(stylist, false),
                "resp_times", "1", "create_time", x.ctime, "suits", Arrays.asList(suit(x, me)),
                "comment_list", new ArrayList<>())));
    }

    private Map<String, Object> tagList(Params p, Store.User me) {
        String kw = p.get("keyword", "");
        List<Object> out = new ArrayList<>();
        for (Store.Suit x : newestFirst(s.suits.values(), x -> x.id)) {
            boolean match = kw.isEmpty() || x.desc.contains(kw);
            for (Store.Sku k : x.skus) match |= k.tag.contains(kw) || k.sourceName.contains(kw) || k.webName.contains(kw);
            if (match) out.add(suit(x, me));
        }
        return ok("tag_list", obj("tag_list", page(out, p)));
    }

    private Map<String, Object> likeSuit(Params p, Store.User me) {
        Store.Suit x = s.suits.get(p.get("suit_id", ""));
        if (x == null) return done("like_suit", false, "搭配不存在");
        if (x.likes.containsKey(me.uid)) return done("like_suit", false, "你已经赞过了");
        x.likes.put(me.uid, Store.now());
        if (!x.stylistId.equals(me.uid)) s.notify(x.stylistId, 2, x.id, me.nickname() + "赞了你的搭配", me.avatar, "");
        return done("like_suit", true, "赞成功");
    }

    private Map<String, Object> listSuitComments(Params p) {
        Store.Suit x = s.suits.get(p.get("suit_id", ""));
        List<Object> out = new ArrayList<>();
        for (Store.SuitComment c : newestFirst(s.suitComments, c -> c.id)) {
            if (x == null || !c.suitId.equals(x.id)) continue;
            Store.User u = s.users.get(c.uid);
            out.add(obj("id", c.id, "suit_id", c.suitId, "remark", c.remark, "pic_url", pic(x.pic), "owner_id", c.uid,
                    "ctime", c.ctime, "high_light", "0", "owner_info", userInfo(u, false), "owner_ext", userInfo(u, false)));
        }
        return ok("list_suit_comment", obj("success", x == null ? 0 : 1, "msg", x == null ? "搭配不存在" : "",
                "comments", page(out, p)));
    }

    private Map<String, Object> addSuitComment(Params p, Store.User me) {
        Store.Suit x = s.suits.get(p.get("suit_id", ""));
        String remark = p.get("remark", p.get("content", "")).trim();
        if (x == null) return done("add_suit_comment", false, "搭配不存在");
        if (remark.isEmpty()) return done("add_suit_comment", false, "评论内容不能为空");
        Store.SuitComment c = new Store.SuitComment();
        c.id = s.nextId("suit_comment");
        c.suitId = x.id;
        c.uid = me.uid;
        c.remark = remark;
        c.ctime = Store.now();
        s.suitComments.add(c);
        if (!x.stylistId.equals(me.uid)) s.notify(x.stylistId, 3, x.id, me.nickname() + "评论了你的搭配：" + remark, me.avatar, "");
        return done("add_suit_comment", true, "评论成功");
    }

    private Map<String, Object> suitFeedback(Params p, Store.User me) {
        Store.Suit x = s.suits.get(p.get("suit_id", ""));
        if (x == null) return done("suit_feedback", false, "搭配不存在");
        if (!x.ownerId.equals(me.uid)) return done("suit_feedback", false, "只能评价给你的搭配");
        if (!x.feedback.isEmpty()) return done("suit_feedback", false, "你已经评价过了");
        x.feedback = p.get("csi", "0");
        return done("suit_feedback", true, "评价成功");
    }

    private Map<String, Object> designers() {
        List<Object> out = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (!u.utype.equals("2")) continue;
            String picture = pic(u.avatar);
            for (Store.Suit x : s.suits.values()) if (x.stylistId.equals(u.uid)) picture = pic(x.pic);
            out.add(obj("stylist_info", userInfo(u, false), "stylist_ext", userInfo(u, false), "pic_url", picture));
        }
        return ok("dp_designers", obj("designers", out));
    }

    private Map<String, Object> race(Params p, Store.User me) {
        Store.Request r = s.requests.get(p.get("reqid", ""));
        if (!me.utype.equals("2")) return done("dp_race", false, "只有搭配师可以抢单");
        if (r == null) return done("dp_race", false, "求助不存在");
        if (r.ownerId.equals(me.uid)) return done("dp_race", false, "不能抢自己的求助");
        for (Store.Race x : s.races)
            if (x.reqId.equals(r.id) && x.uid.equals(me.uid)) return done("dp_race", false, "你已经抢过这个求助了");
        Store.Race x = new Store.Race();
        x.reqId = r.id;
        x.uid = me.uid;
        x.ctime = Store.now();
        s.races.add(x);
        return done("dp_race", true, "抢单成功");
    }

    private Map<String, Object> addRequest(Params p, Store.User me) {
        Params.Part photo = p.file("photo");
        String remark = p.get("remark", "").trim();
        if (remark.isEmpty()) return done("dp_req", false, "请填写描述");
        if (photo == null || photo.data.length == 0) return done("dp_req", false, "请上传照片");
        Store.Request r = new Store.Request();
        r.id = s.nextId("request");
        r.ownerId = me.uid;
        r.pic = s.putFile(photo.data, imageExt(photo.data));
        r.remark = remark;
        r.occasion = p.get("occasion", "");
        r.xiushen = p.get("xiushen", "");
        r.xiushi = p.get("xiushi", "");
        r.zhanxian = p.get("zhanxian", "");
        r.budget = p.get("budget", "");
        r.wantId = p.get("want_id", "0");
        r.city = p.get("city", "");
        r.lat = p.get("lat", "");
        r.lon = p.get("lon", "");
        r.createTime = Store.now();
        r.timeLimit = Store.hoursAgo(-72);
        s.requests.put(r.id, r);
        return done("dp_req", true, "发布成功");
    }

    private Map<String, Object> addOwnSuit(Params p, Store.User me) {
        Params.Part photo = p.file("photo");
        if (photo == null || photo.data.length == 0) return done("dp_suit_re", false, "请上传照片");
        Store.Suit x = new Store.Suit();
        x.id = s.nextId("suit");
        x.reqId = "0";
        x.ownerId = x.stylistId = me.uid;
        x.pic = s.putFile(photo.data, imageExt(photo.data));
        x.desc = p.get("remark", "");
        x.amount = "0";
        x.ctime = x.ptime = Store.now();
        s.suits.put(x.id, x);
        return done("dp_suit_re", true, "上传成功");
    }

    // ---- designer circle ----

    private Map<String, Object> circleList(String m, Params p, Store.User me, List<Store.Post> posts) {
        List<Object> out = new ArrayList<>();
        for (Store.Post x : page(posts, p)) out.add(post(x, me));
        List<String> news = unreadCircle(me);
        Store.User last = news.isEmpty() ? null : s.users.get(news.get(0));
        Map<String, Object> data = obj("success", 1, "circle_news", out, "flush_time", Store.now(),
                "dpq_notice", obj("new", "" + news.size(), "tips", news.isEmpty() ? "" : news.size() + "条新消息",
                        "avatar", last == null ? "" : pic(last.avatar)));
        // The banner of the main circle (and the head of the special list) opens the special list: the picture
        // of the newest special post.
        Store.Post top = null;
        for (Store.Post x : newestFirst(s.posts.values(), x -> x.id))
            if (top == null && x.special && !x.pictures.isEmpty()) top = x;
        if (top != null && (m.equals("circle_news_list") || m.equals("circle_news_special")))
            data.put("special_pic", obj("special_pic", pic(top.pictures.get(0).name), "special_word", s.specialWord));
        return ok(m, data);
    }

    /** The uids of others' likes and comments on my posts since I last read the circle notices, newest first. */
    private List<String> unreadCircle(Store.User me) {
        List<String[]> acts = new ArrayList<>(); // {ctime, uid}
        if (me == null) return new ArrayList<>();
        String read = s.circleRead.getOrDefault(me.uid, "");
        for (Store.Post x : s.posts.values()) {
            if (!x.uid.equals(me.uid)) continue;
            for (Map.Entry<String, String> l : x.likes.entrySet()) acts.add(new String[] {l.getValue(), l.getKey()});
            for (Store.CircleComment c : commentsOf(x.id)) acts.add(new String[] {c.ctime, c.uid});
        }
        acts.removeIf(a -> a[1].equals(me.uid) || a[0].compareTo(read) <= 0);
        acts.sort((a, b) -> b[0].compareTo(a[0]));
        List<String> out = new ArrayList<>();
        for (String[] a : acts) out.add(a[1]);
        return out;
    }

    private String lastActivity(Store.Post x, Store.User me) {
        String t = "";
        for (Map.Entry<String, String> l : x.likes.entrySet())
            if (!l.getKey().equals(me.uid) && l.getValue().compareTo(t) > 0) t = l.getValue();
        for (Store.CircleComment c : commentsOf(x.id)) if (!c.uid.equals(me.uid) && c.ctime.compareTo(t) > 0) t = c.ctime;
        return t;
    }

    private Map<String, Object> circleNotices(Params p, Store.User me) {
        List<Store.Post> mine = new ArrayList<>();
        for (Store.Post x : s.posts.values()) if (x.uid.equals(me.uid) && !lastActivity(x, me).isEmpty()) mine.add(x);
        mine.sort((a, b) -> lastActivity(b, me).compareTo(lastActivity(a, me)));
        // Reading the notices resets them, so this answer's dpq_notice already counts none.
        s.circleRead.put(me.uid, Store.now());
        return circleList("circle_notice_list", p, me, mine);
    }

    private Map<String, Object> circleSpecial(Params p, Store.User me) {
        List<Store.Post> l = new ArrayList<>();
        for (Store.Post x : newestFirst(s.posts.values(), x -> x.id)) if (x.special) l.add(x);
        return circleList("circle_news_special", p, me, l);
    }

    private Map<String, Object> designerNews(Params p, Store.User me) {
        if (me == null) me = s.users.get(p.get("uid", ""));
        String owner = p.get("owner_id", p.get("uid", ""));
        List<Store.Post> l = new ArrayList<>();
        for (Store.Post x : newestFirst(s.posts.values(), x -> x.id)) if (x.uid.equals(owner)) l.add(x);
        return circleList("designer_news_list", p, me, l);
    }

    private Map<String, Object> addPost(Params p, Store.User me) {
        List<Params.Part> photos = p.files("photo[]");
        photos.addAll(p.files("photo"));
        String desc = p.get("cir_desc", "").trim();
        if (desc.isEmpty() && photos.isEmpty()) return done("circle_add_news", false, "内容不能为空");
        Store.Post x = new Store.Post();
        x.id = s.nextId("post");
        x.uid = me.uid;
        x.desc = desc;
        x.ctime = Store.now();
        for (Params.Part part : photos) {
            Store.Picture q = new Store.Picture();
            q.id = s.nextId("picture");
            q.name = s.putFile(part.data, imageExt(part.data));
            int[] size = imageSize(part.data);
            q.width = size[0];
            q.height = size[1];
            q.ctime = x.ctime;
            x.pictures.add(q);
        }
        s.posts.put(x.id, x);
        return done("circle_add_news", true, "发布成功");
    }

    private Map<String, Object> addCircleComment(Params p, Store.User me) {
        Store.Post x = s.posts.get(p.get("cir_id", ""));
        String remark = p.get("remark", "").trim();
        if (x == null) return done("circle_add_comment", false, "动态不存在");
        if (remark.isEmpty()) return done("circle_add_comment", false, "评论内容不能为空");
        Store.CircleComment c = new Store.CircleComment();
        c.id = s.nextId("circle_comment");
        c.cirId = x.id;
        c.uid = me.uid;
        c.targetId = p.get("target_id", "0");
        c.remark = remark;
        c.ctime = Store.now();
        s.circleComments.add(c);
        return ok("circle_add_comment", obj("success", 1, "msg", "评论成功", "id", c.id));
    }

    private Map<String, Object> listCircleComments(Params p) {
        Store.Post x = s.posts.get(p.get("cir_id", ""));
        List<Object> out = new ArrayList<>();
        if (x != null) for (Store.CircleComment c : page(commentsOf(x.id), p)) out.add(circleComment(c));
        return ok("circle_list_comments", obj("success", x == null ? 0 : 1, "msg", x == null ? "动态不存在" : "",
                "comments", out));
    }

    private Map<String, Object> likePost(Params p, Store.User me) {
        Store.Post x = s.posts.get(p.get("cir_id", ""));
        if (x == null) return done("circle_add_like", false, "动态不存在");
        if (x.likes.containsKey(me.uid)) return done("circle_add_like", false, "你已经赞过了");
        x.likes.put(me.uid, Store.now());
        return done("circle_add_like", true, "赞成功");
    }

    private Map<String, Object> deletePost(Params p, Store.User me) {
        Store.Post x = s.posts.get(p.get("cir_id", ""));
        if (x == null) return done("circle_del_news", false, "动态不存在");
        if (!x.uid.equals(me.uid)) return done("circle_del_news", false, "只能删除自己的动态");
        s.posts.remove(x.id);
        s.circleComments.removeIf(c -> c.cirId.equals(x.id));
        return done("circle_del_news", true, "删除成功");
    }

    private Map<String, Object> deleteCircleComment(Params p, Store.User me) {
        String id = p.get("id", "");
        for (Store.CircleComment c : s.circleComments) {
            if (!c.id.equals(id)) continue;
            Store.Post x = s.posts.get(c.cirId);
            if (!c.uid.equals(me.uid) && (x == null || !x.uid.equals(me.uid)))
                return done("circle_del_comment", false, "只能删除自己的评论");
            s.circleComments.remove(c);
            return done("circle_del_comment", true, "删除成功");
        }
        return done("circle_del_comment", false, "评论不存在");
    }

    // ---- messages, friends, chat ----

    private Map<String, Object> messages(Params p, Store.User me) {
        List<Store.Notice> mine = new ArrayList<>();
        for (Store.Notice n : newestFirst(s.notices, n -> n.id)) if (n.uid.equals(me.uid)) mine.add(n);
        List<Object> out = new ArrayList<>();
        for (Store.Notice n : page(mine, p)) {
            out.add(obj("pic_url", pic(n.pic), "content", n.content, "msg_type", n.msgType, "target_id", n.targetId,
                    "status", n.status, "url", n.msgType == 5 && n.url.isEmpty() ? base + "/" : n.url, "ctime", n.ctime));
            n.status = 0;
        }
        return ok("messages", obj("messages", out));
    }

    private Map<String, Object> friendList(Store.User me) {
        List<Object> out = new ArrayList<>();
        for (String pair : s.friends) {
            String[] ab = pair.split(":");
            Store.User other = ab[0].equals(me.uid) ? s.users.get(ab[1]) : ab[1].equals(me.uid) ? s.users.get(ab[0]) : null;
            if (other != null)
                out.add(obj("utype", other.utype, "uid", other.uid, "nickname", other.nickname(), "avatar_url",
                        pic(other.avatar), "signature", other.profile.getOrDefault("signature", ""), "jid", jid(other),
                        "server", s.prosody.domain, "passwd", ""));
        }
        return ok("friend", obj("friend", out));
    }

    private Map<String, Object> addFriend(Params p, Store.User me) {
        Store.User other = s.users.get(p.get("target_id", p.get("fid", "")));
        if (other == null) return done("add_friend", false, "用户不存在");
        if (other == me) return done("add_friend", false, "不能添加自己");
        s.friends.add(Store.pair(me.uid, other.uid));
        return done("add_friend", true, "已添加");
    }

    private Map<String, Object> chat(Params p, Store.User me) {
        if (me == null) {
            String uuid = p.get("uuid", "UNKNOWN");
            me = s.users.get(s.guests.getOrDefault(uuid, ""));
            if (me == null) {
                me = s.addUser(null, null, "1", "游客");
                me.profile.put("nickname", "游客" + me.uid);
                s.guests.put(uuid, me.uid);
            }
        }
        int type = p.getInt("chattype", 3);
        String room = type == 1 ? "app" + Store.md5(p.get("pkg", "")).substring(0, 8)
                : type == 2 ? "group" + p.get("gid", "0") : "friend" + p.get("fid", "0");
        return ok("chat", obj("chat", obj("user", obj("jid", jid(me), "passwd", me.xmppPassword, "name", me.nickname()),
                "chatroom", obj("roomid", room, "xmpp_chatroom", room + "@conference." + s.prosody.domain,
                        "room_name", room, "room_type", type, "id", room, "notice", "", "notice_url", ""))));
    }

    private Map<String, Object> deviceToken(Params p, Store.User me) {
        String token = p.get("device_token", "");
        if (p.getInt("act", 0) == 2) {
            String uid = me == null ? null : me.uid;
            s.deviceTokens.entrySet().removeIf(e -> e.getKey().equals(token) || e.getValue().equals(uid));
        } else if (!token.isEmpty()) {
            s.deviceTokens.put(token, me == null ? "" : me.uid);
        }
        return done("device_token", true, "");
    }

    private Map<String, Object> releaseInfo(Store.User me) {
        int unread = 0;
        if (me != null) for (Store.Notice n : s.notices) if (n.uid.equals(me.uid) && n.status > 0) unread++;
        return ok("release_info", obj("release_info", obj("force", s.releaseForce, "version", s.releaseVersion,
                "version_code", s.releaseVersionCode, "feature", s.releaseFeature, "url", base + "/apk/" + s.releaseApk),
                "dpq_notice", obj("new", "" + unread, "newcircle", "" + unreadCircle(me).size())));
    }

    private Map<String, Object> trans(Params p, Store.User me) {
        boolean voice = p.getInt("mtype", 2) == 1;
        Params.Part part = p.file(voice ? "voice" : "photo");
        if (part == null || part.data.length == 0) return fail("trans", 2, "上传失败");
        Store.Transfer t = new Store.Transfer();
        t.sn = s.nextId("trans");
        t.transid = p.get("transid", "");
        t.uid = me == null ? "" : me.uid;
        t.kind = voice ? "voice" : "photo";
        t.duration = p.get("duration", "");
        t.name = s.putFile(part.data, voice ? "ilbc" : imageExt(part.data));
        s.transfers.add(t);
        String url = voice ? base + "/voice/" + t.name : pic(t.name);
        return ok("trans", obj("trans", obj("sn", t.sn, "url", url, "transid", t.transid, "local_url", "")));
    }

    private Map<String, Object> userBehavior(Params p) {
        for (String line : p.get("logs", "").split(";")) if (!line.trim().isEmpty()) s.analytics.add(line);
        return ok("user_behavior", obj("success", 1));
    }

    // ---- images ----

    static String imageExt(byte[] d) {
        return d.length > 3 && (d[0] & 255) == 0x89 && d[1] == 'P' ? "png" : "jpg";
    }

    /** Width and height of a PNG or JPEG, or {0, 0}. */
    static int[] imageSize(byte[] d) {
        if (imageExt(d).equals("png") && d.length > 24)
            return new int[] {be(d, 16, 4), be(d, 20, 4)};
        for (int i = 2; i + 9 < d.length; ) {
            if ((d[i] & 255) != 0xFF) break;
            int marker = d[i + 1] & 255, len = be(d, i + 2, 2);
            if (marker >= 0xC0 && marker <= 0xC3) return new int[] {be(d, i + 7, 2), be(d, i + 5, 2)};
            i += 2 + len;
        }
        return new int[] {0, 0};
    }

    private static int be(byte[] d, int at, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) v = (v << 8) | (d[at + i] & 255);
        return v;
    }
}
