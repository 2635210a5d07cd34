/*
 * Shows a list of task cards and lets the user pick one. Items live in an internal list that
 * setDatas replaces and addDatas appends to. getView fills each row through a reused ViewHolder
 * and gives the row and its collect button the same click logic. A tap on an unselected row first
 * passes its position to the registered OnItemSelectedListener. notifyItem then clears the
 * selected flag on every item, sets it on the tapped one and redraws, so the check boxes show the
 * new choice.
 */
package com.norreza.epweikeim.taskcard.chosetaskcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.taskcard.model.TaskCardListData;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.widget.ImageLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoseItemAdapter extends BaseAdapter {

    private Context context;
    private List<TaskCardListData.TasksBean> datas;
    private OnItemSelectedListener onItemSelectedListener;

    public ChoseItemAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public TaskCardListData.TasksBean getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * pos must be a valid index into datas, or get throws; the loop runs first so only the tapped
     * item ends up flagged.
     */
    private void notifyItem(int pos)
    {
        for (TaskCardListData.TasksBean data : datas) {
            data.setSelected(false);
        }

        datas.get(pos).setSelected(true);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_chose_item,null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets a recycled convertView skip the view lookups on
            // later calls.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // pos and item are final copies captured by the click listeners. The listeners are
        // replaced on every getView call, so a recycled row always acts on the item it currently
        // shows.
        final int pos = position;
        final TaskCardListData.TasksBean item = getItem(position);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a row that is already selected does nothing, so the listener is not
                // told twice about the same choice.
                if(!item.isSelected())
                {
                    if(onItemSelectedListener != null)
                        onItemSelectedListener.onSelectedItem(pos);
                    notifyItem(pos);
                }

            }
        });

        // The collect button repeats the row's click logic, so tapping either one selects the
        // item.
        holder.btn_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!item.isSelected())
                {
                    if(onItemSelectedListener != null)
                        onItemSelectedListener.onSelectedItem(pos);
                    notifyItem(pos);
                }
            }
        });

        holder.cbCollectState.setChecked(item.isSelected());
        // Multiplying by the long literal 1000L makes the product long, treating pubTime as
        // seconds: 1,600,000,000 s becomes 1,600,000,000,000 ms without int overflow.
        holder.tvTime.setText(DataUtil.getNowData(item.getPubTime()*1000L,"HH时mm分","yyyy-MM-dd"));
        holder.itemTaskAllDesc.setText(item.getTaskDesc());
        holder.tvTitle.setText(item.getSkill());

        if (!TextUtils.isEmpty(item.getTaskPic())) {
            holder.itemTaskAllLinGrid.setVisibility(View.VISIBLE);
            List<String> picStrlist = new ArrayList<>();
            // taskPic holds comma-separated picture entries. "a.jpg,b.jpg" gives two entries and
            // the smaller 108x72 dp tiles with an 8 dp value. A single "a.jpg" gets the larger
            // 202x133 dp size with 7 dp.
            if (item.getTaskPic().contains(",")) {
                String[] strings = item.getTaskPic().split(",");
                picStrlist = Arrays.asList(strings);
            } else {
                picStrlist.add(item.getTaskPic());
            }
            if (picStrlist.size() > 1) {
                holder.itemTaskAllLinGrid.setImgWith(DensityUtil.dp2px(context, 108), DensityUtil.dp2px(context, 72),
                        DensityUtil.dp2px(context, 8));
            } else {
                holder.itemTaskAllLinGrid.setImgWith(DensityUtil.dp2px(context, 202), DensityUtil.dp2px(context, 133),
                        DensityUtil.dp2px(context, 7));
            }
            holder.itemTaskAllLinGrid.setmIsEnable(false);
            holder.itemTaskAllLinGrid.setData(picStrlist,false);
        } else {
            // Rows are recycled, so hiding the grid here also removes a grid left visible by an
            // earlier item that had pictures.
            holder.itemTaskAllLinGrid.setVisibility(View.GONE);
        }



        return convertView;
    }

    /**
     * Appends to the current items and redraws; addAll throws on a null list, so callers must pass
     * a list.
     */
    public void addDatas(List<TaskCardListData.TasksBean> datas)
    {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents by clearing and then reusing addDatas, so the redraw happens once.
     */
    public void setDatas(List<TaskCardListData.TasksBean> list)
    {
        datas.clear();
        addDatas(list);
    }


    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener)
    {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Receives the tapped position before the adapter changes any selected flags.
     */
    interface OnItemSelectedListener
    {
        void onSelectedItem(int pos);
    }

     /**
      * The fields are package-visible so ButterKnife.bind in the constructor can assign them from
      * the inflated row.
      */
     class ViewHolder {
        @Bind(R.id.btn_collect)
        View btn_collect;
        @Bind(R.id.root)
        View root;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.cb_collect_state)
        CheckBox cbCollectState;
        @Bind(R.id.item_task_all_desc)
        TextView itemTaskAllDesc;
        @Bind(R.id.item_task_all_linGrid)
        ImageLinearLayout itemTaskAllLinGrid;
        @Bind(R.id.tv_title)
         TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
