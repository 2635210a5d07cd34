/*
 * Screen that lists services for sale and buys the selected one from the wallet balance. Setup
 * shows the loading state, attaches the goods adapter and a payment-method popup, then fetches the
 * goods list; the response switches stateLayout to success, empty or failure, and retry fetches
 * again. The pay button needs a checked item in the adapter before it opens the popup. Choosing
 * the popup's first row checks that a wallet password exists, asks for it and posts the purchase,
 * closing the screen on success. initData separately reloads the personal profile from the server
 * and saves it.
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

public class MemberRechargeActivity extends BaseActivity implements AdapterView.OnItemClickListener,WkRelativeLayout.OnReTryListener{

    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.state_layout)
    WkRelativeLayout stateLayout;

    /**
     * Holds both the list data and the selection, and is read by the pay button and by the popup
     * row handler.
     */
    private GoodsAdapter mAdapter; //商品列表 适配器
    /**
     * Created in initViews, shown by onViewClicked and dismissed in onItemClick.
     */
    private PublicPopWindows mPublicPopWindows;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_recharge);
        // Binding must come before initViews, which uses listview and stateLayout straight away.
        ButterKnife.bind(this);
        initViews();

    }

    /** 初始化布局 */
    private void initViews() {
        setTitleText("");
        // Stays in the loading state until a getDatas callback replaces it with success, no-data
        // or failure.
        stateLayout.loadState();
        // A retry from the failure or empty state comes back through onReTryClick, which calls
        // getDatas again.
        stateLayout.setOnReTryListener(this);
        mAdapter = new GoodsAdapter(this);
        listview.setAdapter(mAdapter);

        //支付方式弹窗
        mPublicPopWindows = new PublicPopWindows();
        String[] items = {"","" };
        // Passing this as the listener sends popup row clicks to onItemClick; the popup is
        // anchored on stateLayout.
        mPublicPopWindows.initPopuWindow(stateLayout, this, items, this);
        // Called last so that the adapter and popup already exist when the callback uses them.
        getDatas();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LocalConfigManage localConfigManage = LocalConfigManage.getInstance(this);
        // The profile URL ends with the stored login id.
        String url = Urls.USEINFO + localConfigManage.getLoginId();
        OkGoHttpUtil.get(url, this.hashCode(), new JsonCallback<EpResponse<PersonalData>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(EpResponse<PersonalData> s, Call call, Response response) {
                try {
                    // Any exception here, including a null data field, is caught and printed, and
                    // the stored profile is then left as it was.
                    dismissLoading();
                    PersonalData item = s.data;
                    item.save(MemberRechargeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }



    /** 获取商品列表 */
    private void getDatas() {

        // Tagged with the activity so the request is grouped under this screen.
        OkGo.get(Urls.GOODSLIST+"")
                .tag(this)
                .execute(new JsonCallback<EpResponse<List<GoodsData>>>() {
                    @Override
                    public void onSuccess(EpResponse<List<GoodsData>> listEpResponse, Call call, Response response) {
                        // A null response or null data counts as failure; a list of size zero
                        // shows the no-data state; anything else fills the adapter.
                        if(listEpResponse != null && listEpResponse.data != null){
                            if(listEpResponse.data.size()<=0){ //无数据
                                stateLayout.loadNoData();
                            }else {
                                stateLayout.loadSuccess();
                                mAdapter.setmDatas(listEpResponse.data);
                                // The whole list comes from one request with no paging, so
                                // setLoadEnable is called with false.
                                listview.setLoadEnable(false,"");
                            }
                        }else{
                            stateLayout.loadFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or parse errors show the failure state, whose retry leads back
                        // to getDatas.
                        stateLayout.loadFail();
                    }
                });
    }


    @OnClick(R.id.btn_pay)
    public void onViewClicked() { //提交
        //校验数据
        GoodsData checkedItem = mAdapter.getCheckedItem();
        // With nothing checked, a toast is shown and the popup stays hidden.
        if(checkedItem==null){
            showToast("");
            return;
        }else{
            mPublicPopWindows.show();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // position is the popup row index; only row 0 starts payment, and every other row just
        // dismisses the popup.
        switch (position) {
            case 0:
                final GoodsData checkedItem = mAdapter.getCheckedItem();
                // break here skips the dismiss in default, so the popup stays open.
                if(checkedItem==null){
                    showToast("");
                    break;
                }
                //判断是否钱包是否设置密码了
                LocalConfigManage localConfigManage = LocalConfigManage.getInstance(this);
                // Any value other than 1 counts as no password set; the password screen is opened
                // for a result with request code 10086, and the popup also stays open.
                if (localConfigManage.getHasWalletPsd() != 1) {
                    //未设置钱包密码，去设置
                    showToast("");
                    Intent intent = new Intent(this, PayPassWordActivity.class);
                    startActivityForResult(intent,10086);
                    break;
                }
                //已经设置了钱包密码 就显示密码弹窗
                PayPasswordUtil.showDialog(this, new PayPasswordUtil.OnPasswordSubmitListener() {
                    @Override
                    public void onSubmit(String password) {
                        // Exactly six characters are required: "123456" goes on to buyService,
                        // while "" or "12345" shows pay_pwd_lenth and nothing is sent.
                        if (TextUtils.isEmpty(password) || password.length() != 6) {
                            showToast(R.string.pay_pwd_lenth);
                            return;
                        }
                        buyService(checkedItem,password);
                    }
                });
                // 密码弹窗已显示，继续关闭支付方式弹窗
            default:
                // Reached by fall-through from case 0 once the password dialog is up, and directly
                // for any other row.
                mPublicPopWindows.dismiss();
                break;
        }
    }

    /** 采购服务 */
    private void buyService(GoodsData checkedItem, String password) {
        // The loading indicator stays until one of the request callbacks dismisses it.
        showLoading();

        LocalConfigManage localConfigManage = LocalConfigManage.getInstance(this);
        // The endpoint is the server base plus the user id plus the wallet buyService path.
        String url = Urls.SERVER + localConfigManage.getUserId() + "/wallet/buyService";
        JSONObject jsonObject = new JSONObject();
        try {
            // Pays from the balance account; amount is the item's price string exactly as received
            // from the goods list.
            jsonObject.put("account", "balance");
            jsonObject.put("amount",checkedItem.getPrice());
            jsonObject.put("serviceId", checkedItem.getServiceId());
            jsonObject.put("serviceName", checkedItem.getServiceName());
            jsonObject.put("searchDays", checkedItem.getSearchDays());
            // The token joins the user id and the locally stored balance with '#', for example
            // user 42 with balance 10.5 gives "42#10.5", before UCenter encodes it.
            jsonObject.put("secureToken", UCenter.getInstance(this).encode(localConfigManage.getUserId() + "#" + localConfigManage.getBalance()));
            // The password is hashed with WKStringUtil.MD5 and then encoded, so the plain text
            // never goes into the body.
            jsonObject.put("passwd", UCenter.getInstance(this).encode(WKStringUtil.MD5(password)));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkGo.post(url)
                .tag(this)
                .upJson(jsonObject)
                .execute(new JsonCallback<EpResponse<Void>>() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dismissLoading();
                        // The error message is shown and the screen stays open so the user can try
                        // again.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<Void> data, Call call, Response response) {
                        dismissLoading();
                        showToast("订单交易成功");
                        // On success the screen closes after the toast.
                        finish();
                    }
                });

    }

    @Override
    public void onReTryClick() {
        // Retry simply repeats the goods list request.
        getDatas();
    }
}
