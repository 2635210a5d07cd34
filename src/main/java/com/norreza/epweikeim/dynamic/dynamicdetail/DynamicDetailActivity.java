/*
 * Shows one dynamic post, picked by the "trendId" int extra, with its head content, a paged
 * comment list and a bottom bar for like, reward and comment. It acts as the View of a presenter
 * contract. initView sends the head request and needs the presenter and id that initData sets.
 * onHeadDataSuccess fills the head, passes the first comments to the list and then builds the
 * overflow menu. User actions go to the presenter, and its success callbacks patch the adapter and
 * counts in place. The commentType and deleteType fields record the pending action, so the shared
 * callbacks know whether a top-level comment or a nested reply changed.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicHeadData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.UserInfoBean;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.PublicPopWindows;
import com.norreza.epweikeim.reward.RewardActivity;
import com.norreza.epweikeim.utils.ClipBoardUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.ShareHelper;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.EpDialogUpdate;
import com.norreza.epweikeim.widget.OnBtnClickListener;
import com.norreza.epweikeim.widget.WKThumbsUpView;
import com.norreza.epweikeim.widget.WkListView;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.WkSwipeRefreshLayout;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        ,AdapterView.OnItemClickListener,DynamicDetailCommentAdapter.OnReplyComItemClicker
        ,DynamicDetailContact.View,DynamicDetailHeadView.OnHeadCallHeListener
        , WkListView.OnWkListViewListener, WkRelativeLayout.OnReTryListener{
    @Bind(R.id.refresh_layout)
    WkSwipeRefreshLayout refreshLayout;
    @Bind(R.id.dynamic_listview)
    WkListView dynamicListview;
    @Bind(R.id.layout)
    WkRelativeLayout layout;
    @Bind(R.id.btn_zan)
    CheckBox btnZan;
    @Bind(R.id.btn_shang)
    TextView btnShang;
    @Bind(R.id.btn_bottom_lin)
    RelativeLayout btnBottomLin;
    @Bind(R.id.layout_buttons)
    LinearLayout btnsContainer;
    /**
     * True only when the dynamic's owner uid is nonzero and equals the logged-in user id. It hides
     * the reward button and selects the self menu.
     */
    private boolean isSelf;
    private int PAGE = 0;
    private DynamicDetailCommentAdapter dynamicDetailDetailAdapter;
    private View mFootView,mFootContainer;
    private boolean isRrefesh = false;
    private PublicPopWindows mPublicPopWindows;
    /**
     * Starts from the head data's like count. Each like or unlike success then moves it by one
     * locally, with no reload.
     */
    private int mUpNum;
    private boolean mIsUp;
    private WKThumbsUpView mThumbsAnim;
    private UserInfoBean mUserInfo;
    private EpDialogUpdate mEditCommentDialog;
    private DynamicDetailHeadView headView;
    /**
     * mTrendId is the string form of the int extra, so a missing extra gives "0". mDynamicContent
     * feeds the share text.
     */
    private String mTrendId,mDynamicContent;
    private EpDialogUpdate mDeleteCommentDialog;
    /**
     * Stays false until head data arrives, and onReTryClick uses it to choose what to reload.
     */
    private boolean mHeadLoaded;
    /**
     * mPage is the next comment page to request. It grows only when a nonempty page arrives. For
     * example, a head with 10 comments sets it to 1, so the next load-more asks for page 1.
     */
    private int mPage,commentType,deleteType,mCurDynamicUid;
    private static final int TOLIUYAN = 2;
    /**
     * Request code that links toLoginAc to onActivityResult.
     */
    private static final int TOLOGIN = 1;
    /**
     * These four values are only compared against commentType and deleteType. Their numbers carry
     * no other meaning in this class.
     */
    private static final int comment_dynamic = 6;
    private static final int comment_reply = 7;
    private static final int delete_comment = 4;
    private static final int delete_reply = 5;
    private DynamicDetailContact.Presenter mDynamicPresenter;
    LocalConfigManage localConfigManage;


    /**
     * The head view becomes the list header and the no-data layout the footer. The bottom bar
     * stays hidden and the layout shows its loading state until head data returns. Both dialogs
     * are built once and reused; each use only resets the text and the button listener.
     */
    private void initView() {
        setTitleText("动态详情");
        mThumbsAnim = new WKThumbsUpView(this);
        dynamicDetailDetailAdapter = new DynamicDetailCommentAdapter(this);
        dynamicDetailDetailAdapter.setOnReplyComClickeListener(this);
        headView = new DynamicDetailHeadView(this);
        headView.setOnHeadCallHeListener(this);
        mFootView = LayoutInflater.from(this).inflate(R.layout.layout_taskcard_detail_nodata, null);
        // Only this inner root is shown or hidden to signal an empty comment list. The footer view
        // itself stays in the list.
        mFootContainer = mFootView.findViewById(R.id.foot_root);
        dynamicListview.addHeaderView(headView.getView());
        dynamicListview.addFooterView(mFootView);
        dynamicListview.setAdapter(dynamicDetailDetailAdapter);
        dynamicListview.setOnWkListViewListener(this);
        layout.setOnReTryListener(this);
        refreshLayout.setOnRefreshListener(this);
        btnBottomLin.setVisibility(View.GONE);
        layout.loadState();
        mDynamicPresenter.getDynamicHeadData(mTrendId);
        mEditCommentDialog = new EpDialogUpdate(this).setContentViewUpdate(R.layout.layout_edit_comment)
                                                     .setViewLocation(Gravity.CENTER).setViewCancelable(false);
        mDeleteCommentDialog = new EpDialogUpdate(this).setContentViewUpdate(R.layout.layout_epdialog)
                                                         .setViewLocation(Gravity.CENTER)
                                                         .setText(R.id.tv_message,"是否删除该评论")
                                                         .setText(R.id.btn_ok,"删除")
                                                         .setTextColor(R.id.btn_ok,"#d01b3f")
                                                         .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);

    }
    /**
     * One URL, built from SHARE_SERVER and the template filled with mTrendId, serves as title
     * link, target, site link and copied text. Share is only reachable from menus built after head
     * data sets mDynamicContent.
     */
    private void showShareSdk() {
        ShareHelper.getInstance(MyApplication.getContext()).shareType(1)
                .title(getString(R.string.share_dynamic_title))
                .titleUrl(Urls.SHARE_SERVER + getString(R.string.share_dynamic_title_url, mTrendId))
                .text(mDynamicContent.length() > 30 ? mDynamicContent.substring(0, 30) + "..." : mDynamicContent)
                .url(Urls.SHARE_SERVER + getString(R.string.share_dynamic_title_url, mTrendId))
                .imagePath()
                .site(getString(R.string.app_name))
                .shareTaskId(mTrendId)
                .siteUrl(Urls.SHARE_SERVER + getString(R.string.share_dynamic_title_url, mTrendId))
                .customerCopyLogo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipBoardUtil.getmInstance(DynamicDetailActivity.this)
                                .copyText2Clipboard(Urls.SHARE_SERVER + getString(R.string.share_dynamic_title_url, mTrendId));
                        showToast(getString(R.string.copy_url_success));
                    }
                })
                .setShareCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // A completed share is reported to the presenter with position 0 and
                        // recorded in the application as a "shareTrend" activity.
                        mDynamicPresenter.shareDynamic(mTrendId,0);
                        MyApplication.getInstance().addPersonActivity(mTrendId,"shareTrend");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        WKToast.show("分享失败" + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        WKToast.show("分享取消");
                    }
                })
                .show();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // getIntExtra falls back to 0, so a missing id becomes the string "0".
        mTrendId = String.valueOf(getIntent().getIntExtra("trendId",0));
        mDynamicPresenter = new DynamicDetailPresenter(this);
        localConfigManage = LocalConfigManage.getInstance(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // When the login screen started by toLoginAc returns result code 22, this page closes.
            // Other results leave it open.
            case TOLOGIN:
                if(resultCode == 22){
                    finish();
                }
                break;
        }
    }

    @Override
    public void onAttentionSuccess(int attentionState) {
        if(attentionState == 0){
            showToast("已取消关注");
        }else {
            showToast("已关注");
        }
        String[] strings = new String[4];
        String[] str = getResources().getStringArray(R.array.dynamic_menu_other);
        for(int i = 0; i < str.length;i++){
            strings[i] = str[i];
        }
        strings[2] = attentionState == 0?"加入关注":"取消关注";
        strings[3] = "取消";
        mPublicPopWindows.initPopuWindow(btnBottomLin,this,strings,this);
    }
    @Override
    public void onBackPressed() {
        // The result must be set before the activity finishes, otherwise it is not delivered
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }
    @Override
    public void onCommentItemSuccess(int outPos,int inPos, CommentEntitysBean commentEntitysBean) {
        // Flags local data as changed. The same call appears in every success handler that alters
        // the dynamic or its comments.
        localConfigManage.setDataUpdate(1);
        // A new top-level comment is appended and scrolled to. A reply is added under the comment
        // at outPos.
        if(commentType == comment_dynamic){
            dynamicDetailDetailAdapter.addItem(commentEntitysBean);
            dynamicListview.setSelection(dynamicDetailDetailAdapter.getCount() - 1);
        }else {
            dynamicDetailDetailAdapter.addReplyItem(outPos,commentEntitysBean);
        }

        // The empty footer and the head's message count both follow the adapter count after the
        // change.
        if(dynamicDetailDetailAdapter.getCount() > 0){
            mFootContainer.setVisibility(View.GONE);
        }else {
            mFootContainer.setVisibility(View.VISIBLE);
        }
        headView.setLeavaMsgNum(dynamicDetailDetailAdapter.getCount());
    }

    @Override
    public void onCommentListFail(String msg) {
        layout.loadFail();
    }

    @Override
    public void onCommentListSuccess(List<CommentEntitysBean> commentEntitysBeanList) {
        btnBottomLin.setVisibility(View.VISIBLE);
        layout.loadSuccess();
        if (commentEntitysBeanList != null && commentEntitysBeanList != null && commentEntitysBeanList.size() > 0) {
            mFootContainer.setVisibility(View.GONE);
            mPage++;
            dynamicDetailDetailAdapter.setDatas(commentEntitysBeanList);
            dynamicListview.setLoadEnable(commentEntitysBeanList.size() == 10, "");
        } else if (mPage == 0) {
            mFootContainer.setVisibility(View.VISIBLE);
            dynamicListview.setLoadEnable(false, "");
        }else {
            dynamicListview.setLoadEnable(false, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        setR2BtnImage(R.mipmap.icon_menu_blue);
        initView();
    }

    @Override
    public void onDeleteCommentSuccess(int outPos,int inPos) {
        localConfigManage.setDataUpdate(1);
        if(deleteType == delete_comment){
            dynamicDetailDetailAdapter.deleteItem(outPos);
        }else {
            dynamicDetailDetailAdapter.deleteReplyItem(outPos,inPos);
        }

        if(dynamicDetailDetailAdapter.getCount() > 0){
            mFootContainer.setVisibility(View.GONE);
        }else {
            mFootContainer.setVisibility(View.VISIBLE);
        }
        headView.setLeavaMsgNum(dynamicDetailDetailAdapter.getCount());
    }

    @Override
    public void onDeleteDynamicSuccess() {
        showToast("动态删除成功");
        LocalConfigManage.getInstance(this).setDataUpdate(1);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests tagged with this activity when it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onGetAttentionSuccess(int attentionState) {
        mPublicPopWindows = new PublicPopWindows();
        if(isSelf){
            mPublicPopWindows.initPopuWindow(btnBottomLin,this,getResources().getStringArray(R.array.dynamic_menu_self),this);
        }else {
            String[] strings = new String[4];
            String[] str = getResources().getStringArray(R.array.dynamic_menu_other);
            for(int i = 0; i < str.length;i++){
                strings[i] = str[i];
            }
            strings[2] = attentionState == 0?"加入关注":"取消关注";
            strings[3] = "取消";
            //动态的关注动态和取消关注动态，举报用户
            mPublicPopWindows.initPopuWindow(btnBottomLin,this,strings,this);
        }
    }

    @Override
    public void onHeadDataFail(String errorMsg) {
        layout.loadFail();
    }

    @Override
    public void onHeadDataSuccess(DynamicHeadData data) {
            mHeadLoaded = true;
            mDynamicContent = data.getContent();
            mCurDynamicUid = data.getUid();
            mUpNum = data.getUpNum();
            mIsUp = data.getIsUp() == 1;
            btnZan.setChecked(mIsUp);
            isSelf = (mCurDynamicUid != 0) && localConfigManage.getUserId().equals(String.valueOf(mCurDynamicUid));
            if(isSelf){
                btnsContainer.setWeightSum(2.0f);
                btnShang.setVisibility(View.GONE);
            }
            mUserInfo = data.getUserInfo();
            headView.setData(data);
            layout.loadSuccess();
            btnBottomLin.setVisibility(View.VISIBLE);
            // The head's embedded comments go through the normal list path, so page 0 is counted
            // there.
            onCommentListSuccess(data.getCommentEntitys());
            // A logged-in viewer's menu waits for the follow state and is built in
            // onGetAttentionSuccess. Otherwise a share-and-cancel menu is built at once.
            if(isLogin()){
                mDynamicPresenter.getAttentionState(String.valueOf(mCurDynamicUid));
            }else {
                mPublicPopWindows = new PublicPopWindows();
                String[] strings = new String[2];
                strings[0] = "分享";
                strings[1] = "取消";

                mPublicPopWindows.initPopuWindow(btnBottomLin,this,strings,this);
            }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(isSelf){
            switch (position){
                case 0:
                    // 满足条件则显示删除菜单
                    EpDialogUpdate dialogUpdate = new EpDialogUpdate(this).setContentViewUpdate(R.layout.layout_epdialog)
                            .setText(R.id.tv_message,"是否删除该动态")
                            .setText(R.id.btn_ok,"删除")
                            .setTextColor(R.id.btn_ok,"#d01b3f")
                            .setBtnsClickListener(R.id.btn_cancel,R.id.btn_ok, new OnBtnClickListener() {
                                @Override
                                public void onBtnOk() {
                                    mDynamicPresenter.deleteMyDynamic(mTrendId);
                                }
                            });
                    dialogUpdate.show();
                    break;
            }

        }else {
            switch (position) {
                case 0:
                    showShareSdk();
                    break;
                case 1 : //举报
                    if(isLogin()){
                        Intent intent = new Intent(this, ReportActivity.class);
                        intent.putExtra("puid",mCurDynamicUid);
                        startActivity(intent);
                    }
                    break;
                case 2: // 是否关注
                    mDynamicPresenter.attentionDynamic(String.valueOf(mCurDynamicUid));
                    break;
            }
        }
        mPublicPopWindows.dismiss();
    }

    @Override
    public void onItemViewClick(final int OuterPos, int inPos) {
        if(isLogin()){
            final CommentEntitysBean commonItem = dynamicDetailDetailAdapter.getItem(OuterPos);
            if(commonItem != null){
                if(localConfigManage.getUserId()
                        .equals(String.valueOf(commonItem.getUid()))){
                    deleteType = delete_comment;
                    mDeleteCommentDialog.setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok,
                            new OnBtnClickListener() {
                                @Override
                                public void onBtnOk() {
                                    mDynamicPresenter.deleteMyComment(String.valueOf(commonItem.getCommentId())
                                                                        ,String.valueOf(commonItem.getTopId())
                                                                        ,OuterPos,-1);
                                }
                            }).show();
                }else {
                    commentType = comment_reply;
                    mEditCommentDialog.setText(R.id.et_message, "")
                            .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT)
                            .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                                @Override
                                public void onBtnOk() {
                                    mDynamicPresenter.commentDynamicItems(commonItem.getTrendId()+"", commonItem.getCommentId()+"",
                                            String.valueOf(commonItem.getUid()),
                                            ((EditText) mEditCommentDialog.getItem(R.id.et_message)).getText().toString(),OuterPos,-1);
                                }
                            }).show();
                }
            }
        }else {
            toLoginAc();
        }

    }

    @Override
    public void onLoadMore() {
        // Requests page mPage of the comments; onCommentListSuccess counts it once it arrives.
        dynamicListview.setLoadEnable(true);
        mDynamicPresenter.getDynamicCommentList(mTrendId,mPage);
    }

    @Override
    protected void onR2BtnClick() {
        // The menu only exists once the dynamic's data has been loaded
        if (mPublicPopWindows != null) {
            mPublicPopWindows.show();
        }
    }

    @Override
    public void onReTryClick() {
        // Reloads the head data if it never arrived, otherwise restarts the comment list from the
        // first page.
        mPage = 0;
        if (!mHeadLoaded) {
            mDynamicPresenter.getDynamicHeadData(mTrendId);
            return;
        }
        mDynamicPresenter.getDynamicCommentList(mTrendId,mPage);
    }

    @Override
    public void onRefresh() {
        isRrefesh = true;
    }
    @Override
    public void onReplyComItemClicker(final int outerPos, final int innerPos) {
        if(isLogin()){
            final CommentEntitysBean commonItem = dynamicDetailDetailAdapter.getItem(outerPos).getSubComment().get(innerPos);
            if(commonItem != null){
                if(localConfigManage.getUserId()
                        .equals(String.valueOf(commonItem.getUid()))){
                    mDeleteCommentDialog.setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok,
                            new OnBtnClickListener() {
                                @Override
                                public void onBtnOk() {
                                    deleteType = delete_reply;
                                    mDynamicPresenter.deleteMyComment(String.valueOf(commonItem.getCommentId())
                                                                        ,String.valueOf(commonItem.getTopId())
                                                                        ,outerPos,innerPos);
                                }
                            }).show();
                }else {
                    mEditCommentDialog.setText(R.id.et_message, "")
                            .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT)
                            .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                                @Override
                                public void onBtnOk() {
                                    commentType = comment_reply;
                                    mDynamicPresenter.commentDynamicReply(commonItem.getTrendId()+"", commonItem.getCommentId()+"",
                                            String.valueOf(commonItem.getUid()),String.valueOf(commonItem.getTopId()),
                                            ((EditText) mEditCommentDialog.getItem(R.id.et_message)).getText().toString(),outerPos,innerPos);
                                }
                            }).show();
                }
            }
        }else {
            toLoginAc();
        }

    }

    @Override
    public void onShareSuccess(int outPos) {

    }

    @Override
    public void onThumbsUpSuccess(int type, int upNumType) {
        localConfigManage.setDataUpdate(1);
        if(type == 0){

            mThumbsAnim.setText("-1");
            mUpNum--;
            mThumbsAnim.setTextColor(Color.GREEN);
            headView.refreshUpNum(mUpNum,false);
        }else {
            mUpNum++;
            mThumbsAnim.setTextColor(Color.RED);
            mThumbsAnim.setText("+1");
            headView.refreshUpNum(mUpNum,true);
        }
        mThumbsAnim.show(btnZan);
    }

    @Override
    public void onToHomePage() {
        Intent intent = new Intent();
        intent.putExtra("uid",String.valueOf(mUserInfo.getUid()));
        intent.putExtra("source_text",getString(R.string.message_extra_dynamic));
        intent.putExtra("user_name",mUserInfo.getName());
        intent.setClass(this, PersonalHomepageActivity.class);
        startActivity(intent);
    }

    @Override
    public void setPresenter(DynamicDetailContact.Presenter presenter) {
        this.mDynamicPresenter = presenter;
    }

    @OnClick({R.id.btn_zan, R.id.btn_shang, R.id.btn_comment})
    public void onViewClicked(View view) {
        if(isLogin()){
            switch (view.getId()) {
                case R.id.btn_zan:
                    // Position -1 targets the dynamic itself rather than a list item.
                    mDynamicPresenter.thumbsUpItems(mTrendId,-1);
                    break;
                case R.id.btn_shang:
                    showLoading();
                    //在跳转RewardActivity之前需要将个人资料缓存到本地
                    OkGoHttpUtil.get(Urls.USEINFO + localConfigManage.getLoginId(), hashCode(), new JsonCallback<EpResponse<PersonalData>>() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissLoading();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(EpResponse<PersonalData> personalDataEpResponse, Call call, Response response) {
                            // Any exception while saving the profile or building the intent is
                            // only printed, and the reward page does not open.
                            try {
                                dismissLoading();
                                PersonalData personalData = personalDataEpResponse.data;
                                personalData.save(DynamicDetailActivity.this);
                                Intent intent = new Intent(DynamicDetailActivity.this, RewardActivity.class);
                                intent.putExtra("userInfo",mUserInfo);
                                intent.putExtra("trendId",mTrendId);
                                startActivity(intent);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    break;
                case R.id.btn_comment:
                    mEditCommentDialog.setText(R.id.et_message, "")
                            .setViewParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT)
                            .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                                @Override
                                public void onBtnOk() {
                                    commentType = comment_dynamic;
                                    // A top-level comment uses parent id "0" and the author's uid,
                                    // with both positions -1.
                                    mDynamicPresenter.commentDynamicItems(mTrendId, "0",
                                            String.valueOf(mCurDynamicUid),
                                            ((EditText) mEditCommentDialog.getItem(R.id.et_message)).getText().toString(),-1,-1);
                                }
                            }).show();
                    break;
            }
        }else {
            toLoginAc();
            btnZan.setChecked(false);
        }

    }
    /**
     * Flag 1 goes to the login screen, and the TOLOGIN request code routes its result to
     * onActivityResult.
     */
    public void toLoginAc() {
        Intent intent = new Intent();
        intent.setClass(this, LoginForPassWordActivity.class);
        intent.putExtra("flag", 1);
        startActivityForResult(intent, TOLOGIN);
    }
}
