package com.norreza.epweikeim.widget.pickerpopview;

/**
 * Told the chosen row of each column when the picker's confirm button is pressed; a column that
 * is not shown reports 0.
 */
public interface OnOptionChangedListener {
    void onOptionChanged(int option1, int option2, int option3);
}
