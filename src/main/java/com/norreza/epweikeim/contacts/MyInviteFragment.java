/*
 * Shows a paged list of the user's invited contacts, with pull-to-refresh, load-more and a layer
 * for loading, empty and failed states. The first onCreateView inflates the layout, binds it and
 * runs initView, which creates the presenter and adapter and requests page 0. The presenter
 * reports back through onGetMyInteListSuccess or onFail. The page field is shared by all of these:
 * refresh sets it to 0, load-more raises it before requesting, and a failure lowers it again. Both
 * the empty-state click and the invite button open ContactsActivity.
 */
package com.norreza.epweikeim.contacts;

import android.content.Intent;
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
import com.norreza.epweikeim.contacts.model.ContactModel;
import com.norreza.epweikeim.utils.L;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

public class MyInviteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        MyContactsContract.InviteView, WkListView.OnWkListViewListener, WkRelativeLayout.OnEmptyDataListener {


    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.swip_refresh)
    WkSwipeRefreshLayout swipRefresh;
    @Bind(R.id.layout_state)
    WkRelativeLayout layoutState;
    @Bind(R.id.onekey_invite)
    ImageView onekeyInvite;
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    private MyContactsContract.Presenter presenter;
    private ContactsAdapter mAdapter;

    /**
     * Zero-based page of the latest request, starting at 0. When it is 0 a result replaces the
     * adapter data, and any other value appends to it.
     */
    private int page;
    /**
     * Cached root view, kept across onDestroyView so the list and its data survive a view rebuild.
     */
    private View layout;


    /**
     * Must run after ButterKnife.bind, because it uses the bound views. It shows the loading state
     * before the first request.
     */
    private void initView() {

        presenter = new MyContactsPresenter(this);
        swipRefresh.setOnRefreshListener(this);
        listview.setOnWkListViewListener(this);
        mAdapter = new ContactsAdapter();
        listview.setAdapter(mAdapter);
        layoutState.loadState();
        presenter.getMyContactsList(page);
        layoutState.setOnEmptyClickListener(this);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so inflation and the first page-0 request run only on the
        // first call; the cached view is bound again on each later call.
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
    public void onRefresh() {
        page = 0;
        presenter.getMyContactsList(page);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onGetMyInteListSuccess(ContactModel model) {
        swipRefresh.setRefreshing(false);
        if ((model != null && model.getExtenUserEntities() != null && model.getExtenUserEntities().size() > 0) || page != 0) {
            bottom.setVisibility(View.VISIBLE);
            layoutState.loadSuccess();
            // Reached only when page is not 0 and the list is null, so the rows already loaded
            // stay and load-more is switched off.
            if (model == null || model.getExtenUserEntities() == null) {
                listview.setLoadEnable(false, "");
                return;
            }
            // A result of ten or more entries keeps load-more enabled, and a shorter one ends
            // paging.
            listview.setLoadEnable(model.getExtenUserEntities().size() >= 10, "");
            if (page == 0) {
                mAdapter.setData(model.getExtenUserEntities());
            } else {
                mAdapter.addDatas(model.getExtenUserEntities());
            }
        } else {
            layoutState.loadNoData(R.mipmap.icon_mycontacts_empty, "还没有推广的达人", "一键邀请好友");
        }
    }

    @Override
    public void onFail(String msg) {
        swipRefresh.setRefreshing(false);
        layoutState.loadFail();
        listview.stopLoadMore();
        if (page > 0) {
            page--;
        }
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.getMyContactsList(page);
    }

    @Override
    public void setPresenter(MyContactsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEmptyDataClick() {
        startActivity(new Intent(getContext(), ContactsActivity.class));
    }

    @OnClick(R.id.onekey_invite)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), ContactsActivity.class));
    }
}
