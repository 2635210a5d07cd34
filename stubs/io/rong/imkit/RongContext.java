// Stand-in for RongCloud IMKit's RongContext: what the kit keeps for its screens - the message
// providers by content class, the user info cache and provider, and the behaviour listeners.
// getInstance() is null until RongIM.init; later inits keep what was registered.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongContext {
    private static RongContext sInstance;

    private Context mContext;
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> mTemplates = new HashMap<>();
    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();
    // Ids already asked of the user info provider, so each is asked once.
    private final Set<String> mUserInfoRequested = new HashSet<>();
    private RongIM.UserInfoProvider mUserInfoProvider;
    private UserInfo mCurrentUserInfo;
    private boolean mMessageAttachedUserInfo;
    private RongIM.ConversationBehaviorListener mConversationBehaviorListener;
    private RongIM.ConversationListBehaviorListener mConversationListBehaviorListener;

    private RongContext() {
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
    }

    static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongContext();
        }
        sInstance.mContext = context;
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    Context getContext() {
        return mContext;
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        mTemplates.put(tag.messageContent(), provider);
    }

    /**
     * The provider registered for the content class, or null.
     */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return mTemplates.get(type);
    }

    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        IContainerItemProvider.MessageProvider provider = mTemplates.get(type);
        return provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
    }

    /**
     * The cached user info; on a miss the user info provider is asked (once per id), and what it
     * returns, now or later through RongIM.refreshUserInfoCache, is cached.
     */
    public UserInfo getUserInfoFromCache(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo userInfo = mUserInfoCache.get(userId);
        if (userInfo == null && mUserInfoProvider != null && mUserInfoRequested.add(userId)) {
            userInfo = mUserInfoProvider.getUserInfo(userId);
            if (userInfo != null) {
                mUserInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        mUserInfoProvider = provider;
    }

    void refreshUserInfoCache(UserInfo userInfo) {
        mUserInfoCache.put(userInfo.getUserId(), userInfo);
        RongIMClient.getInstance().notifyLocalChanged();
    }

    UserInfo getCurrentUserInfo() {
        return mCurrentUserInfo;
    }

    void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUserInfo = userInfo;
        if (userInfo != null) {
            refreshUserInfoCache(userInfo);
        }
    }

    boolean getMessageAttachedUserInfo() {
        return mMessageAttachedUserInfo;
    }

    void setMessageAttachedUserInfo(boolean attached) {
        mMessageAttachedUserInfo = attached;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return mConversationBehaviorListener;
    }

    void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        mConversationBehaviorListener = listener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return mConversationListBehaviorListener;
    }

    void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        mConversationListBehaviorListener = listener;
    }
}
