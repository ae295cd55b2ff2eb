/*
 * Draws a single filled circle with a soft grey shadow, whose center and radius come from styled
 * attributes and the view's padded size. The constructor reads the attributes and configures the
 * shared Paint once; onSizeChanged computes circleRect from the offsets and radius mode, and
 * onDraw only paints that rectangle.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.peat.GartenBank.R;

public class CircleBackgroundView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect canvasRect = new Rect();
    public final RectF circleRect = new RectF();
    public final int circleRadDimen;
    public float circleXOffset;
    public float circleYOffset;

    public CircleBackgroundView(Context context) {
        this(context, null);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Renders in software because Paint shadow layers on shapes are not drawn by hardware
        // acceleration on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);

        // Attributes are read by index in the styleable: 0 color resource, 1 radius mode, 2 shadow
        // opacity, 3 shadow size, 4 and 5 center offsets.
        TypedArray a = context.obtainStyledAttributes(attrs, com.lanrotro.plantix.R.styleable.CircleBackgroundView, defStyleAttr, 0);
        circleXOffset = a.getFloat(4, 0f);
        circleYOffset = a.getFloat(5, 0f);
        circleRadDimen = a.getInt(1, 1);
        int shadowSize = a.getDimensionPixelSize(3, getResources().getDimensionPixelSize(R.dimen.d_12dp));
        float shadowOpacity = a.getFloat(2, 1f);
        int bgColor = ContextCompat.getColor(context, a.getResourceId(0, R.color.white));
        a.recycle();

        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        // Opacity scales the shadow alpha: 0.5 gives (int) 127.5 = 127, the default 1 gives 255.
        int shadowAlpha = (int) (255f * shadowOpacity);
        int shadowColorBase = ContextCompat.getColor(getContext(), R.color.light_grey);
        int shadowColor = Color.argb(shadowAlpha, Color.red(shadowColorBase), Color.green(shadowColorBase), Color.blue(shadowColorBase));
        paint.setShadowLayer(shadowSize, 0f, 0f, shadowColor);
    }

    @Keep
    public float getCircleXOffset() {
        return circleXOffset;
    }

    @Keep
    public float getCircleYOffset() {
        return circleYOffset;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(circleRect, 0f, 360f, false, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        canvasRect.set(getPaddingStart(), getPaddingTop(), w - getPaddingEnd(), h - getPaddingBottom());
        // Offsets are fractions of the center coordinate: width 200 with no padding has centerX
        // 100, so circleXOffset 0.5 moves the center to 150.
        float circleCenterX = canvasRect.centerX() + circleXOffset * canvasRect.centerX();
        float circleCenterY = canvasRect.centerY() + circleYOffset * canvasRect.centerY();

        float radius;
        // Modes 0 and 1 size by horizontal distance, 2 and any other value by vertical; 0 and 2
        // take the nearer edge, 1 and the rest the farther. With the center at 150 in width 200,
        // mode 0 gives radius 50 and mode 1 gives 150.
        if (circleRadDimen == 1 || circleRadDimen == 0) {
            float remainingX = canvasRect.right - circleCenterX;
            float usedX = circleCenterX - canvasRect.left;
            radius = circleRadDimen == 0 ? Math.min(usedX, remainingX) : Math.max(usedX, remainingX);
        } else {
            float remainingY = canvasRect.bottom - circleCenterY;
            float usedY = circleCenterY - canvasRect.top;
            radius = circleRadDimen == 2 ? Math.min(usedY, remainingY) : Math.max(usedY, remainingY);
        }

        float left = circleCenterX - radius;
        float top = circleCenterY - radius;
        float right = circleCenterX + radius;
        float bottom = circleCenterY + radius;
        circleRect.set(left, top, right, bottom);
    }

    @Keep
    public void setCircleXOffset(float circleXOffset) {
        this.circleXOffset = circleXOffset;
        postInvalidate();
    }

    @Keep
    public void setCircleYOffset(float circleYOffset) {
        this.circleYOffset = circleYOffset;
        postInvalidate();
    }
}
