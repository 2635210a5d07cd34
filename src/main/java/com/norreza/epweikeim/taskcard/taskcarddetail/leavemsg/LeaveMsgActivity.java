/*
 * Screen for writing either a comment on a task card or a reply to an existing comment, chosen by
 * the intent's "flag" extra: 1 means reply, any other value means comment. initData reads the
 * extras, and initView builds the header from flag, so flag must already be set when initView
 * runs. initView also restores an unsent draft saved under sp_leave_msg. An upload click checks
 * the text and hands it to the presenter, whose success callbacks clear the draft, set SUCCESS and
 * finish. Pressing back instead saves a non-empty draft and finishes.
 */
package com.norreza.epweikeim.taskcard.taskcarddetail.leavemsg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.datasource.LeaveMsgDataSourceImpl;
import com.norreza.epweikeim.taskcard.model.TaskCardDetailData;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.SPUtil;

public class LeaveMsgActivity extends BaseActivity implements LeaveMsgContact.View {
    /* 0评论，1回复*/
    private int flag=0;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.leave_time)
    TextView leaveTime;
    @Bind(R.id.txt_content)
    TextView txtContent;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.reply_head)
    LinearLayout replyHead;


    /**
     * Set only in reply mode, and the reply upload reads its leave id, so reply mode needs the
     * "data" extra.
     */
    private TaskCardDetailData.LeaveMsgsBean leaveMsgsBean;
    private LeaveMsgContact.Presenter mPresenter;
    /**
     * Both strings are overwritten in comment mode by getStringExtra, which yields null when the
     * extra is missing.
     */
    private String taskId="";
    private String content="";
    /**
     * Result code returned to the caller after either upload succeeds.
     */
    public static final int SUCCESS=1;

    @Bind(R.id.root)
    View root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_leave_msg);
        ButterKnife.bind(this);
        // The presenter is built here directly; a later setPresenter call replaces it.
        mPresenter=new LeaveMsgPresenter(this, LeaveMsgDataSourceImpl.getInstance());
        initView();
    }


    private void initView() {

        switch (flag){
            case 0:
                replyHead.setVisibility(View.GONE);
                setTitleText("需求卡评论");
                this.txtContent.setText(content);
                editContent.setHint("请输入您的评论");
                break;
            case 1:
                replyHead.setVisibility(View.VISIBLE);
                setTitleText("需求卡评论回复");
                editContent.setHint("请输入您的评论回复");

                // If the reply has no bean, the header stays empty but is still shown.
                if(leaveMsgsBean!=null) {
                    GlideImageLoad.loadInSqureHead(this, leaveMsgsBean.getAvatar(), headImg);
                    this.username.setText(leaveMsgsBean.getName());
                    this.txtContent.setText(leaveMsgsBean.getLeaveMsg());
                    // The leave time is in seconds, and the long factor keeps the product from
                    // overflowing int: 1500000000 becomes 1500000000000 ms.
                    this.leaveTime.setText(DataUtil.getNowData(leaveMsgsBean.getLeaveTime() * 1000L));
                }

                break;
        }


        // There is one draft slot for both modes, so a draft left while commenting reappears when
        // replying, and the reverse.
        String localSave=SPUtil.getString(sp_leave_msg);

        if(!TextUtils.isEmpty(localSave)){
            this.editContent.setText(localSave);
            // Puts the cursor after the restored text.
            this.editContent.setSelection(localSave.length());
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        flag=getIntent().getIntExtra("flag",0);
        if(flag==1){
            leaveMsgsBean=getIntent().getParcelableExtra("data");
        }else{
            content=getIntent().getStringExtra("content");
            taskId=getIntent().getStringExtra("taskId");
        }

    }

    /**
     * Draft key, shared by initView, onBackPressed and both success callbacks.
     */
    public static String sp_leave_msg="sp_leave_msg";

    @Override
    public void setPresenter(LeaveMsgContact.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void onBackPressed() {
        String content=editContent.getText().toString();

        // Empty text does not overwrite the slot, so clearing the field and pressing back keeps
        // the earlier draft.
        if(!TextUtils.isEmpty(content)){
            SPUtil.saveString(sp_leave_msg,content);
        }

        finish();


    }
    @OnClick({R.id.root,R.id.btn_upload})
    public void onClick(View view){
        // Runs for every click, so the root case below repeats it.
        KeyBoardUtil.closeKeyBoard(this);
        switch (view.getId()){
            case R.id.root:
                KeyBoardUtil.closeKeyBoard(this);
                break;
            case R.id.btn_upload:
                String content=editContent.getText().toString();

                // Empty text and text under two characters get the same message; "a" stops at the
                // second check, while "ab" passes.
                if(TextUtils.isEmpty(content)){
                    if(flag==1){
                        showToast("评论回复限制2-50个字");
                    }else{
                        showToast("评论限制2-50个字");
                    }

                    return;
                }

                if(content.length()<2){
                    if(flag==1){
                        showToast("评论回复限制2-50个字");
                    }else{
                        showToast("评论限制2-50个字");
                    }
                    return;
                }

                //上传评论
                if(flag==1){
                    // The reply upload is keyed by the original comment's leave id as a string,
                    // and the comment upload by taskId.
                    mPresenter.uploadReply(String.valueOf(leaveMsgsBean.getLeaveId()),content);
                }else{
                    mPresenter.upLoadLeaveMsg(taskId,content);
                }

                break;
        }
    }

    @Override
    public void upLoadLeaveMsgSuccess() {
        // Only a new comment triggers the data refresh; a reply does not.
        tagDataRefresh();
        // An empty string counts as no draft, because initView checks it with isEmpty.
        SPUtil.saveString(sp_leave_msg,"");
        setResult(SUCCESS);
        finish();
    }

    @Override
    public void uploadReplySuccess() {
        SPUtil.saveString(sp_leave_msg,"");
        setResult(SUCCESS);
        finish();
    }

    @Override
    protected void onNavLayoutClick() {
        KeyBoardUtil.closeKeyBoard(this);
    }
}
