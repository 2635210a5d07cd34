/*
 * Renders one row per applicant: avatar, name with a real-name badge, a status tip or action
 * button, location, years of experience and skill tags. getView inflates and binds a holder only
 * for new rows and otherwise reuses the holder stored in the view's tag. It then sets each view's
 * visibility on every call, so recycled rows don't keep the previous row's state. The action
 * button maps the applicant's status to one of two listener callbacks, which the activity turns
 * into an accept request or the escrow screen. setData adopts the caller's list object instead of
 * copying it.
 */
package com.norreza.epweikeim.taskcard.taskcommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.taskcard.model.TaskCardApplicantData;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.CircleImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class NeedCardApplicantAdapter extends BaseAdapter {

    /**
     * Null until setOnNeedCardEndListener is called; button clicks check for null, so clicks
     * before then do nothing.
     */
    private NeedCardOperatorListener needCardEndListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private List<TaskCardApplicantData.TasksBean> mList = new ArrayList<>();

    public NeedCardApplicantAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TaskCardApplicantData.TasksBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskCardApplicantData.TasksBean tasksBean = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.need_card_applicant_listitem, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // The holder was stored as the tag in ViewHolder's constructor.
            holder = (ViewHolder) convertView.getTag();
        }
        GlideImageLoad.loadDefault(context, tasksBean.getAvatar(), holder.itemHead, R.mipmap.default_other_head,
                R.mipmap.default_other_head);
        holder.itemName.setText(tasksBean.getName());
        // A value of 1 adds the badge on the right. Every other value clears the compound
        // drawables, because a recycled row may still carry the badge.
        if(tasksBean.getAnthRealname()==1){
            Drawable drawable = context.getResources().getDrawable(R.mipmap.realname_icon);
            // setCompoundDrawables needs explicit bounds, so the drawable's own minimum size is
            // used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.itemName.setCompoundDrawables(null,null,drawable,null);
        }else{
            holder.itemName.setCompoundDrawables(null, null, null, null);
        }
        // Status 1 and 2 show a text tip, 3 and 4 show the escrow button, and -1 shows neither.
        // Any other value, for example 0, shows the accept-and-escrow button.
        if (tasksBean.getStatus() == 1) {
            holder.tip_tv.setVisibility(View.VISIBLE);
            holder.operator_tv.setVisibility(View.GONE);
            holder.tip_tv.setText("等待接单");
        } else if (tasksBean.getStatus() == 2) {
            holder.tip_tv.setVisibility(View.VISIBLE);
            holder.operator_tv.setVisibility(View.GONE);
            holder.tip_tv.setText("已拒绝接单");
        } else if (tasksBean.getStatus() == 3 || tasksBean.getStatus() == 4) {
            holder.tip_tv.setVisibility(View.GONE);
            holder.operator_tv.setVisibility(View.VISIBLE);
            holder.operator_tv.setText("托管酬金");
        } else if (tasksBean.getStatus() == -1) {
            holder.tip_tv.setVisibility(View.GONE);
            holder.operator_tv.setVisibility(View.GONE);
        } else {
            holder.tip_tv.setVisibility(View.GONE);
            holder.operator_tv.setVisibility(View.VISIBLE);
            holder.operator_tv.setText("同意并托管酬金");
        }

        // The click rechecks status the same way as the display above: 3 or 4 calls escrowFee, and
        // any status other than 1, 2, 3, 4 and -1 calls agreeEscrowFee with the applicant's uid
        // and apply id. Each bind sets a new listener, so a recycled row never acts on its
        // previous applicant.
        holder.operator_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tasksBean.getStatus() != 1 && tasksBean.getStatus() != 2) {
                    if (tasksBean.getStatus() == 3 || tasksBean.getStatus() == 4) {
                        if (needCardEndListener != null) {
                            needCardEndListener.escrowFee(position);
                        }
                    } else {
                        if (tasksBean.getStatus() != -1) {
                            if (needCardEndListener != null) {
                                needCardEndListener.agreeEscrowFee(position, tasksBean.getUid(), tasksBean.getApplyId());
                            }
                        }
                    }
                }
            }
        });
        //        服务商所在城市
        if (TextUtils.isEmpty(tasksBean.getProvince())) {
            holder.address_layout.setVisibility(View.GONE);
        } else {
            holder.address_layout.setVisibility(View.VISIBLE);
            // Provinces the helper accepts are shown alone; others show the province and city with
            // a space between, so province P with city C shows "P C".
            if (WKStringUtil.isZXSXZQ(tasksBean.getProvince())) {
                holder.item_addr.setText(tasksBean.getProvince());
            } else {
                holder.item_addr.setText(tasksBean.getProvince() + " " + tasksBean.getCity());
            }
        }
        //        服务商工作经验
        holder.item_jonexp.setText(tasksBean.getYears() + "年");
        //        服务商擅长类型
        List<String> skillData = WKStringUtil.splitString(tasksBean.getSkillStr(), ",");
        // A null or empty skill list hides the tag area with INVISIBLE, so the area keeps its
        // space in the row.
        if (skillData != null && skillData.size() > 0) {
            holder.item_type_flowlayout.setVisibility(View.VISIBLE);
            // Each bind builds a new TagAdapter, with one styled TextView per skill.
            holder.item_type_flowlayout.setAdapter(new TagAdapter<String>(skillData) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = new TextView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins, padding and minimum height are given in dp and converted to pixels
                    // for the current screen.
                    lp.bottomMargin = DensityUtil.dp2px(context, 9);
                    lp.rightMargin = DensityUtil.dp2px(context, 6);
                    tv.setMinHeight(DensityUtil.dp2px(context, 24));
                    tv.setPadding(DensityUtil.dp2px(context, 8), 0, DensityUtil.dp2px(context, 8), 0);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setBackgroundResource(R.drawable.shape_f2f7f6_flowlayout_tag_bg);
                    tv.setTextSize(12);
                    tv.setTextColor(Color.parseColor("#2d2d2d"));
                    tv.setText(o);
                    tv.setLayoutParams(lp);
                    return tv;
                }
            });
        } else {
            holder.item_type_flowlayout.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }

    /**
     * After setData this list is the caller's own object, so removing an item here also changes
     * the caller's list.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setData(List<TaskCardApplicantData.TasksBean> list) {
        // Keeps the caller's list itself, so later changes the caller makes appear after the next
        // notifyDataSetChanged.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnNeedCardEndListener(NeedCardOperatorListener needCardEndListener) {
        this.needCardEndListener = needCardEndListener;
    }

    /**
     * The activity implements this: agreeEscrowFee starts the accept request and escrowFee opens
     * the escrow screen.
     */
    public interface NeedCardOperatorListener {

        void agreeEscrowFee(int pos, int applyUid, String aplyId);

        void escrowFee(int pos);

    }


    /**
     * Holds one row's views. Constructing it binds them and stores the holder as the view's tag,
     * which getView reads back for recycled rows.
     */
    static class ViewHolder {
        @Bind(R.id.item_head)
        CircleImageView itemHead;
        @Bind(R.id.item_name)
        TextView itemName;
        @Bind(R.id.operator_tv)
        TextView operator_tv;
        @Bind(R.id.tip_tv)
        TextView tip_tv;
        @Bind(R.id.address_layout)
        LinearLayout address_layout;
        @Bind(R.id.item_addr)
        TextView item_addr;
        @Bind(R.id.item_jonexp)
        TextView item_jonexp;
        @Bind(R.id.item_type_flowlayout)
        TagFlowLayout item_type_flowlayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }


    }

}
