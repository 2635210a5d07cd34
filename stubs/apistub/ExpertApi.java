// Part of the API stand-in (see ApiServer): experts, their filters, personal homepages, follows,
// invitations (medals).
//   GET  findfilter?start,rows,uid,indusId,provincecoding,citycoding,sex,ageBegin,ageEnd -> ExpertListData
//        ("0" or "" in a field: any)
//   POST filter {title,classify,provincecoding,citycoding,ageBegin,ageEnd,indusId,sex,uid[,filterId]}
//        -> UpdateFilterData {filterId}   (with filterId: that filter is changed)
//   DELETE filter/{id,id,...}
//   GET  homepage/my?uid,objId -> UserMainPage;  GET homepage/evaluate?uid,objId,start,rows -> UserMainPage
//   GET  attention/status?uid,puid -> 1 follows / 0 not;  POST attention/switch {uid,puid} -> 1 / 0 now
//   GET  attention?uid,start,rows -> AttentionModel;  GET attention/fans?uid,start,rows -> FansModel
//        (p* fields: the other user, the followed one or the fan)
//   GET  extend/user?uid,start,rows -> ContactModel (the users this user invited)
//   POST userMedal/invite {uid,inviteCode}   the invite code is the inviter's id (the app's show id)
package apistub;

import apistub.AreaData.Evaluation;
import apistub.AreaData.Filter;
import apistub.AreaData.Follow;
import apistub.AreaData.Task;
import apistub.Store.User;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ExpertApi {

    /** 每人最多保存的筛选条件数 */
    private static final int MAX_FILTERS = 10;

    static void register(final ApiServer s) {
        final Store store = s.store();
        final AreaData d = store.area;
        final Gson gson = new Gson();

        AreaData.api(s, "GET", "findfilter", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User viewer = d.viewer(req.strOr("uid", ""));
                Filter f = new Filter();
                f.indusId = req.strOr("indusId", "");
                f.provincecoding = req.strOr("provincecoding", "");
                f.citycoding = req.strOr("citycoding", "");
                f.sex = req.strOr("sex", "");
                f.ageBegin = req.strOr("ageBegin", "");
                f.ageEnd = req.strOr("ageEnd", "");
                List<User> list = new ArrayList<>();
                for (User u : store.users.values()) {
                    if ((viewer == null || u.uid != viewer.uid) && matches(u, f)) {
                        list.add(u);
                    }
                }
                JsonArray items = new JsonArray();
                for (User u : AreaData.page(list, req, "rows")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("age", u.age);
                    o.addProperty("area", u.area);
                    o.addProperty("avatar", u.avatar);
                    o.addProperty("city", u.city);
                    o.addProperty("contactsFlag", u.contactsFlag);
                    o.addProperty("dateOfBirth", u.dateOfBirth);
                    o.addProperty("indusIdStr", u.indusIdStr);
                    o.addProperty("indusNameStr", u.indusNameStr);
                    o.addProperty("inviteUserFlag", u.inviteUserFlag);
                    o.addProperty("jid", "");
                    o.addProperty("name", u.name);
                    o.addProperty("sex", u.sex);
                    o.addProperty("uid", u.uid);
                    o.addProperty("username", u.username);
                    items.add(o);
                }
                return AreaData.listReply("findFilterEntities", items, list.size());
            }
        });

        AreaData.api(s, "POST", "filter", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                String title = req.need("title");
                if (title.length() > 6) {
                    throw new ApiError("筛选名称不能超过6个字");
                }
                String indusId = req.need("indusId");
                if (store.indus(indusId) == null) {
                    throw new ApiError("请选择行业");
                }
                String filterId = req.strOr("filterId", "").trim();
                Filter f = null;
                if (!filterId.isEmpty()) {
                    for (Object o : u.filters) {
                        if (((Filter) o).filterId.equals(filterId)) {
                            f = (Filter) o;
                        }
                    }
                    if (f == null) {
                        throw new ApiError("筛选条件不存在");
                    }
                } else {
                    if (u.filters.size() >= MAX_FILTERS) {
                        throw new ApiError("最多保存" + MAX_FILTERS + "个筛选条件");
                    }
                    f = new Filter();
                    f.filterId = String.valueOf(store.nextId("filter"));
                    f.uid = u.uid;
                    f.createTime = AreaData.now();
                    u.filters.add(f);
                }
                f.title = title;
                f.classify = req.strOr("classify", "");
                f.indusId = indusId;
                f.provincecoding = req.strOr("provincecoding", "");
                f.citycoding = req.strOr("citycoding", "");
                f.ageBegin = req.strOr("ageBegin", "");
                f.ageEnd = req.strOr("ageEnd", "");
                f.sex = req.strOr("sex", "");
                req.msg("保存成功");
                JsonObject data = new JsonObject();
                data.addProperty("filterId", Integer.parseInt(f.filterId));
                return data;
            }
        });

        AreaData.api(s, "DELETE", "filter/{ids}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<String> ids = AreaData.ids(req.path("ids"));
                int removed = 0;
                for (User u : store.users.values()) {
                    for (Object o : new ArrayList<>(u.filters)) {
                        if (ids.contains(((Filter) o).filterId)) {
                            u.filters.remove(o);
                            removed++;
                        }
                    }
                }
                if (removed == 0) {
                    throw new ApiError("筛选条件不存在");
                }
                req.msg("删除成功");
                return null;
            }
        });

        AreaData.api(s, "GET", "homepage/my", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User viewer = d.viewer(req.strOr("uid", ""));
                User u = store.needUser(req.need("objId"));
                JsonObject info = d.personal(u);
                info.addProperty("isAttention", viewer != null && d.follows(viewer.uid, u.uid) ? 1 : 0);
                JsonArray indus = new JsonArray();
                for (String id : AreaData.ids(u.indusIdStr)) {
                    Store.Indus i = store.indus(id);
                    if (i != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("classify", "");
                        o.addProperty("indusId", String.valueOf(i.indusId));
                        o.addProperty("indusName", i.indusName);
                        o.addProperty("isSelected", "1");
                        indus.add(o);
                    }
                }
                JsonArray tasks = new JsonArray();
                for (Task t : d.tasks) {
                    if (t.uid == u.uid && !t.deleted && !t.cancelled && t.status == AreaData.OPEN) {
                        tasks.add(d.taskJson(t, viewer));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("userInfoEntity", info);
                data.add("indusEntity", indus);
                data.add("taskEntity", tasks);
                data.add("eduEntities", gson.toJsonTree(u.eduEntities));
                data.add("workEntities", gson.toJsonTree(u.workEntities));
                return data;
            }
        });

        AreaData.api(s, "GET", "homepage/evaluate", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("objId"));
                List<Evaluation> list = new ArrayList<>();
                for (Evaluation e : d.evaluations) {
                    if (e.uid == u.uid) {
                        list.add(0, e);
                    }
                }
                JsonArray items = new JsonArray();
                for (Evaluation e : AreaData.page(list, req, "rows")) {
                    User p = store.user(e.puid);
                    JsonObject o = new JsonObject();
                    o.addProperty("taskId", String.valueOf(e.taskId));
                    o.addProperty("puid", String.valueOf(e.puid));
                    o.addProperty("evaluateMsg", e.evaluateMsg);
                    o.addProperty("onTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(e.time * 1000)));
                    o.addProperty("avatar", p.avatar);
                    items.add(o);
                }
                return AreaData.listReply("evaluateEntities", items, list.size());
            }
        });

        AreaData.api(s, "GET", "attention/status", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                User p = store.needUser(req.need("puid"));
                return d.follows(u.uid, p.uid) ? 1 : 0;
            }
        });

        AreaData.api(s, "POST", "attention/switch", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                User p = store.needUser(req.need("puid"));
                if (u.uid == p.uid) {
                    throw new ApiError("不能关注自己");
                }
                for (Follow f : d.follows) {
                    if (f.uid == u.uid && f.puid == p.uid) {
                        d.follows.remove(f);
                        req.msg("已取消关注");
                        return 0;
                    }
                }
                Follow f = new Follow();
                f.attenId = store.nextId("follow");
                f.uid = u.uid;
                f.puid = p.uid;
                f.onTime = AreaData.now();
                d.follows.add(f);
                d.notify(p.uid, u.uid, 0, "attention", "关注了你");
                req.msg("关注成功");
                return 1;
            }
        });

        AreaData.api(s, "GET", "attention", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                return followList(store, d, store.needUser(req.need("uid")), false, req);
            }
        });

        AreaData.api(s, "GET", "attention/fans", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                return followList(store, d, store.needUser(req.need("uid")), true, req);
            }
        });

        AreaData.api(s, "GET", "extend/user", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                List<Integer> invited = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : d.invitedBy.entrySet()) {
                    if (e.getValue() == u.uid) {
                        invited.add(0, e.getKey());
                    }
                }
                JsonArray items = new JsonArray();
                for (Integer id : AreaData.page(invited, req, "rows")) {
                    User x = store.user(id);
                    JsonObject o = new JsonObject();
                    o.addProperty("phone", maskPhone(x.phone));
                    o.addProperty("userId", x.uid);
                    o.addProperty("regTime", d.inviteTimes.get(id));
                    items.add(o);
                }
                return AreaData.listReply("extenUserEntities", items, invited.size());
            }
        });

        AreaData.api(s, "POST", "userMedal/invite", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                String code = req.need("inviteCode");
                User inviter = d.viewer(code);
                if (inviter == null) {
                    throw new ApiError("邀请码不存在");
                }
                if (inviter.uid == u.uid) {
                    throw new ApiError("不能填写自己的邀请码");
                }
                if (d.invitedBy.containsKey(u.uid)) {
                    throw new ApiError("您已填写过邀请码");
                }
                d.invitedBy.put(u.uid, inviter.uid);
                d.inviteTimes.put(u.uid, AreaData.now());
                req.msg("邀请码验证成功，获得邀请勋章");
                return null;
            }
        });
    }

    /**
     * Whether a user fits an expert filter: industry among the user's, same province / city
     * coding, same sex, age within the range; "" or "0" in a field means any.
     */
    static boolean matches(User u, Filter f) {
        if (set(f.indusId) && !AreaData.ids(u.indusIdStr).contains(f.indusId.trim())) {
            return false;
        }
        if (set(f.provincecoding) && !f.provincecoding.trim().equals(u.provincecoding)) {
            return false;
        }
        if (set(f.citycoding) && !f.citycoding.trim().equals(u.citycoding)) {
            return false;
        }
        if (set(f.sex) && !f.sex.trim().equals(u.sex)) {
            return false;
        }
        if (set(f.ageBegin) || set(f.ageEnd)) {
            int age;
            try {
                age = Integer.parseInt(u.age.trim());
            } catch (NumberFormatException e) {
                return false;
            }
            if (set(f.ageBegin) && age < Integer.parseInt(f.ageBegin.trim())) {
                return false;
            }
            if (set(f.ageEnd) && age > Integer.parseInt(f.ageEnd.trim())) {
                return false;
            }
        }
        return true;
    }

    private static boolean set(String v) {
        return v != null && !v.trim().isEmpty() && !"0".equals(v.trim());
    }

    /** AttentionModel / FansModel: the users u follows, or u's fans, newest first */
    private static JsonObject followList(Store store, AreaData d, User u, boolean fans, Req req) {
        List<Follow> list = new ArrayList<>();
        for (Follow f : d.follows) {
            if (fans ? f.puid == u.uid : f.uid == u.uid) {
                list.add(0, f);
            }
        }
        JsonArray items = new JsonArray();
        for (Follow f : AreaData.page(list, req, "rows")) {
            User other = store.user(fans ? f.uid : f.puid);
            JsonObject o = new JsonObject();
            o.addProperty("attenId", f.attenId);
            o.addProperty("puid", other.uid);
            o.addProperty("uid", u.uid);
            o.addProperty("status", 1);
            o.addProperty("onTime", f.onTime);
            o.addProperty("isDel", 0);
            o.addProperty("pavatar", other.avatar);
            o.addProperty("avatar", u.avatar);
            o.addProperty("pNickname", other.name);
            items.add(o);
        }
        return AreaData.listReply("attentionEntities", items, list.size());
    }

    /** 13812345678 -> 138****5678 */
    private static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
