/*
 * Sends a reward payment from the logged-in user to another user for a given trend item, as a JSON
 * POST to a wallet path built from the current user id. The secure token and the payment password
 * are both passed through UCenter's encode before sending, and the outcome reaches the caller
 * through its success and fail callbacks. Requests are tagged with the instance object itself,
 * which is what close() cancels by.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.datasource.interfacedatasource.RewardDataSource;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UCenter;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardDataSourceImpl implements RewardDataSource {
    private static RewardDataSourceImpl mInstance;

    private RewardDataSourceImpl() {
    }

    public static RewardDataSourceImpl getInstance() {
        if (mInstance == null) {
            synchronized (RewardDataSourceImpl.class) {
                mInstance = new RewardDataSourceImpl();
            }
        }
        return mInstance;
    }

    @Override
    public void close() {
        // The tag is this object, matching tag(this) in reward; a hashCode tag would not cancel
        // these requests.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void reward(String toUid, String secureToken, String passwd, String amount, String trendId, final OnRewardCAllback onRewardCAllback) {
        // The logged-in user id is used twice: inside the encoded secure token and as a URL path
        // segment.
        String mLoginId = LocalConfigManage.getInstance(MyApplication.getContext()).getUserId();
        JSONObject jo = new JSONObject();
        try {
            // The token is prefixed with the user id and "#" before encoding, e.g. user 42 with
            // token abc is encoded from "42#abc".
            jo.put("secureToken", UCenter.getInstance(MyApplication.getContext()).encode(mLoginId + "#" + secureToken));
            // Same treatment as the registration password: MD5 hash first, then UCenter encode.
            jo.put("passwd", UCenter.getInstance(MyApplication.getContext()).encode(WKStringUtil.MD5(passwd)));
            jo.put("amount", amount);
            jo.put("trendId", trendId);
            jo.put("toUid", toUid);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For user 42 the URL is SERVER + "42/wallet/reward".
        PostRequest requestMoney = OkGo.post(Urls.SERVER + mLoginId + "/wallet/reward").tag(this).upJson(jo);
        requestMoney.execute(new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                onRewardCAllback.onRewardFail(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> data, Call call, Response response) {
                onRewardCAllback.onRewardSuccess();
            }
        });
    }
}
