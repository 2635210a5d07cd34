/*
 * Supplies a list widget with rows of referred users. Each row shows the user id and phone,
 * formatted through string resources, and the registration time, converted from seconds. setData
 * replaces the rows and addDatas appends to them, and both call notifyDataSetChanged. Rows reuse
 * inflated views through a ViewHolder kept in each view's tag.
 */
package com.norreza.epweikeim.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.contacts.model.ContactModel;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter{

    private List<ContactModel.ExtenUserEntitiesBean> datas = new ArrayList<>();

    public void addDatas(List<ContactModel.ExtenUserEntitiesBean> data){
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<ContactModel.ExtenUserEntitiesBean> data){
        datas.clear();
        addDatas(data);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ContactModel.ExtenUserEntitiesBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so no stable ids are offered.
        return 0;
    }

    static class ViewHolder{
        @Bind(R.id.user_id) TextView userId;
        @Bind(R.id.user_phone) TextView userPhone;
        @Bind(R.id.creat_time) TextView creatTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Context context = MyApplication.getContext();
        if (convertView == null) {
            // The row is inflated with the application context and a null root, so the parent's
            // layout params are not applied at inflation.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_mycontacts, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The id is passed as a format argument to the contacts_user_id string resource.
        holder.userId.setText(context.getResources().getString(R.string.contacts_user_id, getItem(position).getUserId()));
        // Turns seconds into milliseconds before formatting. For example, 1500000000 becomes
        // 1500000000000. The L suffix makes the multiplication use long, so an int seconds value
        // cannot overflow.
        holder.creatTime.setText(DataUtil.getDate(getItem(position).getRegTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        holder.userPhone.setText(context.getString(R.string.contacts_user_phone, getItem(position).getPhone()));

        return convertView;
    }
}
