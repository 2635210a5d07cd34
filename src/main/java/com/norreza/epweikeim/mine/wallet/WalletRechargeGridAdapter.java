package com.norreza.epweikeim.mine.wallet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norreza.epweikeim.mine.model.WalletData;
import com.norreza.epweikeim.utils.DensityUtil;

import java.util.List;

/**
 * Preset recharge amounts, one cell per entry showing "amount元"; the entry with isSelected 1 is
 * drawn blue. The caller's list is kept, so it changes the selection there and calls
 * notifyDataSetChanged().
 */
public class WalletRechargeGridAdapter extends BaseAdapter {
    private Context context;
    private List<WalletData> list;

    public WalletRechargeGridAdapter(Context context, List<WalletData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public WalletData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView amountTv;
        if (convertView == null) {
            amountTv = new TextView(context);
            amountTv.setGravity(Gravity.CENTER);
            amountTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            amountTv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(context, 44)));
            convertView = amountTv;
        } else {
            amountTv = (TextView) convertView;
        }
        WalletData item = list.get(position);
        amountTv.setText(item.getAmount() + "元");
        boolean selected = item.getIsSelected() == 1;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtil.dp2px(context, 4));
        bg.setStroke(DensityUtil.dp2px(context, 1), selected ? 0xff5681ff : 0xffdddddd);
        bg.setColor(selected ? 0xffeef2ff : Color.WHITE);
        amountTv.setBackgroundDrawable(bg);
        amountTv.setTextColor(selected ? 0xff5681ff : 0xff333333);
        return convertView;
    }
}
