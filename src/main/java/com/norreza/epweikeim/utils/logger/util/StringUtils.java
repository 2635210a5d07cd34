/*
 * Null-safe emptiness check; a string of spaces counts as not empty.
 */
package com.norreza.epweikeim.utils.logger.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /** null 或长度为 0 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
