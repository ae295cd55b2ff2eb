/*
 * Text view that shows up to four icons around its text, each keyed by a side index from 0 to 3 in
 * parallel sparse maps for drawable, gravity, size and tint. init fills these maps from XML
 * attributes, and each public setter changes one entry. init and each setter then call
 * renderDrawables, which rebuilds the compound drawables from the maps. Left and right icons are
 * wrapped in GravityDrawable so they can be shifted vertically when drawn, while top and bottom
 * are passed as they are. A change written straight into the public maps only shows after the next
 * renderDrawables call.
 */
package com.lanrotro.plantix.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanrotro.plantix.R;

public class PeatIconifiedTextView extends AppCompatTextView {
    /**
     * Side keys into the four maps below. Left and right feed the start and end slots of
     * setCompoundDrawablesRelative, so in a right-to-left layout the left icon appears on the
     * right.
     */
    private static final int PEAT_DRAWABLE_NONE = -1;
    private static final int PEAT_DRAWABLE_LEFT = 0;
    private static final int PEAT_DRAWABLE_TOP = 1;
    private static final int PEAT_DRAWABLE_RIGHT = 2;
    private static final int PEAT_DRAWABLE_BOTTOM = 3;
    /**
     * <p>Drawable is drawn without vertical offset.</p>
     */
    private static final int GRAVITY_CENTER = 0;
    /**
     * These are indices into the R.styleable.PeatIconifiedTextView attribute array, not resource
     * ids. They must match that styleable's order, so changing its attributes means updating these
     * numbers.
     */
    private static final int PEAT_ATTR_LEFT_DRAWABLE_SRC = 7;
    private static final int PEAT_ATTR_TOP_DRAWABLE_SRC = 11;
    private static final int PEAT_ATTR_RIGHT_DRAWABLE_SRC = 2;
    private static final int PEAT_ATTR_RIGHT_DRAWABLE_TINT = 5;
    private static final int PEAT_ATTR_LEFT_DRAWABLE_TINT = 10;
    private static final int PEAT_ATTR_TOP_DRAWABLE_TINT = 12;
    private static final int PEAT_ATTR_LEFT_DRAWABLE_GRAVITY = 8;
    private static final int PEAT_ATTR_RIGHT_DRAWABLE_GRAVITY = 3;
    private static final int PEAT_ATTR_DRAWABLE_SIZE = 6;
    private static final int PEAT_ATTR_LEFT_DRAWABLE_SIZE = 9;
    private static final int PEAT_ATTR_RIGHT_DRAWABLE_SIZE = 4;
    private static final int PEAT_ATTR_DEFAULT_GRAVITY = GRAVITY_CENTER;
    /**
     * A size of -1 means no size was given. applySize treats any value that is not above zero as
     * absent.
     */
    private static final int PEAT_ATTR_DEFAULT_SIZE = PEAT_DRAWABLE_NONE;
    private static final int PEAT_ATTR_BOTTOM_DRAWABLE_TINT = 1;
    private static final int PEAT_ATTR_DEFAULT_DRAWABLE_SRC = PEAT_DRAWABLE_NONE;
    private static final int PEAT_ATTR_BOTTOM_DRAWABLE_SRC = 0;
    /**
     * Holds the wrapped drawable for each side. A side set to null still counts toward size(), so
     * renderDrawables takes its non-empty branch and just leaves that slot empty.
     */
    public final SparseArray<Drawable> drawables = new SparseArray<>();
    /**
     * SparseIntArray.get returns 0 for a missing key, which is GRAVITY_CENTER, so sides without a
     * gravity draw unshifted. renderDrawables reads entries only for left and right.
     */
    public final SparseIntArray drawableGravities = new SparseIntArray();
    /**
     * A missing key reads as 0, which applySize treats as no size, so it falls back to pixelSize.
     */
    public final SparseIntArray drawableSizes = new SparseIntArray();
    /**
     * A side with no entry keeps the drawable's own colors.
     */
    public final SparseArray<ColorStateList> drawablesColors = new SparseArray<>();
    /**
     * View-wide icon size in pixels, used for any side without a positive size of its own. The
     * default of -1 keeps intrinsic sizes.
     */
    public int pixelSize = -1;

    /**
     * Without attributes, init reads nothing and does not render, so the maps start empty.
     */
    public PeatIconifiedTextView(Context context) {
        super(context);
        init(context, null);
    }

