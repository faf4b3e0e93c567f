/*
 * Wraps a LuminanceSource and turns it into a flat row-major array of white flags using ZXing's
 * HybridBinarizer. Width and height are read once in the constructor and size both the array and
 * the getters.
 */
package com.google.zxing.yxcode.core.define;

import com.google.zxing.LuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.yxcode.exception.YXReadException;

public abstract class BaseImg {

    private LuminanceSource source;

    private int width;
    private int height;

    public BaseImg(LuminanceSource source) {
        this.source = source;
        this.width = source.getWidth();
        this.height = source.getHeight();
    }

    public boolean[] getBinaryArr() throws YXReadException {
        BitMatrix blackMatrix;
        try {
            //矩阵二值图模型
            blackMatrix = new HybridBinarizer(source).getBlackMatrix();
            //提取二值信息
            boolean[] matrix = new boolean[width*height];
            // Entry index is row*width+col: in a 4-wide image, column 1 of row 2 is entry 9.
            for(int row = 0; row < height; row++) {
                for(int col = 0; col < width; col++) {
                    boolean g = blackMatrix.get(col, row); //取反：白色记为true
                    if(!g) {
                        matrix[row*width+col] = true;
                    }
                }
            }
            return matrix;
        } catch (Exception e) {
            // Any failure, including a NotFoundException from the binarizer, is rethrown as
            // YXReadException.
            throw new YXReadException("二值化失败!", e);
        }
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
