/*
 * Shows a paged, pull-to-refresh list of need cards for the user given by the uid extra, and lets
 * the viewer act on each card. Row actions include cancelling or ending it, asking to end it,
 * confirming payment, rating it, collecting or uncollecting it, accepting or refusing an
 * application, or paying the escrow fee. Pages come from the presenter's getNeedCardList, and the
 * results return through getNeedCardListSuccess or getNeedCardListFailed into mList and the
 * adapter. Before its asynchronous work starts, each row action stores the row index in
 * checkPosition. That work is a presenter call, a direct OkGoHttpUtil request or another screen
 * started for a result. The callback or onActivityResult then reads checkPosition back to patch or
 * remove that row in place, so an action started before the previous one returns sends the later
 * update to the newer row.
 */
package com.norreza.epweikeim.mine.needcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.mine.model.NeedCardData;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.DialogJsonCallback;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.taskcard.taskcommon.EscrowFeeActivity;
import com.norreza.epweikeim.taskcard.taskcommon.NeedCardAppraiseActivity;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.UCenter;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.EpDialogUpdate;
import com.norreza.epweikeim.widget.OnBtnClickListener;
import com.norreza.epweikeim.widget.PayPasswordUtil;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能：服务需求单
 **/

public class NeedCardActivity extends BaseActivity implements NeedCardContract.View {

    /**
     * Root state layout: loadState comes before each page-0 request, loadSuccess on any list
     * result, loadFail on some failures and loadNoData when the adapter ends up empty.
     */
    @Bind(R.id.layout)
    WkRelativeLayout mLayout;
    /**
     * The refreshing indicator is cleared on both success and failure of every list request.
     */
    @Bind(R.id.refresh_layout)
    WkSwipeRefreshLayout refresh_layout;
    /**
     * Load-more starts disabled and is enabled only while fewer rows are held than the server's
     * total count.
     */
    @Bind(R.id.taskcard_listview)
    WkListView mTaskcardListview;
    /**
     * Holds the rows that checkPosition indexes into; every in-place row update is made on its
     * items and followed by notifyDataSetChanged.
     */
    private NeedCardAdapter adapter;
    /**
     * Set only by swipe refresh and cleared by every list result, so a failed swipe refresh keeps
     * the current rows instead of showing the fail view.
     */
    private boolean isRefresh = false;//上拉加载更多时，false表示不是上拉，true表示是刷新操作
    /**
     * A first-page result replaces it with the very list object the presenter passed, and later
     * load-more pages are appended into that object.
     */
    private List<NeedCardData.TasksBean> mList;
    /**
     * Assigned in onCreate; all list paging and the plain end actions go through it.
     */
    private NeedCardContract.Presenter mPresenter;
    /**
     * Owner of the list, from the uid extra; compared with the logged-in user id to choose the
     * title and, after a login, the list type.
     */
    private String mUid;
    private String mTitleName;
    /**
     * List type from the type extra, default 0; sent with every list request and given to the
     * adapter. A successful login while viewing one's own list switches it to 1.
     */
    private int type;
    /**
     * Index of the last page appended. A refresh asks for page 0 and load-more asks for mPage + 1.
     * It advances only when a load-more result arrives, and goes back to 0 with a first page.
     */
    private int mPage = 0;
    /**
     * checkPosition is the adapter index of the row the last started action targets. The other
     * four are request codes that onActivityResult matches on.
     */
    private int checkPosition, TODETAIL = 1, APPRAISE = 2, LOGIN = 3, ESCROWFEE = 4;
    /**
     * Holds the open reason dialog so its OK handler can dismiss it; the dialog is built with
     * setClickOkDismiss(false), so tapping OK alone leaves it open.
     */
    private EpDialogUpdate unDollarDialog;
    /**
     * EditText of the most recently built reason dialog; reassigned each time one is built and
     * read when that dialog's OK is tapped.
     */
    private EditText editText;