    public PeatIconifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PeatIconifiedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public int getIconSize() {
        return pixelSize;
    }

    /**
     * This only affects sides whose own size is not positive, and the render resizes them right
     * away.
     */
    public void setIconSize(int size) {
        pixelSize = size;
        renderDrawables();
    }

    /**
     * valueOf gives one color for every state and replaces any XML tint list for this side.
     */
    public void setPeatDrawableLeftColor(@ColorInt int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        drawablesColors.put(PEAT_DRAWABLE_LEFT, colorStateList);
        renderDrawables();
    }

    public void setPeatDrawableRightColor(@ColorInt int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        drawablesColors.put(PEAT_DRAWABLE_RIGHT, colorStateList);
        renderDrawables();
    }

    public void setPeatDrawableTopColor(@ColorInt int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        drawablesColors.put(PEAT_DRAWABLE_TOP, colorStateList);
        renderDrawables();
    }

    public void setPeatDrawableBottomColor(@ColorInt int color) {
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        drawablesColors.put(PEAT_DRAWABLE_BOTTOM, colorStateList);
        renderDrawables();
    }

    /**
     * Returns the DrawableCompat-wrapped instance stored by setDrawable or init, which is not
     * necessarily the object passed in. Returns null if the side is unset.
     */
    public Drawable getPeatDrawableLeft() {
        return drawables.get(PEAT_DRAWABLE_LEFT);
    }

    /**
     * Passing null empties the left side, and the icon disappears in the render that setDrawable
     * triggers.
     */
    public void setPeatDrawableLeft(Drawable drawable) {
        setDrawable(drawable, PEAT_DRAWABLE_LEFT);
    }

    public Drawable getPeatDrawableRight() {
        return drawables.get(PEAT_DRAWABLE_RIGHT);
    }

    public void setPeatDrawableRight(Drawable drawable) {
        setDrawable(drawable, PEAT_DRAWABLE_RIGHT);
    }

    public Drawable getPeatDrawableBottom() {
        return drawables.get(PEAT_DRAWABLE_BOTTOM);
    }

    public void setPeatDrawableBottom(Drawable drawable) {
        setDrawable(drawable, PEAT_DRAWABLE_BOTTOM);
    }

    public Drawable getPeatDrawableTop() {
        return drawables.get(PEAT_DRAWABLE_TOP);
    }

    public void setPeatDrawableTop(Drawable drawable) {
        setDrawable(drawable, PEAT_DRAWABLE_TOP);
    }

