/*
 * Reads the signed-in user's followed users, contacts and fans from the server in pages of ten,
 * and posts a follow action for a given puid. Each method takes the user id from LocalConfigManage
 * and sends its request through OkGo, tagged with this object's hashCode. It then reports to the
 * callback passed in, with either parsed data or an error string. close() cancels every request
 * still pending under that tag.
 */
package com.norreza.epweikeim.datasource;

import com.norreza.epweikeim.contacts.model.AttentionModel;
import com.norreza.epweikeim.contacts.model.ContactModel;
import com.norreza.epweikeim.contacts.model.FansModel;
import com.norreza.epweikeim.datasource.interfacedatasource.ContactsDataSource;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsDataSourceImpl implements ContactsDataSource{

	private static ContactsDataSourceImpl mInstance = null;

	private ContactsDataSourceImpl() {
    }

	/**
	 * The null check sits inside the class lock, so two threads arriving together still build just
	 * one instance.
	 */
	public static ContactsDataSourceImpl getInstance(){
		synchronized (ContactsDataSourceImpl.class){
			if(mInstance == null){
				mInstance = new ContactsDataSourceImpl();
			}
		}
		return mInstance;
	}

	@Override
	public void close() {
		// Cancels every request this class started, since each one is tagged with this.hashCode().
		OkGo.getInstance().cancelTag(hashCode());
	}

	@Override
	public void getMyAttentionList(int start, final GetAttentionListCallback getAttentionListCallback) {
		HttpParams params = new HttpParams();
		LocalConfigManage localConfig = LocalConfigManage.getInstance(MyApplication.getContext());
		String uid = localConfig.getUserId();
		params.put("uid", uid);
		// start counts pages but the server receives a row offset: page 0 sends "0" and page 3
		// sends "30", each with rows 10.
		params.put("start",""+start*10);
		params.put("rows", "10");
		GetRequest pr = OkGo.get(Urls.MY_ATTENTION).params(params).tag(hashCode());
		pr.execute(new JsonCallback<EpResponse<AttentionModel>>() {

			@Override
			public void onSuccess(EpResponse<AttentionModel> response, Call call, Response response2) {
				// A missing body or missing data is reported as a failure with a fixed message
				// rather than passed on.
				if (response != null && response.data != null) {
					// Hands over the page's entries together with the server's total count.
					getAttentionListCallback.onAttenDatasSuccess(response.data.getAttentionEntities(), response.data.getTotal());
				}else {
					getAttentionListCallback.onAttenDatasFail("数据异常");
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				getAttentionListCallback.onAttenDatasFail(e.getMessage());
			}
		});
	}

	@Override
	public void getMyContactsList(int start, final GetContactListCallback callback) {
		LocalConfigManage localConfig = LocalConfigManage.getInstance(MyApplication.getContext());
		String uid = localConfig.getUserId();
		// Parameters are appended as a raw query string right after Urls.MY_CONTACTS, so that
		// constant supplies whatever comes before uid=. With uid 42 and start 1, the tail is
		// uid=42&start=10&rows=10.
		String url = Urls.MY_CONTACTS+"uid=" + uid + "&start="+start*10+"&rows=10";
		OkGoHttpUtil.get(url, this.hashCode(), new JsonCallback<EpResponse<ContactModel>>() {
			@Override
			public void onError(Call call, Response response, Exception e) {
				callback.onFail(e.getMessage());
			}

			@Override
			public void onSuccess(EpResponse<ContactModel> response, Call call, Response response2) {
				callback.onSuccess(response.data);
			}
		});
	}

	@Override
	public void getMyFansList(int start, final OnFansDataCallback fansDataCallback) {

		LocalConfigManage localConfigManage = LocalConfigManage.getInstance(MyApplication.getContext());
		String uid = localConfigManage.getUserId();
		HttpParams params = new HttpParams();
		params.put("uid", uid);
		// Paging is in pages of 10, as for the other lists: start=2 is sent as "20".
		params.put("start", ""+start*10);
		params.put("rows", "10");
		OkGoHttpUtil.get(Urls.MY_FANS, params, this.hashCode(), new JsonCallback<EpResponse<FansModel>>() {

			@Override
			public void onSuccess(EpResponse<FansModel> response, Call call, Response response2) {
				// Success here depends on status 1 rather than on data being present; any other
				// status passes the server's msg on.
				if (response != null && response.status == 1) {
					fansDataCallback.onFansDataSuccess(response.data.getAttentionEntities());
				}else{
					fansDataCallback.onFansDatafail(response != null ? response.msg : "数据异常");
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				fansDataCallback.onFansDatafail(e.getMessage());
			}
		});
	}

	@Override
	public void attentionDynamic(String puid, final OnAttenDynamicCallback onAttenDynamicCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("puid", puid );
            jsonObject.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.DYNAMIC_ADD_ATTENTION, jsonObject, this.hashCode(), new JsonCallback<EpResponse<Integer>>() {
            @Override
            public void onSuccess(EpResponse<Integer> response, Call call, Response response2) {
                // The Integer in data goes to onCancleAttenSuccess; a null body or null data goes
                // to the fail callback instead.
                if (response != null && response.data != null) {
                    onAttenDynamicCallback.onCancleAttenSuccess(response.data);
                }else {
                    onAttenDynamicCallback.onCancleAttenfail("数据异常");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onAttenDynamicCallback.onCancleAttenfail(e.getMessage());
            }
        });
	}
}
