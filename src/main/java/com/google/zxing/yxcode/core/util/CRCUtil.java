/*
 * Computes the CRC-32 of a byte array and narrows the unsigned 32-bit value to an int, keeping its
 * low 32 bits.
 */
package com.google.zxing.yxcode.core.util;

import java.util.zip.CRC32;

public class CRCUtil {

    public static int crc2IntValue(byte[] data){
        CRC32 crc = new CRC32();
        crc.update(data);
        long crc32Value = crc.getValue();
        return (int)crc32Value;
    }
}
