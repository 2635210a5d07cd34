/*
 * Shows an app update prompt with the version name and update notes, then switches to a download
 * progress area once the user confirms. The caller's OnBtnClickListener hears when the user
 * confirms or cancels; the caller then feeds progress through updateProgress and calls
 * downloadFinish when done. A forced update makes the dialog uncancellable and hides its close
 * image.
 */
package com.norreza.epweikeim.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.update.model.VersionData;

/**
 * 弹窗，数据：更新名称 更新消息 下载 更新 取消
 */

public class UpdateDialog extends Dialog{
	/**
	 * Set only by the constructors, before init reads it to decide cancelability and whether the
	 * close image shows.
	 */
	private boolean isFoceUpdate; //是否强制更新

    WkDownLoad mDownloadView;
    TextView mTvDownloadState;
    private Context context;
    private TextView mTvVersionName, mTvVersionMsg;
    private VersionData versionData;
    private OnBtnClickListener onBtnClickListener;
    
    public UpdateDialog(Context context, VersionData versionData, OnBtnClickListener onBtnClickListener) {
		super(context);
		this.context = context;
		// A forceUpdate value of 1 means forced; any other value leaves the dialog closable.
		this.isFoceUpdate = versionData.getForceUpdate() == 1;
		this.versionData = versionData;
		this.onBtnClickListener = onBtnClickListener;
		init();
	}
    
	/**
	 * Without VersionData the name and notes keep whatever the layout shows, and the update is not
	 * forced.
	 */
	public UpdateDialog(Context context, OnBtnClickListener onBtnClickListener) {
		super(context);
		this.onBtnClickListener = onBtnClickListener;
		init();
	}

	public UpdateDialog(Context context, boolean isFoceUpdate, OnBtnClickListener onBtnClickListener) {
		super(context);
		this.isFoceUpdate = isFoceUpdate;
		this.onBtnClickListener = onBtnClickListener;
		init();
	}
	
	private void changeProgressView(){
		findViewById(R.id.version_msg).setVisibility(View.GONE);
		findViewById(R.id.download).setVisibility(View.VISIBLE);
	}
	
	private void init(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Forced updates block both the back key and outside touches.
		setCancelable(!isFoceUpdate);
		setCanceledOnTouchOutside(!isFoceUpdate);
		setContentView(R.layout.layout_updatedialog);
        mDownloadView = (WkDownLoad) findViewById(R.id.download_view);
        mTvDownloadState = (TextView) findViewById(R.id.tv_download_msg);
        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);
        mTvVersionMsg = (TextView) findViewById(R.id.tv_version_msg);
        // Only the first constructor sets versionData; with the others this text filling is
        // skipped.
        if (versionData != null) {
            mTvVersionName.setText(context.getString(R.string.update_version_name, versionData.getVersionName()));
            mTvVersionMsg.setText(versionData.getUpdateContent());
        }
		final Button ok = (Button) findViewById(R.id.btn_ok);
		ImageView cancel = (ImageView) findViewById(R.id.image_cancle);
		if(isFoceUpdate){
			cancel.setVisibility(View.GONE);
		}
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
		ok.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabling the button means a second tap cannot call onBtnOk again.
				ok.setEnabled(false);
				// Hides the version notes and shows the download area before the caller begins its
				// work.
				changeProgressView();
				if(onBtnClickListener != null){
					onBtnClickListener.onBtnOk();
				}
			}
		});
        cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if(onBtnClickListener != null){
					onBtnClickListener.onBtnCancel();
				}
			}
		});
	}

	/**
	 * Shows the success text and makes a tap on it close the dialog.
	 */
	public void downloadFinish() {
		mTvDownloadState.setText("下载成功！");
        mTvDownloadState.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
	}
	
	/**
	 * Passes the value straight to the download view's setProgress without checking it.
	 */
	public void updateProgress(int progress){
		mDownloadView.setProgress(progress);
		}
    

}
