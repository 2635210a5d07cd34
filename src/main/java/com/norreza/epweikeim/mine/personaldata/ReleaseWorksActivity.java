/*
 * Lets the user create a portfolio work, or edit or delete an existing one, from a name, an
 * optional link and up to nine pictures. Three index-aligned lists hold the pictures: mImageList
 * feeds the grid adapter, mImageListPath is used to rebuild the server picture string, and
 * photoWallArrays backs the full-screen viewer. Every add (edit preload, camera, album) appends to
 * all three, and a delete removes the same index from each. Tapping the add cell runs the
 * permission check, then a camera/album popup whose results come back through onActivityResult.
 * Releasing uploads any local pictures first, then joins server paths with the upload result and
 * sends the work with submitDatas.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.AlbumGridActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.datasource.TaskCardDataSourceImpl;
import com.norreza.epweikeim.datasource.interfacedatasource.TaskCardDataSource;
import com.norreza.epweikeim.dynamic.dynamicdetail.AddPicAdapter;
import com.norreza.epweikeim.home.model.WorkModel;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.HeadPopWindow;
import com.norreza.epweikeim.popup.PhotoWallPopWindow;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.OpenCamera;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.widget.EpDialog;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AddPicAdapter.OnItemClicker so the grid's add, item and delete taps come back to this
 * activity.
 */
public class ReleaseWorksActivity extends BaseActivity implements AddPicAdapter.OnItemClicker {

    @Bind(R.id.edit_works_link)
    EditText editWorksLink;
    @Bind(R.id.edit_desc)
    EditText editDesc;
    @Bind(R.id.add_file)
    RecyclerView addFile;
    @Bind(R.id.btn_relese_task)
    Button btnReleseTask;
    /**
     * Grid adapter created in initAddFileView with maxNum as its capacity; it is refreshed with
     * setDatas after each list change.
     */
    private AddPicAdapter mAdapter;
    private List<String> mImageList;
    /**
     * Upper bound on pictures per work, passed to the adapter and used to compute how many more
     * the album may return.
     */
    private int maxNum = 9;
    /**
     * Used both as the album request code and as the result code the album screen is expected to
     * return on success.
     */
    private final static int REQUEST_ALBUM_OK = 1;
    /**
     * Work passed in under the "data" extra; non-null means the screen edits this work, and its id
     * is used for update and delete.
     */
    private WorkModel mWorkData;
    private boolean isEdit;
    /**
     * Parallel to mImageList by index; onViewClicked filters it to decide which entries are
     * already on the server.
     */
    private List<String> mImageListPath;
    /**
     * Replaced by the first five characters of the first album photo; any path containing this
     * value is left out of the rebuilt server picture string.
     */
    private String mComPhotoPath = "aaaaaaa";
    /**
     * Viewer models built by addPhotoWall, one per picture, in the same order as mImageList.
     */
    private ArrayList<PhotoWallModel> photoWallArrays;
    /**
     * Request code for the AndPermission request; onSucceed and onFailed only act when it matches.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Request code used when sending the user to system settings, so the permission can be
     * rechecked on return.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which finds the annotated views in
        // it; initView then needs those bound views.
        setContentView(R.layout.layout_release_works);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photoWallArrays = new ArrayList<>();
        mImageList = new ArrayList<>();
        mImageListPath = new ArrayList<>();
        Intent intent = getIntent();
        mWorkData = (WorkModel) intent.getSerializableExtra("data");
        isEdit = (mWorkData != null);
    }

    private void initAddFileView() {
        // Three columns per row, so nine pictures fill three rows.
        addFile.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new AddPicAdapter(this, maxNum);
        mAdapter.setOnItemClicker(this);
        addFile.setAdapter(mAdapter);
    }

    /**
     * In edit mode, fills the form from mWorkData and loads its pictures into all three lists
     * before handing mImageList to the adapter.
     */
    private void initView() {
        setTitleText("发布作品");
        initAddFileView();
        if (isEdit) {
            // The right title button becomes the delete action, handled in onR3BtnClick.
            setR3BtnText("删除");
            // A null or empty link is shown as an empty field.
            String link = TextUtils.isEmpty(mWorkData.getLink()) ? "" : mWorkData.getLink();
            editWorksLink.setText(link);
            editDesc.setText(mWorkData.getWorksNmae());
            String work_pic = mWorkData.getWorksPic();
            String work_pic_path = mWorkData.getWorksPicPath();
            // Both picture fields are comma-joined strings; for example "a.jpg,b.jpg" yields two
            // entries in the grid and viewer.
            String[] pics = work_pic.split(",");
            String[] pic_paths = work_pic_path.split(",");
            // Paths fill mImageListPath from the path field, while the loop below fills mImageList
            // and photoWallArrays from the picture field.
            for (String path : pic_paths) {
                mImageListPath.add(path);
            }
            for (String pic : pics) {
                mImageList.add(pic);
                addPhotoWall(pic);
            }
            mAdapter.setDatas(mImageList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 9999 is handed to OpenCamera.savePhoto; an empty path (for example a
            // cancelled capture) adds nothing.
            case 9999:
                String path = OpenCamera.getInstance().savePhoto(ReleaseWorksActivity.this, resultCode, data);
                if (!TextUtils.isEmpty(path)) {
                    mImageList.add("file://" + path);
                    mImageListPath.add("file://" + path);
                    addPhotoWall("file://" + path);
                    mAdapter.setDatas(mImageList);
                }
                break;
            case REQUEST_ALBUM_OK:
                switch (resultCode) {
                    // Only a result code equal to REQUEST_ALBUM_OK is read; any other result, such
                    // as a cancelled album, is ignored.
                    case REQUEST_ALBUM_OK:
                        List<String> photos = (List<String>) data.getSerializableExtra("photo");
                        if (photos != null && !photos.isEmpty()) {
                            // Records a prefix of the first returned photo so that album paths are
                            // filtered out when the server picture string is rebuilt.
                            mComPhotoPath = photos.get(0).substring(0, 5);
                            int size = photos.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    String photo = photos.get(i);
                                    mImageList.add(photo);
                                    mImageListPath.add(photo);
                                    addPhotoWall(photo);
                                }
                                mAdapter.setDatas(mImageList);
                            }
                        }
                        break;
                }
                break;
            // On return from settings the three permissions are checked again, and the picker
            // opens only if all are now granted.
            case REQUEST_CODE_PERMISSION_SETTING_DIALOG:
                boolean hasPermission = AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                if (hasPermission) {
                    showHeadPopWindow();
                }
                break;
        }
    }

