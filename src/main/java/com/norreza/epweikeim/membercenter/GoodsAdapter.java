/*
 * Shows one row per GoodsData and keeps a single-choice selection over them. getView recycles rows
 * through a ViewHolder kept in the view's tag, fills image, title, details and price, and mirrors
 * each item's checked flag into the row's checkbox. Tapping the row root or view2 calls
 * setItemChecked, which clears every flag, marks the tapped item, records its position and redraws
 * the list. getCheckedItem then returns that item to the screen. setmDatas swaps in new contents.
 */
package com.norreza.epweikeim.membercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.membercenter.model.GoodsData;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.List;

class GoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list. setmDatas copies the given items into it rather than keeping the
     * caller's list.
     */
    List<GoodsData> mDatas = new ArrayList<>();

    /**
     * Position of the chosen item, or -1 before any row has been tapped.
     */
    private int mCheckedPos = -1;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null until setItemChecked has run. After that it indexes mDatas with the stored
     * position: after a tap on row 2 it returns mDatas.get(2).
     */
    public GoodsData getCheckedItem() {
        return mCheckedPos < 0 ? null : mDatas.get(mCheckedPos);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public GoodsData getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder is saved as the tag,
        // so a recycled row reuses its looked-up views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_member_goods_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsData itemData = getItem(position);

        GlideImageLoad.loadDefault(context, itemData.getServicePic(), holder.imageGoods);
        holder.tvGoodsDetail.setText(itemData.getDetails());
        holder.tvGoodsTitle.setText(itemData.getServiceName());
        holder.tvGoodsPrice.setText(itemData.getPrice());
        // The checkbox follows the model's flag, so a recycled row shows the state of the item it
        // now displays.
        holder.cbGoodsPriceDddd.setChecked(itemData.isChecked());
        // Each listener captures this call's position. Because rows are recycled, both listeners
        // are set again on every getView call so they point at the position now shown.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemChecked(position);
            }
        });
        holder.view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setItemChecked(position);
            }
        });
        return convertView;
    }

    public List<GoodsData> getmDatas() {
        return mDatas;
    }

    /**
     * Single selection: with three items and a pos of 1, all three flags become false, then item 1
     * becomes true and mCheckedPos becomes 1. notifyDataSetChanged makes getView redraw the
     * checkboxes. pos must be a valid index, or get throws.
     */
    public void setItemChecked(int pos) {
        mCheckedPos = pos;
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setChecked(false);
        }

        mDatas.get(pos).setChecked(true);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current items stay. An empty list clears them.
     */
    public void setmDatas(List<GoodsData> datas) {
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }


    class ViewHolder {
        @Bind(R.id.image_goods)
        ImageView imageGoods;
        @Bind(R.id.tv_goods_detail)
        TextView tvGoodsDetail;
        @Bind(R.id.tv_goods_title)
        TextView tvGoodsTitle;
        @Bind(R.id.tv_goods_1_price_dddd)
        TextView tvGoods1PriceDddd;
        @Bind(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @Bind(R.id.cb_goods_price_dddd)
        CheckBox cbGoodsPriceDddd;
        @Bind(R.id.root)
        View layoutRoot;
        @Bind(R.id.view2)
        View view2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
