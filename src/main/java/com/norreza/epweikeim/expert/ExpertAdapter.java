/*
 * Fills a list view with expert rows. setData empties the adapter's own list and reuses addData to
 * append the entries and notify the list view. getView then inflates a row or reuses one, finds
 * its ViewHolder through the view tag, and writes the entry's skills, age, location, avatar,
 * medals, name and sex icon into it. A tap on the avatar goes to an optional
 * OnImageClickOnListener along with the row's position.
 */
package com.norreza.epweikeim.expert;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.expert.model.ExpertListData;
import com.norreza.epweikeim.expert.personal.OnImageClickOnListener;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;

public class ExpertAdapter extends BaseAdapter {
    /**
     * addData copies the element references into this list, so later changes to the caller's list
     * don't show here until data is pushed again.
     */
    private ArrayList<ExpertListData.FindFilterEntitiesBean> list = new ArrayList<>();
    private OnImageClickOnListener onImageClickOnListener;
    private Context context;

    /**
     * Appends rather than replaces, so repeated calls grow the list; the notification makes the
     * list view ask for the count and rows again.
     */
    public void addData(ArrayList<ExpertListData.FindFilterEntitiesBean> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ExpertListData.FindFilterEntitiesBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a ViewHolder that stores itself in the view's tag, and a reused row reads
        // it back, so every row passed in must have been made here.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_expert_item, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExpertListData.FindFilterEntitiesBean filterEntitiesBean = list.get(position);
        // Reused rows keep their earlier visibility, so both branches set it.
        if (TextUtils.isEmpty(filterEntitiesBean.getIndusNameStr())) {
            holder.itAbility.setVisibility(View.GONE);
        } else {
            holder.itAbility.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer("技能：");
            String[] ss;
            if (filterEntitiesBean.getIndusNameStr().contains(",")) {
                ss = filterEntitiesBean.getIndusNameStr().split(",");
            } else {
                ss = new String[]{filterEntitiesBean.getIndusNameStr()};
            }
            for (String s : ss) {
                stringBuffer.append(s + "　");
            }
            SpannableString spannableString = new SpannableString(stringBuffer.toString());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#5680ff")), 3,
                    stringBuffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.itAbility.setText(spannableString);
        }

        holder.itemAge.setText(filterEntitiesBean.getAge());
        holder.itemArea.setText(filterEntitiesBean.getCity() + " " + filterEntitiesBean.getArea());

        GlideImageLoad.loadInRound(parent.getContext(),
                filterEntitiesBean.getAvatar(),
                holder.itemHead);

        // The listener is set again on every bind, so a reused row reports the position it now
        // shows.
        holder.itemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickOnListener != null) {
                    onImageClickOnListener.onImageClick(position);
                }
            }
        });
        // Made visible first because a reused row may have been hidden for an earlier entry.
        holder.itemMedalInv.setVisibility(View.VISIBLE);
        if (filterEntitiesBean.getInviteUserFlag() == 1) {
            holder.itemMedalInv.setImageResource(R.mipmap.icon_medal_invite_got);
        } else {
            holder.itemMedalInv.setVisibility(View.GONE);
        }
        holder.itemMedalCon.setVisibility(View.VISIBLE);
        // Contacts flag 1, 2 and 3 choose the copper, silver and gold medal; any other value hides
        // it.
        if (filterEntitiesBean.getContactsFlag() == 3) {
            holder.itemMedalCon.setImageResource(R.mipmap.icon_medal_con_gold);
        } else if (filterEntitiesBean.getContactsFlag() == 1) {
            holder.itemMedalCon.setImageResource(R.mipmap.icon_medal_con_copper);
        } else if (filterEntitiesBean.getContactsFlag() == 2) {
            holder.itemMedalCon.setImageResource(R.mipmap.icon_medal_con_silver);
        } else {
            holder.itemMedalCon.setVisibility(View.GONE);
        }
        // The title gets less room as medals appear: 15 ems when both flags are 0, 11 when both
        // are nonzero, and 13 otherwise, e.g. contacts 2 with invite 0.
        if (filterEntitiesBean.getContactsFlag() == 0 && filterEntitiesBean.getInviteUserFlag() == 0) {
            holder.itemTitle.setMaxEms(15);
        } else if (filterEntitiesBean.getContactsFlag() != 0 && filterEntitiesBean.getInviteUserFlag() != 0) {
            holder.itemTitle.setMaxEms(11);
        } else {
            holder.itemTitle.setMaxEms(13);
        }

        holder.itemTitle.setText(filterEntitiesBean.getName());
        // Sex "2" chooses the woman icon as background; any other value chooses the man icon.
        holder.itemSexLayout.setBackgroundResource(filterEntitiesBean.getSex().equals("2") ? R.mipmap.icon_sex_woman : R.mipmap.icon_sex_man);
        return convertView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<ExpertListData.FindFilterEntitiesBean> arrayList) {
        this.list.clear();
        addData(arrayList);
    }

    public void setOnImageClickOnListener(OnImageClickOnListener onImageClickOnListener) {
        this.onImageClickOnListener = onImageClickOnListener;
    }

    static class ViewHolder {
        @Bind(R.id.item_head)
        ImageView itemHead;
        @Bind(R.id.medal_con)
        ImageView itemMedalCon;
        @Bind(R.id.medal_inv)
        ImageView itemMedalInv;
        @Bind(R.id.item_title)
        TextView itemTitle;
        @Bind(R.id.item_age)
        TextView itemAge;
        @Bind(R.id.item_area)
        TextView itemArea;
        @Bind(R.id.tv_ability)
        TextView itAbility;
        @Bind(R.id.sex_layout)
        LinearLayout itemSexLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
