// Part of the API stand-in (see ApiServer): trends (动态), their comments, notifications, reports,
// activities.
//   GET  trend?uid,start,rows | trend/{uid}/myAttention?start,rows | trend/{uid}/myView?start,rows
//        -> DynamicListData (all / of the users uid follows / uid's own; newest first; isUp for uid;
//        commentEntitys: every comment of the trend, oldest first, flat)
//   POST trend {uid,content,picAddrs};  DELETE trend/{id} {uid}   (only its author)
//   GET  trend/view/{id}?uid -> DynamicHeadData (commentEntitys: the first 10 top comments, each
//        with its replies in subComment);  GET comment/{trendId}?start,row -> DynamicHeadData
//   POST comment {trendId,replyId,puid,uid,commentMsg[,topId]} -> CommentEntitysBean
//        (replyId 0: a comment on the trend; else a reply to that comment, in its thread)
//   DELETE comment/{trendId or the comment's topId}/{commentId} {uid}   (only its author; a top
//        comment goes with its replies)
//   GET  notify/{uid}/tip/trend -> NotifyModel {total unread, avatar of the latest}
//   GET  notify/{uid}/trend?rows -> NotifyListModel: the next unread notifications, newest first,
//        which are then read (likes and comments on the user's trends, replies, new followers)
//   POST report {puid,uid,reason,reportMsg};  GET action?start,rows -> ActivityData
package apistub;

