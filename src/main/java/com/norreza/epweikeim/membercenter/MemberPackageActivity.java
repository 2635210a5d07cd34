/*
 * Lets the user pick one service package from a list and buy it from the wallet balance. initViews
 * puts the state layout into loading, attaches a GoodsAdapter and a two-entry popup, and fetches
 * the goods list. The pay button opens the popup only once a row is checked. Position 0 in
 * onItemClick checks for a wallet password, asks for a six-character password and posts the
 * purchase, and it closes the screen on success. initData separately fetches the user's personal
 * data and saves it.
 */
package com.norreza.epweikeim.membercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.membercenter.model.GoodsData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.password.PayPassWordActivity;
import com.norreza.epweikeim.popup.PublicPopWindows;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UCenter;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.PayPasswordUtil;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.lzy.okgo.OkGo;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberPackageActivity extends BaseActivity implements AdapterView.OnItemClickListener, WkRelativeLayout.OnReTryListener {
    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.state_layout)
    WkRelativeLayout stateLayout;

    private GoodsAdapter mAdapter;
    private PublicPopWindows mPublicPopWindows;

    /**
     * Sends the purchase for the chosen item. The JSON body carries the item's price, service id,
     * name and search days. It also carries a token built from the user id and balance, and the
     * MD5 of the password; both are passed through UCenter's encode.
     */
    private void buyService(GoodsData item, String password) {
        showLoading();
        LocalConfigManage instance = LocalConfigManage.getInstance(this);
        JSONObject object = new JSONObject();
        try {
            object.put("account", "balance");
            object.put("amount", item.getPrice());
            object.put("serviceId", item.getServiceId());
            object.put("serviceName", item.getServiceName());
            object.put("searchDays", item.getSearchDays());
            // The id and balance are joined by '#'. A user id of 42 with a balance of 100 gives
            // the text 42#100 before encoding.
            object.put("secureToken", UCenter.getInstance(this).encode(instance.getUserId() + "#" + instance.getBalance()));
            object.put("passwd", UCenter.getInstance(this).encode(WKStringUtil.MD5(password)));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The user id is part of the path. tag(this) marks the request with the activity so it can
        // be cancelled by that tag.
        OkGo.post(Urls.SERVER + instance.getUserId() + "/wallet/buyService")
                .tag(this)
                .upJson(object)
                .execute(new JsonCallback<EpResponse<Void>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dismissLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                        dismissLoading();
                        showToast("订单交易成功");
                        finish();
                    }
                });

    }

    /**
     * Loads the goods list and maps the result onto the state layout. A request error, or a
     * response without data, shows the failure state. An empty list shows the no-data state. A
     * non-empty list shows the content and is handed to the adapter.
     */
    private void getDatas() {
        OkGo.get(Urls.GOODSLIST + "")
                .tag(this)
                .execute(new JsonCallback<EpResponse<List<GoodsData>>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        stateLayout.loadFail();
                    }

                    @Override
                    public void onSuccess(EpResponse<List<GoodsData>> listEpResponse, Call call, Response response) {
                        if (listEpResponse != null && listEpResponse.data != null) {
                            if (listEpResponse.data.size() <= 0) {
                                stateLayout.loadNoData();
                            } else {
                                stateLayout.loadSuccess();
                                mAdapter.setmDatas(listEpResponse.data);
                                listview.setLoadEnable(false, "");
                            }
                        } else {
                            stateLayout.loadFail();
                        }
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fetches the personal data by login id, tagged with this activity's hashCode, and saves
        // it on success.
        LocalConfigManage instance = LocalConfigManage.getInstance(this);
        OkGoHttpUtil.get(Urls.USEINFO + instance.getLoginId(), hashCode(), new JsonCallback<EpResponse<PersonalData>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(EpResponse<PersonalData> personalDataEpResponse, Call call, Response response) {
                // A null data field or a failing save is caught and printed, and the screen stays
                // as it is.
                try {
                    dismissLoading();
                    personalDataEpResponse.data.save(MemberPackageActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Order matters: the state layout enters loading and gets its retry listener, and the adapter
     * is attached before getDatas runs, because the success callback writes into mAdapter.
     */
    private void initViews() {
        setTitleText("");
        stateLayout.loadState();
        stateLayout.setOnReTryListener(this);
        mAdapter = new GoodsAdapter(this);
        listview.setAdapter(mAdapter);
        mPublicPopWindows = new PublicPopWindows();
        // Two popup entries. onItemClick treats position 0 as pay, and any other position only
        // dismisses the popup.
        String[] stringTexts = new String[]{"", ""};
        mPublicPopWindows.initPopuWindow(stateLayout, this, stringTexts, this);
        getDatas();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen inflates the recharge layout, so that layout must contain listview,
        // state_layout and btn_pay or binding fails.
        setContentView(R.layout.activity_member_recharge);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // At position 0, with no checked item a toast is shown. When the wallet password flag is
        // not 1, PayPassWordActivity opens with request code 10086. Otherwise the password dialog
        // is shown.
        switch (position) {
            case 0:
                final GoodsData checkedItem = mAdapter.getCheckedItem();
                if (checkedItem == null) {
                    showToast("");
                    break;
                }
                if (LocalConfigManage.getInstance(this).getHasWalletPsd() != 1) {
                    showToast("");
                    startActivityForResult(new Intent(MemberPackageActivity.this, PayPassWordActivity.class), 10086);
                    break;
                }
                PayPasswordUtil.showDialog(this, new PayPasswordUtil.OnPasswordSubmitListener() {
                    @Override
                    public void onSubmit(String password) {
                        // Only a non-empty six-character password reaches buyService. For example,
                        // 12345 shows the length message and nothing is sent.
                        if (!TextUtils.isEmpty(password) && password.length() == 6) {
                            buyService(checkedItem, password);
                        } else {
                            showToast(R.string.pay_pwd_lenth);
                        }
                    }
                });
            // Case 0 has no break after showing the dialog, so it continues here and the popup
            // closes once the dialog is up. The two earlier breaks leave the popup open.
            default:
                mPublicPopWindows.dismiss();
                break;
        }

    }

    /**
     * The state layout's retry reloads the list.
     */
    @Override
    public void onReTryClick() {
        getDatas();
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        if (mAdapter.getCheckedItem() == null) {
            showToast("");
        } else {
            mPublicPopWindows.show();
        }
    }
}
