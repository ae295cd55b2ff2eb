/*
 * Shows a list of images as pages, each a ZoomableImageView that Picasso fills from the image's
 * URI. startLoading copies the images, sizes a per-page state array and installs a new adapter.
 * Each page then reports loading, and afterwards loaded or failed, through notifyState, which
 * records the state and forwards it. On a page change the pager reports the new position, repeats
 * that page's recorded state and unzooms the other pages it holds. Within a page, pinch, double
 * tap and drag change a zoom matrix laid over a fit-to-view matrix, and the pager takes horizontal
 * drags only once the zoomed image has reached its edge.
 */
package com.lanrotro.plantix.ui.zoomable_image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanrotro.plantix.image_ui.FullScreenImage;
import com.lanrotro.plantix.ui.view.Image;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Pager of images that can be zoomed by pinching or double tapping and moved while zoomed. Takes
 * {@link FullScreenImage}s or {@link Image}s and reports the selection, taps and the load state of
 * each page.
 */
public class ZoomableImagePager extends ViewPager {

    /**
     * Load states of a page, stored per position in states and passed to the
     * ImageStateChangeListener.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_FAILED = 2;

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int position, int imageCount);
    }

    public interface TapListener {
        void onTap();
    }

    public interface OnOutsideImageClickedListener {
        void onOutsideImageClicked();
    }

    public interface ImageStateChangeListener {
        void onImageStateChanged(int state, int position);
    }

    /**
     * Each element must be a FullScreenImage or an Image; uriOf casts any other element to Image.
     */
    private final List<Object> images = new ArrayList<>();
    /**
     * One state per image, indexed by position; each startLoading replaces it with a fresh array
     * whose entries are all 0, STATE_LOADING.
     */
    private int[] states = new int[0];
    @Nullable
    private OnSelectionChangedListener selectionChangedListener;
    @Nullable
    private TapListener tapListener;
    @Nullable
    private OnOutsideImageClickedListener outsideImageClickedListener;
    @Nullable
    private ImageStateChangeListener imageStateChangeListener;

    public ZoomableImagePager(@NonNull Context context) {
        this(context, null);
    }

