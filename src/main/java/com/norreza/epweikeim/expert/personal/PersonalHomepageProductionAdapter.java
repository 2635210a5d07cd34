/*
 * Shows a user's works, each a WorkModel. A row holds the title, a link label that opens WebADView
 * when a link exists, and a horizontal strip of thumbnails built from the comma-separated worksPic
 * string. Tapping a thumbnail opens a PhotoWallPopWindow over all of that work's pictures,
 * starting at the tapped one. The context must be an Activity, since both click paths cast it to
 * one. Rows are recycled, so every per-item part is reset or rebuilt on each bind.
 */
package com.norreza.epweikeim.expert.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.WebADView;
import com.norreza.epweikeim.home.model.WorkModel;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.popup.PhotoWallPopWindow;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.WKStringUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomepageProductionAdapter extends BaseAdapter {

	private List<WorkModel> list;
	private Context context;
	public PersonalHomepageProductionAdapter(Context context, List<WorkModel> list) {
		this.context = context;
		this.list = list;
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
	public View getView(int position, View v, ViewGroup vg) {
		final WorkModel adapterBo = list.get(position);
		ViewHolder holder;
		if(v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.personal_homepage_production_listitem, null);
			holder.title_tv = (TextView) v.findViewById(R.id.title_tv);
			holder.link_tv = (TextView)v.findViewById(R.id.link_tv);
			holder.hscrollview = (HorizontalScrollView)v.findViewById(R.id.hscrollview);
			holder.scroll_layout = (LinearLayout)v.findViewById(R.id.scroll_layout);
			holder.bottom_v = (View) v.findViewById(R.id.bottom_v);
			v.setTag(holder);
		}else {
			holder = (ViewHolder)v.getTag();
		}
		if(adapterBo != null) {
			holder.title_tv.setText(adapterBo.getWorksNmae());
			// Setting a new listener on each bind replaces the old one, so a recycled row's link
			// always opens the current item.
			if(!TextUtils.isEmpty(adapterBo.getLink())) {
				holder.link_tv.setVisibility(View.VISIBLE);
				holder.link_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// A failure here, such as the context not being an Activity, is printed
						// and the tap does nothing.
						try {
							Intent intent = new Intent(context,WebADView.class);
							intent.putExtra("from", 1);
							intent.putExtra("adUrl", adapterBo.getLink());
							intent.putExtra("ad_title", adapterBo.getWorksNmae());
							((Activity)context).startActivity(intent);
						}catch(Exception e) {
							e.printStackTrace();
						}
					}
				});
			}else {
				holder.link_tv.setVisibility(View.GONE);
			}
			// A recycled row still holds the previous item's thumbnails, so they must be removed
			// before new ones are added.
			holder.scroll_layout.removeAllViews();
			final List<String> picList = WKStringUtil.splitString(adapterBo.getWorksPic(), ",");
			// Both null and an empty list hide the strip.
			if(picList != null && picList.size() > 0) {
				holder.hscrollview.setVisibility(View.VISIBLE);
				// The fixed dp sizes are converted to pixels for this screen: 92 by 82 dp
				// thumbnails with a 7 dp gap.
				int width = DensityUtil.dp2px(context, 92);
				int height = DensityUtil.dp2px(context, 82);
				int left_margin = DensityUtil.dp2px(context, 7);
				for(int i = 0;i<picList.size();i++) {
					ImageView imageview = new ImageView(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.width = width;
					lp.height = height;
					// Only the images before the last get a right margin. For example, three
					// pictures give two 7 dp gaps and no trailing space.
					if (i != picList.size() - 1) {
						lp.setMargins(0, 0, left_margin, 0);
					}
					
					imageview.setLayoutParams(lp);
					imageview.setAdjustViewBounds(true);
					imageview.setMaxWidth(width);
					imageview.setMaxHeight(height);
					GlideImageLoad.loadDefault(context, picList.get(i), imageview,R.mipmap.default_thumb,R.mipmap.default_thumb);
					holder.scroll_layout.addView(imageview);
					// i changes while the loop runs, so the anonymous listener captures this final
					// copy.
					final int index = i;
					imageview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Each tap rebuilds the photo list from every URL, with type 1 and an
							// empty id and name.
							ArrayList<PhotoWallModel> mDatas = new ArrayList<PhotoWallModel>();
							for(String url:picList) {
								PhotoWallModel pwm = new PhotoWallModel();
								pwm.setPhotoId("");
								pwm.setType(1);
								pwm.setPhotoUrl(url);
								pwm.setPhotoName("");
								mDatas.add(pwm);
							}
							// A new popup is created on each tap and given the start index of the
							// tapped picture.
							PhotoWallPopWindow pwp = new PhotoWallPopWindow((Activity)context);
							pwp.setPopAnim();
							pwp.setDatas(mDatas, index);
							
						}
					});
				}
			}else {
				holder.hscrollview.setVisibility(View.GONE);
			}
			// Both branches set visibility, because a recycled row may have been the last row
			// before.
			if(position == list.size() - 1) {
				holder.bottom_v.setVisibility(View.GONE);
			}else {
				holder.bottom_v.setVisibility(View.VISIBLE);
			}
		}
		return v;
	}
	
	static class ViewHolder{
		public TextView title_tv;
		public TextView link_tv;
		public HorizontalScrollView hscrollview;
		public LinearLayout scroll_layout;
		public View bottom_v;
	}

}