import apistub.AreaData.Comment;
import apistub.AreaData.Notify;
import apistub.AreaData.Report;
import apistub.AreaData.Trend;
import apistub.Store.User;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class DynamicApi {

    static void register(final ApiServer s) {
        final Store store = s.store();
        final AreaData d = store.area;
        final Gson gson = new Gson();

        AreaData.api(s, "GET", "trend", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Trend> list = new ArrayList<>();
                for (Trend t : d.trends) {
                    if (!t.deleted) {
                        list.add(0, t);
                    }
                }
                return trendList(store, d, list, d.viewer(req.strOr("uid", "")), req);
            }
        });

        AreaData.api(s, "GET", "trend/{uid}/myAttention", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                List<Trend> list = new ArrayList<>();
                for (Trend t : d.trends) {
                    if (!t.deleted && d.follows(u.uid, t.uid)) {
                        list.add(0, t);
                    }
                }
                return trendList(store, d, list, u, req);
            }
        });

        AreaData.api(s, "GET", "trend/{uid}/myView", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                List<Trend> list = new ArrayList<>();
                for (Trend t : d.trends) {
                    if (!t.deleted && t.uid == u.uid) {
                        list.add(0, t);
                    }
                }
                return trendList(store, d, list, u, req);
            }
        });

        AreaData.api(s, "POST", "trend", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                String content = req.strOr("content", "").trim();
                String pics = req.strOr("picAddrs", "").trim();
                if (content.isEmpty() && pics.isEmpty()) {
                    throw new ApiError("动态内容不能为空");
                }
                Trend t = new Trend();
                t.trendId = store.nextId("trend");
                t.uid = u.uid;
                t.content = content;
                t.picAddrs = pics;
                t.onTime = AreaData.now();
                d.trends.add(t);
                req.msg("发布成功");
                return null;
            }
        });

        AreaData.api(s, "DELETE", "trend/{id}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Trend t = d.needTrend(req.path("id"));
                if (t.uid != u.uid) {
                    throw new ApiError("只能删除自己的动态");
                }
                t.deleted = true;
                req.msg("删除成功");
                return null;
            }
        });

        AreaData.api(s, "GET", "trend/view/{id}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Trend t = d.needTrend(req.path("id"));
                User viewer = d.viewer(req.strOr("uid", ""));
                JsonObject o = new JsonObject();
                o.addProperty("uid", t.uid);
                o.addProperty("content", t.content);
                o.addProperty("picAddrs", t.picAddrs);
                o.addProperty("onTime", t.onTime);
                o.addProperty("upNum", d.likers("trend", t.trendId).size());
                o.addProperty("isUp", viewer != null && d.likers("trend", t.trendId).contains(viewer.uid) ? 1 : 0);
                o.addProperty("commentNum", commentNum(d, t));
                o.add("userInfo", d.userInfoBean(store.user(t.uid)));
                o.add("commentEntitys", threads(store, d, t, 0, 10));
                return o;
            }
        });

        AreaData.api(s, "GET", "comment/{trendId}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Trend t = d.needTrend(req.path("trendId"));
                JsonObject o = new JsonObject();
                o.addProperty("uid", t.uid);
                o.addProperty("commentNum", commentNum(d, t));
                o.add("commentEntitys", threads(store, d, t, Math.max(0, req.intOr("start", 0)), req.intOr("row", 10)));
                return o;
            }
        });

        AreaData.api(s, "POST", "comment", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Trend t = d.needTrend(req.need("trendId"));
                String msg = req.strOr("commentMsg", "").trim();
                if (msg.isEmpty()) {
                    throw new ApiError("评论内容不能为空");
                }
                Comment c = new Comment();
                c.trendId = t.trendId;
                c.uid = u.uid;
                String replyId = req.strOr("replyId", "0").trim();
                if (!replyId.isEmpty() && !"0".equals(replyId)) {
                    Comment to = comment(d, t.trendId, replyId);
                    if (to == null) {
                        throw new ApiError("回复的评论不存在");
                    }
                    c.replyId = to.commentId;
                    c.topId = to.topId == 0 ? to.commentId : to.topId;
                    c.puid = to.uid;
                }
                c.commentId = store.nextId("comment");
                c.commentMsg = msg;
                c.time = AreaData.now();
                d.comments.add(c);
                if (c.replyId == 0) {
                    d.notify(t.uid, u.uid, t.trendId, "comment", msg);
                } else {
                    d.notify(c.puid, u.uid, t.trendId, "reply", msg);
                }
                req.msg("评论成功");
                return commentJson(store, d, c, false);
            }
        });

        AreaData.api(s, "DELETE", "comment/{first}/{commentId}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Comment c = null;
                for (Comment x : d.comments) {
                    if (String.valueOf(x.commentId).equals(req.path("commentId"))) {
                        c = x;
                    }
                }
                // 第一段是动态 id，或 (app 的评论列表里) 该评论的 topId
                String first = req.path("first");
                if (c == null || !(first.equals(String.valueOf(c.trendId)) || first.equals(String.valueOf(c.topId)))) {
                    throw new ApiError("评论不存在或已删除");
                }
                if (c.uid != u.uid) {
                    throw new ApiError("只能删除自己的评论");
                }
                d.comments.remove(c);
                if (c.topId == 0) {
                    for (Comment x : new ArrayList<>(d.comments)) {
                        if (x.topId == c.commentId) {
                            d.comments.remove(x);
                        }
                    }
                }
                req.msg("删除成功");
                return null;
            }
        });

        AreaData.api(s, "GET", "notify/{uid}/tip/trend", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                int total = 0;
                Notify latest = null;
                for (Notify n : d.notifies) {
                    if (n.toUid == u.uid && !n.read) {
                        total++;
                        latest = n;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("total", total);
                o.addProperty("avatar", latest == null ? "" : store.user(latest.fromUid).avatar);
                return o;
            }
        });

        AreaData.api(s, "GET", "notify/{uid}/trend", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                int rows = req.intOr("rows", 10);
                JsonArray items = new JsonArray();
                for (int i = d.notifies.size() - 1; i >= 0 && items.size() < rows; i--) {
                    Notify n = d.notifies.get(i);
                    if (n.toUid != u.uid || n.read) {
                        continue;
                    }
                    n.read = true;
                    User from = store.user(n.fromUid);
                    String content = "";
                    for (Trend t : d.trends) {
                        if (t.trendId == n.trendId) {
                            content = t.content;
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("fromUid", from.uid);
                    o.addProperty("fromNickName", from.name);
                    o.addProperty("fromAvatar", from.avatar);
                    o.addProperty("trendId", n.trendId);
                    o.addProperty("trendContent", content);
                    o.addProperty("notifyMsg", n.notifyMsg);
                    o.addProperty("onTime", n.onTime);
                    o.addProperty("type", n.type);
                    items.add(o);
                }
                return AreaData.listReply("trendNotifyEntities", items, items.size());
            }
        });

        AreaData.api(s, "POST", "report", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                User p = store.needUser(req.need("puid"));
                if (u.uid == p.uid) {
                    throw new ApiError("不能举报自己");
                }
                Report r = new Report();
                r.reportId = store.nextId("report");
                r.uid = u.uid;
                r.puid = p.uid;
                r.reason = req.strOr("reason", "").trim();
                if (r.reason.isEmpty()) {
                    throw new ApiError("请选择举报原因");
                }
                r.reportMsg = req.strOr("reportMsg", "");
                r.time = AreaData.now();
                d.reports.add(r);
                req.msg("举报成功，我们会尽快处理");
                return null;
            }
        });

        AreaData.api(s, "GET", "action", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                return AreaData.listReply("actionEntities",
                        gson.toJsonTree(AreaData.page(d.actions, req, "rows")).getAsJsonArray(), d.actions.size());
            }
        });
    }

    private static Comment comment(AreaData d, int trendId, String commentId) {
        for (Comment c : d.comments) {
            if (c.trendId == trendId && String.valueOf(c.commentId).equals(commentId)) {
                return c;
            }
        }
        return null;
    }

    private static int commentNum(AreaData d, Trend t) {
        int n = 0;
        for (Comment c : d.comments) {
            if (c.trendId == t.trendId) {
                n++;
            }
        }
        return n;
    }

    /** CommentEntitysBean; with the replies of a top comment in subComment when `thread` */
    private static JsonObject commentJson(Store store, AreaData d, Comment c, boolean thread) {
        User u = store.user(c.uid);
        JsonObject o = new JsonObject();
        o.addProperty("commentId", c.commentId);
        o.addProperty("trendId", c.trendId);
        o.addProperty("uid", c.uid);
        o.addProperty("topId", c.topId);
        o.addProperty("replyId", c.replyId);
        o.addProperty("nickname", u.name);
        o.addProperty("pNickname", c.puid == 0 ? "" : store.user(c.puid).name);
        o.addProperty("avatar", u.avatar);
        o.addProperty("commentMsg", c.commentMsg);
        JsonArray sub = new JsonArray();
        if (thread) {
            for (Comment r : d.comments) {
                if (r.topId == c.commentId) {
                    sub.add(commentJson(store, d, r, false));
                }
            }
        }
        o.add("subComment", sub);
        return o;
    }

    /** One page of the trend's top comments (oldest first), each with its replies */
    private static JsonArray threads(Store store, AreaData d, Trend t, int start, int rows) {
        List<Comment> tops = new ArrayList<>();
        for (Comment c : d.comments) {
            if (c.trendId == t.trendId && c.topId == 0) {
                tops.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < tops.size() && i < start + rows; i++) {
            list.add(commentJson(store, d, tops.get(i), true));
        }
        return list;
    }

    /** DynamicListData of one page */
    private static JsonObject trendList(Store store, AreaData d, List<Trend> all, User viewer, Req req) {
        JsonArray items = new JsonArray();
        for (Trend t : AreaData.page(all, req, "rows")) {
            JsonObject o = new JsonObject();
            o.addProperty("trendId", t.trendId);
            o.addProperty("uid", t.uid);
            o.addProperty("topId", 0);
            o.addProperty("content", t.content);
            o.addProperty("picAddrs", t.picAddrs);
            o.addProperty("onTime", t.onTime);
            o.addProperty("upNum", d.likers("trend", t.trendId).size());
            o.addProperty("isUp", viewer != null && d.likers("trend", t.trendId).contains(viewer.uid) ? 1 : 0);
            o.addProperty("commentNum", commentNum(d, t));
            o.addProperty("shareNum", 0);
            o.add("userInfo", d.userInfoBean(store.user(t.uid)));
            JsonArray comments = new JsonArray();
            for (Comment c : d.comments) {
                if (c.trendId == t.trendId) {
                    comments.add(commentJson(store, d, c, false));
                }
            }
            o.add("commentEntitys", comments);
            items.add(o);
        }
        return AreaData.listReply("trendEntities", items, all.size());
    }
}
