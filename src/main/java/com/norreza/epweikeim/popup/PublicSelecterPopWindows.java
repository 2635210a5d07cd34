/*
 * Shows a bottom popup holding a NumberPickerView wheel over a string array and reports the chosen
 * string with its index. The constructor inflates the layout, builds the PopupWindow, makes the
 * cancel button and the outer layout dismiss it, and hooks the wheel to the constructor's listener
 * when one is given. Each setPopDate call stores the options and then calls initItem, which sets
 * the wheel range, dims the host Activity window and shows the popup. popData is shared by every
 * change callback and by setValus, so setPopDate must run before any index is read.
 */
package com.norreza.epweikeim.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.popup.model.PublicPopModel;
import com.norreza.epweikeim.widget.NumberPickerView;

import java.util.List;

public class PublicSelecterPopWindows {
    /**
     * Options on the wheel. Indexes from the picker and from setValus go straight into this array
     * with no range check.
     */
    private String[] popData;
    private PopupWindow popupWindow;
    private OnPopDataChangeListener mOnPopDataChangeListener;
    private NumberPickerView mItemSelected;
    private View parent;
    private Activity aContext;

    public PublicSelecterPopWindows(View parent, Activity aContext, OnPopDataChangeListener mOnPopDataChangeListener) {
        this.mOnPopDataChangeListener = mOnPopDataChangeListener;
        this.parent = parent;
        this.aContext = aContext;
        View view = LayoutInflater.from(aContext).inflate(R.layout.layout_item_selecter_pop, null);
        // Full width, with height wrapping the inflated layout.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A colour of 0 gives a fully transparent background, so only the layout's own drawing
        // shows.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mItemSelected = (NumberPickerView) view.findViewById(R.id.item_selcter);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Taps on the view with id layout also dismiss the popup, just as cancel does.
        view.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        if (mOnPopDataChangeListener != null) {
            mItemSelected.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    // newVal can index popData directly because initItem sets the wheel range to 0
                    // through length - 1.
                    PublicSelecterPopWindows.this.mOnPopDataChangeListener.onValueChange(popData[newVal], newVal);
                }
            });
        }
    }

    public void initItem() {
        mItemSelected.setDisplayedValues(popData);
        // For three options the range becomes 0..2; an empty array sets the maximum to -1.
        mItemSelected.setMaxValue(popData.length - 1);
        mItemSelected.setMinValue(0);
        // With wrap off, scrolling stops at the first and last option instead of looping.
        mItemSelected.setWrapSelectorWheel(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The host window is dimmed to 0.4 with each showing; the dismiss listener below restores
        // it to 1.
        WindowManager.LayoutParams lp = aContext.getWindow().getAttributes();
        lp.alpha = 0.4f;
        aContext.getWindow().setAttributes(lp);
        // Anchored at the bottom of the parent view's own parent with no offset, so parent must
        // already sit inside a view hierarchy.
        popupWindow.showAtLocation((View) parent.getParent(), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        // Set after the popup is shown; on each dismiss it resets the host window alpha to 1 and
        // undoes the 0.4 dim.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = aContext.getWindow().getAttributes();
                lp.alpha = 1f;
                aContext.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Replaces the wheel listener set in the constructor. mOnPopDataChangeListener is still the
     * one setValus notifies.
     */
    public void setOnValueChangedListener(final OnPopDataChangeListener onPopDataChangeListener) {
        mItemSelected.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                onPopDataChangeListener.onValueChange(popData[newVal], newVal);
            }
        });
    }

    /**
     * Copies only each model's name, keeping order; for two models named A and B the wheel shows
     * [A, B]. It then shows the popup.
     */
    public void setPopDate(List<PublicPopModel> models) {
        String[] data = new String[models.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = models.get(i).getName();
        }
        popData = data;
        initItem();
    }

    public void setPopDate(String[] popData) {
        this.popData = popData;
        initItem();
    }

    public void setShowcount(int s) {
        mItemSelected.setShowCount(s);
    }

    /**
     * Notifies the constructor listener with popData[i] first and then moves the wheel to i. No
     * listener is notified if none was passed to the constructor.
     */
    public void setValus(int i) {
        if (mOnPopDataChangeListener != null) {
            mOnPopDataChangeListener.onValueChange(popData[i], i);
        }
        mItemSelected.setValue(i);
    }

    /**
     * Receives the selected string together with its index in the current popData.
     */
    public interface OnPopDataChangeListener {
        void onValueChange(String str, int position);
    }

}
