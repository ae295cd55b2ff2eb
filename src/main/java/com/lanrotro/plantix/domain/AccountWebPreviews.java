package com.lanrotro.plantix.domain;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.news.WebPagePreview;

/**
 * The news and blog link previews of the account tab.
 */
public abstract class AccountWebPreviews {

    /**
     * Both previews, each as its own resource (loading, success, error or empty).
     */
    public static final class Skeleton extends AccountWebPreviews {
        public final NetworkBoundResource<WebPagePreview> news;
        public final NetworkBoundResource<WebPagePreview> blog;

        public Skeleton(NetworkBoundResource<WebPagePreview> news, NetworkBoundResource<WebPagePreview> blog) {
            this.news = news;
            this.blog = blog;
        }
    }
}
