/*
 * Task card search screen with two modes held in contentType: 1 shows the keyword box and the
 * filter rows (city, service, realname, skill, score), and 2 shows the result list. Filters are
 * picked in popups, a city picker and the skill label activity, and kept in string and int fields.
 * The keyword and those fields go to presenter.getTaskCardSearchList. The presenter answers
 * through getTaskCardListSearchSuccess or getTaskCardListSearchFail, which fill the adapter and
 * advance COOPERATE_PAGE for load-more. The popups that onClick shows are built in initData, so
 * they must exist before the filter rows are tapped.
 */
package com.norreza.epweikeim.taskcard.tasksearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.adapter.PopAdapter;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.database.City;
import com.norreza.epweikeim.database.OpenCityDB;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.mine.personaldata.SkillLabelActivity;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.popup.PublicPopWindows;
import com.norreza.epweikeim.popup.model.PublicPopModel;
import com.norreza.epweikeim.taskcard.model.TaskCardListSearchData;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskCardSearchActivity extends BaseActivity implements TaskCardSearchContact.View {

    @Bind(R.id.search_title_layout)
    RelativeLayout search_title_layout;
    @Bind(R.id.search_et)
    EditText search_et;
    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.result_title_layout)
    RelativeLayout result_title_layout;
    @Bind(R.id.score_tv)
    TextView scoreTv;
    @Bind(R.id.score_arrow_iv)
    ImageView scoreArrowIv;
    @Bind(R.id.score_layout)
    RelativeLayout scoreLayout;
    @Bind(R.id.search_layout)
    LinearLayout search_layout;
    @Bind(R.id.search_screen_layout)
    LinearLayout search_screen_layout;
    @Bind(R.id.city_layout)
    RelativeLayout city_layout;
    @Bind(R.id.city_tv)
    TextView city_tv;
    @Bind(R.id.service_layout)
    RelativeLayout service_layout;
    @Bind(R.id.service_tv)
    TextView service_tv;
    @Bind(R.id.realname_layout)
    RelativeLayout realname_layout;
    @Bind(R.id.realname_tv)
    TextView realname_tv;
    @Bind(R.id.skill_layout)
    RelativeLayout skill_layout;
    @Bind(R.id.skill_tv)
    TextView skill_tv;
    @Bind(R.id.search_tv)
    TextView search_tv;
    @Bind(R.id.cooperate_layout)
    WkRelativeLayout cooperate_layout;
    @Bind(R.id.cooperate_card_listview)
    WkListView cooperate_card_listview;
    /**
     * Next page index for load-more: 0 until a success arrives, then the returned page plus one,
     * so after page 0 it is 1.
     */
    private int COOPERATE_PAGE = 0;
    private TaskCardSearchAdapter cooperate_adapter;
    private int mCooperatePosition;
    private boolean cooperateIsRefresh = false;
    /**
     * 1 means the search form is visible and 2 means results are visible; showContent uses it to
     * decide whether back leaves the screen or returns to the form.
     */
    private int contentType = 1;
    // 省份列表
    private ArrayList<City> mProvincesList;
    // 城市列表
    private ArrayList<ArrayList<City>> mCitiesList;
    // 选择器
    private OptionsPopupWindow pwOptions;
    /**
     * Set once the city database has loaded and the picker is filled, so later taps on the city
     * row reuse the picker instead of loading again.
     */
    private boolean isAddressOk = false;
    private String province = "";
    private String city = "";
    private String provincecoding = "";
    /**
     * Only citycoding is sent to the query; province, city and provincecoding are used for the
     * label or kept for display.
     */
    private String citycoding = "";
    //服务方式
    private String serviceId = "";
    private PublicPopWindows servicePw;
    private PopAdapter servicePopAdapter;
    private HashMap<Integer, Boolean> serviceMap;
    private ArrayList<PublicPopModel> serviceArrayList;
    //技能标签
    private String skillIdStr = "";
    private final static int SKILL_LABEL = 1;
    //雇主认证
    private String realnameId = "";
    private PublicPopWindows realnamePw;
    private PopAdapter realnamePopAdapter;
    private HashMap<Integer, Boolean> realnameMap;
    private ArrayList<PublicPopModel> realnameArrayList;
    //信用分数
    private int score;
    private PopAdapter scorePopAdapter;
    private HashMap<Integer, Boolean> scoreMap;
    private PublicPopWindows scorePw;

    @OnClick({R.id.cancel_tv, R.id.result_back_ib, R.id.city_layout, R.id.service_layout, R.id.realname_layout, R.id.skill_layout, R.id.score_layout, R.id.search_tv})
    public void onClick(View v) {
        // The keyboard is hidden first for every handled view, including those that open popups.
        UIHelperUtil.hideSoftInput(search_et);
        switch (v.getId()) {
            // Cancel and the result back button share showContent: in form mode it finishes the
            // activity, in result mode it goes back to the form.
            case R.id.cancel_tv://取消、返回
            case R.id.result_back_ib:
                showContent();
                break;
            case R.id.city_layout://城市
                // The first tap loads provinces and cities asynchronously and shows the picker
                // from the callback; later taps show the already filled picker.
                if (isAddressOk) {
                    pwOptions.setBackground(this);
                    pwOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    OpenCityDB.getInstance(MyApplication.getContext())
                            .getCitysDatas(this, false, new OpenCityDB.AddressDBLoadingCallback() {
                                @Override
                                public void loadingSuccess(ArrayList<City> provincesList, ArrayList<ArrayList<City>> citiesList, ArrayList<ArrayList<ArrayList<City>>> countiesList) {
                                    // The counties list is ignored; the picker only offers
                                    // province and city levels.
                                    isAddressOk = true;
                                    mProvincesList = provincesList;
                                    mCitiesList = citiesList;
                                    dismissLoading();

                                    pwOptions.setPicker(mProvincesList, mCitiesList, true);
                                    pwOptions.setBackground(TaskCardSearchActivity.this);
                                    pwOptions.showAtLocation(search_et, Gravity.BOTTOM, 0, 0);
                                }
                            });
                }
                break;
            case R.id.service_layout://服务方式
                servicePw.show();
                break;
            case R.id.realname_layout://雇主认证
                realnamePw.show();
                break;
            case R.id.skill_layout://技能标签
                // Type 2 and the current skill ids are passed to the skill label screen; its
                // choice returns through onActivityResult with request code SKILL_LABEL.
                Intent intent = new Intent(this, SkillLabelActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("searchSkillStr", skillIdStr);
                UIHelperUtil.startActivityForResult(this, intent, SKILL_LABEL);
                break;
            case R.id.score_layout://信用分数
                scorePw.show();
                break;
            case R.id.search_tv://搜索
                search();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SKILL_LABEL:
                // Only the SKILLLABEL result code with non-null data updates the skill ids and
                // label; any other outcome keeps the previous selection.
                if (resultCode == SkillLabelActivity.SKILLLABEL) {//选择的技能返回成功
                    if (data != null) {
                        skillIdStr = data.getStringExtra("skillIdStr");
                        skill_tv.setText(data.getStringExtra("skillStr"));
                    }
                }
                break;
        }
    }

    private TaskCardSearchContact.Presenter presenter;

    /**
     * onCreate also creates the presenter directly, so the field is set whether or not the
     * presenter calls this.
     */
    @Override
    public void setPresenter(TaskCardSearchContact.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskcard_search);
        ButterKnife.bind(this);
        setNavGone();
        // The presenter is created before the init methods, because the listeners they install
        // call it.
        presenter = new TaskCardSearchPresenter(this);
        initSearchData();
        initCooperateData();
    }

    private void initCooperateData() {
        cooperate_adapter = new TaskCardSearchAdapter(this);
        // Load-more stays off until a success returns a full page and enables it again.
        cooperate_card_listview.setLoadEnable(false);
        cooperate_card_listview.setAdapter(cooperate_adapter);
        cooperate_card_listview.setOnWkListViewListener(new WkListView.OnWkListViewListener() {
            @Override
            public void onLoadMore() {
                // Each load-more asks for COOPERATE_PAGE using the keyword and filter values as
                // they are at that moment.
                presenter.getTaskCardSearchList(COOPERATE_PAGE, search_et.getText().toString(), citycoding, skillIdStr, serviceId, realnameId, score);
            }
        });
        cooperate_card_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions here are one ahead of adapter indices, so row 1 opens item 0; the
                // image callbacks below receive adapter indices and use them directly.
                mCooperatePosition = position - 1;
                Intent intent = new Intent();
                intent.putExtra("uid", String.valueOf(cooperate_adapter.getItem(position - 1).getUid()));
                intent.putExtra("source_text", getString(R.string.message_extra_expert));
                intent.putExtra("user_name", cooperate_adapter.getItem(position - 1).getName());
                intent.setClass(TaskCardSearchActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
        cooperate_adapter.setOnItemImageClickListener(new TaskCardSearchAdapter.OnItemImageClickListener() {
            @Override
            public void onCallHe(int position) {
                // Chat needs a logged-in user; otherwise the login screen is opened.
                if (isLogin()) {
                    IMListener.getInstance().setSource(getString(R.string.message_extra_task));
                    IMListener.getInstance().startChat(TaskCardSearchActivity.this, String.valueOf(cooperate_adapter.getItem(position).getUid()), cooperate_adapter.getItem(position).getName());
                } else {
                    toLogin();
                }
            }

            @Override
            public void onToHomePage(int position) {
                mCooperatePosition = position;
                Intent intent = new Intent();
                intent.putExtra("uid", String.valueOf(cooperate_adapter.getItem(position).getUid()));
                intent.putExtra("source_text", getString(R.string.message_extra_expert));
                intent.putExtra("user_name", cooperate_adapter.getItem(position).getName());
                intent.setClass(TaskCardSearchActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
        cooperate_layout.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                // Retry shows the loading state and asks again from page 0 with the current
                // filters.
                cooperate_layout.loadState();
                presenter.getTaskCardSearchList(0, search_et.getText().toString(), citycoding, skillIdStr, serviceId, realnameId, score);
            }
        });
    }

    private void initSearchData() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter rows are hidden while a keyword is typed and shown again once the box
                // is empty.
                if (!TextUtils.isEmpty(search_et.getText().toString())) {
                    search_screen_layout.setVisibility(View.GONE);
                } else {
                    search_screen_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        search_et.setSingleLine(true);
        search_et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search key or a hardware Enter both start a search; event is checked for
                // null because IME actions can arrive without a key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Here an empty keyword only shows a toast, while the search button calls
                    // search() without this check.
                    if (!TextUtils.isEmpty(search_et.getText().toString())) {
                        search();
                    } else {
                        showToast("请输入搜索关键字");
                    }
                    // Returning true consumes the action, so the editor does not also handle
                    // Enter.
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // search switches to result mode, shows the loading state and always requests page 0.
        contentType = 2;
        UIHelperUtil.hideSoftInput(search_et);
        search_title_layout.setVisibility(View.GONE);
        search_layout.setVisibility(View.GONE);
        result_title_layout.setVisibility(View.VISIBLE);
        cooperate_layout.setVisibility(View.VISIBLE);
        cooperate_layout.loadState();
        presenter.getTaskCardSearchList(0, search_et.getText().toString(), citycoding, skillIdStr, serviceId, realnameId, score);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        pwOptions = new OptionsPopupWindow(this);
        pwOptions.setbChangeScr(false);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the province and option2 indexes the city within it, and the
                // label joins the two names with no separator.
                province = mProvincesList.get(options1).getName();
                provincecoding = String.valueOf(mProvincesList.get(options1).getId());
                city = mCitiesList.get(options1).get(option2).getName();
                citycoding = String.valueOf(mCitiesList.get(options1).get(option2).getId());
                city_tv.setText(province + city);
            }
        });

        servicePopAdapter = new PopAdapter(this);
        servicePopAdapter.setTextRed();
        serviceMap = new HashMap<>();
        // The checked-state map gets keys 0 and 1 only, one per row the popup tracks.
        serviceMap.put(0, false);
        serviceMap.put(1, false);
        servicePw = new PublicPopWindows();
        servicePw.initPopuWindow(
                service_layout,
                this,
                getResources().getStringArray(R.array.service_arr),
                serviceMap,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // serviceArrayList is filled after initPopuWindow returns but before any
                        // tap can reach this, and its ids are position plus one, so row 0 gives
                        // "1".
                        serviceId = serviceArrayList.get(position).getId();
                        service_tv.setText(serviceArrayList.get(position).getName());
                        // cleanCheck followed by setChecke keeps a single checked row.
                        servicePopAdapter.cleanCheck();
                        servicePopAdapter.setChecke(position);
                        servicePw.dismiss();
                    }
                },
                servicePopAdapter,
                null
        );

        serviceArrayList = new ArrayList<>();
        String[] serviceStr = getResources().getStringArray(R.array.service_arr);
        for (int i = 0; i < serviceStr.length; i++) {
            PublicPopModel model = new PublicPopModel();
            model.setName(serviceStr[i]);
            model.setChoose(false);
            model.setId(String.valueOf(i + 1));
            serviceArrayList.add(model);
        }
        //雇主认证
        realnamePopAdapter = new PopAdapter(this);
        realnamePopAdapter.setTextRed();
        realnameMap = new HashMap<>();
        realnameMap.put(0, false);
        realnameMap.put(1, false);
        realnamePw = new PublicPopWindows();
        realnamePw.initPopuWindow(
                realname_layout,
                this,
                getResources().getStringArray(R.array.realname_arr),
                realnameMap,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        realnameId = realnameArrayList.get(position).getId();
                        realname_tv.setText(realnameArrayList.get(position).getName());
                        realnamePopAdapter.cleanCheck();
                        realnamePopAdapter.setChecke(position);
                        realnamePw.dismiss();
                    }
                },
                realnamePopAdapter,
                null
        );
        //信用分数
        scorePw = new PublicPopWindows();
        scorePopAdapter = new PopAdapter(this);
        scorePopAdapter.setTextRed();
        // Final so the click listener can read the array length and the chosen label.
        final String[] scoreStr = getResources().getStringArray(R.array.score_arr);
        scoreMap = new HashMap<>();
        for (int i = 0; i < scoreStr.length; i++) {
            // One unchecked entry per score row, keyed by row index.
            scoreMap.put(i, false);
        }
        scorePw.initPopuWindow(
                scoreLayout,
                this,
                scoreStr,
                scoreMap,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The last row maps to 0 and the others to position plus one, so with five
                        // rows, row 0 gives 1 and row 4 gives 0.
                        if (position == scoreStr.length - 1) {
                            score = 0;
                        } else {
                            score = position + 1;
                        }
                        scoreTv.setText(scoreStr[position]);
                        scorePopAdapter.cleanCheck();
                        scorePopAdapter.setChecke(position);
                        scorePw.dismiss();
                    }
                },
                scorePopAdapter,
                null
        );

        realnameArrayList = new ArrayList<>();
        String[] realnameStr = getResources().getStringArray(R.array.realname_arr);
        for (int i = 0; i < realnameStr.length; i++) {
            PublicPopModel model = new PublicPopModel();
            model.setName(realnameStr[i]);
            model.setChoose(false);
            // Realname ids follow the same 1-based rule as service ids.
            model.setId(String.valueOf(i + 1));
            realnameArrayList.add(model);
        }

    }

    private void showContent() {
        // Any other contentType value does nothing.
        if (contentType == 1) {
            UIHelperUtil.finishActivity(this);
        } else if (contentType == 2) {
            contentType = 1;
            search_title_layout.setVisibility(View.VISIBLE);
            search_layout.setVisibility(View.VISIBLE);
            result_title_layout.setVisibility(View.GONE);
            cooperate_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told after the activity's own teardown.
        presenter.onDestroy();
    }

    @Override
    public void getTaskCardListSearchFail(String msg, int page) {
        // A failure shows the fail state only for page 0 when not refreshing; for later pages the
        // list just stops its load-more footer.
        if (!cooperateIsRefresh) {//非刷新时首页失败显示加载失败
            if (page == 0) {
                cooperate_layout.loadFail();
            }
        }
        cooperateIsRefresh = false;
        cooperate_card_listview.stopLoadMore();
    }

    @Override
    public void getTaskCardListSearchSuccess(ArrayList<TaskCardListSearchData.TasksBean> cardList, int total, int page) {
        cooperateIsRefresh = false;
        cooperate_layout.loadSuccess();
        int size = 0;
        cooperate_card_listview.stopLoadMore();
        // Page 0 replaces the adapter data and scrolls to the top, or shows the no-data state when
        // the list is null or empty.
        if (page == 0) {
            if (cardList != null && cardList.size() > 0) {
                size = cardList.size();
                cooperate_layout.loadSuccess();
                cooperate_adapter.setData(cardList);
                cooperate_card_listview.setSelection(0);
            } else {
                cooperate_layout.loadNoData();
            }
        } else {
            // Later pages are appended; an empty later page adds nothing.
            if (cardList != null && cardList.size() > 0) {
                size = cardList.size();
                cooperate_adapter.addData(cardList);
            }
        }
        // The page counter moves on even when a later page comes back empty.
        COOPERATE_PAGE = page + 1;
        // Load-more stays on only when exactly 10 items came back, e.g. 7 items turn it off and
        // show the end-of-list footer text.
        cooperate_card_listview.setLoadEnable(size == 10, "我是有底线的！");
    }
}
