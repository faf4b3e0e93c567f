package com.google.zxing.yxcode.decoder;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.yxcode.core.util.Balancer;
import com.google.zxing.yxcode.core.util.BitUtil;
import com.google.zxing.yxcode.core.util.MetaData;
import com.google.zxing.yxcode.core.util.Mixer;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a code's cells as Decoder does: row by row, skipping the corner patterns, the tooth lines
 * and the inside region; then unmixes them and reads the metadata and the encoded payload bytes.
 */
final class BitMatrixParser {

    private final BitMatrix bitMatrix;
    private final List<Integer> sortedBits;
    private final MetaData metaData;

    BitMatrixParser(BitMatrix bitMatrix) {
        this.bitMatrix = bitMatrix;
        Decoder.CaveRegion caveRegion = new Decoder.CaveRegion(bitMatrix);
        int size = bitMatrix.getWidth();
        List<Integer> bits = new ArrayList<Integer>();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (!Decoder.isInPatternRegion(x, y, size, size) && !caveRegion.inRegion(x, y)) {
                    bits.add(bitMatrix.get(x, y) ? 1 : 0);
                }
            }
        }
        sortedBits = new Mixer("").orderList(bits);
        metaData = MetaData.newInstance(sortedBits);
    }

    Version readVersion() {
        return new Version(bitMatrix.getWidth());
    }

    FormatInformation readFormatInformation() {
        return new FormatInformation(metaData.getLevel());
    }

    /** The payload's data and check bytes, block after block. */
    byte[] readCodewords() {
        List<Integer> load = Balancer.removeBalanceList(MetaData.getLoad(sortedBits), 8 * metaData.getLength());
        List<Byte> bytes = BitUtil.bit2Byte(load);
        byte[] codewords = new byte[bytes.size()];
        for (int i = 0; i < codewords.length; i++) {
            codewords[i] = bytes.get(i);
        }
        return codewords;
    }
}
