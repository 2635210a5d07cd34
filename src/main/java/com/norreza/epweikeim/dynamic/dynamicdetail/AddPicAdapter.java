/*
 * Supplies a RecyclerView with picked image paths, followed by an add tile while there is still
 * room. Entries in mDatas are either String paths or the Integer add_img resource id. A path is
 * loaded through GlideImageLoad and shown with a delete button. The Integer is shown as the add
 * tile. setDatas rebuilds the list and decides whether the tile appears. onBindViewHolder turns
 * each entry into views and routes taps to the OnItemClicker given to setOnItemClicker.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.List;

public class AddPicAdapter extends RecyclerView.Adapter<AddPicAdapter.ViewHolder> {

    /**
     * Holds String paths and at most one Integer placeholder. setDatas appends the placeholder
     * after the paths, so when present it is always the last entry.
     */
    private List<Object> mDatas = new ArrayList<>();
    private int maxNum;
    private Context context;
    private OnItemClicker onItemClicker;

    public AddPicAdapter(Context context, int maxNum) {
        this.context = context;
        this.maxNum = maxNum;
        // The list starts with only the add tile, so a new adapter shows one item whatever maxNum
        // is.
        mDatas.add(R.mipmap.add_img);
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Does the same binding as onBindViewHolder, but for a convertView-style caller. It inflates a
     * view or reuses the given one, and keeps the holder in the view's tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_add_file_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Object item = mDatas.get(position);
        holder.delImg.setVisibility(View.VISIBLE);
        holder.img.setImageResource(R.mipmap.add_img);
        if (item instanceof String) {
            GlideImageLoad.loadDefault(context, (String) item, holder.img);
        } else {
            holder.delImg.setVisibility(View.INVISIBLE);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof String) {
                    onItemClicker.onItemClick(v, position);
                } else {
                    onItemClicker.onAddClick(v, position);
                }
            }
        });
        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClicker != null) {
                    onItemClicker.onDeleteClick(v, position);
                }
            }
        });
        return convertView;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Object item = mDatas.get(position);
        // Visibility and image are reset first because holders are reused. Otherwise a reused
        // holder could keep an earlier photo or a hidden delete button.
        holder.delImg.setVisibility(View.VISIBLE);
        holder.img.setImageResource(R.mipmap.add_img);
        if (item instanceof String) {
            GlideImageLoad.loadDefault(context, (String) item, holder.img);
        } else {
            // INVISIBLE rather than GONE keeps the delete button's space, so the add tile lays out
            // like a photo tile.
            holder.delImg.setVisibility(View.INVISIBLE);
        }
        // position is captured when the row is bound, so taps report the index from the latest
        // bind. A String entry reports onItemClick and the add tile reports onAddClick.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof String) {
                    onItemClicker.onItemClick(v, position);
                } else {
                    onItemClicker.onAddClick(v, position);
                }
            }
        });
        holder.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClicker != null) {
                    onItemClicker.onDeleteClick(v, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_add_file_item, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.del_img)
        ImageView delImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces all entries with the given paths and appends the add tile only while the count is
     * below maxNum. With maxNum 9, eight paths give nine items ending in the tile. Nine paths give
     * nine photos and no tile.
     */
    public void setDatas(List<String> list) {
        mDatas.clear();
        mDatas.addAll(list);
        if (mDatas.size() < maxNum) {
            mDatas.add(R.mipmap.add_img);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClicker(AddPicAdapter.OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    public interface OnItemClicker {
        void onAddClick(View view, int position);
        void onItemClick(View view, int position);
        void onDeleteClick(View view, int position);
    }
}
