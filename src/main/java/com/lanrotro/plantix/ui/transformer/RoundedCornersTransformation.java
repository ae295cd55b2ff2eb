/*
 * Picasso transformation that repaints the source, through a clamped bitmap shader, as a rounded
 * rectangle of the same size on a new bitmap, so the corners outside the radius stay unpainted.
 */
package com.lanrotro.plantix.ui.transformer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of the loaded image by the given radius in pixels. The key names the image,
 * so Picasso caches each image's rounded copy apart.
 */
public class RoundedCornersTransformation implements Transformation {
    private final String key;
    private final int cornerRadius;

    public RoundedCornersTransformation(String key, int cornerRadius) {
        this.key = key;
        this.cornerRadius = cornerRadius;
    }

    public RoundedCornersTransformation(Uri uri, int cornerRadius) {
        this(String.valueOf(uri), cornerRadius);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // getConfig can be null, so ARGB_8888 is the fallback config for the output.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                cornerRadius, cornerRadius, paint);
        // The source is recycled because a new bitmap replaces it, as Picasso expects.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // The radius is part of the key, so key k rounded with 8 and with 16 is cached twice, as
        // rounded(k,8) and rounded(k,16).
        return "rounded(" + key + "," + cornerRadius + ")";
    }
}
