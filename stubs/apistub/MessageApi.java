// Part of the API stand-in (see ApiServer): system messages, chat records, quick phrases.
//   GET  msg?uid,start,row -> SystemMsgModel, newest first. The server writes them itself: type 2
//        payments (escrow, task pay, rewards, services), 3 withdrawals, 5 task events (applications,
//        agree / refuse, invitations, escrow done, end requests). A listed message is then read (status 1).
//   PUT  chatRecord {uid,objUid}   records that the two chatted (chatCount: distinct partners)
//   GET  phrase?uid,isUse ("" all, "1" in use) -> FastMsgBean;  POST phrase {phraseId (0 new),uid,phraseDesc,isUse}
//   DELETE phrase/{id};  PUT phrase/status {uid,phraseId} toggles isUse
//   GET  phrase/{uid}/flag -> SwitchStatemode {phraseFlag} (1 on, the default);  PUT phrase/{uid}/switchFlag toggles it
package apistub;

import apistub.AreaData.Phrase;
import apistub.AreaData.SysMsg;
import apistub.Store.User;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MessageApi {

    static void register(final ApiServer s) {
        final Store store = s.store();
        final AreaData d = store.area;
        final Gson gson = new Gson();

        AreaData.api(s, "GET", "msg", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                List<SysMsg> list = new ArrayList<>();
                for (SysMsg m : d.sysMsgs) {
                    if (m.toUid == u.uid && m.isDel == 0) {
                        list.add(0, m);
                    }
                }
                List<SysMsg> page = AreaData.page(list, req, "row");
                JsonArray items = gson.toJsonTree(page).getAsJsonArray();
                for (SysMsg m : page) {
                    m.status = 1;
                }
                return AreaData.listReply("msgEntities", items, list.size());
            }
        });

        AreaData.api(s, "PUT", "chatRecord", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                User o = store.needUser(req.need("objUid"));
                if (u.uid == o.uid) {
                    throw new ApiError("不能和自己聊天");
                }
                d.chatPairs.add(Math.min(u.uid, o.uid) + ":" + Math.max(u.uid, o.uid));
                return null;
            }
        });

        AreaData.api(s, "GET", "phrase", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                String isUse = req.strOr("isUse", "").trim();
                JsonArray items = new JsonArray();
                for (Phrase p : d.phrases) {
                    if (p.uid == u.uid && p.isDel == 0 && (isUse.isEmpty() || isUse.equals(String.valueOf(p.isUse)))) {
                        items.add(gson.toJsonTree(p));
                    }
                }
                return AreaData.listReply("phraseEntities", items, items.size());
            }
        });

        AreaData.api(s, "POST", "phrase", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                String desc = req.strOr("phraseDesc", "").trim();
                if (desc.isEmpty()) {
                    throw new ApiError("短语内容不能为空");
                }
                int isUse = req.intOr("isUse", 0) == 1 ? 1 : 0;
                int id = req.intOr("phraseId", 0);
                Phrase p;
                if (id > 0) {
                    p = phrase(d, u.uid, String.valueOf(id));
                } else {
                    p = new Phrase();
                    p.phraseId = store.nextId("phrase");
                    p.uid = u.uid;
                    p.createTime = AreaData.now();
                    d.phrases.add(p);
                }
                p.phraseDesc = desc;
                p.isUse = isUse;
                p.modifyTime = AreaData.now();
                req.msg("保存成功");
                return null;
            }
        });

        AreaData.api(s, "DELETE", "phrase/{id}", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Phrase p = phrase(d, -1, req.path("id"));
                p.isDel = 1;
                req.msg("删除成功");
                return null;
            }
        });

        AreaData.api(s, "PUT", "phrase/status", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.need("uid"));
                Phrase p = phrase(d, u.uid, req.need("phraseId"));
                p.isUse = p.isUse == 1 ? 0 : 1;
                p.modifyTime = AreaData.now();
                req.msg(p.isUse == 1 ? "已设为使用" : "已取消使用");
                return null;
            }
        });

        AreaData.api(s, "GET", "phrase/{uid}/flag", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                JsonObject o = new JsonObject();
                o.addProperty("phraseFlag", flag(d, u));
                return o;
            }
        });

        AreaData.api(s, "PUT", "phrase/{uid}/switchFlag", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                User u = store.needUser(req.path("uid"));
                d.phraseFlags.put(u.uid, flag(d, u) == 1 ? 0 : 1);
                req.msg(flag(d, u) == 1 ? "快捷短语已开启" : "快捷短语已关闭");
                return null;
            }
        });
    }

    private static int flag(AreaData d, User u) {
        Integer f = d.phraseFlags.get(u.uid);
        return f == null ? 1 : f;
    }

    /** The live phrase with this id (of this user unless uid is -1), refused when unknown. */
    private static Phrase phrase(AreaData d, int uid, String id) {
        for (Phrase p : d.phrases) {
            if (p.isDel == 0 && String.valueOf(p.phraseId).equals(id) && (uid == -1 || p.uid == uid)) {
                return p;
            }
        }
        throw new ApiError("短语不存在");
    }
}
