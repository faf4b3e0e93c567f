/*
 * Fixed-size grid of booleans addressed by x then y, all false at creation.
 */
package com.google.zxing.yxcode.core.dto;

public class ImageDto {
    private final int width;
    private final int height;
    private boolean[][] value;

    private ImageDto(int width, int height) {
        this.width = width;
        this.height = height;
        // Stored as [width][height], so x must stay below width and y below height, or access
        // throws ArrayIndexOutOfBoundsException.
        value = new boolean[width][height];
    }

    public static ImageDto newInstance(int width, int height) {
        return new ImageDto(width, height);
    }

    public void setValue(int x, int y, boolean b) {
        value[x][y] = b;
    }

    public boolean getValue(int x, int y) {
        return value[x][y];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
