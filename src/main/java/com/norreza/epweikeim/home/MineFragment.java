/*
 * Shows the signed-in user's profile summary (avatar, name, completion ratio, medals, balance,
 * contact count) and routes taps on its rows to other screens. Display always comes from values
 * cached in LocalConfigManage: fetchData paints those first, then requests fresh personal data,
 * saves it, and repaints through setData. onClick first checks login. A logged-out tap opens the
 * login screen for a result. A logged-in tap either opens a screen directly or fetches data first
 * and passes it along in the Intent. Screens started for a result (login, personal data, wallet)
 * lead back to onActivityResult, which calls setData again so edits show without a full reload.
 */
package com.norreza.epweikeim.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseFragment;
import com.norreza.epweikeim.contacts.MyContactsActivity;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.medal.MedalActivity;
import com.norreza.epweikeim.membercenter.MemberCenterActivity;
import com.norreza.epweikeim.mine.identity.IdentityAuthActivity;
import com.norreza.epweikeim.mine.model.IdentityData;
import com.norreza.epweikeim.mine.model.WalletData;
import com.norreza.epweikeim.mine.needcard.NeedCardActivity;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.mine.wallet.WalletActivity;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.setting.SettingActivity;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Relies on BaseFragment for fetchData, isLogin, loading and toast helpers. The view fields below
 * are filled by MineFragment$$ViewBinder when onCreateView binds the layout.
 */
public class MineFragment extends BaseFragment {

    private static final int ONPASSWORDRESULT = 1;
    /**
     * Request code for the login screen. onActivityResult repaints only when this returns result
     * code 1.
     */
    private static final int LOGIN = 2;
    /**
     * Request codes for the personal-data and wallet screens. Both cause an unconditional repaint
     * on return.
     */
    public static final int PERSONALDATA = 3;
    public static final int WALLET = 4;

    /**
     * Fields stay package-private because the binder class in the same package assigns them
     * directly. They hold the inflated views between onCreateView and onDestroyView and are null
     * outside that window.
     */
    @Bind(R.id.my_head)
    ImageView myHead;
    @Bind(R.id.image_medal_contact)
    ImageView medalContact;
    @Bind(R.id.image_medal_invite)
    ImageView medalInvite;
    @Bind(R.id.tv_ratio)
    TextView mRatio;
    @Bind(R.id.my_username)
    TextView myUsername;
    @Bind(R.id.my_active)
    TextView mMyActive;
    @Bind(R.id.my_usrid)
    TextView myUsrid;
    @Bind(R.id.my_change_msg)
    TextView myChangeMsg;
    @Bind(R.id.realname_iv)
    ImageView realname_iv;
    @Bind(R.id.posted_layout)
    LinearLayout posted_layout;
    @Bind(R.id.received_layout)
    LinearLayout received_layout;
    @Bind(R.id.applyed_layout)
    LinearLayout applyed_layout;
    @Bind(R.id.collected_layout)
    LinearLayout collected_layout;
    @Bind(R.id.detail_layout)
    RelativeLayout detail_layout;
    @Bind(R.id.money_layout)
    RelativeLayout money_layout;
    @Bind(R.id.money_tv)
    TextView money_tv;
    @Bind(R.id.medal_layout)
    RelativeLayout medal_layout;
    @Bind(R.id.contacts_layout)
    RelativeLayout contacts_layout;
    @Bind(R.id.contacts_tv)
    TextView contacts_tv;
    @Bind(R.id.taskcard_layout)
    RelativeLayout taskcard_layout;
    @Bind(R.id.user_center_layout)
    RelativeLayout user_center_layout;

    /**
     * Set in fetchData. setData reads it on the logged-in path and getPersonalData skips its
     * request while it is null, so fetchData must run before either does useful work.
     */
    private LocalConfigManage localConfigManage;

    /**
     * Holds the most recently fetched profile. The detail branch of onClick hands it to the
     * personal-data screen as the personal_data extra.
     */
    private PersonalData mPersonalData;

    /**
     * Paints from the cache before the network call so the screen is filled at once, then repaints
     * when getPersonalData's response arrives.
     */
    @Override
    public void fetchData() {
        localConfigManage = LocalConfigManage.getInstance(MyApplication.getContext());
        setData();
        getPersonalData();
    }

