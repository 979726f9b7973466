/*
 * Turns a string into the lowercase hexadecimal text of its MD5 digest, and returns null if
 * anything throws, such as a null key.
 */
package app.storage;

import java.security.MessageDigest;

/**
 *  计算字符串的MD5摘要
 */
public class Md5Util {

    public static String md5(String key) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // Uses the platform default charset, so the same text gives the same hash only where
            // that charset matches.
            byte[] btInput = key.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            if (md != null) {
                int j = md.length;
                // An MD5 digest is 16 bytes, so the result is always 32 characters.
                StringBuilder sb = new StringBuilder(j * 2);
                for (int i = 0; i < j; i++) {
                    // Masking before the unsigned shift keeps sign extension out: byte 0xF3 (-13)
                    // gives 0xF0 >>> 4 = 15, 'f', then 0x03, '3'.
                    sb.append(hexDigits[(md[i] & 0xf0) >>> 4]);
                    sb.append(hexDigits[md[i] & 0x0f]);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
