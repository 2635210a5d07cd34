/*
 * Defines a custom chat message that carries a task card: a title, a description, a head image
 * URL, a company name, a position, a task id and an optional extra string. The message has two
 * separate transport forms. encode() writes the fields, plus any user and mention info, as UTF-8
 * JSON, and the byte[] constructor reads that JSON back, setting only the keys it finds.
 * writeToParcel and the Parcel constructor share a fixed order of seven strings. TaskMsgProvider
 * renders these messages in the conversation view.
 */
package com.norreza.epweikeim.message;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this message type to the messaging library, so it must be the same on the
 * sending and receiving sides.
 */
@MessageTag(value = "EP:TaskMsg",flag = 3)
public class TaskMessage extends MessageContent {
    private static final String TAG = "TaskMsg";
    /**
     *  消息内容
     */
    private String content;
    /**
     * Optional free-form string; encode() leaves it out of the JSON when it is null or empty.
     */
    protected String extra;
    private String taskTitle;
    private String headerUrl;
    private String companyName;
    private String position;
    private String taskId;
    /**
     *  创建只带消息内容的消息。
     *
     * @param content 消息内容。
     * @return  TaskMessage 消息对象。
     */
    public static TaskMessage obtain(String content) {
        TaskMessage model = new TaskMessage();
        model.setContent(content);
        return model;
    }

    /**
     * Rebuilds a message from the bytes produced by encode(). A missing key leaves its field null.
     * If the text is not valid JSON, or a nested object fails to parse, the exception is logged
     * and parsing stops at that step. Fields not yet set stay null, so the caller gets a partly or
     * fully empty message instead of an error.
     */
    public TaskMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("taskTitle")) {
                setTaskTitle(jsonObj.optString("taskTitle"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if(jsonObj.has("headerUrl")){
                setHeaderUrl(jsonObj.optString("headerUrl"));
            }
            if(jsonObj.has("companyName")){
                setCompanyName(jsonObj.optString("companyName"));
            }
            if(jsonObj.has("position")){
                setPosition(jsonObj.optString("position"));
            }
            if(jsonObj.has("taskId")){
                setTaskId(jsonObj.optString("taskId"));
            }
            if(jsonObj.has("extra")){
                setExtra(jsonObj.optString("extra"));
            }


            // user and mentionedInfo are nested JSON objects, so they go through the base class
            // parsers rather than optString.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }
    }
    /**
     * 创建只带消息内容的消息。
     *
     * @param content 消息内容。
     */
    public TaskMessage(String content) {
        setContent(content);
    }
    /**
     * 将消息编码为 JSON 数据。
     * @return 编码后的数据。
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("taskTitle", taskTitle);
            jsonObj.put("content", content);
            jsonObj.put("headerUrl",headerUrl);
            jsonObj.put("companyName",companyName);
            jsonObj.put("position",position);
            jsonObj.put("taskId",taskId);
            if(!TextUtils.isEmpty(getExtra())){
                jsonObj.put("extra",getExtra());
            }

            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // The UTF-8 used here must match the decoding in the byte[] constructor; the null
            // return below is reached only if this encoding step throws.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String getEmotion(String str) {

        String reg = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pn = Pattern.compile(reg);
        Matcher matcher = pn.matcher(str);

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb,
                    String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16))));
        }

        matcher.appendTail(sb);

        return str;
    }

    /**
     * 描述。
     *
     * @return 描述。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the description is offered for search; title, company and position are not. The list
     * always has one element, which is null when content was never set.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> list = new ArrayList<>();
        list.add(content);
        return list;
    }

    /**
     * 写入到 Parcel 对象中。
     *
     * @param dest 目标 Parcel。
     * @param flags 描述。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest,getTaskTitle());
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest,getHeaderUrl());
        ParcelUtils.writeToParcel(dest,getCompanyName());
        ParcelUtils.writeToParcel(dest,getPosition());
        ParcelUtils.writeToParcel(dest,getTaskId());
        ParcelUtils.writeToParcel(dest,getExtra());
    }

    /**
     *  读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
     */
    public static final Creator<TaskMessage> CREATOR = new Creator<TaskMessage>() {
        @Override
        public TaskMessage createFromParcel(Parcel source) {
            return new TaskMessage(source);
        }
        @Override
        public TaskMessage[] newArray(int size) {
            return new TaskMessage[size];
        }
    };

    /**
     * 读取并实例化 TaskMessage 对象。
     *
     * @param in 实例化传入的 Parcel。
     */

    public TaskMessage(Parcel in) {
        // Reads in the order writeToParcel writes: title, content, header URL, company, position,
        // task id, extra.
        setTaskTitle(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setHeaderUrl(ParcelUtils.readFromParcel(in));
        setCompanyName(ParcelUtils.readFromParcel(in));
        setPosition(ParcelUtils.readFromParcel(in));
        setTaskId(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }
    /**
     * Leaves every field null; obtain() uses it and then fills the content through the setter.
     */
    public TaskMessage(){

    }

    /**
     * 获取消息内容。
     *
     * @return 消息内容。
     */
    public String getContent() {
        return content;
    }

    /**
     *设置消息内容。
     *
     * @param content 消息内容。
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
