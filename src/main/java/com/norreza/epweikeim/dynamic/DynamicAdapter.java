/*
 * Feeds a list with feed entries, each row showing the author, expandable text, a picture grid,
 * like/comment/share counts and inline comments. getView reuses one ViewHolder per recycled row
 * and calls the private set* helpers to fill it from the bean at that position. Row, comment and
 * share taps are forwarded to an OnBtnsClickerListener. The like checkbox posts straight to the
 * server and updates mDatas itself. The public refresh methods let the host change counts or
 * comments in mDatas after actions done elsewhere, then redraw through notifyDataSetChanged.
 */
package com.norreza.epweikeim.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.CommentEntitysBean;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.DynamicListData;
import com.norreza.epweikeim.dynamic.dynamicdetail.model.UserInfoBean;
import com.norreza.epweikeim.expert.personal.PersonalHomepageActivity;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.model.PhotoWallModel;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.okgohttputils.OkGoHttpUtil;
import com.norreza.epweikeim.okgohttputils.callback.JsonCallback;
import com.norreza.epweikeim.popup.PhotoWallPopWindow;
import com.norreza.epweikeim.utils.AppUtil;
import com.norreza.epweikeim.utils.DataUtil;
import com.norreza.epweikeim.utils.DeviceUtil;
import com.norreza.epweikeim.utils.EpResponse;
import com.norreza.epweikeim.utils.GlideImageLoad;
import com.norreza.epweikeim.utils.LocalConfigManage;
import com.norreza.epweikeim.utils.Urls;
import com.norreza.epweikeim.utils.WKStringUtil;
import com.norreza.epweikeim.widget.ExpandableTextView;
import com.norreza.epweikeim.widget.WKListView1;
import com.norreza.epweikeim.widget.WKMultiPicsView;
import com.norreza.epweikeim.widget.WKThumbsUpView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicAdapter extends BaseAdapter {
    private OnBtnsClickerListener onBtnsClickerListener;
    private Context context;
    /**
     * Backing list owned by the adapter; addDatas copies elements in, so later additions or
     * removals on the caller's list are not seen here.
     */
    private List<DynamicListData.TrendEntitiesBean> mDatas = new ArrayList<>();
    /**
     * One floating "+1"/"-1" view shared by every row's like animation.
     */
    private WKThumbsUpView mThumbsAnim;
    private int mSelectedPos = -1;
    private int refreshUpstate;
    /**
     * The context must be an Activity for picture previews to open, because setImages casts it.
     */
    public DynamicAdapter(Context context) {
        mThumbsAnim = new WKThumbsUpView(context);
        this.context = context;
    }
    /**
     * Appends, for paging; setData is the replacing variant.
     */
    public void addDatas(List<DynamicListData.TrendEntitiesBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the size of mDatas, so the index passed to getItem and getView must be
        // below it.
        return mDatas.size();
    }

    @Override
    public DynamicListData.TrendEntitiesBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // convertView is null only for a fresh row. A recycled row brings its holder through the
        // tag, so each widget below must be set for the new item in both branches of every
        // condition.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean is read once here. The fold button and like callbacks read mDatas by position
        // again, so they see later replacements of that slot.
        final DynamicListData.TrendEntitiesBean trendEntitiesBean = mDatas.get(position);
        // Listeners are set again on every bind, so a recycled row reports its current position
        // and not the one it was built for.
        viewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnsClickerListener != null) {
                    onBtnsClickerListener.onItemClicker(position);
                }
            }
        });
        setUserInfo(trendEntitiesBean.getUserInfo(),viewHolder);
        setContentFolder(viewHolder,trendEntitiesBean, viewHolder.tvDynamicDetail);
        viewHolder.btnSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the state before the flip: an unfolded item gets the
                // expand label, a folded one the collapse label. The flag in mDatas is then
                // inverted and the text view toggled, which keeps the bean and the view in step.
                if (mDatas.get(position).isUnFolder()) {
                    viewHolder.btnSee.setText("全文");
                } else {
                    viewHolder.btnSee.setText("收起");
                }
                mDatas.get(position).setUnFolder(!mDatas.get(position).isUnFolder());
                viewHolder.tvDynamicDetail.setSpreadOrNo();
            }
        });
        // onTime is in seconds. The cast to long applies before the multiply, so a value like
        // 1,600,000,000 times 1000 gives 1.6e12 ms instead of overflowing int.
        viewHolder.tvReleaseTime.setText(DataUtil.getNowData((long) trendEntitiesBean.getOnTime() * 1000, "HH时mm分", "yyyy-MM-dd"));
        viewHolder.tvThumbsNums.setText(String.valueOf(trendEntitiesBean.getUpNum()));
        viewHolder.tvLeaveMsgNums.setText(String.valueOf(trendEntitiesBean.getCommentNum()));
        // With 3 or fewer comments the view-all line is hidden. At 4 or more it appears, with the
        // count formatted into the string resource.
        if (trendEntitiesBean.getCommentNum() <= 3) {
            viewHolder.tvLeaveMsgAllNums.setVisibility(View.GONE);
        } else {
            viewHolder.tvLeaveMsgAllNums.setVisibility(View.VISIBLE);
            viewHolder.tvLeaveMsgAllNums.setText(context.getString(R.string.chakanquanbupingjia,trendEntitiesBean.getCommentNum()));
        }
        viewHolder.tvShareNums.setText(String.valueOf(trendEntitiesBean.getShareNum()));
        setBtnsClicker(position, trendEntitiesBean, viewHolder.tvThumbsNums, viewHolder.tvLeaveMsgNums, viewHolder.tvShareNums);
        // Pictures and comments are always set, even when empty, so a recycled row does not show
        // the previous item's grid or comments.
        setImages(viewHolder.imageLayout,position);
        setComments(position,trendEntitiesBean.getCommentEntitys(),viewHolder.listCommentList,viewHolder.llyLeavemsg);
        return convertView;
    }
    /**
     * Click handlers here are attached only when a listener is already set at bind time.
     * setOnBtnsClickerListener must therefore be called before rows are drawn, or fresh rows get
     * no handlers on these three buttons.
     */
    private void setBtnsClicker(final int position, final DynamicListData.TrendEntitiesBean trendEntitiesBean, final CheckBox tvThumbsNums, final TextView tvLeaveMsgNums, final TextView tvShareNums) {
        // isUp 1 shows the checkbox checked; any other value shows it unchecked.
        tvThumbsNums.setChecked(trendEntitiesBean.getIsUp() == 1);
        // The tag records which bean this checkbox currently shows. The async callbacks compare
        // against it to detect that the row was recycled while the request was running.
        tvThumbsNums.setTag(trendEntitiesBean);
        if (onBtnsClickerListener != null) {
            tvThumbsNums.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a login token the login screen opens, and the checkbox, already
                    // toggled by the click, is unchecked again.
                    if (LocalConfigManage.getInstance(context).getToken().isEmpty()) {
                        context.startActivity(new Intent(context,LoginForPassWordActivity.class));
                        tvThumbsNums.setChecked(false);
                    } else {
                        // The body carries the user id, the device id, the trend id, a fixed
                        // objType of "trend", and a comma-joined source string built from device
                        // and app details.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("uid", LocalConfigManage.getInstance(MyApplication.getContext()).getUserId());
                            object.put("deviceToken", DeviceUtil.getIMEI(MyApplication.getContext()));
                            object.put("objId", trendEntitiesBean.getTrendId());
                            object.put("objType", "trend");
                            object.put("source", "Android,im," + DeviceUtil.getDeviceBrand() + "," + DeviceUtil.getOsBuildVersionRelease() + "," +
                                    DeviceUtil.getOsBuildVersion() + "," + AppUtil.getVersionName(MyApplication.getContext()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        OkGoHttpUtil.post(Urls.THUMBSUP, object, this.hashCode(), new JsonCallback<EpResponse<Integer>>() {
                            @Override
                            public void onSuccess(EpResponse<Integer> epResponse, Call call, Response response) {
                                // The response holds the new state. data 0 means the like was
                                // removed; any other value means it is set. The stored count moves
                                // by one to match, and the floating view shows -1 in green or +1
                                // in red.
                                if (epResponse.data == 0) {
                                    mDatas.get(position).setIsUp(0);
                                    mDatas.get(position).setUpNum(trendEntitiesBean.getUpNum() - 1);
                                    mThumbsAnim.setText("-1");
                                    mThumbsAnim.setTextColor(Color.GREEN);
                                } else {
                                    mDatas.get(position).setIsUp(1);
                                    mDatas.get(position).setUpNum(trendEntitiesBean.getUpNum() + 1);
                                    mThumbsAnim.setTextColor(Color.RED);
                                    mThumbsAnim.setText("+1");
                                }
                                // If the checkbox now shows another item, only the data is updated
                                // and the list redraws. The animation and new text are applied
                                // only while the row still shows this bean.
                                if (tvThumbsNums.getTag() != trendEntitiesBean) {
                                    notifyDataSetChanged();
                                    return;
                                }
                                tvThumbsNums.setChecked(mDatas.get(position).getIsUp() == 1);
                                mThumbsAnim.show(tvThumbsNums);
                                tvThumbsNums.setText(String.valueOf(mDatas.get(position).getUpNum()));
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // On failure the checkbox goes back to the bean's stored like
                                // state, again only if the row still shows it. The count was never
                                // changed.
                                if (tvThumbsNums.getTag() == trendEntitiesBean) {
                                    tvThumbsNums.setChecked(trendEntitiesBean.getIsUp() == 1);
                                }
                            }
                        });
                    }
                }
            });
            tvLeaveMsgNums.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 marks a comment on the trend itself. The comment id is "0", and the
                    // row position is passed as both the outer and the inner position.
                    onBtnsClickerListener.onCommentItem(0,String.valueOf(trendEntitiesBean.getTrendId()), "0", String.valueOf(trendEntitiesBean.getUid()), String.valueOf(trendEntitiesBean.getTopId()), position, position);
                }
            });
            tvShareNums.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnsClickerListener.onShare(String.valueOf(trendEntitiesBean.getTrendId()), String.valueOf(trendEntitiesBean.getUid()), position);
                }
            });
        }

    }

    /**
     * Builds a new DynamicCommentAdapter on every bind, and hides the section for a null or empty
     * list. Row taps send type 1 with the comment's own ids, outPos as the feed row and position
     * as the comment index.
     */
    private void setComments(final int outPos, List<CommentEntitysBean> commentEntitys, WKListView1 listCommentList, LinearLayout llyLeavemsg) {
        if (commentEntitys != null && commentEntitys.size() > 0) {
            llyLeavemsg.setVisibility(View.VISIBLE);
            final DynamicCommentAdapter adapter = new DynamicCommentAdapter(context);
            adapter.setmDatas(commentEntitys);
            listCommentList.setAdapter(adapter);
            listCommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CommentEntitysBean commentEntitysBean = adapter.getItem(position);
                    onBtnsClickerListener.onCommentItem(1,String.valueOf(commentEntitysBean.getTrendId()),
                            String.valueOf(commentEntitysBean.getCommentId()),String.valueOf(commentEntitysBean.getUid()),
                            String.valueOf(commentEntitysBean.getTopId()), outPos,position);
                }
            });
        } else {
            llyLeavemsg.setVisibility(View.GONE);
        }
    }

    private void setImages(final WKMultiPicsView imageLayout, final int position) {
        String picAddrs = mDatas.get(position).getPicAddrs();
        // A null or empty address string hides the grid.
        if (TextUtils.isEmpty(picAddrs)) {
            imageLayout.setVisibility(View.GONE);
        } else {
            // split drops trailing empty strings, so "a,b," yields two urls and ",," yields none.
            // The size check below hides the grid in that last case.
            String[] strings = picAddrs.split(",");
            final List<String> imagesArr = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                imagesArr.add(strings[i]);
            }
            if (imagesArr != null && imagesArr.size() >= 1) {
                imageLayout.setVisibility(View.VISIBLE);
                imageLayout.setDatas(imagesArr);
                imageLayout.setOnItemImageClickerListener(new WKMultiPicsView.OnItemImageClickerListener() {
                    @Override
                    public void onItemImageClick(int index) {
                        // The popup gets every picture of this item, in order, and opens at the
                        // tapped index.
                        PhotoWallPopWindow window = new PhotoWallPopWindow((Activity) context);
                        ArrayList<PhotoWallModel> photoWallModels = new ArrayList<>();
                        window.setPopAnim();
                        for (String data : imagesArr) {
                            addPhotoWall(photoWallModels, data);
                        }
                        window.setDatas(photoWallModels, index);
                    }
                });
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps one url as a photo-wall entry of type 1, with an empty id and name.
     */
    private void addPhotoWall(List<PhotoWallModel> photoWallModels, String pic) {
        PhotoWallModel model = new PhotoWallModel();
        model.setPhotoId("");
        model.setType(1);
        model.setPhotoUrl(pic);
        model.setPhotoName("");
        photoWallModels.add(model);
    }

    private void setContentFolder(final ViewHolder viewHolder,DynamicListData.TrendEntitiesBean trendEntitiesBean, final ExpandableTextView tvDynamicDetail) {
        tvDynamicDetail.setText(trendEntitiesBean.getContent());
        // The text view reports its line count after layout. More than four lines shows the fold
        // button; four or fewer hides it.
        tvDynamicDetail.setExpandableTextViewCallBack(new ExpandableTextView.ExpandableTextViewCallBack() {

            @Override
            public void setLineCount(int lineCount) {
                if (lineCount <= 4) {
                    viewHolder.btnSee.setVisibility(View.GONE);
                }else{
                    viewHolder.btnSee.setVisibility(View.VISIBLE);
                }

            }
        });
        // setSpreadOrNo flips the expansion, so it is called only when the view's state differs
        // from the bean's isUnFolder flag. A recycled row may still be expanded from its previous
        // item.
        if (trendEntitiesBean.isUnFolder()) {
            viewHolder.btnSee.setText("收起");
            if (!tvDynamicDetail.isExpanded()) {
                tvDynamicDetail.setSpreadOrNo();
            }
        } else {
            viewHolder.btnSee.setText("全文");
            if (tvDynamicDetail.isExpanded()) {
                tvDynamicDetail.setSpreadOrNo();
            }
        }
    }

    /**
     * userInfo must not be null, since getters are called on it directly.
     */
    private void setUserInfo(final UserInfoBean userInfo, ViewHolder holder) {
        // Tapping the avatar opens the author's homepage, with the uid, the name and a source
        // label as extras.
        GlideImageLoad.loadInSqureHead(context, userInfo.getAvatar(), holder.imageHeader);
        holder.imageHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("uid", String.valueOf(userInfo.getUid()));
                intent.putExtra("source_text", context.getString(R.string.message_extra_dynamic));
                intent.putExtra("user_name", userInfo.getName());
                intent.setClass(context, PersonalHomepageActivity.class);
                context.startActivity(intent);
            }
        });
        holder.tvName.setText(userInfo.getName());
        if (userInfo.getIsReal() == 0) {
            // Clearing the drawable keeps a recycled row from showing the previous author's badge.
            holder.tvName.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_real_name);
            // setCompoundDrawables draws with the bounds the drawable already has, so they are
            // first set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvName.setCompoundDrawables(null, null, drawable, null);
        }
        // Position and company are shown as "position | company" only when both are present.
        // Otherwise the view is made INVISIBLE, which keeps its layout space.
        if (TextUtils.isEmpty(userInfo.getPosition()) || TextUtils.isEmpty(userInfo.getCompany())) {
            holder.tvCpPos.setVisibility(View.INVISIBLE);
        } else {
            holder.tvCpPos.setVisibility(View.VISIBLE);
            holder.tvCpPos.setText(userInfo.getPosition() + " | " + userInfo.getCompany());
        }
        if (TextUtils.isEmpty(userInfo.getProvince())) {
            holder.tvLocation.setVisibility(View.INVISIBLE);
        } else {
            // When WKStringUtil.isZXSXZQ accepts the province, only the province is shown;
            // otherwise the province and the city are joined by a space.
            if (WKStringUtil.isZXSXZQ(userInfo.getProvince())) {
                holder.tvLocation.setVisibility(View.VISIBLE);
                holder.tvLocation.setText(userInfo.getProvince());
            }else{
                holder.tvLocation.setVisibility(View.VISIBLE);
                holder.tvLocation.setText(userInfo.getProvince() + " " + userInfo.getCity());
            }
        }
    }
    static class ViewHolder {
        @Bind(R.id.image_header)
        ImageView imageHeader;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_location)
        TextView tvLocation;
        @Bind(R.id.tv_cmp_pos)
        TextView tvCpPos;
        @Bind(R.id.tv_dynamic_detail)
        ExpandableTextView tvDynamicDetail;
        @Bind(R.id.image_layout)
        WKMultiPicsView imageLayout;
        @Bind(R.id.tv_release_time)
        TextView tvReleaseTime;
        @Bind(R.id.tv_thumbs_nums)
        CheckBox tvThumbsNums;
        @Bind(R.id.tv_leave_msg_nums)
        TextView tvLeaveMsgNums;
        @Bind(R.id.tv_share_nums)
        TextView tvShareNums;
        @Bind(R.id.btn_shen_suo)
        TextView btnSee;
        @Bind(R.id.lly_leavemsg)
        LinearLayout llyLeavemsg;
        @Bind(R.id.tv_leave_msg_all_nums)
        TextView tvLeaveMsgAllNums;
        @Bind(R.id.comment_list)
        WKListView1 listCommentList;
        @Bind(R.id.layout_root)
        View layoutRoot;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
    /**
     * Replaces rather than appends; the single redraw comes from addDatas.
     */
    public void setData(List<DynamicListData.TrendEntitiesBean> data){
        mDatas.clear();
        addDatas(data);
    }
    /**
     * 0 为没有点赞 1为点赞
     * @param UpState
     * @param selectedPos
     */
    public void refreshItemThumbNums(int UpState, int selectedPos){
        // UpState 0 lowers the stored count by one and any other value raises it, so 5 becomes 4
        // or 6. The isUp flag is left as it is.
        this.refreshUpstate = UpState;
        this.mSelectedPos = selectedPos;
        int upNums = mDatas.get(selectedPos).getUpNum();
        if(refreshUpstate == 0){
            mDatas.get(selectedPos).setUpNum(--upNums);
        }else{
            mDatas.get(selectedPos).setUpNum(++upNums);
        }
        notifyDataSetChanged();
    }


    /**
     * 发表评论后 设置评论数量加1
     * @param pos
     */
    public void refreshItemCommon(int pos,CommentEntitysBean commentEntitysBean){
        // Appends the new comment to the item's comment list and adds one to the count. That list
        // must not be null.
        mDatas.get(pos).setCommentNum(mDatas.get(pos).getCommentNum()+1);
        mDatas.get(pos).getCommentEntitys().add(commentEntitysBean);
        notifyDataSetChanged();
    }
    /**
     * Removes the comment at index comPos, by position rather than by object, and lowers the count
     * by one.
     */
    public void refreshDeleteItemCommon(int pos,int comPos){
        mDatas.get(pos).setCommentNum(mDatas.get(pos).getCommentNum()-1);
        mDatas.get(pos).getCommentEntitys().remove(comPos);
        notifyDataSetChanged();
    }
    /**
     * Sets the comment count to an absolute value, unlike refreshItemCommon, which adds one and
     * also edits the list.
     */
    public void refreshItemComNum(int selectedPos, int commentNum){
        this.mSelectedPos = selectedPos;
        mDatas.get(selectedPos).setCommentNum(commentNum);
        notifyDataSetChanged();
    }

    /**
     * Sets the share count to an absolute value for the given row.
     */
    public void refreshItemShareNUm(int selectedPos, int shareNum){
        this.mSelectedPos = selectedPos;
        mDatas.get(selectedPos).setShareNum(shareNum);
        notifyDataSetChanged();
    }
    /**
     * Must be set before rows bind; see setBtnsClicker.
     */
    public void setOnBtnsClickerListener(OnBtnsClickerListener onBtnsClickerListener) {
        this.onBtnsClickerListener = onBtnsClickerListener;
    }

    /**
     * Callbacks to the host. In onCommentItem, type is 0 from the comment-count button and 1 from
     * an inline comment row.
     */
    interface OnBtnsClickerListener {
        void onThumbsUp(String trendId, int pos);
        void onCommentItem(int type,String trendId, String commentId, String uid, String topId,int outPos, int pos);
        void onShare(String trendId, String uid, int pos);
        void onItemClicker(int pos);
    }
}
