/*
 * Feeds a grid of picture thumbnails and lets the user tick up to a limit of them. Selection lives
 * in each Picture's flag and in a running count set through setSize; a tap on a thumbnail toggles
 * its tick, updates both, and reports the path, position, new state and new count to the listener.
 * Each row's holder, position and path travel as view tags so the shared click handler can find
 * its item.
 */
package com.norreza.epweikeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.listener.AlbumCheckListener;
import com.norreza.epweikeim.model.Picture;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.WKToast;

import java.io.File;

public class AlbumGridAdapter extends BaseAdapter {
    private final String TAG = "AlbumGridAdapter";

    private LayoutInflater mLayoutInflater;
    private Picture[] mImgArray;
    private AlbumCheckListener mAlbumCheckListener;
    /**
     * mSize is the most pictures that may be ticked and mNowSize is how many are ticked now. Both
     * come from setSize, and the count is only changed by taps, not recounted from the array.
     */
    private int mSize, mNowSize;
    private long MB = 1024 * 1024;


    public AlbumGridAdapter(Context context, AlbumCheckListener albumCheckListtener) {
        mLayoutInflater = LayoutInflater.from(context);
        mAlbumCheckListener = albumCheckListtener;
    }

    @Override
    public int getCount() {
        return mImgArray != null ? mImgArray.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mImgArray != null ? mImgArray[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayoutInflater.inflate(R.layout.layout_album_all_item, parent, false);
            mHolder.image = (ImageView) convertView.findViewById(R.id.img);
            mHolder.zhezhao = (ImageView) convertView.findViewById(R.id.zhezhao);
            mHolder.selected_img = (ImageView) convertView.findViewById(R.id.selected_img);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }

        // Both overlay states are set every time because a recycled view may still show the
        // previous row's tick.
        if (mImgArray[position].isSelect()) {
            mHolder.zhezhao.setVisibility(View.VISIBLE);
            mHolder.zhezhao.setAlpha(0.5f);
            mHolder.selected_img.setVisibility(View.VISIBLE);
        } else {
            mHolder.selected_img.setVisibility(View.GONE);
            mHolder.zhezhao.setVisibility(View.GONE);
        }

        // The image carries its holder under tag_first; the tick view carries the position under
        // tag_second and the path under tag_first, which the click handler reads back.
        mHolder.image.setTag(R.id.tag_first, mHolder);
        mHolder.image.setOnClickListener(mOnClickListener);
        mHolder.selected_img.setTag(R.id.tag_second, position);
        mHolder.selected_img.setTag(R.id.tag_first, mImgArray[position].getPath());
        GlideImageLoad.loadThumbnailImage(parent.getContext(), mImgArray[position].getPath(), mHolder.image);
        return convertView;
    }


    public void setData(Picture[] mImgArray) {
        this.mImgArray = mImgArray;
        notifyDataSetChanged();
    }

    /**
     * Must be called before taps for the limit to apply: with both values at 0, a first tap fails
     * the mNowSize < mSize test and only shows the toast.
     */
    public void setSize(int size, int nowsize) {
        mSize = size;
        mNowSize = nowsize;
    }

    public void setImgMaxSize(int size) {
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Holder holder = (Holder) v.getTag(R.id.tag_first);
            File f = new File(holder.selected_img.getTag(R.id.tag_first).toString());
            // The tick's visibility, not the Picture flag, decides whether this tap selects or
            // deselects.
            if (holder.selected_img.getVisibility() == View.VISIBLE) {
                holder.selected_img.setVisibility(View.GONE);
                mNowSize--;
                if (mAlbumCheckListener != null) {
                    mImgArray[(int) holder.selected_img.getTag(R.id.tag_second)].setSelect(false);
                    holder.zhezhao.setVisibility(View.GONE);
                    mAlbumCheckListener.onPhotoSelected(holder.selected_img.getTag(R.id.tag_first).toString(), (int) holder.selected_img.getTag(R.id.tag_second), false, mNowSize);
                }
            } else {
                // Example: with mSize 9 and mNowSize 9, a new tap only shows the limit toast; with
                // mNowSize 8 it ticks the picture and reports a count of 9.
                if (mNowSize < mSize) {
                    mNowSize++;
                    holder.selected_img.setVisibility(View.VISIBLE);
                    if (mAlbumCheckListener != null) {
                        holder.zhezhao.setVisibility(View.VISIBLE);
                        holder.zhezhao.setAlpha(0.5f);
                        mImgArray[(int) holder.selected_img.getTag(R.id.tag_second)].setSelect(true);
                        mAlbumCheckListener.onPhotoSelected(holder.selected_img.getTag(R.id.tag_first).toString(), (int) holder.selected_img.getTag(R.id.tag_second), true, mNowSize);
                    }
                } else {
                    WKToast.show(MyApplication.getContext().getString(R.string.fujian_xianzhi));
                }
            }
        }
    };

    class Holder {
        ImageView image;
        ImageView zhezhao;
        ImageView selected_img;
    }
}
