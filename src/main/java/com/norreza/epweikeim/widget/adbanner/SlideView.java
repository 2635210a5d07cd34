/*
 * ViewPager that shows a list of ImageData pages and can advance through them on a fixed interval.
 * While playing, a Timer thread posts message 0 to a Handler every SLIDE_INTERVAL ms. The handler
 * runs on the thread that built the view and moves to the next page, wrapping to 0 after the last.
 * The inner adapter owns the image list and builds each page as a clickable layout holding an
 * AdjustImageView, reporting clicks and list sizes through SlideViewItemClickListener.
 * onInterceptTouchEvent decides when a parent scroll container may take over a gesture.
 */
package com.norreza.epweikeim.widget.adbanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SlideView extends ViewPager implements View.OnClickListener{

    //轮播的时间间隔
    public static final int SLIDE_INTERVAL = 5000;
    private RKPagerAdapter adapter;
    private Timer timer;
    private boolean isPlaying;
    /**
     * Bridges the timer thread back to the view's own thread, since the page may only be changed
     * there.
     */
    private Handler handler;
    private TimerTask timerTask;
    private SlideViewItemClickListener lsitener;


    public SlideView(Context context) {
        this(context,null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init( context);
    }

    @SuppressLint({"HandlerLeak", "NewApi"})
    private void init(Context context){
        setOverScrollMode(OVER_SCROLL_NEVER);
        //设置适配器
        adapter = new RKPagerAdapter(context);
        setAdapter(adapter);

        //创建handler
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 0){
                    //切换到下一页
                    int currentPage = getCurrentItem();
                    if(adapter.getCount() > 0){
                        // Wraps around: with 4 pages, moving from page 3 gives (3+1)%4 = 0, which
                        // returns to the first page.
                        int nextPage = (currentPage+1)%adapter.getCount();
                        setCurrentItem(nextPage);
                    }
                }
            }
        };
    }

    /**
     * Coordinates of the touch-down, which later moves are compared against.
     */
    private float x = 0f,y = 0f;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                //处理第一次向下滑动事件无效问题
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                float mx = ev.getX();
                float my = ev.getY();
                //处理第一次向下滑动事件无效问题
                if((getCurrentItem() == 0&&(my - y) > 0.0f)||Math.abs(my-y)>Math.abs(mx-x)+10.0f){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released on up or cancel so the parent's interception is not left blocked for
                // the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnSlideViewItemClick(SlideViewItemClickListener listener){
        this.lsitener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    //设置轮播图的数据
    public void setImageDatas(ArrayList<ImageData> datas){
        // Keeps every page alive off-screen so pages are not rebuilt while swiping. datas must not
        // be null, because its size is read first.
        this.setOffscreenPageLimit(datas.size());
        adapter.setDatas(datas);
    }

    //添加数据到列表尾
    public void addImageDatas(ArrayList<ImageData> datas){
        // The limit counts existing plus new pages and is computed before the adapter grows.
        this.setOffscreenPageLimit(adapter.getCount() + datas.size());
        adapter.addDatas(datas);
    }

    //移除指定位置的数据
    public void removeImageData(int currentItem){
        adapter.remove(currentItem);
    }

    //清空列表数据
    public void clearImageData(){
        adapter.clear();
    }

    //开始轮播
    public void play(){
        // The guard stops repeated calls from scheduling twice. stop discards both the timer and
        // the task because a cancelled Timer cannot schedule again, so play then builds new ones.
        if(!isPlaying){
            if(timer == null){
                timer = new Timer();
            }
            if(timerTask == null){
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                };
            }
            // The first switch comes after 5 seconds, then one follows every 5 seconds.
            timer.schedule(timerTask,SLIDE_INTERVAL,SLIDE_INTERVAL);
            isPlaying = true;
        }
    }

    //停止轮播
    public void stop(){
        if(timer != null){
            timer.cancel();
            timer = null;
            timerTask = null;
        }
        isPlaying = false;
    }

    @Override
    public void onClick(View v) {
        // Every page layout shares this listener, so the clicked page is identified by the current
        // item rather than by the view.
        if(lsitener != null){
            lsitener.itemClick(getCurrentItem());
        }
    }

    public interface SlideViewItemClickListener{
        void urlsSize(int size);
        void itemClick(int position);
    }

    /**
     * Each mutator changes the list and calls notifyDataSetChanged. Because getItemPosition
     * returns POSITION_NONE, the pager then discards and rebuilds its pages, so removed or shifted
     * items do not keep stale views.
     */
    private class RKPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<ImageData> imageDatas;

        public RKPagerAdapter(Context context){
            this.context = context;
            imageDatas = new ArrayList<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            AdjustImageView imageView = new AdjustImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(lp);
            layout.addView(imageView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setClickable(true);
            layout.setOnClickListener(SlideView.this);

            ImageData data = imageDatas.get(position);
            int h = data.getImgHeight();
            int w = data.getImgWidth();
            // Wider-than-tall images fix the width and derive the height, while square or portrait
            // images fix the height. An unknown size of 0 leaves the view at type NONE, so it is
            // stretched in onMeasure.
            if(h > 0 && w > 0){
                if(h < w){
                    imageView.setType(AdjustImageView.AdjustImageViewType.WIDTH);
                    imageView.imgW_H(w,h);
                }else {
                    imageView.setType(AdjustImageView.AdjustImageViewType.HEIGHT);
                    imageView.imgW_H(w,h);
                }
            }

            //Glide加载图片

            if(data.getImgResId() > 0){
                imageView.setImageResource(data.getImgResId());
            }else{
                GlideImageLoad.loadDefault(context,data.getImgUrl(),imageView);
            }
            container.addView(layout);
            return layout;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imageDatas.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setDatas(ArrayList<ImageData> datas){
            imageDatas.clear();
            imageDatas.addAll(datas);
            if(lsitener != null){
                lsitener.urlsSize(imageDatas.size());
            }
            notifyDataSetChanged();
        }

        public void addDatas(ArrayList<ImageData> datas){
            imageDatas.addAll(datas);
            if(lsitener != null){
                lsitener.urlsSize(imageDatas.size());
            }
            notifyDataSetChanged();
        }

        public void remove(int item){
            imageDatas.remove(item);
            if(lsitener != null){
                lsitener.urlsSize(imageDatas.size());
            }
            notifyDataSetChanged();
        }

        /**
         * Unlike the other mutators, clear does not report the new size to the listener, so the
         * dot bar's visibility stays as it was.
         */
        public void clear(){
            imageDatas.clear();
            notifyDataSetChanged();
        }
    }
}
