/*
 * Contract for loading the newest news article and the newest blog article as web page previews,
 * each wrapped in a LiveData resource.
 */
package com.lanrotro.plantix.domain;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.news.WebPagePreview;

public interface NewsRepository {

    LiveData<NetworkBoundResource<WebPagePreview>> getLatestArticleNews();

    LiveData<NetworkBoundResource<WebPagePreview>> getLatestArticleBlog();
}
