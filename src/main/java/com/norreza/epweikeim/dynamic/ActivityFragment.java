/*
 * Shows a paged list of activities from the server's "action" endpoint, ten rows per page, with
 * pull-to-refresh, load-more, a retry state and an empty view. getData sends the request and
 * routes the result to getDataSuccess or getDataFail. Both of those reset the refresh and loading
 * flags and update the list and state layout; getDataSuccess also advances PAGE. Loading starts
 * when the fragment becomes visible after onCreateView has set isPrepared. Tapping a row opens
 * WebADView with that item's url and title.
 */
package com.norreza.epweikeim.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.WebADView;
import com.norreza.epweikeim.base.BaseFragment;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.ActivityData;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityFragment extends BaseFragment {

    @Bind(R.id.layout_state)
    WkRelativeLayout layout_state;
    @Bind(R.id.swiprefresh)
    WkSwipeRefreshLayout swiprefresh;
    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.nodata_layout)
    LinearLayout nodata_layout;
    /**
     * Index of the next page to load; it advances only when a page returns items.
     */
    private int PAGE = 0;
    /**
     * Set during a pull-to-refresh so that a failed first page leaves the current list instead of
     * showing the failure view.
     */
    private boolean isRefresh = false;
    /**
     * Stops load-more from starting a second request while one is still running.
     */
    private boolean isLoading = false;
    private ActivityAdapter adapter;
    private View mRootView;
    protected boolean isPrepared;
    private LocalConfigManage mConfigManage;

    private void getData(final int page) {
        HttpParams params = new HttpParams();
        // Paging is offset-based: for example, page 2 asks for start 20 with 10 rows.
        params.put("start", String.valueOf(page * 10), new boolean[0]);
        params.put("rows", "10", new boolean[0]);

        OkGoHttpUtil.get(Urls.SERVER + "action", params, hashCode(), new JsonCallback<EpResponse<ActivityData>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                getDataFail(e.getMessage(), page);
            }

            @Override
            public void onSuccess(EpResponse<ActivityData> actionDataResponse, Call call, Response response) {
                int total;
                // A NumberFormatException while reading the total leaves the total at -1.
                try {
                    total = actionDataResponse.data.total;
                } catch (NumberFormatException e) {
                    total = -1;
                    e.printStackTrace();
                }
                getDataSuccess(actionDataResponse.data.getActionEntities(), total, page);
            }
        });

    }

    @Override
    public void fetchData() {

    }

    /**
     * The failure view appears only for a failed first page that was not a pull-to-refresh. In
     * every case the refresh, load-more, loading and dialog states are reset.
     */
    public void getDataFail(String msg, int page) {
        if (!isRefresh) {
            if (page == 0) {
                layout_state.loadFail();
            }
        }
        isRefresh = false;
        listview.stopLoadMore();
        swiprefresh.setRefreshing(false);
        isLoading = false;
        dismissLoading();
    }

    /**
     * Replaces the adapter data for page 0 and appends it for later pages. num records the
     * outcome: -1 for an empty first page, 0 for an empty later page, and otherwise the item
     * count.
     */
    private void getDataSuccess(ArrayList<ActivityData.TasksBean> actionEntities, int total, int page) {
        isRefresh = false;
        layout_state.loadSuccess();
        listview.stopLoadMore();
        swiprefresh.setRefreshing(false);
        int num = -1;
        if (page == 0) {
            if (actionEntities != null && actionEntities.size() > 0) {
                num = actionEntities.size();
                layout_state.loadSuccess();
                adapter.setData(actionEntities);
                PAGE = page + 1;
            } else {
                layout_state.setVisibility(View.GONE);
                nodata_layout.setVisibility(View.VISIBLE);
                num = -1;
            }
        } else {
            if (actionEntities != null && actionEntities.size() > 0) {
                num = actionEntities.size();
                adapter.addDatas(actionEntities);
                PAGE = page + 1;
            } else {
                num = 0;
            }

        }
        // An empty first page disables load-more through the int overload. Otherwise load-more
        // stays enabled only after a full page, so a page of 7 items, or 0, disables it and passes
        // the end-of-list text.
        if (num == -1) {
            listview.setLoadEnable(false, 1);
        } else {
            // a full page of 10 means more may follow
            listview.setLoadEnable(num == 10, "我是有底线的！");
        }
        isLoading = false;
        dismissLoading();
    }


    /**
     * Sets up the adapter, a spacer header, and the load-more, item-click, refresh and retry
     * listeners, then puts the state layout into its loading state. It sends no request itself.
     */
    private void initView() {
        adapter = new ActivityAdapter(getActivity());
        listview.setLoadEnable(false);

        {
            LinearLayout.LayoutParams marginParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            marginParams.height = DensityUtil.dp2px(getActivity(), 9);
            View moneyAlert = LayoutInflater.from(getActivity()).inflate(R.layout.list_zero_dp_header, null);
            moneyAlert.findViewById(R.id.header_v).setLayoutParams(marginParams);
            listview.addHeaderView(moneyAlert);

        }



        listview.setAdapter(adapter);
        listview.setOnWkListViewListener(new WkListView.OnWkListViewListener() {
            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    isLoading = true;
                    getData(PAGE);
                }
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted by 2 before indexing the adapter, so position 2
                // opens item 0. Any exception from the lookup or the launch is caught and printed,
                // so a bad position opens nothing.
                int pos = position - 2;
                try {
                    Intent intent = new Intent(getActivity(), WebADView.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("adUrl", adapter.getItem(pos).getUrl());
                    intent.putExtra("ad_title", adapter.getItem(pos).getTitle());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                getData(0);
            }
        });

        layout_state.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {

            @Override
            public void onReTryClick() {
                // Retry undoes the empty-view swap made by getDataSuccess, then reloads from the
                // first page.
                nodata_layout.setVisibility(View.GONE);
                layout_state.setVisibility(View.VISIBLE);
                layout_state.loadState();
                getData(0);
            }
        });

        nodata_layout.setVisibility(View.GONE);
        layout_state.setVisibility(View.VISIBLE);
        layout_state.loadState();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated and initialised only once, then reused and rebound on later calls.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_activity, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            mConfigManage = LocalConfigManage.getInstance(getContext());
            isPrepared = true;
        } else {
            ButterKnife.bind(this, mRootView);
        }
        // The cached root may still be attached to the container from an earlier view, so it is
        // detached first. The fragment manager would throw when adding a view that already has a
        // parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields but keeps mRootView, and onCreateView rebinds the fields
        // on its next call.
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            updateData();
        }
    }

    public void updateData() {
        if (isPrepared) {
            getData(0);
        }
    }
}
