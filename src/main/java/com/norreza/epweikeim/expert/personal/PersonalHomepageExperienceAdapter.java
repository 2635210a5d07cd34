/*
 * Lists either education or work entries from UserMainPage, chosen by the type given at
 * construction. Type 1 shows "school(profession)" and type 2 shows "company(position)", each with
 * a begin time and an end time. Any other type leaves a row's texts as the layout or a recycled
 * row left them.
 */
package com.norreza.epweikeim.expert.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.message.model.UserMainPage;

import java.util.List;

public class PersonalHomepageExperienceAdapter extends BaseAdapter {
	private int type;
	private List<UserMainPage> list;
	private Context context;
	
	public PersonalHomepageExperienceAdapter(Context context, List<UserMainPage> list,int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View v, ViewGroup vg) {
		
		UserMainPage item = list.get(arg0);
		ViewHolder holder;
		if(v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.personal_homepage_experience_listitem, null);
			holder.value1_tv = (TextView) v.findViewById(R.id.value1_tv);
			holder.value2_tv = (TextView) v.findViewById(R.id.value2_tv);
			holder.value3_tv = (TextView) v.findViewById(R.id.value3_tv);
			v.setTag(holder);
		}else {
			holder = (ViewHolder)v.getTag();
		}
		if(item != null) {
			// 至今 is saved as the date 1000-01-01
			String timeEnd = item.getTimeEnd() != null && item.getTimeEnd().startsWith("1000-") ? "至今" : item.getTimeEnd();
			if(type == 1) {
				// String concatenation prints a null school or profession as the text "null".
				holder.value1_tv.setText(item.getSchool()+"("+item.getProfession()+")");
				holder.value2_tv.setText(item.getTimeBegin());
				holder.value3_tv.setText(timeEnd);
			}else if(type == 2) {
				holder.value1_tv.setText(item.getCompany()+"("+item.getPosition()+")");
				holder.value2_tv.setText(item.getTimeBegin());
				holder.value3_tv.setText(timeEnd);
			}
		}
		return v;
	}
	
	static class ViewHolder{
		public TextView value1_tv;
		public TextView value2_tv;
		public TextView value3_tv;
	}

}
