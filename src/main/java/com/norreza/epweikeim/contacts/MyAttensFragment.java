/*
 * Shows the users the current user follows, loaded a page at a time through the presenter, with
 * pull-to-refresh, load-more, tap-to-chat and an unfollow confirm dialog. initView wires the list
 * and asks for page 0. Results return in onGetAttentionListSuccess, which replaces the rows on
 * page 0 and appends on later pages. The page field is the shared cursor: refresh resets it,
 * load-more raises it before asking, and onFail steps it back. Unfollow stores the row in
 * mRemovePos, confirms through the dialog, and removes that row when the presenter reports
 * success.
 */
package com.norreza.epweikeim.contacts;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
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
import com.norreza.epweikeim.widget.EpDialogUpdate;
import com.norreza.epweikeim.widget.OnBtnClickListener;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import java.util.List;

public class MyAttensFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AttentionAdapter.OnCancleAttention, MyContactsContract.AttenView, WkListView.OnWkListViewListener {

    @Bind(R.id.listview)
    WkListView listview;
    @Bind(R.id.swip_refresh)
    WkSwipeRefreshLayout swipRefresh;
    @Bind(R.id.layout_state)
    WkRelativeLayout layoutState;
    @Bind(R.id.onekey_invite)
    ImageView onekeyInvite;
    /**
     * Zero-based index of the last requested page. It starts at 0.
     */
    private int page;
    /**
     * The cached root view. It outlives onDestroyView, so onCreateView can reuse it.
     */
    private View layout;
    private AttentionAdapter mAdapter;
    private MyContactsContract.Presenter presenter;
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    private EpDialogUpdate mDialog;
    /**
     * Set in onCancleAtten and read in onCancleAttentionSuccess. Only the most recent tap's row is
     * kept.
     */
    private int mRemovePos;


    @Override
    public void fetchData() {
    }

    private void initView() {
        presenter = new MyContactsPresenter(this);
        swipRefresh.setOnRefreshListener(this);
        listview.setOnWkListViewListener(this);
        listview.setOnItemClickListener(this);
        mAdapter = new AttentionAdapter();
        listview.setAdapter(mAdapter);
        layoutState.loadState();
        // First request. The answer lands in onGetAttentionListSuccess or onFail.
        presenter.getMyAttentionList(page);
        mAdapter.setOnCancleAttenListener(this);
        listview.setLoadEnable(true);
        // Built once and reused for every unfollow. Only its button listener changes per tap.
        mDialog = new EpDialogUpdate(getContext()).setContentViewUpdate(R.layout.layout_epdialog).setViewLocation(Gravity.CENTER)
                .setText(R.id.tv_message, "确定不再关注吗？")
                .setText(R.id.btn_ok, "确定")
                .setText(R.id.btn_cancel, "取消")
                .setTextColor(R.id.btn_ok, "#5680ff")
                .setViewParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onRefresh() {
        // With page back at 0, the result replaces the adapter data instead of appending to it.
        page = 0;
        presenter.getMyAttentionList(page);
    }

    @Override
    public void onCancleAtten(final  String puid, int mRemovePos) {
        this.mRemovePos = mRemovePos;
        // Each tap replaces the listener, so OK unfollows the puid of the latest tap.
        mDialog.setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
            @Override
            public void onBtnOk() {
                presenter.attentionDynamic(puid);
            }
        }).show();

    }

    @Override
    public void onCancleAttentionSuccess(int position) {
        // Deletes the row stored by onCancleAtten, not the position passed in.
        mAdapter.deleteItem(mRemovePos);
        // Removing the last row switches to the no-data state.
        if (mAdapter.getCount() == 0) {
            layoutState.loadNoData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call. Later calls rebind and return the
        // same layout without reloading.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_my_invite, container, false);
            presenter = new MyContactsPresenter(this);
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
        // Clears the bound view fields. The layout field still holds the view for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onFail(String message) {
        // A failed load-more steps back, so the next one asks for the same page again.
        if (page > 0) {
            page--;
        }
        swipRefresh.setRefreshing(false);
        layoutState.loadFail();
        listview.stopLoadMore();
    }

    @Override
    public void onGetAttentionListSuccess(List<AttentionEntitiesBean> list, int pageNo) {
        swipRefresh.setRefreshing(false);
        // An empty result on page 0 means no data at all. An empty later page falls through
        // instead, keeping the rows already shown.
        if ((list == null || list.size() <= 0) && page == 0) {
            layoutState.loadNoData();
        } else {
            layoutState.loadSuccess();

            // Load-more stays on only for a full page. For example, 10 rows keep it enabled, while
            // 7 rows or a null list disable it.
            listview.setLoadEnable(list == null || list.size()<10?false:true, "");
            if (page == 0) {
                // A null list on a later page leaves the adapter unchanged.
                mAdapter.setData(list);
            } else if (list != null) {
                mAdapter.addDatas(list);
            }
        }


    }
    /**
     * The view binder wires this method to the invite image's click. Its body is empty, so the
     * click has no effect.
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
        // ListView positions count header rows. With one header, position 1 is adapter item 0.
        AttentionEntitiesBean bean = mAdapter.getItem(position - listview.getHeaderViewsCount());
        IMListener.getInstance().startChat(getContext(), String.valueOf(bean.getPuid()), bean.getPNickname());
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. onFail lowers it again if the load fails.
        page++;
        presenter.getMyAttentionList(page);
    }
}
