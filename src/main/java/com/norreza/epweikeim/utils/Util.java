/*
 * Estimates how far a ListView has scrolled, assuming every row has the first visible row's height
 * and adding a header view's height once row 0 has scrolled off.
 */
package com.norreza.epweikeim.utils;

import android.view.View;
import android.widget.ListView;

public class Util {
    private Util(){

    }
    public static int getScrollY(ListView listView,View inclueView) {
        int scrollY = 0;
        try {
            View firstChild = listView.getChildAt(0);
            // With no child laid out, e.g. an empty list, the result stays 0.
            if (firstChild != null) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                int top = firstChild.getTop();
                // The header height counts only after the first visible position moves past 0.
                int inclueHeight = firstVisiblePosition >= 1 ? inclueView.getHeight() : 0;
                // E.g. position 3, row height 100, top -20, header 50 gives 20 + 300 + 50 = 370.
                scrollY = -top + firstVisiblePosition * firstChild.getHeight() + inclueHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scrollY;
    }
}
