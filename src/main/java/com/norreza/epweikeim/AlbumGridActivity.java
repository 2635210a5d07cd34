/*
 * Lets the user pick images from the device's MediaStore, grouped by the folder they sit in.
 * loadImages runs once on creation and builds one "all" list plus one list per bucket name, stored
 * in two parallel lists. showFolder hands one folder's array to the grid. The folder label shows
 * or hides the folder list. The grid adapter reports every check change through onPhotoSelected,
 * which keeps mSelectPaths and the count on the title button up to date. The finish button returns
 * the paths to the caller.
 */
package com.norreza.epweikeim;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norreza.epweikeim.adapter.AlbumGridAdapter;
import com.norreza.epweikeim.adapter.AlbumListAdapter;
import com.norreza.epweikeim.base.BaseActivity;
import com.norreza.epweikeim.listener.AlbumCheckListener;
import com.norreza.epweikeim.model.ImageFolder;
import com.norreza.epweikeim.model.Picture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图：最多选 size 张(调用方传入)，按目录分组，"所有图片"在最前。
 * The result goes back with resultCode 1 (the callers compare it with their request code 1) and
 * the chosen paths as an ArrayList<String> under "photo".
 */
public class AlbumGridActivity extends BaseActivity implements AlbumCheckListener {

    @Bind(R.id.album_grid)
    GridView albumGrid;
    @Bind(R.id.album_list)
    ListView albumList;
    @Bind(R.id.album_empty_tv)
    TextView albumEmptyTv;
    @Bind(R.id.album_folder_tv)
    TextView albumFolderTv;

    /**
     * 调用方用 1 作请求码，也按 1 判断结果码
     */
    private final int RESULT_ALBUM_OK = 1;

    /**
     * 最多可选张数
     */
    private int size;
    /**
     * 已选图片路径，按选择顺序
     */
    private ArrayList<String> mSelectPaths = new ArrayList<>();

    /**
     * 目录列表和每个目录的图片，下标一致；第 0 个是所有图片。
     * 同一张图片在各目录里是同一个 Picture 对象，切换目录后选中状态不变。
     */
    private List<ImageFolder> mFolders = new ArrayList<>();
    private List<Picture[]> mFolderPictures = new ArrayList<>();

    private AlbumGridAdapter mGridAdapter;
    private AlbumListAdapter mListAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to 1 when the caller sends no "size" extra. BaseActivity calls initData inside
        // super.onCreate, so size is set before initView reads it.
        size = getIntent().getIntExtra("size", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is BaseActivity's override, which wraps the layout in the title-bar shell.
        // ButterKnife.bind must come after it so the bound views exist.
        setContentView(R.layout.activity_album_grid);
        ButterKnife.bind(this);
        // initView must run before loadImages, because loadImages calls mListAdapter.setData and
        // showFolder on adapters that initView creates.
        initView();
        loadImages();
    }

    private void initView() {
        setTitleText("选择图片");
        // This works only because setContentView has already found the title button; setR3BtnText
        // does nothing before that.
        updateSelectCount();

        mGridAdapter = new AlbumGridAdapter(this, this);
        // 超过 size 张时适配器提示 fujian_xianzhi，不再选中
        mGridAdapter.setSize(size, 0);
        albumGrid.setAdapter(mGridAdapter);
        // When the grid's adapter has no items, AdapterView shows albumEmptyTv in its place.
        albumGrid.setEmptyView(albumEmptyTv);

        mListAdapter = new AlbumListAdapter(this);
        albumList.setAdapter(mListAdapter);
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list adapter was given mFolders, so the clicked position is also the index
                // into mFolders and mFolderPictures.
                showFolder(position);
                albumList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 读取手机里的图片，按所在目录分组，最新的在前
     */
    private void loadImages() {
        // Each row's Picture goes into "all" and into its bucket, so every folder keeps the
        // cursor's newest-first order.
        List<Picture> all = new ArrayList<>();
        // LinkedHashMap keeps folders in order of first appearance, so the folder holding the
        // newest image comes right after "所有图片".
        Map<String, List<Picture>> folders = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor leaves both maps empty, but "所有图片" is still added with count 0 and the
        // grid shows the empty view.
        if (cursor != null) {
            try {
                int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(pathIndex);
                    // Rows without a file path are skipped entirely, so they are not counted in
                    // any folder.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    String bucket = cursor.getString(bucketIndex);
                    // Rows with no bucket name are grouped under one "其他" folder.
                    if (TextUtils.isEmpty(bucket)) {
                        bucket = "其他";
                    }
                    Picture picture = new Picture();
                    picture.setPath(path);
                    all.add(picture);
                    List<Picture> list = folders.get(bucket);
                    if (list == null) {
                        list = new ArrayList<>();
                        folders.put(bucket, list);
                    }
                    list.add(picture);
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                cursor.close();
            }
        }

        // Clearing first keeps index 0 as "所有图片" and stops a repeated call from appending
        // duplicate folders.
        mFolders.clear();
        mFolderPictures.clear();
        addFolder("所有图片", all);
        for (Map.Entry<String, List<Picture>> entry : folders.entrySet()) {
            addFolder(entry.getKey(), entry.getValue());
        }
        mListAdapter.setData(mFolders);
        showFolder(0);
    }

    private void addFolder(String name, List<Picture> pictures) {
        ImageFolder folder = new ImageFolder();
        folder.setName(name);
        folder.setCount(pictures.size());
        // An empty folder has no cover path. Otherwise the cover is the first, and therefore
        // newest, picture.
        if (pictures.size() > 0) {
            folder.setFirstImagePath(pictures.get(0).getPath());
        }
        mFolders.add(folder);
        // The list is copied into a fixed array. For example, three pictures become a Picture[3]
        // at the same index as their ImageFolder.
        mFolderPictures.add(pictures.toArray(new Picture[pictures.size()]));
    }

    private void showFolder(int position) {
        // The label shows the chosen folder's name; the grid then shows only that folder's
        // pictures.
        albumFolderTv.setText(mFolders.get(position).getName());
        mGridAdapter.setData(mFolderPictures.get(position));
    }

    private void updateSelectCount() {
        // For example, with 2 pictures chosen and size 9, the button reads "完成(2/9)".
        setR3BtnText("完成(" + mSelectPaths.size() + "/" + size + ")");
    }

    @Override
    public void onPhotoSelected(String imageUrl, int position, boolean isCheck, int selectCount) {
        // The contains check keeps a path from being listed twice if it is reported as checked
        // again.
        if (isCheck) {
            if (!mSelectPaths.contains(imageUrl)) {
                mSelectPaths.add(imageUrl);
            }
        } else {
            // Removes the first matching path; unchecking a path that is not listed changes
            // nothing.
            mSelectPaths.remove(imageUrl);
        }
        updateSelectCount();
    }

    /**
     * Called through the ViewBinder's debouncing listener on the folder label.
     */
    @OnClick(R.id.album_folder_tv)
    public void onClick(View view) {
        // 显示或收起目录列表
        albumList.setVisibility(albumList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 完成：带回已选图片
     */
    @Override
    protected void onR3BtnClick() {
        // With nothing chosen, a toast is shown and the page stays open.
        if (mSelectPaths.isEmpty()) {
            showToast("请选择图片");
            return;
        }
        Intent intent = new Intent();
        // The list is stored as a Serializable extra, so callers read it back as an
        // ArrayList<String>.
        intent.putExtra("photo", mSelectPaths);
        setResult(RESULT_ALBUM_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 目录列表打开时先收起
        if (albumList.getVisibility() == View.VISIBLE) {
            // While the folder list is open, the first back press only hides the list.
            albumList.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
