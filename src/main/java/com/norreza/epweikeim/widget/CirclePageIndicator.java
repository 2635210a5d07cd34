/*
 * Draws one dot per adapter page. onMeasure sizes the view from the adapter count, and onDraw
 * centres the row in the content area. setViewPager hooks the view in as the pager's page listener
 * and as a data-set observer on the pager's current adapter, so page moves and adapter
 * notifications lead to a new layout and redraw. mCurrentPage is the one piece of state shared
 * between the pager callbacks and drawing. Page events go on unchanged to the optional listener.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.norreza.epweikeim.utils.DensityUtil;

/**
 * A row of dots under a ViewPager, one per page, the current one filled with the circle colour
 * and the others drawn as rings. setViewPager() follows the pager; page events are passed on to
 * the listener of setOnPageChangeListener. setCurrentItem() moves the pager.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mGap;
    /**
     * Kept so a later setViewPager unregisters from the adapter it registered on, even if the
     * pager has since been given another one.
     */
    private PagerAdapter mObservedAdapter;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        super(context);
        init(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Radius 3dp. The gap is measured from the edge of one dot to the edge of the next, not
        // between centres.
        mRadius = DensityUtil.dp2px(context, 3);
        mGap = DensityUtil.dp2px(context, 8);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(0xffffffff);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // Math.max keeps the ring at least 1px wide if the converted value rounds down to 0.
        mStrokePaint.setStrokeWidth(Math.max(1, DensityUtil.dp2px(context, 1)));
        mStrokePaint.setColor(0xffcccccc);
    }

    public void setCircleColor(int color) {
        mFillPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
            mObservedAdapter = null;
        }
        mViewPager = viewPager;
        // viewPager must not be null: it is used here without a check.
        mViewPager.addOnPageChangeListener(this);
        // Only the adapter present now is observed. getCount still sees an adapter set on the
        // pager later, but that adapter's notifications do not reach this view.
        if (viewPager.getAdapter() != null) {
            // 页数变化时重新量、重新画
            mObservedAdapter = viewPager.getAdapter();
            mObservedAdapter.registerDataSetObserver(mDataSetObserver);
        }
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    /**
     * The index is stored as given, even without a pager, and is not clamped; a value outside
     * 0..count-1 leaves every dot as a ring.
     */
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        mCurrentPage = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is the paddings plus count diameters plus count-1 gaps plus 1px against
        // truncation. For example, 3 pages with radius 6px, gap 16px and no padding give 36 + 32 +
        // 1 = 69px. With count 0, Math.max keeps the gap term at 0.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mGap + 1);
        // The stroke width is added because a ring is stroked half outside its radius and would be
        // clipped at the top and bottom.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + mStrokePaint.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mGap;
        // When the view is narrower than the row, left falls before the left padding and the dots
        // spill past both sides.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // The centres are 2 * radius + gap apart. With radius 6 and gap 16, dot 2 sits at left
            // + 6 + 56 = left + 62.
            float cx = left + mRadius + i * (2 * mRadius + mGap);
            if (i == mCurrentPage) {
                canvas.drawCircle(cx, cy, mRadius, mFillPaint);
            } else {
                canvas.drawCircle(cx, cy, mRadius, mStrokePaint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // 页数可能已变，重新量一次
        requestLayout();
        invalidate();
        // The listener is called only after this view has updated its own page and requested a
        // redraw.
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
