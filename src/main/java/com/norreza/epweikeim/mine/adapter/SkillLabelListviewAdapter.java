/*
 * Backs a list of skill labels: setDatas replaces the whole list and refreshes, getView draws each
 * row from its SkillLabelData, and setItemSelect changes one entry's selected flag and refreshes
 * so that row is redrawn. Rows are reused through a holder kept in the view's tag, which the
 * holder's constructor sets when a row is first inflated.
 */
package com.norreza.epweikeim.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.model.SkillLabelData;

import java.util.ArrayList;

public class SkillLabelListviewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<SkillLabelData> datas;

    public SkillLabelListviewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.datas = new ArrayList<>();
    }

    /**
     * Appends and refreshes; it is called only from setDatas after clearing, so the list ends up
     * holding exactly the new items.
     */
    private void addData(ArrayList<SkillLabelData> datas){
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setDatas(ArrayList<SkillLabelData> datas){
        this.datas.clear();
        addData(datas);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public SkillLabelData getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item across setDatas.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkillLabelData data = datas.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.skill_label_listitem, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // A reused row already carries its holder in its tag, set by the ViewHolder
            // constructor.
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the string "1" marks a row selected; null or any other value gets the plain
        // background and text color.
        if ("1".equals(data.getSelected())) {
            convertView.setBackgroundColor(Color.parseColor("#ecefef"));
            holder.content_tv.setTextColor(Color.parseColor("#6989e3"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.content_tv.setTextColor(Color.parseColor("#323232"));
        }
        // A count of 0 or below hides the badge; the else branch is needed because a recycled row
        // may still show an earlier count.
        if (data.getSelectedNum() > 0){
            holder.sel_num_tv.setVisibility(View.VISIBLE);
            holder.sel_num_tv.setText(""+data.getSelectedNum());
        }else {
            holder.sel_num_tv.setVisibility(View.GONE);
        }
        holder.content_tv.setText(data.getSkill());
        return convertView;
    }

    /**
     * A position outside 0 to getCount()-1 makes the list lookup throw, as in getItem.
     */
    public void setItemSelect(int position, String value) {
        SkillLabelData data = datas.get(position);
        data.setSelected(value);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.content_tv)
        TextView content_tv;
        @Bind(R.id.sel_num_tv)
        TextView sel_num_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
