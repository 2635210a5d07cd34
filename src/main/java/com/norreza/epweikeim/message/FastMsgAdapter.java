/*
 * List adapter for the phrase management screen. It keeps phrases sorted with SortFastMsg and
 * draws each row with an in-use marker, a toggle label and a delete button. Taps on a row's
 * buttons reach an OnBtnsClickListener as adapter positions. The activity turns those positions
 * into phrase ids through getItemDataId.
 */
package com.norreza.epweikeim.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.message.model.FastMsgMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FastMsgAdapter extends BaseAdapter {
    /**
     * setDatas replaces this field outright, so it can be the caller's own list object rather than
     * a copy.
     */
    List<FastMsgMode> datas;
    private Context context;

    private OnBtnsClickListener onBtnsClickListener;

    public void setOnBtnsClickListener(OnBtnsClickListener onBtnsClickListener) {
        this.onBtnsClickListener = onBtnsClickListener;
    }

    public FastMsgAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public FastMsgMode getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; callers get the phrase id from getItemDataId instead.
        return 0;
    }

    public void addItem(FastMsgMode item) {
        datas.add(item);
        Collections.sort(datas, new SortFastMsg());
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Sorting is done in place on the passed list, so the caller's list is reordered as well; a
     * null list throws.
     */
    public void setDatas(List<FastMsgMode> datas) {
        this.datas = datas;
        Collections.sort(datas, new SortFastMsg());
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fast_msg_item, null);
            // The VH constructor takes btnUse, tvMsg, btnDelete, btnSettingUse in that order,
            // matching the ids passed here. Swapping arguments would attach text and clicks to the
            // wrong views.
            holder = new VH((TextView) convertView.findViewById(R.id.btn_use), (TextView) convertView.findViewById(R.id.tv_msg), (TextView) convertView.findViewById(R.id.tv_delete), (TextView) convertView.findViewById(R.id.tv_set_use));
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        FastMsgMode item = datas.get(position);

        // An isUse of 1 shows the marker and the cancel label. Any other value hides the marker
        // and shows the set-in-use label.
        holder.btnUse.setVisibility(item.getIsUse() == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.btnSettingUse.setText(item.getIsUse() == 1 ? "取消\n使用" : "设为\n使用");
        holder.tvMsg.setText(item.getPhraseDesc());
        // Listeners are set again on every bind, so a recycled row reports its current position,
        // which is captured here as final.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnsClickListener != null) {
                    onBtnsClickListener.onDelete(position);
                }

            }
        });

        holder.btnSettingUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnsClickListener.onSettingUsed(position);
            }
        });

        return convertView;
    }

    interface OnBtnsClickListener {

        void onSettingUsed(int position);

        void onDelete(int position);
    }

    /**
     * Returns the server phrase id at a position in the current sorted order, which is what the
     * presenter calls expect.
     */
    public int getItemDataId(int position) {
        return datas.get(position).getPhraseId();
    }

    class VH {
        TextView btnUse, btnSettingUse, tvMsg, btnDelete;

        public VH(TextView btnUse, TextView tvMsg, TextView btnDelete, TextView btnSettingUse) {
            this.btnUse = btnUse;
            this.btnSettingUse = btnSettingUse;
            this.btnDelete = btnDelete;
            this.tvMsg = tvMsg;
        }
    }
}
