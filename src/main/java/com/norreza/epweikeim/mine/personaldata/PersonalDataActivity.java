/*
 * Shows and edits the signed-in user's profile. The profile arrives as a serialized PersonalData
 * extra; initView fills the bound views from it, and each tappable row opens an edit screen whose
 * result comes back to onActivityResult. That handler updates the view, the in-memory personalData
 * and the values kept in LocalConfigManage together. Changing the avatar runs a chain: permission
 * check, source popup, album or camera, crop, upload of the compressed file, then a second request
 * that stores the returned URL. onBackPressed counts unfilled profile items in LocalConfigManage
 * and asks before leaving when any are missing.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.AlbumGridActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.home.model.WorkModel;
import com.norreza.epweikeim.luban.Luban;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.message.WkJPushInterface;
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
import com.norreza.epweikeim.widget.ExpandGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every edit path writes the same change to three places: the view, personalData and
 * LocalConfigManage. The completeness check in onBackPressed and the hint in setmTitleShow read
 * only LocalConfigManage, so a new editable item needs all three updated.
 */
public class PersonalDataActivity extends BaseActivity {
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    //TitleBar显示小标题
    @Bind(R.id.title_show)
    TextView mTitleShow;
    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_sex)
    TextView textSex;
    @Bind(R.id.text_birthdate)
    TextView textBirthdate;
    @Bind(R.id.text_address)
    TextView textAddress;
    @Bind(R.id.text_contact)
    TextView textContact;

    @Bind(R.id.text_jobyears)
    TextView text_jobyears;

    @Bind(R.id.text_role)
    TextView text_role;

    @Bind(R.id.service_provide_layout)
    LinearLayout service_provide_layout;

    @Bind(R.id.service_provide_label_tv)
    TextView service_provide_label_tv;

    @Bind(R.id.service_provide_usertype_tv)
    TextView service_provide_usertype_tv;
    @Bind(R.id.service_provide_company_layout)
    LinearLayout service_provide_company_layout;
    @Bind(R.id.service_provide_company_name_tv)
    TextView service_provide_company_name_tv;
    @Bind(R.id.service_provide_company_job_tv)
    TextView service_provide_company_job_tv;

    @Bind(R.id.service_need_layout)
    LinearLayout service_need_layout;

    @Bind(R.id.service_need_usertype_tv)
    TextView service_need_usertype_tv;
    @Bind(R.id.service_need_company_layout)
    LinearLayout service_need_company_layout;
    @Bind(R.id.service_need_company_name_tv)
    TextView service_need_company_name_tv;
    @Bind(R.id.service_need_company_job_tv)
    TextView service_need_company_job_tv;

    @Bind(R.id.spread_tv)
    TextView spread_tv;

    @Bind(R.id.userinfo_layout)
    LinearLayout userinfo_layout;

    /**
     * Tracks whether userinfo_layout is expanded. It starts collapsed and each spread_tv click
     * flips it.
     */
    private boolean bSpread = false;

    @Bind(R.id.edu_tv)
    TextView edu_tv;

    @Bind(R.id.job_tv)
    TextView job_tv;

    @Bind(R.id.detail_tv)
    TextView detail_tv;

    @Bind(R.id.works_gridview)
    ExpandGridView works_gridview;

    /**
     * Works as returned by the server, handed to the adapter in initView. getPersonalData later
     * gives the adapter a new list directly instead of refilling this one.
     */
    private List<WorkModel> gridviewHttpList = new ArrayList<WorkModel>();
    /**
     * Filled in initView from worksPicPath, split on commas by WKStringUtil.splitString.
     */
    private List<String> gridviewDataList = new ArrayList<String>();
    private List<String> gridviewDataTempList = new ArrayList<>();
    private List<String> gridviewFileList = new ArrayList<>();
    private PersonalDataWorksGridviewAdapter gridviewAdapter;

    /**
     * Set from the intent in initData and replaced by the server copy in getPersonalData. initView
     * reads it without a null check.
     */
    private PersonalData personalData;

    private LocalConfigManage localConfigManage;

    @Bind(R.id.btn_logout)
    Button btnLogout;   //退出

    //相册Activity返回值
    private static final int REQUEST_ALBUM_OK = 1;
    //个人资料界面传值
    private static final int REQUEST_PERSONALDATA = 2;
    //作品集返回
    private static final int REQUEST_WORKS_OK = 3;
    private final int PHOTO_NUM = 6;
    //头像图片来源类型
    private int albumType = 1;
    //获取修改角色返回值
    private int role_id;
    //获取修改用户类型返回值
    private int user_type;

    //裁剪图片路径
    private String corpPath;
    /**
     * Request codes for the works editor: 4 when an existing work is opened from the grid, 5 when
     * a new one is added. onActivityResult handles both in the same branch.
     */
    private static final int REQUEST_WORKS_EDIT = 4;
    private static final int REQUEST_WORKS_ADD = 5;



    /*
    *
    * 权限处理
    * */
    private static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Used when the permission dialogs open the system Settings screen, so the permissions can be
     * checked again on return.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 101;

    /**
     * Requests storage and camera permissions before the avatar popup opens. Apart from the
     * rationale dialog, the result reaches onSucceed or onFailed, and either callback opens the
     * popup only if all three permissions are really held. When they are not, the user may be
     * offered the system Settings screen, whose return is handled under
     * REQUEST_CODE_PERMISSION_SETTING_DIALOG.
     */
    private void checkPermission() {
        AndPermission.with(PersonalDataActivity.this)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AlertDialog.newBuilder(PersonalDataActivity.this).setTitle("权限申请失败").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您允许这些权限授权，否则功能无法正常使用！")
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        // 继续申请
                                        rationale.resume();
                                    }
                                })
                                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        rationale.cancel(); // 停止申请
                                    }
                                }).show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        switch (requestCode) {
                            case REQUEST_CODE_PERMISSION: {
                                // Both callbacks repeat the AndPermission.hasPermission call with the same three
                                // permissions rather than relying on the callback alone. The
                                // picker opens only when that call returns true.
                                if (AndPermission.hasPermission(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)) {
                                    showHeadPopWindow();
                                } else {
                                    // Reached when the success callback fires but the check still
                                    // fails. It shows the same Settings prompt as onFailed.
                                    AlertDialog.newBuilder(PersonalDataActivity.this).setTitle("权限申请失败").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                            .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int which) {
                                                    // 跳到系统设置页面
                                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                    // Started for a result so that onActivityResult can
                                                    // re-check the permissions when the user comes back
                                                    // from Settings.
                                                    startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int which) {
                                                }
                                            })
                                            .show();
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        switch (requestCode) {
                            case REQUEST_CODE_PERMISSION: {
                                // A denial callback can still arrive while every permission is
                                // held, so the real state is checked first.
                                if (AndPermission.hasPermission(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)) {
                                    showHeadPopWindow();
                                } else if (AndPermission.hasAlwaysDeniedPermission(PersonalDataActivity.this, deniedPermissions)) {
                                    AlertDialog.newBuilder(PersonalDataActivity.this).setTitle("权限申请失败").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                            .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int which) {
                                                    // 跳到系统设置页面
                                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                    startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int which) {
                                                }
                                            })
                                            .show();
                                }
                                break;
                            }
                        }
                    }
                })
                .start();

    }

    /**
     * 获取用户信息并更新学历和工作经验
     */

    private void getUserInfo() {

        try {
            // The URL is built by appending the login id to Urls.USEINFO, the same request that
            // getPersonalData sends.
            String httpUrl = Urls.USEINFO + localConfigManage.getLoginId();
            OkGoHttpUtil.get(httpUrl, hashCode(),
                    new JsonCallback<EpResponse<PersonalData>>() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissLoading();
                            // The exception message itself becomes the toast text.
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(EpResponse<PersonalData> pdResponse, Call call, Response response) {
                            try {
                                // This local shadows the field, so only the education and work
                                // views and their LocalConfigManage copies change. The activity's
                                // personalData keeps its old edu and work values.
                                PersonalData personalData = pdResponse.data;
                                //更新信息
                                if (personalData != null) {
                                    edu_tv.setText(personalData.getEdu());
                                    localConfigManage.setEdu(personalData.getEdu());
                                    job_tv.setText(personalData.getWork());
                                    localConfigManage.setWork(personalData.getWork());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request land here. Failures
            // reported later arrive in onError.
            e.printStackTrace();
        }

    }

    /**
     * Fills every bound view from personalData and rebuilds the works adapter. It is called from
     * onCreate after the views are bound.
     */
    private void initView() {
        setTitleText(getString(R.string.personal_data));
        // The avatar URL is loaded as a round image. The crop branch of onActivityResult reuses
        // the same loader with a local file URI.
        GlideImageLoad.loadInRoundHead(this, personalData.getAvatar(), imgHead);
        textName.setText(personalData.getName());
        // Sex codes: an empty value, "0" and "1" all show the male label, and "2" shows the female
        // label. Any other value leaves whatever text the view already had.
        if (personalData.getSex().isEmpty() || personalData.getSex().equals("0") || personalData.getSex().equals("1")) {
            textSex.setText(getString(R.string.man));
        } else if (personalData.getSex().equals("2")) {
            textSex.setText(getString(R.string.woman));
        }
        textBirthdate.setText(personalData.getDateOfBirth());
        // When WKStringUtil.isZXSXZQ accepts the province, only the province is shown. Otherwise
        // province and city are joined by two spaces, so province P and city C give "P  C".
        textAddress.setText(WKStringUtil.isZXSXZQ(personalData.getProvince()) ? personalData.getProvince() : personalData.getProvince() + "  " + personalData.getCity());
        // Years above zero get the 年 suffix, so 3 shows "3年"; zero or less shows empty text.
        // onActivityResult strips that last character again when it parses an edited value.
        if (personalData.getYears() > 0) {
            text_jobyears.setText(personalData.getYears() + "年");
        } else {
            text_jobyears.setText("");
        }

        // Role 1 shows only the service need group and role 2 only the service provide group. Any
        // other role, including the 0 used when parsing fails, hides both groups and blanks the
        // role text.
        if (personalData.getRole() == 1) {

            text_role.setText("服务需求方");
            service_need_layout.setVisibility(View.VISIBLE);
            service_provide_layout.setVisibility(View.GONE);
        } else if (personalData.getRole() == 2) {
            text_role.setText("服务提供方");
            service_need_layout.setVisibility(View.GONE);
            service_provide_layout.setVisibility(View.VISIBLE);
        } else {
            text_role.setText("");
            service_need_layout.setVisibility(View.GONE);
            service_provide_layout.setVisibility(View.GONE);
        }
        // The skill text is set even while the provide group is hidden, so it is already in place
        // if the role becomes 2.
        service_provide_label_tv.setText(personalData.getSkillStr());
        // User type drives both groups at once. Type 1 (personal) hides the company rows in both,
        // type 2 (company) shows them, and anything else hides them and blanks the type text.
        if (personalData.getUserType() == 1) {
            service_need_usertype_tv.setText("个人");
            service_provide_usertype_tv.setText("个人");
            service_need_company_layout.setVisibility(View.GONE);
            service_provide_company_layout.setVisibility(View.GONE);
        } else if (personalData.getUserType() == 2) {
            service_need_usertype_tv.setText("公司");
            service_provide_usertype_tv.setText("公司");
            service_need_company_layout.setVisibility(View.VISIBLE);
            service_provide_company_layout.setVisibility(View.VISIBLE);
        } else {
            service_need_usertype_tv.setText("");
            service_provide_usertype_tv.setText("");
            service_need_company_layout.setVisibility(View.GONE);
            service_provide_company_layout.setVisibility(View.GONE);

        }
        // Company name and position go into both groups because either group may become visible
        // after a role change, without initView running again.
        service_need_company_name_tv.setText(personalData.getCompany());
        service_provide_company_name_tv.setText(personalData.getCompany());

        service_need_company_job_tv.setText(personalData.getPosition());
        service_provide_company_job_tv.setText(personalData.getPosition());

        edu_tv.setText(personalData.getEdu());
        job_tv.setText(personalData.getWork());

        //提示筛选
        setmTitleShow();
        // 作品集
        gridviewHttpList.clear();
        gridviewDataList.clear();
        gridviewDataTempList.clear();
        gridviewFileList.clear();

        // A null or empty works list leaves gridviewHttpList empty. The adapter is still created
        // and attached, so later setData calls have a target.
        List<WorkModel> models = personalData.getWorksPicEntities();
        if (models != null && models.size() > 0) {
            gridviewHttpList.addAll(personalData.getWorksPicEntities());
        }
        gridviewAdapter = new PersonalDataWorksGridviewAdapter(this);
        gridviewAdapter.setData(gridviewHttpList);
        works_gridview.setAdapter(gridviewAdapter);
        // gridviewDataList receives the split picture paths; the adapter does not read it here.
        List<String> works = WKStringUtil.splitString(personalData.getWorksPicPath(), ",");
        if (works != null && works.size() > 0) {
            gridviewDataList.addAll(works);
        }
    }

    /**
     * Opens the avatar source popup anchored on imgHead. Album starts AlbumGridActivity limited to
     * one picture. Camera sets albumType to 1, which the 9999 branch of onActivityResult requires
     * before it saves and crops the photo.
     */
    private void showHeadPopWindow() {
        HeadPopWindow headPopWindow = new HeadPopWindow();
        headPopWindow.initPopuWindow(imgHead, this, new HeadPopWindow.HeadPopCallBack() {
            @Override
            public void album() {
                Intent intent = new Intent();
                intent.setClass(PersonalDataActivity.this, AlbumGridActivity.class);
                intent.putExtra("size", 1);
                startActivityForResult(intent, REQUEST_ALBUM_OK);
            }

            @Override
            public void camera() {
                albumType = 1;
                OpenCamera.getInstance().openCamera(PersonalDataActivity.this);
            }
        });
    }

    /**
     * Second step of the avatar change: tells the profile endpoint which uploaded URL to use. The
     * body carries avatar and uid and is sent with PUT to Urls.USEINFO plus "avatar". A
     * JSONException while building the body is only logged, and the request still goes out with
     * whatever fields were added.
     */
    private void upload(String picString) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("avatar", picString);
            jsonObject.put("uid", LocalConfigManage.getInstance(this).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoHttpUtil.put(Urls.USEINFO + "avatar", jsonObject, hashCode(),
                new JsonCallback<EpResponse<String>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(EpResponse<String> response, Call call, Response response2) {
                        // The returned data is stored as the user's avatar first; then IMListener
                        // refreshes the chat-side user info and the server message is shown.
                        LocalConfigManage.getInstance(PersonalDataActivity.this).setUserHead(response.data);
                        //修改消息头像,昵称
                        IMListener.getInstance().setMessageUserInfo();
                        showToast(response.msg);
                    }
                }
        );
    }

    /**
     * 上传图片
     */
    private void uploadHeadImage(final String path) {
        // First step of the avatar change: uploads the cropped image and passes the resulting URL
        // on to upload. The current time in milliseconds is sent as time and is also mixed into
        // token, so both must come from this one value.
        String time = String.valueOf(System.currentTimeMillis());

        HttpParams httpParams = new HttpParams();
        // token is MD5 applied to MD5 of the fixed prefix followed by time; with time T, the
        // hashed text is MD5("EPIM") concatenated with T.
        String token = WKStringUtil.MD5(WKStringUtil.MD5("EPIM") + time);
        LocalConfigManage localConfigManage = LocalConfigManage.getInstance(PersonalDataActivity.this);
        httpParams.put("access_token", localConfigManage.getAccessToken());
        httpParams.put("uid", localConfigManage.getUserId());
        httpParams.put("username", localConfigManage.getUserName());
        httpParams.put("symbol", "99");
        httpParams.put("time", time);
        httpParams.put("type", "2");
        httpParams.put("token", token);
        httpParams.put("source", "Android,im");

        File file = new File(path.replace("file://", ""));
        Luban mLuban = Luban.get(PersonalDataActivity.this);
        File fileTmp = mLuban.thirdCompress(file);

        httpParams.put("file", fileTmp);

        // This request is tagged with the activity object itself, while the other requests here
        // pass hashCode().
        PostRequest postRequest = OkGo.post(Urls.UPLOAD).tag(PersonalDataActivity.this);
        postRequest.params(httpParams).execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(R.string.head_upload_fail);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    String msg = json.getString("msg");
                    int status = json.getInt("status");
                    String filePath = "";
                    // Only status 1 counts as success. Each data entry's url is joined with
                    // commas, so two entries with urls a and b give "a,b", and that string is what
                    // upload sends as the avatar.
                    if (status == 1) {
                        JSONArray jsonArray = json.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject mJson = jsonArray.getJSONObject(i);
                                if (filePath.isEmpty()) {
                                    filePath = mJson.getString("url");
                                } else {
                                    filePath = filePath + "," + mJson.getString("url");
                                }
                            }
                        }

                        upload(filePath);
                    } else {
                        showToast(R.string.head_upload_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.head_upload_fail);
                }
            }


        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // localConfigManage must be set before initView or any request: getPersonalData checks it
        // for null, but getUserInfo does not. The personal_data extra must be present in the
        // starting intent because initView dereferences personalData directly.
        localConfigManage = LocalConfigManage.getInstance(this);
        //获取用户信息
        personalData = (PersonalData) getIntent().getSerializableExtra("personal_data");
    }

    /**
     * Routes every returned screen by request code. REQUEST_PERSONALDATA results are split by
     * resultCode, one code per edited item. Each branch mirrors the new value into the view,
     * personalData and LocalConfigManage, so later screens and onBackPressed see it. Branches that
     * read extras assume data is not null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            //个人资料编辑返回
            case REQUEST_PERSONALDATA:
                // Result codes 1 to 4 and 7 to 14 are the same numbers onClick sends as type to
                // PersonalDetailActivity. Codes 5, 6 and 15 have no matching type there; they
                // carry contact fields, industry ids and names, and skill text.
                switch (resultCode) {
                    case 1://修改姓名
                        textName.setText(data.getStringExtra("name"));
                        LocalConfigManage.getInstance(this).setUserNickName(data.getStringExtra("name"));
                        personalData.setName(data.getStringExtra("name"));
                        //修改消息头像，昵称
                        IMListener.getInstance().setMessageUserInfo();
                        break;
                    case 2://修改性别
                        String sex = data.getStringExtra("sex");
                        // Only "1" and "2" change the label. Unlike initView, an empty or "0"
                        // value leaves the old text, but it is still saved.
                        if (sex.equals("1")) {
                            textSex.setText(getString(R.string.man));
                        } else if (sex.equals("2")) {
                            textSex.setText(getString(R.string.woman));
                        }

                        personalData.setSex(sex);
                        LocalConfigManage.getInstance(this).setSex(sex);
                        break;
                    case 3://修改地址
                        // Province and city are joined with one space here, whereas initView uses
                        // two.
                        textAddress.setText(WKStringUtil.isZXSXZQ(data.getStringExtra("province"))?data.getStringExtra("province"):data.getStringExtra("province") + " " + data.getStringExtra("city"));
                        personalData.setCity(data.getStringExtra("city"));
                        personalData.setArea(data.getStringExtra("area"));
                        personalData.setProvince(data.getStringExtra("province"));

                        // The province reaches LocalConfigManage before setmTitleShow runs,
                        // because setmTitleShow reads the province from there rather than from
                        // personalData.
                        LocalConfigManage.getInstance(this).setCity(data.getStringExtra("city"));
                        LocalConfigManage.getInstance(this).setProvince(data.getStringExtra("province"));
                        LocalConfigManage.getInstance(this).setArea(data.getStringExtra("area"));


                        //提示筛选
                        setmTitleShow();


                        break;
                    case 4://修改出生日期
                        textBirthdate.setText(data.getStringExtra("dateOfBirth"));
                        personalData.setDateOfBirth(data.getStringExtra("dateOfBirth"));
                        LocalConfigManage.getInstance(this).setDateofbirth(data.getStringExtra("dateOfBirth"));
                        break;
                    case 5://修改联系方式
                        personalData.setEmail(data.getStringExtra("email"));
                        personalData.setQq(data.getStringExtra("qq"));
                        personalData.setWechat(data.getStringExtra("wechat"));
                        personalData.setWeibo(data.getStringExtra("weibo"));


                        LocalConfigManage.getInstance(this).setEmail(data.getStringExtra("email"));
                        LocalConfigManage.getInstance(this).setQq(data.getStringExtra("qq"));
                        LocalConfigManage.getInstance(this).setWechat(data.getStringExtra("wechat"));
                        LocalConfigManage.getInstance(this).setWeibo(data.getStringExtra("weibo"));
                        break;
                    case 6://修改服务指向行业
                        personalData.setIndusIdStr(data.getStringExtra("indusIdStr"));
                        personalData.setIndusNameStr(data.getStringExtra("indusNameStr"));
                        // Industry ids are saved to LocalConfigManage before setmTitleShow for the
                        // same reason: it checks them there.
                        localConfigManage.setIndusids(data.getStringExtra("indusIdStr"));
                        localConfigManage.setIndusnames(data.getStringExtra("indusNameStr"));


                        //提示筛选
                        setmTitleShow();


                        break;
                    case 7://修改工作年限
                        String years = data.getStringExtra("years");

                        try{
                            // The returned text ends in the 年 suffix, so the last character is
                            // dropped before parsing, and "5年" becomes 5. A non-numeric value is
                            // only logged: personalData and the stored years stay unchanged, but
                            // the raw text is still shown.
                            personalData.setYears(Integer.valueOf(years.substring(0, years.length() - 1)));
                            localConfigManage.setYears(Integer.valueOf(years.substring(0, years.length() - 1)));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        text_jobyears.setText(years);
                        break;

                    case 8://修改身份角色
                        try{
                               // A missing or non-numeric role_id becomes 0 and is saved as such.
                               // Only 1 and 2 update the role text and groups, so for 0 the
                               // previous display stays.
                               role_id=Integer.valueOf(data.getStringExtra("role_id"));
                        }catch (Exception e){
                                role_id=0;
                               e.printStackTrace();
                        }
                       personalData.setRole(role_id);
                       localConfigManage.setRole(role_id);

                        if (role_id==1) {

                            text_role.setText("服务需求方");
                            service_need_layout.setVisibility(View.VISIBLE);
                            service_provide_layout.setVisibility(View.GONE);
                        } else if (role_id==2) {
                            text_role.setText("服务提供方");
                            service_need_layout.setVisibility(View.GONE);
                            service_provide_layout.setVisibility(View.VISIBLE);
                        }
                        break;



                    case 9://修改个人资料类型

                        try{
                            // Uses the same fallback to 0 as the role case. Values other than 1
                            // and 2 are saved but leave the type labels and company rows as they
                            // were.
                            user_type=Integer.valueOf(data.getStringExtra("user_type"));
                        }catch (Exception e){
                            user_type=0;
                            e.printStackTrace();
                        }
                        personalData.setUserType(user_type);

                        localConfigManage.setUserType(user_type);

                        if (user_type == 1) {
                            service_need_usertype_tv.setText("个人");
                            service_provide_usertype_tv.setText("个人");
                            service_need_company_layout.setVisibility(View.GONE);
                            service_provide_company_layout.setVisibility(View.GONE);
                        } else if (user_type == 2) {
                            service_need_usertype_tv.setText("公司");
                            service_provide_usertype_tv.setText("公司");
                            service_need_company_layout.setVisibility(View.VISIBLE);
                            service_provide_company_layout.setVisibility(View.VISIBLE);
                        }
                       break;
                    case 10://修改企业名称
                        personalData.setCompany(data.getStringExtra("company"));
                        localConfigManage.setCompany(data.getStringExtra("company"));
                        // Both groups get the new company name, matching what initView does.
                        service_need_company_name_tv.setText(data.getStringExtra("company"));
                        service_provide_company_name_tv.setText(data.getStringExtra("company"));
                        break;

                    case 11://修改企业职位
                        personalData.setPosition(data.getStringExtra("position"));
                        localConfigManage.setPosition(data.getStringExtra("position"));
                        service_need_company_job_tv.setText(data.getStringExtra("position"));
                        service_provide_company_job_tv.setText(data.getStringExtra("position"));
                        break;

                    //修改教育程度成功
                    case 12:
                        // Education and work are not read from the extras. getUserInfo fetches
                        // them from the server and updates the views and the stored copies.
                        getUserInfo();
                        break;
                    //修改工作经验成功
                    case 13:
                        getUserInfo();
                        break;

                    //修改个人简介
                    case 14:
                        // The introduction is saved, but this branch updates no view.
                        personalData.setIntroduction(data.getStringExtra("introduction"));
                        localConfigManage.setIntroduction(data.getStringExtra("introduction"));
                        break;

                    //修改服务技能标签
                    case 15:
                        personalData.setSkillStr(data.getStringExtra("skillStr"));
                        localConfigManage.setSkillStr(data.getStringExtra("skillStr"));
                        service_provide_label_tv.setText(data.getStringExtra("skillStr"));

                        break;
                    default:
                        break;
                }
                break;
            case REQUEST_ALBUM_OK:
                if (data != null) {
                    // The album returns a list of paths. Only the first is used; it goes to
                    // cropPhoto with the argument 200, and the returned path is kept in corpPath
                    // for the 9998 branch.
                    List<String> paths = (List<String>) data.getSerializableExtra("photo");
                    if (paths != null && paths.size() > 0) {
                        String path = paths.get(0);
                        if (path != null) {
                            corpPath = OpenCamera.getInstance().cropPhoto(path, this, 200);
                        }
                    }
                }
                break;
            case REQUEST_WORKS_OK://作品集
                if (data != null) {
                    String name = data.getStringExtra("worksName");
                    String link = data.getStringExtra("worksLink");
                    ArrayList<String> worksImages = (ArrayList<String>) data.getSerializableExtra("worksImages");


                    WorkModel model = new WorkModel();
                    model.setLink(link);
                    model.setWorksPic(worksImages.get(0));
                    model.setPicCount(worksImages.size());
                    model.setWorksNmae(name);
                }
                break;
            case REQUEST_CODE_PERMISSION_SETTING_DIALOG:{
                // Back from Settings: the popup opens only if all three permissions are now held;
                // otherwise nothing happens.
                if (AndPermission.hasPermission(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)) {
                    showHeadPopWindow();
                }
                break;
            }
            //点击作品集修改和添加作品集界面返回
            case REQUEST_WORKS_EDIT:
                //作品集的添加
            case REQUEST_WORKS_ADD:
                // After a work is added or edited with RESULT_OK, the whole profile is fetched
                // again, which refreshes the grid. Other results are ignored.
                if (resultCode == RESULT_OK) {
                    getPersonalData();
                }

                break;

            //拍照返回
            case 9999:
                // Handles the camera result only when albumType is 1, as the popup's camera choice
                // sets it. When savePhoto returns null, no crop starts.
                if (albumType == 1) {
                    String path = OpenCamera.getInstance().savePhoto(this, resultCode, data);
                    if (path != null) {
                        corpPath = OpenCamera.getInstance().cropPhoto(path, this, 200);
                    }
                }
                break;
            //裁剪图片返回
            case 9998:
                switch (resultCode) {
                    case RESULT_OK:
                        // On a confirmed crop, cropPhoto(corpPath) gives the final path. That file
                        // is uploaded and also shown at once from local storage, so the avatar
                        // changes before the server replies. Other result codes leave the avatar
                        // as it was.
                        corpPath = OpenCamera.getInstance().cropPhoto(corpPath);
                        uploadHeadImage(corpPath);
                        GlideImageLoad.loadInRoundHead(this, "file://" + corpPath, imgHead);
                        break;
                }

                break;

        }
    }

    /**
     * Single click handler for every bound source, dispatched on the view id. Most rows open
     * PersonalDetailActivity with the current personalData and a type number and wait on
     * REQUEST_PERSONALDATA. Each type number is also a result-code case in onActivityResult, so a
     * new row needs a matching case there.
     */
    @OnClick({R.id.detail_layout, R.id.btn_address, R.id.btn_sex, R.id.btn_head, R.id.btn_name, R.id.btn_birthdate
            , R.id.btn_contact, R.id.btn_jobyears,R.id.btn_role,R.id.service_provide_label_layout,R.id.service_provide_usertype_layout,R.id.service_provide_company_name_layout
    ,R.id.service_provide_company_job_layout,R.id.service_need_usertype_layout,R.id.service_need_company_name_layout,R.id.service_need_company_job_layout,
            R.id.spread_tv,R.id.edu_layout,R.id.job_layout,R.id.btn_logout})
    public void onClick(View view) {
        // A fresh Intent is made per click. Each branch either sets a target class on it, sets a
        // broadcast action, or leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_sex:
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 2);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;
            case R.id.btn_head:
                // The avatar row opens nothing directly; the popup appears from the permission
                // callbacks once access is confirmed.
                checkPermission();
                break;
            case R.id.btn_name:
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;
            case R.id.btn_address:
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;
            case R.id.btn_birthdate:
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 4);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;
            case R.id.btn_contact:
                intent.setClass(this, ContactWayActivity.class);
                intent.putExtra("personal_data", personalData);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;
            case R.id.btn_jobyears://修改工作年限
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 7);
                startActivityForResult(intent, REQUEST_PERSONALDATA);

                break;
            case R.id.btn_role://修改个人身份
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 8);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;

            case  R.id.service_provide_label_layout://修改服务标签
               // The skill screen gets no personalData and is started through UIHelperUtil. Its
               // result still comes back under REQUEST_PERSONALDATA.
               Intent	jIntent=new Intent(this,SkillLabelActivity.class);
                UIHelperUtil.startActivityForResult(PersonalDataActivity.this,jIntent,REQUEST_PERSONALDATA);

                break;

            // The need and provide groups each have their own row for the same item, so each pair
            // of cases shares one branch and one type number.
            case R.id.service_need_usertype_layout://修改个人资料类型
            case R.id.service_provide_usertype_layout:
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 9);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;

            case R.id.service_need_company_name_layout://修改企业名称
            case R.id.service_provide_company_name_layout:
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 10);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;
            case R.id.service_need_company_job_layout://修改企业职位
            case R.id.service_provide_company_job_layout:
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 11);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;
            case R.id.spread_tv:
                // Toggles the extra info block. When expanding, the scroll is posted so it runs
                // after the block has been laid out; scrolling right after setVisibility would use
                // the old content height and not reach the new bottom.
                if(bSpread){
                    bSpread=false;
                    spread_tv.setText("展开");
                    userinfo_layout.setVisibility(View.GONE);

                }else{
                    bSpread=true;
                    spread_tv.setText("收缩");
                    userinfo_layout.setVisibility(View.VISIBLE);
                    userinfo_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
               break;

            case R.id.edu_layout:
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 12);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;

            case R.id.job_layout:
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 13);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;

            case R.id.detail_layout://个人简介
                intent.setClass(this, PersonalDetailActivity.class);
                intent.putExtra("personal_data", personalData);
                intent.putExtra("type", 14);
                startActivityForResult(intent, REQUEST_PERSONALDATA);
                break;
            case R.id.btn_logout://退出登录
                // Logout clears the saved password and the push alias and tags, then wipes
                // LocalConfigManage. The filter string is read before clean and written back after
                // it, which is what lets it survive. The chat session is then closed, the action
                // is broadcast and this screen finishes.
                Configuration.getInstance(MyApplication.getContext()).setSavedPassword("");
                WkJPushInterface.setAlias(this, "");
                WkJPushInterface.setTags(this, "");
                // 清空本地配置时保留技能筛选条件
                String filterSkillStr=LocalConfigManage.getInstance(getApplicationContext()).getFilterSkillStr();
                LocalConfigManage.getInstance(getApplicationContext()).clean();
                LocalConfigManage.getInstance(getApplicationContext()).setFilterSkillStr(filterSkillStr);
                RongIM.getInstance().logout();
                // This branch's intent has no class set, so it serves only as the broadcast
                // carrying the action.
                intent.setAction("action.loginconflict");
                sendBroadcast(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first so that bind can find the views, and bind must come
        // before initView because initView writes straight into the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_data);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the full profile again after a work is added or edited. The response is saved
     * through PersonalData.save, replaces the field, and gives the adapter its new works list; the
     * other views are not refreshed here. If data is null, the save throws and the exception is
     * logged; the loading indicator is already gone because dismissLoading runs first.
     */
    public void getPersonalData() {
        if (localConfigManage != null) {
            showLoading();
            OkGoHttpUtil.get(Urls.USEINFO + localConfigManage.getLoginId(), hashCode(),
                    new JsonCallback<EpResponse<PersonalData>>() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            dismissLoading();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(EpResponse<PersonalData> pdResponse, Call call, Response response) {
                            try {
                                dismissLoading();
                                PersonalData personalData = pdResponse.data;
                                personalData.save(PersonalDataActivity.this);
                                PersonalDataActivity.this.personalData = personalData;
                                gridviewAdapter.setData(personalData.getWorksPicEntities());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Counts unfilled profile items from LocalConfigManage, not from personalData. Company and
     * position count only when user type is not 1, and skill tags count only for role 2. Avatar,
     * user name, area, phone, role 0, user type 0 and introduction count for everyone. For
     * example, role 1 and type 2 with no company and everything else filled gives a count of 1, so
     * the dialog appears.
     */
    @Override
    public void onBackPressed() {
        LocalConfigManage localConfigManage = LocalConfigManage.getInstance(PersonalDataActivity.this);
        int noInputCount = 0;
        if (localConfigManage.getRole() == 2) {//作为服务提供方，
            //作为公司时
            if (localConfigManage.getUserType() == 1) {

            } else {
                // A user type of 0 also lands in this branch, so an unset type adds company and
                // position on top of its own count.
                if (TextUtils.isEmpty(localConfigManage.getCompany())) {
                    noInputCount += 1;
                }
                if (TextUtils.isEmpty(localConfigManage.getPosition())) {
                    noInputCount += 1;
                }

            }
            //技能标签
            if (TextUtils.isEmpty(localConfigManage.getSkillStr())) {
                noInputCount += 1;
            }
        } else {
            //作为公司时
            if (localConfigManage.getUserType() == 1) {

            } else {
                if (TextUtils.isEmpty(localConfigManage.getCompany())) {
                    noInputCount += 1;
                }
                if (TextUtils.isEmpty(localConfigManage.getPosition())) {
                    noInputCount += 1;
                }

            }


        }

        //头像
        if (TextUtils.isEmpty(localConfigManage.getUserHead())) {
            noInputCount += 1;

        }
        //姓名
        if (TextUtils.isEmpty(localConfigManage.getUserName())) {
            noInputCount += 1;


        }
        //地址
        if (TextUtils.isEmpty(localConfigManage.getArea())) {
            noInputCount += 1;


        }

        //联系方式
        if (TextUtils.isEmpty(localConfigManage.getUserPhone())) {
            noInputCount += 1;

        }

        //角色身份
        if (localConfigManage.getRole() == 0) {
            noInputCount += 1;

        }

        //要是个人还是公司
        if (localConfigManage.getUserType() == 0) {
            noInputCount += 1;

        }

        //个人介绍
        if (TextUtils.isEmpty(localConfigManage.getIntroduction())) {
            noInputCount += 1;

        }

        if (noInputCount > 0) {

            // onBtnOk continues the back navigation through the superclass, bypassing this check.
            // onBtnCancel does nothing, so the screen stays open.
            new EpDialog(PersonalDataActivity.this, "您的个人资料未填写完整", "退出", "继续完善",
                    new EpDialog.OnBtnClickOnlistener() {
                        @Override
                        public void onBtnOk() {
                            PersonalDataActivity.super.onBackPressed();
                        }

                        @Override
                        public void onBtnCancel() {

                        }
                    }
            ).show();
        } else {
            super.onBackPressed();
        }
    }


    public void setmTitleShow() {

        // Chooses the filter hint from the province and industry ids kept in LocalConfigManage. If
        // both are empty, the hint names skills and location; if only the province is empty, it
        // names location; if only the ids are empty, it names skills.
        if (!TextUtils.isEmpty(LocalConfigManage.getInstance(MyApplication.getContext()).getProvince()) &&
                !TextUtils.isEmpty(LocalConfigManage.getInstance(MyApplication.getContext()).getIndusids())) {
            mTitleShow.setVisibility(View.GONE);

        } else {
            mTitleShow.setVisibility(View.GONE);
            if (TextUtils.isEmpty(LocalConfigManage.getInstance(MyApplication.getContext()).getProvince()) &&
                    TextUtils.isEmpty(LocalConfigManage.getInstance(MyApplication.getContext()).getIndusids())) {
                mTitleShow.setText(getString(R.string.filter_warn, "技能和位置信息"));
            } else if (TextUtils.isEmpty(LocalConfigManage.getInstance(MyApplication.getContext()).getProvince())) {
                mTitleShow.setText(getString(R.string.filter_warn, "位置信息"));
            } else {
                mTitleShow.setText(getString(R.string.filter_warn, "技能"));
            }
        }
    }

    private int mEditPos;

    /**
     * Remembers the tapped position and opens the works editor with the adapter's item at that
     * position. The result returns under REQUEST_WORKS_EDIT.
     */
    public void workItemClick(int pos) {
        mEditPos = pos;
        Intent intent = new Intent(this, ReleaseWorksActivity.class);
        intent.putExtra("data", gridviewAdapter.getItem(pos));
        startActivityForResult(intent, REQUEST_WORKS_EDIT);
    }

    /**
     * Opens the works editor with no data extra. onActivityResult handles its return in the same
     * branch as an edit.
     */
    public void addWorksImage() {
        Intent intent = new Intent(this, ReleaseWorksActivity.class);
        startActivityForResult(intent, REQUEST_WORKS_ADD);
    }


}
