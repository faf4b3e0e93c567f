package com.google.zxing.yxcode.detector;

/**
 * Counters of colour runs along a line of pixels: each pixel handed in extends the current run or
 * starts the next one, and the counter is done when a pixel would start one run more than it holds.
 */
public class StateCounter {

    public enum FindDirection {
        toLeft(-1, 0), toRight(1, 0), toUp(0, -1), toBottom(0, 1), toLeftUp(-1, -1), toRightBottom(1, 1);

        final int dx;
        final int dy;

        FindDirection(int dx, int dy) {
            this.dx = dx;
            this.dy = dy;
        }
    }

    /** A pixel where one run ended and the next began. */
    public static class ChangePoint {
        private final int x;
        private final int y;

        ChangePoint(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    public static class BaseStateCounter {
        final int[] counts;
        private final ChangePoint[] changePoints;
        private int state;
        private boolean black;
        int firstX = -1;
        int firstY = -1;
        private int lastX = -1;
        private int lastY = -1;

        BaseStateCounter(int size, boolean startBlack) {
            counts = new int[size];
            changePoints = new ChangePoint[size];
            black = startBlack;
        }

        /** A counter of size runs, the first of them black when startBlack. */
        public static BaseStateCounter newInstance(int size, boolean startBlack) {
            return new BaseStateCounter(size, startBlack);
        }

        /** Counts the pixel; true when it starts a run beyond the last, which ends the count. */
        public boolean handlePix(int x, int y, boolean pixBlack) {
            if (pixBlack != black) {
                state++;
                if (state == counts.length) {
                    return true;
                }
                black = pixBlack;
                changePoints[state - 1] = new ChangePoint(x, y);
            }
            if (firstX < 0) {
                firstX = x;
                firstY = y;
            }
            counts[state]++;
            lastX = x;
            lastY = y;
            return false;
        }

        /** The first pixel of run i + 1. */
        public ChangePoint getChangePoint(int i) {
            return changePoints[i];
        }

        /** The last pixel counted. */
        public int getLastX() {
            return lastX;
        }

        public int getLastY() {
            return lastY;
        }

        public int getCountSize() {
            return counts.length;
        }

        public int getStateCountItem(int i) {
            return counts[i];
        }
    }

    /** A counter that walks one direction from its first pixel and finds the centre of its runs. */
    public static class DirectionStateCounter extends BaseStateCounter {
        private final FindDirection direction;
        private float centerX;
        private float centerY;

        private DirectionStateCounter(int size, boolean startBlack, FindDirection direction) {
            super(size, startBlack);
            this.direction = direction;
        }

        public static DirectionStateCounter newInstance(int size, boolean startBlack, FindDirection direction) {
            return new DirectionStateCounter(size, startBlack, direction);
        }

        /** The number of pixels in all runs. */
        public int getLength() {
            int length = 0;
            for (int count : counts) {
                length += count;
            }
            return length;
        }

        /**
         * True when every run is there and each is within 1/tolerance of a module of its share in
         * ratio; the centre of the runs is then kept.
         */
        public boolean checkRatioAndCalCenterPoint(int[] ratio, int tolerance) {
            int total = 0;
            for (int r : ratio) {
                total += r;
            }
            float moduleSize = getLength() / (float) total;
            for (int i = 0; i < ratio.length; i++) {
                if (counts[i] == 0 || Math.abs(counts[i] - ratio[i] * moduleSize) >= ratio[i] * moduleSize / tolerance) {
                    return false;
                }
            }
            float half = (getLength() - 1) / 2f;
            centerX = firstX + direction.dx * half;
            centerY = firstY + direction.dy * half;
            return true;
        }

        public int getRoundCenterX() {
            return Math.round(centerX);
        }

        public int getRoundCenterY() {
            return Math.round(centerY);
        }
    }
}
