/*
 * Feeds a LinearGrid with one TextView per AbilityLabelData.IndusesBean, each showing its
 * getIndusName text. setData swaps the list and asks the grid to redraw through
 * linearGrid.notifyDataSetChanged. Style values from setItemStyle or setItemBackgroundRes are
 * applied only when a ViewHolder is built, so they must be set before the grid creates its views.
 */
package com.norreza.epweikeim.expert.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.mine.model.AbilityLabelData;
import com.norreza.epweikeim.widget.LinearGrid;

import java.util.ArrayList;

public class ExpertLinearGridAdapter implements LinearGrid.GridAdapter{
    private LayoutInflater inflater;
    private LinearGrid linearGrid;
    private ArrayList<AbilityLabelData.IndusesBean> mList;
    private int backgroundRes;
    private int textColor;
    private int textSize;


    public ExpertLinearGridAdapter(Context context, LinearGrid linearGrid) {
        this.linearGrid = linearGrid;
        this.inflater = LayoutInflater.from(context);
        this.mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // setData may store null, and this guard then reports 0 items.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView) {
        ViewHolder viewHolder;
        // A recycled view already carries its holder in its tag, which the ViewHolder constructor
        // sets.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_expert_item_lineargrid, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.itemTxt.setText(mList.get(position).getIndusName());
        return convertView;
    }

    public void notifyDataSetChanged() {
        linearGrid.notifyDataSetChanged(0);
    }


    /**
     * A caller that still holds the old list sees it emptied, because the adapter clears it rather
     * than copying it.
     */
    public void setData(ArrayList<AbilityLabelData.IndusesBean> list) {
        // The old list object, if present and not the one passed in, is emptied before the
        // reference is replaced, and the grid is then asked to redraw.
        if (this.mList != null && this.mList != list) {
            this.mList.clear();
        }
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemBackgroundRes(int id) {
        this.backgroundRes = id;
    }

    /**
     * A value of 0 leaves that aspect at the layout's default, because the ViewHolder skips zeros.
     */
    public void setItemStyle(int id, int color, int size) {
        backgroundRes = id;
        textColor = color;
        textSize = size;
    }

    class ViewHolder {
        @Bind(R.id.item_txt)
        TextView itemTxt;

        /**
         * Binding must run before the style steps, since they use itemTxt. The tag lets getView
         * reuse this holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            if (backgroundRes != 0) {
                itemTxt.setBackgroundResource(backgroundRes);
            }
            if (textColor != 0) {
                itemTxt.setTextColor(textColor);
            }
            if (textSize != 0) {
                // TextView.setTextSize with a single number treats it as sp units.
                itemTxt.setTextSize(textSize);
            }
        }
    }
}
