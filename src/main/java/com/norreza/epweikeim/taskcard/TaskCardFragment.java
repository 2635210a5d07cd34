/*
 * Shows two switchable card lists in one screen: a cooperate list of service providers and a need
 * list of requirement orders. Each has a banner header, a filter radio group mirrored by a
 * floating copy, pull-to-refresh and paged load-more. tabIndex picks the visible list: it is read
 * from LocalConfigManage in onCreate, and the title bar change button flips it behind a scale
 * animation and stores it back. All loading goes through the presenter made in onCreateView. Its
 * success and fail callbacks fill the adapters, advance the page counters and clear the per-list
 * loading flags that stop requests from overlapping. Screens started for a result report back
 * through onActivityResult, keyed by the request codes below.
 */
package com.norreza.epweikeim.taskcard;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.WebADView;
import com.norreza.epweikeim.base.BaseFragment;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.membercenter.MemberRechargeActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.mine.personaldata.SkillLabelActivity;
import com.norreza.epweikeim.taskcard.model.TaskCardListCooperateData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.taskcard.tasksearch.TaskCardSearchActivity;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.animator.Rotatable;
import com.norreza.epweikeim.widget.RadioGroupLinear;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;
import com.norreza.epweikeim.widget.adbanner.ImageData;
import com.norreza.epweikeim.widget.adbanner.PointSlideView;

import java.util.ArrayList;
import java.util.List;

public class TaskCardFragment extends BaseFragment implements TaskCardListContact.View {

    /**
     * Request code for TaskCardDetailActivity. onActivityResult uses it to write the returned
     * counters into the need row at mNeedPosition.
     */
    private final static int TODETAIL = 1;
    /**
     * Request code for SkillLabelActivity. A SKILLLABEL result reloads the active list from page
     * 0.
     */
    private final static int SKILL_LABEL = 2;
    /**
     * Request code for the search screen. Its result only sets bFetchData to false.
     */
    private final static int SEARCH = 5;
    /**
     * When onActivityResult sees this request code without data, it reloads the need list from
     * page 0 and scrolls it to the top.
     */
    public final static int TORELEASE_TASK = 3;
    public final static int TORELEASE_DYNAMIC = 4;
    /**
     * Created in onCreateView and replaceable through setPresenter. Every list and banner request
     * goes through it, and it is released in onDestroy.
     */
    private TaskCardListContact.Presenter presenter;
    @Bind(R.id.titlebar_search_iv)
    ImageView titlebar_search_iv;
    @Bind(R.id.titlebar_title_tv)
    TextView titlebar_title_tv;
    @Bind(R.id.titlebar_change_tv)
    TextView titlebar_change_tv;
    @Bind(R.id.rl_card_root)
    RelativeLayout rl_card_root;
    @Bind(R.id.cooperate_content_layout)
    RelativeLayout cooperate_content_layout;
    @Bind(R.id.cooperate_float_layout)
    LinearLayout cooperate_float_layout;
    /**
     * Floating twin of the header radio group, shown in cooperate_float_layout once the header
     * group has scrolled above the list top. Each group's click handler checks the same position
     * in the other, keeping the two in step.
     */
    @Bind(R.id.cooperate_float_radiogroup)
    RadioGroupLinear cooperate_float_radiogroup;


    @Bind(R.id.cooperate_layout)
    WkRelativeLayout cooperate_layout;
    @Bind(R.id.cooperate_refresh_layout)
    WkSwipeRefreshLayout cooperate_refresh_layout;
    @Bind(R.id.cooperate_card_listview)
    WkListView cooperate_card_listview;

    /**
     * Header inflated in initCooperateData with the banner, radio group and add text. Because it
     * is added as a list header, list positions and adapter positions differ.
     */
    private View cooperate_listheader;
    private PointSlideView cooperate_banner;
    private RelativeLayout cooperate_radiogroup_layout;
    private RadioGroupLinear cooperate_radiogroup;
    private TextView cooperate_add_tv;
    private TaskCardCooperateAdapter cooperate_adapter;


    @Bind(R.id.need_content_layout)
    RelativeLayout need_content_layout;
    @Bind(R.id.need_float_layout)
    LinearLayout need_float_layout;
    @Bind(R.id.need_float_radiogroup)
    RadioGroupLinear need_float_radiogroup;
    @Bind(R.id.need_layout)
    WkRelativeLayout need_layout;
    @Bind(R.id.need_refresh_layout)
    WkSwipeRefreshLayout need_refresh_layout;
    @Bind(R.id.need_card_listview)
    WkListView need_card_listview;
    private View need_listheader;
    private PointSlideView need_banner;
    private RelativeLayout need_radiogroup_layout;
    private RadioGroupLinear need_radiogroup;
    private TaskCardNeedAdapter need_adapter;


    /**
     * 0 shows the cooperate list and 1 the need list; any other value matches neither branch in
     * changeTab or getData. It is stored as the discovery type, so the next start opens the same
     * tab.
     */
    private int tabIndex = 0;
    /**
     * Page to request on load-more. It is set to page + 1 only after a non-empty result, so an
     * empty or failed page leaves it unchanged and the same page is asked for again.
     */
    private int COOPERATE_PAGE = 0;
    /**
     * True while a pull-to-refresh request is in flight. The fail handler then keeps the rows
     * already shown instead of replacing them with a retry row.
     */
    private boolean cooperateIsRefresh = false;
    /**
     * Filter position picked in either cooperate radio group. When it is 1, every request sends an
     * empty skill string instead of skillIdStr.
     */
    private int cooperate_type;
    /**
     * Skill filter for cooperate requests. It is loaded from LocalConfigManage in onCreate and
     * replaced by the string a SKILL_LABEL result returns.
     */
    private String skillIdStr = "";
    /**
     * Banner entries by slide index, read when a slide is clicked. After an empty or failed banner
     * load it holds one fallback entry with goType 1.
     */
    private List<BannerData.AdvertEntitiesBean> mCooperateBannerDatas;
    /**
     * True from the moment a cooperate request starts until its success or fail callback. Radio
     * taps and load-more are ignored meanwhile, so two pages cannot be requested at once.
     */
    private boolean isCooperateLoading = false;
    private int mCooperatePosition;
    /**
     * True while the floating filter bar is hidden. onScroll toggles visibility only when the
     * scroll offset crosses the header group's top in the matching direction, not on every scroll
     * event.
     */
    private boolean cooperate_up = true;


