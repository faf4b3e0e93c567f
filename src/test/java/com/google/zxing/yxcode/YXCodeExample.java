/*
 * Runs the library round trip for two texts, one Latin and one Chinese, at correction levels M and
 * H. Each text is built twice, as a plain code and as one with a QR code inside. draw turns each
 * code into pixels, and read binarizes them, locates the code with Detector and decodes it. For
 * the code with a QR code inside, read also decodes that QR code from the same pixels with
 * QRCodeReader. It then checks that StrUtil.handlePassword applied to the QR text equals the outer
 * decode.
 */
package com.google.zxing.yxcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.yxcode.core.YXCode;
import com.google.zxing.yxcode.core.util.StrUtil;
import com.google.zxing.yxcode.decoder.Decoder;
import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;
import com.google.zxing.yxcode.detector.Detector;
import com.google.zxing.yxcode.encoder.ByteMatrix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The README's example of the 2D-code library: a text is encoded, drawn to an image with a quiet
 * zone, found in the image by Detector and decoded back.
 */
public class YXCodeExample {

    /** The code's cells as image pixels: 8 pixels a cell, 4 white cells around. */
    static int[] draw(ByteMatrix code, int scale, int quiet) {
        // Side = (cells + 2 × quiet) × scale. A 25-cell code at scale 8 with 4 quiet cells gives
        // (25 + 8) × 8 = 264 pixels.
        int size = (code.getWidth() + 2 * quiet) * scale;
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Maps a pixel to a cell: pixel 40 at scale 8 is cell 5 − 4 = 1. Cells that come
                // out negative or past the code's width or height are quiet zone and stay white.
                int cx = x / scale - quiet;
                int cy = y / scale - quiet;
                boolean black = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                pixels[y * size + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return pixels;
    }

    static String read(int[] pixels, boolean insideQr) throws Exception {
        // The image is square, so its side is the square root of the pixel count.
        int size = (int) Math.sqrt(pixels.length);
        BitMatrix image = new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)).getBlackMatrix();
        DetectorResult found = new Detector(image).detect();
        String text = new Decoder().decode(found.getBits()).getText();
        if (insideQr) {
            String inside = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)))).getText();
            assertEquals(StrUtil.handlePassword(inside), text);
            // The QR code's text is returned rather than the outer text, and the caller checks
            // that it also equals the encoded text.
            return inside;
        }
        return text;
    }

    @Test
    public void example() throws Exception {
        for (String text : new String[]{"Hello, YXCode 2026", "存证编号 R20261216001"}) {
            for (YXErrorCorrectionLevel level : new YXErrorCorrectionLevel[]{YXErrorCorrectionLevel.M, YXErrorCorrectionLevel.H}) {
                ByteMatrix plain = YXCode.newInstance(text, level, 0).getMatrix();
                ByteMatrix withQr = YXCode.newInstanceWithQRInside(text, level, ErrorCorrectionLevel.M).getMatrix();
                String back = read(draw(plain, 8, 4), false);
                String backWithQr = read(draw(withQr, 8, 4), true);
                System.out.println(level + " | " + text + " -> " + back + " | with inside QR -> " + backWithQr);
                assertEquals(text, back);
                assertEquals(text, backWithQr);
            }
        }
    }
}
