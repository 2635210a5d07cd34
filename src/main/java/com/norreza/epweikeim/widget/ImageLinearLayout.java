package com.norreza.epweikeim.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norreza.epweikeim.utils.DensityUtil;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of picture thumbnails (image URLs or "file://" paths).
 * <p>
 * Shown only (setData(list, false)): a tap on picture i calls OnImageViewClick with i, but only
 * while setmIsEnable(true) (the default); when disabled the pictures take no touches, so a list
 * row around them gets the click.
 * <p>
 * Edited (setData(list, true)): every picture has a delete mark calling
 * OnReleaseTaskBtnClick.onTwoClick(view, i), a tap on the picture calls onOneClick(view, i), and
 * an add button after the pictures calls onOneClick(view, 100) while fewer than 3 are picked.
 */
public class ImageLinearLayout extends LinearLayout {
    /** onOneClick position of the add button */
    private static final int ADD_POSITION = 100;
    /** 最多可选图片数，到数后不再显示添加按钮 */
    private static final int MAX_NUM = 3;

    private int mImgWidth;
    private int mImgHeight;
    private int mSpace;
    private boolean mIsEnable = true;
    private boolean mIsEdit;
    private List<String> mData = new ArrayList<>();
    private OnImageViewClick mListener;
    private OnReleaseTaskBtnClick mReleaseTaskBtnClick;

    public ImageLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public ImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mImgWidth = DensityUtil.dp2px(context, 72);
        mImgHeight = mImgWidth;
        mSpace = DensityUtil.dp2px(context, 8);
    }

    public void setData(List<String> data, boolean isEdit) {
        setData(data, isEdit, 0);
    }

    /**
     * The list is copied. showNum above 0 shows at most that many pictures, e.g. 1 shows only the
     * first; 0 shows them all.
     */
    public void setData(List<String> data, boolean isEdit, int showNum) {
        mData = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size() && (showNum <= 0 || i < showNum); i++) {
                mData.add(data.get(i));
            }
        }
        mIsEdit = isEdit;
        refresh();
    }

    /**
     * Size of each picture and the space between two pictures, in px; applies to the pictures
     * already shown too.
     */
    public void setImgWith(int width, int height, int space) {
        mImgWidth = width;
        mImgHeight = height;
        mSpace = space;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(createCellParams(i));
        }
    }

    public void setmIsEnable(boolean isEnable) {
        this.mIsEnable = isEnable;
        if (!mIsEdit) {
            for (int i = 0; i < getChildCount(); i++) {
                ((FrameLayout) getChildAt(i)).getChildAt(0).setClickable(isEnable);
            }
        }
    }

    public void setLinstener(OnImageViewClick listener) {
        this.mListener = listener;
    }

    public void setOnReleaseTaskBtnClick(OnReleaseTaskBtnClick onReleaseTaskBtnClick) {
        this.mReleaseTaskBtnClick = onReleaseTaskBtnClick;
    }

    private LayoutParams createCellParams(int index) {
        LayoutParams params = new LayoutParams(mImgWidth, mImgHeight);
        params.leftMargin = index == 0 ? 0 : mSpace;
        return params;
    }

    private void refresh() {
        removeAllViews();
        Context context = getContext();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(context);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            GlideImageLoad.loadThumbnailImage(context, mData.get(i), imageView);
            if (mIsEdit) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mReleaseTaskBtnClick != null) {
                            mReleaseTaskBtnClick.onOneClick(v, position);
                        }
                    }
                });
                TextView delete = new TextView(context);
                delete.setText("×");
                delete.setTextColor(Color.WHITE);
                delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                delete.setGravity(Gravity.CENTER);
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(0xb3000000);
                delete.setBackgroundDrawable(bg);
                int size = DensityUtil.dp2px(context, 20);
                cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mReleaseTaskBtnClick != null) {
                            mReleaseTaskBtnClick.onTwoClick(v, position);
                        }
                    }
                });
            } else {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onImageViewClick(v, position);
                        }
                    }
                });
                // setOnClickListener made it clickable; a disabled row leaves the touch to its parent
                imageView.setClickable(mIsEnable);
            }
            addView(cell, createCellParams(i));
        }
        if (mIsEdit && mData.size() < MAX_NUM) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextColor(0xffb2b2b2);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            add.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke(DensityUtil.dp2px(context, 1), 0xffdddddd);
            add.setBackgroundDrawable(bg);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReleaseTaskBtnClick != null) {
                        mReleaseTaskBtnClick.onOneClick(v, ADD_POSITION);
                    }
                }
            });
            addView(add, createCellParams(mData.size()));
        }
    }

    public interface OnImageViewClick {
        void onImageViewClick(View v, int position);
    }

    public interface OnReleaseTaskBtnClick {
        /**
         * position is a picture's index, or 100 for the add button.
         */
        void onOneClick(View view, int position);

        /**
         * The delete mark of the picture at position was tapped.
         */
        void onTwoClick(View view, int position);
    }
}
