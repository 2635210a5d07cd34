/*
 * Collects feedback text, contact text and optional images, then submits them through
 * FeedBackContract.Presenter. Images come from the camera or an album picker, reached through a
 * popup that opens only once storage and camera permissions are all held. Each image is appended
 * to mImageList (paths drawn by mAddFile and uploaded) and to photoWallArrays (models for the
 * PhotoWallPopWindow preview), and the two lists stay index-aligned. With images, submit first
 * uploads them, and feedBackSubmitImageSuccess then sends the text with the returned image string;
 * without images the text goes out at once with a null image string. A successful text submit
 * finishes the activity.
 */
package com.norreza.epweikeim.setting.feedback;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.AlbumGridActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.datasource.FeedBackDataSourceImpl;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.popup.HeadPopWindow;
import com.norreza.epweikeim.popup.PhotoWallPopWindow;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.OpenCamera;
import com.norreza.epweikeim.widget.ImageLinearLayout;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.View, ImageLinearLayout
        .OnReleaseTaskBtnClick {

    @Bind(R.id.edit_contents)
    EditText mEditContent;
    @Bind(R.id.edit_contact)
    EditText mEditContact;
    @Bind(R.id.add_file)
    ImageLinearLayout mAddFile;
    @Bind(R.id.root)
    View root;

    /**
     * Set twice to the same object: once by the assignment in onCreate and once when the
     * FeedBackPresenter constructor calls setPresenter.
     */
    private FeedBackContract.Presenter mPresenter;
    /**
     * Parallel to mImageList: index i in both lists refers to the same image, which onTwoClick
     * relies on when it removes by position.
     */
    private ArrayList<PhotoWallModel> photoWallArrays;
    private PhotoWallPopWindow photoWallWindow;
    /**
     * Request code for the system settings screen; its result re-checks the three permissions and
     * opens the picker popup if all are now granted.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 101;
    private static final int REQUEST_CODE_PERMISSION = 100;

    /**
     * Content and contact are captured at submit time and kept in fields, so the second step after
     * an image upload sends the text as it was at the click.
     */
    private String mContent;
    private String mContact;
    /**
     * Image string returned by the upload, or null when no image was attached.
     */
    private String mImgStr;
    private List<String> mImageList;
    /**
     * Serves both as the album request code and as the only album result code that is acted on.
     */
    private final static int REQUEST_ALBUM_OK = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        photoWallArrays = new ArrayList<>();
        mImageList = new ArrayList<>();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback);
        ButterKnife.bind(this);
        // The presenter gets the data-source singleton, and its constructor registers itself back
        // through setPresenter.
        mPresenter = new FeedBackPresenter(this, FeedBackDataSourceImpl.getInstance());
        initView();
    }

    private void initView() {

        setTitleText("意见反馈");
        mAddFile.setOnReleaseTaskBtnClick(this);
        // mAddFile is redrawn from mImageList by calling setData again after every add or remove;
        // here the list starts empty.
        mAddFile.setData(mImageList, true);
    }

    @OnClick({R.id.root, R.id.btn_sumbit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                // A tap on the background only hides the keyboard.
                KeyBoardUtil.closeKeyBoard(this);
                break;
            case R.id.btn_sumbit:
                mContent = mEditContent.getText().toString();
                mContact = mEditContact.getText().toString();
                // With images, the text is not sent yet: feedbackImage uploads them, and
                // feedBackSubmitImageSuccess sends the text afterwards with the returned string.
                // For example, two attached paths lead to one upload call and then one feedback
                // call.
                if (mImageList.size() > 0) {
                    mPresenter.feedbackImage(mImageList);
                } else {
                    // Clears any image string left from an earlier upload, so a text-only submit
                    // carries null.
                    mImgStr = null;
                    mPresenter.feedback(mContent, mContact, mImgStr);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ALBUM_OK:
                switch (resultCode) {
                    case REQUEST_ALBUM_OK:
                        List<String> mPath;
                        // The album returns its selection as a serializable list under "photo".
                        // Each path is appended to both lists in the same order, which keeps them
                        // aligned, and the strip is redrawn once after the loop.
                        mPath = (List<String>) data.getSerializableExtra("photo");
                        if (mPath != null) {
                            int size = mPath.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    String mUrl = mPath.get(i);
                                    mImageList.add(mUrl);
                                    addPhotoWall(mUrl);
                                }
                                mAddFile.setData(mImageList, true);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            // result of the camera opened by OpenCamera
            case 9999:
                String mString = OpenCamera.getInstance().savePhoto(this, resultCode, data);
                if (!TextUtils.isEmpty(mString)) {
                    mImageList.add("file://" + mString);
                    addPhotoWall("file://" + mString);
                    mAddFile.setData(mImageList, true);
                }
                break;

            case REQUEST_CODE_PERMISSION_SETTING_DIALOG:
                // On return from the settings screen, the popup opens only if all three
                // permissions are now held; otherwise nothing happens.
                if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    showHeadPopWindow();
                }
                break;
        }
    }

    @Override
    public void onOneClick(View view, int position) {
        KeyBoardUtil.closeKeyBoard(this);
        switch (position) {
            case 100:
                KeyBoardUtil.closeKeyBoard(this);
                checkPermission();
                break;
            default:
                // The preview popup is created once and reused; setDatas gives it the current list
                // and the tapped position on each tap.
                if (photoWallWindow == null) {
                    photoWallWindow = new PhotoWallPopWindow(this, 8, 8);
                }
                photoWallWindow.setDatas(photoWallArrays, position);
                break;

        }
    }

    private void addPhotoWall(String url) {
        PhotoWallModel mModel = new PhotoWallModel();
        // Only the url carries data: id and name are empty and type is fixed at 1.
        mModel.setPhotoId("");
        mModel.setType(1);
        mModel.setPhotoUrl(url);
        mModel.setPhotoName("");
        photoWallArrays.add(mModel);
    }


    @Override
    public void onTwoClick(View view, int position) {
        // Removing the same index from both lists keeps them aligned; a position outside the lists
        // throws IndexOutOfBoundsException.
        mImageList.remove(position);
        photoWallArrays.remove(position);
        mAddFile.setData(mImageList, true);
    }

    private void showHeadPopWindow() {
        HeadPopWindow mHeadPopWindow = new HeadPopWindow();
        mHeadPopWindow.initPopuWindow(mEditContent, this, new HeadPopWindow.HeadPopCallBack() {

            public void camera() {
                OpenCamera.getInstance().openCamera(FeedBackActivity.this);
            }

            @Override
            public void album() {
                Intent mAlbum = new Intent();
                mAlbum.setClass(FeedBackActivity.this, AlbumGridActivity.class);
                // Passes 3 minus the number of images already attached, so one attached image
                // gives 2; the picked paths come back under REQUEST_ALBUM_OK.
                mAlbum.putExtra("size", 3 - mImageList.size());
                startActivityForResult(mAlbum, REQUEST_ALBUM_OK);
            }
        });
    }


    private void checkPermission() {
        // Requests storage read/write and camera together. The rationale dialog lets the user
        // resume or cancel the request. Both callbacks re-check all three permissions with
        // hasPermission instead of trusting the granted list, so the popup opens only when every
        // one is held.
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale
                            rationale) {
                        AlertDialog.newBuilder(FeedBackActivity.this).setTitle("权限申请失败")
                                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您" +
                                        "允许这些权限授权，否则功能无法正常使用！")
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rationale.resume();
                                    }
                                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                rationale.cancel();
                            }
                        }).show();
                    }
                }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    if (AndPermission.hasPermission(FeedBackActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)) {
                        showHeadPopWindow();
                    } else {
                        // Reached when the request reports success but one of the three
                        // permissions is still missing. The dialog offers the system settings
                        // screen, and its return is handled in onActivityResult.
                        AlertDialog.newBuilder(FeedBackActivity.this).setTitle("权限申请失败")
                                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings
                                                .ACTION_SETTINGS);
                                        startActivityForResult(intent,
                                                REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // On failure the popup still opens if all three permissions are held. If some were
                // denied for good, as reported by hasAlwaysDeniedPermission, the settings dialog
                // is offered; otherwise nothing is shown.
                if (requestCode == REQUEST_CODE_PERMISSION) {
                    if (AndPermission.hasPermission(FeedBackActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)) {
                        showHeadPopWindow();
                    } else if (AndPermission.hasAlwaysDeniedPermission(FeedBackActivity.this, deniedPermissions)) {
                        AlertDialog.newBuilder(FeedBackActivity.this).setTitle("权限申请失败")
                                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings
                                                .ACTION_SETTINGS);
                                        startActivityForResult(intent,
                                                REQUEST_CODE_PERMISSION_SETTING_DIALOG);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                }
            }
        }).start();
    }


    @Override
    public void feedBackSubmitImageSuccess(String imgStr) {
        mImgStr = imgStr;
        mPresenter.feedback(mContent, mContact, mImgStr);
    }

    @Override
    public void feedBackSubmitSuccess() {
        finish();
    }

    @Override
    public void setPresenter(FeedBackContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
