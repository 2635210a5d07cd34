/*
 * Static helpers for an Android app that hash, check, mask and format strings. They produce a
 * lowercase hex MD5 digest, check input (email shape, password length with a toast on failure,
 * phone number range, safe-code patterns) and mask cards, IDs, emails, phones and names for
 * display. They also test file extensions, build HTML snippets with font tags and limit decimal
 * input in an EditText. The methods are independent, except that isPic and is3GP go through
 * getLastType and replaceAllWebText decodes each segment through formatUrlHex. The only shared
 * state is the public, non-final MINUTE and DAY fields, which no method here reads.
 */
package com.norreza.epweikeim.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.myapplication.MyApplication;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WKStringUtil {
    /**
     * Milliseconds: MINUTE is 60,000 and DAY is 60,000 × 60 × 24 = 86,400,000, which still fits in
     * an int.
     */
    public static int MINUTE = 60 * 1000;
    public static int DAY = MINUTE * 60 * 24;

    /**
     * MD5加密
     *
     * @param string
     * @return
     */
    public static String MD5(String string) {
        // Lowercase digit table, so the digest comes out as lowercase hex.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String s = null;
        try {
            // getBytes uses the platform default charset, so the hash depends on it; a null input
            // throws inside the try, and the catch leaves s null, so null is returned.
            byte[] btInput = string.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            // An MD5 digest is 16 bytes, so the hex string is always 32 chars, two per byte.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, so the mask is needed: byte
                // 0xAB is int 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and & 0xf leaves 0xA; the low
                // nibble on the next line uses the same mask.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * 是否可以加载更多
     *
     * @param size
     * @return
     */
    public static boolean canLoadMore(int size) {
        // Treats a returned page of 10 or more items as a sign that another page may exist.
        return size >= 10;
    }

    public static boolean canLoadMore(int pagenum, int totalpage) {
        return pagenum < totalpage;
    }

    /**
     * 判断邮箱
     *
     * @param mail
     * @return
     */
    public static boolean checkEmail(String mail) {
        String check = "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(mail);
        if (!matcher.matches()) {
            return false;

        } else {
            return true;
        }
    }

    /**
     * 校验密码长度：isnew为true时至少6位，否则须为6—20位
     *
     * @param password
     */
    public static boolean checkPassWord(boolean isnew, String password) {
        // New passwords only need 6 or more chars; otherwise 6 to 20 is required. Each false
        // return first shows a toast, so callers need not show their own message.
        if (isnew) {
            if (password == null || password.isEmpty()) {
                WKToast.show(MyApplication.getContext().getString(R.string.yzm_null, String.valueOf(6)));
                return false;
            } else if (password.length() < 6) {
                WKToast.show(MyApplication.getContext().getString(R.string.yzm_null, String.valueOf(6)));
                return false;
            }
        } else {
            if (password == null || password.isEmpty()) {
                WKToast.show(R.string.login_pwd);
                return false;
            } else if (password.length() < 6 || password.length() > 20) {
                WKToast.show(R.string.pwd_lenth);
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否是手机号 11位 1开头
     *
     * @param phone_num
     * @return
     */
    public static boolean checkPhone(String phone_num) {
        try {
            // Long.parseLong accepts a leading '+' and leading zeros, so "+13800000000" passes;
            // non-numeric or null input throws and returns false.
            long l = Long.parseLong(phone_num);
            // Both bounds are exclusive: 11-digit values from 12000000001 to 19999999999 pass, so
            // numbers starting with 10 or 11 fail.
            if(l > 12000000000L && l<20000000000L){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断安全码是否正确（全部相同、连续递增或连续递减均视为不合格）
     *
     * @param psw
     * @return
     */
    public static boolean checkSafeCode(String psw) {
        // true means the code is acceptable; it turns false only when every adjacent pair is
        // equal, every pair steps down by 1 or every pair steps up by 1.
        boolean isNum = true;
        int shun = 0;
        int ni = 0;
        int wrong = 0;
        int sa[] = new int[psw.length()];
        for (int i = 0; i < sa.length; i++) {
            try {
                // charAt gives a char, so Integer.valueOf receives its code, e.g. '7' becomes 55;
                // the difference between two codes equals the difference between the digits.
                sa[i] = Integer.valueOf(psw.charAt(i));
            } catch (Exception e) {
                return isNum;
            }
        }
        // Example: "123456" gives shun 5 = length − 1 and is rejected, and "123457" gives shun 4
        // and is accepted; a single char has length − 1 = 0 = wrong and is rejected, while an
        // empty string matches no case and returns true.
        for (int i = 0; i < sa.length - 1; i++) {
            int a = sa[i] - sa[i + 1];
            switch (a) {
                case 1:
                    ni++;
                    break;
                case -1:
                    shun++;
                    break;
                case 0:
                    wrong++;
                    break;
                default:
                    break;
            }
        }
        if (wrong == sa.length - 1) {
            isNum = false;
        } else if (ni == sa.length - 1) {
            isNum = false;
        } else if (shun == sa.length - 1) {
            isNum = false;
        }
        return isNum;
    }

    public static void copy(Context c, String content) {
        // The check is strictly greater than HONEYCOMB, so API 11 itself still takes the legacy
        // text ClipboardManager path below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {//3.0之后使用android.content.ClipboardManager
            ClipboardManager cmb = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("", content));
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        }
    }

    /**
     * 保留两位小数，不足两位补0
     *
     * @param p2
     * @return
     */
    public static String decodePriceP2(String p2) {
        String price;
        // Examples: null gives "0.00", "5" gives "5.00", "5.1" gives "5.10", "5." gives "5.00"
        // (the -1 limit keeps the empty fraction), and "5.129" gives "5.12", cut off rather than
        // rounded.
        if (p2 == null) {
            price = "0.00";
        } else if (!p2.contains(".")) {
            price = p2 + ".00";
        } else {
            if (p2.length() == 1) {
                p2 = p2 + ".0";
            }
            String[] p = p2.split("\\.", -1);
            if (p.length <= 0) {
                price = p2 + ".00";
            } else {
                String deci = String.valueOf(p[1]);
                if (deci.length() > 1) {
                    price = p[0] + "." + deci.substring(0, 2);
                } else {
                    price = p2 + (deci.length() == 1 ? "0" : "00");
                }
            }
        }

        return price;
    }

    /**
     * 将身份证号，银行卡号 只显示前4位和后3位，中间用*代替
     *
     * @param idcard
     * @return
     */
    public static String encryptBankNum(String idcard) {
        // Empty input is returned as is; null throws.
        if (!idcard.isEmpty()) {
            StringBuilder sb;
            // Only strings longer than 11 chars are masked: the first 4 and last 3 stay, so a
            // 16-digit card becomes 4 digits, 9 stars and 3 digits; 11 chars or fewer come back
            // unchanged.
            if (idcard.length() > 11) {
                sb = new StringBuilder();
                sb.append(idcard.substring(0, 4));
                for (int i = 0; i < idcard.length() - 3 - 4; i++) {
                    sb.append("*");
                }
                sb.append(idcard.substring(idcard.length() - 3, idcard.length()));
            } else {
                sb = new StringBuilder();
                sb.append(idcard);
            }
            idcard = sb.toString();
        }
        return idcard;
    }

    /**
     * 邮箱加密
     * 例如：1****2@domain.com
     *
     * @param email
     * @return
     */
    public static String encryptEmail(String email) {
        if (email.isEmpty()) {
            email = "";
        } else {
            StringBuilder sb = new StringBuilder();
            // The input needs an '@' with text after it; without one, the array has a single
            // element and index 1 throws. Only text up to a second '@' is kept as the domain.
            String[] email_strings = email.split("@");
            if (!email.isEmpty()) {
                if (email_strings[0].length() > 1) {
                    sb.append(email_strings[0].substring(0, 1));
                    sb.append("****");
                    sb.append(email_strings[0].substring(email_strings[0].length() - 1, email_strings[0].length()));
                    sb.append("@");
                    sb.append(email_strings[1]);
                } else {
                    sb.append(email_strings[0].toString());
                    sb.append("****");
                    sb.append("@");
                    sb.append(email_strings[1]);
                }
            }
            email = sb.toString();
        }
        return email;
    }

    /**
     * 邮箱加密
     * 例如：abc...@domain.com
     *
     * @param email
     * @return
     */
    public static String encryptEmail4Point(String email) {
        if (email.isEmpty()) {
            email = "";
        } else {
            StringBuilder sb = new StringBuilder();
            String[] email_strings = email.split("@");
            if (!email.isEmpty()) {
                if (email_strings[0].length() > 4) {
                    sb.append(email_strings[0].substring(0, 3));
                    sb.append("...");
                    sb.append("@");
                    sb.append(email_strings[1]);
                } else {
                    sb.append("...");
                    sb.append("@");
                    sb.append(email_strings[1]);
                }
            }
            email = sb.toString();
        }
        return email;
    }

    /**
     * 将身份证号，只显示前4位和后3位，中间用*代替
     *
     * @param idcard
     * @return
     */
    public static String encryptIdCARD(String idcard) {
        if (!idcard.isEmpty()) {
            StringBuilder sb;
            // The threshold is lower than in encryptBankNum: any length over 7 is masked, so 8
            // chars give 4 + 1 star + 3 and an 18-char ID gives 4 + 11 stars + 3.
            if (idcard.length() > 7) {
                sb = new StringBuilder();
                sb.append(idcard.substring(0, 4));
                for (int i = 0; i < idcard.length() - 3 - 4; i++) {
                    sb.append("*");
                }
                sb.append(idcard.substring(idcard.length() - 3, idcard.length()));
            } else {
                sb = new StringBuilder();
                sb.append(idcard);
            }
            idcard = sb.toString();
        }
        return idcard;
    }

    /**
     * 将电话号码中间4位变成*号
     */
    public static String encryptPhoneNum(String phone) {
        String result;
        if (phone.length() == 11) {
            // Only exactly 11 chars are masked: chars 4 to 7 are replaced, so "13812345678"
            // becomes "1381****678"; other lengths are returned as is.
            result = phone.substring(0, 4) + "****" + phone.substring(8, 11);
        } else {
            result = phone;
        }
        return result;
    }

    /**
     * 将真实姓名进行加密,中间用*代替
     *
     * @param realname
     * @return
     */
    public static String encryptReanName(String realname) {
        StringBuilder sb;
        String rs;
        if (realname != null && realname.length() > 0) {
            sb = new StringBuilder();
            // Example: a three-char name keeps its first and last char with one star between, and
            // longer names get more stars; a one- or two-char name becomes its first char plus a
            // single "*".
            if (realname.length() > 2) {
                sb.append(realname.substring(0, 1));
                for (int i = 0; i < realname.length() - 2; i++) {
                    sb.append("*");
                }
                sb.append(realname.substring(realname.length() - 1, realname.length()));
            } else {
                sb.append(realname.substring(0, 1));
                sb.append("*");
            }
            rs = sb.toString();
        } else {
            rs = "";
        }
        return rs;
    }

    /**
     * 将用户名中第一个字母用*代替
     *
     * @param username
     * @return
     */
    public static String encryptUserName(String username) {
        String rs;
        if (username != null && username.length() > 0) {
            // "alice" becomes "*lice" and a single char becomes "*"; null or empty gives "".
            rs = "*" + username.substring(1, username.length());
        } else {
            rs = "";
        }
        return rs;
    }

    /**
     * 判断字符串是否为null或长度为0
     *
     * @param s 待校验字符串
     * @return {@code true}: 空<br> {@code false}: 不为空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 判断字符串是否为null
     *
     * @param str 待校验字符串
     * @return {@code true}: 为null<br>{@code false}: 不为null
     */
    public static boolean isNull(String str) {
        return str == null;
    }

    /**
     * 判断是否是3gp或mp3文件
     *
     * @param url
     * @return
     */
    public static boolean is3GP(String url) {
        String last = getLastType(url);
        // getLastType lowercases, so "A.MP3" matches; a name without a dot gives "" and false.
        return last.equals("3gp") || last.equals("mp3");
    }

    /**
     * 判断是否是图片
     *
     * @param url
     * @return
     */
    public static boolean isPic(String url) {
        String last = getLastType(url);
        if (!last.equals("")) {
            // The comparison is exact on the lowercased extension, so "JPG" passes but "jpg?x=1"
            // does not.
            if (last.equals("jpg") || last.equals("gif") || last.equals("png") || last.equals("jpeg") || last.equals("bmp") || last.equals("wbmp") || last.equals("ico") || last.equals("jpe")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是直辖市或者香港澳门
     *
     * @param curCity 城市名
     * @return 是直辖市或者香港澳门（true）
     */
    public static boolean isZXSXZQ(String curCity) {
        boolean isZXS = false;
        // Only exact names match, so "北京市区" or a name with spaces is not recognised.
        String[] arrays = {"北京", "北京市", "上海", "上海市", "天津", "天津市", "重庆", "重庆市", "香港", "澳门"};
        List<String> list = Arrays.asList(arrays);
        if (list.contains(curCity)) {
            isZXS = true;
        }
        return isZXS;
    }

    /**
     * 计算字符串长度，汉字两个字符，英文1个字符
     *
     * @param value
     * @return
     */
    public static int length(String value) {
        int valueLength = 0;
        // The range runs from Greek through CJK to full-width forms, so every char in it counts 2,
        // not only Chinese: "ab中" gives 4. Counting is per UTF-16 unit.
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {

                valueLength += 2;

            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 获取文件的扩展名
     *
     * @param filename
     * @return
     */
    public static String getLastType(String filename) {
        String lastType = "";
        if (filename == null || filename.equals("")) {
            return lastType;
        }
        // Takes text after the last dot anywhere in the string, so "a.tar.gz" gives "gz", and
        // "dir.v/file" gives "v/file".
        int index = filename.lastIndexOf(".");
        if (index != -1) {
            lastType = filename.substring(index + 1).toLowerCase();
        }
        return lastType;
    }

    /**
     * 获取答案标题
     *
     * @param tw
     * @param tt
     * @param askedOK
     * @param color
     * @return
     */
    public static String getAnswers(String tw, String tt, String askedOK, int color) {
        // color is appended as a decimal int, e.g. 0xFFFF0000 is written as -65536, so callers
        // must pass a value the HTML renderer accepts in that form.
        String answers = "<font color=" + color + ">"
                + tw + "</font>" + askedOK + "<font color=" + color + ">"
                + tt + "</font>:";
        return answers;
    }

    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        // loadInBackground runs the query on the calling thread, so this should not be called from
        // the main thread on slow providers.
        Cursor cursor = loader.loadInBackground();
        try {
            // Reads the DATA column of the first row only; getColumnIndexOrThrow throws
            // IllegalArgumentException if the provider lacks that column, and finally still closes
            // the cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * 每四个字符加一个空格
     *
     * @param bank_num
     * @return
     */
    public static String formatToBankNum(String bank_num) {
        // A space follows every full group of 4, so "12345678" gives "1234 5678 " with a trailing
        // space, and "123456" gives "1234 56".
        String result = bank_num.replaceAll("(.{4})", "$1 ");
        return result;
    }

    // 将</span>之前的十六进制内容解码为文本，并拼接</span>之后的部分
    private static String formatUrlHex(String s) {
        // The input must contain "</span>" and an even number of hex digits before it; each pair
        // becomes one char, so "414243</span>rest" gives "ABCrest".
        int index = s.indexOf("</span>");
        CharSequence sequence = s.subSequence(0, index);
        int sLen = sequence.length();
        StringBuffer sWeb = new StringBuffer();
        for (int i = 0; i < sLen; i = i + 2) {
            char c = (char) Integer.parseInt(sequence.subSequence(i, i + 2).toString(), 16);
            sWeb.append(c);
        }
        String uWeb = sWeb.toString();
        // 7 is the length of "</span>", so that tag is skipped in the result.
        int len1 = 7;
        return uWeb + s.subSequence(index + len1, s.length());
    }

    public static String replaceAllWebText(String webText) {
        // Newlines become <br>, and the hidden span form is rewritten to the plain class form, so
        // both forms split on the same marker.
        webText = webText.replaceAll("\n", "<br>");
        webText = webText.replaceAll("<span style=\"display:none;\" class=\"url_hex_coding\">", "<span class=\"url_hex_coding\">");
        String[] strings = webText.split("<span class=\"url_hex_coding\">");
        int len = strings.length;
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // Segment 0 is the text before the first marker and is kept as is; each later segment
            // starts with a hex payload to decode.
            if (i > 0) {
                str.append(formatUrlHex(strings[i]));
            } else {
                str.append(strings[i]);
            }
        }
        return str.toString();
    }


    public static void setEdit2Point(CharSequence s, EditText editText) {
        if (s.toString().contains(".")) {
            // More than one digit after the point is cut to one: "3.45" becomes "3.4", and the
            // cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 2);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the zero.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(1);
        }

        // A leading zero followed by a digit is cut back to "0": "05" becomes "0", and the cursor
        // is set to 1.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    /**
     * @param string  需要分隔的内容
     * @param pattern 正则表达式
     * @return
     */
    public static List<String> splitString(String string, String pattern) {
        List<String> array = null;
        // null or empty input returns null, not an empty list, so callers must check for it.
        if (TextUtils.isEmpty(string))
            return array;
        array = new ArrayList<String>();
        try {
            // split drops trailing empty strings; an invalid regex throws PatternSyntaxException,
            // which is caught and leaves an empty list.
            String[] temp = string.split(pattern);
            for (int i = 0; i < temp.length; i++) {
                array.add(temp[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return array;
    }

    public static String taskTime(String start_str) {
        int len = start_str.length();
        int year_index = -1;
        int month_index = -1;

        int h_index = -1;
        int min_index = -1;
        StringBuffer sb = new StringBuffer();
        // A single-char Integer.valueOf succeeds only for digits. month_index marks the start of
        // the first digit run, year_index its end, h_index the start of the second run and
        // min_index its end.
        for (int i = 0; i < len; i++) {
            try {
                Integer.valueOf(start_str.substring(i, i + 1));
                if (month_index == -1) {
                    month_index = i;
                } else if (h_index == -1 && year_index != -1) {
                    h_index = i;
                }

            } catch (Exception e) {
                if (month_index != -1 && year_index == -1) {
                    year_index = i;
                } else if (h_index != -1 && min_index == -1) {
                    min_index = i;
                }
            }
        }
        // If the second digit run reaches the end of the string, it is closed at len so the
        // closing font tag is placed last.
        if (h_index != -1 && min_index == -1) {
            min_index = len;
        }
        // Example: "还剩3天5小时" gives month 2, year 3, h 4, min 5, so "3" and "5" are each wrapped in
        // red font tags; with no non-digit after the first run, year_index stays -1 and the string
        // is returned unchanged.
        if (month_index != -1 && year_index != -1) {
            if (month_index != -1 && year_index != -1) {
                sb.append(start_str.subSequence(0, month_index));
                sb.append("<font color='#f74d4d'>");
                sb.append(start_str.substring(month_index, year_index));
                sb.append("</font>");
            }
            if (h_index != -1 && year_index != -2) {
                if (h_index != -1 && min_index != -1 && year_index != -1) {
                    sb.append(start_str.substring(year_index, h_index));
                    sb.append("<font color='#f74d4d'>");
                    sb.append(start_str.substring(h_index, min_index));
                    sb.append("</font>");
                    sb.append(start_str.substring(min_index, len));
                }
                start_str = sb.toString();
            } else {
                // With no second digit run, only the first run is coloured and the rest is
                // appended from year_index: "剩3天" gives "剩<font color='#f74d4d'>3</font>天".
                start_str = (sb.append(start_str.substring(year_index, len)).toString());
            }
        }
        return start_str;
    }

    @SuppressLint("SimpleDateFormat")
    public static String timeFormat(long str) {
        // str is milliseconds since the epoch, formatted in the device's default time zone; a new
        // formatter per call avoids sharing a SimpleDateFormat between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(str));
    }
}
