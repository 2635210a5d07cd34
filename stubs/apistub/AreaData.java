// Part of the API stand-in (see ApiServer): the data of the areas after the account one (tasks,
// experts, trends, wallet, profile entries, messages), kept in Store.area, and the rules they
// share: the wallet ledger, system messages, trend notifications, and the user counters that
// PersonalData carries (sync() recomputes them from the records after every request of these
// areas, so userInfo/{id} always shows them as the records say).
package apistub;

import apistub.Store.User;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AreaData {

    /** 任务状态 (TasksBean.status 原值): 0 待接单，1 已选定服务商待托管，2 已托管进行中，4 已交付待评价，5 已评价，6 已结束 */
    static final int OPEN = 0, CHOSEN = 1, TRUSTEED = 2, PAID = 4, EVALUATED = 5, ENDED = 6;
    /** 申请状态: 0 已申请，1 雇主邀请待接单，2 已拒绝，3 雇主同意，4 服务商接受邀请，-1 任务已由别人承接 */
    static final int APPLIED = 0, INVITED = 1, REFUSED = 2, AGREED = 3, ACCEPTED = 4, LOST = -1;

    /** 需求单 */
    static class Task {
        int taskId;
        int uid;
        int skillId;
        String skill;
        String taskDesc;
        String taskPic;
        String taskCash;
        String registrationId;
        int indusId;
        String indusName = "";
        long pubTime;
        int status;
        int viewNum;
        int bidUid;
        /** 托管在任务上的钱 (托管后到付给服务商或退回前) */
        BigDecimal escrow = BigDecimal.ZERO;
        String trusteeCash = "0.00";
        /** -1 未申请结束，0 结束申请审核中，1 结束申请已通过 */
        int auditStatus = -1;
        String endReason = "";
        boolean deleted;
        /** 雇主在托管前取消：从公开列表和雇主的列表里消失 */
        boolean cancelled;
    }

    /** 接单申请或雇主邀请 (applyType "apply" / "assign") */
    static class Apply {
        int applyId;
        int taskId;
        int uid;
        int status;
        String applyType;
        long onTime;
    }

    static class Collect {
        int colId;
        int uid;
        int taskId;
        long time;
    }

    /** TaskCardDetailData.LeaveMsgsBean */
    static class LeaveMsg {
        int leaveId;
        int taskId;
        int uid;
        String username;
        String leaveMsg;
        String replyMsg = "";
        long leaveTime;
        long replyTime;
    }

    /** 雇主 (puid) 对服务商 (uid) 的评价 */
    static class Evaluation {
        int taskId;
        int puid;
        int uid;
        double attitude;
        double efficiency;
        double quality;
        String evaluateMsg;
        long time;
    }

    /** uid 关注 puid */
    static class Follow {
        int attenId;
        int uid;
        int puid;
        long onTime;
    }

    static class Trend {
        int trendId;
        int uid;
        String content;
        String picAddrs;
        long onTime;
        boolean deleted;
    }

    /** 评论：顶层评论 topId 与 replyId 为 0；回复的 topId 是所在的顶层评论，replyId 是被回复的评论，puid 是被回复的人 */
    static class Comment {
        int commentId;
        int trendId;
        int uid;
        int topId;
        int replyId;
        int puid;
        String commentMsg;
        long time;
    }

    /** 动态通知 (NotifyListModel.TrendNotifyEntitiesBean)，type: up, comment, reply, attention */
    static class Notify {
        int toUid;
        int fromUid;
        int trendId;
        String type;
        String notifyMsg;
        long onTime;
        boolean read;
    }

    static class Report {
        int reportId;
        int uid;
        int puid;
        String reason;
        String reportMsg;
        long time;
    }

    static class Feedback {
        int uid;
        String feedbackDesc;
        String feedbackPic;
        String contactInfo;
        String source;
        long time;
    }

    /** 钱包流水一笔 (WalletData 的 finances 项)：amount 带符号 */
    static class Ledger {
        int uid;
        String finaName;
        String finaType;
        BigDecimal amount;
        long onTime;
    }

    /** 发给支付宝的订单：只有支付宝确认付款后钱才到账，而支付宝的替身从不确认 */
    static class Order {
        String outTradeNo;
        int uid;
        String purpose;
        int taskId;
        BigDecimal amount;
        String channel;
        boolean paid;
        long time;
    }

    /** GoodsData：会员服务目录 (种子配置) */
    static class Service {
        int serviceId;
        String serviceName;
        String details;
        String price;
        int searchDays;
        int bannerDays;
        String servicePic = "";
        int serviceType;

        Service(int serviceId, String serviceName, String details, String price, int searchDays, int bannerDays,
                int serviceType) {
            this.serviceId = serviceId;
            this.serviceName = serviceName;
            this.details = details;
            this.price = price;
            this.searchDays = searchDays;
            this.bannerDays = bannerDays;
            this.serviceType = serviceType;
        }
    }

    /** FastMsgMode */
    static class Phrase {
        int uid;
        int phraseId;
        String phraseDesc;
        long createTime;
        long modifyTime;
        int isUse;
        int isDel;
    }

    /** SystemMsgModel.MsgEntitiesBean；type 1 普通，2 订单，3 提现成功，4 提现失败，5 任务 */
    static class SysMsg {
        int msgId;
        int toUid;
        String title;
        String content;
        long onTime;
        int isDel;
        int status;
        int showTitle;
        int type;
        Special specialMsg;
    }

    /** SystemMsgModel.MsgEntitiesBean.SpecialMsgBean */
    static class Special {
        String amount;
        String taskType = "";
        String channel;
        String outTradeNo;
        long applyTime;
        String tip = "";
        String remarks = "";
        String title;
        long onTime;
    }

    /** IdentityData；status 0 未提交，1 认证通过，2 审核中 */
    static class Identity {
        int verId;
        int uid;
        int status;
        String realName;
        String idcardBack;
        String idcard;
    }

    /** 教育经历 (PersonalData 的 eduEntities 项) */
    static class Edu {
        String eduId;
        int uid;
        String school;
        String profession;
        String education;
        String timeBegin;
        String timeEnd;
    }

    /** 工作经历 (PersonalData 的 workEntities 项) */
    static class Work {
        String workId;
        int uid;
        String company;
        String position;
        String timeBegin;
        String timeEnd;
    }

    /** 作品 (WorkModel) */
    static class Works {
        int uid;
        String worksNmae;
        String worksPic;
        String worksPicPath;
        String link;
        int picCount;
        int worksId;
    }

    /** 专家筛选条件 (EpFilterEntitiesBean)，放在 User.filters 里 */
    static class Filter {
        String ageBegin = "";
        String ageEnd = "";
        String area = "";
        String areacoding = "";
        String city = "";
        String citycoding = "";
        String classify = "";
        int rows = 10;
        long createTime;
        String filterId;
        String indusId = "";
        String province = "";
        String provincecoding = "";
        String sex = "";
        int start;
        int uid;
        String title = "";
    }

    /** 活动 (ActivityData 的 actionEntities 项) */
    static class Action {
        String title;
        String picAddr;
        String url;
    }

    final Store store;
    final List<Task> tasks = new ArrayList<>();
    final List<Apply> applies = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final List<LeaveMsg> leaveMsgs = new ArrayList<>();
    final List<Evaluation> evaluations = new ArrayList<>();
    /** 点赞：objType + ":" + objId -> 点过赞的 uid */
    final Map<String, Set<Integer>> likes = new HashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Trend> trends = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Notify> notifies = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    final List<Ledger> ledger = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Service> services = new ArrayList<>();
    /** 买过的服务：uid -> (serviceId -> 到期时间 (秒)) */
    final Map<Integer, Map<Integer, Long>> purchases = new HashMap<>();
    final List<Phrase> phrases = new ArrayList<>();
    /** 快捷短语开关 (phraseFlag)，默认开 */
    final Map<Integer, Integer> phraseFlags = new HashMap<>();
    final List<SysMsg> sysMsgs = new ArrayList<>();
    /** 聊过天的两人 "小uid:大uid" */
    final Set<String> chatPairs = new HashSet<>();
    final Map<Integer, Identity> identities = new HashMap<>();
    /** 支付密码 (app 发来的形式 UCenter.encode(MD5(明文)))，没有设置时不在表里 */
    final Map<Integer, String> payPasswords = new HashMap<>();
    /** 绑定的支付宝账号 */
    final Map<Integer, String> alipayAccounts = new HashMap<>();
    /** 被邀请的人 -> 邀请人 */
    final Map<Integer, Integer> invitedBy = new LinkedHashMap<>();
    /** 被邀请的人 -> 填写邀请码的时间 (秒) */
    final Map<Integer, Long> inviteTimes = new HashMap<>();
    /** 任务 -> 雷达搜寻服务商的次数 */
    final Map<Integer, Integer> searchCounts = new HashMap<>();
    final List<Action> actions = new ArrayList<>();

    private final Gson gson = new Gson();

    AreaData(Store store) {
        this.store = store;
        services.add(new Service(1, "搜索置顶7天", "7天内在服务商搜索结果中排在前面", "30.00", 7, 0, 1));
        services.add(new Service(2, "搜索置顶30天", "30天内在服务商搜索结果中排在前面", "98.00", 30, 0, 1));
        services.add(new Service(3, "热门推荐7天", "7天内在热门服务商中排在前面", "50.00", 0, 7, 2));
        services.add(new Service(4, "会员套餐", "30天搜索置顶加30天热门推荐", "168.00", 30, 30, 3));
    }

    /**
     * Registers a handler of these areas (s.api), and after each request that it answered brings
     * every user's counters up to date (sync), so a following userInfo/{id} shows them.
     */
    static void api(ApiServer s, String method, String pattern, final ApiServer.Handler handler) {
        final AreaData area = s.store().area;
        s.api(method, pattern, new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Object data = handler.handle(req);
                area.syncAll();
                return data;
            }
        });
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- lookups ----

    /** The user for an id the app sent as a viewer ("-1", "" or unknown: nobody), never refused. */
    User viewer(String uid) {
        try {
            return store.user(Integer.parseInt(uid.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    Task task(String id) {
        for (Task t : tasks) {
            if (!t.deleted && String.valueOf(t.taskId).equals(id == null ? "" : id.trim())) {
                return t;
            }
        }
        return null;
    }

    Task needTask(String id) {
        Task t = task(id);
        if (t == null) {
            throw new ApiError("需求单不存在或已删除");
        }
        return t;
    }

    Trend needTrend(String id) {
        for (Trend t : trends) {
            if (!t.deleted && String.valueOf(t.trendId).equals(id == null ? "" : id.trim())) {
                return t;
            }
        }
        throw new ApiError("动态不存在或已删除");
    }

    Apply apply(int taskId, int uid) {
        for (Apply a : applies) {
            if (a.taskId == taskId && a.uid == uid) {
                return a;
            }
        }
        return null;
    }

    Collect collect(int uid, int taskId) {
        for (Collect c : collects) {
            if (c.uid == uid && c.taskId == taskId) {
                return c;
            }
        }
        return null;
    }

    boolean follows(int uid, int puid) {
        for (Follow f : follows) {
            if (f.uid == uid && f.puid == puid) {
                return true;
            }
        }
        return false;
    }

    Set<Integer> likers(String objType, Object objId) {
        Set<Integer> set = likes.get(objType + ":" + objId);
        return set == null ? new HashSet<Integer>() : set;
    }

    /** Toggles the user's like of the object; returns 1 when it is now liked, 0 when not. */
    int toggleLike(String objType, String objId, int uid) {
        String key = objType + ":" + objId;
        Set<Integer> set = likes.get(key);
        if (set == null) {
            set = new HashSet<>();
            likes.put(key, set);
        }
        if (set.remove(uid)) {
            return 0;
        }
        set.add(uid);
        return 1;
    }

    /** True while the user has a bought service of the kind ("search" or "banner") in force. */
    boolean promoted(int uid, boolean search) {
        Map<Integer, Long> bought = purchases.get(uid);
        if (bought == null) {
            return false;
        }
        for (Service s : services) {
            Long until = bought.get(s.serviceId);
            if (until != null && until > now() && (search ? s.searchDays : s.bannerDays) > 0) {
                return true;
            }
        }
        return false;
    }

    static String taskStatusText(int status) {
        switch (status) {
            case OPEN:
                return "待接单";
            case CHOSEN:
            case TRUSTEED:
            case 3:
                return "已接单";
            default:
                return "已结束";
        }
    }

    // ---- wallet ----

    /** An amount the app sent ("5", "12.5"), refused unless a positive number of yuan. */
    static BigDecimal money(String s) {
        BigDecimal v;
        try {
            v = new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            throw new ApiError("金额不正确");
        }
        if (v.signum() <= 0 || v.scale() > 2) {
            throw new ApiError("金额不正确");
        }
        return v.setScale(2, RoundingMode.UNNECESSARY);
    }

    static String yuan(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    BigDecimal balance(int uid) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Ledger l : ledger) {
            if (l.uid == uid) {
                sum = sum.add(l.amount);
            }
        }
        return sum;
    }

    /** Books money into (amount > 0) or out of (amount < 0) the user's wallet. */
    void book(int uid, String finaName, String finaType, BigDecimal amount) {
        Ledger l = new Ledger();
        l.uid = uid;
        l.finaName = finaName;
        l.finaType = finaType;
        l.amount = amount;
        l.onTime = now();
        ledger.add(l);
    }

    /** The pay password must be set and match; refused otherwise. */
    void checkPayPassword(User u, String passwd) {
        String set = payPasswords.get(u.uid);
        if (set == null) {
            throw new ApiError("您还未设置支付密码");
        }
        if (passwd == null || !set.equals(passwd.trim())) {
            throw new ApiError("支付密码错误");
        }
    }

    /** Pays from the balance: pay password first, then enough balance; books nothing. */
    void checkPay(User u, String passwd, BigDecimal amount) {
        checkPayPassword(u, passwd);
        if (balance(u.uid).compareTo(amount) < 0) {
            throw new ApiError("余额不足");
        }
    }

    String newTradeNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", store.nextId("trade"));
    }

    // ---- messages and notifications ----

    SysMsg sysMsg(int toUid, int type, String title, String content, Special special) {
        SysMsg m = new SysMsg();
        m.msgId = store.nextId("sysMsg");
        m.toUid = toUid;
        m.type = type;
        m.title = title;
        m.content = content;
        m.onTime = now();
        m.specialMsg = special;
        sysMsgs.add(m);
        return m;
    }

    /** A type-2 (order) message for a payment. */
    void orderMsg(int toUid, String title, BigDecimal amount, String channel, String taskType, String tradeNo,
                  String remarks) {
        Special sp = new Special();
        sp.amount = yuan(amount);
        sp.channel = channel;
        sp.taskType = taskType;
        sp.outTradeNo = tradeNo;
        sp.remarks = remarks;
        sp.title = title;
        sp.onTime = now();
        sp.applyTime = now();
        sysMsg(toUid, 2, title, remarks, sp);
    }

    void notify(int toUid, int fromUid, int trendId, String type, String msg) {
        if (toUid == fromUid) {
            return;
        }
        Notify n = new Notify();
        n.toUid = toUid;
        n.fromUid = fromUid;
        n.trendId = trendId;
        n.type = type;
        n.notifyMsg = msg;
        n.onTime = now();
        notifies.add(n);
    }

    // ---- the counters PersonalData carries ----

    void syncAll() {
        for (User u : store.users.values()) {
            sync(u);
        }
    }

    void sync(User u) {
        int attention = 0;
        int fans = 0;
        for (Follow f : follows) {
            if (f.uid == u.uid) {
                attention++;
            }
            if (f.puid == u.uid) {
                fans++;
            }
        }
        u.attentionCount = String.valueOf(attention);
        u.fansCount = fans;
        int taskCount = 0;
        for (Task t : tasks) {
            if (t.uid == u.uid && !t.deleted && !t.cancelled) {
                taskCount++;
            }
        }
        u.taskCount = taskCount;
        int trendCount = 0;
        for (Trend t : trends) {
            if (t.uid == u.uid && !t.deleted) {
                trendCount++;
            }
        }
        u.trendCount = trendCount;
        int chats = 0;
        for (String pair : chatPairs) {
            String[] p = pair.split(":");
            if (p[0].equals(String.valueOf(u.uid)) || p[1].equals(String.valueOf(u.uid))) {
                chats++;
            }
        }
        u.chatCount = chats;
        int invited = 0;
        for (Integer inviter : invitedBy.values()) {
            if (inviter == u.uid) {
                invited++;
            }
        }
        u.extensionNum = invited;
        u.contactsFlag = invited == 0 ? 0 : invited <= 20 ? 1 : invited <= 60 ? 2 : 3;
        u.inviteUserFlag = invitedBy.containsKey(u.uid) ? 1 : 0;
        double sum = 0;
        int n = 0;
        for (Evaluation e : evaluations) {
            if (e.uid == u.uid) {
                sum += (e.attitude + e.efficiency + e.quality) / 3;
                n++;
            }
        }
        u.level = n == 0 ? 0 : (float) (Math.round(sum / n * 10) / 10.0);
        u.upNum = likers("homepage", u.uid).size();
        u.balance = yuan(balance(u.uid));
        u.hasWalletPasswd = payPasswords.containsKey(u.uid) ? 1 : 0;
        Identity id = identities.get(u.uid);
        u.anthRealname = id != null && id.status == 1 ? 1 : 0;
        // 最近的一条教育 / 工作经历 (开始时间最晚的) 作为资料页的摘要
        Edu lastEdu = null;
        for (Object o : u.eduEntities) {
            Edu e = (Edu) o;
            if (lastEdu == null || e.timeBegin.compareTo(lastEdu.timeBegin) >= 0) {
                lastEdu = e;
            }
        }
        u.edu = lastEdu == null ? "" : lastEdu.school;
        Work lastWork = null;
        for (Object o : u.workEntities) {
            Work w = (Work) o;
            if (lastWork == null || w.timeBegin.compareTo(lastWork.timeBegin) >= 0) {
                lastWork = w;
            }
        }
        u.work = lastWork == null ? "" : lastWork.company;
        StringBuilder pics = new StringBuilder();
        for (Object o : u.worksPicEntities) {
            Works w = (Works) o;
            if (pics.length() > 0 && !w.worksPic.isEmpty()) {
                pics.append(',');
            }
            pics.append(w.worksPic);
        }
        u.worksPic = pics.toString();
        u.worksPicPath = pics.toString();
    }

    // ---- reply shapes ----

    /** The Gson form of a user's PersonalData (userInfo/{id}). */
    JsonObject personal(User u) {
        return gson.toJsonTree(u).getAsJsonObject();
    }

    /**
     * One task as the app's task beans read it (TaskCardListData.TasksBean, NeedCardData.TasksBean,
     * interaction Task.TasksBean, TaskEntity): the numbers are sent as numbers, which the beans'
     * String fields also accept. isUp, colId and userLeaveNum are the viewer's (null: nobody).
     */
    JsonObject taskJson(Task t, User viewer) {
        User p = store.user(t.uid);
        JsonObject o = new JsonObject();
        o.addProperty("taskId", t.taskId);
        o.addProperty("taskTitle", t.skill);
        o.addProperty("taskDesc", t.taskDesc);
        o.addProperty("taskFile", "");
        o.addProperty("taskPic", t.taskPic);
        o.addProperty("fileId", "");
        o.addProperty("indusId", t.indusId);
        o.addProperty("indusPid", 0);
        o.addProperty("indusName", t.indusName);
        o.addProperty("jid", "");
        o.addProperty("uid", t.uid);
        o.addProperty("username", p.username);
        o.addProperty("name", p.name);
        o.addProperty("avatar", p.avatar);
        o.addProperty("province", p.province);
        o.addProperty("city", p.city);
        o.addProperty("years", String.valueOf(p.years));
        o.addProperty("anthRealname", p.anthRealname);
        o.addProperty("chatCount", p.chatCount);
        o.addProperty("company", p.company);
        o.addProperty("position", p.position);
        o.addProperty("viewNum", t.viewNum);
        int leaveNum = 0;
        int userLeaveNum = 0;
        for (LeaveMsg m : leaveMsgs) {
            if (m.taskId == t.taskId) {
                leaveNum++;
                if (viewer != null && m.uid == viewer.uid) {
                    userLeaveNum++;
                }
            }
        }
        o.addProperty("leaveNum", leaveNum);
        o.addProperty("userLeaveNum", userLeaveNum);
        Set<Integer> up = likers("task", t.taskId);
        o.addProperty("upNum", up.size());
        o.addProperty("isUp", viewer != null && up.contains(viewer.uid) ? 1 : 0);
        Collect c = viewer == null ? null : collect(viewer.uid, t.taskId);
        o.addProperty("colId", c == null ? 0 : c.colId);
        o.addProperty("isTop", 0);
        o.addProperty("ip", "");
        o.addProperty("pubTime", t.pubTime);
        o.addProperty("isDel", 0);
        o.addProperty("classify", "");
        o.addProperty("photoAdd", "");
        o.addProperty("registrationId", t.registrationId);
        o.addProperty("status", t.status);
        o.addProperty("skill", t.skill);
        o.addProperty("taskStatus", taskStatusText(t.status));
        o.addProperty("modifyName", "");
        o.addProperty("taskCash", t.taskCash);
        o.addProperty("trusteeCash", t.trusteeCash);
        o.addProperty("bidUid", t.bidUid);
        o.addProperty("auditStatus", t.auditStatus);
        return o;
    }

    /** AttentionEntitiesBean for one application (the applicant in uid/avatar, the publisher in p*). */
    JsonObject applyJson(Apply a) {
        Task t = task(String.valueOf(a.taskId));
        User applicant = store.user(a.uid);
        User publisher = t == null ? null : store.user(t.uid);
        JsonObject o = new JsonObject();
        o.addProperty("attenId", a.applyId);
        o.addProperty("puid", publisher == null ? 0 : publisher.uid);
        o.addProperty("uid", a.uid);
        o.addProperty("status", a.status);
        o.addProperty("onTime", a.onTime);
        o.addProperty("isDel", 0);
        o.addProperty("pavatar", publisher == null ? "" : publisher.avatar);
        o.addProperty("avatar", applicant.avatar);
        o.addProperty("pNickname", publisher == null ? "" : publisher.name);
        return o;
    }

    JsonArray applyList(Task t) {
        JsonArray list = new JsonArray();
        for (Apply a : applies) {
            if (a.taskId == t.taskId) {
                list.add(applyJson(a));
            }
        }
        return list;
    }

    /** A user as the provider cards read it (TaskCardListCooperateData / TaskCardListSearchData). */
    JsonObject userCard(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("username", u.username);
        o.addProperty("name", u.name);
        o.addProperty("avatar", u.avatar);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("years", String.valueOf(u.years));
        o.addProperty("chatCount", u.chatCount);
        o.addProperty("skillStr", u.skillStr);
        o.addProperty("anthRealname", u.anthRealname);
        o.addProperty("company", u.company);
        o.addProperty("position", u.position);
        return o;
    }

    /** UserInfoBean of a trend or its head */
    JsonObject userInfoBean(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("name", u.name);
        o.addProperty("avatar", u.avatar);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("company", u.company);
        o.addProperty("position", u.position);
        o.addProperty("isReal", u.anthRealname);
        return o;
    }

    /** start/rows paging of a list (rowsName: "rows", or "row" where the app sends that) */
    static <T> List<T> page(List<T> all, Req req, String rowsName) {
        int start = Math.max(0, req.intOr("start", 0));
        int rows = req.intOr(rowsName, 10);
        if (rows <= 0 || start >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + rows)));
    }

    /** "1, 3,,5" -> [1, 3, 5] as strings */
    static List<String> ids(String s) {
        List<String> list = new ArrayList<>();
        if (s != null) {
            for (String id : s.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        return list;
    }

    static JsonObject listReply(String listName, JsonArray list, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.add(listName, list);
        return o;
    }
}
