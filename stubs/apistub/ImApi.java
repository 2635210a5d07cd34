// Part of the API stand-in (see ApiServer): the IM server the RongCloud stand-in
// (io.rong.imlib.RongIMClient) talks to. Tokens are the ones the login replies carry.
//   GET  /im/connect?token=T  -> data: the uid the token was issued to (unknown token: status 0)
//   POST /im/send {token,conversationType,targetId,objectName,content,extra}
//                             -> data: {messageId,sentTime,senderUserId}
//   GET  /im/messages?token=T&after=N
//        -> data: [{messageId,conversationType,senderUserId,targetId,objectName,content,extra,sentTime},..]
//           every message the user sent or was the target of with messageId > N, oldest first
package apistub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ImApi {

    static void register(final ApiServer s) {
        final Store store = s.store();

        s.route("GET", "/im/connect", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                return String.valueOf(store.userByImToken(req.str("token")).uid);
            }
        });

        s.route("POST", "/im/send", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                Store.User sender = store.userByImToken(req.str("token"));
                Store.ImMessage m = new Store.ImMessage();
                m.conversationType = req.need("conversationType");
                m.targetId = req.need("targetId");
                if ("PRIVATE".equals(m.conversationType) && store.user(toInt(m.targetId)) == null) {
                    throw new ApiError("用户不存在: " + m.targetId);
                }
                m.objectName = req.need("objectName");
                m.content = req.strOr("content", "");
                m.extra = req.str("extra");
                m.senderUserId = String.valueOf(sender.uid);
                m.messageId = store.nextId("imMessage");
                m.sentTime = System.currentTimeMillis();
                store.imMessages.add(m);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("messageId", m.messageId);
                data.put("sentTime", m.sentTime);
                data.put("senderUserId", m.senderUserId);
                return data;
            }
        });

        s.route("GET", "/im/messages", new ApiServer.Handler() {
            @Override
            public Object handle(Req req) {
                String uid = String.valueOf(store.userByImToken(req.str("token")).uid);
                int after = req.intOr("after", 0);
                List<Store.ImMessage> list = new ArrayList<>();
                for (Store.ImMessage m : store.imMessages) {
                    if (m.messageId > after && (uid.equals(m.senderUserId) || uid.equals(m.targetId))) {
                        list.add(m);
                    }
                }
                return list;
            }
        });
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
