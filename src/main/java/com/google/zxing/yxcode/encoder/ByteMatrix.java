package com.google.zxing.yxcode.encoder;

/**
 * The cells of a code, width by height; a cell is set (black) or not.
 */
public final class ByteMatrix {

    private final boolean[][] cells;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        this.cells = new boolean[height][width];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean get(int x, int y) {
        return cells[y][x];
    }

    public void set(int x, int y, boolean value) {
        cells[y][x] = value;
    }
}
