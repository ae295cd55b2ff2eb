/*
 * A FrameLayout that holds the camera preview view. When a positive corner radius attribute is
 * set, it clips all child drawing to a rounded rectangle the size of the view. onSizeChanged
 * caches the size, and dispatchDraw uses it to rebuild the clip path on every draw.
 */
package com.lanrotro.plantix.diagnosis_camera.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.diagnosis_camera.R;

public class CameraPreviewContainer extends FrameLayout {

    /**
     * Reused on each draw so no Path is allocated per frame.
     */
    public final Path cornerPath = new Path();
    /**
     * Read from preview_corner_radius. The default of 0 turns clipping off.
     */
    public int cornerRad = 0;
    public int height = 0;
    public int width = 0;

    public CameraPreviewContainer(@NonNull Context context) {
        this(context, null);
    }

    public CameraPreviewContainer(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPreviewContainer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // The TypedArray is recycled right after the radius is read.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CameraPreviewContainer);
            cornerRad = attributes.getDimensionPixelSize(R.styleable.CameraPreviewContainer_preview_corner_radius, 0);
            attributes.recycle();
        }
    }

    public void bindPreview(@NonNull View previewView) {
        // Index 0 puts the preview behind the other children, so they are drawn over it.
        addView(previewView, 0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change updates the clip rectangle to the current bounds.
        if (h != height || w != width) {
            // The latest size is kept for clipping
            height = h;
            width = w;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Before the first size change, or with no radius, the children are drawn without a clip.
        if (cornerRad > 0 && height > 0 && width > 0) {
            // The saved count lets restoreToCount drop the clip after the children, so drawing
            // done after dispatchDraw is not clipped.
            int clipCount = canvas.save();
            cornerPath.reset();
            cornerPath.addRoundRect(0, 0, width, height, cornerRad, cornerRad, Path.Direction.CW);
            canvas.clipPath(cornerPath, Region.Op.INTERSECT);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(clipCount);
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
