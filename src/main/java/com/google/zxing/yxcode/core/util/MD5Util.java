/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 upper-case hex characters. It returns
 * null if any exception occurs, including on a null input.
 */
package com.google.zxing.yxcode.core.util;

import java.security.MessageDigest;

public class MD5Util {

    public static String encode(String data){
        // 用来将字节转换成 16 进制表示的字符
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                'D', 'E', 'F' };
        try {
            byte[] btInput = data.getBytes("UTF-8");
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j << 1];
            int k = 0; // 索引
            for (int i = 0; i < j; i++) { // 将 16 的每一个字节转换成 16 进制字符的转换
                byte byte0 = md[i];
                // byte0 >>> 4 works on the sign-extended int, so & 0xf is needed to keep just the
                // high nibble. A byte of 0xAB yields 'A' then 'B'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            String newStr = new String(str);
            return newStr;
        }catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
