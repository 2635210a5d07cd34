/*
 * Splits the wheel's scroll position into mValue plus mOffset, a pixel shift of the middle row
 * that is normally kept within half a row. Finger moves and Scroller frames are both turned into
 * pixel deltas and fed to scrollByOffset, which steps the value one row at a time. settle and
 * startScroll then animate the leftover offset to zero through mScrollRunnable, which is posted
 * one frame at a time. Only when the offset reaches exactly zero does notifyIfChanged compare the
 * value with mValueBeforeScroll. setValueInternal is the path for changes made from code, and it
 * cancels any running scroll first.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A number wheel like android.widget.NumberPicker: it holds a value between setMinValue and
 * setMaxValue, shows setShowCount rows (3 unless set) with the value in the middle row, and draws
 * setDisplayedValues()[value - min] for a value when displayed values are set, otherwise the
 * number. Dragging or flinging moves the wheel, which then settles on a row; a tap on another row
 * scrolls to it. Past the ends it wraps around while setWrapSelectorWheel(true) (the default) and
 * there are more values than rows. The listener hears of a change once the wheel has settled
 * on a different value; setValue() from code does not notify.
 */
public class NumberPickerView extends View {
    /**
     * Indexed by value - min; when the array is shorter than the range, the missing rows get ""
     * and onDraw skips them.
     */
    private String[] mDisplayedValues;
    private int mMinValue = 0;
    private int mMaxValue = 0;
    private int mValue = 0;
    private int mShowCount = 3;
    private boolean mWrapSelectorWheel = true;
    private OnValueChangeListener mOnValueChangeListener;

    private Paint mTextPaint;
    private Paint mDividerPaint;
    private float mNormalTextSize;
    private float mSelectedTextSize;
    /**
     * Row height used only when measuring; the row height used for drawing comes from
     * onSizeChanged.
     */
    private int mDefaultItemHeight;

    /** 当前行相对中间位置的偏移，正数表示向下拖 */
    private float mOffset;
    /**
     * Zero until the first size change, and onDraw and onTouchEvent do nothing while it is zero.
     */
    private int mItemHeight;
    private Scroller mScroller;
    /**
     * Scroller position at the previous frame; scrolls always start from 0, so each frame's
     * position minus this value gives the delta.
     */
    private int mLastScrollerY;
    private VelocityTracker mVelocityTracker;
    /**
     * Y of the previous touch event, used for per-move deltas; mDownY is the press point, used for
     * the slop check.
     */
    private float mLastY;
    private float mDownY;
    /**
     * Becomes true once the finger has moved beyond the touch slop; on ACTION_UP it tells a drag
     * or fling apart from a tap.
     */
    private boolean mDragging;
    /** 本次手势开始时的值，停稳后与之比较决定是否通知 */
    private int mValueBeforeScroll;
    private int mTouchSlop;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;

