/*
 * Builds the square cell grid of a YX code and renders it into a ByteMatrix. A factory method
 * creates an Encoder for the chosen level and hole size, and the constructor encodes the content
 * into a bit list and a grid width. getMatrix places those bits into every cell that isInCode
 * accepts, then draws the fixed patterns on top. The fixed patterns are four 8×8 corner blocks,
 * alternating tooth lines on rows and columns 6 and size−7, and a centred square hole of insideW
 * cells. The hole is left blank or filled from an InsideCodeDto, and isInCode and drawInsideCode
 * centre it the same way, so data bits and the inside code never share a cell.
 */
package com.google.zxing.yxcode.core;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.yxcode.core.dto.InsideCodeDto;
import com.google.zxing.yxcode.core.util.Encoder;
import com.google.zxing.yxcode.core.util.StrUtil;
import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;
import com.google.zxing.yxcode.encoder.ByteMatrix;
import com.google.zxing.yxcode.exception.YXException;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class YXCode {
    /**
     * Pixel size of one grid cell, used only to turn a pixel width into a cell count in
     * newInstanceByInnerPix.
     */
    private static final int pixPerGrid = 10;

    /**
     * Each corner pattern is 8×8 in row-major order; drawRect rejects any array whose length is
     * not 64.
     */
    private static int[] topLeftCornerArr = new int[]{
            1, 1, 1, 1, 1, 1, 1, 0,
            1, 0, 0, 0, 0, 0, 0, 0,
            1, 0, 1, 1, 1, 1, 1, 0,
            1, 0, 1, 0, 0, 0, 1, 0,
            1, 0, 1, 0, 0, 0, 1, 0,
            1, 0, 1, 0, 0, 0, 1, 0,
            1, 0, 1, 1, 1, 1, 1, 0,
            0, 0, 0, 0, 0, 0, 0, 0,
    };
    private static int[] topRightCornerArr = new int[]{
            0, 1, 1, 1, 1, 1, 1, 1,
            0, 0, 0, 0, 0, 0, 0, 1,
            0, 1, 1, 1, 1, 1, 0, 1,
            0, 1, 0, 0, 0, 1, 0, 1,
            0, 1, 0, 0, 0, 1, 0, 1,
            0, 1, 0, 0, 0, 1, 0, 1,
            0, 1, 1, 1, 1, 1, 0, 1,
            0, 0, 0, 0, 0, 0, 0, 0,
    };
    private static int[] bottomLeftCornerArr = new int[]{
            0, 0, 0, 0, 0, 0, 0, 0,
            1, 0, 1, 1, 1, 1, 1, 0,
            1, 0, 1, 0, 0, 0, 1, 0,
            1, 0, 1, 0, 0, 0, 1, 0,
            1, 0, 1, 0, 0, 0, 1, 0,
            1, 0, 1, 1, 1, 1, 1, 0,
            1, 0, 0, 0, 0, 0, 0, 0,
            1, 1, 1, 1, 1, 1, 1, 0,
    };
    /**
     * Unlike the other three, which hold a hollow 5×5 square beside an outer corner line, this one
     * is a 7×7 ring with its single centre cell set.
     */
    private static int[] bottomRightCornerArr = new int[]{
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 1, 1, 1, 1, 1, 1, 1,
            0, 1, 0, 0, 0, 0, 0, 1,
            0, 1, 0, 0, 0, 0, 0, 1,
            0, 1, 0, 0, 1, 0, 0, 1,
            0, 1, 0, 0, 0, 0, 0, 1,
            0, 1, 0, 0, 0, 0, 0, 1,
            0, 1, 1, 1, 1, 1, 1, 1,
    };

    private int load = 0;
    String content;
    Encoder encoder;
    List<Integer> bitList;
    /**
     * Grid side in cells, always set equal to width by the constructor.
     */
    int height; //高
    int width; //宽

    /**
     * Side of the centred hole in cells; with 0, drawMark does nothing and isInCode treats every
     * cell outside corners and teeth as data.
     */
    int insideH; //内码高度
    int insideW; //内码宽度

    /**
     * Barcode drawn into the hole; null when built through newInstance or newInstanceByInnerPix,
     * which leave the hole blank.
     */
    private final InsideCodeDto insideCode;

    private YXCode(Encoder encoder, String content, int insideW, InsideCodeDto insideCode) throws UnsupportedEncodingException {
        this.encoder = encoder;
        // The bit list must hold at least one entry per cell isInCode accepts, because getMatrix
        // consumes it in scan order without checking its size.
        Encoder.EncodeResObj encodeResObj = encoder.encode(content);
        this.bitList = encodeResObj.getBitList();
        this.width = encodeResObj.getWidth();
        this.insideW = insideW;
        this.insideH = insideW;
        this.height = this.width;
        this.insideCode = insideCode;

        System.out.println(this.bitList);
    }

    private YXCode(Encoder encoder, String content, int insideW) throws UnsupportedEncodingException {
        this(encoder, content, insideW, null);
    }

    /**
     * @param insideW 内码区域的格子数
     */
    public static YXCode newInstance(String content, YXErrorCorrectionLevel level, int insideW) throws UnsupportedEncodingException {
        Encoder encoder = Encoder.newDefaultInstance(level, insideW);
        return new YXCode(encoder, content, insideW);
    }

    /**
     * @param insideW 内码区域的像素大小
     */
    public static YXCode newInstanceByInnerPix(String content, YXErrorCorrectionLevel level, int insideW) throws UnsupportedEncodingException {
        // Rounds up so the hole covers at least the requested pixels: 95 px at 10 px per cell
        // gives ceil(9.5) = 10 cells.
        int v = (int) Math.ceil(insideW / (double) pixPerGrid);
        return newInstance(content, level, v);
    }

    public static YXCode newInstanceWithInsideCode(String content, YXErrorCorrectionLevel level, InsideCodeDto insideCode) throws UnsupportedEncodingException {
        // The inside code's padded width becomes insideW, which drawInsideCode later checks
        // against the inside code's own size.
        Encoder encoder = Encoder.newDefaultInstance(level, insideCode.getWidth());
        return new YXCode(encoder, content, insideCode.getWidth(), insideCode);
    }

    public static YXCode newDefaultInstanceWithQRInside(String content, ErrorCorrectionLevel level) throws UnsupportedEncodingException {
        // Level M applies to the outer YX data; the caller's level only affects the inside QR
        // symbol.
        return newInstanceWithQRInside(content, YXErrorCorrectionLevel.M, level);
    }

    public static YXCode newInstanceWithQRInside(String content, YXErrorCorrectionLevel level, ErrorCorrectionLevel qrLevel) throws UnsupportedEncodingException {
        InsideCodeDto qrInside = InsideCodeDto.newQRInstance(content, qrLevel);
        // The QR symbol carries the original content, while the outer data area encodes the string
        // StrUtil.handlePassword returns for it.
        String password = StrUtil.handlePassword(content);
        return newInstanceWithInsideCode(password, level, qrInside);
    }

    /**
     * Layers are drawn in this order: data, corners, tooth, marks, inside code. drawGrid
     * only ever sets cells, so a later layer can add black cells but never erase earlier ones.
     */
    public ByteMatrix getMatrix() {
        ByteMatrix matrix = new ByteMatrix(width, height);
        int i = 0;
        //画数据码
        for(int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // isInCode rejects corner blocks, tooth lines and the hole, so bits go only to the
                // remaining cells, scanned row by row, left to right.
                if(isInCode(col, row)) {
                    // i advances only on accepted cells, so entry i lands in the i-th data cell; a
                    // list that is too short throws IndexOutOfBoundsException.
                    Integer ins = bitList.get(i);
                    if(ins == 1) {
                        matrix.set(col, row, true);
                    }
                    i ++;
                }
            }
        }
        //画corner
        drawCorners(matrix);
        //画tooth
        drawTooth(matrix);
        //画mark
        drawMark(matrix);
        //画内码
        drawInsideCode(matrix);

        return matrix;
    }

    private void drawInsideCode(ByteMatrix matrix) {
        if(insideCode == null) {
            return;
        }
        // A hole size that differs from the inside code's padded size is rejected, since the loop
        // below would then spill past the hole or leave part of it blank.
        if(insideW != insideCode.getWidth() || insideH != insideCode.getHeight()) {
            throw new YXException(insideW + " | " + insideCode.getWidth() + " | " + insideH + " | " + insideCode.getHeight());
        }
        // Same centring as isInCode, so the inside code fills exactly the cells kept free of data;
        // width 41 and insideW 25 give startX 8, covering columns 8 to 32.
        int startX = (width-insideW) / 2;
        int startY = (height-insideH) / 2;

        for(int row = 0; row < insideH; row++) {
            for(int col = 0; col < insideW; col++) {
                if(insideCode.getBit(col, row)) {
                    drawGrid(matrix, startX + col, startY + row, 1); //one grid
                }
            }
        }
    }

    /**
     * Each pattern fills an outermost 8×8 block, the same blocks isInCode excludes; right and
     * bottom are exclusive bounds.
     */
    private void drawCorners(ByteMatrix matrix) {
        //left top
        drawRect(0, 0, 8, 8, topLeftCornerArr, matrix);
        //right top
        drawRect(width-8, 0, width, 8, topRightCornerArr, matrix);
        //left bottom
        drawRect(0, height-8, 8, height, bottomLeftCornerArr, matrix);
        //right bottom
        drawRect(width-8, height-8, width, height, bottomRightCornerArr, matrix);
    }

    private void drawMark(ByteMatrix matrix) {
        // Without a hole there are no edges to mark.
        if(insideW == 0 || insideH == 0) {
            return;
        }

        //bottom
        drawHorMark(width-7, matrix);
        //right
        drawVerMark(height-7, matrix);

    }

    private void drawVerMark(int vertical, ByteMatrix matrix) {
        int upBorderY = (int) ((height - insideH) / 2);
        int downBorderY = upBorderY + insideH - 1;

        // Tooth cells are black on even coordinates, so marks go only on odd ones: an odd border
        // cell is set itself, while an even one gets both odd neighbours set; upBorderY 10 sets
        // rows 9 and 11.
        if(upBorderY%2 == 1) {
            drawGrid(matrix, vertical, upBorderY, 1);
        }
        else {
            drawGrid(matrix, vertical, upBorderY-1, 1);
            upBorderY = upBorderY + 1;
            drawGrid(matrix, vertical, upBorderY, 1);
        }

        // downBorderY was fixed before upBorderY was incremented, so that increment does not shift
        // it.
        if(downBorderY%2 == 1) {
            drawGrid(matrix, vertical, downBorderY, 1);
        }
        else {
            drawGrid(matrix, vertical, downBorderY-1, 1);
            drawGrid(matrix, vertical, downBorderY+1, 1);
        }
    }

    private void drawHorMark(int horizontal, ByteMatrix matrix) {
        int leftBorderX = (int) ((width - insideW) / 2);
        int rightBorderX = leftBorderX + insideW - 1;

        // Same odd-coordinate rule as drawVerMark, on row width−7; width 41 with insideW 21 gives
        // borders 10 and 30, setting columns 9, 11, 29 and 31.
        if(leftBorderX%2 == 1) {
            drawGrid(matrix, leftBorderX, horizontal, 1);
        }
        else {
            drawGrid(matrix, leftBorderX-1, horizontal, 1);
            leftBorderX = leftBorderX + 1;
            drawGrid(matrix, leftBorderX, horizontal, 1);
        }

        if(rightBorderX%2 == 1) {
            drawGrid(matrix, rightBorderX, horizontal, 1);
        }
        else {
            drawGrid(matrix, rightBorderX-1, horizontal, 1);
            drawGrid(matrix, rightBorderX+1, horizontal, 1);
        }

    }

    /**
     * These are the same four lines isInCode keeps free of data; drawMark later fills some of
     * their white gaps next to the hole.
     */
    private void drawTooth(ByteMatrix matrix) {
        drawHorTooth(6, matrix);

        drawHorTooth(width-7, matrix);

        drawVerTooth(6, matrix);

        drawVerTooth(height-7, matrix);
    }

    private void drawHorTooth(int y, ByteMatrix matrix) {
        int init = 1;
        // Starts black at index 8, so every even x is black, and stops before the last 8 cells so
        // the corner blocks are not touched.
        for(int x = 8; x < width - 8; x++) {
            drawGrid(matrix, x, y, init);

            if(init == 1) {
                init = 0;
            }
            else {
                init = 1;
            }
        }
    }

    private void drawVerTooth(int x, ByteMatrix matrix) {
        int init = 1;
        for(int y = 8; y < height - 8; y++) {
            drawGrid(matrix, x, y, init);

            if(init == 1) {
                init = 0;
            }
            else {
                init = 1;
            }
        }
    }

    /**
     * 画正方形rect
     */
    private void drawRect(int left, int top, int right, int bottom, int[] data, ByteMatrix matrix) {
        // The pattern must fill the rectangle exactly; with exclusive right and bottom, an 8×8
        // area needs 64 values.
        if(data.length != (right-left)*(bottom - top)) {
            throw new RuntimeException("画区域bit信息出错" + data.length + " | " + (right-left)*(bottom - top));
        }
        int i = 0;
        for(int row = top; row < bottom; row++) {
            for(int col = left; col < right; col++) {
                drawGrid(matrix, col, row, data[i]);
                i++;
            }
        }
    }

    /**
     * 画格子
     */
    private void drawGrid(ByteMatrix matrix, int x, int y, Integer data) {
        if(data == 1) {
            matrix.set(x, y, true);
        }
    }

    private boolean isInCode(int x, int y) {
        boolean res = false;
        //四角corner区域及tooth所在行列不属于数据码
        if(((x >= 0 && x < 8) || (x >= (width-8) && x < width)) &&
                ((y >= 0 && y < 8) || (y >= (height-8) && y < height)) ||
                x == 6 || y == 6 ||
                x == (width-7) || y == (height-7)) {
            // Reached when the cell lies in a corner block or on a tooth line; since && binds
            // tighter than ||, the corner test needs both an edge column and an edge row.
            return false;
        }

        int startX = (width-insideW) / 2;
        int startY = (height-insideH) / 2;
        // With insideW 0 the test reads x < startX || x >= startX, which always holds, so every
        // remaining cell is data.
        if(x < startX || x >= (startX + insideW) || y < startY || y >= (insideH + startY)) {
            load++;
            res = true;
        }
        return res;
    }


}