    private int NEED_PAGE = 0;
    private boolean needIsRefresh = false;
    private int need_type;
    private List<BannerData.AdvertEntitiesBean> mNeedBannerDatas;
    private boolean isNeedLoading = false;
    private boolean need_up = true;
    private int mNeedPosition;

    /**
     * Scales X from 1 to 0 around the horizontal middle, so the shown panel shrinks to a vertical
     * line. Its end listener swaps the panels and starts sato1.
     */
    private ScaleAnimation sato0
            = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    /**
     * Grows the newly shown panel back from width 0 to 1. Its end listener re-enables the change
     * button.
     */
    private ScaleAnimation sato1
            = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    /**
     * Set to false whenever a skill label or search screen returns.
     */
    private boolean bFetchData = true;
    /**
     * True when the stored discovery type made the fragment open on the need tab.
     * changeTabWithAnimator uses it to choose which panel is the front side of the flip.
     */
    private boolean bFirstNeedType = false;


    /**
     * The search icon opens the search screen for a result. The change text flips tabIndex, stores
     * it and starts shrinking the panel being left. It loads the target list only when its adapter
     * is empty, and its banners only when no entries are held, so switching back and forth does
     * not reload.
     */
    @OnClick({R.id.titlebar_search_iv, R.id.titlebar_change_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_search_iv:
                startActivityForResult(new Intent(getActivity(), TaskCardSearchActivity.class), SEARCH);
                break;
            case R.id.titlebar_change_tv:
                // The button stays disabled until sato1 ends, so a second tap cannot start a swap
                // while one is still animating.
                titlebar_change_tv.setEnabled(false);
                if (tabIndex == 0) {
                    tabIndex = 1;
                    LocalConfigManage.getInstance(getActivity()).setDiscoveryType(tabIndex);
                    // tabIndex is already 1 here. sato0's end listener reads it to know which
                    // panel to hide and which to grow in.
                    cooperate_content_layout.startAnimation(sato0);
                    if (need_adapter.getCount() == 0) {
                        need_layout.loadState();
                        presenter.getTaskCardList(0, need_type);
                    }

                    // A failed or empty banner load still stores one fallback entry. Such a banner
                    // therefore counts as loaded and is not asked for again on switching.
                    if (mNeedBannerDatas != null && mNeedBannerDatas.size() > 0) {

                    } else {
                        presenter.getNeedBannerDatas();
                    }
                } else if (tabIndex == 1) {
                    tabIndex = 0;
                    LocalConfigManage.getInstance(getActivity()).setDiscoveryType(tabIndex);
                    need_content_layout.startAnimation(sato0);
                    if (cooperate_adapter.getCount() == 0) {
                        cooperate_layout.loadState();
                        // Filter 1 ignores the skill selection and sends an empty string; the same
                        // rule is repeated in every cooperate request below.
                        presenter.getTaskCardListCooperate(0, cooperate_type, cooperate_type == 1 ? "" : skillIdStr);
                    }
                    if (mCooperateBannerDatas != null && mCooperateBannerDatas.size() > 0) {

                    } else {
                        presenter.getCooperateBannerDatas();
                    }
                }
                break;
        }
    }


    @Override
    public void fetchData() {

    }

