package com.norreza.epweikeim.widget.pickerview;

import android.content.Context;

import com.norreza.epweikeim.widget.pickerpopview.CharacterPickerWindow;
import com.norreza.epweikeim.widget.pickerpopview.OnOptionChangedListener;

/**
 * The cascading option picker under the name the province/city and skill pickers use; it works
 * like CharacterPickerWindow and reports the chosen rows to an OnOptionsSelectListener.
 */
public class OptionsPopupWindow extends CharacterPickerWindow {

    public OptionsPopupWindow(Context context) {
        super(context);
    }

    public void setOnoptionsSelectListener(final OnOptionsSelectListener listener) {
        setOnoptionsSelectListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int option1, int option2, int option3) {
                listener.onOptionsSelect(option1, option2, option3);
            }
        });
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
