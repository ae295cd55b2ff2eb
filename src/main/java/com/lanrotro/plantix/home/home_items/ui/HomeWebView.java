/*
 * Shows a link preview card with a source-and-age line, a headline, a site icon and a lead image,
 * plus a progress view and a retry button for loading. The owner calls onLoad while fetching. It
 * then calls either bind with the WebPagePreview, which hides both loading views, or onFailure,
 * which shows retry. A retry tap starts the same cycle again through the stored callback.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.news.WebPagePreview;
import com.lanrotro.plantix.util.DateUtil;
import com.lanrotro.plantix.util.PicassoWrapper;
import com.squareup.picasso.Callback;

import java.util.Date;

public class HomeWebView extends ConstraintLayout {
    @BindView(R.id.home_web_view_webPage_title)
    TextView cardTitle;
    @BindView(R.id.home_web_view_webPage_headline)
    TextView articleTitle;
    @BindView(R.id.home_web_view_webPage_page_fav_image)
    AppCompatImageView siteFavIcon;
    @BindView(R.id.home_web_view_webPage_image)
    AppCompatImageView image;
    @BindView(R.id.home_web_view_web_retry_button)
    AppCompatButton retry;
    @BindView(R.id.home_web_view_progress_bar)
    View progress;

    public HomeWebView(Context context) {
        this(context, null);
    }

    public HomeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context,R.layout.home_web_view_template, this);
        ButterKnife.bind(this);
    }

    public void bind(final WebPagePreview page) {
        // Null fields become empty strings, so the checks below and setTextOrHide only need to
        // test for empty.
        String url = page.url == null ? "" : page.url;
        String siteName = page.siteName == null ? "" : page.siteName;
        String title = page.title == null ? "" : page.title;
        Date publishedTime = page.publishedTime;
        // The card is clickable only when the preview has a URL.
        boolean isClickable = !url.isEmpty();

        String subtitle = "";
        setClickable(isClickable);

        // Example: a site name and a published time give the name, two spaces, a bullet, two
        // spaces and the relative age. With only one of them, the subtitle is that part alone;
        // with neither, it stays empty and the title view is hidden.
        if (publishedTime != null && !siteName.isEmpty()) {
            subtitle = siteName +
                    "  •  " + DateUtil.getFormattedRelative(getContext(), System.currentTimeMillis(), publishedTime.getTime());
        } else if (publishedTime != null) {
            subtitle = DateUtil.getFormattedRelative(getContext(), System.currentTimeMillis(), publishedTime.getTime());
        } else if (!siteName.isEmpty()) {
            subtitle = siteName;
        }

        setTextOrHide(subtitle, cardTitle);
        setTextOrHide(title, articleTitle);

        if (page.faviconUrl != null && !page.faviconUrl.isEmpty()) {
            // The icon is made visible before loading. On failure it becomes INVISIBLE rather than
            // GONE, so it still holds its space in the layout.
            siteFavIcon.setVisibility(VISIBLE);
            PicassoWrapper.get().load(page.faviconUrl).into(siteFavIcon, new Callback() {
                @Override
                public void onSuccess() {
                    siteFavIcon.setVisibility(VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    // The failing favicon URL goes into the reported exception's message.
                    CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not load fav icon for url '" + page.faviconUrl + "'", e));
                    siteFavIcon.setVisibility(INVISIBLE);
                }
            });
        } else {
            siteFavIcon.setVisibility(INVISIBLE);
        }

        // Without an image URL the image view is removed from the layout, and the load runs only
        // when the view was made visible.
        image.setVisibility((page.imageUrl == null || page.imageUrl.isEmpty()) ? GONE : VISIBLE);
        if (image.getVisibility() == VISIBLE) {
            PicassoWrapper.get().load(page.imageUrl).into(image);
        }

        // A completed bind ends any loading state that onLoad or onFailure set.
        retry.setVisibility(GONE);
        progress.setVisibility(GONE);
    }

    public void onFailure(){
        progress.setVisibility(GONE);
        retry.setVisibility(VISIBLE);
    }

    /**
     * Retry is hidden here while loading, and again when it is tapped. The button shows after
     * onFailure.
     */
    public void onLoad(OnClickListener retryCallback){
        progress.setVisibility(VISIBLE);
        retry.setVisibility(GONE);
        // The listener calls onLoad first, so the progress view shows and the button hides before
        // retryCallback runs; this also installs a fresh listener with the same callback.
        retry.setOnClickListener(view -> {
            onLoad(retryCallback);
            retryCallback.onClick(view);
        });
    }

    /**
     * Empty text hides the view entirely; otherwise the text is set and the view is shown.
     */
    private void setTextOrHide(String text, TextView tv){
        if(!text.isEmpty()){
            tv.setText(text);
            tv.setVisibility(VISIBLE);
        } else {
            tv.setVisibility(GONE);
        }
    }
}
