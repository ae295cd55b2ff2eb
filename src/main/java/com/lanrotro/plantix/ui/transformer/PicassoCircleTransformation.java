/*
 * Picasso transformation that crops the source to its centred square and paints that square
 * through a bitmap shader as a filled circle on a new bitmap of the same side. The key string goes
 * into the cache key, so results are cached per image.
 */
package com.lanrotro.plantix.ui.transformer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

import com.squareup.picasso.Transformation;

/**
 * Crops the loaded image to the largest centred circle. The key names the image, so Picasso caches
 * the circle of each image apart.
 */
public class PicassoCircleTransformation implements Transformation {
    private final String key;

    public PicassoCircleTransformation(String key) {
        this.key = key;
    }

    public PicassoCircleTransformation(Uri uri) {
        this(String.valueOf(uri));
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The side is the shorter edge; a 300×200 source gives size 200 with x 50 and y 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap output = Bitmap.createBitmap(size, size, config);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(output).drawCircle(radius, radius, radius, paint);
        // createBitmap may return the source itself when the crop covers it whole, so the square
        // is recycled only when it is a separate bitmap.
        if (squared != source) {
            squared.recycle();
        }
        // Picasso expects the source to be recycled when a new bitmap is returned in its place.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "circle(" + key + ")";
    }
}
