/*
 * Frame that stacks a SlideView pager under a bar of small dots along its bottom edge, one dot per
 * image, with the selected dot marking the current page. It listens to the pager for page changes,
 * which move the selection between dots. It also listens for item callbacks, which forward clicks
 * outward and hide the bar when there is at most one image. The dot list and the pager's data must
 * stay index-aligned, so setDatas, addDatas and remove each update both together.
 */
package com.norreza.epweikeim.widget.adbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norreza.epweikeim.R;

import java.util.ArrayList;

/**
 * 带下面指示圆点的轮播图
 */

public class PointSlideView extends FrameLayout implements SlideView.SlideViewItemClickListener,
        ViewPager.OnPageChangeListener {

    public interface PointSlideViewClickListener{
        void slideViewClick(int internalPosition);
    }

    private LinearLayout pointBar;
    private SlideView slideView;
    private FrameLayout.LayoutParams pointBarLp;
    private Context context;

    private ArrayList<View> pointViews;
    private int linearBg = 0x44000000;
    /**
     * oldPoint is the index of the dot currently marked selected, and position is the last page
     * the pager reported.
     */
    private int oldPoint = 0,position;
    /**
     * This becomes true once a non-empty list is supplied, so onPageSelected does not index an
     * empty dot list before any data arrives.
     */
    private boolean isCanMove = false;
    private PointSlideViewClickListener listener;

    public PointSlideView(Context context) {
        this(context,null);
    }

    public PointSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public PointSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        this.context = context;
        slideView = new SlideView(context,attrs);
        pointBar = new LinearLayout(context);
        pointBar.setOrientation(LinearLayout.HORIZONTAL);
        pointBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(slideView);
        addView(pointBar);

        // The pager reports page changes and item callbacks back to this view.
        slideView.setOnPageChangeListener(this);
        slideView.setOnSlideViewItemClick(this);

        pointBarLp = (FrameLayout.LayoutParams) pointBar.getLayoutParams();
        pointBarLp.height = dpToPx(30);
        pointBarLp.width = LayoutParams.MATCH_PARENT;
        pointBarLp.rightMargin = dpToPx(20);
        pointBarLp.gravity = Gravity.BOTTOM;
        pointBar.setLayoutParams(pointBarLp);

        pointViews = new ArrayList<>();
    }

    /**
     * Dot for appended data: it is never preselected and always gets the left margin.
     */
    private View addPoint(){
        View pointView = new View(context);
        pointView.setBackgroundResource(R.drawable.point_slideview_color);
        pointBar.addView(pointView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)pointView.getLayoutParams();
        lp.width = dpToPx(7);
        lp.height = dpToPx(7);
        lp.leftMargin = dpToPx(5);
        pointView.setLayoutParams(lp);
        return pointView;
    }

    /**
     * Dot 0 starts selected and has no left margin, so the row begins flush. Later dots are spaced
     * 5dp apart.
     */
    private View creatPoint(int position){
        View pointView = new View(context);
        pointView.setBackgroundResource(R.drawable.point_slideview_color);
        pointBar.addView(pointView);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)pointView.getLayoutParams();
        lp.width = dpToPx(7);
        lp.height = dpToPx(7);
        if(position == 0){
            pointView.setSelected(true);
        }else{
            lp.leftMargin = dpToPx(5);
        }
        pointView.setLayoutParams(lp);
        return pointView;
    }

    /**
     * Rounds to the nearest pixel. For example, 7dp at density 2.75 gives 19.25 + 0.5, which
     * truncates to 19.
     */
    private int dpToPx(float dpValue){
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void addDatas(ArrayList<ImageData> datas){
        if(datas != null){
            if(datas.size() > 0){
                isCanMove = true;
                for (int i=0;i<datas.size();i++){
                    pointViews.add(addPoint());
                }
            }
            slideView.addImageDatas(datas);
        }
    }

    public int getPosition(){
        return position;
    }

    /**
     * Forwards the pager's current page index to the outside listener, if one is set.
     */
    @Override
    public void itemClick(int position) {
        if(listener != null){
            listener.slideViewClick(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        if(isCanMove){
            // A repeated report of the same page changes nothing. Otherwise the selection moves
            // from the old dot to the new one.
            if(oldPoint != position){
                pointViews.get(oldPoint).setSelected(false);
                pointViews.get(position).setSelected(true);
                oldPoint = position;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void play(){
        slideView.play();
    }

    /**
     * Removes the image on the current page together with its dot. When only one image remains,
     * the dots and the pager are cleared entirely.
     */
    public void remove(){
        if(pointViews.size() == 1){
            pointBar.removeAllViews();
            pointViews.clear();
            slideView.clearImageData();
        }else if(pointViews.size() > 1){
            // The pager item and the dot at the same index are removed together so both lists stay
            // aligned.
            slideView.removeImageData(position);
            pointBar.removeViewAt(position);
            pointViews.remove(position);
            //删除的是最后一页时，选中新的最后一页
            if(position >= pointViews.size()){
                position = pointViews.size() - 1;
            }
            // oldPoint is reset because the dot it pointed at may be gone, and the dot now at
            // position is selected explicitly. For example, removing index 2 of 3 leaves 2 dots,
            // so position and the selection move to 1.
            oldPoint = position;
            pointViews.get(position).setSelected(true);
            slideView.setCurrentItem(position);
        }
    }

    /**
     * Rebuilds the dots from scratch with dot 0 selected. A null list clears the pager instead.
     */
    public void setDatas(ArrayList<ImageData> datas){
        pointBar.removeAllViews();
        pointViews.clear();
        oldPoint = 0;
        isCanMove = false;
        if(datas != null){
            if(datas.size() > 0){
                isCanMove = true;
                for (int i=0;i<datas.size();i++){
                    pointViews.add(creatPoint(i));
                }
            }
            slideView.setImageDatas(datas);
        }else{
            slideView.clearImageData();
        }
    }

    public void setOnPointSlideViewClickListener(PointSlideViewClickListener listener){
        this.listener = listener;
    }

    public void setPointBarHeight(float height){
        // The height is given in dp, and the width is kept at match_parent.
        pointBarLp.height = dpToPx(height);
        pointBarLp.width = LayoutParams.MATCH_PARENT;
        pointBar.setLayoutParams(pointBarLp);
    }

    public void stop(){
        slideView.stop();
    }

    @Override
    public void urlsSize(int size) {
        // The adapter calls this after setting, adding or removing data. The dots are shown only
        // when there is more than one image to switch between.
        if(size > 1){
            pointBar.setVisibility(VISIBLE);
        }else{
            pointBar.setVisibility(GONE);
        }
    }
}
