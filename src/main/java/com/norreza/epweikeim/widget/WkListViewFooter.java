/*
 * A list footer that inflates a layout holding a progress view, a tip text and a line image, and
 * shows one of four states through setState. hide and show set the inflated content's height to
 * zero or wrap-content, so the footer stays in the list as a row. The state texts live in static
 * fields, so the resource strings loaded in initView and the message from setNoMoreMsg are shared
 * by all footers.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.epweikeim.R;

public class WkListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_LOADING = 1;
    public final static int STATE_NODATA = 2;
    public static final int STATE_NOMORE = 3;

    /**
     * These three are overwritten from string resources every time a footer is built. TEXT_NOMORE
     * is not loaded from resources and changes only when assigned, for example by setNoMoreMsg.
     */
    private static String TEXT_NORMAL = "点击加载更多";
    private static String TEXT_LOADING = "正在加载";
    private static String TEXT_NODATA = "暂无数据";
    public static String TEXT_NOMORE = "没有更多内容！";

    private int state = STATE_LOADING;
    private LinearLayout container;
    private View progress_pb;
    private TextView stateText_tv;
    private ImageView state_ima_line;

    public WkListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public WkListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with no parent and then added with explicit LinearLayout params.
        // That is why the casts to LayoutParams in hide, show and the margin methods succeed.
        container = (LinearLayout) View.inflate(context, R.layout.layout_wklistview_footer, null);
        addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        progress_pb =  container.findViewById(R.id.wk_footer_progress);
        stateText_tv = (TextView) container.findViewById(R.id.wk_footer_tip);
        state_ima_line = (ImageView) container.findViewById(R.id.ima_no_more_line);

        TEXT_NORMAL = getResources().getString(R.string.lib_normal);
        TEXT_LOADING = getResources().getString(R.string.lib_loading);
        TEXT_NODATA = getResources().getString(R.string.lib_load_no_data);

        // Constructed footers start in the normal state. The field's initial LOADING value is
        // replaced here.
        setState(STATE_NORMAL);
    }

    public int getBottomMargin() {
        LayoutParams lps = (LayoutParams) container.getLayoutParams();
        return lps.bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // A height of zero hides the content, but the footer is still a list row and is still
        // counted in the list's item count.
        lp.height = 0;
        container.setLayoutParams(lp);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and leave the margin unchanged. Zero is applied.
        if (height < 0) return;
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.bottomMargin = height;
        container.setLayoutParams(lp);
    }

    public void setNoMoreMsg(String msg) {
        TEXT_NOMORE = msg;
    }

    /**
     * A value outside the four constants changes nothing on screen, but it is still stored in
     * this.state.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_NORMAL:
                progress_pb.setVisibility(View.GONE);
                stateText_tv.setText(TEXT_NORMAL);
                state_ima_line.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                progress_pb.setVisibility(View.VISIBLE);
                stateText_tv.setText(TEXT_LOADING);
                state_ima_line.setVisibility(View.GONE);
                break;
            case STATE_NODATA:
                progress_pb.setVisibility(View.GONE);
                stateText_tv.setText(TEXT_NODATA);
                state_ima_line.setVisibility(View.GONE);
                break;
            case STATE_NOMORE:
                // The line image is hidden first and shown again only for a non-empty message. A
                // null or empty no-more text therefore gives a blank footer with no line.
                state_ima_line.setVisibility(View.GONE);
                progress_pb.setVisibility(View.GONE);
                stateText_tv.setText(TEXT_NOMORE);
                if (!TextUtils.isEmpty(TEXT_NOMORE)) {
                    state_ima_line.setVisibility(View.VISIBLE);
                }
                break;
            default:

        }
        this.state = state;
    }

    public void show() {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(lp);
    }
}
