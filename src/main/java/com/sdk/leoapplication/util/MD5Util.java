/*
 * Turns a string into the 32-character hex form of its MD5 digest, hashing the bytes of the
 * platform default charset; encode gives uppercase digits and md5 gives lowercase ones.
 */
package com.sdk.leoapplication.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String encode(String arg) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        // Any exception, including one from a null argument, is caught here and yields an empty
        // string.
        try {
            byte[] btInput = arg.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            char str[] = new char[md.length * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The shift runs before the mask, and masking drops the sign bits an int gets from
                // a negative byte, so byte -1 gives 'F' then 'F'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String md5(String key) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String tmp = Integer.toHexString(b & 0Xff);
                if (tmp.length() == 1) {
                    tmp = 0 + tmp;
                }
                sb.append(tmp);
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }
}
