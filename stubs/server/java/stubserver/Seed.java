package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Seed accounts and content, so that every list has something to show. */
final class Seed {
    private Seed() {}

    /** Plain passwords of the seed accounts (the app sends their md5 hex). */
    static final String[][] ACCOUNTS = {
        // email, password, utype, nickname
        {"user@mail.example", "PASSWORD_PLACEHOLDER", "2", "搭配师小林"},
        {"stylist.two@mail.example", "PASSWORD_PLACEHOLDER", "2", "搭配师阿美"},
        {"tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1", "测试一"},
        {"tester.two@mail.example", "PASSWORD_PLACEHOLDER_2", "1", "测试二"},
        {"tester.three@mail.example", "PASSWORD_PLACEHOLDER_1", "1", "测试三"},
    };

    /** Option dictionaries for m=common_types: key -> {id, name[, color]}. */
    static final String[][][] TYPES = {
        {{"dp_style"}, {"1", "简约"}, {"2", "优雅"}, {"3", "街头"}, {"4", "复古"}},
        {{"like_style"}, {"1", "甜美"}, {"2", "淑女"}, {"3", "休闲"}, {"4", "通勤"}, {"5", "民族"}, {"6", "朋克"}, {"7", "森女"}},
        {{"makeovers"}, {"1", "显瘦"}, {"2", "显高"}, {"3", "遮肚子"}, {"4", "修饰腿型"}},
        {{"xiushi"}, {"1", "肩宽"}, {"2", "腰粗"}, {"3", "腿粗"}},
        {{"like_clothing"}, {"1", "连衣裙"}, {"2", "衬衫"}, {"3", "牛仔裤"}, {"4", "风衣"}},
        {{"occasion"}, {"1", "约会"}, {"2", "上班"}, {"3", "旅行"}, {"4", "聚会"}},
        {{"zhanxian"}, {"1", "气质"}, {"2", "活力"}, {"3", "性感"}},
        {{"colour_of_skin"}, {"1", "白皙", "#f6e3d4"}, {"2", "自然", "#e8c4a0"}, {"3", "小麦", "#c89064"}},
        {{"general_size"}, {"1", "S"}, {"2", "M"}, {"3", "L"}, {"4", "XL"}},
        {{"feedback"}, {"1", "很满意"}, {"5", "有创意"}, {"6", "很时尚"}, {"7", "很实用"}, {"8", "性价比高"}},
    };

