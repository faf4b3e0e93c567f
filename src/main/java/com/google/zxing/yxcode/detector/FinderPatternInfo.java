/*
 * Holds three corner patterns, assigned by array position in the constructor and read back through
 * one getter each.
 */
package com.google.zxing.yxcode.detector;

/**
 * The three corner patterns that a finder found, ordered bottom-left, top-left, top-right.
 */
public final class FinderPatternInfo {

    private final FinderPattern bottomLeft;
    private final FinderPattern topLeft;
    private final FinderPattern topRight;

    /**
     * Indexes 0, 1 and 2 become bottom-left, top-left and top-right. An array shorter than three
     * throws ArrayIndexOutOfBoundsException.
     */
    public FinderPatternInfo(FinderPattern[] patternCenters) {
        this.bottomLeft = patternCenters[0];
        this.topLeft = patternCenters[1];
        this.topRight = patternCenters[2];
    }

    public FinderPattern getBottomLeft() {
        return bottomLeft;
    }

    public FinderPattern getTopLeft() {
        return topLeft;
    }

    public FinderPattern getTopRight() {
        return topRight;
    }
}
