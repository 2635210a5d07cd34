/*
 * Shows one task card: a header with the card's details, applicants and thumbs-up count, above a
 * paged list of leave messages, with a bottom bar for chatting with the publisher or applying.
 * initView needs the taskId and localConfigManage that initData sets, and it starts the header
 * fetch. Only a header reply with a skill requests the first page of messages, and each page reply
 * sets the next page number and whether more can load. Fields such as isSelf, status, isApplyed,
 * upNum, count and bStatusChange decide what the buttons do and what goes back to the caller on
 * back. Applying first reloads the user's profile and posts only when the profile is marked
 * complete.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.contacts.model.AttentionEntitiesBean;
import com.norreza.epweikeim.datasource.TaskCardLeaveDataSourceImpl;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.listener.ShareResultListener;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.message.TaskListPlugin;
import com.norreza.epweikeim.mine.personaldata.PersonalDataActivity;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.taskcard.model.TaskCardDetailData;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.taskcard.taskcarddetail.leavemsg.LeaveMsgActivity;
import com.norreza.epweikeim.taskcard.taskcommon.NeedCardApplicantActivity;
import com.norreza.epweikeim.utils.ClipBoardUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.SPUtil;
import com.norreza.epweikeim.utils.ShareHelper;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.Custom1Dialog;
import com.norreza.epweikeim.widget.WKThumbsUpView;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkListViewFooter;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCardDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, TaskCardDetailAdapter.OnReplyClickListener, TaskCardDetailContact.View,
        TaskCardDetailHeadView.OnHeadCallHeListener, WkListView.OnWkListViewListener, WkRelativeLayout.OnReTryListener {

    @Bind(R.id.taskcard_listview)
    WkListView taskcardListview;
    @Bind(R.id.layout)
    WkRelativeLayout layout;
    @Bind(R.id.refresh_layout)
    WkSwipeRefreshLayout refreshLayout;
    @Bind(R.id.btn_bottom_lin)
    RelativeLayout btnBottomLin;
    @Bind(R.id.btn_call_he)
    TextView mTvCallHe;
    @Bind(R.id.layout_buttons)
    LinearLayout layButtons;
    @Bind(R.id.btn_apply)
    TextView btnApply;
    private TaskCardDetailAdapter taskCardDetailAdapter;
    /**
     * Next page to request on load-more. After each successful message reply it becomes the
     * answered page plus one, so a reply for page 2 makes the next request page 3.
     */
    private int PAGE = 0;
    private String taskId;
    /**
     * True only while a pull-to-refresh is in flight, so a failed refresh of page 0 keeps the list
     * instead of showing the failure view.
     */
    private boolean isRrefesh = false;
    /**
     * Null until a header reply with a skill arrives. The chat, comment and homepage handlers read
     * it without a null check.
     */
    private TaskCardListData.TasksBean tasksHeadData;
    private boolean isSelf;
    /**
     * Card status from the header. 0 leaves the apply button usable unless the user already
     * applied, and 1 and every other value disable it with different labels.
     */
    private int status;
    /**
     * True when the current user is among the header's applicants or a post in apply has
     * succeeded.
     */
    private boolean isApplyed;
    private LocalConfigManage localConfigManage;
    private WKThumbsUpView mThumbsAnim;
    private int seeNum;
    /**
     * Local thumbs-up count, taken from the header and moved by one on each thumbs-up reply.
     */
    private int upNum;
    /**
     * Result codes for the launching screen: 5 after the applicant screen reported a change, 3
     * after the card was deleted.
     */
    public static final int DETAIL_STATUS_CHANGE = 5;
    public static final int DELETETASK = 3;
    /**
     * Request codes 1, 2 and 4 tell login, leave-message and applicant results apart in
     * onActivityResult.
     */
    private final static int TOLOGIN = 1;
    private static final int TOLIUYAN = 2;
    /**
     * Leave-message total, first from the header and then from each page reply. It is returned to
     * the caller on back.
     */
    private int count;
    private static final int APPLICANT = 4;
    private TaskCardDetailHeadView headView;
    private TaskCardDetailContact.Presenter mPresenter;
    /**
     * Set when the applicant screen answers with result 2. Back then returns DETAIL_STATUS_CHANGE
     * without any extras.
     */
    private boolean bStatusChange;
    private PersonalData personalData;
    /**
     * Launch source from the intent. 1 makes back open MainActivity instead of returning a result.
     */
    private int from;
    private View mFootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_taskcard_detail);
        ButterKnife.bind(this);
        // The presenter is built with the leave-message data source singleton. setPresenter can
        // replace it later.
        mPresenter = new TaskCardDetailPresenter(this, TaskCardLeaveDataSourceImpl.getInstance());
        initView();
    }

    /**
     * Posts an application with the card id, the publisher's uid and the current user's id. The
     * loading indicator it dismisses is the one shown by the apply branch of onClick.
     */
    private void apply() {
        JSONObject object = new JSONObject();
        try {
            object.put("taskId", tasksHeadData.getTaskId());
            object.put("uid", tasksHeadData.getUid());
            object.put("applyUid", localConfigManage.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.post(Urls.TASK_APPLY, object, this.hashCode(), new JsonCallback<EpResponse<AttentionEntitiesBean>>() {
            @Override
            public void onSuccess(EpResponse<AttentionEntitiesBean> responseData, Call call, Response response) {
                // Only status 1 marks the card applied and adds the returned applicant to the
                // header. The server's message is shown either way.
                if (responseData.status == 1) {
                    isApplyed = true;
                    btnApply.setEnabled(false);
                    btnApply.setText("已申请");
                    if (responseData.data != null) {
                        headView.addApplyItem(responseData.data, isSelf);
                    }
                }
                showToast(responseData.msg);
                dismissLoading();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showToast(e.getMessage());
                dismissLoading();
            }
        });
    }

    @Override
    public void setPresenter(TaskCardDetailContact.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void initView() {
        setR2BtnImage(R.mipmap.icon_share_blue);
        // This empty view is what loadNoData shows when the header comes back without a skill.
        layout.resetEmptyDataView(0, "该任务卡已删除", false, null);
        mThumbsAnim = new WKThumbsUpView(this);
        taskCardDetailAdapter = new TaskCardDetailAdapter(this);
        headView = new TaskCardDetailHeadView(this);
        headView.setOnHeadCallHeListener(this);
        // Inflated without a parent and kept, so the same view can be added as a footer and
        // removed again.
        mFootView = LayoutInflater.from(this).inflate(R.layout.layout_taskcard_detail_nodata, null);

        // On older Android versions a header view has to be added before setAdapter, so this order
        // matters there.
        taskcardListview.addHeaderView(headView.getView());
        taskcardListview.setAdapter(taskCardDetailAdapter);
        taskCardDetailAdapter.setOnReplyClickListener(this);
        taskcardListview.setOnWkListViewListener(this);
        // No load-more until the header's first page of messages answers: the list's first layout
        // would otherwise load messages before the header (and for a deleted card, whose failure
        // would replace the deleted view).
        taskcardListview.setLoadEnable(false);
        layout.setOnReTryListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Hidden until the header shows the card belongs to someone else.
        btnBottomLin.setVisibility(View.GONE);

        // Shows the loading state and starts the chain: header first, then the first page of
        // messages.
        layout.loadState();
        mPresenter.getTaskDetailHead(taskId);
    }

    /**
     * Builds the share sheet. The text gets the "关于…的" phrase around the skill only when the
     * header has a skill, otherwise an empty string. The copy-logo action copies the same site URL
     * that siteUrl uses.
     */
    private void showShareSdk() {
        ShareHelper.getInstance(MyApplication.getContext())
                .shareType(1)
                .title(getString(R.string.share_task_title))
                .titleUrl(Urls.SHARE_SERVER + getString(R.string.share_task_title_url, taskId))
                .text(getString(R.string.share_task_text, tasksHeadData == null || TextUtils.isEmpty(tasksHeadData.getSkill()) ? "" : "关于" + tasksHeadData.getSkill() + "的"))
                .url(Urls.SHARE_SERVER + getString(R.string.share_task_url, taskId))
                .imagePath()
                .site(getString(R.string.app_name)).shareTaskId(taskId)
                .siteUrl(Urls.SHARE_SERVER + getString(R.string.share_task_site_url, taskId))
                .customerCopyLogo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipBoardUtil.getmInstance(TaskCardDetailActivity.this).copyText2Clipboard(Urls.SHARE_SERVER + getString(R.string.share_task_site_url, taskId));
                        showToast(getString(R.string.copy_url_success));
                    }
                })
                .setShareCallback(new ShareResultListener(taskId, "shareTask"))
                .show();
    }

    @Override
    public void getTaskCardLeaveMsgFail(String msg, int pager) {
        // The full failure view appears only when page 0 fails outside a pull-to-refresh. Refresh
        // and later-page failures keep the list and just stop the spinners.
        if (!isRrefesh && pager == 0) {
            layout.loadFail();
        }
        isRrefesh = false;
        taskcardListview.stopLoadMore();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void getTaskCardLeaveMsgSuccess(List<TaskCardDetailData.LeaveMsgsBean> leaveMsg, int page, int
            pager) {
        isRrefesh = false;
        layout.loadSuccess();
        taskcardListview.stopLoadMore();
        refreshLayout.setRefreshing(false);
        // Page 0 replaces the list and later pages append to it.
        if (pager == 0) {
            if (leaveMsg.size() == 0) {
                // A footer count under 2 is taken to mean mFootView is not attached yet. When it
                // already is, a repeated empty first page changes nothing.
                if (taskcardListview.getFooterViewsCount() < 2) {
                    taskcardListview.addFooterView(mFootView);
                    taskcardListview.setLoadEnable(false, 1);
                    taskCardDetailAdapter.setData(leaveMsg);
                }
            } else {
                // A non-empty first page drops the no-data footer, and whether more can load comes
                // from the items held compared with page.
                taskcardListview.removeFooterView(mFootView);
                taskCardDetailAdapter.setData(leaveMsg);
                taskcardListview.setLoadEnable(WKStringUtil.canLoadMore(taskCardDetailAdapter.getCount(), page));
            }
        } else {
            taskCardDetailAdapter.addData(leaveMsg);
            taskcardListview.setLoadEnable(WKStringUtil.canLoadMore(taskCardDetailAdapter.getCount(), page));
        }
        // A first-page reply sets PAGE to 1, so the next load-more asks for page 1.
        PAGE = pager + 1;

        // page is used here as the total leave count. It feeds the header's leave number and
        // count, and canLoadMore compares it with the adapter's item count.
        headView.setLeavaMsgNum(page);
        count = page;
    }

    @Override
    public void getTaskDetailHeadFail() {
        layout.loadFail();
    }

    @Override
    public void getTaskDetailHeadSuccess(TaskCardListData.TasksBean tasksHeadData) {
        // A missing header, or one without a skill, is shown as a deleted card, and no messages
        // are fetched.
        if (tasksHeadData == null || TextUtils.isEmpty(tasksHeadData.getSkill())) {
            layout.loadNoData();
            return;
        }
        this.tasksHeadData = tasksHeadData;
        String userId = localConfigManage.getUserId();
        // Compares the stored user id with the publisher's uid as strings.
        isSelf = userId.equals(String.valueOf(this.tasksHeadData.getUid()));
        taskCardDetailAdapter.setSelf(isSelf);
        setTitleText(tasksHeadData.getSkill());
        ArrayList<AttentionEntitiesBean> applyEntities = this.tasksHeadData.getApplyEntities();
        status = tasksHeadData.getStatus();
        if (status == 0) {
            isApplyed = false;
            // Marks the card applied when any applicant's uid matches the current user.
            for (AttentionEntitiesBean bean : applyEntities) {
                if (userId.equals(String.valueOf(bean.getUid()))) {
                    isApplyed = true;
                    break;
                }
            }
            if (isApplyed) {
                btnApply.setEnabled(false);
                btnApply.setText("已申请");
            }
        } else if (status == 1) {
            btnApply.setEnabled(false);
            btnApply.setText("已接单");
        } else {
            btnApply.setEnabled(false);
            btnApply.setText("已结束");
        }
        // For the user's own card the bottom bar is hidden and the title bar shows delete instead.
        if (isSelf) {   //自己发的任务
            btnBottomLin.setVisibility(View.GONE);
            setR3BtnText(getString(R.string.lib_del));
        } else {
            btnBottomLin.setVisibility(View.VISIBLE);
        }
        seeNum = tasksHeadData.getViewNum();
        upNum = tasksHeadData.getUpNum();
        count = tasksHeadData.getLeaveNum();
        headView.setData(tasksHeadData, isSelf);
        // The first page of messages is requested only after the header has been accepted.
        mPresenter.getTaskCardLeaveMsg(taskId, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets a static field, so the empty no-more text applies to every list footer in the app,
        // not just this screen.
        WkListViewFooter.TEXT_NOMORE = "";
        // Resets the value stored under LeaveMsgActivity's preference key.
        SPUtil.saveString(LeaveMsgActivity.sp_leave_msg, "");
        this.taskId = getIntent().getStringExtra("taskId");
        this.from = getIntent().getIntExtra("from", 0);
        localConfigManage = LocalConfigManage.getInstance(this);
        // Set to 1 here. The profile fetch in the apply branch of onClick sets it back to 0.
        localConfigManage.setDataUpdate(1);
        if (from == 1) {
            localConfigManage.setRefresh(from);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case TOLOGIN:
                // Result 22 from the login screen closes this detail screen.
                if (resultCode == 22) {
                    finish();
                }
                break;

            case TOLIUYAN:
                // A result of 1 from the leave-message screen reloads page 0 of messages behind
                // the loading state.
                if (resultCode == 1) {
                    layout.loadState();
                    mPresenter.getTaskCardLeaveMsg(taskId, 0);
                }
                break;
            case APPLICANT:
                // Result 2 from the applicant screen reloads the header, and with it the messages,
                // and records the change for back.
                if (resultCode == 2) {
                    bStatusChange = true;
                    layout.loadState();
                    mPresenter.getTaskDetailHead(taskId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (tasksHeadData != null) {
            // see_num is one more than the header's view count, so 40 is returned as 41. count is
            // the latest known leave count.
            intent.putExtra("see_num", tasksHeadData.getViewNum() + 1);
            intent.putExtra("count", count);
            intent.putExtra("up_num", upNum);
        }
        // After an applicant change only the result code goes back, and the intent with the counts
        // is dropped.
        if (bStatusChange) {
            setResult(DETAIL_STATUS_CHANGE);
            finish();
        } else {
            // When opened with from 1, back opens MainActivity with the counts instead of
            // returning a result.
            if (from == 1) {
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
            } else {
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    @OnClick({R.id.btn_call_he, R.id.btn_apply})
    public void onClick(View v) {
        if (!isLogin()) {
            toLoginAc();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_call_he: //和他聊聊
                // The automatic task message goes out at most once per card id. It is sent only
                // when the card is open, the user hasn't applied, this id isn't recorded yet and
                // the role is 2. The id is recorded right after, so later taps skip it.
                if (status == 0 && !isApplyed && !localConfigManage.getSendTaskIds()
                        .contains(taskId) && localConfigManage.getRole() == 2) {
                    TaskListPlugin instance = TaskListPlugin.getInstance();
                    instance.mTargetId = String.valueOf(tasksHeadData.getUid());
                    instance.sendMsg(tasksHeadData);
                    localConfigManage.addSendTaskids(taskId);
                }
                // The chat opens whether or not the task message was sent.
                IMListener.getInstance().setSource(getString(R.string.message_extra_task));
                IMListener.getInstance().startChat(this, String.valueOf(tasksHeadData.getUid()), tasksHeadData.getName());
                break;
            case R.id.btn_apply: //立即申请
                // Loading stays visible until apply finishes, the incomplete-profile dialog opens
                // or the request fails.
                showLoading();
                OkGoHttpUtil.get(Urls.USEINFO + localConfigManage.getLoginId(), this.hashCode(),
                        new JsonCallback<EpResponse<PersonalData>>() {
                            @Override
                            public void onSuccess(EpResponse<PersonalData> responseData, Call call, Response
                                    response) {
                                try {
                                    // If the response has no data this throws, and the catch hides
                                    // loading and shows the server's message.
                                    responseData.data.save(TaskCardDetailActivity.this);
                                    personalData = responseData.data;
                                    localConfigManage.setDataUpdate(0);
                                    // Only a complete profile (value 1) posts the application.
                                    // Otherwise a dialog offers the profile editor, opened with
                                    // the data just fetched.
                                    if (localConfigManage.getComplete() == 1) {
                                        apply();
                                    } else {
                                        dismissLoading();
                                        Custom1Dialog.Builder builder = new Custom1Dialog.Builder(
                                                TaskCardDetailActivity.this);
                                        builder.setCancelable(true)
                                                .setMessage("您的个人资料未填写完整，请先完善")
                                                .setPositiveButton("去完善",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Intent intent = new Intent(
                                                                        TaskCardDetailActivity.this,
                                                                        PersonalDataActivity.class);
                                                                intent.putExtra("personal_data", personalData);
                                                                startActivity(intent);
                                                            }
                                                        })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                });
                                        builder.create().show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dismissLoading();
                                    showToast(responseData.msg);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissLoading();
                                showToast(e.getMessage());
                            }
                        });
                break;
        }
    }

    @Override
    public void thumbsUpSuccess(int upNum) {
        // 服务器回 0 是取消了点赞，其他是点赞了：数字和 +1/-1 跟着它走
        boolean up = upNum != 0;
        // For example, with upNum at 7 a nonzero reply shows 8 and a red "+1", and a zero reply
        // shows 6 and a green "-1".
        this.upNum += up ? 1 : -1;
        tasksHeadData.setIsUp(up ? 1 : 0);
        headView.refreshUpNum(String.valueOf(this.upNum));
        mThumbsAnim.setText(up ? "+1" : "-1");
        mThumbsAnim.setTextColor(up ? Color.RED : Color.GREEN);
        // The animation is anchored on the header's thumbs-up view, found by id in this activity's
        // layout.
        mThumbsAnim.show(findViewById(R.id.cb_thumbs_up));
    }

    @Override
    public void onThumbsUp() {
        if (!isLogin()) {
            toLoginAc();
        } else {
            mPresenter.thumbsUp(taskId);
        }
    }

    @Override
    public void thumbsUpFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onHeadCallHe() {
        if (!isLogin()) {
            toLoginAc();
        } else {
            IMListener.getInstance().setSource(getString(R.string.message_extra_task));
            IMListener.getInstance().startChat(this, String.valueOf(tasksHeadData.getUid()), tasksHeadData.getName());
        }
    }

    @Override
    public void onComment() {

        if (isLogin()) {
            // A user can comment only while they have fewer than 3 leaves on this card. The leave
            // screen gets flag 0, the card id and the card's description.
            if (tasksHeadData.getUserLeaveNum() < 3) {
                Intent intent = new Intent();
                intent.setClass(this, LeaveMsgActivity.class);
                intent.putExtra("flag", 0);
                intent.putExtra("taskId", taskId);
                intent.putExtra("content", tasksHeadData.getTaskDesc());
                startActivityForResult(intent, TOLIUYAN);
            } else {
                showToast("一条任务卡仅可评论三次,你已超限");
            }
        } else {

            toLoginAc();
        }

    }

    /**
     * The login screen is opened for a result, and if it answers 22 this screen closes.
     */
    public void toLoginAc() {

        Intent intent = new Intent();
        intent.setClass(this, LoginForPassWordActivity.class);
        intent.putExtra("flag", 1);
        startActivityForResult(intent, TOLOGIN);
    }


    @Override
    public void onDeleteTaskFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onDeleteTaskSuccess() {
        // Returns DELETETASK so the caller can drop the card from its list.
        showToast("任务卡已删除");
        setResult(DELETETASK);
        finish();
    }

    @Override
    public void onToHomePage() {
        Intent intent = new Intent();
        intent.putExtra("uid", String.valueOf(tasksHeadData.getUid()));
        intent.putExtra("source_text", getString(R.string.message_extra_expert));
        intent.putExtra("user_name", tasksHeadData.getName());
        intent.setClass(this, PersonalHomepageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onToHomepageForServicer(String uid) {
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        intent.putExtra("source_text", getString(R.string.message_extra_expert));
        intent.setClass(this, PersonalHomepageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onToApplicant() {
        Intent intent = new Intent(this, NeedCardApplicantActivity.class);
        intent.putExtra("taskId", taskId);
        // Passes an empty cash value when the header hasn't loaded.
        intent.putExtra("taskCash", tasksHeadData != null ? tasksHeadData.getTaskCash() : "");
        startActivityForResult(intent, APPLICANT);
    }


    @Override
    public void onReplyClick(int position) {

        if (isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LeaveMsgActivity.class);
            intent.putExtra("flag", 1);
            intent.putExtra("data", taskCardDetailAdapter.getItem(position));
            startActivityForResult(intent, TOLIUYAN);
        } else {
            toLoginAc();
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for PAGE, which the last successful message reply set.
        mPresenter.getTaskCardLeaveMsg(taskId, PAGE);
    }

    @Override
    public void onRefresh() {
        // Reloads page 0 of messages only; the header is not fetched again.
        isRrefesh = true;
        mPresenter.getTaskCardLeaveMsg(taskId, 0);
    }

    @Override
    public void onReTryClick() {
        // Retries from the header, whose success requests the messages again.
        layout.loadState();
        mPresenter.getTaskDetailHead(taskId);
    }

    @Override
    protected void onR2BtnClick() {
        showShareSdk();
    }

    @Override
    protected void onR3BtnClick() {
        // 只有自己发的任务卡显示"删除"
        if (isSelf) {
            // The presenter gets this activity along with the card id. Its success and failure
            // callbacks come back as onDeleteTaskSuccess and onDeleteTaskFail.
            mPresenter.deleteTask(this, taskId);
        }
    }
}
