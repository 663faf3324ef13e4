package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The in-memory state of the replacement server. Every API call runs while holding this object's lock. */
public final class Store {
    public static final class User {
        public String uid, email, passwordMd5, utype, token, xmppPassword, avatar, registerTime, updateTime;
        public String platform = "", openid = "";
        public int isPro, ifReq;
        /** Editable profile fields under their JSON names (nickname, signature, city, height, ...). */
        public final Map<String, String> profile = new LinkedHashMap<>();

        public String nickname() {
            return profile.getOrDefault("nickname", "");
        }
    }

    public static final class Request {
        public String id, ownerId, pic, remark, occasion = "", xiushen = "", xiushi = "", zhanxian = "", budget = "",
                wantId = "0", city = "", lat = "", lon = "", createTime, timeLimit = "", showTitle = "", showDesc = "",
                showTime = "";
        public boolean featured;
    }

    public static final class Sku {
        public String id, suitId, price, pic, sourceName, sourceUrl, productId, webName, ctime, tag, directs = "0";
        public long x, y;
    }

    public static final class Suit {
        public String id, reqId, ownerId, stylistId, pic, desc, suitType = "1", amount = "", publishStatus = "1", ctime,
                ptime, feedback = "";
        public final List<Sku> skus = new ArrayList<>();
        /** uid -> time of the like, in order. */
        public final Map<String, String> likes = new LinkedHashMap<>();
    }

    public static final class SuitComment {
        public String id, suitId, uid, remark, ctime;
    }

    public static final class Picture {
        public String id, name, ctime;
        public int width, height;
    }

    public static final class Post {
        public String id, uid, desc, ctime;
        public boolean special;
        public final List<Picture> pictures = new ArrayList<>();
        public final Map<String, String> likes = new LinkedHashMap<>();
    }

    public static final class CircleComment {
        public String id, cirId, uid, targetId, remark, ctime;
    }

    public static final class Notice {
        public String id, uid, targetId = "0", content, pic = "", url = "", ctime;
        public int msgType, status = 1;
    }

    public static final class Race {
        public String reqId, uid, ctime;
    }

    public static final class Transfer {
        public String sn, transid, uid, kind, duration, name;
    }

    public final Prosody prosody;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** token -> uid */
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, Request> requests = new LinkedHashMap<>();
    public final Map<String, Suit> suits = new LinkedHashMap<>();
    public final List<SuitComment> suitComments = new ArrayList<>();
    public final List<Race> races = new ArrayList<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final List<CircleComment> circleComments = new ArrayList<>();
    /** Unordered pairs "a:b" with a < b. */
    public final Set<String> friends = new LinkedHashSet<>();
    public final List<Notice> notices = new ArrayList<>();
    /** uid -> time the caller last read circle_notice_list. */
    public final Map<String, String> circleRead = new HashMap<>();
    /** push device token -> uid ("" for none). */
    public final Map<String, String> deviceTokens = new LinkedHashMap<>();
    /** device uuid -> guest uid for m=chat without login. */
    public final Map<String, String> guests = new HashMap<>();
    public final List<String> analytics = new ArrayList<>();
    public final List<Transfer> transfers = new ArrayList<>();
    /** Served files by name: pictures under /pic/{large,normal,small}/, voice under /voice/, apk under /apk/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Every m received, in order. */
    public final List<String> calls = new ArrayList<>();

    public String homeTitle = "首页精选";
    public String specialWord = "秋季搭配专题";
    public String releaseVersion = "1.0";
    public int releaseVersionCode = 1;
    public int releaseForce = 0;
    public String releaseFeature = "修复了一些问题";
    public String releaseApk = "chuanbang-1.0.apk";

    private final Map<String, Integer> counters = new HashMap<>();

    public Store(Prosody prosody) {
        this.prosody = prosody;
        // The update download served here is one short ASCII text line, not a real APK (which is a
        // ZIP archive), so a client can fetch it but cannot install it.
        files.put(releaseApk, "PK stub apk for the update download\n".getBytes(StandardCharsets.US_ASCII));
        Seed.fill(this);
    }

    // ---- helpers used by Api and Seed ----

    public synchronized String nextId(String kind) {
        int n = counters.getOrDefault(kind, kind.equals("user") ? 10000 : 0) + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    public static String hoursAgo(double hours) {
        return time(System.currentTimeMillis() - (long) (hours * 3600_000L));
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores bytes under a content-derived name with the given extension and returns the name. */
    public synchronized String putFile(byte[] data, String ext) {
        String name = md5(new String(data, StandardCharsets.ISO_8859_1)).substring(0, 16) + "." + ext;
        files.put(name, data);
        return name;
    }

    /** Creates a user with a fresh token and XMPP account; password is the plain text (null for none). */
    public synchronized User addUser(String email, String password, String utype, String nickname) {
        return addUser(email, password, utype, nickname, true);
    }

    synchronized User addUser(String email, String password, String utype, String nickname, boolean register) {
        User u = new User();
        u.uid = nextId("user");
        u.email = email == null ? "" : email;
        u.passwordMd5 = password == null ? "" : md5(password);
        u.utype = utype;
        u.registerTime = u.updateTime = now();
        u.xmppPassword = md5("xmpp:" + u.uid + "@" + prosody.domain).substring(0, 12);
        u.profile.put("nickname", nickname);
        users.put(u.uid, u);
        newToken(u);
        if (register) prosody.register(u.uid, u.xmppPassword);
        return u;
    }

    public synchronized String newToken(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.uid);
        return u.token;
    }

    public synchronized Notice notify(String uid, int msgType, String targetId, String content, String pic, String url) {
        Notice n = new Notice();
        n.id = nextId("notice");
        n.uid = uid;
        n.msgType = msgType;
        n.targetId = targetId;
        n.content = content;
        n.pic = pic;
        n.url = url;
        n.ctime = now();
        notices.add(n);
        return n;
    }

    public static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
    }

    // ---- accessors for tests ----

    public synchronized User user(String uid) {
        return users.get(uid);
    }

    public synchronized User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    public synchronized int userCount() {
        return users.size();
    }

    public synchronized int likeCount(String suitId) {
        Suit s = suits.get(suitId);
        return s == null ? 0 : s.likes.size();
    }

    public synchronized int suitCommentCount(String suitId) {
        int n = 0;
        for (SuitComment c : suitComments) if (c.suitId.equals(suitId)) n++;
        return n;
    }

    public synchronized int circleCommentCount(String cirId) {
        int n = 0;
        for (CircleComment c : circleComments) if (c.cirId.equals(cirId)) n++;
        return n;
    }

    public synchronized boolean areFriends(String a, String b) {
        return friends.contains(pair(a, b));
    }

    public synchronized List<String> analyticsLines() {
        return new ArrayList<>(analytics);
    }

    public synchronized Map<String, String> deviceTokens() {
        return new LinkedHashMap<>(deviceTokens);
    }

    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public synchronized void setReleaseVersionCode(int code) {
        releaseVersionCode = code;
    }
}
