/*
 * Shows the user's real-name verification record, passed in through the intent, and lets them
 * submit or correct it. changeStatus switches the form between editable and locked according to
 * the record's status. Tapping the photo first runs a storage and camera permission check, then a
 * popup for album or camera; onActivityResult receives the chosen picture and stores it in path.
 * Submitting either sends only a new name through updateIdentity, or compresses and uploads the
 * photo on a worker thread in uploadIdentityPic1 and then posts the returned URL with the name in
 * uploadIdentityPic2. Upload outcomes reach the screen through the handler, which either shows a
 * failure toast or opens IdentityAuthSuccessActivity, whose result decides between closing this
 * screen and refetching the record.
 */
package com.norreza.epweikeim.mine.identity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.AlbumGridActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.luban.Luban;
import com.norreza.epweikeim.mine.model.IdentityData;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.HeadPopWindow;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.OpenCamera;
import com.norreza.epweikeim.utils.UIHelperUtil;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.EpDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份认证 （展示 发布 上传）
 */
public class IdentityAuthActivity extends BaseActivity {

    @Bind(R.id.identity_iv)
    ImageView identity_iv;
    @Bind(R.id.name_edit)
    EditText name_edit;
    @Bind(R.id.modify_tv)
    TextView modify_tv;
    @Bind(R.id.btn_post)
    Button btn_post;
    /**
     * Request code for the runtime permission request; both permission callbacks act only when
     * they receive this code.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Used when the user returns from the system settings screen opened by either permission
     * dialog; onActivityResult rechecks the permissions under this code.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 101;

    /**
     * Album picker result: a serializable list of paths under the extra "photo", of which only the
     * first entry is used.
     */
    private static final int REQUEST_ALBUM_OK = 1;
    /**
     * Result from IdentityAuthSuccessActivity: result code 1 closes this screen, and any other
     * code reloads the record.
     */
    private static final int REQUEST_POST_OK = 2;
    /**
     * Set by the modify link and cleared after a successful update; while it is true, submit sends
     * only the name and needs no new photo.
     */
    private boolean bUpdate=false;
    /**
     * Local path of the chosen ID photo from album or camera; null until a photo is picked, and a
     * submit that is not an update requires it.
     */
    private String path;
    /**
     * Name read from name_edit at submit time; later used by both updateIdentity and
     * uploadIdentityPic2.
     */
    private String name;
    /**
     * Verification record; null when none was passed in, and replaced by getIdentityData after a
     * return from the success screen that does not close this one.
     */
    private IdentityData identityData;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the record passed under "identityData"; if the extra is missing, the field stays
        // null and changeStatus shows a blank submit form.
        identityData = getIntent().getParcelableExtra("identityData");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_auth);
        // Views must be bound before initView runs, because changeStatus writes to all four bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        setTitleText("身份认证");
        changeStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ALBUM_OK:
                // Each level of the picker result is checked before the first path is taken, and
                // the image view is refreshed only for a non-empty path.
                if (data != null) {
                    List<String> paths = (List<String>) data.getSerializableExtra("photo");
                    if (paths != null) {
                        if (paths.size() > 0) {
                            path = paths.get(0);
                            if (!TextUtils.isEmpty(path)) {
                                GlideImageLoad.loadDefault(this, path, identity_iv);
                            }
                        }
                    }
                }
                break;
            case REQUEST_POST_OK:
                // IdentityAuthSuccessActivity sets result 1 (its IDENTITYAUTHSUCCESS) from both
                // its back key and its finish button, so either way out of it closes this screen
                // as well; any other result code refetches the record instead.
                if (resultCode == 1) {
                    UIHelperUtil.finishActivity(this);
                } else {
                    getIdentityData();
                }
                break;
            case REQUEST_CODE_PERMISSION_SETTING_DIALOG:
                // Back from system settings: moves on to the photo popup only if all three
                // permissions are now held; otherwise nothing happens.
                if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)) {
                    addIdentityImage();
                }
                break;
            case 9999:
                // Hands the camera result to OpenCamera, which returns the saved photo's path or
                // an empty value; only a non-empty path replaces the current one.
                String cameraPath = OpenCamera.getInstance().savePhoto(this, resultCode, data);
                if (!TextUtils.isEmpty(cameraPath)) {
                    path = cameraPath;
                    GlideImageLoad.loadDefault(this, path, identity_iv);
                }
                break;
        }
    }

    /**
     * Status 0 leaves the form editable, with the placeholder card image and a "Submit
     * verification" button. Status 1 locks everything, loads the stored card image and shows
     * "Verified". Status 2 locks the form the same way with "Under review" but shows the modify
     * link. Any other status only fills in the name. A null record shows the editable form without
     * changing the image.
     */
    private void changeStatus(){
        if(identityData!=null){
            name_edit.setText(identityData.getRealName());
            // Places the cursor after the prefilled name.
            name_edit.setSelection(name_edit.length());

            if(identityData.getStatus()==0){
                identity_iv.setEnabled(true);
                identity_iv.setImageResource(R.mipmap.idcard_bg);
                name_edit.setEnabled(true);
                modify_tv.setVisibility(View.GONE);
                btn_post.setBackgroundResource(R.drawable.btn_bgs);
                btn_post.setEnabled(true);
                btn_post.setText("提交认证");
            }else if(identityData.getStatus()==1){
                identity_iv.setEnabled(false);
                // The stored card image is loaded from the record's idcard value, and the view is
                // disabled so tapping it does not start a new pick.
                GlideImageLoad.loadDefault(this,identityData.getIdcard(),identity_iv);
                name_edit.setEnabled(false);
                modify_tv.setVisibility(View.GONE);
                btn_post.setBackgroundResource(R.drawable.shape_cacaca_2radius_bg);
                btn_post.setEnabled(false);
                btn_post.setText("认证通过");
            }else if(identityData.getStatus()==2){
                identity_iv.setEnabled(false);
                GlideImageLoad.loadDefault(this,identityData.getIdcard(),identity_iv);
                name_edit.setEnabled(false);
                modify_tv.setVisibility(View.VISIBLE);
                btn_post.setBackgroundResource(R.drawable.shape_cacaca_2radius_bg);
                btn_post.setEnabled(false);
                btn_post.setText("审核中");
            }

        }else{
            identity_iv.setEnabled(true);
            name_edit.setEnabled(true);
            modify_tv.setVisibility(View.GONE);
            btn_post.setBackgroundResource(R.drawable.btn_bgs);
            btn_post.setEnabled(true);
            btn_post.setText("提交认证");
        }
    }

    @OnClick({R.id.identity_iv, R.id.modify_tv, R.id.btn_post})
    public void onClick(View v) {
        // Hides the keyboard before handling any of the three actions.
        UIHelperUtil.hideSoftInput(v);
        switch (v.getId()) {
            case R.id.identity_iv:
                checkPermission();
                break;
            case R.id.modify_tv:
                // Unlocks only the name field and the button; the photo view keeps its disabled
                // state, so an update can change the name but not the image.
                bUpdate=true;
                name_edit.setEnabled(true);
                btn_post.setBackgroundResource(R.drawable.btn_bgs);
                btn_post.setEnabled(true);
                btn_post.setText("更新认证");
                break;
            case R.id.btn_post:
                // Submit goes ahead when updating or when a photo has been picked. Example: with
                // status 2, the user taps modify and edits the name while path is still null;
                // bUpdate is true, so updateIdentity sends only verId and the new name. With
                // status 0 and no photo, the else branch shows a toast asking for the ID photo.
                if(bUpdate||!TextUtils.isEmpty(path)){
                    name=name_edit.getText().toString();
                    if(TextUtils.isEmpty(name)){
                        showToast("请填写您的真实姓名");
                        return;
                    }
                    // An update needs the record's verId, so this branch is taken only when a
                    // record exists; otherwise the photo upload path runs.
                    if(bUpdate&&identityData!=null){
                        updateIdentity();
                    }else{
                        uploadIdentityPic1();
                    }
                }else{
                    showToast("请上传身份证照片");
                    // Resets a fresh form to the placeholder card image.
                    if(identityData!=null&&identityData.getStatus()==0){
                        identity_iv.setImageResource(R.mipmap.idcard_bg);
                    }
                    return;
                }
                break;
        }
    }

    /**
     * Requests storage and camera access together. If the library calls for a rationale, a dialog
     * lets the user retry (resume) or give up (cancel). Both result callbacks recheck all three
     * permissions themselves instead of relying on the granted or denied lists, and move on to
     * addIdentityImage only when all three are held.
     */
    private void checkPermission() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AlertDialog.newBuilder(IdentityAuthActivity.this)
                                .setTitle("权限申请失败")
                                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您允许这些权限授权，否则功能无法正常使用！")
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rationale.resume();
                                    }
                                })
                                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rationale.cancel(); // 用户否决权限申请。
                                    }
                                })
                                .show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION) {
                            if (AndPermission.hasPermission(IdentityAuthActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)) {
                                addIdentityImage();
                            } else {
                                // A permission is still missing even though the request reported
                                // success, so the user is sent to the system settings screen; the
                                // return is handled under REQUEST_CODE_PERMISSION_SETTING_DIALOG.
                                AlertDialog.newBuilder(IdentityAuthActivity.this)
                                        .setTitle("权限申请失败")
                                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                        .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION) {
                            if (AndPermission.hasPermission(IdentityAuthActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)) {
                                addIdentityImage();
                            } else if (AndPermission.hasAlwaysDeniedPermission(IdentityAuthActivity.this, deniedPermissions)) {
                                AlertDialog.newBuilder(IdentityAuthActivity.this)
                                        .setTitle("权限申请失败")
                                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                        .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Opens a chooser popup anchored to name_edit. Album starts AlbumGridActivity with "size" set
     * to 1 and reads its result under REQUEST_ALBUM_OK. Camera delegates to OpenCamera, whose
     * result onActivityResult handles under case 9999.
     */
    private void addIdentityImage() {
        HeadPopWindow popWindow = new HeadPopWindow();
        popWindow.initPopuWindow(name_edit, this, new HeadPopWindow.HeadPopCallBack() {
            @Override
            public void album() {
                Intent intent = new Intent();
                intent.setClass(IdentityAuthActivity.this, AlbumGridActivity.class);
                intent.putExtra("size", 1);
                startActivityForResult(intent, REQUEST_ALBUM_OK);
            }

            @Override
            public void camera() {
                OpenCamera.getInstance().openCamera(IdentityAuthActivity.this);
            }
        });
    }

    /**
     * Reloads the record for the logged-in user from SERVER + "verified/" + the login id and
     * redraws the form with changeStatus. On failure it hides the spinner, closes this screen and
     * shows the error text in a toast.
     */
    private void getIdentityData() {
        showLoading();
        OkGoHttpUtil.get(Urls.SERVER + "verified/" + LocalConfigManage.getInstance(MyApplication.getContext()).getLoginId(),hashCode(),new JsonCallback<EpResponse<IdentityData>>(){
            @Override
            public void onSuccess(EpResponse<IdentityData> response, Call call, Response okResponse) {
                try{
                    dismissLoading();
                    // If response.data is null, changeStatus falls through to its blank submit
                    // form.
                    identityData=response.data;
                    changeStatus();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response okResponse, Exception e) {
                super.onError(call, okResponse, e);
                dismissLoading();
                UIHelperUtil.finishActivity(IdentityAuthActivity.this);
                showToast(e.getMessage());
            }
        });
    }
    /**
     * Sends only verId and the edited name as a PUT to "verified/update"; no photo is sent.
     */
    private void updateIdentity(){
        showLoading();
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("verId",identityData.getVerId());
            jsonObject.put("realName",name);
        }catch (JSONException e){
            e.printStackTrace();
        }
        OkGoHttpUtil.put(Urls.SERVER + "verified/update",jsonObject,hashCode(),new JsonCallback<EpResponse<IdentityData>>(){
            @Override
            public void onSuccess(EpResponse<IdentityData> response, Call call, Response okResponse) {
                // On success the local record takes the new name and the form locks again in the
                // "Under review" state, matching status 2 in changeStatus; bUpdate is cleared, so
                // the next submit needs a photo again.
                try{
                    dismissLoading();
                    showToast(response.msg);
                    identityData.setRealName(name);
                    bUpdate=false;
                    name_edit.setEnabled(false);
                    btn_post.setBackgroundResource(R.drawable.shape_cacaca_2radius_bg);
                    btn_post.setEnabled(false);
                    btn_post.setText("审核中");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Call call, Response okResponse, Exception e) {
                // Failure only hides the spinner; the form stays unlocked so the user can submit
                // again.
                dismissLoading();
            }
        });
    }
    /**
     * Builds the upload form and compresses the photo on a new thread, then posts it to
     * Urls.UPLOAD. A compression failure, a status other than 1, bad JSON or a network error each
     * send message 1 to the handler; success moves on to uploadIdentityPic2 with the returned URL.
     */
    private void uploadIdentityPic1() {
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same millisecond timestamp goes into "time" and into the "token" digest, so
                // both fields must be built from this one value.
                String timestamp = String.valueOf(System.currentTimeMillis());
                HttpParams params = new HttpParams();
                params.put("access_token", LocalConfigManage.getInstance(MyApplication.getContext()).getAccessToken());
                params.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
                params.put("username", LocalConfigManage.getInstance(MyApplication.getContext()).getUserName());
                params.put("symbol", "99");
                params.put("time", timestamp);
                params.put("type", "7");
                params.put("token", WKStringUtil.MD5(WKStringUtil.MD5("YOUR_TOKEN_SALT") + timestamp));
                params.put("source", "Android,im");
                try {
                    File file = Luban.get(MyApplication.getContext()).thirdCompress(new File(path.replace("file://", "")));
                    params.put("file", file);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                    return;
                }
                // Tagged with this activity's hashCode, the same tag the other requests on this
                // screen use.
                PostRequest oKhttpRequest = OkGo.post(Urls.UPLOAD).tag(Integer.valueOf(hashCode())).params(params);
                oKhttpRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response okResponse) {
                        try {
                            JSONObject json = new JSONObject(body);
                            json.getString("msg");
                            int status = json.getInt("status");
                            // Only status 1 counts as a successful upload.
                            if (status == 1) {
                                JSONArray jsonArray = json.getJSONArray("data");
                                String picUrl = "";
                                if (jsonArray != null) {
                                    // Joins every returned "url" with commas:
                                    // [{url:"a"},{url:"b"}] gives "a,b", and an empty array gives
                                    // "". The result is passed to uploadIdentityPic2 unchanged.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (picUrl.isEmpty()) {
                                            picUrl = jsonObject.getString("url");
                                        } else {
                                            picUrl = picUrl + "," + jsonObject.getString("url");
                                        }
                                    }
                                }
                                uploadIdentityPic2(picUrl);
                            } else {
                                handler.sendEmptyMessage(1);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Call call, Response okResponse, Exception e) {
                        super.onError(call, okResponse, e);
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        }).start();
    }

    /**
     * Posts the uploaded image URL, the name read at submit time and the user id to SERVER +
     * "verified"; the same URL string fills both "idcard" and "idcardBack". On success it shows
     * the server message and sends message 2, which opens the success screen; on failure it sends
     * message 1.
     */
    private void uploadIdentityPic2(String picUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idcard", picUrl);
            jsonObject.put("idcardBack", picUrl);
            jsonObject.put("realName", name);
            jsonObject.put("uid", LocalConfigManage.getInstance(this).getUserId());
        } catch (JSONException e) {
            handler.sendEmptyMessage(1);
            e.printStackTrace();
        }

        OkGoHttpUtil.post(Urls.SERVER + "verified", jsonObject, hashCode(), new JsonCallback<EpResponse<IdentityData>>() {

            @Override
            public void onSuccess(EpResponse<IdentityData> response, Call call, Response okResponse) {
                try {
                    showToast(response.msg);
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response okResponse, Exception e) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Brings results from the upload thread and its callbacks back to the thread that created this
     * activity. Message 1 shows an upload failure toast, and message 2 opens
     * IdentityAuthSuccessActivity for REQUEST_POST_OK. In both cases the spinner is dismissed
     * afterwards; this is the only place the upload flow hides it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast("图片上传失败");
                    break;
                case 2:
                    Intent intent = new Intent(IdentityAuthActivity.this, IdentityAuthSuccessActivity.class);
                    UIHelperUtil.startActivityForResult(IdentityAuthActivity.this, intent, REQUEST_POST_OK);
                    break;
            }
            dismissLoading();
        }
    };

    @Override
    public void onBackPressed() {
        // A verified record closes the screen at once; otherwise EpDialog asks first, and only its
        // cancel button finishes the screen, while OK keeps the user here.
        if(identityData!=null&&identityData.getStatus()==1){
            finish();
        }else{
            new EpDialog(this, new EpDialog.OnBtnClickOnlistener() {
                @Override
                public void onBtnOk() {
                }
                @Override
                public void onBtnCancel() {
                    finish();
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued 1 or 2 messages so a late upload result cannot show a toast or start
        // the success screen after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
