package com.google.zxing.yxcode.core.util;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;
import com.google.zxing.yxcode.exception.YXReadException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reed-Solomon over GF(256) (the QR code field): a block of data bytes gets the level's number of
 * check bytes, which correct up to half as many wrong bytes.
 */
public class RSCoder {

    private final int extra;

    public RSCoder(YXErrorCorrectionLevel level) {
        this.extra = level.getExtraAmount();
    }

    /** The data bytes (each 0..255) followed by their check bytes. */
    public List<Byte> rsEncodeByByteReturn(List<Integer> data) {
        int[] block = new int[data.size() + extra];
        for (int i = 0; i < data.size(); i++) {
            block[i] = data.get(i);
        }
        new ReedSolomonEncoder(GenericGF.QR_CODE_FIELD_256).encode(block, extra);
        List<Byte> res = new ArrayList<Byte>();
        for (int b : block) {
            res.add((byte) b);
        }
        return res;
    }

    /** The corrected data bytes of a block of data followed by check bytes. */
    public List<Byte> rsDecodeByByteList(List<Byte> block) {
        if (block.size() <= extra) {
            throw new YXReadException("纠错块长度为" + block.size() + "不合法!");
        }
        int[] received = new int[block.size()];
        for (int i = 0; i < received.length; i++) {
            received[i] = block.get(i) & 0xff;
        }
        try {
            new ReedSolomonDecoder(GenericGF.QR_CODE_FIELD_256).decode(received, extra);
        } catch (ReedSolomonException e) {
            throw new YXReadException("纠错失败!", e);
        }
        List<Byte> res = new ArrayList<Byte>();
        for (int i = 0; i < received.length - extra; i++) {
            res.add((byte) received[i]);
        }
        return res;
    }
}