    public ZoomableImagePager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Added once here, so it keeps working across the new adapters that startLoading installs.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (selectionChangedListener != null) {
                    selectionChangedListener.onSelectionChanged(position, images.size());
                }
                // The state of the newly selected page is reported again, so listeners that only
                // care for the selected page learn it.
                if (position < states.length) {
                    notifyState(states[position], position);
                }
                // Pages left behind return to their unzoomed size.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof ZoomableImageView && child.getTag() != (Integer) position) {
                        ((ZoomableImageView) child).resetZoom();
                    }
                }
            }
        });
    }

    /** Shows [images] ({@link FullScreenImage}s or {@link Image}s) starting at [position]. */
    public void startLoading(@NonNull Collection<?> images, int position) {
        // The elements are copied into the pager's own list, so later changes to the caller's
        // collection are not followed.
        this.images.clear();
        this.images.addAll(images);
        states = new int[this.images.size()];
        // A new adapter each time makes the pager rebuild every page for the new list.
        setAdapter(new ImageAdapter());
        // Position 0 needs no call, and a position outside the list is ignored, so the first page
        // is shown.
        if (position > 0 && position < this.images.size()) {
            setCurrentItem(position, false);
        }
    }

    public void setOnSelectionChangedListener(@Nullable OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    public void setTapListener(@Nullable TapListener listener) {
        this.tapListener = listener;
    }

    public void setOnOutSideImageClickedListener(@Nullable OnOutsideImageClickedListener listener) {
        this.outsideImageClickedListener = listener;
    }

    public void setImageStateChangeListener(@Nullable ImageStateChangeListener listener) {
        this.imageStateChangeListener = listener;
    }

    /**
     * A position outside the array is not stored but is still forwarded to the listener.
     */
    private void notifyState(int state, int position) {
        if (position < states.length) {
            states[position] = state;
        }
        if (imageStateChangeListener != null) {
            imageStateChangeListener.onImageStateChanged(state, position);
        }
    }

    @Nullable
    private static Uri uriOf(Object image) {
        return image instanceof FullScreenImage ? ((FullScreenImage) image).getUri() : ((Image) image).getUri();
    }

    @Nullable
    private static Uri fallbackUriOf(Object image) {
        // Only a FullScreenImage has a thumbnail to fall back to; an Image has none.
        return image instanceof FullScreenImage ? ((FullScreenImage) image).getThumbnailUri() : null;
    }

    /**
     * Creates one ZoomableImageView per position; isViewFromObject holds because instantiateItem
     * returns the view itself as the page key.
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ZoomableImageView imageView = new ZoomableImageView(container.getContext());
            // The tag carries the position, so onPageSelected can tell the selected page from the
            // others.
            imageView.setTag(position);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Object image = images.get(position);
            // Loading is reported before the request starts, so a page that is rebuilt after being
            // destroyed reports loading again.
            notifyState(STATE_LOADING, position);
            // Both callbacks refer to this page's position and image, captured when the page was
            // created.
            Picasso.get().load(uriOf(image)).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    notifyState(STATE_LOADED, position);
                }

                @Override
                public void onError(Exception e) {
                    Uri fallback = fallbackUriOf(image);
                    if (fallback != null) {
                        // The smaller image is shown instead; the page still counts as failed.
                        Picasso.get().load(fallback).into(imageView);
                    }
                    notifyState(STATE_FAILED, position);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Cancels a pending load for the view before it leaves the pager, so a finished
            // request does not fill a removed view.
            Picasso.get().cancelRequest((ZoomableImageView) object);
            container.removeView((View) object);
        }
    }

    /**
     * Image view that fits its image and lets the user zoom up to {@link #MAX_SCALE} times and move
     * the zoomed image within its bounds.
     */
    private class ZoomableImageView extends AppCompatImageView {
        /**
         * Upper bound of scale; the lower bound is 1, the fitted size.
         */
        private static final float MAX_SCALE = 4f;
        /**
         * The zoom that a double tap on an unzoomed image jumps to.
         */
        private static final float DOUBLE_TAP_SCALE = 2.5f;

        /**
         * baseMatrix fits the image into the view, zoomMatrix holds the user's zoom and pan in
         * view coordinates, and drawMatrix is base followed by zoom, the matrix that is actually
         * drawn.
         */
        private final Matrix baseMatrix = new Matrix();
        private final Matrix zoomMatrix = new Matrix();
        private final Matrix drawMatrix = new Matrix();
        private final RectF bounds = new RectF();
        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        /**
         * Current zoom relative to the fit, kept between 1 and MAX_SCALE by zoomBy.
         */
        private float scale = 1f;

        ZoomableImageView(Context context) {
            super(context);
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(@NonNull ScaleGestureDetector detector) {
                    // The detector's factor is relative to the previous event, so zoomBy
                    // multiplies it into scale.
                    zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    // Returning true on down lets the detector receive the rest of the gesture and
                    // report taps and drags.
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                    // imageBounds refreshes the bounds field before the contains check. With no
                    // drawable, the tap goes to tapListener.
                    if (imageBounds() != null && !bounds.contains(e.getX(), e.getY())) {
                        if (outsideImageClickedListener != null) {
                            outsideImageClickedListener.onOutsideImageClicked();
                        }
                    } else if (tapListener != null) {
                        tapListener.onTap();
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(@NonNull MotionEvent e) {
                    // A double tap toggles the zoom: from any zoom back to the fit, and from the
                    // fit to 2.5 times around the tapped point.
                    if (scale > 1f) {
                        resetZoom();
                    } else {
                        zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    }
                    return true;
                }

                @Override
                public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                    if (scale > 1f) {
                        // Distances are the finger movement since the last event, so negating them
                        // moves the image with the finger; applyMatrix then pulls it back into
                        // place.
                        zoomMatrix.postTranslate(-distanceX, -distanceY);
                        applyMatrix();
                        return true;
                    }
                    return false;
                }
            });
        }

        void resetZoom() {
            scale = 1f;
            zoomMatrix.reset();
            applyMatrix();
        }

        private void zoomBy(float factor, float focusX, float focusY) {
            // At scale 2, a factor of 3 gives min(4, 6) = 4; at scale 1, a factor of 0.5 stays at
            // 1.
            float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
            // Scaling by the ratio of new to old scale around the focus keeps the point under the
            // fingers in place; at a clamped limit the ratio is 1 and the matrix is unchanged.
            zoomMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
            scale = newScale;
            applyMatrix();
        }

        @Nullable
        private RectF imageBounds() {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return null;
            }
            // Fills the shared bounds field, so the returned rect is overwritten by the next call.
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            return bounds;
        }

        /** Keeps the zoomed image covering the view (or centred where it is smaller) and draws it. */
        private void applyMatrix() {
            // Rebuilt from both matrices on every change, so the base fit and the user zoom stay
            // separate.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            RectF rect = imageBounds();
            if (rect != null) {
                float dx = correction(rect.left, rect.right, getWidth());
                float dy = correction(rect.top, rect.bottom, getHeight());
                // The correction also goes into zoomMatrix, so the next gesture starts from the
                // corrected position.
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
                rect.offset(dx, dy);
            }
            setImageMatrix(drawMatrix);
        }

        /**
         * With size 1000: an image spanning 100 to 700 is shorter, so it moves by 200 - 100 = 100
         * to be centred; one spanning 50 to 2050 moves by -50 to close the gap at the start; one
         * spanning -1500 to 500 moves by 500 to close the gap at the end.
         */
        private float correction(float start, float end, int size) {
            float length = end - start;
            if (length <= size) {
                return (size - length) / 2f - start;
            } else if (start > 0) {
                return -start;
            } else if (end < size) {
                return size - end;
            }
            return 0f;
        }

        private void fitImage() {
            Drawable drawable = getDrawable();
            baseMatrix.reset();
            // For a view that is not yet measured, or a drawable without a positive intrinsic
            // size, the base matrix stays the identity.
            if (drawable != null && getWidth() > 0 && getHeight() > 0
                    && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                baseMatrix.setRectToRect(
                        new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                        new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            }
            // A new fit also drops any zoom, since the old zoom matrix was built on the old fit.
            resetZoom();
        }

        @Override
        public void setImageDrawable(@Nullable Drawable drawable) {
            super.setImageDrawable(drawable);
            // The super constructor may set a drawable before the fields exist.
            if (baseMatrix != null) {
                fitImage();
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The fit depends on the view's size, so it is redone when the size changes.
            fitImage();
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            // While zoomed, the pager gives horizontal drags to the image until its edge is reached.
            RectF rect = imageBounds();
            if (scale <= 1f || rect == null) {
                return false;
            }
            // The 0.5 px tolerance absorbs float rounding after correction has pinned an edge at
            // exactly 0 or at the width.
            return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Both detectors see every event; the scale detector handles pinches and the gesture
            // detector handles taps and drags.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            if (scale > 1f && getParent() != null) {
                // While zoomed, the parent is kept from intercepting if the image can still move
                // both ways or more than one finger is down; otherwise, once an edge is reached,
                // the pager may take the drag and change page.
                getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(-1) && canScrollHorizontally(1)
                        || event.getPointerCount() > 1);
            }
            // Every event is consumed, so the gesture detectors receive whole gestures.
            return true;
        }
    }
}
