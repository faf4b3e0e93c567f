/*
 * Rotates a bitmap through a matrix as a Glide transformation, with the angle part of the cache
 * key.
 */
package com.qr.shandao.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Turns a bitmap by the given degrees.
 */
public class RotateTransformation extends BitmapTransformation {

    private final int degree;

    public RotateTransformation(Context context, int degree) {
        super(context);
        this.degree = degree;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The new bitmap is the rotated image's bounding box, so 200 by 100 turned 90 degrees
        // comes out 100 by 200; true filters the result.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        return getClass().getName() + degree;
    }
}
