/*
 * Backs a works grid where each entry is a work and a trailing entry with no picture acts as an
 * add button. setData and addItem keep that trailing placeholder only while the list has fewer
 * than six entries. getView shows either the work's first picture, name and picture count or the
 * add icon. Taps are forwarded to PersonalDataActivity by casting the context, so the adapter must
 * be built with that activity.
 */
package com.norreza.epweikeim.mine.personaldata;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.home.model.WorkModel;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.List;

public class PersonalDataWorksGridviewAdapter extends BaseAdapter {
	
	private Context context;
	private List<WorkModel> list;
	
	public PersonalDataWorksGridviewAdapter(Context c) {
		this.context = c;
		list = new ArrayList<WorkModel>();
	}
	
	/**
	 * The list is replaced, then the placeholder is appended when room remains: 4 works give 5
	 * entries, while 6 works give 6 entries and no add button.
	 */
	public void setData(List<WorkModel> data){
		this.list.clear();
		this.list.addAll(data);
        if (list.size() < 6) {
            list.add(new WorkModel());
        }
		this.notifyDataSetChanged();
	}

    /**
     * Must follow setData, since on an empty list the lookup of the last entry throws
     * IndexOutOfBoundsException. With 4 works plus placeholder the result is 5 works plus
     * placeholder; 5 works plus placeholder become 6 works and none.
     */
    public void addItem(WorkModel model) {
        // The model takes the placeholder's place. With 6 works and no placeholder the model is
        // not added, but the grid still refreshes.
        if (TextUtils.isEmpty(list.get(list.size() - 1).getWorksPic())) {
            list.remove(list.size() - 1);//删除最后一个加图片
            list.add(model);

            if (list.size() < 6) {
                list.add(new WorkModel());//重新加上一个加图片
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry at position in place, so the list size and placeholder are unchanged;
     * position must be within the list.
     */
    public void updateItem(int position, WorkModel model) {
        list.remove(position);
        list.add(position, model);
        notifyDataSetChanged();
    }


    public WorkModel getItem(int position) {
        return list.get(position);
    }
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		//如果有图片
		public RelativeLayout image_layout;
		public ImageView image_iv;
		public ImageView image_del_iv;

		//如果无图片：清空、不可见       没数据：显示 加号、图片可见
		public RelativeLayout add_layout;
		public ImageView add_iv;

		public TextView tv_works_name, tv_works_p_num;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;

		// Entries with an empty worksPic, including the placeholder, take the add branch below.
		final WorkModel model = list.get(position);

		// Views are inflated once and their lookups cached in the holder through setTag; recycled
		// rows reuse them, so both branches below reset visibility.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.personal_data_works_griditem, null);

			//如果有图片
			vh.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
			vh.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
			vh.image_del_iv = ( ImageView) convertView.findViewById(R.id.image_del_iv);

			//如果无图片：清空、不可见       没数据：显示 加号、图片可见
			vh.add_layout = (RelativeLayout) convertView.findViewById(R.id.add_layout);
			vh.add_iv = (ImageView) convertView.findViewById(R.id.add_iv);

			vh.tv_works_name = (TextView) convertView.findViewById(R.id.tv_works_name);
			vh.tv_works_p_num = (TextView) convertView.findViewById(R.id.tv_works_p_num);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		//如果无图片：清空、不可见          没数据：显示 加号、图片可见
		if (!TextUtils.isEmpty(model.getWorksPic())) {
			vh.image_layout.setVisibility(View.VISIBLE);
			vh.add_layout.setVisibility(View.GONE);

			// worksPic can hold several comma-separated pictures; only the first is loaded as the
			// thumbnail.
			GlideImageLoad.loadDefault(context, model.getWorksPic().split(",")[0], vh.image_iv);
			vh.tv_works_p_num.setText(context.getString(R.string.work_p_num, model.getPicCount()));
			vh.tv_works_name.setText(model.getWorksNmae());

			// Listeners are set on every bind so a recycled row reports its current position, not
			// the one it was created for.
			vh.image_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((PersonalDataActivity) PersonalDataWorksGridviewAdapter.this.context).workItemClick(position);
				}
			});
		} else {
			vh.image_layout.setVisibility(View.GONE);
			vh.add_layout.setVisibility(View.VISIBLE);
			vh.add_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((PersonalDataActivity) PersonalDataWorksGridviewAdapter.this.context).addWorksImage();
				}
			});
		}
		return convertView;
	}
}
