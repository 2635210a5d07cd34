/*
 * Builds three full-size state panels (loading, failure and empty) in code and adds them as
 * children ahead of any XML content. showStateView keeps at most one of them visible and raises it
 * above the content. The empty panel's image, text, button text and button visibility are kept in
 * fields and copied onto its views only when loadNoData() runs. The retry tap and the empty button
 * tap are reported through the two listener interfaces.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreza.epweikeim.utils.DensityUtil;

/**
 * Wraps a screen's content and lays a state view over it: loadState() a loading view,
 * loadFail() a failure view whose retry button shows the loading view again and calls
 * OnReTryListener.onReTryClick(), loadNoData() the empty view set by resetEmptyDataView, and
 * loadSuccess() removes the state view so the content shows. The content's own visibility is
 * never touched; the state views are opaque, fill the layout and swallow touches.
 */
public class WkRelativeLayout extends RelativeLayout {
    /**
     * Defaults that the empty panel shows until other text is set.
     */
    private static final String DEFAULT_EMPTY_TEXT = "暂无数据";
    private static final String DEFAULT_EMPTY_BTN = "去看看";

    private LinearLayout mLoadingView;
    private LinearLayout mFailView;
    private LinearLayout mEmptyView;
    private ImageView mEmptyImg;
    private TextView mEmptyTxt;
    private TextView mEmptyBtn;

    /** 空数据页的设置，loadNoData() 按它显示 */
    private int mEmptyImgRes;
    private String mEmptyText = DEFAULT_EMPTY_TEXT;
    private String mEmptyBtnText = DEFAULT_EMPTY_BTN;
    /**
     * False by default, so the empty panel's button stays hidden until it is enabled.
     */
    private boolean mEmptyShowBtn;

    private OnReTryListener onReTryListener;
    private OnEmptyDataListener onEmptyDataListener;

    public WkRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public WkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WkRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 加载中
        mLoadingView = createStateView(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int progressSize = DensityUtil.dp2px(context, 36);
        // A square 36dp spinner.
        mLoadingView.addView(progressBar, new LinearLayout.LayoutParams(progressSize, progressSize));
        mLoadingView.addView(createText(context, "加载中..."));

        // 加载失败
        mFailView = createStateView(context);
        mFailView.addView(createText(context, "加载失败，请检查网络后重试"));
        TextView retryBtn = createButton(context, "重新加载");
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading panel is shown before the callback, so a listener that answers at
                // once with loadSuccess or loadFail decides the final state.
                loadState();
                if (onReTryListener != null) {
                    onReTryListener.onReTryClick();
                }
            }
        });
        mFailView.addView(retryBtn);

        // 空数据
        mEmptyView = createStateView(context);
        mEmptyImg = new ImageView(context);
        mEmptyView.addView(mEmptyImg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mEmptyTxt = createText(context, DEFAULT_EMPTY_TEXT);
        mEmptyView.addView(mEmptyTxt);
        mEmptyBtn = createButton(context, DEFAULT_EMPTY_BTN);
        mEmptyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the empty button tap does nothing.
                if (onEmptyDataListener != null) {
                    onEmptyDataListener.onEmptyDataClick();
                }
            }
        });
        mEmptyView.addView(mEmptyBtn);

        // Added before the XML children; a state view is brought to the front when shown.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mLoadingView, params);
        // Each panel gets its own copy of the full-size params.
        addView(mFailView, new LayoutParams(params));
        addView(mEmptyView, new LayoutParams(params));
    }

    private LinearLayout createStateView(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xfff5f5f5);
        // 挡住下面的内容，不让点击穿透
        view.setClickable(true);
        // Hidden until one of the load methods shows it.
        view.setVisibility(GONE);
        return view;
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xff828282);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 12);
        // No bottom padding; the gap below comes from the button's top margin.
        textView.setPadding(padding, padding, padding, 0);
        return textView;
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xff5681ff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setStroke(DensityUtil.dp2px(context, 1), 0xff5681ff);
        bg.setCornerRadius(DensityUtil.dp2px(context, 4));
        button.setBackgroundDrawable(bg);
        int padH = DensityUtil.dp2px(context, 20);
        int padV = DensityUtil.dp2px(context, 8);
        button.setPadding(padH, padV, padH, padV);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin sets the 16dp gap between the text and the button.
        params.topMargin = DensityUtil.dp2px(context, 16);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Shows one of the state views over the content, or none for null.
     */
    private void showStateView(View stateView) {
        mLoadingView.setVisibility(stateView == mLoadingView ? VISIBLE : GONE);
        mFailView.setVisibility(stateView == mFailView ? VISIBLE : GONE);
        mEmptyView.setVisibility(stateView == mEmptyView ? VISIBLE : GONE);
        if (stateView != null) {
            // bringToFront makes the panel the last child so it draws over the content; this is
            // needed because the panels were added before the XML children.
            stateView.bringToFront();
        }
    }

    public void loadState() {
        showStateView(mLoadingView);
    }

    public void loadSuccess() {
        showStateView(null);
    }

    public void loadFail() {
        showStateView(mFailView);
    }

    public void loadNoData() {
        // A resource id of 0 means no image is shown.
        if (mEmptyImgRes != 0) {
            mEmptyImg.setImageResource(mEmptyImgRes);
            mEmptyImg.setVisibility(VISIBLE);
        } else {
            mEmptyImg.setVisibility(GONE);
        }
        mEmptyTxt.setText(mEmptyText);
        mEmptyBtn.setText(mEmptyBtnText);
        mEmptyBtn.setVisibility(mEmptyShowBtn ? VISIBLE : GONE);
        showStateView(mEmptyView);
    }

    /**
     * Sets the empty view to this image, text and button text and shows it; the button shows only
     * for a non-empty button text and calls the OnEmptyDataListener set before.
     */
    public void loadNoData(int imgRes, String text, String btnText) {
        mEmptyImgRes = imgRes;
        mEmptyText = text;
        // A null or empty btnText hides the button and keeps the previous button text.
        mEmptyShowBtn = !TextUtils.isEmpty(btnText);
        if (mEmptyShowBtn) {
            mEmptyBtnText = btnText;
        }
        loadNoData();
    }

    /**
     * Configures the empty view shown by loadNoData(): imgRes 0 shows no image. The button keeps
     * its default text; a null listener keeps the one set before.
     */
    public void resetEmptyDataView(int imgRes, String text, boolean showBtn, OnEmptyDataListener listener) {
        // The five-argument overload takes btnText before text, so DEFAULT_EMPTY_BTN goes in that
        // slot.
        resetEmptyDataView(imgRes, DEFAULT_EMPTY_BTN, text, showBtn, listener);
    }

    public void resetEmptyDataView(int imgRes, String btnText, String text, boolean showBtn,
                                   OnEmptyDataListener listener) {
        // Only stores the settings; the screen changes at the next loadNoData().
        mEmptyImgRes = imgRes;
        mEmptyBtnText = btnText;
        mEmptyText = text;
        mEmptyShowBtn = showBtn;
        // setOnEmptyClickListener is the way to clear the listener, since null is ignored here.
        if (listener != null) {
            onEmptyDataListener = listener;
        }
    }

    public void setOnReTryListener(OnReTryListener onReTryListener) {
        this.onReTryListener = onReTryListener;
    }

    public void setOnEmptyClickListener(OnEmptyDataListener onEmptyDataListener) {
        this.onEmptyDataListener = onEmptyDataListener;
    }

    public interface OnReTryListener {
        void onReTryClick();
    }

    public interface OnEmptyDataListener {
        void onEmptyDataClick();
    }
}
