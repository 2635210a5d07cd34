/*
 * Full-screen photo viewer that pages through a list of PhotoWallModel images. It pairs a
 * ViewPager and PhotoWallAdapter with a CirclePageIndicator, and optional download, delete, save
 * and select controls. The indicator forwards page events to this class, which updates
 * nowPosition, the check box, the "n/size" title and the download button before passing the event
 * on to an optional pcListener. checkMap keeps a checked flag per position, and the OK button
 * reports the checked models. Button clicks go through onClick to OnPhotoWallListener. The save
 * menu first requests storage permissions through AndPermission. setData or setDatas must run
 * before addDatas, getData or page selection, because urls starts as null.
 */
package com.norreza.epweikeim.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.photoview.PhotoView;
import com.norreza.epweikeim.photoview.PhotoViewAttacher;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoWallLayout extends RelativeLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    public PhotoWallLayout(Context context) {
        this(context,null);
    }

    public PhotoWallLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PhotoWallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhotoWallLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private TextView titleText;
    private CheckBox ckeckCB;
    private CirclePageIndicator indicator;
    private ImageButton downBtn;
    private ImageButton delBtn;
    private View photoMenu;
    private View delView;
    /**
     * Display mode: with 1, a tap on a photo toggles the top and bottom bars; with any other
     * value, the tap goes to clickListener.
     */
    private int type = -1;
    /**
     * Mirrors urls.size() after every data change; -1 means no data has been set yet, which the
     * adapter treats as zero pages.
     */
    private int size = -1;
    /**
     * Maps a page index in urls to whether that photo is checked; delData shifts the keys so they
     * stay aligned with urls.
     */
    private HashMap<Integer,Boolean> checkMap;
    private ArrayList<PhotoWallModel> urls;

    private Context context;
    private ViewPager.OnPageChangeListener pcListener;
    private OnPhotoWallListener pwListener;
    private PhotoWallAdapter adapter;
    private OnPhotoWallClickListener clickListener;

    /**
     * Index of the page currently shown; download, delete, save and check actions all act on this
     * index.
     */
    private int nowPosition=0;

    private RelativeLayout photo_btn_bottom;
    private RelativeLayout btn_bottom;
    private View photo_nav;


    /**
     * Inflates the layout without a parent and then adds it as this layout's only child; the
     * delete confirmation popup starts hidden.
     */
    private void init(Context context) {
        this.context=context;
        checkMap = new HashMap<>();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_lib_photowall, null);
        titleText = (TextView) view.findViewById(R.id.photowall_text);
        TextView photowall_nav_title = (TextView) view.findViewById(R.id.photowall_nav_title);
        ckeckCB = (CheckBox) view.findViewById(R.id.photowall_check);

        WKViewPager viewPage = (WKViewPager) view.findViewById(R.id.photo_viewPage);
        indicator = (CirclePageIndicator) view.findViewById(R.id.photo_indicator);
        downBtn = (ImageButton) view.findViewById(R.id.photo_down);
        photoMenu = view.findViewById(R.id.photo_menu);
        delBtn = (ImageButton) view.findViewById(R.id.photo_del);

        photo_btn_bottom = (RelativeLayout) view.findViewById(R.id.photo_btn_bottom);
        btn_bottom = (RelativeLayout) view.findViewById(R.id.photo_ok_bar);
        photo_nav = view.findViewById(R.id.photo_nav);
        delView = view.findViewById(R.id.photo_pop);
        delView.setVisibility(GONE);
        addView(view);
        downBtn.setOnClickListener(this);
        photoMenu.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        view.findViewById(R.id.photo_ok).setOnClickListener(this);
        view.findViewById(R.id.photo_darkbg).setOnClickListener(this);
        view.findViewById(R.id.photo_del_ok).setOnClickListener(this);
        view.findViewById(R.id.photo_del_quit).setOnClickListener(this);
        view.findViewById(R.id.photowall_nav_back).setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        adapter = new PhotoWallAdapter();
        viewPage.setAdapter(adapter);
        indicator.setCircleColor(0xff5681ff);
        indicator.setViewPager(viewPage);
        // The pager is attached to the indicator, so page events reach this class through the
        // indicator listener.
        indicator.setOnPageChangeListener(this);
        ckeckCB.setOnClickListener(this);
        changeTypeView(type);
    }

    /**
     * Only stores the mode; it takes effect on the next photo tap in photoViewClick.
     */
    public void changeTypeView(int type){
        this.type=type;
    }



    public class PhotoWallAdapter extends PagerAdapter {

        public PhotoWallAdapter() {

        }

        @Override
        public int getCount() {
            return size != -1 ? size : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: always recreate pages after a data change
            return -2;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            PhotoView photoView;
            photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    photoViewClick(view, x, y);
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    new EpDialogUpdate(context).setContentViewUpdate(R.layout.layout_save_dialog)
                            .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                                @Override
                                public void onBtnOk() {
                                    pwListener.onDownClick(v, nowPosition);
                                }
                            }).show();
                    return true;
                }
            });
            container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // position is below size, which equals urls.size(), so the lookup stays in range.
            GlideImageLoad.loadPhotoWall(context,urls.get(position).getPhotoUrl(), photoView);
            return photoView;
        }
    }

    /**
     * In mode 1 the nav bar and OK bar are shown or hidden together, while photo_btn_bottom is
     * hidden in both branches; other modes forward the tap.
     */
    private void photoViewClick(View view, float x, float y) {
        if (type == 1) {
            if (photo_nav.getVisibility() == View.VISIBLE) {
                photo_nav.setVisibility(View.GONE);
                btn_bottom.setVisibility(View.GONE);
                photo_btn_bottom.setVisibility(View.GONE);
            } else {
                photo_nav.setVisibility(View.VISIBLE);
                btn_bottom.setVisibility(View.VISIBLE);
                photo_btn_bottom.setVisibility(View.GONE);
            }
        }
        if (clickListener != null) {
            if (type != 1) {
                clickListener.onPohotoClick();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (pwListener != null) {
            if (id == R.id.photo_down) {
                pwListener.onDownClick(v, nowPosition);
            } else if (id == R.id.photo_del) {
                delView.setVisibility(View.VISIBLE);
            } else if (id == R.id.photo_ok) {
                // Collects the models whose flag is true, in the HashMap's iteration order.
                ArrayList<PhotoWallModel> oklist = new ArrayList<>();
                for(Map.Entry<Integer, Boolean> entry : checkMap.entrySet()){
                    if(entry.getValue()){
                        oklist.add(urls.get(entry.getKey()));
                    }
                }
                pwListener.onOkClick(v, oklist);
            } else if (id == R.id.photo_darkbg || id == R.id.photo_del_quit) {
                delView.setVisibility(View.GONE);
            } else if (id == R.id.photo_del_ok) {
                delView.setVisibility(View.GONE);
                // Only reports the request; the item is removed from the list when delData is
                // called.
                pwListener.onDelClick(v, nowPosition);
            }else if(R.id.photowall_check==id){
                // Stores the box's new state for the current page so that changeCheck restores it
                // when the user pages back.
                if(ckeckCB.isChecked()){
                    checkMap.put(nowPosition, true);
                }else{
                    checkMap.put(nowPosition, false);
                }
            }else if(R.id.photowall_nav_back == id || R.id.tv_back==id){
                if(clickListener!=null){
                    clickListener.onPohotoClick();
                }
            }else if(R.id.photo_menu == id){
                checkPermission();
            }
        }
    }


    /**
     * 保存图片赋予权限
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    private static final int REQUEST_CODE_PERMISSION_SETTING_DIALOG = 101;
    /**
     * Casts context to Activity, so this view must be hosted by an Activity; after the permission
     * flow, showSavePhotoDialog runs only if both storage permissions are held.
     */
    private void checkPermission(){
        AndPermission.with((Activity) context).requestCode(REQUEST_CODE_PERMISSION)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE)
                    .rationale(new RationaleListener() {

                        @Override
                        public void showRequestPermissionRationale(int requestCode,Rationale rationale) {
                            AlertDialog.newBuilder(context)
                                    .setTitle("权限申请失败")
                                    .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您允许这些权限授权，否则功能无法正常使用！")
                                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 如果用户继续：再次申请权限。
                                            rationale.resume();
                                        }
                                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 如果用户中断：终止申请权限。
                                    rationale.cancel();
                                }
                            }).show();
                        }
                    })
                    .callback(new PermissionListener() {
                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            if (requestCode == REQUEST_CODE_PERMISSION) {
                                if (AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                                        .permission.READ_EXTERNAL_STORAGE)) {
                                    showSavePhotoDialog();
                                } else if (AndPermission.hasAlwaysDeniedPermission((Activity) context, deniedPermissions)) {
                                    AlertDialog.newBuilder(context)
                                            .setTitle("权限申请失败")
                                            .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                            .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                    context.startActivity(intent);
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
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            if (requestCode == REQUEST_CODE_PERMISSION) {
                                if (AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                                        .permission.READ_EXTERNAL_STORAGE)) {
                                    showSavePhotoDialog();
                                }else {
                                    AlertDialog.newBuilder(context)
                                            .setTitle("权限申请失败")
                                            .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                            .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                    context.startActivity(intent);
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


    @Override
    public void onPageScrollStateChanged(int state) {
        if(pcListener!=null){
            pcListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if(pcListener!=null){
            pcListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        nowPosition=position;
        changeCheck();
        setTitle(nowPosition+1);
        changeDownBtn(urls.get(nowPosition).getPhotoUrl());
        if(pcListener!=null){
            pcListener.onPageSelected(position);
        }
    }

    public void setOnPhotoWallListener(OnPhotoWallListener l) {
        pwListener = l;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        pcListener = l;
    }

    public void setOnPhotowallClickListener(OnPhotoWallClickListener l){
        clickListener=l;
    }

    /**
     * Runs the same updates as onPageSelected for a jump made from code; urls must already hold
     * position.
     */
    public void setCurrentItem(int position){
        nowPosition=position;
        changeCheck();
        indicator.setCurrentItem(position);
        setTitle(nowPosition+1);
        changeDownBtn(urls.get(position).getPhotoUrl());
    }

    private void setTitle(int now){
        // An empty list shows no title instead of "1/0".
        if(size==0){
            titleText.setText("");
        }else{
            titleText.setText(now+"/"+size);
        }
    }

    /**
     * Replaces the list with a single item. Like setDatas, it clears all check states.
     */
    public void setData(PhotoWallModel url) {
        checkMap.clear();
        if(urls==null){
            urls=new ArrayList<>();
        }
        urls.clear();
        addData(url);
    }

    /**
     * Requires urls to exist, so setData or setDatas must run first; the title is reset to page 1
     * and the indicator is hidden for fewer than two pages.
     */
    public void addData(PhotoWallModel url) {
        urls.add(url);
        size=urls.size();
        adapter.notifyDataSetChanged();
        setTitle(1);
        if (adapter.getCount() < 2) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    public void addDatas(ArrayList<PhotoWallModel> urls) {
        // Every position, old and new, is marked as checked; for example, 2 existing items with
        // one unchecked plus 3 added gives 5 true flags.
        this.urls.addAll(urls);
        size=this.urls.size();
        for(int i=0;i<size;i++){
            checkMap.put(i, true);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getCount() < 2) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
    }

    public PhotoWallModel getData(int position){
        return urls.get(position);
    }


    /**
     * Because addDatas marks everything as checked, a fresh list always starts fully selected.
     */
    public void setDatas(ArrayList<PhotoWallModel> urls) {
        checkMap.clear();
        if(this.urls==null){
            this.urls=new ArrayList<>();
        }
        this.urls.clear();
        addDatas(urls);
    }

    /**
     * Out-of-range positions are ignored; otherwise each later flag moves down one key. For
     * example, with 4 items and position 1 removed, key 1 takes key 2's flag, key 2 takes key 3's
     * flag, and key 3 is dropped.
     */
    public void delData(int position){
        if(size>position){
            urls.remove(position);
            size=urls.size();
            for(int i=position;i<size;i++){
                if(checkMap.containsKey(i+1)){
                    checkMap.put(i, checkMap.get(i+1));
                }else{
                    checkMap.remove(i);
                }
            }
            checkMap.remove(size);
            // The title shows position+1, which is the item that moved into the deleted slot.
            setTitle(position+1);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() < 2) {
                indicator.setVisibility(View.INVISIBLE);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSaveBtnVisibility(int isvisiblty) {
        photoMenu.setVisibility(isvisiblty);
    }

    /**
     * Remembers the first visibility passed in; changeDownBtn only toggles the button when that
     * first value was VISIBLE.
     */
    private int defaultDownVisibility=-1;
    public void setDownBtnVisibility(int isvisiblty) {
        if(defaultDownVisibility==-1){
            defaultDownVisibility=isvisiblty;
        }
        downBtn.setVisibility(isvisiblty);
    }

    public void setDelBtnVisibility(int isvisiblty) {
        delBtn.setVisibility(isvisiblty);
    }

    public int getCount() {
        return size;
    }

    private void changeDownBtn(String now){
        if(defaultDownVisibility==VISIBLE){
            if(!now.startsWith("file://")){
                try{
                    URL url=new URL(now);
                    setDownBtnVisibility(VISIBLE);
                }catch (MalformedURLException e){
                    setDownBtnVisibility(GONE);
                }
            }else{
                setDownBtnVisibility(GONE);
            }
        }
    }

    /**
     * A position that has not been seen before defaults to checked and is stored, so it stays
     * checked unless the user changes it.
     */
    private void changeCheck(){
        if(checkMap.containsKey(nowPosition)){
            ckeckCB.setChecked(checkMap.get(nowPosition));
        }else{
            checkMap.put(nowPosition, true);
            ckeckCB.setChecked(checkMap.get(nowPosition));
        }
    }

    public interface OnPhotoWallClickListener{
        void onPohotoClick();
    }

    /**
     * onDownClick is fired from the download button, the long-press save dialog and the save menu,
     * always with the current page index.
     */
    public interface OnPhotoWallListener {
        void onDownClick(View view, int position);
        void onOkClick(View view,ArrayList<PhotoWallModel> oklist);
        void onDelClick(View view, int position);
    }

    /**
     * The OK button reports photoMenu as the source view, so the listener cannot tell this path
     * from the others by view id alone.
     */
    private void showSavePhotoDialog(){
        EpDialogUpdate dialog = new EpDialogUpdate(context).setContentViewUpdate(R.layout.layout_save_dialog)
                .setBtnsClickListener(R.id.btn_cancel, R.id.btn_ok, new OnBtnClickListener() {
                    @Override
                    public void onBtnOk() {
                        pwListener.onDownClick(photoMenu, nowPosition);
                    }
                });
        dialog.show();
    }

}
