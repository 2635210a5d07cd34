package com.norreza.epweikeim.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView folded to a minimum number of lines (4 unless setMinLineNum says otherwise), ending
 * in "..." when the text is longer. setSpreadOrNo() toggles between folded and the full text;
 * the "全文/收起" control that calls it belongs to the caller. After each setText, once the view
 * has a width, the callback is told how many lines the whole text takes, so the caller can hide
 * its control when the text already fits.
 */
public class ExpandableTextView extends TextView {
    private int mMinLineNum = 4;
    private boolean mExpanded;
    private boolean mNeedReport;
    private ExpandableTextViewCallBack mCallBack;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(mMinLineNum);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The super constructor also calls setText, before the fields are set up; the flag is
        // a plain boolean, so that is harmless.
        mNeedReport = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mNeedReport && mCallBack != null) {
            reportLineCount();
        }
    }

    /**
     * Counts the lines of the full text at the current width and tells the callback; does
     * nothing until the view has been laid out with a width.
     */
    private void reportLineCount() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return;
        }
        mNeedReport = false;
        StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        mCallBack.setLineCount(layout.getLineCount());
    }

    public void setMinLineNum(int minLineNum) {
        this.mMinLineNum = minLineNum;
        if (!mExpanded) {
            setMaxLines(minLineNum);
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Toggles: folded becomes fully shown, fully shown becomes folded.
     */
    public void setSpreadOrNo() {
        mExpanded = !mExpanded;
        if (mExpanded) {
            setEllipsize(null);
            setMaxLines(Integer.MAX_VALUE);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
            setMaxLines(mMinLineNum);
        }
    }

    /**
     * Reports the line count of the current text right away when the view already has a width,
     * otherwise after the next layout.
     */
    public void setExpandableTextViewCallBack(ExpandableTextViewCallBack callBack) {
        this.mCallBack = callBack;
        if (callBack != null && mNeedReport) {
            if (getWidth() > 0 && !isLayoutRequested()) {
                reportLineCount();
            } else {
                requestLayout();
            }
        }
    }

    public interface ExpandableTextViewCallBack {
        void setLineCount(int lineCount);
    }
}
