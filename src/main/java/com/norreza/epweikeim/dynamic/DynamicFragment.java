/*
 * Shows a paged list of dynamic posts in one of two modes, all posts or followed users only, and
 * reacts to list, tab, popup and row-button events. User actions set the mode and the page counter
 * and call loadDatas, which asks the presenter for that page. The presenter answers through the
 * DynamicContact.View callbacks, which fill or extend the adapter and clear the isLoading guard. A
 * header row shows the count of new messages, and two reusable dialogs handle writing and deleting
 * comments. Reloads also follow flags stored in LocalConfigManage, checked when the fragment
 * becomes visible or an opened screen returns.
 */
package com.norreza.epweikeim.dynamic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseFragment;
import com.norreza.epweikeim.dynamic.dynamicdetail.DynamicDetailActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.BannerData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;
import com.norreza.epweikeim.listener.ShareResultListener;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.ClipBoardUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.PopupWindowUtil;
import com.norreza.epweikeim.utils.ShareHelper;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.EpDialogUpdate;
import com.norreza.epweikeim.widget.OnBtnClickListener;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import java.util.List;

public class DynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, DynamicAdapter.OnBtnsClickerListener
        , DynamicContact.View, WkListView.OnWkListViewListener, WkRelativeLayout.OnReTryListener {
    /**
     * Request code for the new-message list; on return, onActivityResult hides the header banner.
     */
    private static final int TO_MSG_LIST = 111;
    /**
     * Request code used when a post is opened from an adapter row button.
     */
    private static final int TO_DETAIL = 100;
    @Bind(R.id.swiprefresh)
    WkSwipeRefreshLayout swiprefresh;
    @Bind(R.id.dynamic_listview)
    WkListView dynamicListview;
    @Bind(R.id.layout_state)
    WkRelativeLayout layoutState;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.all_tv)
    TextView all_tv;
    @Bind(R.id.focus_tv)
    TextView focus_tv;
    /**
     * Header view inflated once in initView and added to the list above the posts.
     */
    private View mDynamicNew;
    private NewDynamicHolder mNewDynamicHolder;
    private DynamicAdapter mDynamicAdapter;
    /**
     * Part of the list footer, shown only when the first page comes back empty.
     */
    private View mFootContainer;
    /**
     * Becomes true after the first onCreateView; updateData does nothing before that, because
     * visibility hints can arrive before any view exists.
     */
    protected boolean isPrepared;

    /**
     * Mode tags compared against dataType; loadDatas treats any value other than DATA_TYPE_ALL as
     * the followed-only mode.
     */
    private final int DATA_TYPE_ALL = 123;
    private final int DATA_TYPE_FOCUS = 321;
    private int dataType = DATA_TYPE_ALL;
    private DynamicContact.Presenter mPresenter;
    /**
     * Zero-based page index sent to the presenter; page 0 replaces the adapter's contents and any
     * later page is appended.
     */
    private int page;
    /**
     * Starts true so pull-to-refresh and load-more are ignored until the first result or failure
     * arrives and clears it.
     */
    private boolean isLoading = true;
    private LocalConfigManage mConfigManage;

    private EpDialogUpdate mEditCommentDialog;
    private EpDialogUpdate mDeleteCommentDialog;

    private PopupWindow mPopTitle;


    /**
     * Colours the selected mode's label blue and the other grey; any other value leaves both
     * labels unchanged.
     */
    private void changeTab(int tabType) {
        switch (tabType) {
            case DATA_TYPE_ALL:
                all_tv.setTextColor(Color.parseColor("#5680ff"));
                focus_tv.setTextColor(Color.parseColor("#333333"));
                break;
            case DATA_TYPE_FOCUS:
                focus_tv.setTextColor(Color.parseColor("#5680ff"));
                all_tv.setTextColor(Color.parseColor("#333333"));
                break;
            default:
                break;
        }
    }


    @Override
    public void fetchData() {

    }

    /**
     * The data-update flag is set elsewhere; a value of 1 means the list is stale, so it is
     * cleared and the current mode reloads from page 0. mConfigManage is null until the first
     * onCreateView, in which case nothing here runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mConfigManage != null) {
            if (mConfigManage.getDataUpdate() == 1) {
                mConfigManage.setDataUpdate(0);
                page = 0;
                if (mPresenter == null) {
                    setPresenter(new DynamicPresenter(this));
                }
                loadDatas(dataType);
            }
            // Returning from the message list hides the new-message banner by passing a count of
            // zero.
            if (requestCode == DynamicFragment.TO_MSG_LIST) {
                mNewDynamicHolder.setDatas(0, null);
            }
        }

    }

    /**
     * Wraps the header row; the row stays hidden until a non-zero count arrives.
     */
    class NewDynamicHolder {
        @Bind(R.id.head)
        ImageView head;
        @Bind(R.id.root)
        LinearLayout root;
        @Bind(R.id.tv_new_msg_nums)
        TextView tvNums;

        public NewDynamicHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            init();
        }


        /**
         * The row starts hidden, and a tap opens the message list for a result so onActivityResult
         * can clear the banner afterwards.
         */
        private void init() {

            root.setVisibility(View.GONE);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getContext(), DynamicNewMsgActivity.class),
                            TO_MSG_LIST);
                }
            });
        }

        /**
         * A count of zero hides the row and ignores head, which may then be null. Any other count
         * shows the formatted count and loads head as a round image.
         */
        public void setDatas(int nums, String head) {
            if (nums == 0) {
                root.setVisibility(View.GONE);
            } else {
                root.setVisibility(View.VISIBLE);
                tvNums.setText(getString(R.string.dyanmic_new_nums, nums));
                GlideImageLoad.loadInRoundHead(getContext(), head, this.head);
            }
        }
    }

    private View mRootView;

    /**
     * The root view is kept across view recreation: only the first call inflates it, runs initView
     * and reads the config manager. Later calls only rebind the fields that onDestroyView cleared.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_dynamic, container,
                    false);
            ButterKnife.bind(this, mRootView);
            initView();
            mConfigManage = LocalConfigManage.getInstance(getContext());
            isPrepared = true;
        } else {
            ButterKnife.bind(this, mRootView);
        }
        // A cached view may still be attached to its old parent, and a View can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Header and footer are added before setAdapter, the order older ListView versions require.
     * The state layout starts in its loading state until the first result arrives.
     */
    private void initView() {
        title.setOnClickListener(this);
        all_tv.setOnClickListener(this);
        focus_tv.setOnClickListener(this);
        swiprefresh.setOnRefreshListener(this);
        dynamicListview.setOnWkListViewListener(this);
        dynamicListview.setOnItemClickListener(this);
        mDynamicNew = LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_new, null);
        mNewDynamicHolder = new NewDynamicHolder(mDynamicNew);
        dynamicListview.addHeaderView(mDynamicNew);
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_taskcard_detail_nodata, null);
        mFootContainer = footView.findViewById(R.id.foot_root);
        mFootContainer.setVisibility(View.GONE);
        dynamicListview.addFooterView(footView);
        mDynamicAdapter = new DynamicAdapter(getActivity());
        mDynamicAdapter.setOnBtnsClickerListener(this);
        dynamicListview.setAdapter(mDynamicAdapter);
        layoutState.setOnReTryListener(this);
        layoutState.loadState();
        initCommonDialog();
        initPopTitle();
    }

    /**
     * Both dialogs are built once and reused; every use installs a fresh button listener before
     * show.
     */
    private void initCommonDialog() {
        mEditCommentDialog = new EpDialogUpdate(getActivity()).setContentViewUpdate(R.layout.layout_edit_comment)
                .setViewLocation(Gravity.CENTER).setViewCancelable(false).setViewParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        mDeleteCommentDialog = new EpDialogUpdate(getActivity()).setContentViewUpdate(R.layout.layout_epdialog)
                .setViewLocation(Gravity.CENTER).setText(R.id.tv_message, "是否删除该评论").setText(R.id.btn_ok, "删除")
                .setTextColor(R.id.btn_ok, "#d01b3f").setViewParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The popup holds the mode radio group; a tap on its background root reaches onClick and
     * dismisses it.
     */
    private void initPopTitle() {
        View root = getActivity().getLayoutInflater().inflate(R.layout.layout_title_select, null);
        root.findViewById(R.id.root).setOnClickListener(this);
        RadioGroup rg = (RadioGroup) root.findViewById(R.id.rg_tabs);
        rg.setOnCheckedChangeListener(this);
        mPopTitle = PopupWindowUtil.getPopupWindow(getContext(), root);
    }


    /**
     * Pull-to-refresh reloads page 0 of the current mode and also refreshes the new-message count,
     * unless a load is already running.
     */
    @Override
    public void onRefresh() {
        if (!isLoading) {
            isLoading = true;
            page = 0;
            loadDatas(dataType);
            mPresenter.getNewMsgData();

        }
    }

    /**
     * Load-more asks for the next page; the isLoading guard stops repeated scroll events from
     * skipping pages.
     */
    @Override
    public void onLoadMore() {
        if (!isLoading) {
            isLoading = true;
            ++page;
            loadDatas(dataType);

        }
    }

    /**
     * List positions include the header, so the header count is subtracted. With one header,
     * position 1 maps to adapter index 0, and a tap on the footer gives index getCount(), which is
     * rejected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - dynamicListview.getHeaderViewsCount();
        if (index < 0 || index >= mDynamicAdapter.getCount()) {
            return;
        }
        DynamicListData.TrendEntitiesBean item = mDynamicAdapter.getItem(index);
        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
        intent.putExtra("trendId", item.getTrendId());
        startActivity(intent);
    }


    /**
     * Uses the page field, so callers set page before calling.
     */
    private void loadDatas(int dataType) {
        if (dataType == DATA_TYPE_ALL) {
            mPresenter.getDynamicDatas(page);
        } else {
            mPresenter.getMyFocusDynamicDatas(page);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // page is reset after the switch, so it is kept when the followed tab leaves early for login.
        switch (checkedId) {
            case R.id.cb_all:
                dataType = DATA_TYPE_ALL;
                title.setText("全部动态");
                break;
            case R.id.cb_focus:
                // Without login, the login screen opens and the method returns early, so dataType,
                // the title and the open popup stay unchanged.
                if (!isLogin()) {
                    toLogin();
                    return;
                }
                dataType = DATA_TYPE_FOCUS;
                title.setText("只看关注");
                break;
            default:
                break;
        }
        page = 0;
        loadDatas(dataType);
        mPopTitle.dismiss();
    }

    /**
     * The mode labels reload only when the mode actually changes; switching to followed-only
     * requires login first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                mPopTitle.showAsDropDown(v);
                break;
            case R.id.all_tv:
                if (dataType != DATA_TYPE_ALL) {
                    dataType = DATA_TYPE_ALL;
                    changeTab(dataType);
                    showLoading();
                    page = 0;
                    loadDatas(dataType);
                }
                break;
            case R.id.focus_tv:
                if (dataType != DATA_TYPE_FOCUS) {
                    if (!isLogin()) {
                        toLogin();
                        return;
                    }
                    dataType = DATA_TYPE_FOCUS;
                    changeTab(dataType);
                    showLoading();
                    page = 0;
                    loadDatas(dataType);
                }
                break;
            case R.id.root:
                mPopTitle.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Both branches stop the refresh spinner, mark loading as finished and clear isLoading so the
     * next refresh or load-more can run.
     */
    @Override
    public void onDynamicDatasSuccess(List<DynamicListData.TrendEntitiesBean> bean, int tag) {
        swiprefresh.setRefreshing(false);
        layoutState.loadSuccess();
        if (bean != null && bean.size() > 0) {
            mFootContainer.setVisibility(View.GONE);
            if (page == 0) {
                mDynamicAdapter.setData(bean);
            } else {
                mDynamicAdapter.addDatas(bean);
            }
            // A full page of 10 items means more may exist. For example, 10 items keeps load-more
            // on, while 7 turns it off and shows the end-of-list text.
            dynamicListview.setLoadEnable(bean.size() == 10, "我是有底线的！");
            isLoading = false;
            dismissLoading();
        } else {
            // An empty first page clears the list, shows the empty footer and a toast that depends
            // on the mode. An empty later page only turns load-more off.
            if (page == 0) {
                dynamicListview.setLoadEnable(false, "");
                mFootContainer.setVisibility(View.VISIBLE);
                if (dataType == DATA_TYPE_FOCUS) {
                    showToast("您还没有关注，无相关动态内容");
                } else {
                    showToast("暂无数据");
                }
                mDynamicAdapter.clearDatas();
            } else {
                dynamicListview.setLoadEnable(false, "我是有底线的！");
                mFootContainer.setVisibility(View.GONE);
            }
            isLoading = false;
            dismissLoading();
        }
    }

    @Override
    public void onNewDynamicMsgSuccess(int uidCount, String head) {
        // The holder exists only after initView, so results arriving earlier are dropped.
        if (mNewDynamicHolder != null) {
            mNewDynamicHolder.setDatas(uidCount, head);
        }
    }


    /**
     * Clearing isLoading allows a new attempt, and the failure state of layoutState leads back
     * through onReTryClick.
     */
    @Override
    public void onDynamicDataFail(String msg) {
        isLoading = false;
        swiprefresh.setRefreshing(false);
        layoutState.loadFail();
        dismissLoading();
    }

    /**
     * Adapter row buttons pass the adapter index directly, with no header offset. The post opens
     * for a result, so onActivityResult can reload it if the detail screen marked the data as
     * updated.
     */
    @Override
    public void onItemClicker(int pos) {
        DynamicListData.TrendEntitiesBean item = mDynamicAdapter.getItem(pos);
        Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
        intent.putExtra("trendId", item.getTrendId());
        startActivityForResult(intent, TO_DETAIL);
    }

    @Override
    public void onThumbsUp(String trendId, int pos) {
        if (!isLogin()) {
            toLogin();
            return;
        }
        // pos is sent with the request so onThumbsUpSuccess can update the count on the same row.
        mPresenter.thumbsUpItems(trendId, pos);
    }


    @Override
    public void onThumbsUpSuccess(int pos, int thumbNums) {
        mDynamicAdapter.refreshItemThumbNums(pos, thumbNums);
    }

    /**
     * When puid matches the logged-in user's id and type is non-zero, a delete confirmation
     * appears; otherwise the edit dialog opens with an emptied field, because the dialog is
     * reused. outPos and pos travel through the presenter unchanged and come back in the matching
     * success callback.
     */
    @Override
    public void onCommentItem(int type, final String trendId, final String replyId, final String puid,
                              final String topId, final int outPos, final int pos) {
        if (!isLogin()) {
            toLogin();
            return;
        }

        if (puid.equals(LocalConfigManage.getInstance(getContext()).getUserId()) && type != 0) {
            mDeleteCommentDialog.setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                @Override
                public void onBtnOk() {
                    mPresenter.deleteMyComment(replyId, topId, outPos, pos);
                }
            }).show();
        } else {
            mEditCommentDialog.setText(R.id.et_message, "").setBtnsClickListener(R.id.btn_cancel,
                    R.id.btn_ok, new OnBtnClickListener() {
                        @Override
                        public void onBtnOk() {
                            // The reply text is read when OK is pressed, not when the dialog
                            // opens.
                            String retort = ((EditText) mEditCommentDialog.getItem(R.id.et_message)).getText().toString();
                            mPresenter.commentDynamicItems(trendId, replyId, puid, topId, retort, outPos);
                        }
                    }).show();
        }
    }

    @Override
    public void onCommentItemSuccess(int pos, CommentEntitysBean commentEntitysBean) {

        mDynamicAdapter.refreshItemCommon(pos, commentEntitysBean);
    }

    @Override
    public void onDeleteSuccess(int outPos, int pos) {
        mDynamicAdapter.refreshDeleteItemCommon(outPos, pos);
    }


    @Override
    public void setPresenter(DynamicContact.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Shows the loading state again, reloads page 0 of the current mode and refreshes the
     * new-message count.
     */
    @Override
    public void onReTryClick() {
        layoutState.loadState();
        page = 0;
        loadDatas(dataType);
        mPresenter.getNewMsgData();
    }

    @Override
    public void onBannerDatasSuccess(List<BannerData.AdvertEntitiesBean> bean, int tag) {

    }

    /**
     * Called when the hosting pager shows or hides this page, possibly before onCreateView, which
     * is why updateData checks isPrepared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            updateData(true);
        }
    }


    /**
     * When a presenter exists, the new-message count is always refreshed. A full reload runs only
     * when no presenter exists yet or the discovery-update flag is non-zero. It clears both update
     * flags, creates a new presenter and reloads page 0, showing the loading state only if
     * showState is true.
     */
    public void updateData(boolean showState) {
        if (isPrepared) {
            if (mPresenter != null) {
                mPresenter.getNewMsgData();
            }
            if (mPresenter == null || mConfigManage.getUpdatediscovery() != 0) {
                mConfigManage.setUpdatediscovery(0);
                mConfigManage.setDataUpdate(0);
                mPresenter = new DynamicPresenter(this);
                if (showState) {
                    layoutState.loadState();
                }
                page = 0;
                loadDatas(dataType);
                mPresenter.getNewMsgData();
            }
        }
    }


    @Override
    public void onBannerDataFail(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Title link, share url, site url and the copy-link button all use the same trend address. The
     * text is cut to 30 characters plus "..." when longer: a 45-character post is shared as its
     * first 30 characters followed by the ellipsis.
     */
    @Override
    public void onShare(final String trendId, String shareUrl, int pos) {
        String content = mDynamicAdapter.getItem(pos).getContent();
        ShareHelper.getInstance(MyApplication.getContext()).shareType(1).title(getString(R.string.share_dynamic_title))
                .titleUrl(Urls.SHARE_SERVER + getString(R.string.share_dynamic_title_url, trendId))
                .text(content.length() > 30 ? (content.substring(0, 30) + "...") : content)
                .url(Urls.SHARE_SERVER + getString(R.string.share_dynamic_title_url, trendId))
                .imagePath().site(getString(R.string.app_name))
                .shareTaskId(trendId)
                .siteUrl(Urls.SHARE_SERVER + getString(R.string.share_dynamic_title_url, trendId))
                .customerCopyLogo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipBoardUtil.getmInstance(getActivity()).copyText2Clipboard(Urls.SHARE_SERVER + getString(R.string.share_dynamic_title_url, trendId));
                        showToast(getString(R.string.copy_url_success));
                    }
                })
                .setShareCallback(new ShareResultListener(trendId, "shareTrend")).show();
    }
}
