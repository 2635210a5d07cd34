/*
 * Holds two page sizes, 10 and 50, each kept as a String and as an int with the same value.
 */
package com.norreza.epweikeim.utils;

public class PageNumberUtil {
    public static final String PAGE_NUMBER_S = "10";
    public static final int PAGE_NUMBER = 10;
    public static final String PAGE_NUMBER_50_S = "50";
    public static final int PAGE_NUMBER_50 = 50;

}
