/*
 * Static helpers that route image loading through Glide, each with its own placeholder, error
 * image, transformation and cache policy, and with a branch chosen by the extension from
 * getLastType. getSDcardPath downloads an original file on a worker thread, keeps a static
 * URL-to-file map, and delivers the result through one shared handler, while a pending list stops
 * repeat requests for a URL already in flight. clear wipes the memory cache at once and the disk
 * cache on a worker thread.
 */
package com.norreza.epweikeim.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.myapplication.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * 图片定位加载， 重载方法多，注意判断
 * 所有图片(photo wall)
 * 缩略图(只限网络) photo wall
 * 圆角图(头像) 有边框 无边框
 * 其他 类似缩略图
 * 方图 类似圆角图
 * 本地磁盘图片
 */

public class GlideImageLoad {

    // 一个图片慢是否重复请求
    private static ArrayList<String > downImgList = new ArrayList<>();
    // 保存已下载的图片
    private static HashMap<String, File> cachePaths;
    /**
     * Called from the shared handler with the downloaded or cached file.
     */
    public interface OnImageDownListener {
        void onDownEnd(File file);
    }
    // 共用handler
    private static Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each message carries the listener of its own request with the file.
                    Pair<OnImageDownListener, File> down = (Pair<OnImageDownListener, File>) msg.obj;
                    // A failed download sends a null file, so the listener is not called at all on
                    // failure.
                    if (down.second != null) {
                        down.first.onDownEnd(down.second);
                    }
                    break;
                case 2:
                    // Sent once the disk cache has been cleared.
                    L.e("清除缓存成功");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns 1 unless the image is larger than requested; otherwise it uses the smaller rounded
     * ratio. For a 4000x3000 image and a 1000x1000 request, the ratios are 4 and 3, so the result
     * is 3.
     */
    public static int getFitInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options opts) {
        //Raw height and width of image
        int inSampleSize = 1;
        if (opts.outWidth > reqWidth || opts.outHeight > reqHeight) {
            //Calculate ratios of height and width to requested height and width
            final int widthRatio = Math.round((float) opts.outWidth / reqWidth);
            final int heightRatio = Math.round((float) opts.outHeight / reqHeight);
            //Choose the smallest ratio as inSampleSize value, this will guarantee
            //final image with both dimensions larger than or equal to the requested height and width
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    // 默认加载（默认不显示）
    public static void loadDefault(Context context, String url, ImageView imageView){
        // The single default image serves as both placeholder and error image.
        loadDefault(context, url, imageView, R.mipmap.default_img);
    }
    // 默认加载 占位图
    public static void loadDefault(Context context, String url, ImageView imageView, int pic) {
        loadDefault(context, url, imageView, pic, R.mipmap.default_img);
    }
    // 默认加载（占位图和加载错误都自定义）
    public static void loadDefault(Context context, String url, ImageView imageView, int placeholder, int defResId) {

        // gif 格式的
        if(getLastType(url).toLowerCase().equals("GIF")){
            Glide.with(context).load(url).asGif()
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(defResId)
                    .crossFade().into(imageView);
        }else {
            // Center-crops into the view, shows placeholder while loading and defResId on failure,
            // and fades the result in.
            Glide.with(context).load(url)
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(defResId)
                    .crossFade().into(imageView);
        }
    }

    public static void loadInRoundHead(Context context, String url, ImageView imageView) {
        // Circle-cropped head that caches both the source and the result on disk and uses the
        // default head image for both placeholder and error.
        Glide.with(context).load(url)
                .transform(new GlideCircleTransform(context))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_mine_head)
                .error(R.mipmap.default_mine_head)
                .crossFade()
                .into(imageView);
    }

    //方图用
    public static void loadInSqureHead(Context context, String url, ImageView imageView) {
        // Square crop with rounded corners from CropSquareTransformation, cached the same way as
        // the round head.
        Glide.with(context).load(url)
                .bitmapTransform(new CropSquareTransformation(context))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_mine_head)
                .error(R.mipmap.default_mine_head)
                .crossFade()
                .into(imageView);
    }

    // 圆角图
    public static void loadInRound(Context context, String url, ImageView imageView) {
        loadInRound(context, url, imageView, R.mipmap.default_other_head, R.mipmap.default_other_head);
    }

    public static void loadInRound(Context context, String url, ImageView imageView, int placeholder, int defResId) {
        // Despite the name, this applies CropSquareTransformation, which gives a rounded-corner
        // square, not a circle.
        loadInOther(context, url, imageView, new CropSquareTransformation(context), placeholder, defResId);
    }

    public static void loadInOther(Context context, String url, ImageView imageView, Transformation transformation,
                                   int placeholder, int defErrorId) {

        // A null transformation falls back to loadDefault.
        if(transformation == null){
            loadDefault(context, url, imageView, placeholder, defErrorId);
        }else {

            if(getLastType(url).toLowerCase().equals("gif")){
                // GIF URLs are decoded as a still bitmap with a center crop and no animation, and
                // the transformation is not applied.
                Glide.with(context).load(url).asBitmap()
                        .centerCrop()
                        .placeholder(placeholder)
                        .error(defErrorId)
                        .dontAnimate().into(imageView);
            }else{
                // Only the transformed result is cached on disk, and placeholder is also used as
                // the error image in this branch.
                Glide.with(context).load(url)
                        .bitmapTransform(transformation)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .crossFade()
                        .into(imageView);
            }
        }
    }

    public static void loadSDCard(Context context, String path, ImageView imageView) {
        // No placeholder, error image or transformation.
        Glide.with(context).load(path).into(imageView);
    }

    // 缩略图
    public static void loadThumbnailImage(Context context, String url, ImageView imageView){
        loadThumbnailImage(context, url, imageView, R.mipmap.default_thumb);
    }

    public static void loadThumbnailImage(Context context, String url, ImageView imageView, int pic){
        loadThumbnailImage(context, url, imageView, pic, R.mipmap.default_thumb);
    }

    public static void loadThumbnailImage(Context context, String url, ImageView imageView, int placeholder, int defResId){
        // 缩略图展示
        if(getLastType(url).toLowerCase().equals("gif")){
            // thumbnail(0.3f) first shows a 30% scale version until the full image is ready; GIFs
            // are shown as a still bitmap.
            Glide.with(context).load(url)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(defResId)
                    .thumbnail(0.3f)
                    .into(imageView);
        }else{
            Glide.with(context).load(url)
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(defResId)
                    .thumbnail(0.3f)
                    .into(imageView);
        }
    }

    //photo wall  与缩略图相同
    public static void loadPhotoWall(Context context, String url, ImageView imageView) {
        // 缩略图展示
        if(getLastType(url).toLowerCase().equals("GIF")){
            Glide.with(context).load(url)
                    .asGif()
                    .placeholder(R.mipmap.default_thumb)
                    .error(R.mipmap.default_thumb)
                    .into(imageView);
        }else{
            // No crop: the photo wall shows the image as it is, with default_thumb for loading and
            // for failure.
            Glide.with(context).load(url)
                    .placeholder(R.mipmap.default_thumb)
                    .error(R.mipmap.default_thumb)
                    .into(imageView);
        }
    }

    public static void getSDcardPath(final Context context, final String url, final OnImageDownListener imgListen) {
        final String path = url;
        // A null listener fails at once, before any work is queued.
        if (imgListen == null) {
            throw new NullPointerException("OnImageDownListener 不能为空");
        }

        // A URL already in the pending list returns without queuing anything, and that caller's
        // listener is never called.
        if (!downImgList.contains(url)) {
            downImgList.add(url);
            final Message msg = handler.obtainMessage();
            msg.what = 1;
            if (cachePaths == null) {
                cachePaths = new HashMap<>();
            }
            // A cache hit still goes through the handler, so the listener is always called
            // asynchronously; a stale entry whose file is gone triggers a new download.
            if (cachePaths.containsKey(url) && cachePaths.get(url).exists()) {
                msg.obj = Pair.create(imgListen, cachePaths.get(url));
                handler.sendMessage(msg);
                downImgList.remove(url);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File resourceFile = null;
                        try {
                            // 原始尺寸下载
                            resourceFile = (File) Glide.with(context)
                                    .load(path)
                                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();
                            cachePaths.put(path, resourceFile);
                        } catch (Exception e) {
                            resourceFile = null;
                        }
                        // The URL leaves the pending list after the message is sent, so a later
                        // call can retry it.
                        msg.obj = Pair.create(imgListen, resourceFile);
                        handler.sendMessage(msg);
                        downImgList.remove(url);
                    }
                }).start();
            }
        }
    }

    public static void clear(final Context context) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
        // split.
        Glide.get(context).clearMemory();
        new Thread() {
            @Override
            public void run() {
                Glide.get(MyApplication.getInstance().getApplicationContext()).clearDiskCache();
                handler.sendEmptyMessage(2);
            }
        }.start();
    }

    private static String getLastType(String str) {
        String type = "";
        if (str != null && !"".equals(str)) {
            int dot = str.lastIndexOf(".");
            if ((dot != -1)) {
                type = str.substring(dot + 1).toLowerCase();
            }
        }
        return type;
    }
}
