/*
 * Lists the applicants for one task, ten per page, and lets the poster accept one of them or go on
 * to escrowing the fee. initData reads the task id and cash from the intent and wires the
 * adapter's callbacks. initView must run after it, because it hands that adapter to the list and
 * loads page 0. Loaded pages collect in mList, which getNeedCardListSuccess either replaces or
 * extends and then gives back to the adapter. Accepting sends a status update, reloads page 0 and
 * opens EscrowFeeActivity; when that returns APPLICANT_SUCCESS, the result is passed up and this
 * screen closes.
 */
package com.norreza.epweikeim.taskcard.taskcommon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.taskcard.model.TaskCardApplicantData;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NeedCardApplicantActivity extends BaseActivity {

    @Bind(R.id.layout)
    WkRelativeLayout mLayout;
    @Bind(R.id.listview)
    WkListView mTaskcardListview;
    /**
     * Index of the last page appended. Load-more asks for mPage + 1, and only a non-null appended
     * page advances it.
     */
    private int mPage = 0;
    /**
     * Rows shown so far: page 0 replaces this list and later pages append to it. After setData the
     * adapter holds this same list object.
     */
    private List<TaskCardApplicantData.TasksBean> mList;
    private NeedCardApplicantAdapter adapter;
    private String taskId;
    private LocalConfigManage localConfigManage;
    private String taskCash;

    /**
     * Request code for EscrowFeeActivity; onActivityResult checks only results that come back with
     * this code.
     */
    private static final int ESCROWFEE = 1;
    /**
     * Used both ways: this screen sets it after a successful accept, and it is expected back from
     * EscrowFeeActivity as the signal to close this screen.
     */
    public static final int APPLICANT_SUCCESS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_card_applicant);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // taskId goes into the applicant URL and the accept request, while taskCash is only
        // forwarded to EscrowFeeActivity.
        taskId = this.getIntent().getStringExtra("taskId");
        taskCash = this.getIntent().getStringExtra("taskCash");
        localConfigManage = LocalConfigManage.getInstance(this);
        adapter = new NeedCardApplicantAdapter(this);
        adapter.setOnNeedCardEndListener(new NeedCardApplicantAdapter.NeedCardOperatorListener() {
            @Override
            public void agreeEscrowFee(int position, int applyUid, String aplyId) {
                agreeApply(taskId, localConfigManage.getUserId(), applyUid, aplyId);
            }

            @Override
            public void escrowFee(int position) {
                Intent intent = new Intent();
                intent.setClass(NeedCardApplicantActivity.this, EscrowFeeActivity.class);
                intent.putExtra("taskId", taskId + "");
                intent.putExtra("taskCash", taskCash);
                NeedCardApplicantActivity.this.startActivityForResult(intent, ESCROWFEE);
            }
        });
        mList = new ArrayList<>();
    }

    private void initView() {
        this.setTitleText("意向服务商");
        mTaskcardListview.setAdapter(adapter);
        // Load-more stays off until a response shows that the server holds more rows than are
        // loaded.
        mTaskcardListview.setLoadEnable(false);
        mTaskcardListview.setOnWkListViewListener(new WkListView.OnWkListViewListener() {
            @Override
            public void onLoadMore() {
                getNeedCardApplicantList(mPage + 1);
            }
        });
        mTaskcardListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted down by one before reading the adapter, so position 1
                // reads item 0. Position 0 gives -1, whose lookup throws and is caught below.
                int pos = position - 1;
                try {
                    Intent intent = new Intent();
                    intent.putExtra("uid", String.valueOf(adapter.getItem(pos).getUid()));
                    intent.putExtra("source_text", getString(R.string.message_extra_expert));
                    intent.putExtra("user_name", adapter.getItem(pos).getName());
                    intent.setClass(NeedCardApplicantActivity.this, PersonalHomepageActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mLayout.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                // Retrying after a failed first load starts again from page 0.
                getNeedCardApplicantList(0);
            }
        });
        // Shows the loading state before the first request; the callbacks later switch it to
        // success, empty or failure.
        mLayout.loadState();
        getNeedCardApplicantList(0);
    }

    private void getNeedCardApplicantList(final int page) {
        HttpParams params = new HttpParams();
        // start is a row offset at 10 rows per page, so page 2 asks for rows 20 to 29.
        params.put("start", String.valueOf(page * 10), new boolean[0]);
        params.put("rows", "10", new boolean[0]);
        OkGoHttpUtil.get(Urls.TASKS + "/apply/" + taskId, params, hashCode(), new JsonCallback<EpResponse<TaskCardApplicantData>>() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                getNeedCardListFailed(e.getMessage(), page);
            }

            @Override
            public void onSuccess(EpResponse<TaskCardApplicantData> response, Call call, Response response2) {
                 dismissLoading();
                // -1 stands for an unknown count; with it, mList.size() < total never holds, so
                // load-more is turned off.
                int total = -1;
                try {
                    total = response.data.total;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                getNeedCardListSuccess(response.data.getUserApplyEntities(), total, page);
            }
        });
    }


    private void getNeedCardListSuccess(List<TaskCardApplicantData.TasksBean> list, int total, int page) {
        mLayout.loadSuccess();
        mTaskcardListview.stopLoadMore();
        // A page-0 response resets paging. A null or empty page 0 leaves the previous rows in
        // mList.
        if (page == 0) {
            mPage = 0;
            if (list != null && list.size() > 0) {
                mList = list;
            }
        } else {
            // A later page is appended whole. mPage only advances when the list is non-null, so
            // the same page can be asked for again.
            if (list != null) {
                mList.addAll(list);
                mPage++;
            }
        }
        // For example, with total 25 and 20 rows loaded, load-more is enabled; after page 2 adds 5
        // more, 25 is not below 25, so it is disabled.
        if (mList.size() < total) {
            mTaskcardListview.setLoadEnable(true);
        } else {
            mTaskcardListview.setLoadEnable(false, 1);
        }
        adapter.setData(mList);
        // This runs after loadSuccess, so the empty state replaces the success state when no rows
        // exist.
        if (adapter.getCount() == 0) {
            mLayout.loadNoData();
        }
    }

    private void getNeedCardListFailed(String msg, int page) {
        // Only a failed first page puts the layout into its failure state with retry; a failed
        // load-more just stops the load in progress.
        if (page == 0) {
            mLayout.loadFail();
        }
        mTaskcardListview.stopLoadMore();
    }

    /**
     * 同意托管佣金接口
     *
     * @param taskId   任务id
     * @param aplyId 申请的id
     */
    private void agreeApply(String taskId, String uid, int applyUid, String aplyId) {
        showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("applyId", aplyId);
            // Status 3 is one of the two values (with 4) for which the adapter shows the escrow
            // button instead of the accept button.
            object.put("status", 3);
            object.put("applyUid", applyUid);
            object.put("taskId", taskId);
            object.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.put(Urls.TASKS + "/apply/status", object, hashCode(), new DialogJsonCallback<EpResponse<Void>>(this) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                try {
                    dismissLoading();
                    showToast(e.getMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(EpResponse<Void> response, Call call, Response response2) {
                try {
                    dismissLoading();
                    // setResult runs for every successful callback, whatever status the response
                    // holds.
                    setResult(APPLICANT_SUCCESS);
                    // Only status 1 counts as accepted. The list is reloaded from page 0 to show
                    // the new state, and the escrow screen opens with the same extras that the
                    // adapter's escrow button passes.
                    if (response.status == 1) {
                        showLoading();
                        getNeedCardApplicantList(0);
                        Intent intent = new Intent();
                        intent.setClass(NeedCardApplicantActivity.this, EscrowFeeActivity.class);
                        intent.putExtra("taskId", NeedCardApplicantActivity.this.taskId + "");
                        intent.putExtra("taskCash", taskCash);
                        startActivityForResult(intent, ESCROWFEE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only ESCROWFEE is handled. An APPLICANT_SUCCESS result from escrow is passed up and
        // closes this screen, and any other result leaves it open.
        switch (requestCode) {
            case ESCROWFEE:
                if (resultCode == APPLICANT_SUCCESS) {
                    setResult(APPLICANT_SUCCESS);
                    UIHelperUtil.finishActivity(this);
                }
                break;

            default:
                break;
        }
    }
}
