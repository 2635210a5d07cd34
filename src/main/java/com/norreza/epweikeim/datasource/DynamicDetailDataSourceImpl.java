/*
 * Backs the post-detail screen with HTTP calls: loading a post's header data and its paged
 * comments, posting comments and replies, liking, deleting a comment or the whole post, and
 * reading or setting follow state for a user. Each method builds query params or a JSON body,
 * usually with the current user id from LocalConfigManage. It sends the request through
 * OkGoHttpUtil tagged with this object's hash code, then turns the EpResponse envelope into one
 * success or failure call on the caller's listener. Because the instance is a shared singleton,
 * every request from every caller carries the same tag, so close() cancels all of them at once.
 * Row positions passed in are never sent to the server; they come back unchanged in success
 * callbacks so the caller can update the right list row.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.DynamicDetailDataSource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicHeadData;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.AppUtil;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailDataSourceImpl implements DynamicDetailDataSource {
    /**
     * Lazily created single instance; its hashCode() is the request tag that every method in this
     * class uses.
     */
    private static DynamicDetailDataSourceImpl mInstance;

    public static DynamicDetailDataSourceImpl getInstance() {
        if (mInstance == null) {
            synchronized (DynamicDetailDataSourceImpl.class) {
                mInstance = new DynamicDetailDataSourceImpl();
            }
        }
        return mInstance;
    }

    @Override
    public void close() {
        // Passes the same hash code, boxed to Integer, to OkGo's cancelTag, so every request this
        // singleton started that is still pending is cancelled, whichever caller started it.
        OkGo.getInstance().cancelTag(Integer.valueOf(hashCode()));
    }

    @Override
    public void getDynamicHeadData(String siteTrendId, final OnDynamicHeadCallback headCallback) {
        HttpParams params = new HttpParams();
        // The current user's id goes in the query; the empty boolean array only fills OkGo's
        // varargs replace-flag parameter.
        params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId(), new boolean[0]);
        // The post id is appended to the base URL followed by "?", e.g. id 42 gives DYNAMIC_DETAIL
        // + "42?", with uid supplied from params.
        OkGoHttpUtil.get(Urls.DYNAMIC_DETAIL + siteTrendId + "?", params, hashCode(), new JsonCallback<EpResponse<DynamicHeadData>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network and parse errors arrive here; only the exception's message reaches the
                // listener.
                headCallback.onHeadDataFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<DynamicHeadData> data, Call call, Response response) {
                // A missing envelope and an envelope without a payload both count as failure and
                // are reported with a fixed message instead of an exception text.
                if (data == null || data.data == null) {
                    headCallback.onHeadDataFail("数据异常");
                } else {
                    headCallback.onHeadDataSuccess(data.data);
                }

            }
        });
    }

    @Override
    public void commentDynamicItems(String trendId, String replyId, String pUid, String commentMsg, final int outPos, final int inPos,final OnCommentCallback onCommentCallback) {
        // trendId, replyId and puid are forwarded as given, and uid is always the logged-in user.
        JSONObject object = new JSONObject();
        try {
            object.put("trendId", trendId);
            object.put("replyId", replyId);
            object.put("puid", pUid);
            object.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            object.put("commentMsg", commentMsg);
        } catch (JSONException e) {
            // A JSONException is only logged; the request is still sent with whatever fields were
            // added before it.
            e.printStackTrace();
        }
        // Top-level comments and replies post to the same DYNAMIC_ADD_COMMENT endpoint.
        OkGoHttpUtil.post(Urls.DYNAMIC_ADD_COMMENT, object, hashCode(), new JsonCallback<EpResponse<CommentEntitysBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onCommentCallback.onCommentFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<CommentEntitysBean> data, Call call, Response response) {
                // Only the envelope is checked here; outPos and inPos come back exactly as they
                // were passed in.
                if (data == null)
                    onCommentCallback.onCommentFail("数据异常");
                else {
                    onCommentCallback.onCommentSuccess(outPos, inPos, data.data);
                }
            }
        });
    }


    @Override
    public void commentDynamicReply(String trendId, String replyId, String pUid, String topId, String commentMsg, final int outPos, final int inPos, final OnCommentCallback commentCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("trendId", trendId);
            object.put("replyId", replyId);
            // topId is the only field that commentDynamicItems does not send.
            object.put("topId",topId);
            object.put("puid", pUid);
            object.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            object.put("commentMsg", commentMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.DYNAMIC_ADD_COMMENT, object, hashCode(), new JsonCallback<EpResponse<CommentEntitysBean>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                commentCallback.onCommentFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<CommentEntitysBean> data, Call call, Response response) {
                if (data == null)
                    commentCallback.onCommentFail("数据异常");
                else {
                    commentCallback.onCommentSuccess(outPos, inPos, data.data);
                }
            }
        });
    }

    @Override
    public void thumbsUpItems(final String objId, final int pos, final OnThumbsUpCallback onThumbsUpCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            // deviceToken carries the IMEI read by DeviceUtil.
            object.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
            object.put("objId", objId);
            // objType is fixed to "trend", so every like sent from here targets a trend object
            // identified by objId.
            object.put("objType", "trend");
            // source is a comma-joined client description in the order platform, "im", device
            // brand, OS release, OS build version and app version name, i.e.
            // "Android,im,<brand>,<release>,<build>,<versionName>".
            object.put("source", "Android," + "im" + "," + DeviceUtil.getDeviceBrand() + "," + DeviceUtil.getOsBuildVersionRelease() + "," +
                    DeviceUtil.getOsBuildVersion() + "," + AppUtil.getVersionName(MyApplication.getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.THUMBSUP, object, hashCode(), new JsonCallback<EpResponse<Integer>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onThumbsUpCallback.onThumbsUpFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Integer> data, Call call, Response response) {
                if (data == null) {
                    onThumbsUpCallback.onThumbsUpFail("数据异常");
                } else {
                    // The server's Integer result is forwarded together with the untouched row
                    // position pos.
                    onThumbsUpCallback.onThumbsUpSuccess(data.data, pos);
                }
            }
        });

    }

    @Override
    public void shareDynamic(int pos, int type, OnShareCallback callback) {
        // No request is made: success is reported immediately with the share type, and pos is
        // ignored.
        callback.onShareSuccess(type);
    }

    @Override
    public void getDynamicCommentList(String trendId, int page, final OnDynamicCommentListCallback commentListCallback) {
        HttpParams params = new HttpParams();
        // Paging uses a fixed size of 10, so page 3 yields start 30 with row 10, covering entries
        // 30 to 39.
        params.put("start", page * 10, new boolean[0]);
        params.put("row", "10", new boolean[0]);
        // The comment list reuses the DynamicHeadData response type, and only its comment entities
        // are handed on; no uid is sent for this read.
        OkGoHttpUtil.get(Urls.DYNAMIC_COMMENT_LIST + trendId + "?", params, hashCode(), new JsonCallback<EpResponse<DynamicHeadData>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                commentListCallback.onCommentDataFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<DynamicHeadData> data, Call call, Response response) {
                if (data == null || data.data == null) {
                    commentListCallback.onCommentDataFail("数据异常");
                } else {
                    commentListCallback.onCommentDataSuccess(data.data.getCommentEntitys());
                }
            }
        });
    }

    @Override
    public void deleteMyComment(String commentId, String trendId, final int pos, final int inPos, final OnDeleteCommentCallback onDeleteCommentCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The DELETE path is the comment endpoint plus trendId and commentId, e.g. trend 7 and
        // comment 15 give DYNAMIC_ADD_COMMENT + "7/15"; the body carries only uid.
        OkGoHttpUtil.delete(Urls.DYNAMIC_ADD_COMMENT + trendId + "/" + commentId, object, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onDeleteCommentCallback.onDeleteCommentFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> data, Call call, Response response) {
                // With a Void payload, any non-null envelope is taken as success, and pos and
                // inPos are echoed so the caller can remove that row.
                if (data != null) {
                    onDeleteCommentCallback.onDeleteCommnetSuccess(pos, inPos);
                } else {
                    onDeleteCommentCallback.onDeleteCommentFail("数据异常");
                }
            }
        });
    }

    @Override
    public void deleteMyDynamic(String dynamicId, final OnDeleteDynamicCallback onDeleteDynamicCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post id is appended straight to DYNAMIC_DELETE_DYNAMIC, and the body holds just the
        // user id.
        OkGoHttpUtil.delete(Urls.DYNAMIC_DELETE_DYNAMIC + dynamicId, object, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onDeleteDynamicCallback.onDeletefail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> data, Call call, Response response) {
                if (data == null) {
                    onDeleteDynamicCallback.onDeletefail("数据异常");
                } else
                    onDeleteDynamicCallback.onDeleteDynamicSuccess();
            }
        });
    }

    @Override
    public void getAttenState(String puid, final OnGetAttenDynamicCallback onAttenDynamicCallback) {
        HttpParams params = new HttpParams();
        // Follow state is requested for the pair of puid and the current uid, both sent as query
        // params.
        params.put("puid", puid, new boolean[0]);
        params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId(), new boolean[0]);
        OkGoHttpUtil.get(Urls.DYNAMIC_GET_ATTENTION_STATE, params, hashCode(), new JsonCallback<EpResponse<Integer>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onAttenDynamicCallback.onGetAttenfail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Integer> data, Call call, Response response) {
                if (data == null || data.data == null) {
                    onAttenDynamicCallback.onGetAttenfail("数据异常");
                } else {
                    // The Integer state is passed through unchanged; the listener interprets its
                    // values.
                    onAttenDynamicCallback.onGetAttenSuccess(data.data);
                }
            }
        });
    }

    @Override
    public void attentionDynamic(String puid, final OnAttenDynamicCallback onAttenDynamicCallback) {
        JSONObject object = new JSONObject();
        try {
            object.put("puid", puid);
            object.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the same puid/uid pair that getAttenState reads and returns the server's Integer
        // result, rejecting a null payload just as the read does.
        OkGoHttpUtil.post(Urls.DYNAMIC_ADD_ATTENTION, object, hashCode(), new JsonCallback<EpResponse<Integer>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onAttenDynamicCallback.onAttenfail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Integer> data, Call call, Response response) {
                if (data == null || data.data == null) {
                    onAttenDynamicCallback.onAttenfail("数据异常");
                } else {
                    onAttenDynamicCallback.onAttenSuccess(data.data);
                }
            }
        });
    }
}
