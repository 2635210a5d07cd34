/*
 * Backs the filter ListView with the adapter's own list of filter beans. Each bean becomes a row
 * showing its title, type, sex, location and age, plus a delete icon that reports the row position
 * to a listener. The activity changes the data through setData, addData, reMove and refreshItem;
 * each one edits the list and then notifies the view so it redraws.
 */
package com.norreza.epweikeim.expert.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.model.EpFilterEntitiesBean;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {


    /**
     * Never null: it is created empty in the constructor and never reassigned, so getList returns
     * this same instance, and changes made through it skip notifyDataSetChanged.
     */
    private List<EpFilterEntitiesBean> list;
    private LayoutInflater inflater;
    private OnDelImageClickListener onDelImageClickListener;
    private Context context;


    public FilterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    public void addData(EpFilterEntitiesBean data) {
        list.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EpFilterEntitiesBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when an earlier row is removed.
        return position;
    }

    public List<EpFilterEntitiesBean> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // For a new row view, the ViewHolder constructor stores the holder as the view tag. A
        // recycled row reads the holder back instead of looking up its views again.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.layout_filter_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EpFilterEntitiesBean filterEitiesBean = list.get(position);
        holder.itemTitle.setText(filterEitiesBean.getTitle());

        holder.itemType.setText(context.getString(R.string.filter_type,filterEitiesBean.getClassify()));

        String sex = "";
        // Sex codes 0, 1 and 2 map to their labels; null or any other code leaves the label empty,
        // but the line is still formatted.
        if(filterEitiesBean.getSex() != null){
            switch (filterEitiesBean.getSex()){
                case "0":
                    sex = context.getString(R.string.buxian);
                    break;
                case "1":
                    sex = context.getString(R.string.man);
                    break;
                case "2":
                    sex = context.getString(R.string.woman);
                    break;
            }
        }
        holder.itemSex.setText(context.getString(R.string.filter_sex,sex));

        // If the province text contains the nationwide marker, only that marker is shown;
        // otherwise province and city are joined by a single space.
        if(filterEitiesBean.getProvince().contains("全国")){
            holder.itemLocation.setText(context.getString(R.string.filter_location,"全国"));
        }else {
            holder.itemLocation.setText(context.getString(R.string.filter_location,filterEitiesBean.getProvince() + " " + filterEitiesBean.getCity()));
        }

        //1：开始年龄为空；2：开始或结束年龄有一个不为空且不为0，显示范围；3：其余显示不限
        if(TextUtils.isEmpty(filterEitiesBean.getAgeBegin())){
            holder.itemAge.setText(context.getString(R.string.filter_age1));
        }else if(!TextUtils.isEmpty(filterEitiesBean.getAgeBegin()) && !"0".equals(filterEitiesBean.getAgeBegin()) || (!TextUtils.isEmpty(filterEitiesBean.getAgeEnd()) && !"0".equals(filterEitiesBean.getAgeEnd()))){
            holder.itemAge.setText(context.getString(R.string.filter_age,context.getString(R.string.age_year,filterEitiesBean.getAgeBegin()) + "-" + context.getString(R.string.age_year,filterEitiesBean.getAgeEnd())));
        }else {
            holder.itemAge.setText(context.getString(R.string.filter_age,"不限"));
        }

        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        holder.itemDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelImageClickListener != null) {
                    onDelImageClickListener.onDelClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnDelImageClickListener(OnDelImageClickListener onDelImageClickListener) {
        this.onDelImageClickListener = onDelImageClickListener;
    }

    static class ViewHolder {
        @Bind(R.id.item_del)
        ImageView itemDel;
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_type)
        TextView itemType;
        @Bind(R.id.item_sex)
        TextView itemSex;
        @Bind(R.id.item_location)
        TextView itemLocation;
        @Bind(R.id.item_age)
        TextView itemAge;

        /**
         * Storing the holder as the tag is what lets getView reuse it for recycled rows.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Copies the given elements into the adapter's own list, so later additions to or removals
     * from the caller's list are not shown until setData is called again.
     */
    public void setData(List<EpFilterEntitiesBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void reMove(int i) {
        list.remove(i);
        notifyDataSetChanged();
    }

    /**
     * The position must be an existing index; list.set throws for any other value instead of
     * appending.
     */
    public void refreshItem(EpFilterEntitiesBean data, int position) {
        list.set(position, data);
        notifyDataSetChanged();
    }

    public interface OnDelImageClickListener {
        void onDelClick(int position);
    }
}
