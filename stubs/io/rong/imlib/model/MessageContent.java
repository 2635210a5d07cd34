// Stand-in for RongCloud IMLib's MessageContent: base of every message body. A subclass carries an
// @MessageTag, turns itself into bytes with encode() and is rebuilt from them by its (byte[])
// constructor; the JSON helpers below read and write the "user" and "mentionedInfo" parts.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the UserInfo and MentionedInfo that subclasses carry and maps both to and from JSON: user
 * info needs an id in either direction, and a null or NONE mention type gives null JSON. Parsing a
 * mention turns a missing or unknown type number into NONE, and leaves an absent name, an empty
 * portrait or absent mention text null.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public MessageContent() {
    }

    public abstract byte[] encode();

    public List<String> getSearchableWord() {
        return null;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /**
     * {"id":..,"name":..,"portrait":..}, or null when no user info (or no user id) is attached.
     */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            if (userInfo.getName() != null) {
                json.put("name", userInfo.getName());
            }
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * {"type":1|2,"userIdList":[..],"mentionedContent":..} (1 = everyone, 2 = the listed users), or
     * null when nothing is mentioned.
     */
    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null || mentionedInfo.getType() == null
                || mentionedInfo.getType() == MentionedInfo.MentionedType.NONE) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", mentionedInfo.getType().getValue());
            JSONArray ids = new JSONArray();
            if (mentionedInfo.getMentionedUserIdList() != null) {
                for (String id : mentionedInfo.getMentionedUserIdList()) {
                    ids.put(id);
                }
            }
            json.put("userIdList", ids);
            if (mentionedInfo.getMentionedContent() != null) {
                json.put("mentionedContent", mentionedInfo.getMentionedContent());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String name = json.has("name") ? json.optString("name") : null;
        String portrait = json.optString("portrait");
        return new UserInfo(id, name, TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("userIdList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        }
        String content = json.has("mentionedContent") ? json.optString("mentionedContent") : null;
        return new MentionedInfo(MentionedInfo.MentionedType.valueOf(json.optInt("type")), ids, content);
    }
}
