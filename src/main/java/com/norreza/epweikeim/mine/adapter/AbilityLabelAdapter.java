/*
 * Backs a list of industry labels, drawing each IndusesBean as a text item whose colors show
 * whether it is selected. setDatas replaces the contents and setItemSelect changes one item's
 * flag. Both end with notifyDataSetChanged, so the attached view redraws and getView reads the
 * flag again for each visible row.
 */
package com.norreza.epweikeim.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.model.AbilityLabelData;

import java.util.ArrayList;

public class AbilityLabelAdapter extends BaseAdapter {
    /**
     * The adapter's own list. setDatas copies element references into it, so the beans are shared
     * with the caller but the list itself is not.
     */
    private ArrayList<AbilityLabelData.IndusesBean> datas;
    private LayoutInflater inflater;
    private Context context;

    public AbilityLabelAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Private; reached only through setDatas, after the list has been cleared.
     */
    private void addData(ArrayList<AbilityLabelData.IndusesBean> loadAds) {
        datas.addAll(loadAds);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public AbilityLabelData.IndusesBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled convertView already carries its ViewHolder as a tag, set in the ViewHolder
        // constructor, so the layout is inflated and bound only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_ability_label_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AbilityLabelData.IndusesBean data = datas.get(position);
        // Only the exact string "1" marks a selected label, drawn with a blue background and white
        // text; any other value gets the gray style. Both branches set both properties because a
        // recycled view keeps whatever the previous row set.
        if (data.getIsSelected().equals("1")) {
            viewHolder.labelItem.setBackgroundResource(R.drawable.item_blue_bg);
            viewHolder.labelItem.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewHolder.labelItem.setBackgroundResource(R.drawable.item_gray_bg);
            viewHolder.labelItem.setTextColor(ContextCompat.getColor(context, R.color.text_black_color));
        }
        viewHolder.labelItem.setText(data.getIndusName());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.label_item)
        TextView labelItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }


    public void setDatas(ArrayList<AbilityLabelData.IndusesBean> loadData) {
        this.datas.clear();
        addData(loadData);
    }

    /**
     * Writes the flag into the bean itself, so anyone holding the same bean sees the change.
     * position must be in range or ArrayList.get throws.
     */
    public void setItemSelect(int position, String isSelect) {
        datas.get(position).setIsSelected(isSelect);
        notifyDataSetChanged();
    }
}
