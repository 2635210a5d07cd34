/*
 * Bottom popup with two number pickers for an age range from 1 to 100, which dims the activity
 * window while open. initPopuWindow builds the window and pickers, so it must run before show or
 * setBeginAndEndAge. Each picker's change listener pushes the other picker so that begin stays
 * below end, except at the two ends of the range, and then reports both age strings to
 * OnAgePopListener. Every way of dismissing restores the window's full opacity.
 */
package com.norreza.epweikeim.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.widget.NumberPickerView;

public class AgePopWindows {
    /**
     * show anchors the popup to this view's parent, not to the view itself.
     */
    private View parent;
    private PopupWindow popuWindow;
    private View contentView;
    private NumberPickerView item_age_begin;
    private NumberPickerView item_age_end;
    /**
     * Index i holds the age i + 1, so picker index 17 displays "18".
     */
    private String[] age_str;
    /**
     * mBeginVal and mEndVal are picker indexes into age_str, not ages.
     */
    private int mBeginVal = 0;
    private int mEndVal = 0;
    private OnAgePopListener onAgePopListener;


    /**
     * Nulling the window means show can only be called again after another initPopuWindow.
     */
    public void dismiss() {
        if (popuWindow != null) {
            popuWindow.dismiss();
            popuWindow = null;
        }

    }


    public void initPopuWindow(final View parent, final Activity aContext) {
        this.parent = parent;
        // The layout is inflated only when no window exists, and it is reused otherwise. A new
        // PopupWindow is created on every call either way.
        if (popuWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(aContext);
            contentView = layoutInflater.inflate(R.layout.layout_numpicker_pop, null);
        }
        popuWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // A fully transparent background lets the picker layout's own look show through.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popuWindow.setBackgroundDrawable(dw);
        popuWindow.setAnimationStyle(R.style.popwin_anim_style);
        //背景半透明
        WindowManager.LayoutParams lp = aContext.getWindow().getAttributes();
        // Dims the activity to 40% opacity; the dismiss listener sets it back to 1.
        lp.alpha = 0.4f;
        aContext.getWindow().setAttributes(lp);
        item_age_begin = (NumberPickerView) contentView.findViewById(R.id.item_age_begin);
        item_age_end = (NumberPickerView) contentView.findViewById(R.id.item_age_end);

        age_str = new String[100];
        for (int i = 1; i < 101; i++) {
            age_str[i - 1] = String.valueOf(i);
        }

        item_age_begin.setDisplayedValues(age_str);
        item_age_begin.setMaxValue(age_str.length - 1);
        item_age_begin.setMinValue(0);
        // Default range is index 17 to 24, which displays ages 18 to 25.
        mBeginVal = 17;
        item_age_begin.setValue(mBeginVal);
        item_age_begin.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                mBeginVal = newVal;
                // Ages rise with the index, so this compares positions. Example: with end at index
                // 24 (25), moving begin to 24 pushes end to 25 (age 26). At the last index (age
                // 100), end is set to the same index, so both read 100.
                if(Integer.valueOf(age_str[mBeginVal]) >= Integer.valueOf(age_str[mEndVal])){
                    if(mBeginVal == age_str.length - 1){
                        mEndVal = age_str.length - 1;
                        item_age_end.setValue(mEndVal);
                    }else{
                        mEndVal = mBeginVal + 1;
                        item_age_end.setValue(mEndVal);
                    }
                }
                // The listener is told only after any adjustment, so it always gets the corrected
                // pair.
                if(onAgePopListener != null){
                    onAgePopListener.agePop(age_str[mBeginVal],age_str[mEndVal]);
                }
            }
        });

        item_age_end.setDisplayedValues(age_str);
        item_age_end.setMaxValue(age_str.length - 1);
        item_age_end.setMinValue(0);
        mEndVal = 24;
        item_age_end.setValue(mEndVal);
        item_age_end.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                mEndVal = newVal;
                // Mirrors the begin rule. End at or below begin pulls begin to end - 1, and at
                // index 0 both become age 1.
                if(Integer.valueOf(age_str[mEndVal]) <= Integer.valueOf(age_str[mBeginVal])){
                    if(mEndVal == 0){
                        mBeginVal = 0;
                        item_age_begin.setValue(mBeginVal);
                    }else{
                        mBeginVal = mEndVal - 1;
                        item_age_begin.setValue(mBeginVal);
                    }
                }
                if(onAgePopListener != null){
                    onAgePopListener.agePop(age_str[mBeginVal],age_str[mEndVal]);
                }
            }
        });

        contentView.findViewById(R.id.pickerview_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Outside touches and focus let taps outside the popup dismiss it, and let it take key
        // input.
        popuWindow.setOutsideTouchable(true);
        popuWindow.setFocusable(true);
        // Restores opacity on every dismissal path: submit, outside tap, the layout tap and the
        // back key.
        popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = aContext.getWindow().getAttributes();
                lp.alpha = 1f;
                aContext.getWindow().setAttributes(lp);
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Back dismisses and drops the window directly, which still triggers the opacity
                // reset above.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popuWindow.dismiss();
                    popuWindow = null;
                    flag = true;
                }
                return flag;
            }
        });
        // A tap on the layout view also closes the popup.
        contentView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setOnAgePopListener(OnAgePopListener onAgePopListener) {
        this.onAgePopListener = onAgePopListener;
    }

    /**
     * Takes picker indexes, not ages: 17 and 24 display 18 and 25. If either exceeds the maximum
     * index 99, nothing changes.
     */
    public void setBeginAndEndAge(int beginAge,int endAge){
        if(beginAge > item_age_begin.getMaxValue() || endAge > item_age_end.getMaxValue()){
            return;
        }else{
            mBeginVal = beginAge;
            mEndVal = endAge;
            item_age_begin.setValue(beginAge);
            item_age_end.setValue(endAge);
        }
    }



    public void show() {
        // Shows the popup at the bottom of the window that holds the parent view's parent.
        popuWindow.showAtLocation((View)parent.getParent(), Gravity.BOTTOM, 0, 0);
        popuWindow.update();

    }

    /**
     * Receives the displayed age strings, such as "18" and "25", not indexes.
     */
    public interface OnAgePopListener {
        void agePop(String beginAge, String endAge);
    }
}
