/*
 * Null checks that throw NullPointerException and otherwise return the argument, so a call can
 * wrap a value inline.
 */
package com.norreza.epweikeim.luban;

final class Preconditions {

    static <T> T checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException();
        }
        return t;
    }


    /**
     * The message goes through String.valueOf, so a null message becomes the text "null".
     */
    static <T> T checkNotNull(T t, Object message) {
        if (t == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return t;
    }
}
