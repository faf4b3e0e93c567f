/*
 * Builds and parses the fixed-size header placed before the payload bits. The header packs a
 * CRC-32 of the content, the payload length in bytes and the payload's error correction level into
 * 8 bytes, Reed–Solomon encoded at level M. Encoder creates it from values and calls fetchBitList.
 * DecodeHandler rebuilds it from the leading bits with newInstance(List), then uses getLoad for
 * the bits after it and checkCrc on the decoded content.
 */
package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;
import com.google.zxing.yxcode.exception.YXReadException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class MetaData {
    private int length;
    private YXErrorCorrectionLevel level;
    private int crc32;
    /**
     * Always built for metaLevel rather than the payload level, so a decoder can read the header
     * before it knows that level.
     */
    private RSCoder rsCoder;

    public MetaData(int length, YXErrorCorrectionLevel level, int crc32) {
        this.length = length;
        this.level = level;
        this.crc32 = crc32;
        rsCoder = new RSCoder(metaLevel);
    }

    private static final int baseByteLen = 8;

    private static final YXErrorCorrectionLevel metaLevel = YXErrorCorrectionLevel.M;

    //编码后的byte长度
    private static final int encodedByteLen = baseByteLen + metaLevel.getExtraAmount();

    /**
     * 由MetaData属性(level,length,crc32)生成对应的值
     *
     * @return
     */
    public List<Integer> fetchBitList() throws YXReadException {
        List<Byte> byteList = new ArrayList<Byte>();
        //0~3
        byteList.addAll(BitUtil.int2ByteList(this.crc32));

        //4~6
        List<Byte> lenList = BitUtil.int2ByteList(this.length);
        // Only 3 bytes hold the length, so values from 0 to 16777215 pass. 16777216 or any
        // negative value leaves a non-zero top byte and is rejected.
        if (lenList.get(0) != 0) {
            throw new YXReadException("长度为" + this.length + "长度超过最大值!");
        }
        byteList.addAll(lenList.subList(1, 4));

        //7 纠错等级(高2bit)
        int levelVal = level.getNo() & 3;
        byte tempB = 0;
        tempB = (byte) ((tempB | (levelVal << 6)) & 0xff);
        byteList.add(tempB);

        List<Integer> resList = new ArrayList<Integer>();

        for (Byte b : byteList) {
            int i = b.intValue() & 0xff;
            resList.add(i);
        }

        // The coder takes the unsigned values built above. Its encodedByteLen-byte result is then
        // turned into bits, most significant first.
        byteList = rsCoder.rsEncodeByByteReturn(resList);

        resList = BitUtil.byteList2BitList(byteList);

        return resList;
    }

    public int getLength() {
        return length;
    }

    public YXErrorCorrectionLevel getLevel() {
        return level;
    }

    public int getCrc32() {
        return crc32;
    }


    /**
     * 利用反射, 将对象的属性(不含class)生成字符串
     */
    @Override
    public String toString() {
        String str = "";
        try {
            Map<String, Object> resultMap = PropertyUtils.describe(this);
            resultMap.remove("class");
            str = resultMap.toString();
        } catch (Exception e) {
            str = "toString失败" + e.getMessage();
        }
        return str;
    }

    public static MetaData newInstance(int length, YXErrorCorrectionLevel level, int crc32) {
        return new MetaData(length, level, crc32);
    }

    public static MetaData newInstance(List<Integer> bitList) throws YXReadException {
        try {
            //长度效验
            if (bitList.size() < encodedByteLen * 8) {
                throw new YXReadException("输入bit长度为" + bitList.size() + "不合法!应该大于" + encodedByteLen * 8);
            }
            List<Integer> bitList2 = new ArrayList<Integer>();
            for (int i = 0; i < encodedByteLen * 8; i++) {
                bitList2.add(bitList.get(i));
            }

            List<Byte> byteList = BitUtil.bit2Byte(bitList2);
            List<Byte> byteList2 = new RSCoder(metaLevel).rsDecodeByByteList(byteList);
            //解析bytes为metaData数据
            if (byteList2.size() != baseByteLen) {
                throw new RuntimeException("初始化metaData失败!解析出元数据的Byte数量与原值不等");
            }
            int crc32 = BitUtil.byte2Int(byteList2.subList(0, 4));
            int length = BitUtil.byte2Int(byteList2.subList(4, 7));
            // The mask keeps the top 2 bits of byte 7, and the shift brings them down to 0..3,
            // undoing fetchBitList.
            int levelVal = (byteList2.get(7) & 0xc0) >> 6;

            YXErrorCorrectionLevel level = YXErrorCorrectionLevel.getLevelByNo(levelVal);

            MetaData data = new MetaData(length, level, crc32);
            return data;
        } catch (Exception e) {
            // Every failure, including the checks above, is rethrown as a YXReadException with the
            // cause attached.
            throw new YXReadException("解码失败！", e);
        }
    }


    public static List<Integer> getLoad(List<Integer> bitList) {
        List<Integer> newBitList = new ArrayList<Integer>();
        //编码后的byte长度
        for (int i = encodedByteLen * 8; i < bitList.size(); i++) {
            newBitList.add(bitList.get(i));
        }
        return newBitList;
    }

    public void checkCrc(byte[] orignData) throws YXReadException {
        int tempCrc32Value = CRCUtil.crc2IntValue(orignData);
        if (tempCrc32Value != this.crc32) {
            throw new YXReadException("crc32校验失败!");
        }
    }

}
