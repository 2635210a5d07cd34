/*
 * Shows the current user's fans, loaded a page at a time through the presenter, with
 * pull-to-refresh, load-more and tap-to-chat. initView creates the presenter and adapter and asks
 * for page 0. onGetMyFansListSuccess replaces the rows on page 0 and appends them on later pages.
 * The page field is the shared cursor: refresh resets it to 0, and load-more raises it before each
 * request.
 */
package com.norreza.epweikeim.contacts;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseFragment;
import com.norreza.epweikeim.contacts.model.AttentionEntitiesBean;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import java.util.List;

public class MyFansFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, MyContactsContract.FansView, WkListView.OnWkListViewListener {

    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.swip_refresh)
    WkSwipeRefreshLayout swipRefresh;
    @Bind(R.id.layout_state)
    WkRelativeLayout layoutState;
    @Bind(R.id.onekey_invite)
    ImageView onekeyInvite;
    private int page;
    private View layout;
    private FansAdapter mAdapter;
    private MyContactsContract.Presenter presenter;
    @Bind(R.id.bottom)
    RelativeLayout bottom;


    @Override
    public void fetchData() {
    }

    private void initView() {
        presenter = new MyContactsPresenter(this);
        swipRefresh.setOnRefreshListener(this);
        listview.setOnWkListViewListener(this);
        mAdapter = new FansAdapter();
        listview.setAdapter(mAdapter);
        layoutState.loadState();
        listview.setOnItemClickListener(this);
        presenter.getMyFansList(page);
    }

    @Override
    public void onRefresh() {
        page = 0;
        presenter.getMyFansList(page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and runs initView. Later calls rebind the cached
        // layout and return it without reloading.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_my_invite, container, false);
            ButterKnife.bind(this, layout);
            initView();
        } else {
            ButterKnife.bind(this, layout);
        }
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



    @Override
    public void onFail(String message) {

    }

    @Override
    public void onGetMyFansListSuccess(List<AttentionEntitiesBean> list) {
        swipRefresh.setRefreshing(false);
        // An empty page 0 shows the no-data state. An empty later page keeps the rows already
        // shown and turns load-more off.
        if ((list == null || list.size() <= 0) && page == 0) {
            layoutState.loadNoData();
        }else {
            layoutState.loadSuccess();

            // For example, a page of 10 rows keeps load-more enabled, while 7 rows or a null list
            // disable it.
            listview.setLoadEnable(list == null || list.size()<10?false:true, "");
            if (page == 0) {
                mAdapter.setData(list);
            }else if (list != null) {
                mAdapter.addDatas(list);
            }
        }
    }

    /**
     * The view binder wires this method to the invite image's click. Its body is empty.
     */
    @OnClick(R.id.onekey_invite)
    public void onViewClicked() {
    }

    @Override
    public void setPresenter(MyContactsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header count is subtracted because ListView positions include header rows. With one
        // header, position 1 is adapter item 0.
        AttentionEntitiesBean bean = mAdapter.getItem(position - listview.getHeaderViewsCount());
        IMListener.getInstance().startChat(getContext(), String.valueOf(bean.getPuid()), bean.getPNickname());
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. Because onFail never lowers it, the next
        // load-more after a failure asks for the following page.
        page++;
        presenter.getMyFansList(page);
    }
}
