// Stand-in for RongCloud IMLib's ImageMessage ("RC:ImgMsg"): a picture by URI, encoded as
// {"imageUri":..,"localPath":..,"extra":..,"user":..}. There is no file upload in this stand-in:
// imageUri is the remote URI when there is one, else the sender's local URI.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MessageContent {
    private static final String TAG = "ImageMessage";
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            if (!TextUtils.isEmpty(json.optString("imageUri"))) {
                remoteUri = Uri.parse(json.optString("imageUri"));
            }
            if (!TextUtils.isEmpty(json.optString("localPath"))) {
                localUri = Uri.parse(json.optString("localPath"));
            }
            if (json.has("extra")) {
                setExtra(json.optString("extra"));
            }
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e(TAG, "decode: " + e.getMessage());
        }
    }

    public ImageMessage(Parcel in) {
        thumUri = toUri(ParcelUtils.readFromParcel(in));
        localUri = toUri(ParcelUtils.readFromParcel(in));
        remoteUri = toUri(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    private static Uri toUri(String value) {
        return value == null ? null : Uri.parse(value);
    }

    /**
     * This encode() writes no "content" field, and the byte[] constructor reads none, so no
     * thumbnail travels with the message; the library's RC:ImgMsg puts a Base64-encoded thumbnail
     * under "content".
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            Uri image = remoteUri != null ? remoteUri : localUri;
            if (image != null) {
                json.put("imageUri", image.toString());
            }
            if (localUri != null) {
                json.put("localPath", localUri.toString());
            }
            if (!TextUtils.isEmpty(extra)) {
                json.put("extra", extra);
            }
            if (getJSONUserInfo() != null) {
                json.put("user", getJSONUserInfo());
            }
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            Log.e(TAG, "encode: " + e.getMessage());
            return null;
        }
    }

    /**
     * The thumbnail, falling back to the local and then the remote picture.
     */
    public Uri getThumUri() {
        if (thumUri != null) {
            return thumUri;
        }
        return localUri != null ? localUri : remoteUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, thumUri == null ? null : thumUri.toString());
        ParcelUtils.writeToParcel(dest, localUri == null ? null : localUri.toString());
        ParcelUtils.writeToParcel(dest, remoteUri == null ? null : remoteUri.toString());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