    static void fill(Store s) {
        List<Store.User> u = new ArrayList<>();
        List<Thread> registrations = new ArrayList<>();
        int[] colours = {0xd04060, 0x4060d0, 0x40a060, 0xd09030, 0x8050b0};
        for (int i = 0; i < ACCOUNTS.length; i++) {
            String[] a = ACCOUNTS[i];
            Store.User user = s.addUser(a[0], a[1], a[2], a[3], false);
            user.avatar = s.putFile(Png.make(64, 64, colours[i]), "png");
            user.profile.put("signature", "我是" + a[3]);
            user.profile.put("city", "上海");
            user.registerTime = Store.hoursAgo(24 * 30);
            if (a[2].equals("2")) {
                user.isPro = 1;
                user.ifReq = 1;
                user.profile.put("dp_style", "1,3,");
            } else {
                user.profile.put("like_style", "2,4,");
                user.profile.put("height", "165");
                user.profile.put("size", "2");
                if (i == 2) {
                    // tester.one has every body field the profile editor requires; the other users
                    // are asked to complete theirs before the request tab opens.
                    user.profile.put("weight", "50");
                    user.profile.put("waistline", "66");
                    user.profile.put("chest", "84");
                    user.profile.put("haunch", "90");
                }
            }
            u.add(user);
            Thread t = new Thread(() -> s.prosody.register(user.uid, user.xmppPassword));
            t.start();
            registrations.add(t);
        }
        for (int i = 1; i <= 7; i++) s.files.put("style-" + i + ".png", Png.make(60, 80, 0x303030 + i * 0x181410));
        Store.User lin = u.get(0), mei = u.get(1), one = u.get(2), two = u.get(3), three = u.get(4);

        Store.Request r1 = request(s, one, "周末约会穿什么好呢，求推荐一套清新的搭配", "1,", 48, 0xe0a0b0);
        r1.featured = true;
        Store.Request r2 = request(s, two, "下周去面试，想要一套得体又不呆板的通勤装", "2,", 30, 0xa0b0e0);
        r2.featured = true;
        request(s, three, "秋天去旅行，想要舒服又好看的搭配，预算不高", "3,", 5, 0xb0e0a0);

        Store.Suit s1 = suit(s, r1, lin, "白色连衣裙配草编包，清新自然", 40, 0xf0f0e0);
        sku(s, s1, "199", "连衣裙", 120, 200);
        sku(s, s1, "89", "草编包", 300, 420);
        Store.Suit s2 = suit(s, r1, mei, "浅蓝衬衫搭配高腰牛仔裤", 36, 0x90b0f0);
        sku(s, s2, "159", "衬衫", 200, 150);
        Store.Suit s3 = suit(s, r2, lin, "黑色西装外套配阔腿裤", 20, 0x303040);
        sku(s, s3, "399", "西装", 240, 180);

        s1.likes.put(two.uid, Store.hoursAgo(30));
        s1.likes.put(three.uid, Store.hoursAgo(20));
        s3.likes.put(one.uid, Store.hoursAgo(10));
        suitComment(s, s1, three, "很好看！", 19);
        suitComment(s, s3, one, "很专业的搭配", 9);

        Store.Post p1 = post(s, lin, "今天的搭配灵感：早秋的叠穿", 12, false, 0xc08060, 0x6080c0);
        p1.likes.put(mei.uid, Store.hoursAgo(11));
        circleComment(s, p1, one, "0", "求链接！", 10);
        circleComment(s, p1, lin, one.uid, "已经发给你啦", 9);
        post(s, mei, "秋季专题：风衣的五种穿法", 6, true, 0xa09070);

        s.friends.add(Store.pair(one.uid, lin.uid));
        s.notify(one.uid, 1, s1.id, lin.nickname() + "为你的求助搭配了一套", lin.avatar, "").ctime = Store.hoursAgo(40);
        s.notify(lin.uid, 2, s1.id, two.nickname() + "赞了你的搭配", two.avatar, "").ctime = Store.hoursAgo(30);
        s.notify(one.uid, 5, "0", "欢迎使用，点击查看说明", "", "").ctime = Store.hoursAgo(1);

        for (Thread t : registrations) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Store.Request request(Store s, Store.User owner, String remark, String occasion, double ago, int colour) {
        Store.Request r = new Store.Request();
        r.id = s.nextId("request");
        r.ownerId = owner.uid;
        r.pic = s.putFile(Png.make(120, 160, colour), "png");
        r.remark = remark;
        r.occasion = occasion;
        r.budget = "500";
        r.city = "上海";
        r.createTime = Store.hoursAgo(ago);
        r.timeLimit = Store.hoursAgo(ago - 72);
        s.requests.put(r.id, r);
        return r;
    }

    private static Store.Suit suit(Store s, Store.Request r, Store.User stylist, String desc, double ago, int colour) {
        Store.Suit suit = new Store.Suit();
        suit.id = s.nextId("suit");
        suit.reqId = r.id;
        suit.ownerId = r.ownerId;
        suit.stylistId = stylist.uid;
        suit.suitType = "0"; // made by a stylist for the request: the requester may rate it
        suit.pic = s.putFile(Png.make(160, 200, colour), "png");
        suit.desc = desc;
        suit.amount = "0";
        suit.ctime = suit.ptime = Store.hoursAgo(ago);
        s.suits.put(suit.id, suit);
        return suit;
    }

    private static void sku(Store s, Store.Suit suit, String price, String tag, long x, long y) {
        Store.Sku k = new Store.Sku();
        k.id = s.nextId("sku");
        k.suitId = suit.id;
        k.price = price;
        k.pic = s.putFile(Png.make(80, 80, 0x907050 + Integer.parseInt(k.id) * 0x101010), "png");
        k.sourceName = "示例商城";
        k.sourceUrl = "http://shop.example/item/p" + k.id;
        k.productId = "p" + k.id;
        k.webName = "示例商城";
        k.ctime = suit.ctime;
        k.tag = tag;
        k.x = x;
        k.y = y;
        suit.skus.add(k);
    }

    private static void suitComment(Store s, Store.Suit suit, Store.User by, String remark, double ago) {
        Store.SuitComment c = new Store.SuitComment();
        c.id = s.nextId("suit_comment");
        c.suitId = suit.id;
        c.uid = by.uid;
        c.remark = remark;
        c.ctime = Store.hoursAgo(ago);
        s.suitComments.add(c);
    }

    private static Store.Post post(Store s, Store.User by, String desc, double ago, boolean special, int... colours) {
        Store.Post p = new Store.Post();
        p.id = s.nextId("post");
        p.uid = by.uid;
        p.desc = desc;
        p.ctime = Store.hoursAgo(ago);
        p.special = special;
        for (int c : colours) {
            Store.Picture pic = new Store.Picture();
            pic.id = s.nextId("picture");
            pic.name = s.putFile(Png.make(120, 120, c), "png");
            pic.width = pic.height = 120;
            pic.ctime = p.ctime;
            p.pictures.add(pic);
        }
        s.posts.put(p.id, p);
        return p;
    }

    private static void circleComment(Store s, Store.Post p, Store.User by, String target, String remark, double ago) {
        Store.CircleComment c = new Store.CircleComment();
        c.id = s.nextId("circle_comment");
        c.cirId = p.id;
        c.uid = by.uid;
        c.targetId = target;
        c.remark = remark;
        c.ctime = Store.hoursAgo(ago);
        s.circleComments.add(c);
    }
}
