/*
 * Clips this frame layout's children to a rounded rectangle. The corner radius comes from a layout
 * attribute, and the size comes from the latest onSizeChanged. dispatchDraw rebuilds the path and
 * clips on every draw of the children. Until a positive radius and a non-zero width and height are
 * all known, children draw without clipping.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanrotro.plantix.R;

public class CameraPreviewContainer extends FrameLayout {
	public final Path cornerPath = new Path();
	/**
	 * Radius in pixels. At 0 or below, dispatchDraw skips clipping entirely.
	 */
	public int cornerRad = 0;
	public int height = 0, width = 0;
	
	public CameraPreviewContainer(final Context context) {
		this(context, null);
	}
	
	public CameraPreviewContainer(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CameraPreviewContainer(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if(attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CameraPreviewContainer);
			// Index 0 is the first entry of the CameraPreviewContainer styleable. A missing
			// attribute leaves the radius at 0.
			cornerRad = a.getDimensionPixelSize(0, 0);
			a.recycle();
		}
	}
	
	@Override
	public void dispatchDraw(final Canvas canvas) {
		if(cornerRad > 0 && height > 0 && width > 0) {
			// Saving first lets restoreToCount remove the clip, so it does not stay on the canvas
			// for whatever the parent draws after these children.
			final int count = canvas.save();
			cornerPath.reset();
			cornerPath.addRoundRect(0, 0, width, height, cornerRad, cornerRad, Path.Direction.CW);
			canvas.clipPath(cornerPath, Region.Op.INTERSECT);
			super.dispatchDraw(canvas);
			canvas.restoreToCount(count);
		} else {
			super.dispatchDraw(canvas);
		}
	}
	
	@Override
	public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The current size is recorded on every change, so the clip follows later resizes.
		if(height != h || width != w) {
			height = h;
			width = w;
		}
	}
}
