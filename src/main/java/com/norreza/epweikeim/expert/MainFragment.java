/*
 * Shows a pageable list of experts, filtered by a row of saved filter chips. The six filter
 * strings are shared state: setFilter, onTxtClick and onReTryClick overwrite them from a chip or
 * with defaults, and loadData reads them into HttpParams for the presenter. The presenter answers
 * through getExpertListSuccess or getExpertListFail, which update PAGE, the adapter, the load-more
 * footer and the WkRelativeLayout state. onCreateView must run before fetchData or setFilter,
 * since both use views and adapters created there.
 */
package com.norreza.epweikeim.expert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseFragment;
import com.norreza.epweikeim.datasource.ExpertDataSourceImpl;
import com.norreza.epweikeim.expert.filter.FilterActivity;
import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;
import com.norreza.epweikeim.expert.model.ExpertListData;
import com.norreza.epweikeim.expert.personal.OnImageClickOnListener;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.LinearGrid;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, ExpertChooseAdater.OnTxtClickOnListener, ExpertContact.View, OnImageClickOnListener, WkListView.OnWkListViewListener, WkRelativeLayout.OnReTryListener {

    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.choose_grid)
    LinearGrid chooseGrid;
    @Bind(R.id.refresh_layout)
    WkSwipeRefreshLayout refreshLayout;
    @Bind(R.id.layout)
    WkRelativeLayout layout;
    @Bind(R.id.choose_hint)
    TextView chooseHint;
    @Bind(R.id.title_show_msg)
    TextView mTitleShowMsg;

    /**
     * Request code for FilterActivity; onActivityResult reloads the chips only when this code
     * comes back with result code 1.
     */
    private static final int FILTER_RESULT = 1;

    private ExpertAdapter expertAdapter;
    private ExpertChooseAdater expertChooseAdater;
    private ExpertContact.Presenter mPresenter;

    /**
     * Next page to request: set to page + 1 after each successful response and read by onLoadMore
     * and fetchData; failures leave it unchanged.
     */
    private int PAGE = 0;
    /**
     * True from onRefresh until the next response, so that a failed pull-to-refresh keeps the
     * current list.
     */
    private boolean isRrefesh = false;

    /**
     * Filter values sent by loadData, replaced whenever a chip is chosen or the chips are
     * reloaded.
     */
    private String indusId = "0";
    private String provincecoding = "";
    private String citycoding = "";
    private String sex = "0";
    private String ageBegin = "0";
    private String ageEnd = "0";

    /**
     * Index of the chosen chip, kept so setFilter can reselect it after the chip list is reloaded.
     */
    private int mPos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_expert, container, false);
        ButterKnife.bind(this, root);
        mPresenter = new ExpertPresenter(this, ExpertDataSourceImpl.getInstance());
        expertAdapter = new ExpertAdapter();
        listview.setAdapter(expertAdapter);
        expertAdapter.setContext(getActivity());
        listview.setOnWkListViewListener(this);
        listview.setOnItemClickListener(this);
        layout.setOnReTryListener(this);
        refreshLayout.setOnRefreshListener(this);
        expertAdapter.setOnImageClickOnListener(this);
        //查询
        expertChooseAdater = new ExpertChooseAdater(getActivity(), chooseGrid);
        chooseGrid.setAdapter(expertChooseAdater, 0);
        chooseGrid.setLine(3);
        expertChooseAdater.setOnTxtClickOnListener(this);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILTER_RESULT:
                // Any other result code leaves the chips and the list untouched.
                switch (resultCode) {
                    case 1:
                        setFilter();
                        break;
                }
                break;
        }
    }

    @OnClick(R.id.btn_add)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                startActivityForResult(new Intent(getActivity(), FilterActivity.class), FILTER_RESULT);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onImageClick(int mPosition) {
        Intent intent = new Intent();
        intent.putExtra("uid", String.valueOf(expertAdapter.getItem(mPosition).getUid()));
        intent.putExtra("source_text", getString(R.string.message_extra_expert));
        intent.putExtra("user_name", expertAdapter.getItem(mPosition).getName());
        intent.setClass(getActivity(), PersonalHomepageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is the list position minus one, so list position 1 maps to adapter
        // item 0.
        position = position - 1;
        // Chat needs a login; otherwise the user is sent to log in and no chat is opened.
        if (isLogin()) {
            IMListener.getInstance().setSource(getString(R.string.message_extra_expert));
            IMListener.getInstance().startChat(getActivity(), String.valueOf(expertAdapter.getItem(position).getUid()), expertAdapter.getItem(position).getName());
        } else {
            toLogin();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one loaded, e.g. page 3 after a success for page 2.
        loadData(PAGE);
    }

    @Override
    public void onReTryClick() {
        // Reloads the chips without sending a request. The fields are then overwritten with
        // defaults and no chip is checked, so the only request made here uses the defaults.
        List<EpFilterEntitiesBean> datalist = EpFilterEntitiesBean.getLocalData();
        expertChooseAdater.setData(datalist);
        boolean hasFilters = datalist != null && datalist.size() > 0;
        chooseGrid.setVisibility(hasFilters ? View.VISIBLE : View.GONE);
        chooseHint.setVisibility(hasFilters ? View.GONE : View.VISIBLE);
        // With no chip checked, a later onTxtClick on any index passes the check and sends a
        // request.
        expertChooseAdater.setmCheckPosition(-1);
        indusId = "0";
        provincecoding = "";
        citycoding = "";
        sex = "0";
        ageBegin = "0";
        ageEnd = "0";
        layout.loadState();
        loadData(0);
    }

    @Override
    public void onRefresh() {
        isRrefesh = true;
        // Only page 0 is requested, so the success handler replaces the adapter data instead of
        // appending.
        loadData(0);
    }

    @Override
    public void onTxtClick(int mPos) {
        // Tapping the chip that is already checked does nothing, so no duplicate request is sent
        // for the same filter.
        if (expertChooseAdater.getmCheckPosition() != mPos) {
            this.mPos = mPos;
            expertChooseAdater.setmCheckPosition(mPos);
            EpFilterEntitiesBean epFilterEntitiesBean = expertChooseAdater.getItem(mPos);
            indusId = epFilterEntitiesBean.getIndusId();
            provincecoding = epFilterEntitiesBean.getProvincecoding();
            citycoding = epFilterEntitiesBean.getCitycoding();
            sex = epFilterEntitiesBean.getSex();
            ageBegin = epFilterEntitiesBean.getAgeBegin();
            ageEnd = epFilterEntitiesBean.getAgeEnd();
            layout.loadState();
            loadData(0);
        }
    }

    @Override
    public void fetchData() {
        // The warning banner is refreshed from local settings each time data is fetched.
        setmTitleShow();
        setFilter();
        layout.loadState();
        // setFilter above has already sent a page-0 request, so this is a second request, for
        // PAGE.
        loadData(PAGE);
    }

    @Override
    public void setPresenter(ExpertContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getExpertListSuccess(ArrayList<ExpertListData.FindFilterEntitiesBean> datalist, int total, int page) {
        // The flag is cleared before the null check, so a response arriving after onDestroyView,
        // when ButterKnife has nulled the views, still resets it.
        isRrefesh = false;
        if (listview == null) {
            return;
        }
        listview.stopLoadMore();
        refreshLayout.setRefreshing(false);
        // Page 0 replaces the list, or shows the no-data state when it is empty; later pages are
        // appended, and an empty later page adds nothing.
        if (page == 0) {
            if (datalist.size() > 0) {
                layout.loadSuccess();
                expertAdapter.setData(datalist);
            } else {
                layout.loadNoData();
            }
        } else {
            expertAdapter.addData(datalist);
        }
        // The next page is derived from the response, not from PAGE: a success for page 0 sets
        // PAGE to 1.
        PAGE = page + 1;
        // Whether load-more stays enabled depends only on the size of this batch, as judged by
        // canLoadMore.
        listview.setLoadEnable(WKStringUtil.canLoadMore(datalist.size()), "没有更多人才");
    }

    @Override
    public void getExpertListFail(String errMsg, int page) {
        if (listview == null) {
            isRrefesh = false;
            return;
        }
        // Only a first-page failure that is not a pull-to-refresh switches to the failure layout,
        // whose retry leads to onReTryClick; a failed later page just stops the footer.
        if (!isRrefesh && page == 0) {
            layout.loadFail();
        }
        isRrefesh = false;
        listview.stopLoadMore();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Builds the request from the current filter fields plus the stored user id, so callers must
     * set those fields before calling.
     */
    public void loadData(int page) {
        HttpParams params = new HttpParams();
        params.put("indusId", indusId);
        params.put("provincecoding", provincecoding);
        params.put("citycoding", citycoding);
        params.put("sex", sex);
        params.put("ageBegin", ageBegin);
        params.put("ageEnd", ageEnd);
        params.put("uid", LocalConfigManage.getInstance(getActivity()).getUserId());
        mPresenter.getExpertList(page, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter must have been set in onCreateView, or this call throws a
        // NullPointerException.
        mPresenter.ondestroy();
    }

    /**
     * Reloads the saved chips, reselects one and copies its values into the filter fields, then
     * shows the loading state and requests page 0.
     */
    public void setFilter() {

        List<EpFilterEntitiesBean> datalist = EpFilterEntitiesBean.getLocalData();
        expertChooseAdater.setData(datalist);
        if (datalist != null && datalist.size() > 0) {
            chooseGrid.setVisibility(View.VISIBLE);
            chooseHint.setVisibility(View.GONE);
            // Clamps mPos to the last chip: e.g. mPos 4 with 3 chips becomes 2, while mPos 1 stays
            // 1.
            mPos = mPos < datalist.size() - 1 ? mPos : datalist.size() - 1;
            expertChooseAdater.setmCheckPosition(mPos);
            EpFilterEntitiesBean epFilterEntitiesBean = expertChooseAdater.getItem(mPos);
            indusId = epFilterEntitiesBean.getIndusId();
            provincecoding = epFilterEntitiesBean.getProvincecoding();
            citycoding = epFilterEntitiesBean.getCitycoding();
            sex = epFilterEntitiesBean.getSex();
            ageBegin = epFilterEntitiesBean.getAgeBegin();
            ageEnd = epFilterEntitiesBean.getAgeEnd();
        } else {
            chooseHint.setVisibility(View.VISIBLE);
            chooseGrid.setVisibility(View.GONE);
            // With no saved chips the filters are sent empty, unlike the "0" defaults that
            // onReTryClick uses.
            indusId = "";
            provincecoding = "";
            citycoding = "";
            sex = "";
            ageBegin = "";
            ageEnd = "";

        }
        layout.loadState();
        loadData(0);
    }

    public void setmTitleShow() {
        // The banner shows only when the token is non-empty and the stored province or getIndusids
        // value is empty; the argument passed to filter_warn differs for a missing province, a
        // missing getIndusids value, or both.
        if (!TextUtils.isEmpty(LocalConfigManage.getInstance(getActivity()).getToken())
                && (TextUtils.isEmpty(LocalConfigManage.getInstance(getActivity()).getProvince())
                || TextUtils.isEmpty(LocalConfigManage.getInstance(getActivity()).getIndusids()))) {
            mTitleShowMsg.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(LocalConfigManage.getInstance(getActivity()).getProvince())
                    && TextUtils.isEmpty(LocalConfigManage.getInstance(getActivity()).getIndusids())) {
                mTitleShowMsg.setText(getString(R.string.filter_warn, "技能和位置信息"));
            } else if (TextUtils.isEmpty(LocalConfigManage.getInstance(getActivity()).getProvince())) {
                mTitleShowMsg.setText(getString(R.string.filter_warn, "位置信息"));

            } else {
                mTitleShowMsg.setText(getString(R.string.filter_warn, "技能"));
            }
        } else {
            mTitleShowMsg.setVisibility(View.GONE);
        }
    }
}