    @Override
    public void onAddClick(View view, int postion) {
        KeyBoardUtil.closeKeyBoard(this);
        checkPermission();
    }

    @Override
    public void onBackPressed() {
        new EpDialog(this, getString(R.string.release_dialog_content),
                getString(R.string.release_dialog_ok),
                new EpDialog.OnBtnClickOnlistener() {
                    @Override
                    public void onBtnOk() {
                    }

                    @Override
                    public void onBtnCancel() {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        PhotoWallPopWindow popWindow = new PhotoWallPopWindow(this);
        popWindow.setPopAnim();
        popWindow.setDatas(photoWallArrays, position);
    }

    @Override
    public void onDeleteClick(View view, int position) {
        mImageList.remove(position);
        mImageListPath.remove(position);
        photoWallArrays.remove(position);
        mAdapter.setDatas(mImageList);
    }

    /**
     * Builds a viewer entry of type 1 with empty id and name, holding only the picture URL or
     * path.
     */
    private void addPhotoWall(String imgUrl) {
        PhotoWallModel model = new PhotoWallModel();
        model.setPhotoId("");
        model.setType(1);
        model.setPhotoUrl(imgUrl);
        model.setPhotoName("");
        photoWallArrays.add(model);
    }

    //拍照,相册选择弹出框
    private void showHeadPopWindow() {
        // The popup is anchored to the link field and offers album or camera through the callback
        // below.
        HeadPopWindow popWindow = new HeadPopWindow();
        popWindow.initPopuWindow(editWorksLink, this, new HeadPopWindow.HeadPopCallBack() {
            @Override
            public void album() {
                Intent intent = new Intent();
                intent.setClass(ReleaseWorksActivity.this, AlbumGridActivity.class);
                // Asks the album for only the remaining slots; with 4 pictures already chosen, 9 -
                // 4 = 5 is passed as "size".
                int num = maxNum - mImageList.size();
                intent.putExtra("size", num);
                startActivityForResult(intent, REQUEST_ALBUM_OK);
            }

            @Override
            public void camera() {
                // The camera result comes back to onActivityResult under request code 9999.
                OpenCamera.getInstance().openCamera(ReleaseWorksActivity.this);
            }
        });
    }

    @OnClick(R.id.btn_relese_task)
    public void onViewClicked() {
        final JSONObject jsonObject = new JSONObject();
        String workName = editDesc.getText().toString();
        String workLink = editWorksLink.getText().toString();
        try {
            if (TextUtils.isEmpty(workName)) {
                showToast("请填写作品名称");
                return;
            }
            if (mImageList.size() <= 0) {
                showToast("请上传作品");
                return;
            }
            if (!TextUtils.isEmpty(workLink) && !workLink.startsWith("http://") && !workLink.startsWith("https://")) {
                showToast("作品链接请以http://或https://开头");
                return;
            }
            jsonObject.put("worksNmae", workName);
            jsonObject.put("link", workLink);
            jsonObject.put("uid", LocalConfigManage.getInstance(ReleaseWorksActivity.this).getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loading stays up until an upload or submit callback dismisses it.
        showLoading();
        List<String> uImgs = new ArrayList<>();
        for (String img : mImageList) {
            // An entry without "http" in it is treated as local and goes into the upload set;
            // server URLs are reused as they are.
            if (!img.contains("http")) {
                uImgs.add(img);
            }
        }
        if (uImgs.size() > 0) {
            // Uploads the local pictures with type 6; the success callback receives the uploaded
            // paths as one string.
            TaskCardDataSourceImpl.getInstance().releaseImages(uImgs, 6, new TaskCardDataSource.OnReleastTaskCardImageCallback() {
                @Override
                public void onReleaseTaskCardImageFailed(String error) {
                    dismissLoading();
                    showToast(error);
                }

                @Override
                public void onReleaseTaskCardImageSuccessed(String photos) {
                    StringBuffer buffer = new StringBuffer();
                    for (String path : mImageListPath) {
                        if (!path.contains(mComPhotoPath) && !path.contains("file://")) {
                            buffer.append(path + ",");
                        }
                    }
                    buffer.append(photos);
                    try {
                        jsonObject.put("worksPic", buffer.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    submitDatas(jsonObject);
                }
            });
        } else {
            // With nothing to upload, the field is built from existing server paths alone.
            StringBuffer buffer = new StringBuffer();
            for (String path : mImageListPath) {
                if (!path.contains(mComPhotoPath) && !path.contains("file://")) {
                    buffer.append(path + ",");
                }
            }
            try {
                // Drops the trailing comma left by the loop, so "a.jpg,b.jpg," becomes
                // "a.jpg,b.jpg".
                jsonObject.put("worksPic", buffer.toString().substring(0, buffer.toString().length() - 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            submitDatas(jsonObject);
        }
    }

    //发布作品
    private void submitDatas(JSONObject jsonObject) {
        // A new work is created with POST; in edit mode the same body plus worksId goes to the
        // update endpoint with PUT.
        if (mWorkData == null) {
            OkGo.post(Urls.RELEASE_WORKS)
                    .upJson(jsonObject)
                    .tag(this)
                    .execute(new JsonCallback<EpResponse<Void>>() {
                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            dismissLoading();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(EpResponse<Void> epResponse, Call call, Response response) {
                            // On success the server message is shown and RESULT_OK is returned so
                            // the caller can refresh its list.
                            showToast(epResponse.msg);
                            dismissLoading();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            try {
                // The id is sent as a string taken from the work being edited.
                jsonObject.put("worksId", String.valueOf(mWorkData.getWorksId()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkGo.put(Urls.RELEASE_WORKS + "/update")
                    .upJson(jsonObject)
                    .tag(this)
                    .execute(new JsonCallback<EpResponse<Void>>() {
                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            dismissLoading();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(EpResponse<Void> epResponse, Call call, Response response) {
                            showToast(epResponse.msg);
                            dismissLoading();
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onR3BtnClick() {
        new EpDialog(this,
                "是否删除该作品",
                "删除",
                new EpDialog.OnBtnClickOnlistener() {
                    @Override
                    public void onBtnOk() {
                        // The work id goes in the URL path with an empty JSON body; no loading
                        // indicator is shown for this request.
                        OkGo.delete(Urls.RELEASE_WORKS + "/delete/" + mWorkData.getWorksId())
                                .upJson(new JSONObject())
                                .tag(Integer.valueOf(hashCode()))
                                .execute(new JsonCallback<EpResponse<Void>>() {
                                    @Override
                                    public void onError(okhttp3.Call call, Response response, Exception e) {
                                        showToast(e.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(EpResponse<Void> epResponse, Call call, Response response) {
                                        // -1 is the value of Activity.RESULT_OK, so the caller
                                        // treats a delete like a successful save.
                                        setResult(-1);
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onBtnCancel() {
                    }
                }).show();
    }

    /**
     * Requests storage read/write and camera together; the picker opens only when all three are
     * held after the request settles.
     */
    private void checkPermission() {
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AlertDialog.newBuilder(ReleaseWorksActivity.this)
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
                                        rationale.cancel();
                                    }
                                }).show();
                    }
                }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    // Success is checked again against all three permissions, and the popup opens
                    // only if every one is granted.
                    boolean hasPermission = AndPermission.hasPermission(ReleaseWorksActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    if (hasPermission) {
                        showHeadPopWindow();
                    } else {
                        AlertDialog.newBuilder(ReleaseWorksActivity.this).setTitle("权限申请失败")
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
                                }).show();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    boolean hasPermission = AndPermission.hasPermission(ReleaseWorksActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    if (hasPermission) {
                        showHeadPopWindow();
                    } else if (AndPermission.hasAlwaysDeniedPermission(ReleaseWorksActivity.this, deniedPermissions)) {
                        AlertDialog.newBuilder(ReleaseWorksActivity.this).setTitle("权限申请失败")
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
                                }).show();
                    }
                }
            }
        }).start();
    }
}
