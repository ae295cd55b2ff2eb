/*
 * Copies a fetched WebPreview field by field into the inherited fields of WebPagePreview, which is
 * what GetWebPreviewTask returns.
 */
package com.lanrotro.plantix.news;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.web_preview.WebPreview;

/**
 * The preview that {@link GetWebPreviewTask} read from one page's meta tags.
 */
public class WebPagePreviewData extends WebPagePreview {

    public WebPagePreviewData(@NonNull WebPreview preview) {
        url = preview.getUrl();
        siteName = preview.getSiteName();
        // WebPreview calls the site icon iconUrl, and here it is stored in faviconUrl.
        faviconUrl = preview.getIconUrl();
        title = preview.getTitle();
        description = preview.getDescription();
        imageUrl = preview.getImageUrl();
        publishedTime = preview.getPublishedTime();
    }
}
