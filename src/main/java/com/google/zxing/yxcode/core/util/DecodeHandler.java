/*
 * Turns a flat bit list back into the encoded string by undoing each step of Encoder in reverse.
 * decode reorders the bits with the Mixer, then reads the header with MetaData to learn the
 * payload level and byte count. It drops the padding, converts the bits to bytes and Reed–Solomon
 * decodes them block by block. It then checks the CRC-32 and reads the result as UTF-8. Any
 * exception along the way is caught and returned as an error DecodeDto carrying its message.
 */
package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.core.dto.DecodeDto;
import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;
import com.google.zxing.yxcode.exception.YXReadException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecodeHandler {

    public static DecodeHandler newInstance(){
       // An empty path makes the Mixer read its order tables from the bundled resource instead of
       // a file.
       return new DecodeHandler("");
    }

    public static DecodeHandler newInstanceByMixPath(String path){
        return new DecodeHandler(path);
    }

    private DecodeHandler(String path){
        mixer = new Mixer(path);
    }

    private final Mixer mixer ;

    /**
     * 解码: 恢复混排顺序, 解析元数据, 移除平衡位, RS解码, crc32校验, 还原为字符串
     *
     * @param dataArray
     *            传入的1维二进制数据数组
     * @return 封装返回后的结果对象
     */
    public DecodeDto decode(List<Integer> dataArray) {
        DecodeDto resultObj;
        try {
            if (dataArray == null || dataArray.isEmpty()) {
                throw new YXReadException("解码失败!");
            }

            List<Byte> bytesList = new ArrayList<Byte>();

            //恢复混排前的顺序
            List<Integer> sortedBitData = this.mixer.orderList(dataArray);
            MetaData metaData = MetaData.newInstance(sortedBitData);
            YXErrorCorrectionLevel level = metaData.getLevel();
            RSCoder coder = new RSCoder(level);
            List<Integer> loadBitList = MetaData.getLoad(sortedBitData);
            //进行平衡移除
            List<Integer> removeBalance = Balancer.removeBalanceList(loadBitList, 8 * metaData.getLength());
            List<Byte> byteList = BitUtil.bit2Byte(removeBalance);

            // Blocks match the encoder: each full block is getLoad data bytes plus getExtraAmount
            // check bytes. A final shorter block, if any, is decoded after the loop.
            int blockLen = level.getExtraAmount() + level.getLoad();
            List<Byte> originMsgList = new ArrayList<Byte>();
            //按块进行RS解码
            for (Byte b : byteList) {
                originMsgList.add(b);
                if (originMsgList.size() == blockLen) {
                    List<Byte> tempBytes = coder.rsDecodeByByteList(originMsgList);
                    bytesList.addAll(tempBytes);
                    originMsgList.clear();
                }
            }
            if(originMsgList.size() > 0){
                List<Byte> tempBytes = coder.rsDecodeByByteList(originMsgList);
                bytesList.addAll(tempBytes);
                originMsgList.clear();
            }


            byte[] dataBytes = new byte[bytesList.size()];
            for (int i = 0; i < bytesList.size(); i++) {
                Byte tb = bytesList.get(i);
                dataBytes[i] = tb;
            }
            //6.crc32效验
            metaData.checkCrc(dataBytes);

            //7.根据解析后的类型, 转换为string返回
            String str = new String(dataBytes, "UTF-8");
            resultObj = DecodeDto.newRightInstance(str, DecodeDto.DecodeType.string);
        } catch (Exception e) {
            e.printStackTrace();
            resultObj = DecodeDto.newErrorInstance(e.getMessage());
        }
        return resultObj;
    }


    /**
     * 从errorCodeMap中获取错误提示信息
     *
     * @param code
     * @return
     */
    private static String fetchErrorInfo(String code) {
        // A code with no entry in the map gets a fallback text that names the code.
        String errorInfo = errorCodeMap.get(code);
        return errorInfo == null ? "没有与" + code + "对应的描述信息!" : errorInfo;
    }

    /**
     * 存放返回错误代码的集合
     */
    private final static Map<String, String> errorCodeMap = new HashMap<String, String>();

    static {
        errorCodeMap.put("-1", "定位点小于3个");
        errorCodeMap.put("-2", "未找到右下角定位点");
        errorCodeMap.put("-3", "传入的一维数组元素个数与宽、高不符合");
        errorCodeMap.put("-4", "找到多个右下角定位点");
    }
}
