// Part of the API stand-in (see ApiServer): task cards (需求单), their applications, collections,
// leave messages, likes, evaluations, and the provider lists around them.
//   GET  tasks?start,rows,uid | tasks/recommend?…,skillIdStr -> TaskCardListData {total,tasks}
//        (tasks: every live task, newest first; recommend: open tasks of others in the viewer's skills)
//   GET  tasks/{id}?viewUid -> TasksBean (counts this view after answering: viewNum is the count
//        before); no data for a deleted task, which the app shows as such
//   POST tasks {skillId,taskDesc,taskCash,registrationId,taskPic,uid} -> TasksBean
//   DELETE tasks/{id}                      (not while a provider is chosen and not yet paid)
//   GET  tasks/choose?uid,start,rows -> TaskCardListData   (the user's own open tasks)
//   GET  {uid}/tasks?start,rows -> Task;  GET tasks/indus/{ids}?start,rows,uid -> Task
//   GET  {uid}/tasks/{pub|receive|apply|collect|otherPub}?start,rows[,colUid] -> NeedCardData
//        pub / otherPub: the user's tasks (not cancelled; otherPub with colUid's colId); receive: the
//        publishers' invitations (pending or refused) and the tasks the user was chosen for; apply:
//        the user's applications; collect: the collected tasks. Rows carry applyId, applyStatus,
//        applyType and assignUid of the user's application, auditStatus -1 / 0 / 1 of an end request.
//   POST {uid}/collect {objId,objType} -> colId;  DELETE {uid}/collect/{colId}
//   GET  leaveMsgs?start,rows,taskId -> TaskCardDetailData;  POST leaveMsgs {taskId,leaveMsg,uid,username}
//   PUT  leaveMsgs/{leaveId} {replyMsg}
//   POST thumbsUp {uid,objId,objType} -> 1 liked now / 0 not (objType task, trend, homepage)
//   POST tasks/apply {taskId,uid,applyUid} -> AttentionEntitiesBean
//   GET  tasks/apply/{taskId}?start,rows -> TaskCardApplicantData
//   PUT  tasks/apply/status {applyId,status,applyUid,taskId,uid}  status 3 publisher agrees,
//        4 invited provider accepts, 2 refuses
//   PUT  tasks/apply/assign {uid,taskId,assignUid}   (the publisher invites a provider)
//   PUT  tasks/{id}/applyEnd {accessToken,reason}   open / chosen: cancelled at once; paid into
//        escrow: an end application the platform reviews (Store.approveTaskEnd)
//   POST evaluate {taskId,puid,uid,attitude,efficiency,quality,evaluateMsg}
//   GET  recommend/popular/users | findfilter/cooperation ?uid,start,rows -> TaskCardListCooperateData
//   GET  findfilter/{uid}/search?start,rows,name,citycoding,skillIdStr,userType,anthRealname,level
//        -> TaskCardListSearchData
//   GET  recommend/users?uid,skillId,taskId -> FacilitatorSearchData
// Task states and application states: see AreaData.
package apistub;

