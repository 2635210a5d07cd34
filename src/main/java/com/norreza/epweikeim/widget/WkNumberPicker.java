/*
 * A NumberPicker that adjusts each child as it is added. EditText children get black text and are
 * disabled and made unfocusable, so values cannot be typed in. After every add, reflection
 * replaces the platform class's private divider drawable with a colour resource. Doing this in the
 * addView overrides covers children the picker adds itself, with no extra setup call needed.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.norreza.epweikeim.R;

import java.lang.reflect.Field;

public class WkNumberPicker extends NumberPicker {


    public WkNumberPicker(Context context) {
        super(context);
    }

    public WkNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WkNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
        // The divider is set again after every add. Each call just assigns a fresh drawable, so
        // repeating it does no harm.
        setNumberPickerDividerColor(this);

    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
        setNumberPickerDividerColor(this);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
        setNumberPickerDividerColor(this);
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(displayedValues);
    }

    public void setNumberPickerDividerColor(NumberPicker picker) {
        NumberPicker numberPicker = picker;
        // The fields are read from NumberPicker.class rather than this subclass, because the
        // divider field is declared privately on the platform class. If no field by that name
        // exists, the loop ends and the default divider stays.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.de_transparent));//设置分割线的颜色值
                    pf.set(numberPicker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void updateView(View view) {
        // Only EditText children are changed. All other children are left as they are.
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.parseColor("#000000"));
            view.setEnabled(false);
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }
    }

}
