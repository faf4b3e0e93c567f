package com.google.zxing.yxcode.decoder;

import java.util.Arrays;

/**
 * One Reed-Solomon block of a code: the level's load of data bytes (fewer in the last block) and
 * its check bytes.
 */
final class DataBlock {

    private final int numDataCodewords;
    private final byte[] codewords;

    private DataBlock(int numDataCodewords, byte[] codewords) {
        this.numDataCodewords = numDataCodewords;
        this.codewords = codewords;
    }

    static DataBlock[] getDataBlocks(byte[] rawCodewords, Version version, YXErrorCorrectionLevel ecLevel) {
        int blockSize = ecLevel.getLoad() + ecLevel.getExtraAmount();
        DataBlock[] blocks = new DataBlock[(rawCodewords.length + blockSize - 1) / blockSize];
        for (int i = 0; i < blocks.length; i++) {
            byte[] block = Arrays.copyOfRange(rawCodewords, i * blockSize, Math.min(rawCodewords.length, (i + 1) * blockSize));
            blocks[i] = new DataBlock(block.length - ecLevel.getExtraAmount(), block);
        }
        return blocks;
    }

    int getNumDataCodewords() {
        return numDataCodewords;
    }

    byte[] getCodewords() {
        return codewords;
    }
}
