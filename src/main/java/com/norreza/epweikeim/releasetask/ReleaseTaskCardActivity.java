/*
 * Screen for composing either a task card, when the intent flags equal 3, or a dynamic post, with
 * up to 3 or 9 pictures respectively. initData picks the mode and, for task cards, starts loading
 * the skill list. The presenter's callbacks build the two-level skill picker, upload images and
 * report the created card. On release the input is validated, then either posted directly or the
 * images are uploaded first and releaseTaskCardImageSuccess continues the submit with the returned
 * image string. mImageList and photoWallArrays hold the same pictures in the same order, and
 * adding pictures sits behind a storage and camera permission flow.
 */
package com.norreza.epweikeim.releasetask;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.AlbumGridActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.database.City;
import com.norreza.epweikeim.datasource.TaskCardDataSourceImpl;
import com.norreza.epweikeim.dynamic.dynamicdetail.AddPicAdapter;
import com.norreza.epweikeim.listener.WKEditListener;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.HeadPopWindow;
import com.norreza.epweikeim.popup.PhotoWallPopWindow;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.taskcard.model.TaskCardSkillData;
import com.norreza.epweikeim.taskcard.taskcarddetail.TaskCardDetailActivity;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.KeyBoardUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.OpenCamera;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.Custom1Dialog;
import com.norreza.epweikeim.widget.EpDialog;
import com.norreza.epweikeim.widget.WkRelativeLayout;
import com.norreza.epweikeim.widget.pickerview.OptionsPopupWindow;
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

public class ReleaseTaskCardActivity extends BaseActivity implements AddPicAdapter.OnItemClicker, TaskCardContract.View {
	@Bind(R.id.edit_desc)
	EditText editDesc;
	@Bind(R.id.et_money)
	EditText editMoney;
	@Bind(R.id.add_file)
	RecyclerView addFile;
	@Bind(R.id.taskcard_type)
	TextView taskcardType;
	@Bind(R.id.btn_task_card)
	View titleView;
	@Bind(R.id.btn_relese_task)
	Button btnRelease;
	@Bind(R.id.layout_state)
	WkRelativeLayout layoutState;
	@Bind(R.id.layout_money)
	LinearLayout layout_money;
	@Bind(R.id.over_v)
	View over_v;
	/**
	 * Preview models kept parallel to mImageList, index for index; onItemClick hands them to the
	 * photo viewer.
	 */
	private ArrayList<PhotoWallModel> photoWallArrays;
	private String mSkillId = "", mTaskDesc = "";
	private List<String> mImageList;
	private int mSelect = 2;
	private int titleRes = 0;
	private String etHint;
	private boolean isShowTitle;
	/**
	 * Picture cap: 3 for task cards and 9 for dynamics; it bounds both the adapter and the album
	 * request.
	 */
	private int maxNum;
	private AddPicAdapter mAdapter;
	private PhotoWallPopWindow photoWallWindow;
	private OptionsPopupWindow mOptions;
	/**
	 * Last picker positions, restored when the picker is reopened.
	 */
	private int mSelectOp1;
	private int mSelectOp2;
	private int mReleaseType;//是发布需求卡还是动态
	/**
	 * Holds 3 or 5, copied from the two constants below; it decides the validation and submit path
	 * in onClick and after upload.
	 */
	private int relesaeType;
	private int releaseType_task = 3;
	private int releaseType_dynamic = 5;
	private TaskCardContract.Presenter mPresenter;
	private static final int REQUEST_CODE_PERMISSION = 103;
	private static final int REQUEST_ALBUM_OK = 1;
	private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 104;
	public final static int DYNAMIC_FROM_MINE = 100;
	public final static int DYNAMIC_POST_SUCCESS = 101;
	public static final int TASK_POST_SUCCESS = 102;
	private int from;
	private String taskCash;
	@Override
	protected void initData(Bundle savedInstanceState) {
		// The mode travels in the intent flags rather than in an extra; any value other than 3
		// falls into the dynamic branch.
		mReleaseType = getIntent().getFlags();
		from = getIntent().getIntExtra("from", 0);
		photoWallArrays = new ArrayList<>();
		mImageList = new ArrayList<>();
		mPresenter = new TaskCardPresenter(this,
				TaskCardDataSourceImpl.getInstance());
		// Task mode needs the skill tree before a card can be released, so the request starts
		// here; its result arrives in releaseSkillDataSuccess or releaseSkillDataFail.
		if (mReleaseType == 3) {
			titleRes = R.string.relase_task_card;
			relesaeType = releaseType_task;
			isShowTitle = true;
			etHint = "请输入您的需求卡描述";
			maxNum = 3;
			mPresenter.getSkillList();
		} else {
			titleRes = R.string.fabudongtai;
			isShowTitle = false;
			relesaeType = releaseType_dynamic;
			etHint = "分享你有价值的的资讯、经验和创意，让更多人了解你";
			maxNum = 9;
		}
	}