    /**
     * 获取个人信息
     */
    public void getPersonalData() {
        // Without the config manager there is no login id for the URL, so the call is skipped and
        // the screen keeps showing cached values.
        if (localConfigManage != null) {
            // The URL is the user-info base followed by the login id. The fragment's hash code is
            // passed along with the request.
            OkGoHttpUtil.get(Urls.USEINFO + localConfigManage.getLoginId(),
                    hashCode(),
                    new JsonCallback<EpResponse<PersonalData>>() {
                        @Override
                        public void onSuccess(EpResponse<PersonalData> personalDataEpResponse, Call call, Response response) {
                            try {
                                // Saving runs before setData because setData reads from
                                // LocalConfigManage, not from mPersonalData. Repainting first
                                // would show stale values. Any exception thrown here, including a
                                // null data payload, is printed and the screen stays as it was.
                                personalDataEpResponse.data.save(getActivity());
                                mPersonalData = personalDataEpResponse.data;
                                setData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Treats the user as logged in exactly when the stored token is not the empty string.
     */
    @Override
    public boolean isLogin() {
        return !LocalConfigManage.getInstance(getActivity()).getToken().equals("");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled code ends in setData, which repaints from LocalConfigManage rather than
        // reading the returned Intent. Unknown codes change nothing.
        switch (requestCode) {
            case LOGIN:
                if (resultCode == 1) {
                    //登录成功刷新页面
                    setData();
                }
                break;
            case PERSONALDATA:
                setData();
                break;
            case WALLET:
                setData();
                break;
            default:
                break;
        }
    }

    /**
     * The 17 ids here match the listeners set in the binder. An id added to the layout needs an
     * entry here and a case below.
     */
    @OnClick({R.id.money_layout, R.id.setting, R.id.my_head, R.id.my_change_msg, R.id.realname_iv, R.id.posted_layout, R
            .id.received_layout, R.id.applyed_layout, R.id.collected_layout, R.id.detail_layout, R.id.medal_layout, R.id
            .my_medal, R.id.contacts_layout, R.id.my_contacts, R.id.taskcard_layout, R.id.my_taskcard, R.id
            .user_center_layout})
    public void onClick(View view) {
        // Every tap, whatever its id, is redirected to the password login screen while logged out.
        // The screen refreshes on return only if login reports result code 1.
        if (!isLogin()) {
            Intent onPassWord = new Intent(getActivity(), LoginForPassWordActivity.class);
            startActivityForResult(onPassWord, LOGIN);
        } else {
            // Declared final because the network callbacks below fill it in and start it later,
            // after onClick has returned.
            final Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.money_layout://余额
                    // The loading indicator is dismissed in both onError and onSuccess, so it
                    // clears whether the wallet request fails or succeeds. The error toast shows
                    // the exception's message.
                    showLoading();
                    // The wallet URL is the server base, then the user id (not the login id), then
                    // /wallet.
                    OkGoHttpUtil.get(Urls.SERVER + localConfigManage.getUserId() + "/wallet",
                            hashCode(),
                            new JsonCallback<EpResponse<WalletData>>() {
                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    dismissLoading();
                                    showToast(e.getMessage());
                                }

                                @Override
                                public void onSuccess(EpResponse<WalletData> walletDataEpResponse, Call call, Response
                                        response) {
                                    try {
                                        dismissLoading();
                                        WalletData walletData = walletDataEpResponse.data;
                                        intent.setClass(getActivity(), WalletActivity.class);
                                        intent.putExtra("walletData", walletData);
                                        // Started for a result so returning from the wallet
                                        // triggers setData, for example after the balance changed.
                                        startActivityForResult(intent, WALLET);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    break;
                case R.id.setting://设置
                    intent.setClass(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_head://头像
                    intent.putExtra("uid", localConfigManage.getUserId());
                    intent.putExtra("user_name", localConfigManage.getUserName());
                    intent.setClass(getActivity(), PersonalHomepageActivity.class);
                    startActivity(intent);
                    break;
                // my_change_msg falls through to detail_layout, so both fetch fresh personal data,
                // save it to the cache, then open the editor with it.
                case R.id.my_change_msg:
                case R.id.detail_layout://个人信息
                    //获取个人信息
                    showLoading();
                    OkGoHttpUtil.get(Urls.USEINFO + localConfigManage.getLoginId(),
                            hashCode(),
                            new JsonCallback<EpResponse<PersonalData>>() {
                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    dismissLoading();
                                    showToast(e.getMessage());
                                }

                                @Override
                                public void onSuccess(EpResponse<PersonalData> personalDataEpResponse, Call call,
                                                      Response response) {
                                    try {
                                        dismissLoading();
                                        //保存数据
                                        personalDataEpResponse.data.save(getActivity());
                                        mPersonalData = personalDataEpResponse.data;
                                        intent.setClass(getActivity(), PersonalDataActivity.class);
                                        intent.putExtra("personal_data", mPersonalData);
                                        startActivityForResult(intent, PERSONALDATA);
                                        // After the fresh data is saved and the editor is opened,
                                        // the data-update flag in LocalConfigManage is reset to 0.
                                        localConfigManage.setDataUpdate(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    break;
                case R.id.realname_iv:
                    showLoading();
                    // The verification URL is the server base, then verified, then a slash and the
                    // login id. The returned IdentityData goes to the identity screen, which is
                    // started without a result, so no repaint follows it.
                    OkGoHttpUtil.get(Urls.SERVER + "verified" + "/" + localConfigManage.getLoginId(),
                            hashCode(),
                            new JsonCallback<EpResponse<IdentityData>>() {
                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    dismissLoading();
                                    showToast(e.getMessage());
                                }

                                @Override
                                public void onSuccess(EpResponse<IdentityData> identityDataEpResponse, Call call, Response response) {
                                    try {
                                        dismissLoading();
                                        IdentityData identityData = identityDataEpResponse.data;
                                        intent.setClass(getActivity(), IdentityAuthActivity.class);
                                        intent.putExtra("identityData", identityData);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                    break;
                // The four list rows open the same NeedCardActivity and differ only in type (1
                // posted, 2 received, 3 applied, 4 collected) and the title text, all with the
                // current user id.
                case R.id.posted_layout://我发布的
                    intent.putExtra("type", 1);
                    intent.putExtra("uid", LocalConfigManage.getInstance(getActivity()).getUserId());
                    intent.putExtra("titleName", "我发布的");
                    intent.setClass(getActivity(), NeedCardActivity.class);
                    startActivity(intent);
                    break;
                case R.id.received_layout://我接到的
                    intent.putExtra("type", 2);
                    intent.putExtra("uid", LocalConfigManage.getInstance(getActivity()).getUserId());
                    intent.putExtra("titleName", "我接到的");
                    intent.setClass(getActivity(), NeedCardActivity.class);
                    startActivity(intent);
                    break;
                case R.id.applyed_layout://我申请的
                    intent.putExtra("type", 3);
                    intent.putExtra("uid", LocalConfigManage.getInstance(getActivity()).getUserId());
                    intent.putExtra("titleName", "我申请的");
                    intent.setClass(getActivity(), NeedCardActivity.class);
                    startActivity(intent);
                    break;
                case R.id.collected_layout://我收藏的
                    intent.putExtra("type", 4);
                    intent.putExtra("uid", LocalConfigManage.getInstance(getActivity()).getUserId());
                    intent.putExtra("titleName", "我收藏的");
                    intent.setClass(getActivity(), NeedCardActivity.class);
                    startActivity(intent);
                    break;
                case R.id.medal_layout:
                case R.id.my_medal:
                    intent.setClass(getActivity(), MedalActivity.class);
                    startActivity(intent);
                    break;
                case R.id.contacts_layout:
                case R.id.my_contacts:
                    intent.setClass(getActivity(), MyContactsActivity.class);
                    startActivity(intent);
                    break;
                // The task-card entries open NeedCardActivity with only the uid, without the type
                // and titleName extras that the four list rows pass.
                case R.id.taskcard_layout:
                case R.id.my_taskcard:
                    intent.putExtra("uid", LocalConfigManage.getInstance(getActivity()).getUserId());
                    intent.setClass(getActivity(), NeedCardActivity.class);
                    startActivity(intent);
                    break;
                case R.id.user_center_layout:
                    intent.setClass(getActivity(), MemberCenterActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binding here fills every annotated field before any setData call can run against this view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, so setData needs a live view created by onCreateView.
        ButterKnife.unbind(this);
    }


    /**
     * Reads everything from LocalConfigManage and toggles visibility per login state, so it can be
     * called repeatedly after any change to the cache.
     */
    public void setData() {
        if (isLogin()) {
            realname_iv.setVisibility(View.VISIBLE);
            // An auth value of 1 shows the verified badge. Any other value shows the unverified
            // one.
            if (localConfigManage.getAnthRealname() == 1) {
                realname_iv.setImageResource(R.mipmap.icon_real_name_v_1_4);
            } else {
                realname_iv.setImageResource(R.mipmap.icon_un_real_name_v_1_4);
            }
            mRatio.setVisibility(View.VISIBLE);
            // A ratio of 0 shows the not-completed text. Otherwise, for example, 75 is shown as
            // 完整度：75%.
            mRatio.setText(localConfigManage.getRatio() == 0 ? "未完善" :
                    "完整度：" + localConfigManage.getRatio() + "%");
            // Contact medal levels 1, 2 and 3 pick the copper, silver and gold icons. Any other
            // value, including 0, hides the medal.
            int flagContacts = localConfigManage.getFlagContacts();
            medalContact.setVisibility(View.VISIBLE);
            if (flagContacts == 1) {
                medalContact.setImageResource(R.mipmap.icon_medal_con_copper);
            } else if (flagContacts == 2) {
                medalContact.setImageResource(R.mipmap.icon_medal_con_silver);
            } else if (flagContacts == 3) {
                medalContact.setImageResource(R.mipmap.icon_medal_con_gold);
            } else {
                medalContact.setVisibility(View.GONE);
            }
            // The invite medal shows only for a flag of 1. Any other value hides it.
            if (localConfigManage.getFlagInvite() == 1) {
                medalInvite.setVisibility(View.VISIBLE);
            } else {
                medalInvite.setVisibility(View.GONE);
            }
            // The stored balance string is shown as-is after the ￥ sign, so 12.5 appears as ￥12.5.
            // Only a null or empty value falls back to ￥0.00.
            if (TextUtils.isEmpty(localConfigManage.getBalance())) {
                money_tv.setText("￥0.00");
            } else {
                money_tv.setText("￥" + localConfigManage.getBalance());
            }
            contacts_tv.setText(localConfigManage.getExtensionNum() + "");
            // Even when logged in, the change-message link and the id line stay hidden, although
            // the id text is still set below.
            myChangeMsg.setVisibility(View.GONE);
            myUsrid.setVisibility(View.GONE);
            myUsername.setText(localConfigManage.getUserNickName());
            myUsrid.setText(getString(R.string.mine_id, localConfigManage.getShowId()));
            // The ###.## pattern keeps at most two decimals and drops trailing zeros, so 3.14159
            // shows as 3.14 and 2.0 shows as 2.
            mMyActive.setText(getString(R.string.active, new DecimalFormat("###.##").format(localConfigManage
                    .getActive())));
            // The avatar is loaded from the cached head URL in round form into myHead.
            GlideImageLoad.loadInRoundHead(getActivity(), localConfigManage.getUserHead(), myHead);
        } else {
            // Logging out hides the medals and clears the balance and contact count.
            medalContact.setVisibility(View.GONE);
            medalInvite.setVisibility(View.GONE);
            money_tv.setText("￥0.00");
            contacts_tv.setText("0");
            realname_iv.setVisibility(View.GONE);
            // The logged-out avatar is a fixed placeholder image, and the name line shows the
            // not-logged-in string instead of a nickname.
            myHead.setImageResource(R.mipmap.unlogin);
            myChangeMsg.setVisibility(View.GONE);
            myUsername.setText(getString(R.string.un_login));
            myUsrid.setVisibility(View.GONE);
            mRatio.setVisibility(View.GONE);
        }
    }

}
