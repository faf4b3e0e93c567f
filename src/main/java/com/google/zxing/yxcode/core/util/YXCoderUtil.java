package com.google.zxing.yxcode.core.util;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.yxcode.decoder.Decoder;
import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;

import java.util.List;

/**
 * The layout of a code: how many data cells a width holds, and the width a bit list needs.
 */
public class YXCoderUtil {

    /** Bits of the encoded metadata: 8 bytes and their level-M check bytes. */
    public static int getMetaLen() {
        return (8 + YXErrorCorrectionLevel.M.getExtraAmount()) * 8;
    }

    /** The payload's byte count, read from the metadata at the front of an unmixed bit list. */
    public static int getLenInfo(List<Integer> bitList) {
        return MetaData.newInstance(bitList).getLength();
    }

    /**
     * The data cells of a square code of this width with an inside region of insideLen cells: all
     * but the four 8×8 corners, rows and columns 6 and width-7, and the centred inside region.
     */
    public static int getTargetLoad(int width, int insideLen) {
        int start = (width - insideLen) / 2;
        int load = 0;
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < width; x++) {
                boolean corner = (x < 8 || x >= width - 8) && (y < 8 || y >= width - 8);
                boolean line = x == 6 || y == 6 || x == width - 7 || y == width - 7;
                boolean inside = x >= start && x < start + insideLen && y >= start && y < start + insideLen;
                if (!corner && !line && !inside) {
                    load++;
                }
            }
        }
        return load;
    }

    /**
     * The smallest width that holds bitLen data cells and whose marks around the inside region the
     * decoder finds again.
     */
    public static int getTargetWidth(int bitLen, int insideLen) {
        int width = Math.max(17, insideLen + 18);
        while (getTargetLoad(width, insideLen) < bitLen || !marksFound(width, insideLen)) {
            width++;
        }
        return width;
    }

    /**
     * Draws the tooth lines with the marks of the inside region's borders as YXCode does, and lets
     * the decoder's CaveRegion read them back: true when it finds exactly the region's borders.
     */
    static boolean marksFound(int width, int insideLen) {
        if (insideLen == 0) {
            return true;
        }
        int left = (width - insideLen) / 2;
        int right = left + insideLen - 1;
        int line = width - 7;
        BitMatrix matrix = new BitMatrix(width);
        for (int i = 8; i < width - 8; i += 2) {
            matrix.set(i, line);
            matrix.set(line, i);
        }
        for (int border : new int[]{left, right}) {
            for (int cell : border % 2 == 1 ? new int[]{border} : new int[]{border - 1, border + 1}) {
                matrix.set(cell, line);
                matrix.set(line, cell);
            }
        }
        Decoder.CaveRegion region = new Decoder.CaveRegion(matrix);
        return region.inRegion(left, left) && region.inRegion(right, right)
                && !region.inRegion(left - 1, left - 1) && !region.inRegion(right + 1, right + 1);
    }
}
