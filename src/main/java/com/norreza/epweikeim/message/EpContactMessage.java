/*
 * Custom IM message content registered under the tag EP:ContactMsg. It carries a text body and an
 * optional extra string, along with the base class's user and mention info. It uses two formats:
 * JSON bytes, built by encode and read back by the byte[] constructor, and a Parcel, written by
 * writeToParcel and read by the Parcel constructor through CREATOR. Both formats carry the same
 * four values.
 */
package com.norreza.epweikeim.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "EP:ContactMsg", flag = 3)
public class EpContactMessage extends MessageContent {

    private static final String TAG = "TestMessage";
    private String content;
    protected String extra;

    public static final Parcelable.Creator<EpContactMessage> CREATOR = new Parcelable.Creator<EpContactMessage>() {
        @Override
        public EpContactMessage createFromParcel(Parcel parcel) {
            return new EpContactMessage(parcel);
        }

        @Override
        public EpContactMessage[] newArray(int size) {
            return new EpContactMessage[size];
        }
    };

    public EpContactMessage() {

    }

    public EpContactMessage(Parcel in) {
        // Reads extra, content, user, then mentioned info; this order must mirror writeToParcel or
        // values land in the wrong fields.
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public EpContactMessage(String content) {
        setContent(content);
    }

    public EpContactMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is always supported by Java, so jsonStr gets set here.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Missing keys leave their fields unset; malformed JSON is logged and the object keeps
            // whatever was set before the error.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                setContent(jsonObject.optString("content"));
            }
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }
            if (jsonObject.has("user")) {
                // getJSONObject throws if "user" is not an object, which stops parsing at that
                // key.
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
            Log.e("TestMessage", "JSONException " + e.getMessage());
        }
    }

    private String getEmotion(String content) {
        String pattern = "";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String tmp = m.group(1);
            int tmpInt = Integer.parseInt(tmp, 16);
            char[] chars = Character.toChars(tmpInt);
            String emoji_str = String.valueOf(chars);
            m.appendReplacement(sb, emoji_str);
        }
        m.appendTail(sb);
        return content;
    }

    /**
     * Sets only content; extra, user and mention info stay unset.
     */
    public static EpContactMessage obtain(String content) {
        EpContactMessage model = new EpContactMessage();
        model.setContent(content);
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            // org.json drops a key whose value is null, so a null content is simply left out.
            jsonObject.put("content", content);
            // Both null and empty extra are left out, so either one reads back as unset.
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }
            // User and mention info are added only when present.
            if (getJSONUserInfo() != null) {
                jsonObject.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());
            }
        } catch (JSONException e) {
            Log.e("TestMessage", "JSONException " + e.getMessage());
        }
        try {
            // Same charset as the byte[] constructor, so encode and decode match.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 conversion above throws.
        return null;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> list = new ArrayList<>();
        // Only the body is searchable; extra is not added.
        list.add(content);//返回值里面的每一个字段都可以通过会话界面搜索
        return list;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }
}
