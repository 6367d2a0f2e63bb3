package com.blankj.utilcode.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for AndroidUtilCode's EncryptUtils (com.blankj.utilcode.utils); why: a library not
 * served under this name. MD5 as upper-case hex.
 */
public class EncryptUtils {
    public static String encryptMD5ToString(String data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes(Charset.forName("UTF-8")))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
