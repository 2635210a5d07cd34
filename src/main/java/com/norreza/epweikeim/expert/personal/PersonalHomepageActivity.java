/*
 * Shows one user's profile page as a list: a header holds the profile sections and the rows below
 * it are paged reviews. Buttons switch between a layout for viewing one's own page and one for
 * viewing someone else's. The presenter loads the profile first. Its success callback fills the
 * header through setData and then asks for review page 0; later pages come from the list's
 * load-more callback using PAGE. Follow, report, chat and hire need a login token and otherwise
 * open login. Returning from login, editing, hiring or need cards reloads the profile. Scrolling
 * fades the title bar from transparent to white.
 */
package com.norreza.epweikeim.expert.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.datasource.PersonalDataSourceImpl;
import com.norreza.epweikeim.dynamic.dynamicdetail.ReportActivity;
import com.norreza.epweikeim.dynamic.mydynamic.MyDynamicActivity;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.home.model.WorkModel;
import com.norreza.epweikeim.listener.ShareResultListener;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.message.model.UserMainPage;
import com.norreza.epweikeim.mine.needcard.NeedCardActivity;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.PhotoWallPopWindow;
import com.norreza.epweikeim.popup.PublicPopWindows;
import com.norreza.epweikeim.taskcard.chosetaskcard.ChoseTaskCardActivity;
import com.norreza.epweikeim.utils.ClipBoardUtil;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.ShareHelper;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.CircleImageView;
import com.norreza.epweikeim.widget.ExpandListView;
import com.norreza.epweikeim.widget.ExpandableTextView;
import com.norreza.epweikeim.widget.ImageLinearLayout;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.lzy.okgo.model.HttpParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PersonalHomepageActivity extends BaseActivity implements View.OnClickListener, PersonalContract.View {

    @Bind(R.id.titlebar_layout)
    RelativeLayout titlebar_layout;
    @Bind(R.id.back_ib)
    ImageButton back_ib;
    @Bind(R.id.focus_tv)
    TextView focus_tv;
    @Bind(R.id.more_ib)
    ImageButton more_ib;
    @Bind(R.id.edit_tv)
    TextView edit_tv;
    @Bind(R.id.share_ib)
    ImageButton share_ib;
    @Bind(R.id.nav_b_line)
    View nav_b_line;

    /**
     * mUserId comes from the uid extra and picks the profile shown. mUserName starts as the
     * user_name extra and is replaced by the loaded name in setData. It is then used for share
     * titles, chat and hiring.
     */
    private String mUserId, mUserName;
    /**
     * Set from the from extra. Only the value 1 makes onBackPressed open MainActivity instead of
     * returning a result.
     */
    private int from;

    @Bind(R.id.layout)
    WkRelativeLayout mLayout;
    private PersonalContract.Presenter mPresenter;

    @Bind(R.id.listview)
    WkListView listview;
    /**
     * Set while the profile request from initView or retry, or a load-more request, is pending.
     * onResume and load-more skip their requests while it is set. The profile and review success
     * and failure callbacks clear it.
     */
    private boolean bLoading;

    //header
    private CircleImageView head_iv;
    private TextView name_tv, content_tv, activity_tv, attention_tv, fensi_tv, talk_tv, city_tv, dynamic_tv, needcard_tv, needcard_desc;
    private ExpandableTextView detail_tv;
    private RatingBar ratingbar;
    private TagFlowLayout skill_flowlayout;
    private LinearLayout city_layout, edu_layout, work_layout, detail_layout, appraise_layout, production_layout;
    private ExpandListView edu_listview, work_listview, production_listview;
    private ImageView edu_arrow_iv, work_arrow_iv, detail_arrow_iv, production_arrow_iv;
    private View edu_empty_v, work_empty_v, detail_empty_v, production_empty_v;
    /**
     * Both experience adapters use one class and differ only by the third constructor argument, 1
     * for education and 2 for work.
     */
    private PersonalHomepageExperienceAdapter eduAdapter, workAdapter;
    private PersonalHomepageProductionAdapter productionAdapter;
    /**
     * Backing lists handed to the adapters. They are cleared and refilled in place, followed by
     * notifyDataSetChanged, whenever a section loads or is expanded or collapsed.
     */
    private List<WorkModel> productionList = new ArrayList<>();
    private List<UserMainPage> eduList = new ArrayList<>();
    private List<UserMainPage> workList = new ArrayList<>();
    private List<UserMainPage> appraiseList = new ArrayList<>();
    private PersonalHomepageAppraiseAdapter appraiseAdapter;
    private ImageLinearLayout needcard_imgs;
    /**
     * Request codes for startActivityForResult. onActivityResult handles all four of them alike.
     */
    private static final int OTHER_NEED_CARD = 223;

    @Bind(R.id.btn_talk)
    TextView btn_talk;
    @Bind(R.id.btn_placeorder)
    TextView btn_placeorder;
    private LocalConfigManage mLocalConfigManage;

    private PublicPopWindows mPublicPopWindows;
    private UserMainPage mUserMainPage;
    private static final int LOGIN = 224;
    private static final int PERSONALDATA = 225;
    private static final int TO_HIRE_TA = 222;
    /**
     * Next review page to request on load-more. It is set to one past the last page that returned
     * rows.
     */
    private int PAGE = 0;

    /**
     * detailLines is the collapsed line count of the introduction and also the threshold for
     * showing its arrow. The three Shownum values give how many entries each list shows while
     * collapsed.
     */
    private final int detailLines = 5, eduShownum = 2, workShownum = 2, productionShownum = 2;
    /**
     * Pixel heights computed in initView. Their difference is the scroll distance over which the
     * title bar fades in.
     */
    private int titlebarHeight;
    private int imageHeight;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The uid extra must be present: initView calls equals on mUserId, and every request sends
        // it.
        mUserId = getIntent().getStringExtra("uid");//用户id
        from = getIntent().getIntExtra("from", 0);
        mUserName = getIntent().getStringExtra("user_name");
        mLocalConfigManage = LocalConfigManage.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_homepage);
        // Binding must come before initView, which touches the bound views. The presenter must
        // exist before initView, because initView ends by requesting the profile.
        ButterKnife.bind(this);
        setNavGone();
        mPresenter = new PersonalPresenter(this, PersonalDataSourceImpl.getInstance());
        initView();
    }

    @Override
    protected void onResume() {
        // Refreshes the follow label each time the page returns to the foreground, but only when
        // logged in and no profile load is pending. On the first resume the initial load is
        // normally still pending, so the label then comes from isAttention in setData.
        if (!mLocalConfigManage.getToken().isEmpty()) {
            if (!bLoading) {
                getAttentionStatus();
            }
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored. Returning from any of these screens reloads the
        // profile, and its success callback also reloads review page 0.
        switch (requestCode) {
            case TO_HIRE_TA:
            case OTHER_NEED_CARD:
            case LOGIN:
            case PERSONALDATA:
                mPresenter.getPersonalDataForID(mUserId, DeviceUtil.getAndroidSDKVersionName(this));
                break;
        }
    }

    private void initTitleBar() {
        back_ib.setOnClickListener(this);
        more_ib.setOnClickListener(this);
        share_ib.setOnClickListener(this);
        focus_tv.setOnClickListener(this);
        edit_tv.setOnClickListener(this);
    }

    private void initView() {
        // Converted from dp, so the fade range scales with screen density. At density 2 the
        // heights are 116 and 380 pixels.
        titlebarHeight = DensityUtil.dp2px(this, 58);
        imageHeight = DensityUtil.dp2px(this, 190);

        initTitleBar();
        // The retry button of the failure state repeats the initial load and sets bLoading first,
        // like initView does.
        mLayout.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                bLoading = true;
                mLayout.loadState();
                mPresenter.getPersonalDataForID(mUserId, DeviceUtil.getAndroidSDKVersionName(PersonalHomepageActivity.this));
            }
        });
        // Must run before the popup is built below. It inflates the header that creates head_iv,
        // the popup's anchor, and the header lists the adapters are attached to.
        initListView();
        // A first guess at whether this is the viewer's own page, made from the login id. setData
        // decides again from the loaded uid and getUserId.
        if (mUserId.equals(mLocalConfigManage.getLoginId())) {
            focus_tv.setVisibility(View.GONE);
            edit_tv.setVisibility(View.VISIBLE);
            btn_talk.setVisibility(View.GONE);
            btn_placeorder.setVisibility(View.GONE);
            share_ib.setVisibility(View.VISIBLE);
            more_ib.setVisibility(View.GONE);
        } else {
            focus_tv.setVisibility(View.VISIBLE);
            edit_tv.setVisibility(View.GONE);
            btn_talk.setVisibility(View.VISIBLE);
            btn_placeorder.setVisibility(View.VISIBLE);
            share_ib.setVisibility(View.GONE);
            more_ib.setVisibility(View.VISIBLE);
            // The menu exists only on other users' pages, which is why the more_ib click checks it
            // for null.
            mPublicPopWindows = new PublicPopWindows();
            mPublicPopWindows.initPopuWindow(head_iv, this, getResources().getStringArray(R.array.homepage_menu_self),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Item 0 shares the page. Item 1 opens the report screen if logged in
                            // and login otherwise.
                            if (position == 0) {
                                share();
                            } else if (position == 1) {
                                if (!mLocalConfigManage.getToken().isEmpty()) {
                                    Intent intent = new Intent(PersonalHomepageActivity.this, ReportActivity.class);
                                    // puid stays 0 when mUserId does not parse as a decimal
                                    // integer.
                                    int puid = 0;
                                    try {
                                        puid = Integer.valueOf(mUserId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    intent.putExtra("puid", puid);
                                    startActivity(intent);
                                } else {
                                    toLogin();
                                }
                            }
                            // Dismissed after any item is tapped, including positions beyond 1.
                            mPublicPopWindows.dismiss();
                        }
                    });
        }
        productionAdapter = new PersonalHomepageProductionAdapter(this, productionList);
        production_listview.setAdapter(productionAdapter);

        eduAdapter = new PersonalHomepageExperienceAdapter(this, eduList, 1);
        edu_listview.setAdapter(eduAdapter);

        workAdapter = new PersonalHomepageExperienceAdapter(this, workList, 2);
        work_listview.setAdapter(workAdapter);

        appraiseAdapter = new PersonalHomepageAppraiseAdapter(this, appraiseList);
        // The header was added in initListView before this setAdapter call; older platform
        // versions reject addHeaderView once an adapter is set.
        listview.setAdapter(appraiseAdapter);

        initBottom();

        // Marked pending before the request so onResume and load-more hold off until a profile
        // callback clears the flag.
        bLoading = true;
        mLayout.loadState();
        mPresenter.getPersonalDataForID(mUserId, DeviceUtil.getAndroidSDKVersionName(this));
    }

    private void initBottom(){
        btn_talk.setOnClickListener(this);
        btn_placeorder.setOnClickListener(this);
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        // Load-more stays off until the first review page arrives and getAppraiseDataSuccess
        // decides whether to enable it.
        listview.setLoadEnable(false, 1);
        initListViewHeader();

        listview.setOnWkListViewListener(new WkListView.OnWkListViewListener() {
            @Override
            public void onLoadMore() {
                // Requests page PAGE only when nothing else is loading. The success or failure
                // callback clears bLoading again.
                if (!bLoading) {
                    bLoading = true;
                    mPresenter.getAppraiseData(mUserId, PAGE);
                }
            }
        });
        listview.setWkOnScrollListener(new AbsListView.OnScrollListener() {

            // Last measured height and top of each row seen as first visible, keyed by adapter
            // position, with the header at 0. getScrollY sums these entries.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    mCurrentfirstVisibleItem = firstVisibleItem;

                    int h = 0;// 滚动距离
                    View firstView = view.getChildAt(0);
                    if (null != firstView) {
                        ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);
                        if (null == itemRecod) {
                            itemRecod = new ItemRecod();
                        }
                        // Overwritten on every scroll event, so the latest height and top of that
                        // row are used.
                        itemRecod.height = firstView.getHeight();
                        itemRecod.top = firstView.getTop();
                        recordSp.append(firstVisibleItem, itemRecod);

                        h = getScrollY();
                    }

                    // There are three bands of h. At or above the top, the bar is transparent with
                    // white text and icons. Within the fade range, alpha grows linearly. Past it,
                    // the bar is opaque white with blue icons and the bottom line shows.
                    if (h <= 0) {
                        titlebar_layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        focus_tv.setTextColor(Color.parseColor("#ffffff"));
                        edit_tv.setTextColor(Color.parseColor("#ffffff"));
                        back_ib.setImageResource(R.mipmap.back_white_icon);
                        more_ib.setImageResource(R.mipmap.icon_menu_white);
                        share_ib.setImageResource(R.mipmap.icon_share_white);

                        nav_b_line.setVisibility(View.GONE);
                    } else if (h > 0 && h <= (imageHeight - titlebarHeight)) {
                        // Example at density 2: the range is 380 minus 116, which is 264 pixels. h
                        // = 66 gives a scale of 0.25 and an alpha of 63. The icons switch to blue
                        // from h = 132, half the range.
                        float scale = (float) h / (imageHeight - titlebarHeight);
                        float alpha = (255 * scale);
                        titlebar_layout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                        if (h < (imageHeight - titlebarHeight) / 2) {
                            focus_tv.setTextColor(Color.parseColor("#ffffff"));
                            edit_tv.setTextColor(Color.parseColor("#ffffff"));
                            back_ib.setImageResource(R.mipmap.back_white_icon);
                            more_ib.setImageResource(R.mipmap.icon_menu_white);
                            share_ib.setImageResource(R.mipmap.icon_share_white);
                        } else {
                            focus_tv.setTextColor(Color.parseColor("#698ae4"));
                            edit_tv.setTextColor(Color.parseColor("#698ae4"));
                            back_ib.setImageResource(R.mipmap.icon_back_blue);
                            more_ib.setImageResource(R.mipmap.icon_menu_blue);
                            share_ib.setImageResource(R.mipmap.icon_share_blue);
                        }
                        nav_b_line.setVisibility(View.GONE);
                    } else {
                        titlebar_layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        focus_tv.setTextColor(Color.parseColor("#698ae4"));
                        edit_tv.setTextColor(Color.parseColor("#698ae4"));
                        back_ib.setImageResource(R.mipmap.icon_back_blue);
                        more_ib.setImageResource(R.mipmap.icon_menu_blue);
                        share_ib.setImageResource(R.mipmap.icon_share_blue);
                        nav_b_line.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Scroll offset = heights of all rows above the first visible one, minus its top.
            // Example: the header is 400px, and row 1 is first with top −50, giving 450. It
            // expects every earlier position to have been recorded while scrolling past it. A
            // position that was skipped and never recorded counts as zero height.
            private int getScrollY() {
                int height = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
                    if (itemRecod != null) {
                        height += itemRecod.height;
                    }
                }

                ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return height - itemRecod.top;
            }

            // Holds one row's measured height and top. A fresh instance has both at 0, which
            // getScrollY relies on for positions it has not seen.
            class ItemRecod {
                int height = 0;
                int top = 0;
            }
        });
    }

    /**
     * 初始化listview header
     */
    private void initListViewHeader() {
        // Inflated with no parent and later added as the list header. Every header field below is
        // looked up inside this view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.personal_homepage_header, null);
        head_iv = (CircleImageView) headerView.findViewById(R.id.head_iv);
        head_iv.setOnClickListener(this);
        name_tv = (TextView) headerView.findViewById(R.id.name_tv);

        content_tv = (TextView) headerView.findViewById(R.id.content_tv);
        ratingbar = (RatingBar) headerView.findViewById(R.id.ratingbar);
        activity_tv = (TextView) headerView.findViewById(R.id.activity_tv);

        attention_tv = (TextView) headerView.findViewById(R.id.attention_tv);
        fensi_tv = (TextView) headerView.findViewById(R.id.fensi_tv);
        talk_tv = (TextView) headerView.findViewById(R.id.talk_tv);
        skill_flowlayout = (TagFlowLayout) headerView.findViewById(R.id.skill_flowlayout);
        city_layout = (LinearLayout) headerView.findViewById(R.id.city_layout);
        city_tv = (TextView) headerView.findViewById(R.id.city_tv);

        dynamic_tv = (TextView) headerView.findViewById(R.id.dynamic_tv);
        dynamic_tv.setOnClickListener(this);
        needcard_tv = (TextView) headerView.findViewById(R.id.needcard_tv);
        needcard_tv.setOnClickListener(this);
        needcard_imgs = (ImageLinearLayout) headerView.findViewById(R.id.needcard_imgs);
        needcard_imgs.setmIsEnable(false);
        needcard_desc = (TextView) headerView.findViewById(R.id.needcard_desc);
        edu_layout = (LinearLayout) headerView.findViewById(R.id.edu_layout);
        edu_listview = (ExpandListView) headerView.findViewById(R.id.edu_listview);
        edu_arrow_iv = (ImageView) headerView.findViewById(R.id.edu_arrow_iv);
        edu_arrow_iv.setOnClickListener(this);
        edu_empty_v = headerView.findViewById(R.id.edu_empty_v);

        work_layout = (LinearLayout) headerView.findViewById(R.id.work_layout);
        work_listview = (ExpandListView) headerView.findViewById(R.id.work_listview);
        work_arrow_iv = (ImageView) headerView.findViewById(R.id.work_arrow_iv);
        work_arrow_iv.setOnClickListener(this);
        work_empty_v = headerView.findViewById(R.id.work_empty_v);
        detail_layout = (LinearLayout) headerView.findViewById(R.id.detail_layout);
        detail_tv = (ExpandableTextView) headerView.findViewById(R.id.detail_tv);
        // The collapsed length matches detailLines, the same threshold setData uses to decide
        // whether the arrow shows.
        detail_tv.setMinLineNum(detailLines);
        detail_arrow_iv = (ImageView) headerView.findViewById(R.id.detail_arrow_iv);
        detail_arrow_iv.setOnClickListener(this);
        detail_empty_v = headerView.findViewById(R.id.detail_empty_v);
        production_layout = (LinearLayout) headerView.findViewById(R.id.production_layout);
        production_listview = (ExpandListView) headerView.findViewById(R.id.production_listview);
        listview.addHeaderView(headerView);
        production_arrow_iv = (ImageView) headerView.findViewById(R.id.production_arrow_iv);
        production_arrow_iv.setOnClickListener(this);
        production_empty_v = headerView.findViewById(R.id.production_empty_v);
        appraise_layout = (LinearLayout) headerView.findViewById(R.id.appraise_layout);
    }

    /**
     * 获取关注状态
     */
    private void getAttentionStatus() {
        // Asks the server whether the logged-in user follows mUserId. uid is the viewer and puid
        // is the profile owner.
        HttpParams params = new HttpParams();
        params.put("uid", mLocalConfigManage.getUserId());
        params.put("puid", mUserId);

        // This activity's hashCode is passed along with the request. On error only the default
        // handling runs and the label keeps its text.
        OkGoHttpUtil.get(Urls.SERVER + "attention/status", params, hashCode(), new JsonCallback<EpResponse<Integer>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(EpResponse<Integer> epResponse, Call call, Response response) {
                try {
                    // Data 1 selects the followed label and any other value selects the follow
                    // prompt. A null data fails on unboxing, and the catch logs it.
                    if (epResponse.data == 1) {
                        focus_tv.setText("已关注");
                    } else {
                        focus_tv.setText("关注TA");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 切换关注状态
     */
    private void switchAttentionStatus() {
        // The loading indicator shown here is dismissed in both callbacks.
        showLoading();
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", mLocalConfigManage.getUserId());
            jo.put("puid", mUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.SERVER + "attention/switch", jo, hashCode(), new JsonCallback<EpResponse<Integer>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissLoading();
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(EpResponse<Integer> epResponse, Call call, Response response) {
                try {
                    dismissLoading();
                    showToast(epResponse.msg);
                    // Data 1 means the viewer now follows. The fan count held in mUserMainPage
                    // changes by one instead of reloading. Example: 12 fans becomes 13 on follow
                    // and returns to 12 on unfollow.
                    if (epResponse.data == 1) {
                        focus_tv.setText("已关注");
                        PersonalData mPersonalData = mUserMainPage.getUserInfoEntity();
                        mPersonalData.setFansCount(mPersonalData.getFansCount() + 1);
                        fensi_tv.setText("粉丝 " + mPersonalData.getFansCount());
                    } else {
                        focus_tv.setText("关注TA");
                        PersonalData mPersonalData = mUserMainPage.getUserInfoEntity();
                        mPersonalData.setFansCount(mPersonalData.getFansCount() - 1);
                        fensi_tv.setText("粉丝 " + mPersonalData.getFansCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param userMainPage
     */
    private void setData(UserMainPage userMainPage) {
        // A null page, or a page with null user info, counts as bad data: a toast shows and
        // onBackPressed leaves the screen.
        if (userMainPage == null) {
            showToast("数据异常");
            onBackPressed();
        } else {
            // Stored for later clicks: the follow count, sharing, the avatar popup, need cards and
            // list expansion all read it.
            this.mUserMainPage = userMainPage;
            final PersonalData mPersonalData = userMainPage.getUserInfoEntity();
            if (mPersonalData == null) {
                showToast("数据异常");
                onBackPressed();
            } else {
                // Ownership is decided again from the loaded uid. This can override the guess made
                // in initView from the login id.
                if (String.valueOf(mPersonalData.getUid()).equals(mLocalConfigManage.getUserId())) {
                    focus_tv.setVisibility(View.GONE);
                    edit_tv.setVisibility(View.VISIBLE);
                    btn_talk.setVisibility(View.GONE);
                    btn_placeorder.setVisibility(View.GONE);
                    share_ib.setVisibility(View.VISIBLE);
                    more_ib.setVisibility(View.GONE);
                } else {
                    focus_tv.setVisibility(View.VISIBLE);
                    edit_tv.setVisibility(View.GONE);
                    btn_talk.setVisibility(View.VISIBLE);
                    btn_placeorder.setVisibility(View.VISIBLE);
                    share_ib.setVisibility(View.GONE);
                    more_ib.setVisibility(View.VISIBLE);
                    // isAttention 1 selects the followed label. It is only read for other users,
                    // since one's own page hides focus_tv.
                    if (mPersonalData.getIsAttention() == 1) {
                        focus_tv.setText("已关注");
                    } else {
                        focus_tv.setText("关注TA");
                    }
                }
                //头像
                GlideImageLoad.loadDefault(this, mPersonalData.getAvatar(), head_iv);

                // The loaded name replaces the user_name extra for share titles, chat and hiring.
                mUserName = mPersonalData.getName();
                //姓名
                name_tv.setText(mPersonalData.getName());
                //是否实名认证
                if (mPersonalData.getAnthRealname() == 1) {
                    // Bounds must be set because setCompoundDrawables draws the drawable at its
                    // existing bounds, unlike the intrinsic-bounds variant.
                    Drawable drawable = getResources().getDrawable(R.mipmap.realname_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    name_tv.setCompoundDrawables(null, null, drawable, null);
                } else {
                    name_tv.setCompoundDrawables(null, null, null, null);
                }
                //内容
                if (TextUtils.isEmpty(mPersonalData.getPosition()) && TextUtils.isEmpty(mPersonalData.getCompany())) {
                    content_tv.setText(mPersonalData.getYears() + "年经验");
                } else if (TextUtils.isEmpty(mPersonalData.getPosition())) {
                    content_tv.setText(mPersonalData.getCompany() + " " + mPersonalData.getYears() + "年经验");
                } else if (TextUtils.isEmpty(mPersonalData.getCompany())) {
                    content_tv.setText(mPersonalData.getPosition() + " " + mPersonalData.getYears() + "年经验");
                } else {
                    content_tv.setText(mPersonalData.getPosition() + " " + mPersonalData.getCompany() + " " + mPersonalData.getYears() + "年经验");
                }
                //评分
                if (mPersonalData.getLevel() > 0) {
                    ratingbar.setVisibility(View.VISIBLE);
                    ratingbar.setRating(mPersonalData.getLevel());
                } else {
                    ratingbar.setVisibility(View.GONE);
                }
                //活跃度
                activity_tv.setText("活跃度 " + mPersonalData.getActivity());
                //关注、粉丝、洽谈
                attention_tv.setText("关注 " + mPersonalData.getAttentionCount());
                fensi_tv.setText("粉丝 " + mPersonalData.getFansCount());
                talk_tv.setText("洽谈数 " + mPersonalData.getChatCount());
                //技能
                if (TextUtils.isEmpty(mPersonalData.getSkillStr())) {
                    skill_flowlayout.setVisibility(View.GONE);
                } else {
                    // The skills field is one comma-separated string. Each piece becomes a
                    // bordered tag built in getView. A null or empty split result hides the flow
                    // layout, just as an empty string does.
                    List<String> skillStrList = WKStringUtil.splitString(mPersonalData.getSkillStr(), ",");
                    if (skillStrList != null && skillStrList.size() > 0) {
                        skill_flowlayout.setVisibility(View.VISIBLE);
                        skill_flowlayout.setAdapter(new TagAdapter<String>(skillStrList) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = new TextView(PersonalHomepageActivity.this);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Margins go through LinearLayout params and dp2px, so tag spacing
                                // scales with density.
                                lp.bottomMargin = DensityUtil.dp2px(PersonalHomepageActivity.this, 10);
                                lp.rightMargin = DensityUtil.dp2px(PersonalHomepageActivity.this, 6);
                                tv.setMinHeight(DensityUtil.dp2px(PersonalHomepageActivity.this, 22));
                                tv.setPadding(DensityUtil.dp2px(PersonalHomepageActivity.this, 8), 0, DensityUtil.dp2px(PersonalHomepageActivity.this, 8), 0);
                                tv.setGravity(Gravity.CENTER_VERTICAL);
                                tv.setBackgroundResource(R.drawable.shape_ffffff_solid_8d8d8d_stroke_flowlayout_tag_bg);
                                tv.setTextSize(12);
                                tv.setTextColor(Color.parseColor("#8d8d8d"));
                                tv.setText(s);
                                tv.setLayoutParams(lp);
                                return tv;
                            }
                        });
                    } else {
                        skill_flowlayout.setVisibility(View.GONE);
                    }
                }
                //地址
                if (TextUtils.isEmpty(mPersonalData.getProvince())) {
                    city_layout.setVisibility(View.GONE);
                } else {
                    city_layout.setVisibility(View.VISIBLE);
                    // If WKStringUtil.isZXSXZQ returns true for the province, only the province is
                    // shown. Otherwise the province and city are shown, separated by a space.
                    city_tv.setText(WKStringUtil.isZXSXZQ(mPersonalData.getProvince()) ? mPersonalData.getProvince() : mPersonalData.getProvince() + " " + mPersonalData.getCity());
                }
                //动态
                if (mPersonalData.getTrendCount() > 0) {
                    // Counts above 99 are capped. Example: 150 shows 99+ in parentheses, 5 shows
                    // 5, and 0 or less shows the bare label.
                    String count = mPersonalData.getTrendCount() > 99 ? "99+" : "" + mPersonalData.getTrendCount();
                    dynamic_tv.setText("动态" + "(" + count + ")");
                } else {
                    dynamic_tv.setText("动态");
                }
                //需求
                if (mPersonalData.getTaskCount() > 0) {
                    String count = mPersonalData.getTaskCount() > 99 ? "99+" : "" + mPersonalData.getTaskCount();
                    needcard_tv.setText("需求" + "(" + count + ")");
                } else {
                    needcard_tv.setText("需求");
                }
                //教育经历
                if (userMainPage.getEduEntities() != null && userMainPage.getEduEntities().size() > 0) {
                    edu_layout.setVisibility(View.VISIBLE);
                    // Cleared first so that a reload after onActivityResult replaces the entries
                    // instead of appending to them.
                    eduList.clear();
                    // More than eduShownum entries means only the first two are copied and the
                    // down arrow shows. With one or two, all are shown, the arrow hides and the
                    // empty spacer takes its place.
                    if (userMainPage.getEduEntities().size() > eduShownum) {
                        edu_arrow_iv.setVisibility(View.VISIBLE);
                        edu_arrow_iv.setImageResource(R.mipmap.arrow_down_icon);
                        edu_empty_v.setVisibility(View.GONE);
                        eduList.addAll(userMainPage.getEduEntities().subList(0, eduShownum));
                    } else {
                        edu_arrow_iv.setVisibility(View.GONE);
                        edu_empty_v.setVisibility(View.VISIBLE);
                        eduList.addAll(userMainPage.getEduEntities());
                    }
                    eduAdapter.notifyDataSetChanged();
                } else {
                    edu_layout.setVisibility(View.GONE);
                }
                //工作经历
                if (userMainPage.getWorkEntities() != null && userMainPage.getWorkEntities().size() > 0) {
                    work_layout.setVisibility(View.VISIBLE);
                    workList.clear();
                    if (userMainPage.getWorkEntities().size() > workShownum) {
                        work_arrow_iv.setVisibility(View.VISIBLE);
                        work_arrow_iv.setImageResource(R.mipmap.arrow_down_icon);
                        work_empty_v.setVisibility(View.GONE);
                        workList.addAll(userMainPage.getWorkEntities().subList(0, workShownum));
                    } else {
                        work_arrow_iv.setVisibility(View.GONE);
                        work_empty_v.setVisibility(View.VISIBLE);
                        workList.addAll(userMainPage.getWorkEntities());
                    }
                    workAdapter.notifyDataSetChanged();
                } else {
                    work_layout.setVisibility(View.GONE);
                }
                //个人介绍
                if (TextUtils.isEmpty(mPersonalData.getIntroduction())) {
                    detail_layout.setVisibility(View.GONE);
                } else {
                    detail_layout.setVisibility(View.VISIBLE);
                    detail_tv.setText(mPersonalData.getIntroduction());
                    // The callback gets the laid-out line count. The arrow appears only when the
                    // introduction runs past detailLines lines; otherwise the spacer fills its
                    // slot.
                    detail_tv.setExpandableTextViewCallBack(new ExpandableTextView.ExpandableTextViewCallBack() {
                        @Override
                        public void setLineCount(int lineCount) {
                            if (lineCount <= detailLines) {
                                detail_arrow_iv.setVisibility(View.GONE);
                                detail_empty_v.setVisibility(View.VISIBLE);
                            } else {
                                detail_arrow_iv.setVisibility(View.VISIBLE);
                                detail_empty_v.setVisibility(View.GONE);
                            }
                        }
                    });

                }
                //作品秀
                if (mPersonalData.getWorksPicEntities() != null && mPersonalData.getWorksPicEntities().size() > 0) {
                    production_layout.setVisibility(View.VISIBLE);
                    productionList.clear();
                    if (mPersonalData.getWorksPicEntities().size() > productionShownum) {
                        production_arrow_iv.setVisibility(View.VISIBLE);
                        production_arrow_iv.setImageResource(R.mipmap.arrow_down_icon);
                        production_empty_v.setVisibility(View.GONE);
                        productionList.addAll(mPersonalData.getWorksPicEntities().subList(0, productionShownum));
                    } else {
                        production_arrow_iv.setVisibility(View.GONE);
                        production_empty_v.setVisibility(View.VISIBLE);
                        productionList.addAll(mPersonalData.getWorksPicEntities());
                    }
                    productionAdapter.notifyDataSetChanged();
                } else {
                    production_layout.setVisibility(View.GONE);
                }

            }
        }
    }

    private void share() {
        // Wrapped in try. If the profile has not loaded and mUserMainPage is null, the exception
        // is logged and no share panel appears.
        try {
            mUserMainPage.getIndusEntity();
            String position = mUserMainPage.getPosition();
            String company = mUserMainPage.getCompany();
            // 公司和职位都有时才写进分享文案
            String text = !TextUtils.isEmpty(position) && !TextUtils.isEmpty(company)
                    ? "公司：" + company + "  职位：" + position + "\n点击查看更多信息"
                    : "点击查看更多信息";
            // Each link is a string resource formatted with mUserId and prefixed with
            // Urls.SHARE_SERVER. The title link and site link use the same resource, and the page
            // url uses another.
            ShareHelper.getInstance(MyApplication.getContext())
                    .title(getString(R.string.share_person_title, mUserName))
                    .titleUrl(Urls.SHARE_SERVER + getString(R.string.share_person_title_url, mUserId))
                    .imagePath()
                    .shareType(2)
                    .text(text)
                    .url(Urls.SHARE_SERVER + getString(R.string.share_person_url, mUserId))
                    .comment(getString(R.string.share_comment))
                    .site(getString(R.string.app_name))
                    .shareUid(mUserId)
                    .siteUrl(Urls.SHARE_SERVER + getString(R.string.share_person_title_url, mUserId))
                    .customerCopyLogo(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The copy-link entry copies a third URL built from
                            // share_person_site_url, then confirms with a toast.
                            ClipBoardUtil.getmInstance(PersonalHomepageActivity.this).copyText2Clipboard(
                                    Urls.SHARE_SERVER + getString(R.string.share_person_site_url, mUserId));
                            showToast(getString(R.string.copy_url_success));
                        }
                    })
                    .setShareCallback(new ShareResultListener(mUserId, "shareHomepage"))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toHireTa() {
        // Opens the task card chooser pre-filled with this user's id and name. Its TO_HIRE_TA
        // result reloads the profile.
        Intent intent = new Intent(this, ChoseTaskCardActivity.class);
        intent.putExtra("assignUid", mUserId);
        intent.putExtra("assignName", mUserName);
        startActivityForResult(intent, TO_HIRE_TA);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Opened with from set to 1, leaving goes to MainActivity. Otherwise the caller gets
        // result code 1 with an empty intent. The screen finishes in both cases.
        if (from == 1) {
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        } else {
            setResult(1, intent);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dynamic_tv: {
                Intent intent = new Intent(this, MyDynamicActivity.class);
                intent.putExtra("uid", mUserId);
                startActivity(intent);
                break;
            }
            case R.id.back_ib:
                onBackPressed();
                break;
            case R.id.more_ib:
                // The menu is null on one's own page, where more_ib is also hidden.
                if (mPublicPopWindows != null) {
                    mPublicPopWindows.show();
                }
                break;
            case R.id.focus_tv:
                // Following needs a token; without one, login opens, and its result reloads this
                // page.
                if (!mLocalConfigManage.getToken().isEmpty()) {
                    switchAttentionStatus();
                } else {
                    toLogin();
                }
                break;
            case R.id.edit_tv:
                // Fetches the viewer's own latest data before editing and saves it locally. It
                // then opens the editor for result PERSONALDATA, which reloads this page on
                // return. The loading indicator is dismissed in both callbacks.
                showLoading();
                OkGoHttpUtil.get(Urls.USEINFO + mLocalConfigManage.getUserId(), hashCode(), new JsonCallback<EpResponse<PersonalData>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<PersonalData> epResponse, Call call, Response response) {
                        try {
                            dismissLoading();
                            PersonalData personalData = epResponse.data;
                            personalData.save(PersonalHomepageActivity.this);
                            //个人资料详情
                            Intent intent = new Intent();
                            intent.setClass(PersonalHomepageActivity.this, PersonalDataActivity.class);
                            intent.putExtra("personal_data", epResponse.data);
                            startActivityForResult(intent, PERSONALDATA);
                            mLocalConfigManage.setDataUpdate(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.btn_talk:
                if (!mLocalConfigManage.getToken().isEmpty()) {
                    // The source_text extra from this page's intent goes to the IM listener before
                    // the chat starts. If startChat returns true, this page finishes.
                    String source_text = getIntent().getStringExtra("source_text");
                    IMListener.getInstance().setSource(source_text);
                    if (IMListener.getInstance().startChat(this, mUserId, mUserName)) {
                        finish();
                    }
                } else {
                    toLogin();
                }

                break;
            case R.id.btn_placeorder:
                if (!mLocalConfigManage.getToken().isEmpty()) {
                    // Hiring needs a token, like chat. Without one, login opens instead of the
                    // task card chooser.
                    toHireTa();
                } else {
                    toLogin();
                }
                break;
            case R.id.share_ib:
                share();
                break;
            case R.id.head_iv:
                // Shows the avatar alone in a photo popup, as one entry of type 1 opened at index
                // 0. Nothing happens until the profile has loaded.
                if (mUserMainPage != null && mUserMainPage.getUserInfoEntity() != null) {
                    ArrayList<PhotoWallModel> photoWallModelArrayList = new ArrayList<>();
                    PhotoWallModel photoWallModel = new PhotoWallModel();
                    photoWallModel.setPhotoId("");
                    photoWallModel.setType(1);
                    photoWallModel.setPhotoUrl(mUserMainPage.getUserInfoEntity().getAvatar());
                    photoWallModel.setPhotoName("");
                    photoWallModelArrayList.add(photoWallModel);
                    PhotoWallPopWindow photoWallPopWindow = new PhotoWallPopWindow(PersonalHomepageActivity.this);
                    photoWallPopWindow.setPopAnim();
                    photoWallPopWindow.setDatas(photoWallModelArrayList, 0);
                }

                break;
            case R.id.needcard_tv:
                try {
                    Intent intent = new Intent(this, NeedCardActivity.class);
                    // Compares the viewer's id with the loaded uid. The own page passes type 1 and
                    // the viewer id; other pages pass the owner's uid and name. An exception, such
                    // as before the profile loads, is logged and nothing opens.
                    if (mLocalConfigManage.getUserId().equals(String.valueOf(mUserMainPage.getUserInfoEntity().getUid()))) {
                        intent.putExtra("type", 1);//我的needcard
                        intent.putExtra("uid", mLocalConfigManage.getUserId());
                        intent.putExtra("titleName", "我发布的");
                    } else {
                        intent.putExtra("uid", String.valueOf(mUserMainPage.getUserInfoEntity().getUid()));
                        intent.putExtra("name", String.valueOf(mUserMainPage.getUserInfoEntity().getName()));
                        intent.putExtra("titleName", "我发布的");
                    }
                    startActivityForResult(intent, OTHER_NEED_CARD);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.edu_arrow_iv:
                if (eduList != null && mUserMainPage != null && mUserMainPage.getEduEntities() != null && mUserMainPage.getEduEntities().size() > 0) {
                    // The current list size gives the state. More than eduShownum means the list
                    // is expanded, so it collapses to the first two with a down arrow; otherwise
                    // it expands to every entry with an up arrow. Example with 4 entries: 2 shown,
                    // tap gives 4, tap again gives 2.
                    if (eduList.size() > eduShownum) {
                        edu_arrow_iv.setImageResource(R.mipmap.arrow_down_icon);
                        eduList.clear();
                        // Guards subList(0, eduShownum), which needs at least that many entries.
                        if (mUserMainPage.getEduEntities().size() > eduShownum) {
                            eduList.addAll(mUserMainPage.getEduEntities().subList(0, eduShownum));
                        }
                    } else {
                        edu_arrow_iv.setImageResource(R.mipmap.arrow_up_icon);
                        eduList.clear();
                        eduList.addAll(mUserMainPage.getEduEntities());
                    }
                    eduAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.work_arrow_iv:
                if (workList != null && mUserMainPage != null && mUserMainPage.getWorkEntities() != null && mUserMainPage.getWorkEntities().size() > 0) {
                    // Same toggle as education, keyed on workShownum.
                    if (workList.size() > workShownum) {
                        work_arrow_iv.setImageResource(R.mipmap.arrow_down_icon);
                        workList.clear();
                        if (mUserMainPage.getWorkEntities().size() > workShownum) {
                            workList.addAll(mUserMainPage.getWorkEntities().subList(0, workShownum));
                        }
                    } else {
                        work_arrow_iv.setImageResource(R.mipmap.arrow_up_icon);
                        workList.clear();
                        workList.addAll(mUserMainPage.getWorkEntities());
                    }
                    workAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.detail_arrow_iv:
                // The icon is chosen from the state before setSpreadOrNo toggles it. An expanded
                // text gets the down arrow because it is about to collapse.
                if (detail_tv.isExpanded()) {
                    detail_arrow_iv.setImageResource(R.mipmap.arrow_down_icon);
                } else {
                    detail_arrow_iv.setImageResource(R.mipmap.arrow_up_icon);
                }
                detail_tv.setSpreadOrNo();
                break;
            case R.id.production_arrow_iv:
                if (productionList != null && mUserMainPage != null && mUserMainPage.getUserInfoEntity() != null
                        && mUserMainPage.getUserInfoEntity().getWorksPicEntities() != null
                        && mUserMainPage.getUserInfoEntity().getWorksPicEntities().size() > 0) {
                    // Same toggle as education, over the works pictures held in the user info.
                    if (productionList.size() > productionShownum) {
                        production_arrow_iv.setImageResource(R.mipmap.arrow_down_icon);
                        productionList.clear();
                        if (mUserMainPage.getUserInfoEntity().getWorksPicEntities().size() > productionShownum) {
                            productionList.addAll(mUserMainPage.getUserInfoEntity().getWorksPicEntities().subList(0, productionShownum));
                        }
                    } else {
                        production_arrow_iv.setImageResource(R.mipmap.arrow_up_icon);
                        productionList.clear();
                        productionList.addAll(mUserMainPage.getUserInfoEntity().getWorksPicEntities());
                    }
                    productionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onThumbsUpSuccess(int position, String isDo) {

    }

    @Override
    public void onThumbsfail(String message) {

    }

    /**
     * Shows the message, stops the footer, clears bLoading and hides the reviews section, whatever
     * the page number.
     */
    @Override
    public void getAppraiseDataFail(String message, int page) {
        try {
            WKToast.show(message);
            bLoading = false;
            listview.stopLoadMore();
            appraise_layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAppraiseDataSuccess(List<UserMainPage> appraiseDataList, int count, int page) {
        try {
            mLayout.loadSuccess();
            listview.stopLoadMore();
            // listNum stays -1 only when page 0 is empty, which turns load-more off entirely.
            // Otherwise load-more stays on only if exactly 10 rows arrived. Example: page 0 with
            // 10 rows sets PAGE to 1; page 1 with 4 rows appends them, sets PAGE to 2 and turns it
            // off.
            int listNum = -1;
            // Page 0 replaces the list, so a reload after onActivityResult starts fresh.
            if (page == 0) {
                if (appraiseDataList != null && appraiseDataList.size() > 0) {
                    listNum = appraiseDataList.size();
                    appraiseList.clear();
                    appraiseList.addAll(appraiseDataList);
                    appraiseAdapter.notifyDataSetChanged();
                    PAGE = page + 1;
                    appraise_layout.setVisibility(View.VISIBLE);
                } else {
                    appraise_layout.setVisibility(View.GONE);
                }
            } else {
                if (appraiseDataList != null && appraiseDataList.size() > 0) {
                    listNum = appraiseDataList.size();
                    appraiseList.addAll(appraiseDataList);
                    appraiseAdapter.notifyDataSetChanged();
                    PAGE = page + 1;
                } else {
                    // An empty later page leaves PAGE unchanged and sets listNum to 0, so
                    // load-more turns off with the footer text.
                    listNum = 0;
                }
            }
            if (listNum == -1) {
                listview.setLoadEnable(false, 1);
            } else {
                listview.setLoadEnable(listNum == 10, "我是有底线的！");
            }
            bLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPersonalDataSuccess(UserMainPage userMainPage) {
        try {
            // bLoading is cleared before setData. Review page 0 is requested only after the header
            // is filled, and that request does not set bLoading.
            bLoading = false;
            mLayout.loadSuccess();
            setData(userMainPage);
            mPresenter.getAppraiseData(mUserId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPersonalDataError() {
        try {
            bLoading = false;
            // Shows the failure state, whose retry button was wired in initView.
            mLayout.loadFail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(PersonalContract.Presenter presenter) {
        // Replaces the presenter created in onCreate; later requests go to the new one.
        this.mPresenter = presenter;
    }

    @Override
    public void toLogin() {
        Intent intent = new Intent(this, LoginForPassWordActivity.class);
        // flag 1 is passed to the login screen. The LOGIN result reloads this page when login
        // returns.
        intent.putExtra("flag", 1);
        startActivityForResult(intent, LOGIN);
    }
}