    /**
     * Each attribute is read only when present, so absent ones leave map entries missing rather
     * than storing defaults. Gravity and size attributes exist only for left and right; top and
     * bottom size from pixelSize.
     */
    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PeatIconifiedTextView);
            // This is read even when the attribute is absent, in which case pixelSize becomes -1.
            pixelSize = typedArray.getDimensionPixelSize(PEAT_ATTR_DRAWABLE_SIZE, PEAT_ATTR_DEFAULT_SIZE);

            if (typedArray.hasValue(PEAT_ATTR_LEFT_DRAWABLE_GRAVITY)) {
                int gravityLeft = typedArray.getInt(PEAT_ATTR_LEFT_DRAWABLE_GRAVITY, PEAT_ATTR_DEFAULT_GRAVITY);
                drawableGravities.put(PEAT_DRAWABLE_LEFT, gravityLeft);
            }

            if (typedArray.hasValue(PEAT_ATTR_RIGHT_DRAWABLE_GRAVITY)) {
                int gravityRight = typedArray.getInt(PEAT_ATTR_RIGHT_DRAWABLE_GRAVITY, PEAT_ATTR_DEFAULT_GRAVITY);
                drawableGravities.put(PEAT_DRAWABLE_RIGHT, gravityRight);
            }

            if (typedArray.hasValue(PEAT_ATTR_LEFT_DRAWABLE_SIZE)) {
                int leftDrawableSize = typedArray.getDimensionPixelSize(PEAT_ATTR_LEFT_DRAWABLE_SIZE, PEAT_ATTR_DEFAULT_SIZE);
                drawableSizes.put(PEAT_DRAWABLE_LEFT, leftDrawableSize);
            }

            if (typedArray.hasValue(PEAT_ATTR_RIGHT_DRAWABLE_SIZE)) {
                int rightDrawableSize = typedArray.getDimensionPixelSize(PEAT_ATTR_RIGHT_DRAWABLE_SIZE, PEAT_ATTR_DEFAULT_SIZE);
                drawableSizes.put(PEAT_DRAWABLE_RIGHT, rightDrawableSize);
            }

            // The resource is resolved and wrapped before it is stored, matching what setDrawable
            // does for runtime drawables.
            if (typedArray.hasValue(PEAT_ATTR_LEFT_DRAWABLE_SRC)) {
                Drawable left = getDrawable(typedArray.getResourceId(PEAT_ATTR_LEFT_DRAWABLE_SRC, PEAT_ATTR_DEFAULT_DRAWABLE_SRC));
                drawables.put(PEAT_DRAWABLE_LEFT, wrap(left));
            }

            if (typedArray.hasValue(PEAT_ATTR_TOP_DRAWABLE_SRC)) {
                Drawable top = getDrawable(typedArray.getResourceId(PEAT_ATTR_TOP_DRAWABLE_SRC, PEAT_ATTR_DEFAULT_DRAWABLE_SRC));
                drawables.put(PEAT_DRAWABLE_TOP, wrap(top));
            }

            if (typedArray.hasValue(PEAT_ATTR_RIGHT_DRAWABLE_SRC)) {
                Drawable right = getDrawable(typedArray.getResourceId(PEAT_ATTR_RIGHT_DRAWABLE_SRC, PEAT_ATTR_DEFAULT_DRAWABLE_SRC));
                drawables.put(PEAT_DRAWABLE_RIGHT, wrap(right));
            }

            if (typedArray.hasValue(PEAT_ATTR_BOTTOM_DRAWABLE_SRC)) {
                Drawable bottom = getDrawable(typedArray.getResourceId(PEAT_ATTR_BOTTOM_DRAWABLE_SRC, PEAT_ATTR_DEFAULT_DRAWABLE_SRC));
                drawables.put(PEAT_DRAWABLE_BOTTOM, wrap(bottom));
            }

            if (typedArray.hasValue(PEAT_ATTR_LEFT_DRAWABLE_TINT)) {
                ColorStateList tint = typedArray.getColorStateList(PEAT_ATTR_LEFT_DRAWABLE_TINT);
                drawablesColors.put(PEAT_DRAWABLE_LEFT, tint);
            }

            if (typedArray.hasValue(PEAT_ATTR_TOP_DRAWABLE_TINT)) {
                ColorStateList tint = typedArray.getColorStateList(PEAT_ATTR_TOP_DRAWABLE_TINT);
                drawablesColors.put(PEAT_DRAWABLE_TOP, tint);
            }

            if (typedArray.hasValue(PEAT_ATTR_RIGHT_DRAWABLE_TINT)) {
                ColorStateList tint = typedArray.getColorStateList(PEAT_ATTR_RIGHT_DRAWABLE_TINT);
                drawablesColors.put(PEAT_DRAWABLE_RIGHT, tint);
            }

            if (typedArray.hasValue(PEAT_ATTR_BOTTOM_DRAWABLE_TINT)) {
                ColorStateList tint = typedArray.getColorStateList(PEAT_ATTR_BOTTOM_DRAWABLE_TINT);
                drawablesColors.put(PEAT_DRAWABLE_BOTTOM, tint);
            }
            // The array is recycled before rendering because renderDrawables reads only the maps.
            typedArray.recycle();
            renderDrawables();
        }
    }

    /**
     * Renders again once inflation has finished. If nothing changed since init, this rebuilds the
     * same result.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        renderDrawables();
    }

    /**
     * Builds fresh slot drawables on each call. Left and right get new GravityDrawable wrappers
     * with their gravity, then all four get their tint and bounds. Bounds must be set here because
     * setCompoundDrawablesRelative uses each drawable's current bounds. Tint and size are
     * reapplied every time, so a map change shows on the next call.
     */
    public final void renderDrawables() {
        int drawablesCount = drawables.size();
        if (drawablesCount == 0) {
            // With no entries at all, every slot is cleared.
            setCompoundDrawablesRelative(null, null, null, null);
        } else {
            @Nullable GravityDrawable leftGd;
            @Nullable GravityDrawable rightGd;
            @Nullable Drawable top;
            @Nullable Drawable bottom;
            Drawable leftRaw;
            Drawable rightRaw;
            int gravityLeft;
            int gravityRight;
            leftRaw = drawables.get(PEAT_DRAWABLE_LEFT);
            gravityLeft = drawableGravities.get(PEAT_DRAWABLE_LEFT);
            if (leftRaw == null) {
                leftGd = null;
            } else {
                leftGd = new GravityDrawable(leftRaw, gravityLeft, this);
            }
            top = drawables.get(PEAT_DRAWABLE_TOP);
            rightRaw = drawables.get(PEAT_DRAWABLE_RIGHT);
            gravityRight = drawableGravities.get(PEAT_DRAWABLE_RIGHT);
            if (rightRaw == null) {
                rightGd = null;
            } else {
                rightGd = new GravityDrawable(rightRaw, gravityRight, this);
            }
            bottom = drawables.get(PEAT_DRAWABLE_BOTTOM);
            // Left and right are tinted through the wrapper, which forwards mutate and tint to the
            // stored drawable, so the stored drawable itself ends up tinted.
            applyTint(leftGd, drawablesColors.get(PEAT_DRAWABLE_LEFT));
            applyTint(top, drawablesColors.get(PEAT_DRAWABLE_TOP));
            applyTint(rightGd, drawablesColors.get(PEAT_DRAWABLE_RIGHT));
            applyTint(bottom, drawablesColors.get(PEAT_DRAWABLE_BOTTOM));
            // Sizing through the wrapper sets bounds on both the wrapper and the stored drawable.
            applySize(leftGd, drawableSizes.get(PEAT_DRAWABLE_LEFT));
            applySize(top, drawableSizes.get(PEAT_DRAWABLE_TOP));
            applySize(rightGd, drawableSizes.get(PEAT_DRAWABLE_RIGHT));
            applySize(bottom, drawableSizes.get(PEAT_DRAWABLE_BOTTOM));
            setCompoundDrawablesRelative(leftGd, top, rightGd, bottom);
        }
    }

    /**
     * Loads the resource with the view's context, then stores it like
     * setPeatDrawableBottom(Drawable).
     */
    public void setPeatDrawableBottom(int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableRes);
        setDrawable(drawable, PEAT_DRAWABLE_BOTTOM);
    }

    public void setPeatDrawableLeft(int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableRes);
        setDrawable(drawable, PEAT_DRAWABLE_LEFT);
    }

    public void setPeatDrawableRight(int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableRes);
        setDrawable(drawable, PEAT_DRAWABLE_RIGHT);
    }

    public void setPeatDrawableTop(int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableRes);
        setDrawable(drawable, PEAT_DRAWABLE_TOP);
    }

    /**
     * Uses xmlSize when it is positive and otherwise pixelSize. When neither is positive, the
     * bounds are the intrinsic size. The result is truncated by the int cast.
     */
    public final void applySize(@Nullable Drawable drawable, int xmlSize) {
        if (drawable != null) {
            int size;
            if (xmlSize > 0) {
                size = xmlSize;
            } else {
                size = pixelSize;
            }
            if (0 < size) {
                // scale the longer side to size, keeping the aspect ratio
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                int newWidth;
                int newHeight;
                // With size 32, a 48x24 icon gives 32 by (32/48)*24 = 16, a 24x48 icon gives
                // 16x32, and a 20x20 icon gives 32x32.
                if (w > h) {
                    newWidth = size;
                    newHeight = (int) (((float) size / w) * h);
                } else if (w < h) {
                    newHeight = size;
                    newWidth = (int) (((float) size / h) * w);
                } else {
                    newWidth = size;
                    newHeight = size;
                }
                Rect r = new Rect(0, 0, newWidth, newHeight);
                drawable.setBounds(r);
            } else {
                Rect r = new Rect(0, 0,
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                drawable.setBounds(r);
            }
        }
    }

    /**
     * mutate comes first so the tint stays on this instance instead of reaching other drawables
     * from the same resource, which share state until mutated. A null list leaves any earlier tint
     * in place.
     */
    public final void applyTint(@Nullable Drawable drawable, @Nullable ColorStateList colorStateList) {
        if (drawable != null && colorStateList != null) {
            drawable.mutate().setTintList(colorStateList);
        }
    }

    public final Drawable getDrawable(int resId) {
        return AppCompatResources.getDrawable(getContext(), resId);
    }

    /**
     * Replaces only the drawable for this side. Its gravity, size and tint entries are kept and
     * apply to the new drawable in the render that follows.
     */
    public final void setDrawable(Drawable drawable, int index) {
        Drawable copy = wrap(drawable);
        drawables.put(index, copy);
        renderDrawables();
    }

    /**
     * Null passes through, so a cleared side stays null. Anything else gets the DrawableCompat
     * wrapping used with its tint methods.
     */
    @Nullable
    public final Drawable wrap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        return DrawableCompat.wrap(drawable);
    }

    /**
     * Draws the wrapped drawable, optionally shifted vertically according to gravity. Bounds,
     * tint, color filter, alpha and state are forwarded to the wrapped drawable, and intrinsic
     * size and opacity come from it. The text view therefore measures and updates the wrapper as
     * if it were the inner drawable.
     */
    public static class GravityDrawable extends Drawable {
        public final Drawable drawable;
        /**
         * A value of 0 draws in place, 1 shifts up and 2 shifts down. Any other value is accepted
         * here and throws only when draw runs.
         */
        public final int gravity;
        public final TextView textView;

        public GravityDrawable(Drawable drawable, int gravity, TextView textView) {
            this.drawable = drawable;
            this.gravity = gravity;
            this.textView = textView;
        }

        @SuppressLint("CanvasSize")
        @Override
        public void draw(Canvas canvas) {
            switch (gravity) {
                case GRAVITY_CENTER:
                    drawable.draw(canvas);
                    break;

                case 1:
                    // move up towards the top padding
                    int centerY = canvas.getHeight() / 2;
                    // With a canvas height of 200, an intrinsic height of 24 and a top padding of
                    // 8, the offset is -100 + 12 + 8 = -80, which moves the icon 80 pixels up. The
                    // offset uses the intrinsic height, not the height set by applySize.
                    centerY *= -1;
                    centerY += getIntrinsicHeight() / 2;
                    centerY += textView.getPaddingTop();
                    // save and restore keep the translation from affecting later drawing on the
                    // same canvas.
                    canvas.save();
                    canvas.translate(0, centerY);
                    drawable.draw(canvas);
                    canvas.restore();
                    break;

                case 2:
                    // move down towards the bottom padding
                    centerY = canvas.getHeight() / 2;
                    // In the same example with a bottom padding of 8, the offset is 100 - 12 - 8 =
                    // 80 pixels down.
                    centerY -= getIntrinsicHeight() / 2;
                    centerY -= textView.getPaddingBottom();
                    canvas.save();
                    canvas.translate(0, centerY);
                    drawable.draw(canvas);
                    canvas.restore();
                    break;

                default:
                    throw new IllegalStateException("Unknown gravity = " + gravity);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return drawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }

        /**
         * Bounds go to both drawables, so the wrapper reports them and the inner drawable draws
         * within them. Only the Rect overload is overridden, and that is the one applySize calls.
         */
        @Override
        public void setBounds(@NonNull Rect bounds) {
            super.setBounds(bounds);
            drawable.setBounds(bounds);
        }

        @Override
        public void setTintList(@Nullable ColorStateList tint) {
            drawable.setTintList(tint);
        }

        @Override
        public void setTintMode(PorterDuff.Mode tintMode) {
            drawable.setTintMode(tintMode);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            drawable.setColorFilter(colorFilter);
        }

        @Override
        public void setColorFilter(int color, PorterDuff.Mode mode) {
            drawable.setColorFilter(color, mode);
        }

        @Override
        public void setTint(int tintColor) {
            drawable.setTint(tintColor);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public int getOpacity() {
            return drawable.getOpacity();
        }

        @Override
        public boolean isStateful() {
            return drawable.isStateful();
        }

        /**
         * Passes state down so a stateful tint on the inner drawable follows the text view.
         * isStateful above tells the view that state is needed at all.
         */
        @Override
        protected boolean onStateChange(int[] state) {
            return drawable.setState(state);
        }

        /**
         * Mutates the inner drawable but returns the wrapper, so applyTint's mutate().setTintList
         * call lands on the wrapper and is forwarded inward.
         */
        @NonNull
        @Override
        public Drawable mutate() {
            drawable.mutate();
            return this;
        }
    }
}
