/*
 * Shows a paged list of one user's dynamic posts, with pull-to-refresh, load-more and a retry
 * state. The user id comes from the launching intent's "uid" extra, and every load goes through
 * the presenter, which answers through onDataSuccess or onDataFail. The field page is shared
 * state: refresh, retry and returning from another screen reset it to 0, load-more increments it,
 * and the callbacks read it to decide whether to replace or append rows. Tapping a row opens its
 * detail, the title-bar button opens the release screen, and any result from either reloads from
 * the first page.
 */
package com.norreza.epweikeim.dynamic.mydynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import java.util.List;

public class MyDynamicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, MyDynamicContact.View, WkListView.OnWkListViewListener,
        WkRelativeLayout.OnReTryListener {

    @Bind(R.id.swiprefresh)
    WkSwipeRefreshLayout swiprefresh;

    @Bind(R.id.listview)
    WkListView listview;

    @Bind(R.id.state_layout)
    WkRelativeLayout stateLayout;

    private MyDynamicAdapter mAdapter;
    private MyDynamicContact.Presenter mPresenter;
    private String mUserId;
    /**
     * Zero-based index of the page last requested; at 0 the rows that arrive replace the list
     * instead of being appended.
     */
    private int page = 0;



    /**
     * Uses mPresenter and mUserId, so initData or setPresenter must have set them before onCreate
     * calls this; it shows the loading state and requests page 0.
     */
    private void initViews(){
        setTitleText("动态");
        setR2BtnImage(R.mipmap.icon_release_dynamic);
        swiprefresh.setOnRefreshListener(this);
        listview.setOnWkListViewListener(this);
        mAdapter = new MyDynamicAdapter(this);
        listview.setAdapter(mAdapter);
        stateLayout.setOnReTryListener(this);
        listview.setOnItemClickListener(this);
        stateLayout.loadState();
        mPresenter.getMyDynamicList(mUserId, page);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {

        mPresenter = new MyDynamicPresenter(this);
        mUserId = getIntent().getStringExtra("uid");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result, whatever its request or result code, discards the loaded rows and
        // reloads from page 0, so the list is rebuilt after the detail or release screen closes.
        page = 0;
        mAdapter.clear();
        stateLayout.loadState();
        mPresenter.getMyDynamicList( mUserId, page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        // The fields must be bound before initViews touches them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDataFail(String err) {
        swiprefresh.setRefreshing(false);
        // A failed load-more undoes the increment from onLoadMore: page 2 failing sets page back
        // to 1, so the next load-more asks for 2 again. A failed first page shows the fail state
        // instead.
        if (page > 0) {
            page--;
            listview.stopLoadMore();
        } else {
            stateLayout.loadFail();
        }
    }

    @Override
    public void onDataSuccess(List<DynamicListData.TrendEntitiesBean> mydata, int type) {
        stateLayout.loadSuccess();
        listview.stopLoadMore();
        swiprefresh.setRefreshing(false);
        if (mydata != null && mydata.size() > 0) {
            if (page == 0) {
                mAdapter.setData(mydata);
            } else {
                mAdapter.addDatas(mydata);
            }
            // A full page of 10 keeps load-more on; a page of 7 turns it off and shows the footer
            // text.
            listview.setLoadEnable(mydata.size() == 10 ? true : false, "我是有底线的！");
        } else {
            // An empty first page shows the no-data state, while an empty later page only ends
            // paging and keeps the rows already shown.
            if (page == 0) {
                stateLayout.loadNoData();
            }
            listview.setLoadEnable(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so they are subtracted: with one header, position 3
        // is adapter item 2.
        DynamicListData.TrendEntitiesBean data = mAdapter.getItem(position - listview.getHeaderViewsCount());
        Intent intent = new Intent(this, DynamicDetailActivity.class);
        intent.putExtra("trendId", data.getTrendId());
        startActivityForResult(intent,100);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, and onDataFail rolls it back if the request
        // fails.
        page++;
        mPresenter.getMyDynamicList(mUserId, page);
    }

    @Override
    protected void onR2BtnClick() {
        Intent it_release = new Intent(this, ReleaseTaskCardActivity.class);
        it_release.setFlags(4);
        it_release.putExtra("from",100);
        startActivityForResult(it_release, 4);
    }


    @Override
    public void onReTryClick() {
        // Retry restarts from page 0, the same as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // At page 0, onDataSuccess replaces the rows through setData, so the adapter is not
        // cleared here.
        page = 0;
        mPresenter.getMyDynamicList( mUserId, page);
    }

    @Override
    public void setPresenter(MyDynamicContact.Presenter presenter) {
        mPresenter = presenter;
    }
}
