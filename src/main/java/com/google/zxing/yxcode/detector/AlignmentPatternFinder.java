/*
 * Scans the region row by row for a black run of about one module. The run must have white runs of
 * about a module on both sides, and the same shape must appear down the column through its middle.
 * Each match is checked against the candidates kept in possibleCenters. A match near an earlier
 * candidate is merged with it and returned. Any other match is stored and passed to the callback.
 * If the scan ends with no repeat, the earliest candidate wins.
 */
package com.google.zxing.yxcode.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks in a region of the image for an alignment pattern: a black module with white around it,
 * one module each way across and down. A pattern seen on two rows is returned at once; otherwise
 * the first one seen.
 */
final class AlignmentPatternFinder {

    private final BitMatrix image;
    private final int startX;
    private final int startY;
    private final int width;
    private final int height;
    private final float moduleSize;
    private final ResultPointCallback resultPointCallback;
    private final List<AlignmentPattern> possibleCenters = new ArrayList<AlignmentPattern>();

    AlignmentPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize,
                           ResultPointCallback resultPointCallback) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.resultPointCallback = resultPointCallback;
    }

    AlignmentPattern find() throws NotFoundException {
        for (int y = startY; y < startY + height; y++) {
            int x = startX;
            while (x < startX + width) {
                int blackStart = x;
                while (x < startX + width && image.get(x, y)) {
                    x++;
                }
                int black = x - blackStart;
                // blackStart - 1 is the last pixel before the black run, so run walks left over
                // the white gap. At the image's left edge it returns 0, which aboutModule rejects.
                if (black > 0 && aboutModule(black) && aboutModule(run(blackStart - 1, y, -1, 0)) && aboutModule(run(x, y, 1, 0))) {
                    float centerX = blackStart + black / 2f;
                    // run counts its start pixel, so up drops it and holds only the black pixels
                    // above row y, while down holds row y and those below. Their sum is the
                    // column's black run.
                    int up = run((int) centerX, y, 0, -1) - 1;
                    int down = run((int) centerX, y, 0, 1);
                    if (aboutModule(up + down) && aboutModule(run((int) centerX, y - up - 1, 0, -1))
                            && aboutModule(run((int) centerX, y + down, 0, 1))) {
                        // The top of the run plus half its length: with y 10, up 1 and down 3, the
                        // run covers rows 9 to 12 and centerY is 11.
                        float centerY = y - up + (up + down) / 2f;
                        for (AlignmentPattern center : possibleCenters) {
                            if (center.aboutEquals(moduleSize, centerY, centerX)) {
                                return center.combineEstimate(centerY, centerX, moduleSize);
                            }
                        }
                        AlignmentPattern point = new AlignmentPattern(centerX, centerY, moduleSize);
                        possibleCenters.add(point);
                        if (resultPointCallback != null) {
                            resultPointCallback.foundPossibleResultPoint(point);
                        }
                    }
                }
                // On a white pixel the black run is empty and x has not moved, so this keeps the
                // loop advancing by at least one pixel.
                x = Math.max(x, blackStart + 1);
            }
        }
        if (possibleCenters.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        return possibleCenters.get(0);
    }

    /** The length of the run of the colour at (x, y), walking (dx, dy) from it. */
    private int run(int x, int y, int dx, int dy) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
            return 0;
        }
        boolean colour = image.get(x, y);
        int length = 0;
        while (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight() && image.get(x, y) == colour) {
            length++;
            x += dx;
            y += dy;
        }
        return length;
    }

    /**
     * True within half a module: at moduleSize 4, lengths 3, 4 and 5 pass, and 0 never does.
     */
    private boolean aboutModule(int length) {
        return Math.abs(length - moduleSize) < moduleSize / 2;
    }
}
