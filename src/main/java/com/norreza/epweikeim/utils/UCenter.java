package com.norreza.epweikeim.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 敏感字段 (登录/支付密码、钱包 secureToken) 上传前的编码。
 *
 * encode(s) = MD5( s + "#" + KEY )，UTF-8 编码后取 32 位小写十六进制。
 * 同一输入总得到同一结果，不可逆；服务端用同一个 KEY 重新计算后比对。
 * 密码先由调用方做一次 WKStringUtil.MD5，再经这里加 KEY 编码，明文不会出现在请求里。
 * KEY 是固定值 (与服务端约定)，不依赖 context；getInstance 的 context 参数只为保持调用方式。
 */
public class UCenter {

    /** 与服务端约定的编码密钥 */
    private static final String KEY = "YOUR_UCENTER_KEY";

    private static UCenter mInstance;

    private UCenter() {
    }

    public static UCenter getInstance(Context context) {
        synchronized (UCenter.class) {
            if (mInstance == null) {
                mInstance = new UCenter();
            }
        }
        return mInstance;
    }

    public String encode(String source) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest((source + "#" + KEY).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(Character.forDigit(b >>> 4 & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
