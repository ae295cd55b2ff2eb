/*
 * Draws another drawable clipped to a rounded rectangle. Each draw renders the source into an
 * offscreen bitmap the size of its bounds, wraps that bitmap in a clamped shader and paints a
 * rounded rectangle with it at the same bounds. Bounds set here are copied to the source, because
 * draw reads the source's bounds for both size and offset.
 */
package com.lanrotro.plantix.ui.transformer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedCornerDrawable extends Drawable {
    private final Drawable source;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerRad;

    public RoundedCornerDrawable(Drawable source, int cornerRad) {
        this.source = source;
        this.cornerRad = cornerRad;
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap throws for a zero width or height, so bounds must be non-empty
        // before draw is called.
        Bitmap sourceBitmap = Bitmap.createBitmap(source.getBounds().width(), source.getBounds().height(),
                Bitmap.Config.ARGB_8888);
        Bitmap output = Bitmap.createBitmap(source.getBounds().width(), source.getBounds().height(),
                Bitmap.Config.ARGB_8888);
        Canvas sourceCanvas = new Canvas(sourceBitmap);
        // Moves the source's top-left corner to the bitmap origin, e.g. bounds (10,20)-(110,120)
        // render into pixels 0..100 on both axes.
        sourceCanvas.translate(-source.getBounds().left, -source.getBounds().top);
        source.draw(sourceCanvas);

        BitmapShader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        canvas.save();
        // Shifts back so the rectangle drawn at 0,0 lands on the bounds; the shader follows the
        // canvas matrix, so the bitmap lines up with it.
        canvas.translate(source.getBounds().left, source.getBounds().top);
        canvas.drawRoundRect(0, 0, output.getWidth(), output.getHeight(), cornerRad, cornerRad, paint);
        canvas.restore();

        // A hardware-accelerated canvas records the draw and may read the bitmap after this
        // returns, so it is recycled only in software rendering.
        if (!canvas.isHardwareAccelerated()) {
            sourceBitmap.recycle();
        }
        output.recycle();
    }

    @Override
    public void setAlpha(int alpha) {
        source.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        source.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Resolving against TRANSLUCENT means the result is never opaque, since the rounded
        // corners leave pixels uncovered.
        return Drawable.resolveOpacity(source.getOpacity(), PixelFormat.TRANSLUCENT);
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        source.setBounds(bounds);
    }

    /**
     * Keeps the source's bounds equal to this drawable's.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        source.setBounds(left, top, right, bottom);
    }

}
