/*
 * TextWatcher adapter with empty beforeTextChanged and afterTextChanged, so subclasses only need
 * to implement onTextChanged.
 */
package com.norreza.epweikeim.listener;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class WKEditListener implements TextWatcher{
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
