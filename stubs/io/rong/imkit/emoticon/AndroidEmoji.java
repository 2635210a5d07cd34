// Stand-in for RongCloud IMKit's AndroidEmoji: ensure() would swap emoji for the kit's emoji
// pictures; here the system font draws them, so the text comes back as it is.
package io.rong.imkit.emoticon;

import android.text.Spannable;
import android.text.SpannableString;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return input == null ? null : new SpannableString(input);
    }

    public static Spannable ensure(Spannable spannable) {
        return spannable;
    }
}
