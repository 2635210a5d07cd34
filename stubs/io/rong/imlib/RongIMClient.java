// Stand-in for RongCloud IMLib's RongIMClient: the callback types the app uses, and the client
// itself, which talks to the IM part of the API stand-in over HTTP:
//   GET  {base}connect?token=T           -> {"status":1,"data":"<userId>"}, status 0 for an unknown token
//   POST {base}send  {"token","conversationType","targetId","objectName","content","extra"}
//                                        -> {"status":1,"data":{"messageId","sentTime","senderUserId"}}
//   GET  {base}messages?token=T&after=N  -> {"status":1,"data":[{"messageId","conversationType",
//        "senderUserId","targetId","objectName","content","extra","sentTime"},..]} oldest first
// {base} is the system property rong.server (default http://localhost:8080/im/). While connected
// it polls messages about once a second; every message is kept in an in-memory store per
// conversation, and those from other users are handed to the OnReceiveMessageListener. Callbacks
// and listeners run on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_UNAVAILABLE(30002, "IM server unreachable"),
        RC_NOT_CONNECTED(30010, "not connected to the IM server"),
        RC_MSG_REJECTED(30020, "message refused by the IM server");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ConnectCallback {
        /**
         * The server does not know the token.
         */
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            NETWORK_UNAVAILABLE,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more messages of the same batch follow this one
         */
        boolean onReceived(Message message, int left);
    }

    private static final String DEFAULT_SERVER = "http://localhost:8080/im/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final long POLL_INTERVAL_MS = 1000;
    private static final String PREFS = "rong_im_client";

    private static RongIMClient sInstance;

    private final OkHttpClient mHttp = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Map<String, Class<? extends MessageContent>> mMessageTypes = new HashMap<>();
    // 本地会话存储: "TYPE:targetId" -> messages by messageId, unsent ones (id 0) last. Main thread only.
    private final Map<String, List<Message>> mStore = new HashMap<>();
    private final List<Runnable> mLocalChangeListeners = new ArrayList<>();

    private Context mContext;
    private volatile String mToken;
    private volatile String mCurrentUserId;
    // Bumped by every connect, logout and init; a background task whose number is stale stops.
    private volatile int mGeneration;
    private volatile ConnectionStatusListener.ConnectionStatus mStatus =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener mConnectionStatusListener;
    private OnReceiveMessageListener mReceiveMessageListener;

    private RongIMClient() {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(RichContentMessage.class);
    }

    public static synchronized RongIMClient getInstance() {
        if (sInstance == null) {
            sInstance = new RongIMClient();
        }
        return sInstance;
    }

    /**
     * Keeps the context and starts from scratch: no connection, empty store. Listeners and
     * registered message types stay.
     */
    public static void init(Context context) {
        RongIMClient client = getInstance();
        client.mContext = context;
        client.mGeneration++;
        client.mToken = null;
        client.mCurrentUserId = null;
        client.mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        client.mStore.clear();
    }

    /**
     * Maps the class's @MessageTag value to it; received contents are rebuilt through its (byte[])
     * constructor.
     */
    public void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        mMessageTypes.put(tag.value(), type);
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        mConnectionStatusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        mReceiveMessageListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    /**
     * The user id the server reported for the current token; null when not connected.
     */
    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    public void connect(final String token, final ConnectCallback callback) {
        final int generation = ++mGeneration;
        mToken = token;
        mCurrentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = null;
                boolean refused = false;
                try {
                    JSONObject reply = get("connect?token=" + encode(token));
                    if (reply.optInt("status") == 1 && !reply.isNull("data")) {
                        userId = reply.optString("data");
                    } else {
                        refused = true;
                    }
                } catch (IOException | JSONException e) {
                    // 网络错误: reported as onError below
                }
                final String connectedId = userId;
                final boolean tokenRefused = refused;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        if (connectedId != null) {
                            mCurrentUserId = connectedId;
                            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                            if (callback != null) {
                                callback.onSuccess(connectedId);
                            }
                            startPolling(generation, token, connectedId);
                        } else if (tokenRefused) {
                            mToken = null;
                            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                            if (callback != null) {
                                callback.onTokenIncorrect();
                            }
                        } else {
                            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                            if (callback != null) {
                                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                            }
                        }
                    }
                });
            }
        }, "RongIM-connect").start();
    }

    /**
     * Stops polling, forgets the token and the local store.
     */
    public void logout() {
        mGeneration++;
        mToken = null;
        mCurrentUserId = null;
        mStore.clear();
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyLocalChanged();
    }

    /**
     * Puts the message in the local store as SENDING and calls onAttached, then posts it; on the
     * server's answer it gets its messageId, sentTime and SENT (or FAILED) and the callback runs.
     * A null extra on the message is taken from the content's getExtra(), if it has one.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(content.getClass().getName() + " has no @MessageTag");
        }
        if (message.getConversationType() == null) {
            message.setConversationType(Conversation.ConversationType.PRIVATE);
        }
        message.setObjectName(tag.value());
        message.setSenderUserId(mCurrentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        if (message.getExtra() == null) {
            message.setExtra(extraOf(content));
        }
        addToStore(message);
        notifyLocalChanged();
        if (callback != null) {
            callback.onAttached(message);
        }

        final String token = mToken;
        if (token == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    sendFinished(message, null, ErrorCode.RC_NOT_CONNECTED, callback);
                }
            });
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            byte[] bytes = content.encode();
            body.put("token", token);
            body.put("conversationType", message.getConversationType().name());
            body.put("targetId", message.getTargetId());
            body.put("objectName", tag.value());
            body.put("content", bytes == null ? "" : new String(bytes, "UTF-8"));
            body.put("extra", message.getExtra());
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                ErrorCode error = null;
                try {
                    JSONObject reply = post("send", body);
                    data = reply.optJSONObject("data");
                    if (reply.optInt("status") != 1 || data == null) {
                        error = ErrorCode.RC_MSG_REJECTED;
                    }
                } catch (IOException | JSONException e) {
                    error = ErrorCode.RC_NET_UNAVAILABLE;
                }
                final JSONObject sent = data;
                final ErrorCode failure = error;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        sendFinished(message, sent, failure, callback);
                    }
                });
            }
        }, "RongIM-send").start();
    }

    private void sendFinished(Message message, JSONObject sent, ErrorCode error,
                              IRongCallback.ISendMessageCallback callback) {
        if (error == null) {
            message.setMessageId(sent.optInt("messageId"));
            message.setSentTime(sent.optLong("sentTime", message.getSentTime()));
            if (!sent.isNull("senderUserId")) {
                message.setSenderUserId(sent.optString("senderUserId"));
            }
            message.setSentStatus(Message.SentStatus.SENT);
            // A poll may already have brought the same message back from the server.
            List<Message> list = mStore.get(storeKey(message));
            if (list != null) {
                Iterator<Message> it = list.iterator();
                while (it.hasNext()) {
                    Message other = it.next();
                    if (other != message && other.getMessageId() == message.getMessageId()) {
                        it.remove();
                    }
                }
                list.remove(message);
                insertSorted(list, message);
            }
        } else {
            message.setSentStatus(Message.SentStatus.FAILED);
        }
        notifyLocalChanged();
        if (callback != null) {
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        }
    }

    /**
     * The conversation's messages in the local store, oldest first (a copy).
     */
    public List<Message> getLocalMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = mStore.get(type.name() + ":" + targetId);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /**
     * The listener runs on the main thread after every change of the local store (and when
     * notifyLocalChanged is called, e.g. after a user info update).
     */
    public void addLocalChangeListener(Runnable listener) {
        mLocalChangeListeners.add(listener);
    }

    public void removeLocalChangeListener(Runnable listener) {
        mLocalChangeListeners.remove(listener);
    }

    public void notifyLocalChanged() {
        for (Runnable listener : new ArrayList<>(mLocalChangeListeners)) {
            listener.run();
        }
    }

    private void startPolling(final int generation, final String token, final String userId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int after = 0;
                while (generation == mGeneration) {
                    try {
                        JSONObject reply = get("messages?token=" + encode(token) + "&after=" + after);
                        if (reply.optInt("status") != 1) {
                            // The server no longer knows the token: another login replaced it.
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (generation == mGeneration) {
                                        mGeneration++;
                                        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                                    }
                                }
                            });
                            return;
                        }
                        final List<Message> batch = new ArrayList<>();
                        JSONArray array = reply.optJSONArray("data");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                after = Math.max(after, item.optInt("messageId"));
                                Message message = fromJson(item, userId);
                                if (message != null) {
                                    batch.add(message);
                                }
                            }
                        }
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (generation == mGeneration) {
                                    setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                                    onPolled(userId, batch);
                                }
                            }
                        });
                    } catch (IOException | JSONException e) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (generation == mGeneration) {
                                    setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                                }
                            }
                        });
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "RongIM-poll");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Stores the batch, then hands each message from another user that was not handed over before
     * (the last one's id is kept per user in SharedPreferences) to the receive listener.
     */
    private void onPolled(String userId, List<Message> batch) {
        if (batch.isEmpty()) {
            return;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "last_received_" + userId;
        int delivered = prefs.getInt(key, 0);
        List<Message> fresh = new ArrayList<>();
        boolean changed = false;
        for (Message message : batch) {
            if (addToStore(message)) {
                changed = true;
            }
            if (!userId.equals(message.getSenderUserId()) && message.getMessageId() > delivered) {
                fresh.add(message);
            }
        }
        if (!fresh.isEmpty()) {
            prefs.edit().putInt(key, fresh.get(fresh.size() - 1).getMessageId()).apply();
        }
        if (changed) {
            notifyLocalChanged();
        }
        for (int i = 0; i < fresh.size(); i++) {
            if (mReceiveMessageListener != null) {
                mReceiveMessageListener.onReceived(fresh.get(i), fresh.size() - 1 - i);
            }
        }
    }

    /**
     * Builds a Message from the server's JSON; null when no class is registered for its object
     * name or it cannot be decoded.
     * The targetId becomes the other party of the conversation.
     */
    private Message fromJson(JSONObject item, String userId) {
        Class<? extends MessageContent> type = mMessageTypes.get(item.optString("objectName"));
        if (type == null) {
            return null;
        }
        MessageContent content;
        Conversation.ConversationType conversationType;
        try {
            content = type.getConstructor(byte[].class)
                    .newInstance((Object) item.optString("content").getBytes("UTF-8"));
            conversationType = Conversation.ConversationType.valueOf(item.optString("conversationType", "PRIVATE"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Message message = new Message();
        message.setMessageId(item.optInt("messageId"));
        message.setConversationType(conversationType);
        String sender = item.isNull("senderUserId") ? null : item.optString("senderUserId");
        String target = item.isNull("targetId") ? null : item.optString("targetId");
        message.setSenderUserId(sender);
        boolean incoming = !userId.equals(sender);
        boolean oneToOne = conversationType != Conversation.ConversationType.GROUP
                && conversationType != Conversation.ConversationType.DISCUSSION
                && conversationType != Conversation.ConversationType.CHATROOM;
        message.setTargetId(incoming && oneToOne ? sender : target);
        message.setObjectName(item.optString("objectName"));
        message.setContent(content);
        message.setExtra(item.isNull("extra") ? null : item.optString("extra"));
        message.setSentTime(item.optLong("sentTime"));
        message.setSentStatus(incoming ? Message.SentStatus.RECEIVED : Message.SentStatus.SENT);
        return message;
    }

    private static String storeKey(Message message) {
        return message.getConversationType().name() + ":" + message.getTargetId();
    }

    /**
     * False when a message with the same server id is already stored.
     */
    private boolean addToStore(Message message) {
        String key = storeKey(message);
        List<Message> list = mStore.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mStore.put(key, list);
        }
        if (message.getMessageId() > 0) {
            for (Message stored : list) {
                if (stored.getMessageId() == message.getMessageId()) {
                    return false;
                }
            }
        }
        insertSorted(list, message);
        return true;
    }

    private static void insertSorted(List<Message> list, Message message) {
        int index = list.size();
        if (message.getMessageId() > 0) {
            for (int i = 0; i < list.size(); i++) {
                int id = list.get(i).getMessageId();
                if (id == 0 || id > message.getMessageId()) {
                    index = i;
                    break;
                }
            }
        }
        list.add(index, message);
    }

    /**
     * The content's own extra, read through a public getExtra() when its class has one.
     */
    private static String extraOf(MessageContent content) {
        try {
            Object extra = content.getClass().getMethod("getExtra").invoke(content);
            return extra instanceof String ? (String) extra : null;
        } catch (Exception e) {
            return null;
        }
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus status) {
        if (status == mStatus) {
            return;
        }
        mStatus = status;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mConnectionStatusListener != null) {
                    mConnectionStatusListener.onChanged(status);
                }
            }
        });
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static String baseUrl() {
        String base = System.getProperty("rong.server", DEFAULT_SERVER);
        return base.endsWith("/") ? base : base + "/";
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private JSONObject get(String path) throws IOException, JSONException {
        return execute(new Request.Builder().url(baseUrl() + path).get().build());
    }

    private JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        return execute(new Request.Builder().url(baseUrl() + path)
                .post(RequestBody.create(JSON, body.toString())).build());
    }

    private JSONObject execute(Request request) throws IOException, JSONException {
        Response response = mHttp.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " from " + request.url());
            }
            return new JSONObject(response.body().string());
        } finally {
            response.close();
        }
    }
}
