package com.norreza.epweikeim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout that lays the cells of a GridAdapter out in rows of setLine(n) equal
 * width cells (4 unless set). The adapter asks for a redraw with notifyDataSetChanged(position);
 * cell views are handed back to getView as convertView for reuse.
 */
public class LinearGrid extends LinearLayout {
    private GridAdapter mAdapter;
    private int mLine = 4;
    /** 已创建的格子，按位置保存，刷新时作为 convertView 复用 */
    private List<View> mCells = new ArrayList<>();

    public LinearGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Sets the adapter and lays out its cells from position on (0 for all).
     */
    public void setAdapter(GridAdapter adapter, int position) {
        this.mAdapter = adapter;
        mCells.clear();
        notifyDataSetChanged(position);
    }

    /**
     * Number of cells in each row, at least 1.
     */
    public void setLine(int line) {
        this.mLine = Math.max(1, line);
        notifyDataSetChanged(0);
    }

    /**
     * Rebinds the cells from position to the end (0 rebinds all) and lays the rows out again.
     */
    public void notifyDataSetChanged(int position) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // 先从旧行中取下格子，再按新的数量重新分行
        for (int i = 0; i < getChildCount(); i++) {
            ((ViewGroup) getChildAt(i)).removeAllViews();
        }
        removeAllViews();
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View old = i < mCells.size() ? mCells.get(i) : null;
            cells.add(i < position && old != null ? old : mAdapter.getView(i, old));
        }
        mCells = cells;

        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % mLine == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(cells.get(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // 最后一行不满时补空位，保持各列对齐
        if (row != null && count % mLine != 0) {
            for (int i = count % mLine; i < mLine; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
            }
        }
    }

    public interface GridAdapter {
        int getCount();

        View getView(int position, View convertView);
    }
}
