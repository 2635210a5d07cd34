/*
 * Shows a short bold text in a transparent popup that takes neither focus nor touches, placed just
 * above an anchor view, then slides it up by 40dp while fading it out over DURATION milliseconds.
 * The window is made taller than the text by that rise so the text can move inside it. When the
 * animation ends, a posted check dismisses the window unless a later show has begun in the
 * meantime.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreza.epweikeim.utils.DensityUtil;

/**
 * The "+1" / "-1" that floats up from a like button and fades out. One instance can be shown
 * again and again: setText and setTextColor set the next one, show(anchor) plays it above the
 * anchor's centre.
 */
public class WKThumbsUpView extends PopupWindow {
    /**
     * Milliseconds shared by the rise and the fade through the AnimationSet.
     */
    private static final long DURATION = 800;
    private Context mContext;
    private TextView mTextView;
    /** 每次 show 加一，旧动画结束时不再关掉新的 */
    private int mShowCount;

    public WKThumbsUpView(Context context) {
        super(context);
        init(context);
    }

    public WKThumbsUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mTextView = new TextView(context);
        mTextView.setText("+1");
        mTextView.setTextColor(Color.RED);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.getPaint().setFakeBoldText(true);
        setContentView(mTextView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        // With touches off, taps land on the window behind the popup.
        setTouchable(false);
        setOutsideTouchable(false);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * Plays the animation above the middle of anchor; one still running is cut short.
     */
    public void show(View anchor) {
        // Clearing the running animation and dismissing lets the new height and position apply.
        // The old listener then sees an outdated id and leaves the new popup alone.
        if (isShowing()) {
            mTextView.clearAnimation();
            dismiss();
        }
        final int showId = ++mShowCount;
        int rise = DensityUtil.dp2px(mContext, 40);
        // Measuring with unspecified specs gives the text's natural size before the window is
        // placed.
        mTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // An anchor at x 200 that is 100 px wide, with text 40 px wide, gives x = 230, centring
        // the text over it.
        int x = location[0] + (anchor.getWidth() - mTextView.getMeasuredWidth()) / 2;
        int y = location[1] - mTextView.getMeasuredHeight();
        // 窗口高出一段，让文字在窗口里上移
        setHeight(mTextView.getMeasuredHeight() + rise);
        mTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The window top sits text height plus rise above the anchor, and bottom gravity puts the
        // text at the window's bottom, just above the anchor.
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y - rise);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -rise));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        // Keeps the text faded out after the last frame, so it does not reappear before the posted
        // dismissal runs.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        // showId differs from mShowCount once a newer show() owns the window, so
                        // only the latest animation closes it.
                        if (showId == mShowCount && isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(set);
    }
}
