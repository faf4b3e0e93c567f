/*
 * Generates a square barcode with ZXing's MultiFormatWriter to fill the centre hole of a YX code.
 * A factory picks the format and error-correction setting, and the constructor encodes once and
 * keeps the resulting BitMatrix. getWidth, getHeight and getBit present that matrix with a blank
 * border of insideMargin cells on every side. YXCode sizes its hole from getWidth and reads it one
 * cell at a time through getBit.
 */
package com.google.zxing.yxcode.core.dto;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.yxcode.exception.YXReadException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class InsideCodeDto {

    /**
     * Aztec takes an integer error-correction percentage rather than a level, so each of the four
     * levels is turned into a percentage here.
     */
    private static Map<ErrorCorrectionLevel, Integer> errorCorrectionLevelMapForAztec = new LinkedHashMap<ErrorCorrectionLevel, Integer>();
    static {
        errorCorrectionLevelMapForAztec.put(ErrorCorrectionLevel.L, 20);
        errorCorrectionLevelMapForAztec.put(ErrorCorrectionLevel.M, 40);
        errorCorrectionLevelMapForAztec.put(ErrorCorrectionLevel.Q, 60);
        errorCorrectionLevelMapForAztec.put(ErrorCorrectionLevel.H, 90);
    }

    private String content;
    private ErrorCorrectionLevel level;
    private BarcodeFormat type;

    /**
     * Blank cells added on each side: a 21×21 matrix reports a width of 21 + 2·2 = 25.
     */
    private static final int insideMargin = 2;

    private BitMatrix bitMatrix;

    private InsideCodeDto(String content, ErrorCorrectionLevel level, BarcodeFormat type, Integer aztecErrorCorrectionPercent) throws YXReadException{
        try {
            this.content = content;
            this.level = level;
            this.type = type;

            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
            // Margin 0 keeps the writer from adding its own quiet zone, leaving the border to
            // insideMargin.
            hints.put(EncodeHintType.MARGIN, 0);

            if(type.equals(BarcodeFormat.AZTEC)) {
                // For Aztec the level hint set above is overwritten with the integer percentage.
                hints.put(EncodeHintType.ERROR_CORRECTION, aztecErrorCorrectionPercent);
            }

            // getBit maps one matrix bit to one hole cell, so the matrix is used at whatever size
            // the writer returns for a 0×0 request.
            bitMatrix = new MultiFormatWriter().encode(content, type, 0, 0, hints);

        }
        catch (Exception e) {
            // Any exception during encoding, including one from the writer, surfaces as
            // YXReadException.
            throw new YXReadException("内部编码生成失败!", e);
        }
    }

    public static InsideCodeDto newInstance(String content, ErrorCorrectionLevel level, BarcodeFormat type) throws YXReadException {
        return new InsideCodeDto(content, level, type, null);
    }

    public static InsideCodeDto newQRInstance(String content, ErrorCorrectionLevel level) throws YXReadException {
        return new InsideCodeDto(content, level, BarcodeFormat.QR_CODE, null);
    }

    public static InsideCodeDto newDataMatrixInstance(String content, ErrorCorrectionLevel level) throws YXReadException, UnsupportedEncodingException {
        //将UTF-8字节按ISO-8859-1重新解读
        content = new String(content.getBytes("UTF-8"), "ISO-8859-1");
        return new InsideCodeDto(content, level, BarcodeFormat.DATA_MATRIX, null);
    }

    public static InsideCodeDto newAztecInstance(String content, ErrorCorrectionLevel level) throws YXReadException, UnsupportedEncodingException {
        // The level only picks a percentage; the instance stores a null level, so getLevel returns
        // null for Aztec codes.
        int aztecErrorCorrectionPercent = errorCorrectionLevelMapForAztec.get(level);
        return new InsideCodeDto(content, null, BarcodeFormat.AZTEC, aztecErrorCorrectionPercent);
    }

    public static InsideCodeDto newAztecInstance(String content, int aztecErrorCorrection) throws YXReadException, UnsupportedEncodingException {
        return new InsideCodeDto(content, null, BarcodeFormat.AZTEC, aztecErrorCorrection);
    }

    public String getContent() {
        return content;
    }

    public ErrorCorrectionLevel getLevel() {
        return level;
    }

    public BarcodeFormat getType() {
        return type;
    }

    public int getWidth() {
        // The hole is square, so a non-square matrix is rejected here rather than fitted.
        if(bitMatrix.getWidth() != bitMatrix.getHeight()) {
            throw new YXReadException(bitMatrix.getWidth() + " | " + bitMatrix.getHeight() + "不相等!");
        }
        return bitMatrix.getWidth() + insideMargin * 2;
    }

    public int getHeight() {
        if(bitMatrix.getWidth() != bitMatrix.getHeight()) {
            throw new YXReadException(bitMatrix.getWidth() + " | " + bitMatrix.getHeight() + "不相等!");
        }
        return bitMatrix.getHeight() + insideMargin * 2;
    }

    public boolean getBit(int x, int y) {
        // Cells in the margin band are blank: with a 21-wide matrix, x 0–1 and 23–24 return false,
        // while x 2–22 map to columns 0–20.
        if(x < insideMargin || x > (bitMatrix.getWidth() + insideMargin - 1) || y < insideMargin || y > (bitMatrix.getHeight() + insideMargin - 1)) {
            return false;
        }
        return bitMatrix.get(x - insideMargin , y - insideMargin);
    }
}
