/*
 * Launches the system camera and crop activities for results and tracks the files they write, all
 * under SDCardPaths.FOLDERNAME. openCamera creates a timestamp-named file and passes it as the
 * camera output. savePhoto later returns that file's path, so both calls must go through the same
 * instance, which getInstance shares. The three-argument cropPhoto copies the source into the
 * folder if it lives elsewhere, derives a "crop" file name and starts the crop activity. The
 * one-argument cropPhoto maps a path to its crop counterpart. On Android N and later, FileProvider
 * content URIs replace file URIs.
 */
package com.norreza.epweikeim.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.norreza.epweikeim.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OpenCamera {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile OpenCamera instance;
    public File fileFolder;
    /**
     * Set by openCamera and read by savePhoto. It stays null until openCamera has run on this
     * instance.
     */
    private File mTempFile;
    /**
     * Request codes passed to startActivityForResult, which callers match in onActivityResult.
     */
    public static final int TAKE_PHOTO = 9999;

    public static final int HEAD = 200;
    public static final int CARD = 600;
    public static final int CROP_PHOTO = 9998;

    public OpenCamera() {
        fileFolder = new File(SDCardPaths.FOLDERNAME);
    }

    public static OpenCamera getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (OpenCamera.class) {
                if (instance == null) {
                    instance = new OpenCamera();
                }
            }
        }
        return instance;
    }

    /**
     * Copies in 1024-byte chunks until read returns end of stream. Returns 0 on success and -1 on
     * any exception, for example a missing source file.
     */
    public int copySdcardFile(String fromFile, String toFile) {
        InputStream fosfrom = null;
        OutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return 0;

        } catch (Exception ex) {
            return -1;
        } finally {
            closeQuietly(fosfrom);
            closeQuietly(fosto);
        }

    }

    /**
     * Swallows close errors so the cleanup in the finally block cannot replace the copy's return
     * value.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }


    public String cropPhoto(String filepath) {

        if (!filepath.contains("crop.")) {
            String croppath = filepath.replace(".JPG", "crop.JPG").replace(".jpg", "crop.jpg")
                    .replace(".png", "crop.png").replace(".PNG", "crop.PNG").replace("file://", "");
            java.io.File newFile = new java.io.File(croppath);

            if (newFile.exists()) {
                filepath = newFile.getAbsolutePath();
            } else {
                filepath = null;
            }
        }

        return filepath;
    }

    /**
     * Returns the path the cropped image will be written to, or "" when the source is missing or
     * any step throws.
     */
    public String cropPhoto(String filepath, Activity aIntent, int size) {

        String str = "";
        try {
            filepath = filepath.replace("file://", "");
            java.io.File newFile = new java.io.File(filepath);

            if (!newFile.exists()) return "";

            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri uri;
            // From Android N on, a file URI cannot be handed to another app, so a FileProvider
            // content URI with a read grant is used instead.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(aIntent,"com.norreza.epwkim.fileprovider" , newFile);
            }else{
                uri = Uri.fromFile(newFile);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // Requests a square crop scaled to size by size pixels.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);

            boolean flag = newFile.getParent().equals(fileFolder.getAbsolutePath());
            if (!flag) {
                // 先把原图复制到拍照目录，复制失败则沿用原路径
                String tempPath = fileFolder.getAbsolutePath() + "/" + newFile.getName();
                // If the copy fails, filepath keeps the original location and the crop file is
                // named beside it.
                int c = copySdcardFile(filepath, tempPath);
                if (c == 0) {
                    filepath = tempPath;
                }
            }

            // Inserts "crop" before the extension, for example "/x/IMG.jpg" becomes
            // "/x/IMGcrop.jpg".
            String filetemp = filepath.replace(".JPG", "crop.JPG")
                    .replace(".JPEG", "crop.JPEG")
                    .replace(".jpeg", "crop.jpeg")
                    .replace(".jpg", "crop.jpg")
                    .replace(".png", "crop.png")
                    .replace(".PNG", "crop.PNG");

            java.io.File mCropFile = new java.io.File(filetemp);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mCropFile)); //传入目标文件
            }else{
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile)); //传入目标文件
            }

            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            aIntent.startActivityForResult(intent, CROP_PHOTO);
            // Set only after the crop activity has been started, so an exception leaves the result
            // as "".
            str = filetemp;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Does nothing when the file is missing. The result of delete is not checked.
     */
    public void delete(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }


    public void openCamera(Activity aActivity) {

        try {
            //调用系统相机
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //用来设置新的文件名
            Date dt = new Date();

            // Names are unique only to the second, so two launches within the same second reuse
            // one file name.
            String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(dt) + ".jpg";

            // mkdir creates only the final folder beneath the external storage root.
            if (!fileFolder.exists()) fileFolder.mkdir();
            //创建新的缓存文件
            mTempFile = new File(fileFolder, filename);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(aActivity, "com.norreza.epwkim.fileprovider", mTempFile);
            } else {
                uri = Uri.fromFile(mTempFile);
            }

            //设置照片的输出地址
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,uri);
            //跳转到相机页面
            aActivity.startActivityForResult(intentCamera, TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * aRequestCode is compared with Activity result codes, so the caller passes the result code
     * here. Returns mTempFile's path on RESULT_OK and null otherwise. Codes other than cancel also
     * show a failure toast.
     */
    public String savePhoto(Activity aActivity, int aRequestCode, Intent aIntent) {
        String path = null;

        //点击了拍照按钮返回，并且生成了相片

        if (aRequestCode == Activity.RESULT_OK) {

            try {

                // If openCamera never ran on this instance, mTempFile is null. The exception is
                // caught and logged, and path stays null.
                String pathUrl = mTempFile.getAbsolutePath();
                path = pathUrl;

            } catch (Exception e) {
                e.printStackTrace();
                L.e(e.toString() + "aIntent" + aIntent);
            }
            //点击拍照发现相机页面按了返回键
        } else if (aRequestCode == Activity.RESULT_CANCELED) {
        } else {
            //点击了拍照按钮返回，但是没有拍照生成相片
            //或者打开相机失败
            WKToast.show(aActivity.getString(R.string.opencamera_fail));
            L.e("拍照失败");
        }


        return path;
    }

}
