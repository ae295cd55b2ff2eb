/*
 * Supplies the URLs of the latest blog and news articles from remote config and loads page
 * previews for them. getWebPagePreview returns a cached preview at once, or runs GetWebPreviewTask
 * on the network executor and publishes success or error through LiveData. Each successful preview
 * is cached by URL, and the cache is never cleared.
 */
package com.lanrotro.plantix.news;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.web_preview.api.WebPreviewService;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.HashMap;
import java.util.Map;

public class NewsRepository {

    private static volatile NewsRepository instance;

    /**
     * Holds one preview per article URL; only successes are stored, so a URL that failed is
     * fetched again on the next call.
     */
    private Map<String, WebPagePreview> webPagePreviewCache;
    private WebPreviewService newsService;
    private AppExecutors executors;
    /**
     * When non-empty, this URL overrides the remote-config news URL; the empty default means no
     * override.
     */
    private String testUrl = "";

    public static NewsRepository getInstance() {
        if (instance == null) {
            synchronized (NewsRepository.class) {
                if (instance == null) {
                    instance = new NewsRepository();
                }
            }
        }
        return instance;
    }

    private NewsRepository() {
        webPagePreviewCache = new HashMap<>();
        executors = App.get().getAppExecutors();
        newsService = APIClient.getInstance().getWebPreviewService();
    }

    @Nullable
    public String getLatestArticleBlogUrl() {
        String latestArticleBlogUrl = RemoteConfigValues.LATEST_ARTICLE_BLOG.value();
        // An empty remote-config value means there is no article, reported as null.
        if (latestArticleBlogUrl.isEmpty()) {
            return null;
        }
        return latestArticleBlogUrl;
    }

    @Nullable
    public String getLatestArticleNewsUrl() {
        if (!testUrl.isEmpty()) {
            return testUrl;
        }

        String latestArticleNewsUrl = RemoteConfigValues.LATEST_ARTICLE_NEWS.value();
        if (latestArticleNewsUrl.isEmpty()) {
            return null;
        }
        return latestArticleNewsUrl;
    }

    /**
     * Passing an empty string clears the override and brings back the remote-config URL.
     */
    public void setLatestArticleUrl(String url) {
        this.testUrl = url;
    }

    public LiveData<NetworkBoundResource<WebPagePreview>> getWebPagePreview(String articleUrl) {
        MutableLiveData<NetworkBoundResource<WebPagePreview>> liveData = new MutableLiveData<>();
        WebPagePreview webPagePreviewCacheEntry = webPagePreviewCache.get(articleUrl);
        if (webPagePreviewCacheEntry == null) {
            Task<WebPagePreviewData> task = new GetWebPreviewTask(newsService, articleUrl).executeOn(executors.networkIO());
            // Listeners added without an executor run on the main thread, which setValue needs;
            // two calls for the same uncached URL made before the first one completes each start
            // their own task.
            task.addOnSuccessListener(webPagePreview -> {
                liveData.setValue(NetworkBoundResource.success(webPagePreview));
                webPagePreviewCache.put(articleUrl, webPagePreview);
            });
            task.addOnFailureListener(exception -> liveData.setValue(NetworkBoundResource.error(exception)));
        } else {
            liveData.setValue(NetworkBoundResource.success(webPagePreviewCacheEntry));
        }
        return liveData;
    }
}
