/*
 * A BaseAdapter for a list of UserMainPage appraisals. Each row shows a round avatar loaded
 * through GlideImageLoad, the evaluation text and its time. The last row hides its divider and
 * uses a background with rounded bottom corners. The list is held by reference, so a caller that
 * changes it and notifies the adapter sees the change.
 */
package com.norreza.epweikeim.expert.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.message.model.UserMainPage;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.List;

public class PersonalHomepageAppraiseAdapter extends BaseAdapter {

	private List<UserMainPage> list;
	private Context context;
	
	public PersonalHomepageAppraiseAdapter(Context context, List<UserMainPage> list) {
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// The list must not be null; there is no guard here.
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
	public View getView(final int position, View v, ViewGroup vg) {
		final UserMainPage model = list.get(position);
		ViewHolder holder;
		if(v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.personal_homepage_appraise_listitem, null);
			holder.content_layout = (LinearLayout)v.findViewById(R.id.content_layout);
			holder.head_iv = (ImageView) v.findViewById(R.id.head_iv);
			holder.content_tv = (TextView) v.findViewById(R.id.content_tv);
			holder.time_tv = (TextView) v.findViewById(R.id.time_tv);
			holder.line_v = (View)v.findViewById(R.id.line_v);
			v.setTag(holder);
		}else {
			holder = (ViewHolder)v.getTag();
		}
		
		// A null item keeps whatever a recycled row last showed.
		if(model != null) {
			GlideImageLoad.loadInRoundHead(context, model.getAvatar(), holder.head_iv);
			holder.content_tv.setText(model.getEvaluateMsg());
			holder.time_tv.setText(model.getOnTime());
			
			// Both branches set the divider and the background, because a recycled row may have
			// been the last row before. For example, with 3 items only position 2 hides line_v.
			if(position == list.size() - 1) {
				holder.line_v.setVisibility(View.GONE);
				holder.content_layout.setBackgroundResource(R.drawable.shape_ffffff_leftbottom_rightbottom_5radius_bg);
			}else{
				holder.line_v.setVisibility(View.VISIBLE);
				holder.content_layout.setBackgroundResource(R.drawable.shape_ffffff_bg);
			}
		}
		return v;
	}
	
	static class ViewHolder{
		public LinearLayout content_layout;
		public ImageView head_iv;
		public TextView content_tv;
		public TextView time_tv;
		public View line_v;
	}

}
