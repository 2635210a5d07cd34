/*
 * Lists image folders, one row per folder with its name, its picture count and a thumbnail of its
 * first image; setData swaps the list and refreshes the view.
 */
package com.norreza.epweikeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.model.ImageFolder;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.List;

public class AlbumListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<ImageFolder> mImgArray;
    private Context mContext;

    public AlbumListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mImgArray != null ? mImgArray.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mImgArray != null ? mImgArray.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Inflates and caches the two child views only for a fresh row; recycled rows reuse the
        // holder stored in the tag.
        if (view == null) {
            holder = new Holder();
            view = mLayoutInflater.inflate(R.layout.layout_album_list_item, viewGroup, false);
            holder.mImage = (ImageView) view.findViewById(R.id.m_list_img);
            holder.mDirName = (TextView) view.findViewById(R.id.m_list_text);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Row text is the name followed by the count in parentheses, so a folder named Camera with
        // 12 pictures shows "Camera(12)".
        holder.mDirName.setText(mImgArray.get(i).getName() + "(" + mImgArray.get(i).getCount() + ")");
        GlideImageLoad.loadDefault(mContext, mImgArray.get(i).getFirstImagePath(), holder.mImage);
        return view;
    }


    /**
     * getView reads this list directly, so changes made to it later show after the next refresh.
     */
    public void setData(List<ImageFolder> data) {
        this.mImgArray = data;
        notifyDataSetChanged();
    }

    class Holder {
        ImageView mImage;
        TextView mDirName;

    }

}
