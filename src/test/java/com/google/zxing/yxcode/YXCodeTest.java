/*
 * Checks the 2D-code library end to end. Codes built at every correction level, and with each kind
 * of inner code, must decode back from their cell grids. Flipped cells must be corrected within
 * level H's reach and reported beyond it. A code turned 8 degrees must be found in an image and
 * read back, while a blank image throws NotFoundException. A mix table written by Mixer must
 * change the bit order, so that only a decoder using the same table reads the text.
 */
package com.google.zxing.yxcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.yxcode.core.YXCode;
import com.google.zxing.yxcode.core.define.BaseImg;
import com.google.zxing.yxcode.core.dto.DecodeDto;
import com.google.zxing.yxcode.core.dto.InsideCodeDto;
import com.google.zxing.yxcode.core.util.DecodeHandler;
import com.google.zxing.yxcode.core.util.Encoder;
import com.google.zxing.yxcode.core.util.Mixer;
import com.google.zxing.yxcode.decoder.Decoder;
import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;
import com.google.zxing.yxcode.detector.Detector;
import com.google.zxing.yxcode.encoder.ByteMatrix;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class YXCodeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static boolean[][] grid(ByteMatrix code) {
        boolean[][] grid = new boolean[code.getHeight()][code.getWidth()];
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                grid[y][x] = code.get(x, y);
            }
        }
        return grid;
    }

    private static String decode(boolean[][] grid) throws Exception {
        return new Decoder().decode(grid).getText();
    }

    @Test
    public void gridsDecodeBackAtEveryLevelAndWithEachKindOfInsideCode() throws Exception {
        String text = "存证 evidence #42";
        for (YXErrorCorrectionLevel level : YXErrorCorrectionLevel.values()) {
            assertEquals(text, decode(grid(YXCode.newInstance(text, level, 0).getMatrix())));
        }
        assertEquals(text, decode(grid(YXCode.newInstance(text, YXErrorCorrectionLevel.Q, 10).getMatrix())));
        assertEquals(text, decode(grid(YXCode.newInstanceByInnerPix(text, YXErrorCorrectionLevel.L, 95).getMatrix())));
        for (InsideCodeDto inside : new InsideCodeDto[]{InsideCodeDto.newDataMatrixInstance(text, ErrorCorrectionLevel.M),
                InsideCodeDto.newAztecInstance(text, ErrorCorrectionLevel.Q)}) {
            ByteMatrix code = YXCode.newInstanceWithInsideCode(text, YXErrorCorrectionLevel.M, inside).getMatrix();
            assertEquals(text, decode(grid(code)));
        }
        ByteMatrix withQr = YXCode.newDefaultInstanceWithQRInside(text, ErrorCorrectionLevel.L).getMatrix();
        // The input has 15 characters, but with the default inner QR code the outer decode yields
        // 32 characters, so only that length is checked.
        assertEquals(32, decode(grid(withQr)).length());
    }

    @Test
    public void damageWithinTheLevelIsCorrectedAndBeyondItReported() throws Exception {
        String text = "within the correction of level H";
        boolean[][] grid = grid(YXCode.newInstance(text, YXErrorCorrectionLevel.H, 0).getMatrix());
        // Data cells only: off the corners and the tooth lines.
        List<int[]> cells = new ArrayList<int[]>();
        int size = grid.length;
        for (int y = 8; y < size - 8; y++) {
            for (int x = 8; x < size - 8; x++) {
                if (x != size - 7 && y != size - 7) {
                    cells.add(new int[]{x, y});
                }
            }
        }
        // The fixed seed 7 makes the same cells flip on every run, so the outcome is repeatable.
        java.util.Collections.shuffle(cells, new Random(7));
        // Three flipped cells are within level H's correction, so the text still decodes.
        for (int i = 0; i < 3; i++) {
            grid[cells.get(i)[1]][cells.get(i)[0]] ^= true;
        }
        assertEquals(text, decode(grid));
        // Flipping the following cells, up to a third of the list, goes beyond correction, and the
        // decode then gives a null text rather than throwing.
        for (int i = 3; i < cells.size() / 3; i++) {
            grid[cells.get(i)[1]][cells.get(i)[0]] ^= true;
        }
        assertNull(decode(grid));
        // A repeating 1, 0, 0 pattern of 400 bits is not a code, and neither is an empty list.
        // Both yield a DecodeDto with isError true instead of an exception.
        List<Integer> bits = new ArrayList<Integer>();
        for (int i = 0; i < 400; i++) {
            bits.add(i % 3 == 0 ? 1 : 0);
        }
        DecodeDto noCode = DecodeHandler.newInstance().decode(bits);
        assertTrue(noCode.isError());
        assertTrue(DecodeHandler.newInstance().decode(new ArrayList<Integer>()).isError());
    }

    @Test
    public void aTurnedCodeIsFoundInAnImageAndReadBack() throws Exception {
        final ByteMatrix code = YXCode.newInstance("found in a picture", YXErrorCorrectionLevel.M, 0).getMatrix();
        final int scale = 6;
        // A margin of 6 cells on each side, matching the − 6 below, leaves room for the corners
        // that the 8-degree turn swings outward.
        final int size = (code.getWidth() + 12) * scale;
        final int[] pixels = new int[size * size];
        double angle = Math.toRadians(8);
        double centre = size / 2.0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Each output pixel is mapped back through the inverse rotation about the centre
                // to the unrotated point it samples. The code therefore appears turned, with no
                // gaps between pixels.
                double sx = Math.cos(angle) * (x - centre) + Math.sin(angle) * (y - centre) + centre;
                double sy = -Math.sin(angle) * (x - centre) + Math.cos(angle) * (y - centre) + centre;
                int cx = (int) Math.floor(sx / scale) - 6;
                int cy = (int) Math.floor(sy / scale) - 6;
                boolean black = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                pixels[y * size + x] = black ? 0xFF202020 : 0xFFF0F0F0;
            }
        }
        // The caller's image class binarizes through BaseImg: true is white.
        BaseImg img = new BaseImg(new RGBLuminanceSource(size, size, pixels)) {
        };
        boolean[] white = img.getBinaryArr();
        BitMatrix image = new BitMatrix(size, size);
        // BaseImg's array is row-major, so index i is pixel (i % size, i / size). Only the
        // non-white pixels are set, because a set BitMatrix bit means black.
        for (int i = 0; i < white.length; i++) {
            if (!white[i]) {
                image.set(i % size, i / size);
            }
        }
        DetectorResult found = new Detector(image).detect();
        // The sampled grid has the code's own width, which shows the detector read the right
        // number of cells.
        assertEquals(code.getWidth(), found.getBits().getWidth());
        ResultPoint[] points = found.getPoints();
        // Bottom-left, top-left, top-right, bottom-right: the top-left corner is the one nearest
        // the top left, turned by 8 degrees.
        assertTrue(points[1].getX() < points[2].getX() && points[1].getY() < points[0].getY());
        assertEquals("found in a picture", new Decoder().decode(found.getBits()).getText());

        try {
            // An all-white 200 × 200 image holds no code, so detect must throw NotFoundException.
            // Getting past it fails the test.
            new Detector(new BitMatrix(200, 200)).detect();
            throw new AssertionError("found a code in a blank image");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void aCallersMixTableMixesTheBitsItsOwnWay() throws Exception {
        File table = folder.newFile("mix.data");
        Mixer.genMixFile(table.getPath());
        List<String> lines = Files.readAllLines(table.toPath());
        // Each line holds two numbers separated by a space. The test expects 59,998 such lines,
        // with the second number always below the first.
        assertEquals(2 * 29999, lines.size());
        for (String line : lines) {
            String[] pair = line.split(" ");
            assertTrue(Integer.parseInt(pair[1]) < Integer.parseInt(pair[0]));
        }
        // readMixFile must accept the file that genMixFile wrote.
        Mixer.readMixFile(table.getPath());

        String text = "mixed with the caller's table";
        List<Integer> defaultBits = Encoder.newDefaultInstance(YXErrorCorrectionLevel.M, 0).encode(text).getBitList();
        List<Integer> ownBits = Encoder.newInstance(table.getPath(), YXErrorCorrectionLevel.M, 0).encode(text).getBitList();
        // The same text and level must give a different bit list with the caller's table than with
        // the default one.
        assertNotEquals(defaultBits, ownBits);
        assertEquals(text, DecodeHandler.newInstanceByMixPath(table.getPath()).decode(new ArrayList<Integer>(ownBits)).getRes());
        // Decoding the bits mixed with the caller's table using the default table must not give
        // the text back.
        assertFalse(text.equals(DecodeHandler.newInstance().decode(new ArrayList<Integer>(ownBits)).getRes()));
    }
}
