/*
 * Turns a string into the bit list and width of a code. encode takes the UTF-8 bytes, computes
 * their CRC-32 and Reed–Solomon encodes them in chunks of the level's load size. It then prefixes
 * a MetaData header and pads the bits with Balancer to the size that YXCoderUtil gives for the
 * chosen width. Finally it permutes the bits with the Mixer, so DecodeHandler needs the same mix
 * table to restore them.
 */
package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 编码实体类, 不通过构造函数直接创建, 通过静态工厂方法创建
 */
public class Encoder {

    /**
     * 构造器
     *
     * @return
     */
    public static Encoder newInstance(String mixFilePath, YXErrorCorrectionLevel level , int insideLen) {
        // insideLen is used only to size the output through YXCoderUtil.
        return new Encoder(mixFilePath, level, insideLen);
    }

    /**
     * An empty path makes the Mixer read the bundled order tables.
     */
    public static Encoder newDefaultInstance(YXErrorCorrectionLevel level , int insideLen) {
        return new Encoder("", level, insideLen);
    }

    private Encoder(String mixFilePath, YXErrorCorrectionLevel level, int insideLen) {
        this.rsCoder = new RSCoder(level);
        this.mixer = new Mixer(mixFilePath);
        this.level = level;
        this.insideLen = insideLen;
    }


    /**
     * RS编码器
     */
    private final RSCoder rsCoder;

    private final Mixer mixer;

    private final YXErrorCorrectionLevel level;

    private final int insideLen;

    /**
     * Result pair: the width chosen by YXCoderUtil and the final mixed bit list.
     */
    public static class EncodeResObj {
        private int width;

        public EncodeResObj(int width, List<Integer> bitList) {
            this.width = width;
            this.bitList = bitList;
        }

        private List<Integer> bitList;

        public int getWidth() {
            return width;
        }

        public List<Integer> getBitList() {
            return bitList;
        }
    }

    /**
     * 编码
     */
    public EncodeResObj encode(String content) throws UnsupportedEncodingException {
        //生成content的bytes数组(UTF-8格式)
        byte[] bytes = content.getBytes("UTF-8");
        //1.1CRC32校验码
        int crc32Value = CRCUtil.crc2IntValue(bytes);
        //RS编码后的总byte数组
        List<Byte> rsExtraBytes = new ArrayList<Byte>();

        //1、按载荷大小分块生成对应的纠错码
        List<Integer> originUnitBits = new ArrayList<Integer>();
        //现在载荷的大小(bytes长度)
        for (byte b : bytes) {
            // Masks to 0..255 so that negative bytes reach the Reed–Solomon coder as unsigned
            // values.
            int bi = b & 0xff;
            originUnitBits.add(bi);
            int contentUnitAmout = originUnitBits.size();
            // Each time load bytes have gathered, they are encoded together with their check bytes
            // and the buffer starts over.
            if (contentUnitAmout == level.getLoad()) {
                List<Byte> rsExtra = rsCoder.rsEncodeByByteReturn(originUnitBits);
                //将原始消息添加到总消息中
                rsExtraBytes.addAll(rsExtra);
                //重新清空byte数组，准备放入新的原始消息
                originUnitBits.clear();
            }
        }
        // Leftover bytes form a shorter last block, which DecodeHandler decodes as its own tail
        // block.
        if (originUnitBits.size() > 0) {
            List<Byte> rsExtra = rsCoder.rsEncodeByByteReturn(originUnitBits);
            //需要的信息
            rsExtraBytes.addAll(rsExtra);
            //清空剩余的原始消息
            originUnitBits.clear();
        }
        //添加元数据, 需要byteList
        List<Integer> originUnitBitList = BitUtil.byteList2BitList(rsExtraBytes);
        //载荷的byte长度
        int contentLen = originUnitBitList.size() / 8;
        // The CRC stored in the header covers the original UTF-8 bytes, not the encoded ones, so
        // it is checked after Reed–Solomon decoding.
        MetaData metaData = MetaData.newInstance(contentLen, this.level, crc32Value);
        List<Integer> metaDataBytes = metaData.fetchBitList();
        //3.添加总的数据
        List<Integer> addedMetaDataBytes = new ArrayList<Integer>();
        addedMetaDataBytes.addAll(metaDataBytes);
        addedMetaDataBytes.addAll(originUnitBitList);

        /**
         * 其实addedMetaDataBytes就是最外围的list
         * 在addMetaData后面添加,平衡list
         * 然后在Mixer里进行混排
         */

        //4.平衡填充, 和编码
        int width = YXCoderUtil.getTargetWidth(addedMetaDataBytes.size(), this.insideLen);
        int loadLen = YXCoderUtil.getTargetLoad(width, this.insideLen);
        Balancer balancer = Balancer.newInstance(addedMetaDataBytes, loadLen);
        List<Integer> afterBalance = balancer.afterBalance();

        //5.混淆
        List<Integer> mixBitList = this.mixer.disruptList(afterBalance);

        EncodeResObj resObj = new EncodeResObj(width, mixBitList);

        return resObj;
    }

}
