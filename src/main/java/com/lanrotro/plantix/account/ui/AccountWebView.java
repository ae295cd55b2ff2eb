/*
 * A card that previews a web link with a title, favicon, image and head text, plus a progress view
 * and a retry button, inflated from a template and bound through ButterKnife. Callers drive its
 * states: showProgress hides the content and the retry button and shows progress, handleRetryClick
 * enters that state before calling the retry listener, and setImageOrHide loads an image with
 * Picasso and shows or hides the view by result. Click listeners are handed in by callers rather
 * than stored.
 */
package com.lanrotro.plantix.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.peat.GartenBank.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class AccountWebView extends ConstraintLayout {

    @BindView(R.id.web_view_articleTitle)
    public TextView articleTitle;
    @BindView(R.id.web_view_favIcon)
    public AppCompatImageView siteFavIcon;
    @BindView(R.id.web_view_image)
    public AppCompatImageView siteImage;
    @BindView(R.id.web_view_head)
    public TextView cardTitle;

    @BindView(R.id.web_view_progress)
    public View progress;
    @BindView(R.id.web_view_retry)
    public AppCompatButton retry;

    public AccountWebView(Context context) {
        this(context, null);
    }

    public AccountWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.account_web_view_template, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Told when the user asks to reload after a failure.
     */
    public interface OnRetryClickListener {
        void onRetryClicked();
    }

    /**
     * Receives the source string of the clicked preview.
     */
    public interface OnWebViewClickListener {
        void onWebViewClicked(String source);
    }

    /**
     * Forwards the source string to the listener; a null listener turns the click into a no-op.
     */
    public static void handleWebViewClick(@Nullable final OnWebViewClickListener onWebViewClickListener,
                                          final String source, final View view) {
        if (onWebViewClickListener != null) {
            onWebViewClickListener.onWebViewClicked(source);
        }
    }

    /**
     * Progress is shown before the callback, so the card is already in its loading state when the
     * listener starts reloading; the listener must not be null.
     */
    public final void handleRetryClick(final OnRetryClickListener onRetryClickListener, final View view) {
        showProgress();
        onRetryClickListener.onRetryClicked();
    }

    /**
     * Also removes the click listener and clickability so a hidden card cannot be tapped; progress
     * and retry visibility stay as they are.
     */
    public final void hideContent() {
        articleTitle.setVisibility(GONE);
        siteFavIcon.setVisibility(GONE);
        siteImage.setVisibility(GONE);
        cardTitle.setVisibility(GONE);
        setOnClickListener(null);
        setClickable(false);
    }

    public void showProgress() {
        hideContent();
        retry.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
    }

    /**
     * A null or empty URL hides the view at once; otherwise the view keeps its current visibility
     * until Picasso reports success or error.
     */
    public final void setImageOrHide(ImageView view, @Nullable final String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get()
                    .load(imageUrl)
                    .into(view, new Callback() {
                        @Override
                        public void onSuccess() {
                            view.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onError(Exception ex) {
                            // A failed load is recorded with Crashlytics as an
                            // IllegalStateException that carries the URL and the original cause,
                            // and then the image view is hidden.
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            final IllegalStateException exception =
                                    new IllegalStateException("Could not load image for url '" + imageUrl + "'", ex);

                            crashlytics.recordException(exception);
                            view.setVisibility(GONE);
                        }
                    });
        } else {
            view.setVisibility(GONE);
        }
    }
}
