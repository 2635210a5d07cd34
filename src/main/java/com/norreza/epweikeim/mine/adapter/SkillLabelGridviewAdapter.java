/*
 * Backs a grid of skill labels, each drawn as an image with a selection mark. The first two
 * positions get a top spacer, and the last one or two positions get a bottom spacer depending on
 * whether the item count is even. setDatas replaces the contents and setItemSelect changes one
 * item's flag. Both call notifyDataSetChanged, so getView redraws with the new state.
 */
package com.norreza.epweikeim.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.model.SkillLabelData;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;

public class SkillLabelGridviewAdapter extends BaseAdapter {
    private ArrayList<SkillLabelData> datas;
    private LayoutInflater inflater;
    private Context context;

    public SkillLabelGridviewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it reach the grid only
     * after notifyDataSetChanged.
     */
    public ArrayList<SkillLabelData> getDatas() {
        return datas;
    }

    /**
     * Private; reached only through setDatas, after the list has been cleared.
     */
    private void addData(ArrayList<SkillLabelData> loadAds) {
        datas.addAll(loadAds);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkillLabelData data = datas.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.skill_label_griditem, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions 0 and 1 show top_v and every other position hides it, which also clears the
        // spacer on a recycled view.
        if (position == 0 || position == 1) {
            viewHolder.top_v.setVisibility(View.VISIBLE);
        } else {
            viewHolder.top_v.setVisibility(View.GONE);
        }

        // Calling equals on the literal "1" means a null flag simply hides the mark instead of
        // throwing.
        if ("1".equals(data.getSelected())) {
            viewHolder.sel_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sel_iv.setVisibility(View.GONE);
        }

        GlideImageLoad.loadDefault(context, data.getSikllPic(), viewHolder.image_iv);

        // With an even count the last two positions get bottom_v, and with an odd count only the
        // last one does: 4 items mark positions 2 and 3, while 5 items mark only position 4.
        // bottom70_v is set to GONE in every branch.
        if (datas.size() % 2 == 0) {
            if (position == datas.size() - 1 || position == datas.size() - 2) {
                viewHolder.bottom_v.setVisibility(View.VISIBLE);
                viewHolder.bottom70_v.setVisibility(View.GONE);
            } else {
                viewHolder.bottom_v.setVisibility(View.GONE);
                viewHolder.bottom70_v.setVisibility(View.GONE);
            }
        } else {
            if (position == datas.size() - 1) {
                viewHolder.bottom_v.setVisibility(View.VISIBLE);
                viewHolder.bottom70_v.setVisibility(View.GONE);
            } else {
                viewHolder.bottom_v.setVisibility(View.GONE);
                viewHolder.bottom70_v.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.top_v)
        View top_v;
        @Bind(R.id.image_iv)
        ImageView image_iv;
        @Bind(R.id.sel_iv)
        ImageView sel_iv;
        @Bind(R.id.bottom_v)
        View bottom_v;
        @Bind(R.id.bottom70_v)
        View bottom70_v;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }


    public void setDatas(ArrayList<SkillLabelData> loadData) {
        this.datas.clear();
        addData(loadData);
    }

    /**
     * Changes the flag on the SkillLabelData object itself, the same object that getDatas and
     * getItem hand out.
     */
    public void setItemSelect(int position, String isSelect) {
        datas.get(position).setSelected(isSelect);
        notifyDataSetChanged();
    }
}
