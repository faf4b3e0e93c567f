package com.google.zxing.yxcode.decoder;

/**
 * The size of a code: its width in cells.
 */
public final class Version {

    private final int dimension;

    Version(int dimension) {
        this.dimension = dimension;
    }
}