    /**
     * Reads the stored tab and skill filter before the view exists, so getData in onCreateView
     * already requests the right list with the right filter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabIndex = LocalConfigManage.getInstance(getActivity()).getDiscoveryType();
        if (tabIndex == 1) {
            bFirstNeedType = true;
        }
        skillIdStr = LocalConfigManage.getInstance(getActivity()).getFilterSkillStr();
    }

    /**
     * Order matters: views are bound before the init methods use them, the presenter exists before
     * getData sends requests, and headers and adapters are attached before any callback can fill
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_taskcard, container, false);
        ButterKnife.bind(this, v);
        presenter = new TaskCardListPresenter(this);
        initCooperateData();
        initNeedData();
        initAnimation();
        getData();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound views. Presenter callbacks that arrive later must not reach them, which
        // the list success handlers check for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only when the fragment itself is destroyed, not when just its
        // view is; a new one is made in the next onCreateView.
        presenter.onDestroy();
    }

    /**
     * Sets the title bar and panel visibility at once, with no animation. The title names the
     * shown list and the change button names the other one.
     */
    private void changeTab() {
        if (tabIndex == 0) {
            titlebar_search_iv.setVisibility(View.VISIBLE);
            titlebar_title_tv.setText("服务商");
            titlebar_change_tv.setText("需求单");
            need_content_layout.setVisibility(View.GONE);
            cooperate_content_layout.setVisibility(View.VISIBLE);
        } else if (tabIndex == 1) {
            titlebar_search_iv.setVisibility(View.GONE);
            titlebar_title_tv.setText("需求单");
            titlebar_change_tv.setText("服务商");
            cooperate_content_layout.setVisibility(View.GONE);
            need_content_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Banner height keeps a 360:133 ratio to the window width, with integer division; for example,
     * a 1080 px wide window gives 1080 * 133 / 360 = 399 px.
     */
    private int getBannerHeight() {
        return DeviceUtil.getWindowWidth(getActivity()) * 133 / 360;
    }

    /**
     * Loads only the active tab: its panel is shown, its loading state set, and page 0 plus its
     * banners requested. The other tab loads later, when it is first switched to.
     */
    private void getData() {
        if (tabIndex == 0) {
            changeTab();
            cooperate_layout.loadState();
            presenter.getTaskCardListCooperate(0, cooperate_type, cooperate_type == 1 ? "" : skillIdStr);
            presenter.getCooperateBannerDatas();
        } else if (tabIndex == 1) {
            changeTab();
            need_layout.loadState();
            presenter.getTaskCardList(0, need_type);
            presenter.getNeedBannerDatas();
        }
    }

    /**
     * 更新标记为1时刷新需求单列表
     */
    public void updateData() {
        // presenter is null before onCreateView, so an early call does nothing. The flag is reset
        // to 0 before requesting, so a repeated call does not reload again.
        if (presenter != null) {
            if (LocalConfigManage.getInstance(getActivity()).getUpdateneed() == 1) {
                LocalConfigManage.getInstance(getActivity()).setUpdateneed(0);
                presenter.getTaskCardList(0, need_type);
            }
        }
    }

    /**
     * Always shows the need list's refresh spinner and reloads the active tab. When the active tab
     * is cooperate, it also reloads need page 0, so both lists are current. The need list is then
     * scrolled to the top.
     */
    public void refreshData() {
        need_refresh_layout.setRefreshing(true);
        getData();
        if (tabIndex != 1) {
            presenter.getTaskCardList(0, need_type);
        }
        need_card_listview.scrollToTop();
    }

    /**
     * Each half takes 500 ms, so a full shrink, swap and grow lasts about one second while the
     * change button stays disabled.
     */
    private void initAnimation() {
        sato0.setDuration(500);
        sato1.setDuration(500);
        sato0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished shrink is detached before the panel is hidden. The other panel is
                // shown and grown with sato1, and the title bar texts follow the new tab.
                if (tabIndex == 1) {
                    cooperate_content_layout.setAnimation(null);
                    cooperate_content_layout.setVisibility(View.GONE);
                    titlebar_search_iv.setVisibility(View.GONE);
                    titlebar_title_tv.setText("需求单");
                    titlebar_change_tv.setText("服务商");
                    need_content_layout.setVisibility(View.VISIBLE);
                    need_content_layout.startAnimation(sato1);
                } else {
                    need_content_layout.setAnimation(null);
                    need_content_layout.setVisibility(View.GONE);
                    titlebar_search_iv.setVisibility(View.VISIBLE);
                    titlebar_title_tv.setText("服务商");
                    titlebar_change_tv.setText("需求单");
                    cooperate_content_layout.setVisibility(View.VISIBLE);
                    cooperate_content_layout.startAnimation(sato1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sato1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titlebar_change_tv.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Flip variant of the tab change built on Rotatable over rl_card_root, with the two content
     * panels as sides. The side order depends on bFirstNeedType. Where the panel to show is not
     * the first side, it is first turned to rotationY 180 at once with a zero-duration animator.
     * Each end listener sets the title bar for the new tab and clears rl_card_root's animation.
     */
    private void changeTabWithAnimator() {
        if (tabIndex == 0) {
            if (bFirstNeedType) {
                ObjectAnimator.ofFloat(cooperate_content_layout, "rotationY", 0f, 180f).setDuration(0).start();
                Rotatable rotatable = new Rotatable.Builder(rl_card_root)
                        .sides(R.id.need_content_layout, R.id.cooperate_content_layout)
                        .direction(2)
                        .rotationCount(1).build();

                // Touch is turned off on the rotatable, so the panels cannot be turned by hand.
                rotatable.setTouchEnable(false);
                rotatable.rotate(2, -180, 1000, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        titlebar_search_iv.setVisibility(View.VISIBLE);
                        titlebar_title_tv.setText("服务商");
                        rl_card_root.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                Rotatable rotatable = new Rotatable.Builder(rl_card_root)
                        .sides(R.id.cooperate_content_layout, R.id.need_content_layout)
                        .direction(2)
                        .rotationCount(1).build();
                rotatable.setTouchEnable(false);
                rotatable.rotate(2, 0, 1000, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        titlebar_search_iv.setVisibility(View.VISIBLE);
                        titlebar_title_tv.setText("服务商");
                        rl_card_root.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        } else if (tabIndex == 1) {
            if (bFirstNeedType) {

                Rotatable rotatable = new Rotatable.Builder(rl_card_root)
                        .sides(R.id.need_content_layout, R.id.cooperate_content_layout)
                        .direction(2)
                        .rotationCount(1).build();
                rotatable.setTouchEnable(false);
                rotatable.rotate(2, 0, 1000, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        titlebar_search_iv.setVisibility(View.GONE);
                        titlebar_title_tv.setText("需求单");
                        rl_card_root.clearAnimation();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                ObjectAnimator.ofFloat(need_content_layout, "rotationY", 0f, 180f).setDuration(0).start();
                Rotatable rotatable = new Rotatable.Builder(rl_card_root)
                        .sides(R.id.cooperate_content_layout, R.id.need_content_layout)
                        .direction(2)
                        .rotationCount(1).build();

                rotatable.setTouchEnable(false);
                rotatable.rotate(2, -180, 1000, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        titlebar_search_iv.setVisibility(View.GONE);
                        titlebar_title_tv.setText("需求单");
                        rl_card_root.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    /**
     * 服务商模块
     */

    private void initCooperateData() {
        // Builds the cooperate list: the header with banner, radio group and add text, the
        // floating radio group, the adapter, load-more, item clicks, scroll tracking for the
        // floating bar, pull-to-refresh and retry. The listeners share the loading flag, the page
        // counter and the filter fields.
        cooperate_listheader = LayoutInflater.from(getActivity()).inflate(R.layout.taskcard_cooperate_header, null);
        cooperate_banner = (PointSlideView) cooperate_listheader.findViewById(R.id.cooperate_banner);
        cooperate_banner.setOnPointSlideViewClickListener(new PointSlideView.PointSlideViewClickListener() {
            @Override
            public void slideViewClick(int index) {

                // The click index selects from mCooperateBannerDatas. An entry without a url opens
                // the recharge screen when goType is 1, going through login first; an entry with a
                // url opens WebADView. A click before any banner data, when the list is still
                // null, throws and is only logged by the catch.
                try {
                    BannerData.AdvertEntitiesBean bean = mCooperateBannerDatas.get(index);
                    if (TextUtils.isEmpty(bean.getUrl())) {
                        //跳转
                        if (bean.getGoType() == 1) {
                            if (!isLogin()) {
                                toLogin();
                            } else {
                                Intent intent = new Intent(getActivity(), MemberRechargeActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        //打开连接
                        Intent intent = new Intent(getActivity(), WebADView.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("adUrl", bean.getUrl());
                        intent.putExtra("ad_title", bean.getTitle());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The banner's height is set from the screen width, so the image keeps the same
        // proportions on every device.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBannerHeight());
        cooperate_banner.setLayoutParams(layoutParams);

        cooperate_radiogroup_layout = (RelativeLayout) cooperate_listheader.findViewById(R.id.cooperate_radiogroup_layout);
        cooperate_radiogroup = (RadioGroupLinear) cooperate_listheader.findViewById(R.id.cooperate_radiogroup);
        cooperate_radiogroup.setTextArray(getResources().getStringArray(R.array.task_card_service_providers_arr), 0, R.color.task_card_color, 13);
        cooperate_radiogroup.setOnItemClickListener(new RadioGroupLinear.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap while a request is running is ignored completely. This also leaves the
                // twin group unchanged, so both groups keep showing the filter that was actually
                // loaded.
                if (!isCooperateLoading) {
                    isCooperateLoading = true;
                    cooperate_type = position;
                    if (cooperate_type == 1) {
                        cooperate_add_tv.setVisibility(View.GONE);
                    } else {
                        cooperate_add_tv.setVisibility(View.GONE);
                    }
                    showLoading();
                    LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                    // Reloads page 0 for the new filter, then checks the same position in the
                    // floating group. This assumes its inner group's children are RadioButtons in
                    // the order of the shared string array.
                    presenter.getTaskCardListCooperate(0, cooperate_type, cooperate_type == 1 ? "" : skillIdStr);

                    ((RadioButton) cooperate_float_radiogroup.getRadioG().getChildAt(position)).setChecked(true);
                }
            }
        });
        // Found after the click listeners are set; those listeners only read it inside a click.
        cooperate_add_tv = (TextView) cooperate_listheader.findViewById(R.id.cooperate_add_tv);
        cooperate_card_listview.addHeaderView(cooperate_listheader);


        cooperate_float_radiogroup.setTextArray(getResources().getStringArray(R.array.task_card_service_providers_arr), 0, R.color.task_card_color, 13);
        cooperate_float_radiogroup.setOnItemClickListener(new RadioGroupLinear.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Same handling as the header group, with the roles reversed: the header group is
                // checked to match the floating one.
                if (!isCooperateLoading) {
                    isCooperateLoading = true;
                    cooperate_type = position;
                    if (cooperate_type == 1) {
                        cooperate_add_tv.setVisibility(View.GONE);
                    } else {
                        cooperate_add_tv.setVisibility(View.GONE);
                    }
                    showLoading();
                    LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                    presenter.getTaskCardListCooperate(0, cooperate_type, cooperate_type == 1 ? "" : skillIdStr);

                    ((RadioButton) cooperate_radiogroup.getRadioG().getChildAt(position)).setChecked(true);
                }
            }
        });

        cooperate_adapter = new TaskCardCooperateAdapter(getActivity());
        // Load-more starts off; the first success turns it on only when a full page of 10 rows
        // arrives.
        cooperate_card_listview.setLoadEnable(false);
        cooperate_card_listview.setAdapter(cooperate_adapter);
        cooperate_card_listview.setOnWkListViewListener(new WkListView.OnWkListViewListener() {
            @Override
            public void onLoadMore() {
                // Asks for COOPERATE_PAGE, the page after the last non-empty one; the flag keeps a
                // second scroll to the bottom from asking for the same page.
                if (!isCooperateLoading) {
                    isCooperateLoading = true;
                    presenter.getTaskCardListCooperate(COOPERATE_PAGE, cooperate_type, cooperate_type == 1 ? "" : skillIdStr);
                }
            }
        });
        cooperate_card_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The first two list positions are treated as headers, so list position 2
                    // becomes adapter row 0. Clicking a header gives a negative index, and
                    // whatever that throws is caught below.
                    position = position - 2;
                    // Type 2 is the retry row placed by a failed first load, and clicking it
                    // reloads page 0. Type 1 is the empty placeholder and does nothing. Any other
                    // row opens the provider's homepage.
                    if (cooperate_adapter.getItem(position).getType() == 2) {
                        showLoading();
                        LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                        presenter.getTaskCardListCooperate(0, cooperate_type, cooperate_type == 1 ? "" : skillIdStr);
                    } else if (cooperate_adapter.getItem(position).getType() != 1) {

                        mCooperatePosition = position;
                        Intent intent = new Intent();
                        intent.putExtra("uid", String.valueOf(cooperate_adapter.getItem(position).getUid()));
                        intent.putExtra("source_text", TaskCardFragment.this.getString(R.string.message_extra_expert));
                        intent.putExtra("user_name", cooperate_adapter.getItem(position).getName());
                        intent.setClass(getActivity(), PersonalHomepageActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cooperate_card_listview.setWkOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // For each list position that has been first visible, stores its height and top.
            // getScrollY adds the heights of all positions above the current first one and
            // subtracts that one's top. Example: rows 0 and 1 are 400 and 120 px high and row 2
            // sits at top -30, giving 400 + 120 + 30 = 550.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            class ItemRecod {
                int height = 0;
                int top = 0;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int h = 0;
                try {
                    mCurrentfirstVisibleItem = firstVisibleItem;
                    View firstView = view.getChildAt(0);
                    if (null != firstView) {
                        ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);
                        if (null == itemRecod) {
                            itemRecod = new ItemRecod();
                        }
                        itemRecod.height = firstView.getHeight();
                        itemRecod.top = firstView.getTop();
                        recordSp.append(firstVisibleItem, itemRecod);
                        h = getScrollY();//滚动距离
                    }
                    // The radio group layout's top inside the header is the scroll offset at which
                    // the header group leaves the screen and the floating copy takes its place.
                    int itemheight = cooperate_radiogroup_layout.getTop();
                    if (cooperate_up) {
                        if (h >= itemheight) {
                            cooperate_float_layout.setVisibility(View.VISIBLE);
                            cooperate_up = false;
                        }
                    } else {
                        if (h <= itemheight) {
                            cooperate_float_layout.setVisibility(View.GONE);
                            cooperate_up = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private int getScrollY() {
                int height_tmp = 0;
                // Needs a record for every position above the first visible one. A position
                // skipped by a fast scroll has none, and the exception it causes is caught in
                // onScroll, skipping that update.
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    height_tmp += ((ItemRecod) recordSp.get(i)).height;
                }
                int scrollY = height_tmp - ((ItemRecod) recordSp.get(mCurrentfirstVisibleItem) == null ? new ItemRecod() : (ItemRecod) recordSp.get(mCurrentfirstVisibleItem)).top;
                return scrollY;
            }
        });


        cooperate_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag makes a failed refresh keep the existing rows. Success and fail both
                // clear it.
                cooperateIsRefresh = true;
                LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                presenter.getTaskCardListCooperate(0, cooperate_type, cooperate_type == 1 ? "" : skillIdStr);
            }
        });
        // Adapter row buttons pass adapter positions, which are used as they are, without the
        // header offset the list item click subtracts.
        cooperate_adapter.setOnItemImageClickListener(new TaskCardCooperateAdapter.OnItemImageClickListener() {

            @Override
            public void onCallHe(int position) {
                // Chatting needs a login; without one, only the login screen opens.
                if (isLogin()) {
                    IMListener.getInstance().setSource(getString(R.string.message_extra_task));
                    IMListener.getInstance().startChat(getActivity(), String.valueOf(cooperate_adapter.getItem(position).getUid()),
                            cooperate_adapter.getItem(position).getName());
                } else {
                    toLogin();
                }
            }

            @Override
            public void onToHomePage(int position) {
                mCooperatePosition = position;
                Intent intent = new Intent();
                intent.putExtra("uid", String.valueOf(cooperate_adapter.getItem(position).getUid()));
                intent.putExtra("source_text", TaskCardFragment.this.getString(R.string.message_extra_expert));
                intent.putExtra("user_name", cooperate_adapter.getItem(position).getName());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
        // Shown by cooperate_layout after a failed load. It returns to the loading state and asks
        // for page 0 again.
        cooperate_layout.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                cooperate_layout.loadState();
                LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                presenter.getTaskCardListCooperate(0, cooperate_type, cooperate_type == 1 ? "" : skillIdStr);
            }
        });
    }


    /**
     * 需求单
     */

    private void initNeedData() {
        // Builds the need list the same way as the cooperate one. The differences: rows open
        // TaskCardDetailActivity for a result, no skill filter is sent, and tapping the empty
        // state leads to the skill label screen.
        need_listheader = LayoutInflater.from(getActivity()).inflate(R.layout.taskcard_need_header, null);
        need_banner = (PointSlideView) need_listheader.findViewById(R.id.need_banner);
        need_banner.setOnPointSlideViewClickListener(new PointSlideView.PointSlideViewClickListener() {
            @Override
            public void slideViewClick(int index) {
                try {
                    // Same slide handling as the cooperate banner, but reading mNeedBannerDatas.
                    BannerData.AdvertEntitiesBean bean = mNeedBannerDatas.get(index);
                    if (TextUtils.isEmpty(bean.getUrl())) {
                        //跳转
                        if (bean.getGoType() == 1) {
                            if (!isLogin()) {
                                toLogin();
                            } else {
                                Intent intent = new Intent(getActivity(), MemberRechargeActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        //打开连接
                        Intent intent = new Intent(getActivity(), WebADView.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("adUrl", bean.getUrl());
                        intent.putExtra("ad_title", bean.getTitle());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getBannerHeight());
        need_banner.setLayoutParams(layoutParams);

        need_radiogroup_layout = (RelativeLayout) need_listheader.findViewById(R.id.need_radiogroup_layout);
        need_radiogroup = (RadioGroupLinear) need_listheader.findViewById(R.id.need_radiogroup);
        need_radiogroup.setTextArray(getResources().getStringArray(R.array.task_card_arr), 0, R.color.task_card_color, 13);
        need_radiogroup.setOnItemClickListener(new RadioGroupLinear.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // While a need request is running the tap is ignored. Otherwise it reloads page 0
                // for the new type and then checks the same position in the floating group.
                if (!isNeedLoading) {
                    isNeedLoading = true;
                    need_type = position;
                    showLoading();
                    LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                    presenter.getTaskCardList(0, need_type);

                    ((RadioButton) need_float_radiogroup.getRadioG().getChildAt(position)).setChecked(true);
                }
            }
        });
        need_card_listview.addHeaderView(need_listheader);
        need_float_radiogroup.setTextArray(getResources().getStringArray(R.array.task_card_arr), 0, R.color.task_card_color, 13);
        need_float_radiogroup.setOnItemClickListener(new RadioGroupLinear.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!isNeedLoading) {
                    isNeedLoading = true;
                    need_type = position;
                    showLoading();
                    LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                    presenter.getTaskCardList(0, need_type);
                    ((RadioButton) need_radiogroup.getRadioG().getChildAt(position)).setChecked(true);
                }
            }
        });

        need_adapter = new TaskCardNeedAdapter(getActivity());
        // Gives the adapter a reference to this fragment.
        need_adapter.setTaskCardFragment(this);
        need_card_listview.setLoadEnable(false);
        need_card_listview.setAdapter(need_adapter);
        need_card_listview.setOnWkListViewListener(new WkListView.OnWkListViewListener() {
            @Override
            public void onLoadMore() {
                // Asks for NEED_PAGE, the page after the last non-empty one, guarded by the same
                // flag as the radio taps.
                if (!isNeedLoading) {
                    isNeedLoading = true;
                    presenter.getTaskCardList(NEED_PAGE, need_type);
                }
            }

        });

        need_card_listview.setWkOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Same scroll estimate as in the cooperate list, compared against
            // need_radiogroup_layout to show or hide need_float_layout.
            private SparseArray recordSp = new SparseArray(0);
            private int mCurrentfirstVisibleItem = 0;

            class ItemRecod {
                int height = 0;
                int top = 0;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int h = 0;
                try {
                    mCurrentfirstVisibleItem = firstVisibleItem;
                    View firstView = view.getChildAt(0);
                    if (null != firstView) {
                        ItemRecod itemRecod = (ItemRecod) recordSp.get(firstVisibleItem);
                        if (null == itemRecod) {
                            itemRecod = new ItemRecod();
                        }
                        itemRecod.height = firstView.getHeight();
                        itemRecod.top = firstView.getTop();
                        recordSp.append(firstVisibleItem, itemRecod);
                        h = getScrollY();//滚动距离
                    }
                    int itemheight = need_radiogroup_layout.getTop();
                    if (need_up) {
                        if (h >= itemheight) {
                            need_float_layout.setVisibility(View.VISIBLE);
                            need_up = false;
                        }
                    } else {
                        if (h <= itemheight) {
                            need_float_layout.setVisibility(View.GONE);
                            need_up = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private int getScrollY() {
                int height_tmp = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    height_tmp += ((ItemRecod) recordSp.get(i)).height;
                }
                int scrollY = height_tmp - ((ItemRecod) recordSp.get(mCurrentfirstVisibleItem) == null ? new ItemRecod() : (ItemRecod) recordSp.get(mCurrentfirstVisibleItem)).top;
                return scrollY;
            }
        });
        need_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A failed refresh keeps the current rows, because the fail handler checks this
                // flag.
                needIsRefresh = true;
                LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                presenter.getTaskCardList(0, need_type);
            }
        });
        need_adapter.setOnItemImageClickListener(new TaskCardNeedAdapter.OnItemImageClickListener() {
            @Override
            public void onCallHe(int position) {
                try {
                    // Type 2, the retry row, reloads page 0; type 1, the empty placeholder, is
                    // ignored. Other rows open the task detail for a result. mNeedPosition is
                    // saved first so onActivityResult can update or remove that row.
                    if (need_adapter.getItem(position).getType() == 2) {

                        showLoading();
                        LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                        presenter.getTaskCardList(0, need_type);
                    } else if (need_adapter.getItem(position).getType() != 1) {
                        mNeedPosition = position;
                        Intent intent = new Intent(getActivity(), TaskCardDetailActivity.class);
                        intent.putExtra("taskId", String.valueOf(need_adapter.getItem(position).getTaskId()));
                        intent.putExtra("taskStype", need_adapter.getItem(position).getClassify());
                        // isSelf is true when the stored user id equals the row's uid as a string.
                        // A null stored id makes equals throw, and the catch below only logs it.
                        intent.putExtra("isSelf", LocalConfigManage.getInstance(getContext()).getUserId()
                                .equals(String.valueOf(need_adapter.getItem(position).getUid())));
                        startActivityForResult(intent, TODETAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onToHomePage(int position) {
                mNeedPosition = position;
                Intent intent = new Intent();
                intent.putExtra("uid", String.valueOf(need_adapter.getItem(position).getUid()));
                intent.putExtra("source_text", TaskCardFragment.this.getString(R.string.message_extra_expert));
                intent.putExtra("user_name", need_adapter.getItem(position).getName());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
        need_layout.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                need_layout.loadState();
                LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                presenter.getTaskCardList(0, need_type);
            }
        });
        // Tapping the empty state without a login opens the login screen and stops there. With a
        // login, it opens the skill label screen for a result.
        need_layout.setOnEmptyClickListener(new WkRelativeLayout.OnEmptyDataListener() {
            @Override
            public void onEmptyDataClick() {
                if (!isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginForPassWordActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getActivity(), SkillLabelActivity.class);
                startActivityForResult(intent, SKILL_LABEL);
            }
        });
    }

    /**
     * Same path as the empty-state tap: login first when needed, otherwise the skill label screen
     * for SKILL_LABEL.
     */
    public void needRecommendNodataGoto() {
        if (!isLogin()) {
            Intent intent = new Intent(getActivity(), LoginForPassWordActivity.class);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(getActivity(), SkillLabelActivity.class);
        // 从 Fragment 打开，结果才回到本页的 onActivityResult (SKILL_LABEL)
        startActivityForResult(intent, SKILL_LABEL);
    }

    @Override
    public void setPresenter(TaskCardListContact.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * With entries, it stores them for click lookup and builds one ImageData per entry from its
     * picture url and advert id, then replaces the slides and starts playback. With null or no
     * entries, it stores one fallback entry with goType 1 and shows the local banner image, so a
     * click on it leads to recharge.
     */
    @Override
    public void getCooperateBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> bannerDatas, int code) {
        try {
            if (bannerDatas != null && bannerDatas.size() > 0) {
                mCooperateBannerDatas = bannerDatas;
                ArrayList<ImageData> imageDatas = new ArrayList<>();
                for (BannerData.AdvertEntitiesBean data : bannerDatas) {
                    ImageData imageData = new ImageData();
                    imageData.setImgUrl(data.getPicAddr());
                    imageData.setImgId(String.valueOf(data.getAdvertId()));
                    imageDatas.add(imageData);
                }
                cooperate_banner.setDatas(imageDatas);
                cooperate_banner.play();
            } else {
                List<BannerData.AdvertEntitiesBean> bannerDatas2 = new ArrayList<>();
                BannerData.AdvertEntitiesBean bannerData = new BannerData.AdvertEntitiesBean();
                bannerData.setGoType(1);
                bannerDatas2.add(bannerData);
                mCooperateBannerDatas = bannerDatas2;
                ArrayList<ImageData> imageDatas = new ArrayList<>();
                ImageData imageData = new ImageData();
                imageData.setImgResId(R.mipmap.banner_bg);
                imageDatas.add(imageData);
                cooperate_banner.setDatas(imageDatas);
                cooperate_banner.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fallback as an empty success: one local image and one goType 1 entry, so the banner is
     * never left without data.
     */
    @Override
    public void getCooperateBannerDataFail(String msg) {
        try {
            List<BannerData.AdvertEntitiesBean> bannerDatas = new ArrayList<>();
            BannerData.AdvertEntitiesBean bannerData = new BannerData.AdvertEntitiesBean();
            bannerData.setGoType(1);
            bannerDatas.add(bannerData);
            mCooperateBannerDatas = bannerDatas;
            ArrayList<ImageData> imageDatas = new ArrayList<>();

            ImageData imageData = new ImageData();
            imageData.setImgResId(R.mipmap.banner_bg);
            imageDatas.add(imageData);
            cooperate_banner.setDatas(imageDatas);
            cooperate_banner.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the cooperate banner success, but filling need_banner and mNeedBannerDatas.
     */
    @Override
    public void getNeedBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> bannerDatas, int code) {
        try {
            if (bannerDatas != null && bannerDatas.size() > 0) {
                mNeedBannerDatas = bannerDatas;
                ArrayList<ImageData> imageDatas = new ArrayList<>();
                for (BannerData.AdvertEntitiesBean data : bannerDatas) {
                    ImageData imageData = new ImageData();
                    imageData.setImgUrl(data.getPicAddr());
                    imageData.setImgId(String.valueOf(data.getAdvertId()));
                    imageDatas.add(imageData);
                }
                need_banner.setDatas(imageDatas);
                need_banner.play();
            } else {
                List<BannerData.AdvertEntitiesBean> bannerDatas2 = new ArrayList<>();
                BannerData.AdvertEntitiesBean bannerData = new BannerData.AdvertEntitiesBean();
                bannerData.setGoType(1);
                bannerDatas2.add(bannerData);
                mNeedBannerDatas = bannerDatas2;
                ArrayList<ImageData> imageDatas = new ArrayList<>();
                ImageData imageData = new ImageData();
                imageData.setImgResId(R.mipmap.banner_bg);
                imageDatas.add(imageData);
                need_banner.setDatas(imageDatas);
                need_banner.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fallback for the need banner, identical to the cooperate one.
     */
    @Override
    public void getNeedBannerDataFail(String msg) {
        try {
            List<BannerData.AdvertEntitiesBean> bannerDatas = new ArrayList<>();
            BannerData.AdvertEntitiesBean bannerData = new BannerData.AdvertEntitiesBean();
            bannerData.setGoType(1);
            bannerDatas.add(bannerData);
            mNeedBannerDatas = bannerDatas;
            ArrayList<ImageData> imageDatas = new ArrayList<>();
            ImageData imageData = new ImageData();
            imageData.setImgResId(R.mipmap.banner_bg);
            imageDatas.add(imageData);
            need_banner.setDatas(imageDatas);
            need_banner.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 0 replaces the rows and moves on to page 1, or shows one type 1 placeholder when
     * nothing came. A later non-empty page is appended. i counts the rows received; -1 marks the
     * placeholder and turns load-more off for good. Otherwise load-more stays on only when exactly
     * 10 rows arrived; for example, 10 rows keep it on and 7 rows show the end-of-list text. The
     * flags are cleared last.
     */
    @Override
    public void getTaskCardListCooperateSuccess(ArrayList<TaskCardListCooperateData.TasksBean> tasksBeen, int count, int page) {
        // The bound views are null after onDestroyView. Only the state flags are reset then.
        if (cooperate_layout == null) {
            cooperateIsRefresh = false;
            isCooperateLoading = false;
            return;
        }
        int i = 0;
        cooperateIsRefresh = false;
        cooperate_layout.loadSuccess();
        // The footer spinner and the refresh spinner stop on every result, whichever of them
        // started the request.
        cooperate_card_listview.stopLoadMore();
        cooperate_refresh_layout.setRefreshing(false);
        if (page == 0) {
            if (tasksBeen != null && tasksBeen.size() > 0) {
                i = tasksBeen.size();
                cooperate_layout.loadSuccess();
                cooperate_adapter.setData(tasksBeen);
                // COOPERATE_PAGE becomes 1, so the next load-more asks for page 1.
                COOPERATE_PAGE = page + 1;
            } else if (cooperate_type == 1) {
                i = -1;
                TaskCardListCooperateData.TasksBean bean = new TaskCardListCooperateData.TasksBean();
                bean.setType(1);
                bean.setTypeRes(R.mipmap.lib_no_data);
                bean.setTypeTxt("没有数据哦");
                cooperate_layout.loadSuccess();
                ArrayList<TaskCardListCooperateData.TasksBean> beanList = new ArrayList<>();
                beanList.add(bean);
                cooperate_adapter.setData(beanList);
            } else {
                i = -1;
                TaskCardListCooperateData.TasksBean bean = new TaskCardListCooperateData.TasksBean();
                bean.setType(1);
                bean.setTypeRes(R.mipmap.lib_no_data);
                bean.setTypeTxt("没有数据哦");
                cooperate_layout.loadSuccess();
                ArrayList<TaskCardListCooperateData.TasksBean> beanList = new ArrayList<>();
                beanList.add(bean);
                cooperate_adapter.setData(beanList);
            }
        } else if (tasksBeen != null && tasksBeen.size() > 0) {
            i = tasksBeen.size();
            // For filter 0, new rows whose uid already appears in the adapter are dropped. i is
            // still the count received, so a page of 10 that were all duplicates keeps load-more
            // on.
            if (cooperate_type == 0) {
                ArrayList<TaskCardListCooperateData.TasksBean> taskCardList = new ArrayList<>();
                if (cooperate_adapter.getList() != null && cooperate_adapter.getList().size() > 0) {
                    for (TaskCardListCooperateData.TasksBean bean : tasksBeen) {
                        boolean bFound = false;
                        if (bean != null) {
                            for (TaskCardListCooperateData.TasksBean oldBean : cooperate_adapter.getList()) {
                                if (oldBean != null) {
                                    if (bean.getUid() == oldBean.getUid()) {
                                        bFound = true;
                                        break;
                                    }
                                }
                            }
                            if (!bFound) {
                                taskCardList.add(bean);
                            }
                        }
                    }
                }
                cooperate_adapter.addData(taskCardList);
            } else {
                cooperate_adapter.addData(tasksBeen);
            }
            // Moves to the next page even when every row was filtered out as a duplicate.
            COOPERATE_PAGE = page + 1;
        }
        if (i == -1) {
            // With the placeholder shown, load-more is turned off with a second argument of 1
            // instead of the end-of-list text.
            cooperate_card_listview.setLoadEnable(false, 1);
        } else {
            cooperate_card_listview.setLoadEnable(i == 10, "我是有底线的！");
        }

        isCooperateLoading = false;
        dismissLoading();
    }

    /**
     * Same paging rules as the cooperate list, without the duplicate check. For need_type 1 every
     * row is set to show_type 1 before it is shown. An empty page 0 gets a plain no-data row for
     * type 1 and a prompt to set skill labels for the other types.
     */
    @Override
    public void getTaskCardListSuccess(ArrayList<TaskCardListData.TasksBean> tasksBeen, int count, int page) {
        // The view was destroyed before the reply arrived; only the flags are reset so later
        // requests are not blocked.
        if (need_layout == null) {
            needIsRefresh = false;
            isNeedLoading = false;
            return;
        }
        int i = 0;
        needIsRefresh = false;
        need_layout.loadSuccess();
        need_card_listview.stopLoadMore();
        need_refresh_layout.setRefreshing(false);
        if (page == 0) {
            if (tasksBeen != null && tasksBeen.size() > 0) {
                i = tasksBeen.size();
                if (need_type == 1) {
                    for (TaskCardListData.TasksBean bean : tasksBeen) {
                        bean.setShow_type(1);
                    }
                }
                need_layout.loadSuccess();
                need_adapter.setData(tasksBeen);
                NEED_PAGE = page + 1;
            } else if (need_type == 1) {
                i = -1;
                TaskCardListData.TasksBean bean = new TaskCardListData.TasksBean();
                bean.setType(1);
                bean.setTypeRes(R.mipmap.lib_no_data);
                bean.setTypeTxt("没有数据哦");
                need_layout.loadSuccess();
                ArrayList<TaskCardListData.TasksBean> beanList = new ArrayList<>();
                beanList.add(bean);
                need_adapter.setData(beanList);
            } else {
                i = -1;
                TaskCardListData.TasksBean bean = new TaskCardListData.TasksBean();
                bean.setType(1);
                bean.setTypeRes(R.mipmap.icon_msg_empty);
                // This placeholder carries an operator text in addition to the image and message,
                // unlike the plain no-data row.
                bean.setTypeTxt("设置技能标签\n就能收到约恰为您推荐的需求单");
                bean.setTypeOperatorTxt("设置");
                need_layout.loadSuccess();
                ArrayList<TaskCardListData.TasksBean> beanList = new ArrayList<>();
                beanList.add(bean);
                need_adapter.setData(beanList);
            }
        } else if (tasksBeen != null && tasksBeen.size() > 0) {
            i = tasksBeen.size();
            if (need_type == 1) {
                for (TaskCardListData.TasksBean bean : tasksBeen) {
                    bean.setShow_type(1);
                }
            }
            need_adapter.addData(tasksBeen);
            NEED_PAGE = page + 1;
        }
        if (i == -1) {
            need_card_listview.setLoadEnable(false, 1);
        } else {
            need_card_listview.setLoadEnable(i == 10, "我是有底线的！");
        }
        isNeedLoading = false;
        dismissLoading();
    }

    /**
     * Only a failed first page that was not a refresh replaces the rows with a single type 2 retry
     * row. A failed refresh or load-more keeps what is shown. Spinners and the loading flag are
     * reset in every case.
     */
    @Override
    public void getTaskCardLoadCooperateFail(String msg, int page) {
        if (!cooperateIsRefresh) {
            if (page == 0) {
                TaskCardListCooperateData.TasksBean bean = new TaskCardListCooperateData.TasksBean();
                bean.setType(2);
                cooperate_layout.loadSuccess();
                ArrayList<TaskCardListCooperateData.TasksBean> beanList = new ArrayList<>();
                beanList.add(bean);
                cooperate_adapter.setData(beanList);
            }
        }
        cooperateIsRefresh = false;
        cooperate_card_listview.stopLoadMore();
        cooperate_refresh_layout.setRefreshing(false);
        isCooperateLoading = false;
        dismissLoading();
    }

    /**
     * Same rules as the cooperate fail, applied to the need list and its retry row.
     */
    @Override
    public void getTaskCardLoadFail(String msg, int page) {
        if (!needIsRefresh) {
            if (page == 0) {
                TaskCardListData.TasksBean bean = new TaskCardListData.TasksBean();
                bean.setType(2);
                need_layout.loadSuccess();
                ArrayList<TaskCardListData.TasksBean> beanList = new ArrayList<>();
                beanList.add(bean);
                need_adapter.setData(beanList);
            }
        }
        needIsRefresh = false;
        need_card_listview.stopLoadMore();
        need_refresh_layout.setRefreshing(false);
        isNeedLoading = false;
        dismissLoading();
    }

    /**
     * With data: TODETAIL writes the returned see_num, count and up_num into the row at
     * mNeedPosition, with 0 for any missing extra. SKILL_LABEL with the SKILLLABEL result reloads
     * page 0 of the active tab. Without data: result code 3 removes the row at mNeedPosition
     * whatever the request, and a TORELEASE_TASK request reloads the need list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case TODETAIL:
                    need_adapter.setNumAdd(mNeedPosition, data.getIntExtra("see_num", 0), data.getIntExtra("count", 0), data.getIntExtra("up_num", 0));
                    break;
                case SKILL_LABEL:
                    bFetchData = false;
                    if (resultCode == SkillLabelActivity.SKILLLABEL) {
                        if (tabIndex == 0) {
                            // Only the cooperate tab takes the returned skill string; the need
                            // request carries no skill filter.
                            skillIdStr = data.getStringExtra("skillIdStr");
                            LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                            presenter.getTaskCardListCooperate(0, cooperate_type, cooperate_type == 1 ? "" : skillIdStr);
                        } else {
                            LocalConfigManage.getInstance(getActivity()).setRefresh(0);
                            presenter.getTaskCardList(0, need_type);
                        }
                    }
                    break;
                case SEARCH:
                    bFetchData = false;
                    break;
            }

        } else {
            switch (requestCode) {
                case SKILL_LABEL:
                case SEARCH:
                    bFetchData = false;
                    break;
            }
            // Checked before the request code, so any screen that ends with result code 3 and no
            // data removes the need row at mNeedPosition.
            if (resultCode == 3) {
                need_adapter.removeItem(mNeedPosition);
            } else if (requestCode == TORELEASE_TASK) {
                presenter.getTaskCardList(0, need_type);
                need_card_listview.scrollToTop();
            }
        }
    }
}
