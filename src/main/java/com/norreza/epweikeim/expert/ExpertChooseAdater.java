/*
 * Supplies a LinearGrid with text cells, one per EpFilterEntitiesBean title, and marks one cell as
 * checked. setData replaces the list and setmCheckPosition moves the mark; both then make the grid
 * redraw through notifyDataSetChanged. A tap only reports its position to the
 * OnTxtClickOnListener, so the mark moves only when the caller passes that position back to
 * setmCheckPosition.
 */
package com.norreza.epweikeim.expert;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;
import com.norreza.epweikeim.widget.LinearGrid;

import java.util.ArrayList;
import java.util.List;

public class ExpertChooseAdater implements LinearGrid.GridAdapter {

    private Context context;
    private List<EpFilterEntitiesBean> list;
    private LayoutInflater inflater;
    private OnTxtClickOnListener onTxtClickOnListener;
    /**
     * -1 matches no position, so no cell is checked until setmCheckPosition is called.
     */
    private int mCheckPosition = -1;
    private LinearGrid linearGrid;

    public ExpertChooseAdater(Context context, LinearGrid linearGrid) {
        // Kept so that notifyDataSetChanged can tell this grid to redraw.
        this.linearGrid = linearGrid;
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    public EpFilterEntitiesBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_expert_choose_item_lineargrid, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TextView itemTxt = holder.itemTxt;
        itemTxt.setText(list.get(position).getTitle());
        // The checked cell gets size 18 with dark text and every other cell gets 14 with grey
        // text; both branches set size and color because views may be reused.
        if (mCheckPosition == position) {
            itemTxt.setTextSize(18);
            itemTxt.setTextColor(Color.parseColor("#333333"));
        } else {
            itemTxt.setTextSize(14);
            itemTxt.setTextColor(Color.parseColor("#828282"));
        }
        holder.itemTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTxtClickOnListener != null) {
                    onTxtClickOnListener.onTxtClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_txt)
        TextView itemTxt;
        @Bind(R.id.inditor)
        TextView itemInditor;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

    }

    public int getmCheckPosition() {
        return mCheckPosition;
    }

    /**
     * Redraws through the grid given at construction, passing 0.
     */
    public void notifyDataSetChanged() {
        linearGrid.notifyDataSetChanged(0);
    }

    public void setData(List<EpFilterEntitiesBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnTxtClickOnListener(OnTxtClickOnListener onTxtClickOnListener) {
        this.onTxtClickOnListener = onTxtClickOnListener;
    }

    /**
     * Stores the mark and redraws at once, so a click handler can call this directly.
     */
    public void setmCheckPosition(int mCheckPosition) {
        this.mCheckPosition = mCheckPosition;
        notifyDataSetChanged();
    }

    public interface OnTxtClickOnListener {
        void onTxtClick(int position);
    }
}
