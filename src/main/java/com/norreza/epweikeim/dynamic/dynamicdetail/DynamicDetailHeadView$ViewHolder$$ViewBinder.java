/*
 * Connects each field of DynamicDetailHeadView.ViewHolder to the view with the matching id under
 * the given source, and clears those fields again. bind looks up all eleven views through the
 * ButterKnife finder and casts each one to its field's type. The finder throws an exception that
 * carries the quoted field description when a required id is missing. unbind sets the same eleven
 * fields back to null.
 */
package com.norreza.epweikeim.dynamic.dynamicdetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.WKMultiPicsView;

public class DynamicDetailHeadView$ViewHolder$$ViewBinder<T extends DynamicDetailHeadView.ViewHolder> implements ButterKnife.ViewBinder<T>{

    /**
     * Reached through ButterKnife.bind(this, view) in the ViewHolder constructor, where source is
     * the inflated head layout. Each lookup fills a separate field, so the order of the lookups
     * does not change the result.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.headImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvAddr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'"), R.id.tv_addr, "field 'tvAddr'");
        target.taskAddrLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.task_addr_layout, "field 'taskAddrLayout'"), R.id.task_addr_layout, "field 'taskAddrLayout'");
        target.tvCmpPos = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cmp_pos, "field 'tvCmpPos'"), R.id.tv_cmp_pos, "field 'tvCmpPos'");
        target.layoutUserDetail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_user_detail, "field 'layoutUserDetail'"), R.id.layout_user_detail, "field 'layoutUserDetail'");
        target.tvDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        // castView checks that the view found under img_list really is a WKMultiPicsView before it
        // is stored in the field.
        target.imgList = (WKMultiPicsView) finder.castView((View) finder.findRequiredView(source, R.id.img_list, "field 'imgList'"), R.id.img_list, "field 'imgList'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.thumbsupNum = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.thumbsup_num, "field 'thumbsupNum'"), R.id.thumbsup_num, "field 'thumbsupNum'");
        target.leaveMsgTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.leave_msg_title, "field 'leaveMsgTitle'"), R.id.leave_msg_title, "field 'leaveMsgTitle'");
    }

    /**
     * Only the holder's references are dropped. Click listeners that DynamicDetailHeadView
     * attached to these views stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.headImg = null;
        target.tvName = null;
        target.tvAddr = null;
        target.taskAddrLayout = null;
        target.tvCmpPos = null;
        target.layoutUserDetail = null;
        target.tvDesc = null;
        target.imgList = null;
        target.tvTime = null;
        target.thumbsupNum = null;
        target.leaveMsgTitle = null;
    }
}
