/*
 * Draws a grey rounded track with a blue rounded fill proportional to mProgress, and centres the
 * percentage text below the bar. setProgress clamps the value and redraws. The preferred size is
 * 200dp wide and just tall enough for the bar, the gap and one line of text, plus padding.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.norreza.epweikeim.utils.DensityUtil;

/**
 * Download progress of the update dialog: a rounded bar filled to setProgress(0..100) with the
 * percentage written under it.
 */
public class WkDownLoad extends View {
    private int mProgress;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBarHeight;
    private int mTextGap;

    public WkDownLoad(Context context) {
        super(context);
        init(context);
    }

    public WkDownLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WkDownLoad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mBarHeight = DensityUtil.dp2px(context, 6);
        mTextGap = DensityUtil.dp2px(context, 8);
        mTrackPaint.setColor(0xffe5e5e5);
        mProgressPaint.setColor(0xff5681ff);
        mTextPaint.setColor(0xff828282);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * progress in percent, kept within 0..100.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // descent - ascent is one line of text; the extra 1 makes up for truncating the float sum
        // to int.
        int height = (int) (getPaddingTop() + getPaddingBottom() + mBarHeight + mTextGap + (fm.descent - fm.ascent) + 1);
        int width = getPaddingLeft() + getPaddingRight() + DensityUtil.dp2px(getContext(), 200);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        // A radius of half the bar height rounds both ends fully.
        float radius = mBarHeight / 2f;
        mRect.set(left, top, right, top + mBarHeight);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // At 0 no fill is drawn, leaving only the track.
        if (mProgress > 0) {
            // With a 400 px track and progress 25, the fill ends at left + 100.
            mRect.set(left, top, left + (right - left) * mProgress / 100f, top + mBarHeight);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so the baseline lands one text ascent below a point mTextGap under
        // the bar, putting the text's top there.
        canvas.drawText(mProgress + "%", (left + right) / 2f, top + mBarHeight + mTextGap - fm.ascent, mTextPaint);
    }
}