    /**
     * Reads the intent extras, then builds the adapter and its row-action listener. initView
     * depends on adapter, mUid, mTitleName and type being set here first. Each listener method
     * asks for confirmation, checks login or a password, or starts another screen. It stores the
     * row index in checkPosition just before the work whose result patches that row.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        mUid = getIntent().getStringExtra("uid");
        mTitleName = getIntent().getStringExtra("titleName");

        adapter = new NeedCardAdapter(NeedCardActivity.this, type);
        adapter.setOnNeedCardEndListener(new NeedCardAdapter.NeedCardOperatorListener() {
            @Override
            public void endItem(final int position, final int taskId) {
                // Only OK records the row and calls the presenter with an empty reason; the
                // outcome arrives at needCardEndSuccess or needCardEndFail.
                new EpDialogUpdate(NeedCardActivity.this)
                        .setContentViewUpdate(R.layout.layout_common_epdialog)
                        .setViewCancelable(false)
                        .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                        .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                            @Override
                            public void onBtnOk() {
                                checkPosition = position;
                                showLoading();
                                mPresenter.needCardEnd(NeedCardActivity.this, String.valueOf(taskId), "");
                            }
                        })
                        .setText(R.id.tv_message, "确定取消需求单？")
                        .setText(R.id.btn_ok, "确定")
                        .setText(R.id.btn_cancel, "取消")
                        .show();
            }

            @Override
            public void unfavorite(final int position, final String colId) {
                // Unlike unfavoriteOtherTask, this path has no login check and removes the row on
                // success (see unFavorite).
                new EpDialogUpdate(NeedCardActivity.this)
                        .setContentViewUpdate(R.layout.layout_common_epdialog)
                        .setViewCancelable(false)
                        .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                        .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                            @Override
                            public void onBtnOk() {
                                checkPosition = position;
                                unFavorite(colId);
                            }
                        })
                        .setText(R.id.tv_message, "确定取消收藏当前需求单？")
                        .setText(R.id.btn_ok, "确定")
                        .setText(R.id.btn_cancel, "取消")
                        .show();
            }

            // Opens the rating screen; a result code 1 sets the row's status to 5 in
            // onActivityResult.
            @Override
            public void appraise(int position, int taskId, String puid, String uid) {
                checkPosition = position;
                Intent intent = new Intent(NeedCardActivity.this, NeedCardAppraiseActivity.class);
                intent.putExtra("taskId", taskId + "");
                intent.putExtra("puid", puid);
                intent.putExtra("uid", uid);
                UIHelperUtil.startActivityForResult(NeedCardActivity.this, intent, APPRAISE);
            }

            @Override
            public void comfirmItem(final int position, final int uid, final int toUid, final int taskId,
                                    final String cash) {
                PayPasswordUtil.showDialog(NeedCardActivity.this, "请输入六位支付密码", "确认交付后约洽会将" + cash + "元酬金支付到服务商账户", new PayPasswordUtil.OnPasswordSubmitListener() {
                    @Override
                    public void onSubmit(String password) {
                        // A null, empty or non-six-character entry only shows a toast: "12345" is
                        // rejected, while "123456" goes on to confirmPay. checkPosition is set
                        // only after this check passes.
                        if (TextUtils.isEmpty(password) || password.length() != 6) {
                            showToast("请输入六位支付密码");
                        } else {
                            checkPosition = position;
                            confirmPay(uid, toUid, taskId + "", password);
                        }
                    }
                });
            }

            @Override
            public void unfavoriteOtherTask(int position, String colId) {
                // With no saved token the user is sent to the login screen under LOGIN and nothing
                // is uncollected. A successful login reloads page 0, and the user must tap again.
                if (LocalConfigManage.getInstance(NeedCardActivity.this).getToken().isEmpty()) {
                    Intent intent = new Intent(NeedCardActivity.this, LoginForPassWordActivity.class);
                    intent.putExtra("flag", 1);
                    UIHelperUtil.startActivityForResult(NeedCardActivity.this, intent, LOGIN);
                } else {
                    checkPosition = position;
                    unFavoriteOtherTask(colId);
                }
            }

            @Override
            public void favoriteOtherTask(int position, int taskId) {
                // Same login gate as unfavoriteOtherTask, then a collect request for the task.
                if (LocalConfigManage.getInstance(NeedCardActivity.this).getToken().isEmpty()) {
                    Intent intent = new Intent(NeedCardActivity.this, LoginForPassWordActivity.class);
                    intent.putExtra("flag", 1);
                    UIHelperUtil.startActivityForResult(NeedCardActivity.this, intent, LOGIN);
                } else {
                    checkPosition = position;
                    doFavoriteOtherTask(taskId);
                }
            }

            // Opens the escrow-fee screen with id and amount as strings; a result code 2 from it
            // reloads page 0.
            @Override
            public void unDollar(int position, int taskId, String taskCash) {
                checkPosition = position;
                Intent intent = new Intent();
                intent.setClass(NeedCardActivity.this, EscrowFeeActivity.class);
                intent.putExtra("taskId", "" + taskId);
                intent.putExtra("taskCash", taskCash);
                startActivityForResult(intent, ESCROWFEE);
            }

            @Override
            public void unDollarEndItem(final int position, final int taskId) {
                // Reason dialog: an empty reason shows a toast and keeps the dialog open. A
                // non-empty reason ends the task through the presenter with that text and then
                // dismisses the dialog. tip_tv is hidden here but left visible in applyEndItem.
                unDollarDialog = new EpDialogUpdate(NeedCardActivity.this)
                        .setContentViewUpdate(R.layout.layout_common_edittext_epdialog)
                        .setViewCancelable(false)
                        .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                        .setClickOkDismiss(false)
                        .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                            @Override
                            public void onBtnOk() {
                                if (!TextUtils.isEmpty(editText.getText().toString())) {
                                    checkPosition = position;
                                    showLoading();
                                    mPresenter.needCardEnd(NeedCardActivity.this, String.valueOf(taskId), editText.getText().toString());
                                    unDollarDialog.dismiss();
                                } else {
                                    WKToast.show("请说明结束任务的原因");
                                }
                            }
                        })
                        .setText(R.id.btn_ok, "确定")
                        .setText(R.id.btn_cancel, "取消")
                        .hideView(R.id.tip_tv);
                // Runs after the builder chain; the OK handler reads the field only when tapped,
                // so by then it refers to this dialog's EditText.
                editText = (EditText) unDollarDialog.getItem(R.id.content_et);
                unDollarDialog.show();
            }

            @Override
            public void applyEndItem(final int position, final int taskId) {
                // Same reason dialog as unDollarEndItem, but the reason goes to applyEndTask,
                // which keeps the row and only updates its audit status.
                unDollarDialog = new EpDialogUpdate(NeedCardActivity.this)
                        .setContentViewUpdate(R.layout.layout_common_edittext_epdialog)
                        .setViewCancelable(false)
                        .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                        .setClickOkDismiss(false)
                        .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                            @Override
                            public void onBtnOk() {
                                if (!TextUtils.isEmpty(editText.getText().toString())) {
                                    checkPosition = position;
                                    applyEndTask(taskId + "", editText.getText().toString());
                                    unDollarDialog.dismiss();
                                } else {
                                    WKToast.show("请说明结束任务的原因");
                                }
                            }
                        })
                        .setText(R.id.btn_ok, "确定")
                        .setText(R.id.btn_cancel, "取消");
                editText = (EditText) unDollarDialog.getItem(R.id.content_et);
                unDollarDialog.show();
            }

            // Accept and refuse use the same endpoint and differ only in the status sent: 4 to
            // accept, 2 to refuse.
            @Override
            public void agreeOrder(int position, int taskId, int uid, int applyUid, String applyId) {
                checkPosition = position;
                agreeTask(taskId + "", uid, applyUid, applyId);
            }

            @Override
            public void refuseOrder(int position, int taskId, int uid, int applyUid, String applyId) {
                checkPosition = position;
                refuseTask(taskId + "", uid, applyUid, applyId);
            }
        });
        mList = new ArrayList<>();
    }

    /**
     * Sends the end request as a PUT to TASKS/{taskId}/applyEnd with the access token and reason.
     * On status 1 the row's audit status is reset to 0 instead of reloading the list; any other
     * status only shows the server message.
     */
    private void applyEndTask(String taskId, String reason) {
        showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("accessToken", LocalConfigManage.getInstance(MyApplication.getContext()).getAccessToken());//登录accessToken
            params.put("reason", reason);//结束申请原因
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //请求结束任务申请网络
        OkGoHttpUtil.put(Urls.TASKS + "/" + taskId + "/applyEnd", params, hashCode(), new DialogJsonCallback<EpResponse<Void>>(NeedCardActivity.this) {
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
            public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                // Any exception in this callback, including one from the row lookup, is printed
                // rather than propagated; the other request callbacks follow the same pattern.
                try {
                    dismissLoading();
                    showToast(response.msg);
                    if (response.status == 1) {
                        adapter.getItem(checkPosition).setAuditStatus(0);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts status 2 for the application to TASKS/apply/status with the apply id, applicant, task
     * and owner ids. On status 1 only the row's apply status becomes 2, and the row stays in the
     * list.
     */
    private void refuseTask(String taskId, int uid, int applyUid, String applyId) {
        showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("applyId", applyId);
            params.put("status", 2);
            params.put("applyUid", applyUid);
            params.put("taskId", taskId);
            params.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.put(Urls.TASKS + "/apply/status", params, hashCode(), new DialogJsonCallback<EpResponse<Void>>(NeedCardActivity.this) {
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
            public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    showToast(response.msg);
                    if (response.status == 1) {
                        adapter.getItem(checkPosition).setApplyStatus(2);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request as refuseTask but with status 4. On success the row is marked as taken: status
     * 1, the taken label as its status text, and apply status 4, all without a reload.
     */
    private void agreeTask(String taskId, int uid, final int applyUid, String applyId) {
        showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("applyId", applyId);
            params.put("status", 4);
            params.put("applyUid", applyUid);
            params.put("taskId", taskId);
            params.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkGoHttpUtil.put(Urls.TASKS + "/apply/status", params, hashCode(), new DialogJsonCallback<EpResponse<Void>>(NeedCardActivity.this) {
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
            public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    showToast(response.msg);
                    if (response.status == 1) {
                        adapter.getItem(checkPosition).setStatus(1);
                        adapter.getItem(checkPosition).setTaskStatus("已接单");
                        adapter.getItem(checkPosition).setApplyStatus(4);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the task payment to SERVER + uid + /wallet/task/{taskId}/taskPay with the receiver's
     * id. The password is hashed with WKStringUtil.MD5 and then passed through UCenter's encode
     * before it goes in the body. On status 1 the row gets status 4 and the ended label.
     */
    private void confirmPay(int uid, int toUid, String taskId, String passwd) {
        showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("toUid", toUid);
            String password = WKStringUtil.MD5(passwd);
            params.put("passwd", UCenter.getInstance(this).encode(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.SERVER + uid + "/wallet/task/" + taskId + "/taskPay", params, hashCode(), new DialogJsonCallback<EpResponse<Void>>(NeedCardActivity.this) {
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
            public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    showToast(response.msg);
                    if (response.status == 1) {
                        adapter.getItem(checkPosition).setStatus(4);
                        adapter.getItem(checkPosition).setTaskStatus("已结束");
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Collects the task for the logged-in user with a POST to SERVER + userId + /collect. The
     * returned data is stored on the row as its colId, which a later unfavoriteOtherTask deletes
     * by.
     */
    private void doFavoriteOtherTask(int taskId) {
        showLoading();
        JSONObject params = new JSONObject();
        try {
            params.put("objId", taskId);
            params.put("objType", "task");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.SERVER + LocalConfigManage.getInstance(this).getUserId() + "/collect", params, hashCode(), new DialogJsonCallback<EpResponse<String>>(NeedCardActivity.this) {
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
            public void onSuccess(EpResponse<String> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    showToast(response.msg);
                    if (response.status == 1) {
                        adapter.getItem(checkPosition).setColId(response.data);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes the collection by colId with an empty body. On success the row stays, and its colId
     * is reset to "0".
     */
    private void unFavoriteOtherTask(String colId) {
        showLoading();
        JSONObject params = new JSONObject();
        OkGoHttpUtil.delete(Urls.SERVER + LocalConfigManage.getInstance(this).getUserId() + "/collect/" + colId, params, hashCode(), new DialogJsonCallback<EpResponse<Void>>(NeedCardActivity.this) {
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
            public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    showToast(response.msg);
                    if (response.status == 1) {
                        adapter.getItem(checkPosition).setColId("0");
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same DELETE as unFavoriteOtherTask, but on success the row is removed from the adapter, and
     * the no-data view is shown once none remain.
     */
    private void unFavorite(String colId) {
        showLoading();
        JSONObject params = new JSONObject();
        OkGoHttpUtil.delete(Urls.SERVER + LocalConfigManage.getInstance(this).getUserId() + "/collect/" + colId, params, hashCode(), new DialogJsonCallback<EpResponse<Void>>(NeedCardActivity.this) {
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
            public void onSuccess(EpResponse<Void> response, Call call, Response response1) {
                try {
                    dismissLoading();
                    showToast(response.msg);
                    if (response.status == 1) {
                        adapter.removeItem(checkPosition);
                        if (adapter.getCount() <= 0) {
                            mLayout.loadNoData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires up paging, item taps, swipe refresh and retry, sets the title, and then starts the
     * first page-0 load.
     */
    private void initView() {
        mTaskcardListview.setAdapter(adapter);
        mTaskcardListview.setLoadEnable(false);
        //加载更多
        mTaskcardListview.setOnWkListViewListener(new WkListView.OnWkListViewListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last appended one. After the first page mPage is 0,
                // so this requests 1, and mPage becomes 1 when that result arrives.
                mPresenter.getNeedCardList(type, mUid, mPage + 1);
            }
        });
        //item点击监听
        mTaskcardListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is one ahead of the adapter index, so list position 1 opens
                // adapter item 0. The index is kept so a result code 3 from the detail screen can
                // remove that row.
                checkPosition = position - 1;
                Intent intent = new Intent(NeedCardActivity.this, TaskCardDetailActivity.class);
                intent.putExtra("taskId", String.valueOf(adapter.getItem(checkPosition).getTaskId()));//任务ID
                intent.putExtra("taskStype", String.valueOf(adapter.getItem(checkPosition).getClassify()));//任务模型
                // True when the row's uid equals the logged-in user id parsed as an Integer.
                intent.putExtra("isSelf",
                        adapter.getItem(checkPosition).getUid() == Integer.valueOf(LocalConfigManage.getInstance(MyApplication.getContext())
                                .getUserId()));//是否是自己任务卡
                startActivityForResult(intent, TODETAIL);
            }
        });
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks a swipe refresh so that a failure keeps the current rows instead of
                // showing the fail view.
                isRefresh = true;
                mLayout.loadState();
                mPresenter.getNeedCardList(type, mUid, 0);
            }
        });
        mLayout.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
            @Override
            public void onReTryClick() {
                // Retry reloads page 0 without setting isRefresh, so another failure can show the
                // fail view again.
                mPresenter.getNeedCardList(type, mUid, 0);
            }
        });
        // The passed title is used only for the viewer's own list; other users' lists are titled
        // with the name extra plus a suffix.
        if (mUid.equals(LocalConfigManage.getInstance(this).getUserId())) {
            setTitleText(mTitleName);
        } else {
            String mName = getIntent().getStringExtra("name");
            // Names over 14 characters keep only their first and last 6. A 20-character name
            // becomes characters 0-5, three dots, then characters 14-19, 15 characters in all.
            if (mName != null && mName.length() > 14) {
                String name = mName.substring(0, 6) + "..." + mName.substring(mName.length() - 6, mName.length());
                setTitleText(name + "的需求单");
            } else {
                setTitleText(mName + "的需求单");
            }
        }
        mLayout.loadState();
        // The result arrives in getNeedCardListSuccess or getNeedCardListFailed.
        mPresenter.getNeedCardList(type, mUid, 0);
    }

    @Override
    public void setPresenter(NeedCardContract.Presenter presenter) {
        // onCreate also assigns mPresenter directly, so this only replaces it when the contract
        // calls it.
        this.mPresenter = presenter;
    }

    @Override
    public void getNeedCardListSuccess(List<NeedCardData.TasksBean> list, int tatolCount, int isLoadMore) {
        mLayout.loadSuccess();
        mTaskcardListview.stopLoadMore();
        isRefresh = false;
        refresh_layout.setRefreshing(false);

        if (isLoadMore == 0) {
            // 第一页重新加载后，加载更多从第二页接着取
            mPage = 0;
            if (list != null && list.size() > 0) {
                // The presenter's list object becomes mList itself, not a copy.
                mList = list;
            } else {
                mList = new ArrayList<>();
            }
        } else {
            if (list != null) {
                mList.addAll(list);
                mPage++;
            }
        }
        if (mList.size() < tatolCount) {
            mTaskcardListview.setLoadEnable(true);
        } else {
            mTaskcardListview.setLoadEnable(false,1);
        }
        adapter.setData(mList);
        if (adapter.getCount() == 0) {
            mLayout.loadNoData();
        }

    }

    @Override
    public void getNeedCardListFailed(String message, int isRefresh) {
        if (!this.isRefresh && isRefresh == 0) {
            mLayout.loadFail();
        }
        mTaskcardListview.stopLoadMore();
        this.isRefresh = false;
        refresh_layout.setRefreshing(false);
    }

    @Override
    public void needCardEndSuccess(int status, String msg) {
        try {
            dismissLoading();
            showToast(msg);
            if (status == 1) {
                adapter.removeItem(checkPosition);
                if (adapter.getCount() <= 0) {
                    mLayout.loadNoData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void needCardEndFail(String msg) {
        try {
            dismissLoading();
            showToast(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == TODETAIL) {
                if (resultCode == 3) {
                    adapter.removeItem(checkPosition);
                } else if (resultCode == 5) {
                    mLayout.loadState();
                    mPresenter.getNeedCardList(type, mUid, 0);
                }
            } else if (requestCode == APPRAISE) {
                if (resultCode == 1) {
                    adapter.getItem(checkPosition).setStatus(5);
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == LOGIN) {
                if (resultCode == 1) {
                    // After a login, if the list belongs to the now logged-in user, type switches
                    // to 1 and the passed title is restored before page 0 reloads; otherwise page
                    // 0 just reloads.
                    if (mUid.equals(LocalConfigManage.getInstance(this).getUserId())) {
                        type = 1;
                        adapter.setType(type);
                        setTitleText(mTitleName);
                        mLayout.loadState();
                        mPresenter.getNeedCardList(type, mUid, 0);
                    } else {
                        mLayout.loadState();
                        mPresenter.getNeedCardList(type, mUid, 0);
                    }
                }
            } else if (requestCode == ESCROWFEE) {
                if (resultCode == 2) {
                    mLayout.loadState();
                    mPresenter.getNeedCardList(type, mUid, 0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_card);
        ButterKnife.bind(this);
        mPresenter = new NeedCardPresenter(this);
        initView();
    }
}
