package com.norreza.epweikeim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose rows slide left to uncover buttons. A row is a ViewGroup whose last child is
 * the content, filling the row with an opaque background, and whose other children are the
 * buttons, placed at the row's right edge beneath the content. Dragging a row sideways moves its
 * content left by up to the width from the leftmost button to the row's right edge; let go past
 * half way it stays open, otherwise it closes. One row is open at a time: touching any other row
 * closes it (that touch does nothing else), and slideBack() closes it from code, e.g. before the
 * data is replaced. Rows laid out another way do not slide.
 */
public class WKSlideListView extends ListView {
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /** 本次手势所在的行 */
    private ViewGroup mTouchRow;
    /** 当前打开的行及其打开宽度 */
    private ViewGroup mOpenRow;
    private int mStartOffset;
    private int mMenuWidth;
    private int mOffset;
    private boolean mSliding;
    /** 本次手势只用来关闭已打开的行 */
    private boolean mSwallow;

    public WKSlideListView(Context context) {
        super(context);
        init(context);
    }

    public WKSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WKSlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width the row's content can move left, 0 when the row cannot slide.
     */
    private int getMenuWidth(ViewGroup row) {
        int count = row.getChildCount();
        if (count < 2) {
            return 0;
        }
        View content = row.getChildAt(count - 1);
        if (content.getLeft() > 0 || content.getRight() < row.getWidth()) {
            return 0;
        }
        int minLeft = row.getWidth();
        for (int i = 0; i < count - 1; i++) {
            View child = row.getChildAt(i);
            if (child.getVisibility() != GONE) {
                minLeft = Math.min(minLeft, child.getLeft());
            }
        }
        return Math.max(0, row.getWidth() - minLeft);
    }

    private void setRowOffset(ViewGroup row, int offset) {
        row.getChildAt(row.getChildCount() - 1).setTranslationX(-offset);
    }

    /**
     * Closes the open row, if any.
     */
    public void slideBack() {
        if (mOpenRow != null) {
            if (mOpenRow.getChildCount() > 0) {
                setRowOffset(mOpenRow, 0);
            }
            mOpenRow = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSliding = false;
                mSwallow = false;
                mTouchRow = null;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (mOpenRow != null && row != mOpenRow) {
                    slideBack();
                    mSwallow = true;
                    return true;
                }
                if (row instanceof ViewGroup) {
                    mTouchRow = (ViewGroup) row;
                    mMenuWidth = getMenuWidth(mTouchRow);
                    mStartOffset = mTouchRow == mOpenRow ? mMenuWidth : 0;
                    mOffset = mStartOffset;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mSwallow) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mSliding && mTouchRow != null && mTouchRow == mOpenRow
                        && Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
                    // 列表开始上下滚动，先关闭已打开的行
                    slideBack();
                    mTouchRow = null;
                }
                if (!mSliding && mTouchRow != null && mMenuWidth > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSliding = true;
                    // 交给行滑动，取消列表和子视图已收到的按下
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSliding) {
                    mOffset = Math.max(0, Math.min(mMenuWidth, (int) (mStartOffset - dx)));
                    setRowOffset(mTouchRow, mOffset);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwallow) {
                    mSwallow = false;
                    return true;
                }
                if (mSliding) {
                    mSliding = false;
                    if (mOffset > mMenuWidth / 2) {
                        setRowOffset(mTouchRow, mMenuWidth);
                        mOpenRow = mTouchRow;
                    } else {
                        setRowOffset(mTouchRow, 0);
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