import apistub.AreaData.Apply;
import apistub.AreaData.Collect;
import apistub.AreaData.Evaluation;
import apistub.AreaData.Filter;
import apistub.AreaData.LeaveMsg;
import apistub.AreaData.Task;
import apistub.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class TaskApi {

    /** 每人在一张需求单下最多留言数 */
    private static final int MAX_LEAVE_MSGS = 3;
    /** 雷达一次推荐的服务商数 */
    private static final int RECOMMEND_USERS = 10;

    static void register(final ApiServer s) {
        final Store store = s.store();
        final AreaData d = store.area;

        AreaData.api(s, "GET", "tasks", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Task> list = new ArrayList<>();
                for (Task t : newestFirst(d)) {
                    if (!t.cancelled) {
                        list.add(t);
                    }
                }
                return taskList(d, list, req, d.viewer(req.strOr("uid", "")));
            }
        });

        AreaData.api(s, "GET", "tasks/recommend", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User viewer = d.viewer(req.strOr("uid", ""));
                List<String> skills = AreaData.ids(req.str("skillIdStr"));
                List<Task> list = new ArrayList<>();
                for (Task t : newestFirst(d)) {
                    if (t.status == AreaData.OPEN && !t.cancelled && skills.contains(String.valueOf(t.skillId))
                            && (viewer == null || t.uid != viewer.uid)) {
                        list.add(t);
                    }
                }
                return taskList(d, list, req, viewer);
            }
        });

        AreaData.api(s, "GET", "tasks/{id}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Task t = d.task(req.path("id"));
                if (t == null) {
                    // app 把空的回复当作已删除的需求单 (显示无数据)
                    req.msg("需求单不存在或已删除");
                    return null;
                }
                JsonObject o = d.taskJson(t, d.viewer(req.strOr("viewUid", "")));
                o.add("applyEntities", d.applyList(t));
                t.viewNum++;
                return o;
            }
        });

        AreaData.api(s, "POST", "tasks", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Store.Skill skill = store.skillLabel(req.strOr("skillId", "").trim());
                if (skill == null) {
                    throw new ApiError("请选择需求类型");
                }
                String desc = req.strOr("taskDesc", "").trim();
                if (desc.isEmpty()) {
                    throw new ApiError("请填写需求描述");
                }
                BigDecimal cash;
                try {
                    cash = new BigDecimal(req.need("taskCash"));
                } catch (NumberFormatException e) {
                    throw new ApiError("请输入正确的酬金");
                }
                if (cash.compareTo(BigDecimal.ONE) < 0) {
                    throw new ApiError("酬金不能少于1元");
                }
                Task t = new Task();
                t.taskId = store.nextId("task");
                t.uid = u.uid;
                t.skillId = skill.skillId;
                t.skill = skill.skill;
                t.taskDesc = desc;
                t.taskCash = req.need("taskCash");
                t.taskPic = req.strOr("taskPic", "");
                t.registrationId = req.strOr("registrationId", "");
                List<String> indus = AreaData.ids(u.indusIdStr);
                Store.Indus first = indus.isEmpty() ? null : store.indus(indus.get(0));
                if (first != null) {
                    t.indusId = first.indusId;
                    t.indusName = first.indusName;
                }
                t.pubTime = AreaData.now();
                d.tasks.add(t);
                req.msg("需求单发布成功");
                return d.taskJson(t, u);
            }
        });

        AreaData.api(s, "DELETE", "tasks/{id}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Task t = d.needTask(req.path("id"));
                if (t.status == AreaData.CHOSEN || t.status == AreaData.TRUSTEED || t.status == 3) {
                    throw new ApiError("需求单正在进行中，不能删除");
                }
                t.deleted = true;
                for (Apply a : d.applies) {
                    if (a.taskId == t.taskId && (a.status == AreaData.APPLIED || a.status == AreaData.INVITED)) {
                        a.status = AreaData.LOST;
                    }
                }
                req.msg("删除成功");
                return null;
            }
        });

        AreaData.api(s, "GET", "tasks/choose", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                List<Task> list = new ArrayList<>();
                for (Task t : newestFirst(d)) {
                    if (t.uid == u.uid && t.status == AreaData.OPEN && !t.cancelled) {
                        list.add(t);
                    }
                }
                return taskList(d, list, req, u);
            }
        });

        AreaData.api(s, "GET", "{uid}/tasks", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                List<Task> list = new ArrayList<>();
                for (Task t : newestFirst(d)) {
                    if (t.uid == u.uid && !t.cancelled) {
                        list.add(t);
                    }
                }
                return taskList(d, list, req, u);
            }
        });

        AreaData.api(s, "GET", "tasks/indus/{ids}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<String> indus = AreaData.ids(req.path("ids"));
                List<Task> list = new ArrayList<>();
                for (Task t : newestFirst(d)) {
                    if (!t.cancelled && t.status == AreaData.OPEN && indus.contains(String.valueOf(t.indusId))) {
                        list.add(t);
                    }
                }
                return taskList(d, list, req, d.viewer(req.strOr("uid", "")));
            }
        });

        AreaData.api(s, "GET", "{uid}/tasks/{kind}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                String kind = req.path("kind");
                List<JsonObject> list = new ArrayList<>();
                for (Task t : newestFirst(d)) {
                    JsonObject o = null;
                    Apply a = d.apply(t.taskId, u.uid);
                    if ("pub".equals(kind)) {
                        if (t.uid == u.uid && !t.cancelled) {
                            o = d.taskJson(t, u);
                        }
                    } else if ("receive".equals(kind)) {
                        // 雇主的邀请 (待接或已拒绝)，和被选定 (雇主同意或接受了邀请) 的
                        if (a != null && (a.status == AreaData.INVITED
                                || a.status == AreaData.REFUSED && "assign".equals(a.applyType)
                                || a.status == AreaData.AGREED || a.status == AreaData.ACCEPTED)) {
                            o = d.taskJson(t, u);
                        }
                    } else if ("apply".equals(kind)) {
                        if (a != null && "apply".equals(a.applyType)) {
                            o = d.taskJson(t, u);
                        }
                    } else if ("collect".equals(kind)) {
                        if (d.collect(u.uid, t.taskId) != null) {
                            o = d.taskJson(t, u);
                        }
                    } else if ("otherPub".equals(kind)) {
                        if (t.uid == u.uid && !t.cancelled) {
                            o = d.taskJson(t, d.viewer(req.strOr("colUid", "")));
                        }
                    } else {
                        throw new ApiError("unknown api: GET " + req.path);
                    }
                    if (o != null) {
                        o.addProperty("applyId", a == null ? "" : String.valueOf(a.applyId));
                        o.addProperty("applyStatus", a == null ? 0 : a.status);
                        o.addProperty("applyType", a == null ? "" : a.applyType);
                        o.addProperty("assignUid", a == null ? 0 : a.uid);
                        list.add(o);
                    }
                }
                JsonArray items = new JsonArray();
                for (JsonObject o : AreaData.page(list, req, "rows")) {
                    items.add(o);
                }
                return AreaData.listReply("tasks", items, list.size());
            }
        });

        AreaData.api(s, "POST", "{uid}/collect", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                if (!"task".equals(req.strOr("objType", "task"))) {
                    throw new ApiError("只能收藏需求单");
                }
                Task t = d.needTask(req.need("objId"));
                if (t.uid == u.uid) {
                    throw new ApiError("不能收藏自己的需求单");
                }
                if (d.collect(u.uid, t.taskId) != null) {
                    throw new ApiError("已收藏过该需求单");
                }
                Collect c = new Collect();
                c.colId = store.nextId("collect");
                c.uid = u.uid;
                c.taskId = t.taskId;
                c.time = AreaData.now();
                d.collects.add(c);
                req.msg("收藏成功");
                return c.colId;
            }
        });

        AreaData.api(s, "DELETE", "{uid}/collect/{colId}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                for (Collect c : d.collects) {
                    if (c.uid == u.uid && String.valueOf(c.colId).equals(req.path("colId"))) {
                        d.collects.remove(c);
                        req.msg("已取消收藏");
                        return null;
                    }
                }
                throw new ApiError("收藏不存在");
            }
        });

        AreaData.api(s, "GET", "leaveMsgs", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Task t = d.needTask(req.need("taskId"));
                List<LeaveMsg> list = new ArrayList<>();
                for (LeaveMsg m : d.leaveMsgs) {
                    if (m.taskId == t.taskId) {
                        list.add(0, m);
                    }
                }
                JsonArray items = new JsonArray();
                for (LeaveMsg m : AreaData.page(list, req, "rows")) {
                    User w = store.user(m.uid);
                    JsonObject o = new JsonObject();
                    o.addProperty("leaveId", m.leaveId);
                    o.addProperty("taskId", m.taskId);
                    o.addProperty("leaveMsg", m.leaveMsg);
                    o.addProperty("replyMsg", m.replyMsg);
                    o.addProperty("leaveTime", m.leaveTime);
                    o.addProperty("replyTime", m.replyTime);
                    o.addProperty("jid", "");
                    o.addProperty("uid", m.uid);
                    o.addProperty("username", m.username);
                    o.addProperty("ip", "");
                    o.addProperty("isDel", 0);
                    o.addProperty("name", w.name);
                    o.addProperty("avatar", w.avatar);
                    items.add(o);
                }
                return AreaData.listReply("leaveMsgs", items, list.size());
            }
        });

        AreaData.api(s, "POST", "leaveMsgs", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Task t = d.needTask(req.need("taskId"));
                String msg = req.strOr("leaveMsg", "").trim();
                if (msg.isEmpty()) {
                    throw new ApiError("留言内容不能为空");
                }
                int mine = 0;
                for (LeaveMsg m : d.leaveMsgs) {
                    if (m.taskId == t.taskId && m.uid == u.uid) {
                        mine++;
                    }
                }
                if (mine >= MAX_LEAVE_MSGS) {
                    throw new ApiError("一条任务卡仅可评论三次,你已超限");
                }
                LeaveMsg m = new LeaveMsg();
                m.leaveId = store.nextId("leaveMsg");
                m.taskId = t.taskId;
                m.uid = u.uid;
                m.username = req.strOr("username", u.username);
                m.leaveMsg = msg;
                m.leaveTime = AreaData.now();
                d.leaveMsgs.add(m);
                req.msg("留言成功");
                return null;
            }
        });

        AreaData.api(s, "PUT", "leaveMsgs/{leaveId}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                for (LeaveMsg m : d.leaveMsgs) {
                    if (String.valueOf(m.leaveId).equals(req.path("leaveId"))) {
                        String reply = req.strOr("replyMsg", "").trim();
                        if (reply.isEmpty()) {
                            throw new ApiError("回复内容不能为空");
                        }
                        if (!m.replyMsg.isEmpty()) {
                            throw new ApiError("该留言已回复");
                        }
                        m.replyMsg = reply;
                        m.replyTime = AreaData.now();
                        req.msg("回复成功");
                        return null;
                    }
                }
                throw new ApiError("留言不存在");
            }
        });

        AreaData.api(s, "POST", "thumbsUp", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                String type = req.need("objType");
                String objId = req.need("objId");
                int up;
                if ("task".equals(type)) {
                    up = d.toggleLike(type, String.valueOf(d.needTask(objId).taskId), u.uid);
                } else if ("trend".equals(type)) {
                    AreaData.Trend t = d.needTrend(objId);
                    up = d.toggleLike(type, String.valueOf(t.trendId), u.uid);
                    if (up == 1) {
                        d.notify(t.uid, u.uid, t.trendId, "up", "赞了你的动态");
                    }
                } else if ("homepage".equals(type)) {
                    User p = store.needUser(objId);
                    if (p.uid == u.uid) {
                        throw new ApiError("不能给自己点赞");
                    }
                    up = d.toggleLike(type, String.valueOf(p.uid), u.uid);
                } else {
                    throw new ApiError("参数错误: objType");
                }
                req.msg(up == 1 ? "点赞成功" : "已取消点赞");
                return up;
            }
        });

        AreaData.api(s, "POST", "tasks/apply", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User w = store.needUser(req.need("applyUid"));
                Task t = d.needTask(req.need("taskId"));
                if (t.uid == w.uid) {
                    throw new ApiError("不能申请自己发布的需求单");
                }
                if (t.status != AreaData.OPEN || t.cancelled) {
                    throw new ApiError("该需求单已不能申请");
                }
                if (d.apply(t.taskId, w.uid) != null) {
                    throw new ApiError("您已申请过该需求单");
                }
                Apply a = new Apply();
                a.applyId = store.nextId("apply");
                a.taskId = t.taskId;
                a.uid = w.uid;
                a.status = AreaData.APPLIED;
                a.applyType = "apply";
                a.onTime = AreaData.now();
                d.applies.add(a);
                d.sysMsg(t.uid, 5, "新的接单申请", w.name + " 申请承接您的需求单：" + t.skill, null);
                req.msg("申请成功，请等待雇主确认");
                return d.applyJson(a);
            }
        });

        AreaData.api(s, "GET", "tasks/apply/{taskId}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Task t = d.needTask(req.path("taskId"));
                List<Apply> list = new ArrayList<>();
                for (Apply a : d.applies) {
                    if (a.taskId == t.taskId) {
                        list.add(a);
                    }
                }
                JsonArray items = new JsonArray();
                for (Apply a : AreaData.page(list, req, "rows")) {
                    User w = store.user(a.uid);
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", w.uid);
                    o.addProperty("avatar", w.avatar);
                    o.addProperty("status", a.status);
                    o.addProperty("name", w.name);
                    o.addProperty("city", w.city);
                    o.addProperty("area", w.area);
                    o.addProperty("province", w.province);
                    o.addProperty("years", String.valueOf(w.years));
                    o.addProperty("anthRealname", w.anthRealname);
                    o.addProperty("skillStr", w.skillStr);
                    o.addProperty("applyId", String.valueOf(a.applyId));
                    items.add(o);
                }
                return AreaData.listReply("userApplyEntities", items, list.size());
            }
        });

        AreaData.api(s, "PUT", "tasks/apply/status", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Task t = d.needTask(req.need("taskId"));
                Apply a = null;
                for (Apply x : d.applies) {
                    if (String.valueOf(x.applyId).equals(req.need("applyId")) && x.taskId == t.taskId) {
                        a = x;
                    }
                }
                if (a == null || !String.valueOf(a.uid).equals(req.need("applyUid"))) {
                    throw new ApiError("申请不存在");
                }
                if (!String.valueOf(t.uid).equals(req.need("uid"))) {
                    throw new ApiError("只能处理自己需求单的申请");
                }
                User w = store.user(a.uid);
                int status = req.needInt("status");
                if (status == AreaData.AGREED) {
                    // 雇主同意一个申请
                    if (a.status != AreaData.APPLIED) {
                        throw new ApiError("该申请不能再同意");
                    }
                    if (t.status != AreaData.OPEN) {
                        throw new ApiError("该需求单已选定服务商");
                    }
                    choose(d, t, a, status);
                    d.sysMsg(w.uid, 5, "申请已通过", "雇主同意了您对需求单“" + t.skill + "”的申请，请等待雇主托管酬金", null);
                    req.msg("已同意，请托管酬金");
                } else if (status == AreaData.ACCEPTED) {
                    // 服务商接受雇主的邀请
                    if (a.status != AreaData.INVITED) {
                        throw new ApiError("没有待接受的邀请");
                    }
                    if (t.status != AreaData.OPEN) {
                        throw new ApiError("该需求单已选定服务商");
                    }
                    choose(d, t, a, status);
                    d.sysMsg(t.uid, 5, "服务商已接单", w.name + " 接受了您的邀请：" + t.skill + "，请托管酬金", null);
                    req.msg("接单成功");
                } else if (status == AreaData.REFUSED) {
                    if (a.status != AreaData.APPLIED && a.status != AreaData.INVITED) {
                        throw new ApiError("该申请不能再拒绝");
                    }
                    boolean invite = a.status == AreaData.INVITED;
                    a.status = AreaData.REFUSED;
                    if (invite) {
                        d.sysMsg(t.uid, 5, "服务商拒绝接单", w.name + " 拒绝了您的邀请：" + t.skill, null);
                    } else {
                        d.sysMsg(w.uid, 5, "申请未通过", "雇主拒绝了您对需求单“" + t.skill + "”的申请", null);
                    }
                    req.msg("已拒绝");
                } else {
                    throw new ApiError("参数错误: status");
                }
                return null;
            }
        });

        AreaData.api(s, "PUT", "tasks/apply/assign", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                User w = store.needUser(req.need("assignUid"));
                Task t = d.needTask(req.need("taskId"));
                if (t.uid != u.uid) {
                    throw new ApiError("只能指派自己的需求单");
                }
                if (w.uid == u.uid) {
                    throw new ApiError("不能指派给自己");
                }
                if (t.status != AreaData.OPEN || t.cancelled) {
                    throw new ApiError("该需求单已不能指派");
                }
                if (d.apply(t.taskId, w.uid) != null) {
                    throw new ApiError("该服务商已申请或已被邀请");
                }
                Apply a = new Apply();
                a.applyId = store.nextId("apply");
                a.taskId = t.taskId;
                a.uid = w.uid;
                a.status = AreaData.INVITED;
                a.applyType = "assign";
                a.onTime = AreaData.now();
                d.applies.add(a);
                d.sysMsg(w.uid, 5, "雇主邀请", u.name + " 邀请您承接需求单：" + t.skill, null);
                req.msg("指派成功，请等待服务商接单");
                return null;
            }
        });

        AreaData.api(s, "PUT", "tasks/{id}/applyEnd", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Task t = d.needTask(req.path("id"));
                String token = req.strOr("accessToken", "");
                User u = store.user(t.uid);
                if (token.isEmpty() || !token.equals(u.accessToken)) {
                    throw new ApiError("只有雇主可以结束需求单");
                }
                String reason = req.strOr("reason", "").trim();
                if (t.status == AreaData.OPEN || t.status == AreaData.CHOSEN) {
                    if (t.status == AreaData.CHOSEN && reason.isEmpty()) {
                        throw new ApiError("请说明结束任务的原因");
                    }
                    if (t.status == AreaData.CHOSEN) {
                        d.sysMsg(t.bidUid, 5, "需求单已取消", "雇主取消了需求单“" + t.skill + "”：" + reason, null);
                    }
                    t.status = AreaData.ENDED;
                    t.cancelled = true;
                    t.endReason = reason;
                    for (Apply a : d.applies) {
                        if (a.taskId == t.taskId && (a.status == AreaData.APPLIED || a.status == AreaData.INVITED)) {
                            a.status = AreaData.LOST;
                        }
                    }
                    req.msg("需求单已取消");
                } else if (t.status == AreaData.TRUSTEED) {
                    if (reason.isEmpty()) {
                        throw new ApiError("请说明结束任务的原因");
                    }
                    if (t.auditStatus == 0) {
                        throw new ApiError("已申请结束，正在审核");
                    }
                    t.auditStatus = 0;
                    t.endReason = reason;
                    d.sysMsg(t.bidUid, 5, "雇主申请结束", "雇主申请结束需求单“" + t.skill + "”：" + reason, null);
                    req.msg("结束申请已提交，请等待审核");
                } else {
                    throw new ApiError("需求单已结束");
                }
                return null;
            }
        });

        AreaData.api(s, "POST", "evaluate", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Task t = d.needTask(req.need("taskId"));
                User p = store.needUser(req.need("puid"));
                User w = store.needUser(req.need("uid"));
                if (t.uid != p.uid || t.bidUid != w.uid) {
                    throw new ApiError("只能由雇主评价承接的服务商");
                }
                if (t.status == AreaData.EVALUATED) {
                    throw new ApiError("已评价过该需求单");
                }
                if (t.status != AreaData.PAID) {
                    throw new ApiError("确认交付后才能评价");
                }
                Evaluation e = new Evaluation();
                e.taskId = t.taskId;
                e.puid = p.uid;
                e.uid = w.uid;
                e.attitude = rating(req, "attitude");
                e.efficiency = rating(req, "efficiency");
                e.quality = rating(req, "quality");
                e.evaluateMsg = req.strOr("evaluateMsg", "").trim();
                e.time = AreaData.now();
                d.evaluations.add(e);
                t.status = AreaData.EVALUATED;
                req.msg("评价成功");
                return null;
            }
        });

        AreaData.api(s, "GET", "recommend/popular/users", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                final User viewer = d.viewer(req.strOr("uid", ""));
                List<User> list = new ArrayList<>();
                for (User u : store.users.values()) {
                    if ((viewer == null || u.uid != viewer.uid) && !u.skillIdStr.isEmpty()) {
                        list.add(u);
                    }
                }
                // 买了热门推荐的在前，然后按粉丝、获赞、洽谈数
                Collections.sort(list, new Comparator<User>() {
                    @Override
                    public int compare(User a, User b) {
                        int c = Boolean.compare(d.promoted(b.uid, false), d.promoted(a.uid, false));
                        if (c == 0) {
                            c = Integer.compare(b.fansCount + b.upNum + b.chatCount, a.fansCount + a.upNum + a.chatCount);
                        }
                        return c != 0 ? c : Integer.compare(a.uid, b.uid);
                    }
                });
                return userList(d, "searchUserEntities", list, req);
            }
        });

        AreaData.api(s, "GET", "findfilter/cooperation", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User viewer = store.needUser(req.need("uid"));
                List<User> list = new ArrayList<>();
                for (User u : store.users.values()) {
                    if (u.uid == viewer.uid) {
                        continue;
                    }
                    for (Object f : viewer.filters) {
                        if (ExpertApi.matches(u, (Filter) f)) {
                            list.add(u);
                            break;
                        }
                    }
                }
                return userList(d, "findFilterEntities", list, req);
            }
        });

        AreaData.api(s, "GET", "findfilter/{uid}/search", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User viewer = d.viewer(req.path("uid"));
                String name = req.strOr("name", "").trim();
                String city = req.strOr("citycoding", "").trim();
                List<String> skills = AreaData.ids(req.str("skillIdStr"));
                String userType = req.strOr("userType", "").trim();
                boolean realOnly = "1".equals(req.strOr("anthRealname", "").trim());
                int level = req.intOr("level", 0);
                List<User> list = new ArrayList<>();
                for (User u : store.users.values()) {
                    if (viewer != null && u.uid == viewer.uid) {
                        continue;
                    }
                    if (!name.isEmpty() && !u.name.contains(name)) {
                        continue;
                    }
                    if (!city.isEmpty() && !city.equals(u.citycoding)) {
                        continue;
                    }
                    if (!skills.isEmpty() && !anyOf(skills, u.skillIdStr)) {
                        continue;
                    }
                    if (!userType.isEmpty() && !userType.equals(String.valueOf(u.userType))) {
                        continue;
                    }
                    if (realOnly && u.anthRealname != 1) {
                        continue;
                    }
                    if (level > 0 && u.level < level) {
                        continue;
                    }
                    list.add(u);
                }
                sortPromoted(d, list);
                return userList(d, "findFilterEntities", list, req);
            }
        });

        AreaData.api(s, "GET", "recommend/users", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User viewer = store.needUser(req.need("uid"));
                Task t = d.needTask(req.need("taskId"));
                String skillId = req.strOr("skillId", String.valueOf(t.skillId)).trim();
                List<User> list = new ArrayList<>();
                for (User u : store.users.values()) {
                    if (u.uid != viewer.uid && anyOf(AreaData.ids(skillId), u.skillIdStr)) {
                        list.add(u);
                    }
                }
                sortPromoted(d, list);
                Integer count = d.searchCounts.get(t.taskId);
                count = count == null ? 1 : count + 1;
                d.searchCounts.put(t.taskId, count);
                JsonArray items = new JsonArray();
                for (User u : list.subList(0, Math.min(RECOMMEND_USERS, list.size()))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("avatar", u.avatar);
                    o.addProperty("uid", String.valueOf(u.uid));
                    o.addProperty("name", u.name);
                    o.addProperty("years", String.valueOf(u.years));
                    o.addProperty("province", u.province);
                    o.addProperty("city", u.city);
                    o.addProperty("skillStr", u.skillStr);
                    o.addProperty("company", u.company);
                    o.addProperty("position", u.position);
                    items.add(o);
                }
                JsonObject data = AreaData.listReply("searchUserEntities", items, items.size());
                data.addProperty("searchCount", count);
                return data;
            }
        });
    }

    /** The chosen provider: the task waits for the escrow, every other open application is lost. */
    private static void choose(AreaData d, Task t, Apply a, int status) {
        a.status = status;
        t.status = AreaData.CHOSEN;
        t.bidUid = a.uid;
        for (Apply x : d.applies) {
            if (x != a && x.taskId == t.taskId && (x.status == AreaData.APPLIED || x.status == AreaData.INVITED)) {
                x.status = AreaData.LOST;
                d.sysMsg(x.uid, 5, "需求单已被承接", "需求单“" + t.skill + "”已由其他服务商承接", null);
            }
        }
    }

    private static double rating(Req req, String name) {
        double v;
        try {
            v = Double.parseDouble(req.need(name));
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误: " + name);
        }
        if (v <= 0 || v > 5) {
            throw new ApiError("请为每一项评分 (1~5星)");
        }
        return v;
    }

    private static List<Task> newestFirst(AreaData d) {
        List<Task> list = new ArrayList<>();
        for (Task t : d.tasks) {
            if (!t.deleted) {
                list.add(0, t);
            }
        }
        return list;
    }

    /** TaskCardListData / Task {total, tasks} of one page */
    private static JsonObject taskList(AreaData d, List<Task> all, Req req, User viewer) {
        JsonArray items = new JsonArray();
        for (Task t : AreaData.page(all, req, "rows")) {
            JsonObject o = d.taskJson(t, viewer);
            o.add("applyEntities", d.applyList(t));
            items.add(o);
        }
        return AreaData.listReply("tasks", items, all.size());
    }

    private static JsonObject userList(AreaData d, String listName, List<User> all, Req req) {
        JsonArray items = new JsonArray();
        for (User u : AreaData.page(all, req, "rows")) {
            items.add(d.userCard(u));
        }
        return AreaData.listReply(listName, items, all.size());
    }

    /** Users with a search promotion in force first, then by level, keeping the order otherwise. */
    private static void sortPromoted(final AreaData d, List<User> list) {
        Collections.sort(list, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                int c = Boolean.compare(d.promoted(b.uid, true), d.promoted(a.uid, true));
                return c != 0 ? c : Float.compare(b.level, a.level);
            }
        });
    }

    private static boolean anyOf(List<String> ids, String idStr) {
        List<String> have = AreaData.ids(idStr);
        for (String id : ids) {
            if (have.contains(id)) {
                return true;
            }
        }
        return false;
    }
}