	/**
	 * Reads titleRes, etHint, mReleaseType and mPresenter, so it depends on initData having run
	 * and on the views already being bound.
	 */
	private void initView() {
		setTitleText(titleRes);
		editDesc.setHint(etHint);
		editMoney.addTextChangedListener(new WKEditListener() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit of the amount is passed, together with the field itself, through
				// setEdit2Point.
				WKStringUtil.setEdit2Point(s,editMoney);
			}
		});
		titleView.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
		if (mReleaseType == releaseType_task) {
			// Shows the loading state until the skill list arrives; a failure switches to a retry
			// view whose listener shows loading again and re-requests the list.
			layoutState.loadState();
			layoutState.setOnReTryListener(new WkRelativeLayout.OnReTryListener() {
				@Override
				public void onReTryClick() {
					layoutState.loadState();
					mPresenter.getSkillList();
				}
			});
			layout_money.setVisibility(View.VISIBLE);
			btnRelease.setText("发布");
		}  else {
			// Dynamic mode has nothing to load, so the content is shown immediately.
			layoutState.loadSuccess();
		}
		initAddFileView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_release_taskcard);
		// Binding must come before initView, which dereferences the bound fields.
		ButterKnife.bind(this);
		initView();
	}

	@OnClick({ R.id.btn_task_card, R.id.btn_relese_task, R.id.container })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_task_card:
			// 选择需求卡类型
			if (mOptions != null) {
				KeyBoardUtil.closeKeyBoard(this);
				over_v.setVisibility(View.VISIBLE);
				// Restores the last chosen parent and child so the picker opens where the user
				// left it.
				mOptions.setSelectOptions(mSelectOp1, mSelectOp2);
				mOptions.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.btn_relese_task:
			// 发布按钮
			mTaskDesc = editDesc.getText().toString();
			taskCash = editMoney.getText().toString();
			if (relesaeType == releaseType_task) { // task
				if (TextUtils.isEmpty(mSkillId)) {
					showToast(R.string.relase_task_card_err1);
					return;
				}
				if (TextUtils.isEmpty(mTaskDesc)) {
					showToast(R.string.relase_task_card_err2);
					return;
				}
				if (TextUtils.isEmpty(taskCash)) {
					showToast(getString(R.string.shurujine));
					return;
				}
				// Example: "0.5" parses to 0.5 and is rejected, while "1" or "12.50" passes.
				if(Float.valueOf(taskCash)<1){
					showToast(getString(R.string.choujinbuzu));
					return;
				}
			}

			// Applies to both modes; for example, a four-character description is rejected before
			// anything is sent.
			if(mTaskDesc.length()<5){
				showToast("描述限制5-150字");
				return;
			}

			// Without pictures the submit goes out directly with an empty image field; with
			// pictures the upload runs first and releaseTaskCardImageSuccess resumes the submit.
			if (mImageList.size() == 0) {
				if (relesaeType == releaseType_task) {
					mPresenter.releaseTaskCard(mSkillId, mTaskDesc, "",
							taskcardType.getText().toString(), taskCash);
				} else {
					releaseDynamic(mTaskDesc,"");
				}
			} else {
				mPresenter.releaseImages(mImageList, relesaeType);
			}
			break;
			case R.id.container:
			KeyBoardUtil.closeKeyBoard(this);
			break;
		}
	}

	private void releaseDynamic(String mTaskDesc,String s) {
		// Loading is dismissed in both the error callback and the success callback.
		showLoading();
		JSONObject json = new JSONObject();
		try {
			json.put("uid", LocalConfigManage.getInstance(this).getUserId());
			json.put("content", mTaskDesc);
			json.put("picAddrs", s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
			// The activity's hashCode is passed as the request tag.
			OkGoHttpUtil.post(Urls.DYNAMIC_RELEASE, json, hashCode(),new JsonCallback<EpResponse<Void>>() {
				@Override
				public void onError(Call call, Response response, Exception e) {
					dismissLoading();
					showToast(e.getMessage());
				}

				@Override
				public void onSuccess(EpResponse<Void> response,Call call, Response response1) {
					dismissLoading();
					// Sets the shared data-update flag to 1 on success; releaseTaskCardSuccess
					// sets the same flag.
					LocalConfigManage.getInstance(MyApplication.getContext()).setDataUpdate(1);
					// When opened from the mine screen the caller receives RESULT_OK; otherwise it
					// receives DYNAMIC_POST_SUCCESS (101).
					if(from==DYNAMIC_FROM_MINE){
						setResult(RESULT_OK);
						finish();
					}else {
						setResult(DYNAMIC_POST_SUCCESS);
						finish();
					}
				}

			});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ALBUM_OK:
			// 返回相册
			switch (resultCode) {
			// The album screen must return the result code 1 (REQUEST_ALBUM_OK) rather than
			// RESULT_OK, or the picked photos are dropped.
			case REQUEST_ALBUM_OK:
				List<String> pic = (List<String>) data
						.getSerializableExtra("photo");
				if (pic != null) {
					int count = pic.size();
					if (count > 0) {
						for (int i = 0; i < count; i++) {
							String path = pic.get(i);
							// Each path goes into both lists so that their indices stay aligned.
							mImageList.add(path);
							addPhotoWall(path);
						}
						mAdapter.setDatas(mImageList);
					}
				}
				break;
			}
			break;
		// Result of the camera request; savePhoto turns it into a local path, and an empty path
		// adds nothing.
		case 9999:
			String cameraPath = OpenCamera.getInstance().savePhoto(this, resultCode,
					data);
			if (!TextUtils.isEmpty(cameraPath)) {
				mImageList.add("file://" + cameraPath);
				addPhotoWall("file://" + cameraPath);
				mAdapter.setDatas(mImageList);
			}
			break;
		case REQUEST_CODE_PERMISSION_SETTING_DIALOG:
			// After the user returns from system settings, the permissions are checked again, and
			// the picker opens only if all three are now granted.
			if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA)) {
				showHeadPopWindow();
			}
			break;
		default:

			break;
		}
	}

	//图片浏览删除
	@Override
	public void onDeleteClick(View view, int position) {
		// The same position is removed from both lists to keep them parallel; the adapter is then
		// refreshed from mImageList.
		mImageList.remove(position);
		photoWallArrays.remove(position);
		mAdapter.setDatas(mImageList);
	}

	@Override
	public void onItemClick(View view, int position) {
		PhotoWallPopWindow window = new PhotoWallPopWindow(this);
		window.setPopAnim();
		window.setDatas(photoWallArrays, position);
	}

	@Override
	public void onAddClick(View view, int position) {
		KeyBoardUtil.closeKeyBoard(this);
		checkPermission();
	}
	private void showHeadPopWindow() {
		HeadPopWindow headPopWindow = new HeadPopWindow();
		headPopWindow.initPopuWindow(titleView, ReleaseTaskCardActivity.this, new HeadPopWindow.HeadPopCallBack() {
			@Override
			public void camera() {
				OpenCamera.getInstance().openCamera(ReleaseTaskCardActivity.this);
			}

			@Override
			public void album() {
				Intent intent = new Intent();
				intent.setClass(ReleaseTaskCardActivity.this, AlbumGridActivity.class);
				// Asks only for the remaining slots: with a cap of 3 and one picture already
				// chosen, the album may return 2.
				intent.putExtra("size", maxNum - mImageList.size());
				startActivityForResult(intent, REQUEST_ALBUM_OK);
			}
		});
	}
	//权限申请
	private void checkPermission(){
		// Requests storage and camera permissions together; both callbacks recheck all three
		// before opening the picker.
		AndPermission.with(this)
				.requestCode(REQUEST_CODE_PERMISSION)
				.permission(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA)
				.rationale(new RationaleListener() {
					@Override
					public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
						// Allow calls rationale.resume and Deny calls rationale.cancel, handing
						// the decision back to the permission request.
						AlertDialog.newBuilder(ReleaseTaskCardActivity.this).setTitle("权限申请失败")
								.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您允许这些权限授权，否则功能无法正常使用！").setPositiveButton("允许", new DialogInterface.OnClickListener() {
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
				})
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						switch (requestCode) {
							case REQUEST_CODE_PERMISSION: {
								boolean b = AndPermission.hasPermission(ReleaseTaskCardActivity.this,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.CAMERA);
								if (b) {
									showHeadPopWindow();
								} else {
									AlertDialog.newBuilder(ReleaseTaskCardActivity.this).setTitle("权限申请失败")
											.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Opens the general settings screen; its return is
											// handled under REQUEST_CODE_PERMISSION_SETTING_DIALOG
											// in onActivityResult.
											Intent intent = new Intent(Settings.ACTION_SETTINGS);
											startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).show();
								}
								break;
							}
						}
					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						switch (requestCode) {
							case REQUEST_CODE_PERMISSION: {
								boolean b = AndPermission.hasPermission(ReleaseTaskCardActivity.this,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.CAMERA);
								if (b) {
									showHeadPopWindow();
								} else if (AndPermission.hasAlwaysDeniedPermission(ReleaseTaskCardActivity.this, deniedPermissions)) {
									AlertDialog.newBuilder(ReleaseTaskCardActivity.this).setTitle("权限申请失败")
											.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(Settings.ACTION_SETTINGS);
											startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING_DIALOG);
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).show();
								}
								break;
							}
						}
					}
				}).start();
	}

	private void addPhotoWall(String s) {
		PhotoWallModel photoWallModel = new PhotoWallModel();
		photoWallModel.setPhotoId("");// 图片id
		photoWallModel.setType(1);// 本地图片 标识
		photoWallModel.setPhotoUrl(s);// 本地图片路径
		photoWallModel.setPhotoName("");// 图片名
		photoWallArrays.add(photoWallModel);
	}

	private void initAddFileView() {
		// Three columns; the adapter receives maxNum so that it can bound the number of picture
		// slots.
		addFile.setLayoutManager(new GridLayoutManager(this, 3));
		mAdapter = new AddPicAdapter(this,
				maxNum);
		mAdapter.setOnItemClicker(this);
		addFile.setAdapter(mAdapter);
	}


	@Override
	public void releaseSkillDataSuccess(List<TaskCardSkillData.SkillEntitysBean> skillEntitysBeens) {
		// op1Items holds the parent skills and op2Items the child list of each parent at the same
		// index, the shape the picker's two wheels read.
		final ArrayList<City> op1Items = new ArrayList<>();
		final ArrayList<ArrayList<City>> op2Items = new ArrayList<>();
		mOptions = new OptionsPopupWindow(this);
		mOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				over_v.setVisibility(View.GONE);
			}
		});
		for (TaskCardSkillData.SkillEntitysBean skillBeen : skillEntitysBeens) {
			// City serves as an id and name holder here; the skill name fills every text slot and
			// pid carries the parent id.
			City city = new City(skillBeen.getSkillId(), skillBeen.getSkill(),
					skillBeen.getSkill(), skillBeen.getPid(),
					skillBeen.getSkill(), skillBeen.getSkill(),
					skillBeen.getSkill());
			op1Items.add(city);
			List<TaskCardSkillData.SkillEntitysBean.SkillEntityBean> skillChildList = skillBeen
					.getSkillEntity();
			ArrayList<City> arrayList = new ArrayList<>();
			for (TaskCardSkillData.SkillEntitysBean.SkillEntityBean skillEntityBean : skillChildList) {
				City cityChild = new City(skillEntityBean.getSkillId(),
						skillEntityBean.getSkill(), skillEntityBean.getSkill(),
						skillEntityBean.getPid(), skillEntityBean.getSkill(),
						skillEntityBean.getSkill(), skillEntityBean.getSkill());
				arrayList.add(cityChild);
			}
			op2Items.add(arrayList);
			// Runs once per parent, so the state view switches to content after the first parent
			// is processed; an empty list leaves it in the loading state.
			layoutState.loadSuccess();
		}
		mOptions.setPicker(op1Items, op2Items, true);
		//设置选中监听
		mOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				// The stored skill id is the child's, not the parent's; for example, picking
				// parent 1 and child 2 takes the id of op2Items[1][2] and labels the field
				// "Parent-Child".
				mSkillId = String.valueOf(op2Items.get(options1).get(options2)
						.getId());
				mSelectOp1 = options1;
				mSelectOp2 = options2;
				taskcardType.setText(op1Items.get(options1).getName()
						+ "-"
						+ op2Items.get(options1).get(options2).getName());
			}
		});
	}

	@Override
	public void releaseSkillDataFail(String msg) {
		// Shows the failure view; the retry listener set in initView shows loading again and
		// requests the list again.
		layoutState.loadFail();
	}

	@Override
	public void releaseTaskCardImageSuccess(String img) {
		// img is the string the presenter returned for the uploaded pictures; it fills the card's
		// image field or the dynamic's picAddrs.
		if (relesaeType == releaseType_task) {
			mPresenter.releaseTaskCard(mSkillId, mTaskDesc, img,
					taskcardType.getText().toString(),taskCash);
		} else {
			releaseDynamic(mTaskDesc, img);
		}
	}

	@Override
	public void releaseTaskCardSuccess(final TaskCardListData.TasksBean taskCardReleaseBean) {
		// Marks data as updated before asking whether to search for providers.
		LocalConfigManage.getInstance(MyApplication.getContext()).setDataUpdate(1);
		Custom1Dialog.Builder builder = new Custom1Dialog.Builder(this);
		builder.setMessage("需求单已提交成功，系统现在为您雷达搜寻匹配的服务商？")
				.setPositiveButton("去搜寻",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								Intent intent = new Intent();
								intent .setClass(ReleaseTaskCardActivity.this, FacilitatorSearchActivity.class);
								intent .putExtra("taskId", String.valueOf(taskCardReleaseBean.getTaskId()));
								intent.putExtra("skillId", mSkillId);
								startActivity(intent);
								// Both choices open the next screen with the new task id as a
								// string, then return TASK_POST_SUCCESS (102) and close this
								// screen.
								setResult(TASK_POST_SUCCESS);
								finish();
							}
						})
				.setNegativeButton("放弃",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								Intent intent = new Intent();
								intent .setClass(ReleaseTaskCardActivity.this, TaskCardDetailActivity.class);
								intent .putExtra("taskId", String.valueOf(taskCardReleaseBean.getTaskId()));
								intent .putExtra("from",0);
								intent.putExtra("isSelf", true);
								intent.putExtra("taskStype", taskcardType.getText());
								startActivity(intent);
								setResult(TASK_POST_SUCCESS);
								finish();
							}
						});
		builder.create().show();
	}

	@Override
	public void setPresenter(TaskCardContract.Presenter presenter) {
		// Lets a presenter install itself; later calls go to whichever presenter was set last.
		mPresenter = presenter;
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation: the OK button does nothing and keeps the user here, while
		// the other button closes the screen with RESULT_CANCELED.
		new EpDialog(this, getString(R.string.release_dialog_content),
				getString(R.string.release_dialog_ok), new EpDialog.OnBtnClickOnlistener() {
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

}
