package com.lanrotro.plantix.deeplink;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.Post;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.List;

public final class PostDetailDeepLink extends ShareableDeepLink {

    public final Post post;

    public String imageUrl;

    public PostDetailDeepLink(Post post) {
        this.post = post;

        // authority() replaces the share.example host set by the base constructor, keeping the
        // https scheme.
        if (BuildFlavor.ALPHA.isCurrent()) {
            builder.authority("staging.share.example");
        }

        builder.appendPath("community");

        final String iso = App.get().getAppSettings().getLanguage();
        builder.appendPath(iso);

        builder.appendPath("post");

        // appendPath encodes the key, so characters such as '/' stay inside one path segment.
        builder.appendPath(post.getKey());
    }

    @Override
    public String getMediaTitle() {
        return App.getLocalizedResources().getString(R.string.dynamic_link_post_view_title);
    }

    @Override
    public String getMediaDescription() {
        return post.getTitle();
    }

    @Override
    public String getMediaImageURL() {
        // Cached after the first call. Uses the URL of the first image, or "" when the post
        // has no images or the first image has no URL; "" is cached too. getImages() must not return null.
        if (imageUrl == null) {
            imageUrl = "";
            List<Image> images = post.getImages();
            if (!images.isEmpty()) {
                String url = images.get(0).getUrl();
                if (url != null) {
                    imageUrl = url;
                }
            }
        }
        return imageUrl;
    }

    @Override
    public String getUniqueContentId() {
        // The same key identifies the post in the logged share event; key abc gives post_id:abc.
        return "post_id:" + post.getKey();
    }

    @Override
    public String getAnalyticsCampaign() {
        return "share-community-post";
    }

    @Override
    public String getAnswersEventName() {
        return "post_detail";
    }
}
