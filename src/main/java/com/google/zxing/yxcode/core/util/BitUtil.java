/*
 * Converts between bit lists of 0/1 integers, bytes and ints, always most significant bit or byte
 * first. Bytes are split into 8 bits with fetchNBit and packed back with bit2Byte. Ints are split
 * into 4 big-endian bytes and rebuilt from up to 4.
 */
package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.exception.YXException;

import java.util.ArrayList;
import java.util.List;

/**
 * bit相关工具类
 */
public class BitUtil {

    /**
     * 读取bitList中从beginOffset到endOffset(包含)的值
     * 并解析为10进制int
     *
     * @param bitList
     * @param beginOffset
     * @param endOffset
     * @return
     */
    public static int readBit(List<Integer> bitList, int beginOffset, int endOffset) {

        int count = 0;

        // Shifts the running value left once per bit, so bits [1,0,1] at offsets 0..2 give 5. An
        // empty range (begin > end) returns 0.
        while (beginOffset <= endOffset) {
            Integer tempInt = bitList.get(beginOffset);
            count = (count << 1 | tempInt);
            beginOffset++;
        }

        return count;
    }

    public static List<Byte> int2ByteList(int i) {
        List<Byte> byteList = new ArrayList<Byte>();
        // Masks, then shifts each byte into place, so 0x01020304 becomes [1, 2, 3, 4]. The byte
        // cast keeps only the low 8 bits, so the sign extension of the top byte does not matter.
        byteList.add((byte) ((i & 0xff000000) >> 24));
        byteList.add((byte) ((i & 0x00ff0000) >> 16));
        byteList.add((byte) ((i & 0x0000ff00) >> 8));
        byteList.add((byte) (i & 0x000000ff));
        return byteList;
    }

    public static int byte2Int(List<Byte> byteList) {
        if (byteList.size() > 4) {
            throw new YXException("byteList的大小应该小于等于4");
        }
        int len = 4 - byteList.size();
        int res = 0;
        for (int i = 0; i < byteList.size(); i++) {
            int b = byteList.get(i) & 0xFF;
            // (4 - len) equals the list size, so byte i lands (size - 1 - i) bytes from the right.
            // For example, [0x01, 0x02, 0x03] gives 0x010203, and an empty list gives 0.
            res |= (b << (((4 - len) - 1 - i) << 3));
        }
        return res;
    }

    public static List<Integer> byte2BitList(byte b) {
        List<Integer> bitList = new ArrayList<Integer>();
        //i=bitLen
        for (int i = 8; i > 0; --i) {
            bitList.add(fetchNBit(i, b));
        }
        return bitList;
    }

    public static List<Integer> byteList2BitList(List<Byte> byteList) {
        List<Integer> bitList = new ArrayList<Integer>();

        for (Byte b : byteList) {
            List<Integer> tlist = byte2BitList(b);
            bitList.addAll(tlist);
        }

        return bitList;
    }

    public static int fetchNBit(int bitLen, char c) {
        byte b = (byte) c;
        return (b >> (bitLen - 1)) & 1;
    }

    /**
     * bitLen is a 1-based position counted from the least significant bit, so bitLen 8 reads the
     * top bit. The & 1 hides the sign extension that >> applies to negative bytes.
     */
    public static int fetchNBit(int bitLen, byte b) {

        return (b >> (bitLen - 1)) & 1;
    }

    public static List<Byte> bit2Byte(List<Integer> bitList) {
        List<Byte> newByteList = new ArrayList<Byte>();
        if (bitList.size() % 8 != 0) {
            throw new RuntimeException("解码的list不能被8整除");
        }
        //当前累积字节
        byte curByte = 0;
        for (int i = 0; i < bitList.size(); i++) {
            int tempBitInt = bitList.get(i);
            if (tempBitInt != 0 && tempBitInt != 1) {
                throw new RuntimeException("传入的bit不为0或者1");
            }
            curByte = (byte) (curByte | tempBitInt);
            //如果此时达到了8位
            if ((i + 1) % 8 == 0) {
                newByteList.add(curByte);
                curByte = 0;
            } else {
                // Shifting after every bit except the eighth leaves the first bit of each group as
                // the most significant one, matching byte2BitList.
                curByte = (byte) (curByte << 1);
            }
        }
        return newByteList;
    }

}
