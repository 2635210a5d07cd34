/*
 * Supplies a list widget with rows of followed users. Each row shows a round avatar loaded through
 * GlideImageLoad, a nickname and a cancel button. The button reports the row's user id and
 * position to a listener that the host sets. setData replaces the rows and addDatas appends to
 * them, and both refresh the list. Inflated rows are reused through a ViewHolder stored in each
 * view's tag.
 */
package com.norreza.epweikeim.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.contacts.model.AttentionEntitiesBean;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends BaseAdapter{

    private List<AttentionEntitiesBean> datas = new ArrayList<>();

    public void addDatas(List<AttentionEntitiesBean> data){
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<AttentionEntitiesBean> data){
        datas.clear();
        addDatas(data);
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the widget keeps showing the old
     * rows until the next notify.
     */
    public void clearDatas(){
        datas.clear();
    }

    /**
     * position must be within the list, because List.remove throws IndexOutOfBoundsException
     * otherwise.
     */
    public void deleteItem(int position){
        datas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public AttentionEntitiesBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }

    static class ViewHolder{
        @Bind(R.id.head) ImageView head;
        @Bind(R.id.user_name) TextView userName;
        @Bind(R.id.btn_cancle_attention) TextView btnCancle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Context context = MyApplication.getContext();
        if (convertView == null) {
            // With a null root, the layout_* attributes on the row XML's root are not applied
            // against the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_myattentions, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.userName.setText(getItem(position).getPNickname());
        GlideImageLoad.loadInRoundHead(context, getItem(position).getPavatar(), holder.head);

        // A fresh listener is set on every bind, so the captured position matches the row now
        // shown and replaces the listener left over from the view's earlier use.
        holder.btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCancleAttenListener != null){
                    // The user id is passed as the text form of getPuid().
                    onCancleAttenListener.onCancleAtten(String.valueOf(getItem(position).getPuid()), position);
                }
            }
        });

        return convertView;
    }

    /**
     * Null until setOnCancleAttenListener is called, and clicks do nothing while it is null.
     */
    private OnCancleAttention onCancleAttenListener;
    public void setOnCancleAttenListener(OnCancleAttention onCancleAttenListener) {
        this.onCancleAttenListener = onCancleAttenListener;
    }

    interface OnCancleAttention{
        void onCancleAtten(String uId, int position);
    }
}
