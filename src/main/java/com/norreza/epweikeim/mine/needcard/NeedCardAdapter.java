/*
 * Shows a list of task cards in one of several modes chosen by an integer type, and sends every
 * action tap on a card to a single listener. setData replaces the backing list and removeItem
 * shrinks it; both then trigger a redraw. getView reuses rows through a ViewHolder kept in the
 * row's tag. It fills in the shared text, picture grid and status icon, then chooses which action
 * controls appear and what they say from type, audit status, status and apply status. Each tap
 * passes the row position and task fields to the NeedCardOperatorListener, and does nothing while
 * no listener is set.
 */
package com.norreza.epweikeim.mine.needcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.norreza.epweikeim.mine.model.NeedCardData;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.widget.ImageLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NeedCardAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before setData. setData keeps the caller's list object itself
     * rather than a copy.
     */
    private List<NeedCardData.TasksBean> mList = new ArrayList<>();
    private Context context;
    /**
     * Chooses the card mode in getView: 1, 2, 3 and 4 each have their own branch, and any other
     * value falls through to the collect/uncollect branch.
     */
    private int type;
    private int mUserId;

    /**
     * Caches one row's views so that reused rows skip the lookups. The constructor binds the
     * fields and then stores the holder as the view's tag, which getView reads back for a
     * convertView.
     */
    static class ViewHolder {

        @Bind(R.id.task_type_tv)
        TextView task_type_tv;

        @Bind(R.id.operator_layout)
        LinearLayout operator_layout;

        @Bind(R.id.operator_one_tv)
        TextView operator_one_tv;

        @Bind(R.id.operator_line_tv)
        TextView operator_line_tv;

        @Bind(R.id.operator_two_tv)
        TextView operator_two_tv;

        @Bind(R.id.collect_iv)
        ImageView collect_iv;

        @Bind(R.id.time_tv)
        TextView time_tv;

        @Bind(R.id.task_desc_tv)
        TextView task_desc_tv;

        @Bind(R.id.item_linGrid)
        ImageLinearLayout item_linGrid;

        @Bind(R.id.state_iv)
        ImageView state_iv;

        @Bind(R.id.state_tv)
        TextView state_tv;

        @Bind(R.id.see_num_tv)
        TextView see_num_tv;

        @Bind(R.id.money_tv)
        TextView money_tv;

        @Bind(R.id.agree_refuse_layout)
        LinearLayout agree_refuse_layout;

        @Bind(R.id.agree_tv)
        TextView agree_tv;

        @Bind(R.id.refuse_tv)
        TextView refuse_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    public NeedCardAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        // Integer.valueOf throws NumberFormatException when the stored user id is not a decimal
        // integer, so the adapter can only be built once a numeric id has been saved.
        mUserId = Integer.valueOf(LocalConfigManage.getInstance(context).getUserId());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NeedCardData.TasksBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same task gets a different id after removeItem
        // shifts the items behind it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is read before the row is prepared, so an out-of-range position throws here.
        final NeedCardData.TasksBean adapterBo = mList.get(position);
        ViewHolder holder;
        // Inflates and binds only when no recycled row is offered. Otherwise the holder comes from
        // the tag, and every view below must be reset because it may still show an earlier task.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.need_card_listitem, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.task_type_tv.setText(adapterBo.getSkill());
        // pubTime is in seconds and is converted to milliseconds as a long, so the multiply does
        // not overflow int. For example, 1500000000 becomes 1500000000000 before it is formatted
        // with an hour-minute pattern.
        holder.time_tv.setText(DataUtil.getNowData(adapterBo.getPubTime().longValue() * 1000L, "HH时mm分"));
        holder.task_desc_tv.setText(adapterBo.getTaskDesc());
        // taskPic is a comma-separated list of pictures. Two or more entries get the smaller
        // 108x72 dp size and one entry gets 202x133 dp, each passed with a third value of 8 dp.
        if (!TextUtils.isEmpty(adapterBo.getTaskPic())) {
            holder.item_linGrid.setVisibility(View.VISIBLE);
            List<String> pics = new ArrayList<>();
            if (adapterBo.getTaskPic().contains(",")) {
                // String.split drops trailing empty pieces, so a value like "a," gives one entry
                // and takes the single-picture size.
                pics = Arrays.asList(adapterBo.getTaskPic().split(","));
            } else {
                pics.add(adapterBo.getTaskPic());
            }
            if (pics.size() > 1) {
                holder.item_linGrid.setImgWith(DensityUtil.dp2px(context, 108),
                        DensityUtil.dp2px(context, 72), DensityUtil.dp2px(context, 8));
            } else {
                holder.item_linGrid.setImgWith(DensityUtil.dp2px(context, 202),
                        DensityUtil.dp2px(context, 133), DensityUtil.dp2px(context, 8));
            }
            holder.item_linGrid.setmIsEnable(false);
            holder.item_linGrid.setData(pics, false);
        } else {
            // The grid is hidden here because a recycled row may still be showing an earlier
            // task's pictures.
            holder.item_linGrid.setVisibility(View.GONE);
        }

        holder.state_tv.setText(adapterBo.getTaskStatus());
        // realStatus values 0, 1 and 2 each select their own status icon.
        int realStatus = adapterBo.getRealStatus();
        if (realStatus == 0) {
            holder.state_iv.setImageResource(R.mipmap.unreceived_task_icon);
        } else if (realStatus == 1) {
            holder.state_iv.setImageResource(R.mipmap.received_task_icon);
        } else if (realStatus == 2) {
            holder.state_iv.setImageResource(R.mipmap.ended_task_icon);
        }

        // Type 1 shows the operator area. An auditStatus of 1 or 0 takes precedence over status
        // and shows only a grey label with no tap action; otherwise status decides the buttons.
        if (type == 1) {
            holder.collect_iv.setVisibility(View.GONE);
            holder.operator_layout.setVisibility(View.VISIBLE);
            holder.agree_refuse_layout.setVisibility(View.GONE);
            // The tap handler is cleared up front, so a recycled row does not keep an earlier
            // card's handler when this card shows only a label.
            holder.operator_two_tv.setOnClickListener(null);
            if (adapterBo.getAuditStatus() == 1) {
                holder.operator_one_tv.setVisibility(View.GONE);
                holder.operator_line_tv.setVisibility(View.GONE);
                holder.operator_two_tv.setVisibility(View.VISIBLE);
                holder.operator_two_tv.setTextColor(Color.parseColor("#4b4b4b"));
                holder.operator_two_tv.setText("已申请结束");
            } else if (adapterBo.getAuditStatus() == 0) {
                holder.operator_one_tv.setVisibility(View.GONE);
                holder.operator_line_tv.setVisibility(View.GONE);
                holder.operator_two_tv.setVisibility(View.VISIBLE);
                holder.operator_two_tv.setTextColor(Color.parseColor("#4b4b4b"));
                holder.operator_two_tv.setText("正在审核");
            } else {
                if (adapterBo.getStatus() == 0) {
                    holder.operator_one_tv.setVisibility(View.GONE);
                    holder.operator_line_tv.setVisibility(View.GONE);
                    holder.operator_two_tv.setVisibility(View.VISIBLE);
                    holder.operator_two_tv.setTextColor(Color.parseColor("#6989e3"));
                    holder.operator_two_tv.setText("取消任务");
                    // The handlers capture position and adapterBo as finals, so a tap reports the
                    // card this row was bound to at the time.
                    holder.operator_two_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (needCardEndListener != null) {
                                needCardEndListener.endItem(position, adapterBo.getTaskId());
                            }
                        }
                    });
                } else if (adapterBo.getStatus() == 1) {
                    holder.operator_one_tv.setVisibility(View.VISIBLE);
                    holder.operator_line_tv.setVisibility(View.VISIBLE);
                    holder.operator_two_tv.setVisibility(View.VISIBLE);
                    holder.operator_one_tv.setTextColor(Color.parseColor("#6989e3"));
                    holder.operator_one_tv.setText("未托管酬金");
                    holder.operator_one_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (needCardEndListener != null) {
                                // Passes the task's cash amount as shown on the card, so the
                                // listener can act on that figure.
                                needCardEndListener.unDollar(position, adapterBo.getTaskId(), adapterBo.getTaskCash());
                            }
                        }
                    });
                    holder.operator_two_tv.setTextColor(Color.parseColor("#6989e3"));
                    holder.operator_two_tv.setText("取消任务");
                    holder.operator_two_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (needCardEndListener != null) {
                                needCardEndListener.unDollarEndItem(position, adapterBo.getTaskId());
                            }
                        }
                    });
                } else if (adapterBo.getStatus() == 2) {
                    holder.operator_one_tv.setVisibility(View.VISIBLE);
                    holder.operator_line_tv.setVisibility(View.VISIBLE);
                    holder.operator_two_tv.setVisibility(View.VISIBLE);
                    holder.operator_one_tv.setTextColor(Color.parseColor("#6989e3"));
                    holder.operator_one_tv.setText("确认交付");
                    holder.operator_one_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (needCardEndListener != null) {
                                // Confirming delivery passes both parties' uids, the task id and
                                // the trustee cash together.
                                needCardEndListener.comfirmItem(position, adapterBo.getUid(), adapterBo.getBidUid(), adapterBo.getTaskId(), adapterBo.getTrusteeCash());
                            }
                        }
                    });
                    holder.operator_two_tv.setTextColor(Color.parseColor("#6989e3"));
                    holder.operator_two_tv.setText("申请结束");
                    holder.operator_two_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (needCardEndListener != null) {
                                needCardEndListener.applyEndItem(position, adapterBo.getTaskId());
                            }
                        }
                    });
                } else if (adapterBo.getStatus() == 4) {
                    holder.operator_one_tv.setVisibility(View.GONE);
                    holder.operator_line_tv.setVisibility(View.GONE);
                    holder.operator_two_tv.setVisibility(View.VISIBLE);
                    holder.operator_two_tv.setTextColor(Color.parseColor("#6989e3"));
                    holder.operator_two_tv.setText("待评价");
                    holder.operator_two_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (needCardEndListener != null) {
                                // Concatenating with "" turns the int uids into decimal strings,
                                // because appraise takes Strings.
                                needCardEndListener.appraise(position, adapterBo.getTaskId(), adapterBo.getUid() + "", adapterBo.getBidUid() + "");
                            }
                        }
                    });
                } else if (adapterBo.getStatus() == 5) {
                    holder.operator_one_tv.setVisibility(View.GONE);
                    holder.operator_line_tv.setVisibility(View.GONE);
                    holder.operator_two_tv.setVisibility(View.VISIBLE);
                    holder.operator_two_tv.setTextColor(Color.parseColor("#4b4b4b"));
                    holder.operator_two_tv.setText("已评价");
                } else {
                    // Any other status hides the whole operator area, including its label.
                    holder.operator_layout.setVisibility(View.GONE);
                }
            }
        } else if (type == 2) {
            holder.collect_iv.setVisibility(View.GONE);
            holder.operator_layout.setVisibility(View.VISIBLE);
            holder.operator_one_tv.setVisibility(View.GONE);
            holder.operator_line_tv.setVisibility(View.GONE);
            holder.operator_two_tv.setVisibility(View.VISIBLE);
            holder.operator_two_tv.setTextColor(Color.parseColor("#4b4b4b"));
            holder.agree_refuse_layout.setVisibility(View.GONE);
            // applyStatus 2 is checked first and wins over any status. Example: status 0 with
            // applyStatus 4 skips both the first and second tests, matches none of 1, 2, 4 or 6,
            // and so hides the operator area.
            if (adapterBo.getApplyStatus() == 2) {
                holder.operator_two_tv.setText("已拒绝接单");
            } else if (adapterBo.getStatus() == 0&&adapterBo.getApplyStatus()!=2&&adapterBo.getApplyStatus()!=4) {
                holder.agree_refuse_layout.setVisibility(View.VISIBLE);
                holder.operator_two_tv.setText("雇主邀请");
                holder.agree_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (needCardEndListener != null) {
                            needCardEndListener.agreeOrder(position, adapterBo.getTaskId(), adapterBo.getUid(), adapterBo.getAssignUid(), adapterBo.getApplyId());
                        }

                    }
                });
                holder.refuse_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (needCardEndListener != null) {
                            needCardEndListener.refuseOrder(position, adapterBo.getTaskId(), adapterBo.getUid(), adapterBo.getAssignUid(), adapterBo.getApplyId());
                        }
                    }
                });
            } else if (adapterBo.getStatus() == 1) {
                holder.operator_two_tv.setText("未托管酬金");
            } else if (adapterBo.getStatus() == 2) {
                holder.operator_two_tv.setText("未交付");
            } else if (adapterBo.getStatus() == 4) {
                holder.operator_two_tv.setText("已交付");
            } else if (adapterBo.getStatus() == 6) {
                // Status 6 shows a label only when auditStatus is 1; otherwise the operator area
                // is hidden.
                if (adapterBo.getAuditStatus() == 1) {
                    holder.operator_two_tv.setText("雇主已申请结束");
                } else {
                    holder.operator_layout.setVisibility(View.GONE);
                }
            } else {
                holder.operator_layout.setVisibility(View.GONE);
            }

        } else if (type == 3) {
            holder.collect_iv.setVisibility(View.GONE);
            holder.operator_layout.setVisibility(View.GONE);
            holder.agree_refuse_layout.setVisibility(View.GONE);
        } else if (type == 4) {
            holder.collect_iv.setVisibility(View.VISIBLE);
            holder.operator_layout.setVisibility(View.GONE);
            holder.agree_refuse_layout.setVisibility(View.GONE);
            holder.collect_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needCardEndListener != null) {
                        needCardEndListener.unfavorite(position, adapterBo.getColId());
                    }
                }
            });
        } else {
            holder.collect_iv.setVisibility(View.VISIBLE);
            holder.operator_layout.setVisibility(View.GONE);
            holder.agree_refuse_layout.setVisibility(View.GONE);
            if ("0".equals(adapterBo.getColId())) {
                holder.collect_iv.setImageResource(R.mipmap.task_collect_nor);
            } else {
                holder.collect_iv.setImageResource(R.mipmap.task_collect_pre);
            }
            holder.collect_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needCardEndListener != null) {
                        // colId is read when the tap happens, not when the row was bound, so it
                        // decides between favoriting by taskId and unfavoriting by colId.
                        if ("0".equals(adapterBo.getColId())) {
                            needCardEndListener.favoriteOtherTask(position, adapterBo.getTaskId());
                        } else {
                            needCardEndListener.unfavoriteOtherTask(position, adapterBo.getColId());
                        }
                    }
                }
            });
        }
        // View count and cash are filled in for every type, after the mode branches.
        holder.see_num_tv.setText(String.valueOf(adapterBo.getViewNum()));
        holder.money_tv.setText(adapterBo.getTaskCash());
        return convertView;
    }

    /**
     * Removes by index and redraws. The positions held by existing tap handlers follow the new
     * order only once getView rebinds the rows.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Stores the given reference and redraws. A null list makes getCount throw on the next layout
     * pass.
     */
    public void setData(List<NeedCardData.TasksBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    /**
     * Every method takes the row position first, which is the same index removeItem expects. The
     * remaining arguments are task fields read at the moment of the tap.
     */
    public interface NeedCardOperatorListener {
        void endItem(int position, int taskId);

        void unDollarEndItem(int position, int taskId);

        void unDollar(int position, int taskId, String taskCash);

        void comfirmItem(int position, int uid, int bidUid, int taskId, String trusteeCash);

        void applyEndItem(int position, int taskId);

        void appraise(int position, int taskId, String uid, String bidUid);

        void agreeOrder(int position, int taskId, int uid, int assignUid, String applyId);

        void refuseOrder(int position, int taskId, int uid, int assignUid, String applyId);

        void unfavorite(int position, String colId);

        void favoriteOtherTask(int position, int taskId);

        void unfavoriteOtherTask(int position, String colId);
    }

    /**
     * Null until setOnNeedCardEndListener is called. Every tap handler checks for null, so taps
     * before that do nothing.
     */
    private NeedCardOperatorListener needCardEndListener;

    public void setOnNeedCardEndListener(NeedCardOperatorListener needCardEndListener1) {
        this.needCardEndListener = needCardEndListener1;
    }

    /**
     * Does not redraw on its own; rows switch to the new mode only when getView runs again, for
     * example after setData.
     */
    public void setType(int type) {
        this.type = type;
    }

}
