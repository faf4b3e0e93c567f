package com.google.zxing.yxcode.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Finds the three corner patterns of a YXCode: a square ring (black, three white, black across its
 * centre) with a bar one module outside it on one side. Rows are scanned for the ring, each find is
 * checked down its column, across the row again and along the diagonal, and the three patterns
 * confirmed on most rows are kept.
 */
public class FinderPatternFinder {

    private final BitMatrix image;
    private final ResultPointCallback resultPointCallback;
    private final List<FinderPattern> possibleCenters = new ArrayList<FinderPattern>();

    public FinderPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
        this.image = image;
        this.resultPointCallback = resultPointCallback;
    }

    public FinderPatternInfo find(Map<DecodeHintType, ?> hints) throws NotFoundException {
        for (int y = 0; y < image.getHeight(); y++) {
            // Runs of the row: start, length; colours alternate from the first pixel's.
            List<int[]> runs = new ArrayList<int[]>();
            boolean firstBlack = image.get(0, y);
            for (int x = 0, start = 0; x <= image.getWidth(); x++) {
                if (x == image.getWidth() || (x > start && image.get(x, y) != image.get(start, y))) {
                    runs.add(new int[]{start, x - start});
                    start = x;
                }
            }
            for (int i = firstBlack ? 0 : 1; i + 2 < runs.size(); i += 2) {
                int[] white = runs.get(i + 1);
                if (isRing(runs.get(i)[1], white[1], runs.get(i + 2)[1])) {
                    handlePossibleCenter(white[0] + white[1] / 2f, y);
                }
            }
        }
        List<FinderPattern> best = new ArrayList<FinderPattern>(possibleCenters);
        Collections.sort(best, new Comparator<FinderPattern>() {
            @Override
            public int compare(FinderPattern a, FinderPattern b) {
                return b.getCount() - a.getCount();
            }
        });
        if (best.size() < 3) {
            throw NotFoundException.getNotFoundInstance();
        }
        FinderPattern[] three = {best.get(0), best.get(1), best.get(2)};
        ResultPoint.orderBestPatterns(three);
        return new FinderPatternInfo(three);
    }

    /** Black, white, black in about 1:3:1. */
    private static boolean isRing(int black1, int white, int black2) {
        float black = (black1 + black2) / 2f;
        return Math.abs(black1 - black2) <= black / 2 + 1 && white >= 2.3f * black && white <= 4 * black + 2;
    }

    /** The ring's white run through (x, y) along (dx, dy) and the black runs beyond it: {first white, white, black before, black after}. */
    private int[] crossRuns(int x, int y, int dx, int dy) {
        if (!inImage(x, y) || image.get(x, y)) {
            return null;
        }
        int[] back = walk(x, y, -dx, -dy);
        int[] ahead = walk(x, y, dx, dy);
        if (back == null || ahead == null) {
            return null;
        }
        return new int[]{back[0], back[0] + ahead[0] - 1, back[1], ahead[1]};
    }

    /** From a white pixel: the white pixels up to the ring (the pixel itself included) and the black run after them; null if the run meets the edge. */
    private int[] walk(int x, int y, int dx, int dy) {
        StateCounter.BaseStateCounter counter = StateCounter.BaseStateCounter.newInstance(2, false);
        for (; inImage(x, y); x += dx, y += dy) {
            if (counter.handlePix(x, y, image.get(x, y))) {
                return new int[]{counter.getStateCountItem(0), counter.getStateCountItem(1)};
            }
        }
        return null;
    }

    private boolean inImage(int x, int y) {
        return x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight();
    }

    private void handlePossibleCenter(float centerX, int row) {
        int[] vertical = crossRuns((int) centerX, row, 0, 1);
        if (vertical == null || !isRing(vertical[2], vertical[1], vertical[3])) {
            return;
        }
        float centerY = row - vertical[0] + 1 + vertical[1] / 2f;
        int[] horizontal = crossRuns((int) centerX, (int) centerY, 1, 0);
        if (horizontal == null || !isRing(horizontal[2], horizontal[1], horizontal[3])) {
            return;
        }
        centerX = (int) centerX - horizontal[0] + 1 + horizontal[1] / 2f;
        int[] diagonal = crossRuns((int) centerX, (int) centerY, 1, 1);
        if (diagonal == null || !isRing(diagonal[2], diagonal[1], diagonal[3])) {
            return;
        }
        float moduleSize = (vertical[1] + vertical[2] + vertical[3] + horizontal[1] + horizontal[2] + horizontal[3]) / 10f;
        // The bar lies four modules from the centre, on one side across and on one side down.
        int bar = Math.round(4 * moduleSize);
        if (!(black(centerX - bar, centerY) || black(centerX + bar, centerY))
                || !(black(centerX, centerY - bar) || black(centerX, centerY + bar))) {
            return;
        }
        for (int i = 0; i < possibleCenters.size(); i++) {
            FinderPattern center = possibleCenters.get(i);
            if (center.aboutEquals(moduleSize, centerX, centerY)) {
                possibleCenters.set(i, center.combineEstimate(centerX, centerY, moduleSize));
                return;
            }
        }
        FinderPattern point = new FinderPattern(centerX, centerY, moduleSize);
        possibleCenters.add(point);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(point);
        }
    }

    private boolean black(float x, float y) {
        return inImage((int) x, (int) y) && image.get((int) x, (int) y);
    }
}
