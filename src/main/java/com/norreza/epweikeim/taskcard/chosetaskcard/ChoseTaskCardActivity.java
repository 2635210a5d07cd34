/*
 * Lets the user choose one of their task cards and assign it to another user named in the intent.
 * initData reads the assignee's id and name, and initView sets up the adapter and loads page 0.
 * getDatas fetches pages of 10 tasks, setDatas replaces or appends them, and onLoadMore moves to
 * the next page. Selecting a row stores mSelectedTask and enables the send button. Sending shows a
 * confirmation dialog, and on OK setTaskTo submits the assignment and finishes with RESULT_OK on
 * success. If the first page comes back empty, the new-task screen opens and the list reloads when
 * it returns.
 */
package com.norreza.epweikeim.taskcard.chosetaskcard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.releasetask.ReleaseTaskCardActivity;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.EpDialogUpdate;
import com.norreza.epweikeim.widget.OnBtnClickListener;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoseTaskCardActivity extends BaseActivity implements ChoseItemAdapter.OnItemSelectedListener, WkListView.OnWkListViewListener {

    @Bind(R.id.list)
    WkListView list;
    @Bind(R.id.btn_send)
    Button btnSend;

    @Bind(R.id.layout)
    WkRelativeLayout layout;

    /**
     * Zero-based page counter; getDatas sends start = page * 10, so page 2 asks for rows starting
     * at 20.
     */
    private int page;
    private ChoseItemAdapter mAdapter;
    /**
     * Set only by onSelectedItem; onViewClicked and setTaskTo read it when building the dialog
     * text and the request.
     */
    private TaskCardListData.TasksBean mSelectedTask;
    private String assignUid;//分配需求的人
    private String mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_task_card);
        ButterKnife.bind(this);

        initView();
    }

    private void getDatas(final int page) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", LocalConfigManage.getInstance(this).getUserId());
        httpParams.put("start", page * 10);
        httpParams.put("rows", "10");

        OkGoHttpUtil.get(Urls.TASK_CHOSE, httpParams, hashCode(), new JsonCallback<EpResponse<TaskCardListData>>(){

            @Override
            public void onError(Call call, Response response, Exception e) {
                // When a later page fails, the counter rolls back so the next load-more asks for
                // the same page again; page 0 is left as it is.
                if (page > 0) {
                    list.stopLoadMore();
                    ChoseTaskCardActivity.this.page = page - 1;
                }
                layout.loadFail();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<TaskCardListData> taskCardListDataEpResponse, Call call, Response response) {
                // A status of 1 is treated as success; any other status shows the returned msg and
                // the fail state.
                if (taskCardListDataEpResponse.status == 1) {
                    layout.loadSuccess();

                    // Data is shown when the first page has tasks, or for any later page even if
                    // empty, where setDatas turns load-more off. An empty or missing first page
                    // opens the new-task screen instead.
                    if ((taskCardListDataEpResponse != null && taskCardListDataEpResponse.data != null && taskCardListDataEpResponse.data.getTasks().size() > 0) || page != 0) {
                        // Missing data is passed on as null, which setDatas handles as an empty
                        // result.
                        setDatas(taskCardListDataEpResponse.data != null ? taskCardListDataEpResponse.data.getTasks() : null);
                    }else {
                        onR3BtnClick();
                    }

                } else {
                    layout.loadFail();
                    showToast(taskCardListDataEpResponse.msg);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both extras come from the starting intent; assignUid goes into the assignment request
        // and mUserName into the dialog text.
        assignUid = getIntent().getStringExtra("assignUid");
        mUserName =  getIntent().getStringExtra("assignName");
    }

    private void initView() {
        setTitleText("选择需求单");
        setR3BtnText("发布新需求");
        // Shows the loading state until getDatas calls loadSuccess or loadFail.
        layout.loadState();
        mAdapter = new ChoseItemAdapter(this);
        mAdapter.setOnItemSelectedListener(this);
        list.setAdapter(mAdapter);
        list.setOnWkListViewListener(this);
        getDatas(page);
    }

    /**
     * The load-more indicator is stopped first on every result. Page 0 replaces the list and later
     * pages append to it. Exactly 10 rows, the page size, keeps load-more on; fewer, such as 7,
     * means there are no more pages.
     */
    private void setDatas(ArrayList<TaskCardListData.TasksBean> datas) {
        list.stopLoadMore();
        if (datas != null && datas.size() > 0) {
            if (page == 0) {
                mAdapter.setDatas(datas);
            }else {
                mAdapter.addDatas(datas);
            }

            if (datas.size() == 10) {
                list.setLoadEnable(true);
            } else {
                list.setLoadEnable(false);
            }

        } else {
            list.setLoadEnable(false);
        }
    }

    @OnClick({R.id.btn_send})
    public void onViewClicked() {

        new EpDialogUpdate(this).setContentViewUpdate(R.layout.layout_chose_card)
                .setViewParams(-2,-2)
                .setText(R.id.tv_content,"您已将类型为" + mSelectedTask.getSkill() + "的需求单发送给"+ mUserName +"，如对方同意接单，您可将酬金托管至约洽，并与服务商确定交付的日期。")
                .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                    @Override
                    public void onBtnOk()
                    {
                       // Only the OK button sends the assignment; cancel just closes the dialog.
                       setTaskTo();
                    }
                }).show();

    }

    private void setTaskTo()
    {
        // The loading indicator is dismissed in both callbacks, whether the request fails or
        // succeeds.
        showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", LocalConfigManage.getInstance(this).getUserId());
            jsonObject.put("taskId", mSelectedTask.getTaskId());
            jsonObject.put("assignUid", assignUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.put(Urls.TASK_APPLY_ASSIGN, jsonObject, hashCode(), new JsonCallback<EpResponse<Void>>() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(EpResponse<Void> voidEpResponse, Call call, Response response) {
                dismissLoading();
                // Only status 1 ends the screen with RESULT_OK, and the server message is shown in
                // both cases.
                if (voidEpResponse.status == 1) {
                   setResult(RESULT_OK);
                    finish();
                }
                showToast(voidEpResponse.msg);
            }
        });
    }

    @Override
    protected void onR3BtnClick() {
        // Opens the new-task screen for a result, which onActivityResult handles when it returns.
        Intent intent = new Intent(this, ReleaseTaskCardActivity.class);
        intent.setFlags(3);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any result other than RESULT_CANCELED reloads the list.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }else {
            // Resetting to page 0 makes setDatas replace the rows instead of appending to the old
            // ones.
            page = 0;
            getDatas(page);
        }
    }

    @Override
    public void onSelectedItem(int pos) {
        // Enabling send at the same moment mSelectedTask is set means the dialog has a task to
        // read once the button is used.
        btnSend.setEnabled(true);
        mSelectedTask = mAdapter.getItem(pos);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onError undoes this if the load fails.
        page++;
        getDatas(page);
    }
}
