/*
 * Serves the feed screens: paged lists of all trends and of followed trends, banner adverts,
 * likes, comments, comment deletion and the new-notification tip. Most methods build their
 * parameters around the stored user id. Each one sends a single OkGo request tagged with this
 * object's hashCode and calls back into the listener it was given. Item positions such as pos,
 * outPos and inPos are never sent; the closures carry them and hand them back unchanged so the
 * caller can update the right row. close() cancels all pending requests under the shared tag.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.DynamicDatasource;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.NotifyModel;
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

public class DynamicDatasourceImpl implements DynamicDatasource{

	private static DynamicDatasourceImpl mInstance = null;

    private DynamicDatasourceImpl() {

    }

    public static DynamicDatasourceImpl getInstance() {
        if (mInstance == null) {
            synchronized (DynamicDatasourceImpl.class){
                mInstance = new DynamicDatasourceImpl();
            }
        }
        return mInstance;
    }

    @Override
    public void close() {
        // Drops pending requests from every method here, since all of them use the same hashCode
        // tag.
        OkGo.getInstance().cancelTag(hashCode());
    }

    @Override
    public void getDynamicDatas(int pageIndex, final OnDynamicDatasCallback onDynamicDatasCallback) {
        HttpParams params = new HttpParams();
        LocalConfigManage localConfig = LocalConfigManage.getInstance(MyApplication.getContext());
        String uid = localConfig.getUserId();
        params.put("uid", uid);
        // pageIndex becomes a row offset with a fixed page of 10: page 2 is sent as start 20 with
        // rows 10.
        params.put("start", String.valueOf(pageIndex*10));
        params.put("rows", "10");
        OkGoHttpUtil.get(Urls.DYNAMIC_LIST, params, this.hashCode(), new JsonCallback<EpResponse<DynamicListData>>() {
            @Override
            public void onSuccess(EpResponse<DynamicListData> response, Call call, Response response2) {
                // A missing body or missing data becomes a failure with a fixed message; otherwise
                // the trend entries and the total go to the callback.
                if (response != null && response.data != null) {
                    onDynamicDatasCallback.onDynamicDatasSuccess(response.data.getTrendEntities(), response.data.getTotal());
                }else {
                    onDynamicDatasCallback.onDynamicDataFail("数据异常");
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network or parse errors reach the caller only as the exception's message.
                onDynamicDatasCallback.onDynamicDataFail(e.getMessage());
            }
        });
    }

    @Override
    public void getMyFocusDynamicDatas(int pageIndex, final OnDynamicDatasCallback onDynamicDatasCallback) {
        HttpParams params = new HttpParams();
        LocalConfigManage localConfig = LocalConfigManage.getInstance(MyApplication.getContext());
        String uid = localConfig.getUserId();
        params.put("start", String.valueOf(pageIndex*10));
        params.put("rows", "10");
        // Here uid is part of the path, not a parameter: uid 42 gives SERVER +
        // trend/42/myAttention, with start and rows as query parameters.
        OkGoHttpUtil.get(Urls.SERVER + "trend/" + uid + "/myAttention", params, this.hashCode(), new JsonCallback<EpResponse<DynamicListData>>() {
            @Override
            public void onSuccess(EpResponse<DynamicListData> response, Call call, Response response2) {
                // Parses into the same DynamicListData as the full feed, so both lists report
                // through onDynamicDatasSuccess.
                if (response != null && response.data != null) {
                    onDynamicDatasCallback.onDynamicDatasSuccess(response.data.getTrendEntities(), response.data.getTotal());
                }else {
                    onDynamicDatasCallback.onDynamicDataFail("数据异常");
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onDynamicDatasCallback.onDynamicDataFail(e.getMessage());
            }
        });
    }

    @Override
    public void getBannerDatas(final OnBannerDatasCallback onBannerDatasCallback) {
        // Banners are requested with the value from DeviceUtil.getIMEI as deviceToken, not with
        // the user id, and the query string is appended directly to Urls.DYNAMIC_BANNER.
        OkGoHttpUtil.get(Urls.DYNAMIC_BANNER + "deviceToken=" + DeviceUtil.getIMEI(MyApplication.getContext()), this.hashCode(), new JsonCallback<EpResponse<BannerData>>() {
            @Override
            public void onSuccess(EpResponse<BannerData> response, Call call, Response response2) {
                if (response != null && response.data != null) {
                    onBannerDatasCallback.onBannerDataSuccess(response.data.getAdvertEntities(), response.data.getTotal());
                }else {
                    onBannerDatasCallback.onBannerDataFail("数据异常，data==null");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onBannerDatasCallback.onBannerDataFail(e.getMessage());
            }
        });
    }

    @Override
    public void thumbsUpItems(String objId, final int pos, final OnThumbsUpCallback onThumbsUpCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            // The like carries both the user id and the device value from DeviceUtil.getIMEI.
            jsonObject.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
            jsonObject.put("objId", objId);
            // objType is fixed to trend, so this method likes feed items only.
            jsonObject.put("objType", "trend");
            // source joins six comma-separated parts: the literals Android and im, then device
            // brand, OS release, OS build version and app version name.
            jsonObject.put("source", "Android,im," + DeviceUtil.getDeviceBrand() +
                    "," + DeviceUtil.getOsBuildVersionRelease() + "," +
                    DeviceUtil.getOsBuildVersion() + "," +
                    AppUtil.getVersionName(MyApplication.getContext()) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.THUMBSUP, jsonObject, this.hashCode(), new JsonCallback<EpResponse<Integer>>() {
            @Override
            public void onSuccess(EpResponse<Integer> response, Call call, Response response2) {
                // Only a null body counts as a failure here; data is not checked and is passed
                // along with pos unchanged.
                if (response != null) {
                    onThumbsUpCallback.onThumbsUpSuccess(response.data, pos);
                }else {
                    onThumbsUpCallback.onThumbsUpFail("数据异常");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onThumbsUpCallback.onThumbsUpFail(e.getMessage());
            }
        });
    }

    @Override
    public void commentDynamicItems(String trendId, String replyId, String puid, String topId, String commentMsg, final int pos, final OnCommentCallback onCommentCallback) {
        // replyId, puid and topId are sent as given, alongside the stored user id and the comment
        // text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trendId", trendId);
            jsonObject.put("replyId", replyId);
            jsonObject.put("puid", puid);
            jsonObject.put("topId", topId);
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
            jsonObject.put("commentMsg", commentMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An alias of the final parameter; the success branch uses the parameter itself, and both
        // names refer to the same object.
        final OnCommentCallback finalOnCommentCallback = onCommentCallback;
        OkGoHttpUtil.post(Urls.DYNAMIC_ADD_COMMENT, jsonObject, hashCode(), new JsonCallback<EpResponse<CommentEntitysBean>>() {
            @Override
            public void onSuccess(EpResponse<CommentEntitysBean> response, Call call, Response response2) {
                if (response == null) {
                    finalOnCommentCallback.onCommentFail("数据异常");
                }else{
                    // The new comment from data is returned with pos so the caller can place it in
                    // the right feed item.
                    onCommentCallback.onCommentSuccess(pos, response.data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                finalOnCommentCallback.onCommentFail(e.getMessage());
            }
        });
    }

    @Override
    public void getNewMsgData(final OnDynamicNewMsgCallback callback) {
        HttpParams params = new HttpParams();
        LocalConfigManage localConfig = LocalConfigManage.getInstance(MyApplication.getContext());
        String uid = localConfig.getUserId();
        // notifyId is always sent as 0.
        params.put("notifyId", "0");
        // The URL puts uid into the path: DYNAMIC_NOTIFY + 42 + /tip/trend for uid 42.
        OkGoHttpUtil.get(Urls.DYNAMIC_NOTIFY + uid + "/tip/trend", params, hashCode(), new JsonCallback<EpResponse<NotifyModel>>() {
            @Override
            public void onSuccess(EpResponse<NotifyModel> response, Call call, Response response2) {
                // Success requires status 1, and then the total and avatar from data go to the
                // callback; otherwise the callback gets the server's msg or a fixed message.
                if (response != null && response.status == 1) {
                    callback.onDataSuccess(response.data.getTotal(), response.data.getAvatar());
                }else{
                    callback.onDataFail(response != null ? response.msg : "数据异常");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                callback.onDataFail(e.getMessage());
            }
        });
    }

    @Override
    public void deleteMyComment(String commentId, String trendId, final int outPos, final int inPos, final OnDeleteCommentCallback onDeleteCommentCallback) {

        // Only uid goes in the body; the URL says which comment to delete.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final OnDeleteCommentCallback finalOnDeleteCommentCallback = onDeleteCommentCallback;
        // Sends an HTTP DELETE to DYNAMIC_ADD_COMMENT + trendId + "/" + commentId; trendId 7 and
        // commentId 15 give the suffix 7/15.
        OkGoHttpUtil.delete(Urls.DYNAMIC_ADD_COMMENT + trendId + "/" + commentId, jsonObject, hashCode(),  new JsonCallback<EpResponse<Void>>() {


            @Override
            public void onSuccess(EpResponse<Void> response, Call call, Response response2) {
                // Any non-null body counts as a deletion; outPos and inPos come back so the caller
                // can remove that comment from that item.
                if (response != null) {
                    finalOnDeleteCommentCallback.onDeleteSuccess(outPos, inPos);
                }else{
                    finalOnDeleteCommentCallback.onDeleteCommentFail("数据异常");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                finalOnDeleteCommentCallback.onDeleteCommentFail(e.getMessage());
            }
        });
    }
}
