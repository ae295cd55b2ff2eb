/*
 * Describes a share link for a community post: the country code, a post segment and the post key
 * go into the path, and the post's title and first image feed the link preview. In the alpha build
 * flavor the link host is replaced, so these links point at a different server.
 */
package com.lanrotro.plantix.deeplink;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.Post;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.List;

public final class PostShareTask extends ShareTask {

    public String imageUrl;
    public final String contentType;
    public final Post post;

    public PostShareTask(String domain, String countryCode, Post post, String contentType) {
        super(domain);
        this.post = post;
        this.contentType = contentType;
        if (BuildFlavor.ALPHA.isCurrent()) {
            // Only the host is swapped; the path built below is the same for every flavor.
            builder.authority("staging.cloud-vendor.example");
        }
        builder.appendPath("community");
        builder.appendPath(countryCode);
        builder.appendPath("post");
        builder.appendPath(post.getKey());
    }

    public String getUnifiedAnalyticsItemId() {
        // For post key "abc", this returns "post_id_abc".
        return "post_id_" + post.getKey();
    }

    @Override
    public String getUnifiedAnalyticsContentType() {
        return contentType;
    }

    public boolean useSuperShortLinks() {
        return false;
    }

    @Override
    public int getMinimumAppVersion() {
        switch (BuildFlavor.getCurrent().ordinal()) {
            case 1: return 201;
            case 2: return 144;
            default: return 236;
        }
    }


    // Meta data

    @Override
    public String getMediaTitle() {
        return App.getLocalizedResources().getString(R.string.dynamic_link_post_view_title);
    }

    @Override
    public String getMediaDescription() {
        // The description is the post's own title, while the title is a fixed localized string.
        return post.getTitle();
    }

    @Override
    public String getMediaImageURL() {
        // Takes the URL of the first post image once. With no images, or a null URL,
        // "" is cached so the lookup is not repeated.
        if (imageUrl == null) {
            final List<Image> images = post.getImages();
            // images is dereferenced without a null check, so getImages must return a list, empty
            // or not.
            if (!images.isEmpty()) {
                this.imageUrl = images.get(0).getUrl();
            }
        }
        if (imageUrl == null) {
            imageUrl = "";
        }
        return imageUrl;
    }

    @Override
    public String getUtmAnalyticsCampaign() {
        return "share-community-post";
    }
}