    public NumberPickerView(Context context) {
        super(context);
        init(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Text scales from 18sp in the middle row down to 14sp one row away.
        mNormalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        mSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        mDefaultItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint = new Paint();
        mDividerPaint.setColor(0xffdddddd);
        // At least 1 px, so at density 3 the dividers are 3 px thick.
        mDividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.mDisplayedValues = displayedValues;
        requestLayout();
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.mMinValue = minValue;
        // A min above the current max pulls the max up with it, so the range always holds at least
        // one value; the current value is then clamped again, e.g. value 0 becomes 5 after
        // setMinValue(5).
        if (mMaxValue < minValue) {
            mMaxValue = minValue;
        }
        setValueInternal(mValue);
    }

    public int getMinValue() {
        return mMinValue;
    }

    public void setMaxValue(int maxValue) {
        this.mMaxValue = maxValue;
        if (mMinValue > maxValue) {
            mMinValue = maxValue;
        }
        setValueInternal(mValue);
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    /**
     * Moves the wheel to value at once, kept within min..max; the listener is not told.
     */
    public void setValue(int value) {
        setValueInternal(value);
    }

    public int getValue() {
        return mValue;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.mWrapSelectorWheel = wrapSelectorWheel;
        invalidate();
    }

    /**
     * Number of rows shown; the middle one is the value.
     */
    public void setShowCount(int showCount) {
        this.mShowCount = Math.max(1, showCount);
        requestLayout();
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.mOnValueChangeListener = onValueChangeListener;
    }

    private void setValueInternal(int value) {
        // Stopping the scroller makes a pending mScrollRunnable frame return at once, so it cannot
        // move the new value.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mOffset = 0;
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        // Resetting the baseline keeps this change made from code from being reported by the next
        // settle.
        mValueBeforeScroll = mValue;
        invalidate();
    }

    private boolean isWrapping() {
        // With min 0, max 2 and 3 rows, count 3 is not greater than 3, so the wheel does not wrap.
        return mWrapSelectorWheel && mMaxValue - mMinValue + 1 > mShowCount;
    }

    /**
     * Text of the row at value index; "" for an index outside the range when not wrapping.
     */
    private String getText(int index) {
        int count = mMaxValue - mMinValue + 1;
        if (isWrapping()) {
            // The double modulo keeps the result non-negative below min: with min 1 and max 5,
            // index 0 gives ((-1 % 5) + 5) % 5 = 4, which maps to value 5.
            index = mMinValue + ((index - mMinValue) % count + count) % count;
        } else if (index < mMinValue || index > mMaxValue) {
            return "";
        }
        if (mDisplayedValues != null) {
            int i = index - mMinValue;
            return i >= 0 && i < mDisplayedValues.length ? mDisplayedValues[i] : "";
        }
        return String.valueOf(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextPaint.setTextSize(mSelectedTextSize);
        // "0000" at the selected size sets the minimum text width, even when no displayed value or
        // only short labels are given.
        float maxTextWidth = mTextPaint.measureText("0000");
        if (mDisplayedValues != null) {
            for (String value : mDisplayedValues) {
                if (value != null) {
                    maxTextWidth = Math.max(maxTextWidth, mTextPaint.measureText(value));
                }
            }
        }
        // Adds half a row height of horizontal room; with 44dp rows that is 22dp.
        int width = (int) maxTextWidth + getPaddingLeft() + getPaddingRight() + mDefaultItemHeight / 2;
        int height = mDefaultItemHeight * mShowCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, 132 px of content with 3 rows gives 44 px rows.
        mItemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / mShowCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItemHeight <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 选中行上下的分隔线
        canvas.drawLine(getPaddingLeft(), centerY - mItemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - mItemHeight / 2f, mDividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + mItemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + mItemHeight / 2f, mDividerPaint);

        // With 3 rows half is 2, so k runs from -2 to 2; the two extra rows fill the edge while
        // the offset moves rows in and out of view.
        int half = mShowCount / 2 + 1;
        for (int k = -half; k <= half; k++) {
            String text = getText(mValue + k);
            if (text.length() == 0) {
                continue;
            }
            float rowCenter = centerY + k * mItemHeight + mOffset;
            float distance = Math.abs(rowCenter - centerY);
            // 越靠近中间字越大越深
            float fraction = Math.min(1f, distance / mItemHeight);
            mTextPaint.setTextSize(mSelectedTextSize - (mSelectedTextSize - mNormalTextSize) * fraction);
            mTextPaint.setColor(distance < mItemHeight / 2f ? 0xff333333 : 0xff999999);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
            // vertically on rowCenter.
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, centerX, baseline, mTextPaint);
        }
    }

    /**
     * Adds dy to the offset, stepping the value a row at a time, and stops at the ends when not
     * wrapping.
     */
    private void scrollByOffset(float dy) {
        mOffset += dy;
        boolean wrap = isWrapping();
        // With 100 px rows, an offset of 130 is over 50, so the previous value comes to the middle
        // and the offset becomes 30. When wrapping, min steps to max.
        while (mOffset > mItemHeight / 2f) {
            if (!wrap && mValue <= mMinValue) {
                break;
            }
            // On reaching min without wrapping the loop stops, and the clamp below drops the extra
            // offset.
            mValue = wrap && mValue <= mMinValue ? mMaxValue : mValue - 1;
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2f) {
            if (!wrap && mValue >= mMaxValue) {
                break;
            }
            mValue = wrap && mValue >= mMaxValue ? mMinValue : mValue + 1;
            mOffset += mItemHeight;
        }
        // At the ends a downward offset at min or an upward one at max is reset to 0, so the wheel
        // stops hard instead of pulling past the first or last value.
        if (!wrap) {
            if (mValue <= mMinValue && mOffset > 0) {
                mOffset = 0;
            }
            if (mValue >= mMaxValue && mOffset < 0) {
                mOffset = 0;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before rows have a height leaves the gesture to other views.
        if (!isEnabled() || mItemHeight <= 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a fling or settle keeps the earlier baseline, so the listener
                // compares against the value from before the whole sequence.
                if (mScroller.isFinished()) {
                    mValueBeforeScroll = mValue;
                } else {
                    mScroller.forceFinished(true);
                }
                mDownY = mLastY = event.getY();
                mDragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over vertical drags on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Only the delta since the previous event is applied, so the distance moved
                    // before the slop was passed never moves the wheel.
                    scrollByOffset(y - mLastY);
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mLastScrollerY = 0;
                        // The fling starts at 0 and is bounded to ±100 rows; mScrollRunnable
                        // applies its positions as deltas and settles any remainder once it stops.
                        mScroller.fling(0, 0, 0, velocity, 0, 0, -100 * mItemHeight, 100 * mItemHeight);
                        postOnAnimation(mScrollRunnable);
                    } else {
                        settle();
                    }
                } else {
                    // 点击其它行时滚到该行
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // A tap 1.4 rows below the centre rounds to 1. With 100 px rows and no offset
                    // that is a scroll of -100, which brings value + 1 to the middle. A tap on the
                    // middle row only settles.
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    startScroll(-rows * mItemHeight - mOffset);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                recycleVelocityTracker();
                break;
        }
        // Every event is consumed once the view is enabled and laid out.
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void startScroll(float dy) {
        mLastScrollerY = 0;
        // The Scroller takes whole pixels, so a remaining offset under one pixel is snapped to 0
        // and reported at once.
        if ((int) dy == 0) {
            mOffset = 0;
            invalidate();
            notifyIfChanged();
            return;
        }
        mScroller.startScroll(0, 0, 0, (int) dy, 200);
        // Removing a pending runnable stops two of them from consuming the same scroller deltas.
        removeCallbacks(mScrollRunnable);
        postOnAnimation(mScrollRunnable);
    }

    /**
     * Scrolls the offset back to 0 so a row sits in the middle.
     */
    private void settle() {
        startScroll(-mOffset);
    }

    /**
     * Drives the scroller one frame at a time until the wheel has settled.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.isFinished()) {
                return;
            }
            boolean running = mScroller.computeScrollOffset();
            int currY = mScroller.getCurrY();
            scrollByOffset(currY - mLastScrollerY);
            mLastScrollerY = currY;
            // Keeps posting while the scroller runs. If it stops with the offset off 0 (a fling
            // end, or a fractional rest), settle starts another short scroll. Only an exact 0
            // leads to notification.
            if (running && !mScroller.isFinished()) {
                postOnAnimation(this);
            } else if (mOffset != 0) {
                settle();
            } else {
                notifyIfChanged();
            }
        }
    };

    private void notifyIfChanged() {
        if (mValue != mValueBeforeScroll) {
            // The baseline is updated before the callback, so later gestures compare against the
            // reported value.
            int oldValue = mValueBeforeScroll;
            mValueBeforeScroll = mValue;
            if (mOnValueChangeListener != null) {
                mOnValueChangeListener.onValueChange(this, oldValue, mValue);
            }
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
