/*
 * Shows a user's task cards in a pull-to-refresh, pageable list and lets the owner release or
 * delete cards. onCreate inflates and binds the layout and creates a MyTaskPresenter, then
 * initView requests page 0. The presenter answers through the MyTaskContract.View callbacks, which
 * merge pages into mList and feed the adapter. mPage is shared by refresh, load-more, retry and
 * the failure handler. Item clicks and the release button start other screens for a result, which
 * onActivityResult handles.
 */
package com.norreza.epweikeim.mine.mytaskcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.datasource.MyTaskDataSourceImpl;
import com.norreza.epweikeim.interaction.model.Task;
import com.norreza.epweikeim.mine.adapter.MyTaskCardAdapter;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.widget.EpDialog;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyTaskCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView
        .OnItemClickListener, MyTaskCardAdapter.TaskDeleteListener, MyTaskContract.View, WkListView.OnWkListViewListener,
                                                            WkRelativeLayout.OnEmptyDataListener, WkRelativeLayout
                                                                    .OnReTryListener {

    @Bind(R.id.taskcard_listview)
    WkListView mTaskcardListview;
    @Bind(R.id.layout)
    WkRelativeLayout mLayout;
    @Bind(R.id.refresh_layout)
    WkSwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.btn_relese_task)
    Button mBtnReleseTask;
    /**
     * User id from the launching intent; every list request is made for this id.
     */
    private String mUid;
    /**
     * Zero-based page of the latest list request; refresh and retry reset it to 0, load-more
     * raises it and a failure lowers it again.
     */
    private int mPage;
    private List<Task.TasksBean> mList;
    private MyTaskCardAdapter adapter;
    private MyTaskContract.Presenter mPresenter;
    /**
     * Counts successful list loads; while it is 0, onResume does not trigger a refresh.
     */
    private int first = 0;
    private int TODETAIL = 1;
    private int TORELEASE = 2;
    /**
     * Adapter position of the last tapped item, used to remove that row when the detail screen
     * returns result code 3.
     */
    private int checkPosition;
    @Bind(R.id.layout_release)
    LinearLayout mLayoutRelease;

    @Override
    protected void initData(Bundle savedInstanceState) {

        adapter = new MyTaskCardAdapter();
        adapter.setOnTaskDeleteListener(this);
        mList = new ArrayList<Task.TasksBean>();
    }

    private void initView() {
        mTaskcardListview.setAdapter(adapter);
        // Load-more stays off until a response shows more tasks exist than are loaded.
        mTaskcardListview.setLoadEnable(false);
        mRefreshLayout.setOnRefreshListener(this);
        mTaskcardListview.setOnWkListViewListener(this);
        mLayout.resetEmptyDataView(R.mipmap.icon_mytask_empty, "试试发任务卡，让达人帮你解决问题", true, this);
        mLayout.setOnReTryListener(this);
        mLayout.loadState();
        mUid = getIntent().getStringExtra("uid");
        // Viewing one's own cards titles the page with "我" and keeps the release controls; any
        // other uid hides them and uses the passed name.
        if (mUid.equals(LocalConfigManage.getInstance(this).getUserId())) {
            setTitleText(getString(R.string.mytaskcard, "我"));
        } else {
            mBtnReleseTask.setVisibility(View.GONE);
            String name = getIntent().getStringExtra("name");
            // Names longer than 8 characters are cut: a 10-character name becomes its first 7
            // characters plus "...", while an 8-character name is shown whole.
            setTitleText(getString(R.string.mytaskcard, name.length() > 8 ? name.substring(0, 7) + "..." : name));
            // Height -1 is the value of MATCH_PARENT, so the refresh layout fills its parent with
            // zero margins when the release controls are hidden.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, -1);
            layoutParams.setMargins(0, 0, 0, 0);
            mRefreshLayout.setLayoutParams(layoutParams);
            mLayoutRelease.setVisibility(View.GONE);
        }
        // mPage is still 0 here, so the first request is for page 0.
        mPresenter.getMyTaskList(mUid, mPage);

        mTaskcardListview.setOnItemClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mytask_card);
        ButterKnife.bind(this);
        // The presenter must exist before initView, which issues the first request through it; its
        // constructor also hands itself back via setPresenter.
        mPresenter = new MyTaskPresenter(this, MyTaskDataSourceImpl.getInstance());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until a load has succeeded, so the initial request from initView is not repeated
        // on the first resume.
        if (first > 0) {
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so shift to the adapter position
        position = position - 1;
        checkPosition = position;
        Intent intent = new Intent(this, TaskCardDetailActivity.class);
        intent.putExtra("taskId", String.valueOf(adapter.getItem(position).getTaskId()));
        intent.putExtra("taskStype", String.valueOf(adapter.getItem(position).getClassify()));
        // isSelf is true when the task's uid equals the logged-in user id parsed as an integer.
        intent.putExtra("isSelf", adapter.getItem(position).getUid() == Integer.valueOf(LocalConfigManage.getInstance
                (MyApplication.getContext()).getUserId()));

        startActivityForResult(intent, TODETAIL);
    }

    @Override
    public void onEmptyDataClick() {
        Intent intent = new Intent(this, ReleaseTaskCardActivity.class);
        // flags 3: 发布需求卡 (其他值是发布动态)
        intent.setFlags(3);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 makes the success callback replace the list instead of appending to
        // it.
        mPage = 0;
        mPresenter.getMyTaskList(mUid, mPage);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; getMyTaskListFailed steps it back if this page fails.
        mPage++;
        mPresenter.getMyTaskList(mUid, mPage);
    }

    @Override
    public void onReTryClick() {
        mPage = 0;
        mPresenter.getMyTaskList(mUid, mPage);
    }

    @Override
    public void deleteItem(final int taskId) {
        // The delete request is sent only from the dialog's confirm button; cancel does nothing.
        new EpDialog(this, "是否删除该任务卡", "删除", new EpDialog.OnBtnClickOnlistener() {
            @Override
            public void onBtnOk() {
                mPresenter.deleteMyTask(MyTaskCardActivity.this, String.valueOf(taskId));
            }

            @Override
            public void onBtnCancel() {

            }
        }).show();
    }

    @Override
    public void setPresenter(MyTaskContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getMyTaskListSuccess(List<Task.TasksBean> taskList, int taskCount) {
        // When the bound views have been cleared, as unbind does, the response is ignored.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mLayout.loadSuccess();
            // Page 0 replaces the list with the received one; later pages are appended.
            if (mPage == 0) {
                mList = taskList;
            } else {
                mList.addAll(taskList);
            }

            // Example: 10 tasks loaded of a taskCount of 25 keeps load-more on; 25 of 25 turns it
            // off.
            if (mList.size() < taskCount) {
                mTaskcardListview.setLoadEnable(true);
            } else {
                mTaskcardListview.setLoadEnable(false, 1);
            }

            adapter.setData(mList);
            // An empty result shows the empty-data view and hides the release bar.
            if (adapter.getCount() == 0) {
                mLayout.loadNoData();
                mLayoutRelease.setVisibility(View.GONE);
            } else {
                mLayoutRelease.setVisibility(View.VISIBLE);
            }
            first++;
        }
    }

    @Override
    public void getMyTaskListFailed() {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // a failed page 2 returns mPage to 1.
        if (mPage > 0) {
            mPage--;
        }
        mRefreshLayout.setRefreshing(false);
        mLayout.loadFail();
    }

    @Override
    public void deleteMyTaskSuccess() {
        showToast("任务卡已删除");
        adapter.removeItem();
        // When the last card is gone, page 0 is requested again so the screen shows either the
        // remaining tasks or the empty state.
        if (adapter.getCount() == 0) {
            mPresenter.getMyTaskList(mUid, 0);
        }
    }

    @Override
    public void deleteMyTaskFail(String msg) {
        showToast(msg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TODETAIL) {
            // Result code 3 from the detail screen drops the tapped row locally without a reload.
            if (resultCode == 3) {
                adapter.removeItem(checkPosition);
            }
        } else if (requestCode == TORELEASE) {
            // After returning from the release screen, the first page is requested again and the
            // list is scrolled to the top.
            mPresenter.getMyTaskList(mUid, 0);
            mTaskcardListview.scrollToTop();
        }

    }


    @OnClick(R.id.btn_relese_task)
    public void onClick() {
        // Uses the same flags value 3 as onEmptyDataClick, but waits for a result under TORELEASE
        // so the list reloads on return.
        startActivityForResult(new Intent(this, ReleaseTaskCardActivity.class).setFlags(3), TORELEASE);
    }
}
