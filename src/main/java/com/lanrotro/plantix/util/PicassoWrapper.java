/*
 * Offers a chained image-loading builder over Picasso. get() wraps the shared Picasso instance,
 * and the constructor switches its debug indicators off. load returns a RequestCreatorWrapper
 * whose chain methods apply a setting to the underlying RequestCreator and return the same
 * wrapper, and a chain ends with one of the into calls. The wrapper classes are inner, not static,
 * so each one belongs to a PicassoWrapper instance; the resource-id placeholder and error methods
 * are abstract and supplied by the one concrete subclass.
 */
package com.lanrotro.plantix.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

/**
 * Marked deprecated; each get() builds a new wrapper around the same Picasso.get() instance.
 */
@Deprecated
public final class PicassoWrapper {

    /**
     * The concrete builder returned by both load overloads; it supplies the resource-id
     * placeholder and error methods.
     */
    public class RequestCreatorWrapperImpl extends RequestCreatorWrapper {

        RequestCreatorWrapperImpl(RequestCreator requestCreator) {
            super(requestCreator);
        }

        public RequestCreatorWrapper placeholder(int resourceId) {
            requestCreator.placeholder(resourceId);
            return this;
        }

        public RequestCreatorWrapper error(int resourceId) {
            requestCreator.error(resourceId);
            return this;
        }
    }

    /**
     * Because the constructor disables indicators, each call undoes any earlier
     * setIndicatorsEnabled(true) on the shared instance.
     */
    public static PicassoWrapper get() {
        return new PicassoWrapper(Picasso.get());
    }

    public RequestCreatorWrapper load(String path) {
        // Picasso rejects an empty path but accepts null, starting no request and showing the
        // placeholder, so an empty path is sent as null.
        if(path == null || path.isEmpty()) {
            path = null;
        }

        return new RequestCreatorWrapperImpl(picasso.load(path));
    }

    /**
     * Turns Picasso's debug indicators (the coloured corner marks) on or off.
     */
    public void setIndicatorsEnabled(boolean enabled) {
        picasso.setIndicatorsEnabled(enabled);
    }

    /**
     * The Uri is passed to Picasso unchanged, without the empty-to-null mapping the String
     * overload applies.
     */
    public RequestCreatorWrapper load(Uri uri) {
        return new RequestCreatorWrapperImpl(picasso.load(uri));
    }

    public interface ErrorCallback {
        void onError(Exception e);
    }

    public abstract class RequestCreatorWrapper {

        RequestCreatorWrapper(RequestCreator requestCreator) {
            this.requestCreator = requestCreator;
        }

        /**
         * The subclass reads this field to apply its resource-id placeholder and error.
         */
        protected RequestCreator requestCreator;

        public void into(ImageView imageView) {
            requestCreator.into(imageView);
        }

        public void into(Target target) {
            requestCreator.into(target);
        }

        public void into(ImageView imageView, final Callback callback) {
            requestCreator.into(imageView, callback);
        }

        /**
         * Adapts to Picasso's Callback: success is ignored and only a failure reaches the given
         * callback, which must be non-null at that time.
         */
        public void into(ImageView imageView, final ErrorCallback callback) {
            requestCreator.into(imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }
            });
        }

        public RequestCreatorWrapper fit() {
            requestCreator.fit();
            return this;
        }

        public RequestCreatorWrapper resize(int targetWidth, int targetHeight) {
            requestCreator.resize(targetWidth, targetHeight);
            return this;
        }

        public abstract RequestCreatorWrapper placeholder(int resourceId);

        public abstract RequestCreatorWrapper error(int resourceId);

        public RequestCreatorWrapper centerCrop() {
            requestCreator.centerCrop();
            return this;
        }

        public RequestCreatorWrapper placeholder(Drawable drawable) {
            requestCreator.placeholder(drawable);
            return this;
        }

        public RequestCreatorWrapper resizeDimen(int targetWidthResId, int targetHeightResId) {
            requestCreator.resizeDimen(targetWidthResId, targetHeightResId);
            return this;
        }

        public RequestCreatorWrapper noFade() {
            requestCreator.noFade();
            return this;
        }

        public RequestCreatorWrapper transform(Transformation transformation) {
            requestCreator.transform(transformation);
            return this;
        }

        public RequestCreatorWrapper centerInside() {
            requestCreator.centerInside();
            return this;
        }
    }

    private Picasso picasso;

    public PicassoWrapper(Picasso picasso) {
        this.picasso = picasso;
        // Runs for every wrapper built, so debug indicators stay off unless
        // setIndicatorsEnabled(true) is called afterwards.
        this.picasso.setIndicatorsEnabled(false);
    }
}
