// Part of the API stand-in (see ApiServer): the data it keeps, in memory. Handlers reach it with
// s.store() and run holding its lock; the public methods here are for test code in the same JVM
// (they take the same lock).
//
// System property: apistub.sms.interval = seconds before a phone may get another SMS code
// (default 60; the app's resend countdown shows it). A code stays valid for 5 minutes.
package apistub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    /** 验证码有效时间 (秒) */
    static final int SMS_VALID_SECONDS = 300;

    /**
     * An account. The non-transient fields carry the names and types of the app's PersonalData
     * (home/model/PersonalData), so Gson's form of a User is the userInfo/{id} reply; the counters
     * and lists belong to the areas that keep them (wallet, trends, follows, edu/work, works...).
     */
    static class User {
        int id;
        int uid;
        String username = "";
        String phone = "";
        String name = "";
        String avatar = "";
        String sex = "";
        String dateOfBirth = "";
        String age = "";
        String province = "";
        String city = "";
        String area = "";
        String provincecoding = "";
        String citycoding = "";
        String areacoding = "";
        int years;
        int role;
        int userType;
        String company = "";
        String position = "";
        String introduction = "";
        String wechat = "";
        String qq = "";
        String email = "";
        String weibo = "";
        int phoneFlag;
        int wechatFlag;
        int qqFlag;
        int emailFlag;
        int weiboFlag;
        int contactsFlag;
        int inviteUserFlag;
        int promotionUserFlag;
        String skillIdStr = "";
        String skillStr = "";
        String indusIdStr = "";
        String indusNameStr = "";
        String source = "";
        String creatTime = "";
        float activity;
        String edu = "";
        String work = "";
        String worksPic = "";
        String worksPicPath = "";
        List<Object> worksPicEntities = new ArrayList<>();
        List<Object> workEntities = new ArrayList<>();
        List<Object> eduEntities = new ArrayList<>();
        String balance = "0.00";
        int ratio = 100;
        /** 资料完整 (ratio 100)：可以申请需求单 */
        int complete = 1;
        int hasWalletPasswd;
        int anthRealname;
        String attentionCount = "0";
        int fansCount;
        int taskCount;
        int chatCount;
        int trendCount;
        int extensionNum;
        float level;
        int upNum;

        /** 登录密码，保存 app 发来的形式 (UCenter.encode(MD5(明文)))；"" 表示未设置 */
        transient String password = "";
        transient String accessToken = "";
        /** 融云 token：登录时签发，RongIM.connect 用它换回 uid */
        transient String imToken = "";
        /** 最近一次登录上报的 "lat,lng" */
        transient String location = "";
        /** 专家筛选条件 (登录回复的 filterEntities.filterEntities)，由筛选那一块维护 */
        transient List<Object> filters = new ArrayList<>();
    }

    static class Sms {
        String phone;
        String code;
        String reason;
        String deviceToken;
        long sentAt;
        long expiresAt;
        int sendCount;
        boolean used;
    }

    /** BannerData.AdvertEntitiesBean */
    static class Advert {
        int advertId;
        String title;
        String picAddr;
        String url;
        int goType;
    }

    /** activity/add 记下的足迹 */
    static class Footprint {
        int uid;
        String objType;
        String objId;
        long time;
    }

    /** 一条 IM 消息 (ImApi 的 messages 回复里的一项) */
    static class ImMessage {
        int messageId;
        String conversationType;
        String senderUserId;
        String targetId;
        String objectName;
        String content;
        String extra;
        long sentTime;
    }

    /** 技能目录里的一个分组或标签 (分组的 pid 为 0，标签的 pid 为分组 id) */
    static class Skill {
        final int skillId;
        final int pid;
        final String skill;
        final List<Skill> labels = new ArrayList<>();

        Skill(int skillId, int pid, String skill) {
            this.skillId = skillId;
            this.pid = pid;
            this.skill = skill;
        }
    }

    /** 行业 / 任务类型目录的一项 */
    static class Indus {
        final int indusId;
        final String indusName;

        Indus(int indusId, String indusName) {
            this.indusId = indusId;
            this.indusName = indusName;
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Integer> imTokens = new HashMap<>();
    final List<ImMessage> imMessages = new ArrayList<>();
    /** 广告位: demand, service, activity, launch */
    final Map<String, List<Advert>> adverts = new LinkedHashMap<>();
    final List<Footprint> footprints = new ArrayList<>();
    final List<Skill> skills = new ArrayList<>();
    final List<Indus> induses = new ArrayList<>();
    /** 任务、专家、动态、钱包、资料、消息这些块的数据 (AreaData) */
    final AreaData area = new AreaData(this);
    private final Map<String, Integer> counters = new HashMap<>();
    private final Random random = new SecureRandom();
    private File filesDir;

    Store() {
        adverts.put("demand", new ArrayList<Advert>());
        adverts.put("service", new ArrayList<Advert>());
        adverts.put("activity", new ArrayList<Advert>());
        adverts.put("launch", new ArrayList<Advert>());
        seedSkills();
        seedInduses();
    }

    // ---- seed configuration: the skill and industry catalogues ----

    private void seedSkills() {
        String[][] groups = {
                {"设计", "Logo设计", "海报设计", "UI设计", "包装设计", "画册设计"},
                {"开发", "网站开发", "App开发", "小程序开发", "软件开发"},
                {"文案", "文案策划", "翻译", "起名取名"},
                {"营销", "网络推广", "新媒体运营", "活动策划"},
                {"影视", "视频拍摄", "视频剪辑", "动画制作"},
                {"装修", "室内设计", "效果图", "工程施工"},
        };
        int labelId = 101;
        for (int g = 0; g < groups.length; g++) {
            Skill group = new Skill(g + 1, 0, groups[g][0]);
            for (int i = 1; i < groups[g].length; i++) {
                group.labels.add(new Skill(labelId++, group.skillId, groups[g][i]));
            }
            skills.add(group);
        }
    }

    private void seedInduses() {
        String[] names = {"互联网", "电子商务", "教育培训", "金融", "房产建筑", "文化传媒", "医疗健康", "餐饮服务"};
        for (int i = 0; i < names.length; i++) {
            induses.add(new Indus(i + 1, names[i]));
        }
    }

    /** A skill label (not a group) by id, or null. */
    Skill skillLabel(String id) {
        for (Skill g : skills) {
            for (Skill s : g.labels) {
                if (String.valueOf(s.skillId).equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    Indus indus(String id) {
        for (Indus i : induses) {
            if (String.valueOf(i.indusId).equals(id)) {
                return i;
            }
        }
        return null;
    }

    // ---- ids ----

    /** The next id of a named counter, from 1 (e.g. nextId("task")). */
    int nextId(String counter) {
        Integer n = counters.get(counter);
        int next = n == null ? 1 : n + 1;
        counters.put(counter, next);
        return next;
    }

    String randomToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- users ----

    User user(int uid) {
        return users.get(uid);
    }

    /** The user whose id the app sent (a path variable or a field), refused when unknown. */
    User needUser(String uid) {
        User u = null;
        try {
            u = users.get(Integer.parseInt(uid.trim()));
        } catch (RuntimeException e) {
            // not a number: unknown
        }
        if (u == null) {
            throw new ApiError("用户不存在");
        }
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.uid = 10000 + nextId("user");
        u.id = u.uid;
        u.phone = phone;
        u.username = phone;
        u.name = "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
        u.creatTime = now();
        users.put(u.uid, u);
        return u;
    }

    /** A login: a new access token and IM token; the user's previous IM token stops working. */
    void issueTokens(User u) {
        if (!u.imToken.isEmpty()) {
            imTokens.remove(u.imToken);
        }
        u.accessToken = randomToken();
        u.imToken = randomToken();
        imTokens.put(u.imToken, u.uid);
    }

    /** The user an IM token was issued to, refused when unknown. */
    User userByImToken(String token) {
        Integer uid = token == null ? null : imTokens.get(token);
        if (uid == null) {
            throw new ApiError("token 无效");
        }
        return users.get(uid);
    }

    // ---- SMS codes ----

    static int smsInterval() {
        return Integer.parseInt(System.getProperty("apistub.sms.interval", "60"));
    }

    /** Issues a new 6-digit code for the phone and "sends" it (prints it to stdout). */
    Sms sendSms(String phone, String reason, String deviceToken) {
        long now = System.currentTimeMillis();
        Sms old = sms.get(phone);
        int interval = smsInterval();
        if (old != null && now - old.sentAt < interval * 1000L) {
            throw new ApiError("发送过于频繁，请" + ((old.sentAt + interval * 1000L - now + 999) / 1000) + "秒后再试");
        }
        Sms s = new Sms();
        s.phone = phone;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.reason = reason;
        s.deviceToken = deviceToken;
        s.sentAt = now;
        s.expiresAt = now + SMS_VALID_SECONDS * 1000L;
        s.sendCount = old == null ? 1 : old.sendCount + 1;
        sms.put(phone, s);
        System.out.println("[apistub] SMS to " + phone + ": 验证码 " + s.code + " (sendReason " + reason
                + ", 5 分钟内有效)");
        return s;
    }

    /** Uses up the phone's code; a wrong, used or expired code is refused. */
    void useSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || s.used || !s.code.equals(code.trim())) {
            throw new ApiError("验证码错误");
        }
        if (System.currentTimeMillis() > s.expiresAt) {
            throw new ApiError("验证码已过期，请重新获取");
        }
        s.used = true;
    }

    // ---- uploaded files ----

    File filesDir() {
        if (filesDir == null) {
            try {
                filesDir = Files.createTempDirectory("apistub-files").toFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return filesDir;
    }

    void deleteFiles() {
        if (filesDir != null) {
            File[] files = filesDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            filesDir.delete();
        }
    }

    // ---- for tests (same JVM) ----

    /** The last code sent to this phone (what its SMS said), or null if none was sent. */
    public synchronized String lastSmsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** Lets time pass for this phone: its code expires and a new one may be sent at once. */
    public synchronized void expireSmsCode(String phone) {
        Sms s = sms.get(phone);
        if (s != null) {
            s.expiresAt = 0;
            s.sentAt = 0;
        }
    }

    /**
     * Creates an account, as user/regist would. password is in the form the app sends
     * (UCenter.encode(WKStringUtil.MD5(plain))), or "" for none. Returns the new uid.
     */
    public synchronized int addUser(String phone, String password, String name) {
        if (userByPhone(phone) != null) {
            throw new IllegalArgumentException("phone already registered: " + phone);
        }
        User u = newUser(phone);
        u.password = password == null ? "" : password;
        if (name != null) {
            u.name = name;
        }
        return u.uid;
    }

    /** The uid registered with this phone, or -1. */
    public synchronized int uidOf(String phone) {
        User u = userByPhone(phone);
        return u == null ? -1 : u.uid;
    }

    /** Logs a user in (new tokens) without the app, and returns the IM token, e.g. to talk to
     * the app's user over /im/ as another user. */
    public synchronized String loginForIm(int uid) {
        User u = users.get(uid);
        if (u == null) {
            throw new IllegalArgumentException("no user " + uid);
        }
        issueTokens(u);
        return u.imToken;
    }

    /** Adds a banner to an advert place ("demand", "service", "activity" or "launch"); returns its id. */
    public synchronized int addAdvert(String place, String title, String picAddr, String url, int goType) {
        List<Advert> list = adverts.get(place);
        if (list == null) {
            throw new IllegalArgumentException("unknown advert place: " + place);
        }
        Advert a = new Advert();
        a.advertId = nextId("advert");
        a.title = title;
        a.picAddr = picAddr;
        a.url = url;
        a.goType = goType;
        list.add(a);
        return a.advertId;
    }

    /** The footprints activity/add recorded for a user, oldest first, as "objType:objId". */
    public synchronized List<String> footprints(int uid) {
        List<String> list = new ArrayList<>();
        for (Footprint f : footprints) {
            if (f.uid == uid) {
                list.add(f.objType + ":" + f.objId);
            }
        }
        return list;
    }

    /** The location ("lat,lng") the user's last login or registration sent, or null. */
    public synchronized String lastLocation(int uid) {
        User u = users.get(uid);
        return u == null ? null : u.location;
    }

    /** The user's skill ids as skill/add/{uid} saved them ("101,105"), or null. */
    public synchronized String skillIdStr(int uid) {
        User u = users.get(uid);
        return u == null ? null : u.skillIdStr;
    }

    /** Whether the user holds an access token (logged in and not logged out since). */
    public synchronized boolean loggedIn(int uid) {
        User u = users.get(uid);
        return u != null && !u.accessToken.isEmpty();
    }

    // ---- for tests and as the platform's admin (the areas in AreaData) ----

    /** The wallet balance, e.g. "12.50". */
    public synchronized String balance(int uid) {
        return AreaData.yuan(area.balance(uid));
    }

    /** Sets a pay password without the SMS step; passwd in the form the app sends (UCenter.encode(MD5(plain))). */
    public synchronized void setPayPassword(int uid, String passwd) {
        needUser(String.valueOf(uid));
        area.payPasswords.put(uid, passwd);
        area.syncAll();
    }

    /** ADMIN: the identity review passes (verified/{id} status 1, anthRealname 1). */
    public synchronized void approveIdentity(int uid) {
        AreaData.Identity id = area.identities.get(uid);
        if (id == null) {
            throw new IllegalArgumentException("no identity submitted by " + uid);
        }
        id.status = 1;
        area.syncAll();
    }

    /** ADMIN: the publisher's end request on a task in escrow passes: the escrow goes back, the task ends. */
    public synchronized void approveTaskEnd(int taskId) {
        AreaData.Task t = area.needTask(String.valueOf(taskId));
        if (t.status != AreaData.TRUSTEED || t.auditStatus != 0) {
            throw new IllegalArgumentException("task " + taskId + " has no end request under review");
        }
        area.book(t.uid, "托管退回", "refund", t.escrow);
        t.escrow = java.math.BigDecimal.ZERO;
        t.status = AreaData.ENDED;
        t.auditStatus = 1;
        area.syncAll();
    }

    /** The task's raw status (AreaData.OPEN ...), or -1 when it does not exist or was deleted. */
    public synchronized int taskStatus(int taskId) {
        AreaData.Task t = area.task(String.valueOf(taskId));
        return t == null ? -1 : t.status;
    }

    /** Adds an activity to the action list (ActivityFragment); returns its position. */
    public synchronized int addAction(String title, String picAddr, String url) {
        AreaData.Action a = new AreaData.Action();
        a.title = title;
        a.picAddr = picAddr;
        a.url = url;
        area.actions.add(a);
        return area.actions.size() - 1;
    }

    /** The reports made against a user, oldest first, as "reporterUid:reason:reportMsg". */
    public synchronized List<String> reports(int puid) {
        List<String> list = new ArrayList<>();
        for (AreaData.Report r : area.reports) {
            if (r.puid == puid) {
                list.add(r.uid + ":" + r.reason + ":" + r.reportMsg);
            }
        }
        return list;
    }

    /** The feedback a user sent, oldest first, as "feedbackDesc|contactInfo|feedbackPic". */
    public synchronized List<String> feedbacks(int uid) {
        List<String> list = new ArrayList<>();
        for (AreaData.Feedback f : area.feedbacks) {
            if (f.uid == uid) {
                list.add(f.feedbackDesc + "|" + f.contactInfo + "|" + f.feedbackPic);
            }
        }
        return list;
    }

    /** A user's expert filters as POST filter saved them, as "title|classify|indusId|provincecoding|citycoding|sex|ageBegin|ageEnd". */
    public synchronized List<String> filters(int uid) {
        List<String> list = new ArrayList<>();
        for (Object o : needUser(String.valueOf(uid)).filters) {
            AreaData.Filter f = (AreaData.Filter) o;
            list.add(f.title + "|" + f.classify + "|" + f.indusId + "|" + f.provincecoding + "|" + f.citycoding
                    + "|" + f.sex + "|" + f.ageBegin + "|" + f.ageEnd);
        }
        return list;
    }

    /** TEST ONLY: puid's appraisal of uid, as POST evaluate records it once a task of puid's that uid took is paid. */
    public synchronized void addEvaluation(int uid, int puid, String evaluateMsg) {
        AreaData.Evaluation e = new AreaData.Evaluation();
        e.uid = needUser(String.valueOf(uid)).uid;
        e.puid = needUser(String.valueOf(puid)).uid;
        e.evaluateMsg = evaluateMsg;
        e.time = AreaData.now();
        area.evaluations.add(e);
        area.syncAll();
    }

    /** Gives a user skill labels ("101,105") as skill/add/{uid} would, e.g. a provider the radar can suggest. */
    public synchronized void setSkills(int uid, String skillIdStr) {
        User u = needUser(String.valueOf(uid));
        StringBuilder names = new StringBuilder();
        for (String id : skillIdStr.split(",")) {
            names.append(names.length() == 0 ? "" : ",").append(skillLabel(id).skill);
        }
        u.skillIdStr = skillIdStr;
        u.skillStr = names.toString();
        area.syncAll();
    }

    /** The tasks a user published, oldest first, as "skillId|taskDesc|taskCash|taskPic". */
    public synchronized List<String> tasks(int uid) {
        List<String> list = new ArrayList<>();
        for (AreaData.Task t : area.tasks) {
            if (t.uid == uid && !t.deleted) {
                list.add(t.skillId + "|" + t.taskDesc + "|" + t.taskCash + "|" + t.taskPic);
            }
        }
        return list;
    }

    /** The trends a user posted, oldest first, as "content|picAddrs". */
    public synchronized List<String> trends(int uid) {
        List<String> list = new ArrayList<>();
        for (AreaData.Trend t : area.trends) {
            if (t.uid == uid && !t.deleted) {
                list.add(t.content + "|" + t.picAddrs);
            }
        }
        return list;
    }
}
