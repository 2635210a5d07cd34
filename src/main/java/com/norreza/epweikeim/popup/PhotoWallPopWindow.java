/*
 * Full-screen photo viewer popup wrapping a PhotoWallLayout. setDatas loads the photos, jumps to a
 * position and shows the window with a slide-in. The popup registers itself as the layout's
 * listener: a photo tap closes it, delete removes the item and closes it once none are left, and
 * download saves a copy of the image file. Delete, download and OK events are then forwarded to
 * the optional outer listener.
 */
package com.norreza.epweikeim.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.PopupWindowUtil;
import com.norreza.epweikeim.utils.SDCardUtil;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.utils.WKToast;
import com.norreza.epweikeim.widget.PhotoWallLayout;

import java.io.File;
import java.util.ArrayList;

public class PhotoWallPopWindow implements PhotoWallLayout.OnPhotoWallClickListener, PhotoWallLayout.OnPhotoWallListener {

    private PopupWindow window;
    private PhotoWallLayout photoWallLayout;
    /**
     * Outer listener; it gets each event only after this class has handled it.
     */
    private PhotoWallLayout.OnPhotoWallListener listener;
    private Activity context;
    /**
     * Field initializers run before the three-argument constructor's body, so that constructor
     * always sees true here and shows the save button. The two-argument constructor then overrides
     * it.
     */
    private boolean isSaveVisiable = true;

    public PhotoWallPopWindow(Activity context) {
        // Default: delete hidden, download shown, save shown.
        this(context, View.GONE, View.VISIBLE);
    }

    public PhotoWallPopWindow(Activity context, boolean isSaveVisiable) {
        // Hides both delete and download; save follows the argument.
        this(context, View.GONE, View.GONE);
        setSaveVisiable(isSaveVisiable);
    }

    public PhotoWallPopWindow(Activity context, int delVisiable, int downVisiable) {
        this.context = context;
        photoWallLayout = new PhotoWallLayout(context);
        photoWallLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // When DeviceUtil reports an SDK below 22, content is padded down by the status bar
        // height.
        if (DeviceUtil.getAndroidSDKVersion() < 22) {
            photoWallLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        window = PopupWindowUtil.getPopupWindow(context, photoWallLayout);
        photoWallLayout.setDelBtnVisibility(delVisiable);
        photoWallLayout.setDownBtnVisibility(downVisiable);
        photoWallLayout.setSaveBtnVisibility(isSaveVisiable ? View.VISIBLE : View.GONE);
        initData();
    }

    /**
     * get status bar height
     */
    private int getStatusBarHeight() {
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the window's visible frame is taken as the status bar height.
        return rect.top;
    }

    private void initData() {
        // Starts in type view 0; setType switches it later.
        photoWallLayout.changeTypeView(0);
        photoWallLayout.setOnPhotowallClickListener(this);
        photoWallLayout.setOnPhotoWallListener(this);
    }


    private void setAnim() {
        // Slides the layout in from 400 px to the right over the platform's medium animation time.
        TranslateAnimation animation = new TranslateAnimation(400f, 0f, 0f, 0f);
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        photoWallLayout.startAnimation(animation);
    }

    /**
     * Loading data also shows the window, so callers do not call show separately.
     */
    public void setDatas(ArrayList<PhotoWallModel> models, int position) {
        photoWallLayout.setDatas(models);
        photoWallLayout.setCurrentItem(position);
        show();
    }

    public void setPopAnim() {

    }

    public void delData(int position) {
        photoWallLayout.delData(position);
        // Closes the popup once the last photo is deleted.
        if (photoWallLayout.getCount() <= 0) {
            window.dismiss();
        }
    }

    public void setType(int type) {
        photoWallLayout.changeTypeView(type);
    }

    public void show() {
        window.showAtLocation(photoWallLayout, Gravity.NO_GRAVITY, 0, 0);
        setAnim();
    }

    @Override
    public void onPohotoClick() {
        window.dismiss();
    }

    @Override
    public void onDelClick(View v, int position) {
        // The item is removed before the listener is called, so the listener sees the shortened
        // list.
        delData(position);
        if (listener != null) {
            listener.onDelClick(v, position);
        }
    }

    @Override
    public void onDownClick(final View v, final int position) {
        // Resolves the image file through GlideImageLoad, then copies it under a name built from
        // the current millis plus the URL's type, such as "<millis>.jpg". The listener is told
        // only when the file exists; otherwise a toast is shown.
        GlideImageLoad.getSDcardPath(context, photoWallLayout.getData(position).getPhotoUrl(), new GlideImageLoad.OnImageDownListener() {
            @Override
            public void onDownEnd(File file) {
                if (file != null && file.exists()) {
                    SDCardUtil.copy(context, file.getPath(), System.currentTimeMillis() + "." + WKStringUtil.getLastType(photoWallLayout.getData(position).getPhotoUrl()));
                    if (listener != null) {
                        listener.onDownClick(v, position);
                    }
                } else {
                    WKToast.show(context.getString(R.string.image_loading));
                }
            }
        });

    }

    @Override
    public void onOkClick(View v, ArrayList<PhotoWallModel> select_list) {
        if (listener != null) {
            listener.onOkClick(v, select_list);
        }
    }


    public boolean isSaveVisiable() {
        return isSaveVisiable;
    }

    /**
     * Keeps the flag and the save button's visibility in step.
     */
    public void setSaveVisiable(boolean saveVisiable) {
        isSaveVisiable = saveVisiable;
        photoWallLayout.setSaveBtnVisibility(saveVisiable ? View.VISIBLE : View.GONE);
    }

    public void setOnPhotoWallListener(PhotoWallLayout.OnPhotoWallListener listener) {
        this.listener = listener;
    }

}
