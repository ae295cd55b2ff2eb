/*
 * Repository that loads previews of the latest blog and news articles from URLs supplied by remote
 * config. Each feed has its own LiveData, which loadWebPage also uses as a cache. It starts a
 * fetch only when there is no successful result yet or the cached page came from another URL.
 * fetchPageInto posts loading, then success or error, into that LiveData. As a process-wide
 * singleton, both LiveData objects are shared by all callers.
 */
package com.lanrotro.plantix.news;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.web_preview.api.WebPreviewService;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.NewsRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;

public class NewsRepositoryImpl implements NewsRepository {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile NewsRepositoryImpl instance;
    private AppExecutors executors;
    private WebPreviewService newsService;
    /**
     * When non-empty, replaces the remote config URL for the news feed only; the blog feed ignores
     * it.
     */
    private String testUrl = "";

    private final MutableLiveData<NetworkBoundResource<WebPagePreview>> blogPageLiveData
            = new MutableLiveData<>();
    private final MutableLiveData<NetworkBoundResource<WebPagePreview>> articlePageLiveData
            = new MutableLiveData<>();

    private NewsRepositoryImpl() {
        executors = App.get().getAppExecutors();
        newsService = APIClient.getInstance().getWebPreviewService();
    }

    public static NewsRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (NewsRepositoryImpl.class) {
                if (instance == null) {
                    instance = new NewsRepositoryImpl();
                }
            }
        }

        return instance;
    }

    @Override
    public LiveData<NetworkBoundResource<WebPagePreview>> getLatestArticleBlog() {
        final String url = RemoteConfigValues.LATEST_ARTICLE_BLOG.value();
        return loadWebPage(url, blogPageLiveData);
    }

    @Override
    public LiveData<NetworkBoundResource<WebPagePreview>> getLatestArticleNews() {
        final String url = testUrl != null && !testUrl.isEmpty()
                ? testUrl : RemoteConfigValues.LATEST_ARTICLE_NEWS.value();
        return loadWebPage(url, articlePageLiveData);
    }

    private LiveData<NetworkBoundResource<WebPagePreview>> loadWebPage(String url,
                                                                       MutableLiveData<NetworkBoundResource<WebPagePreview>> liveData) {
        if (url != null && !url.isEmpty()) {
            NetworkBoundResource<WebPagePreview> currentResource = liveData.getValue();
            // Example: after a failed load the stored value is an error resource, so calling the
            // getter again retries the fetch.
            if (currentResource == null || !currentResource.isSuccess()) {
                fetchPageInto(liveData, url);
            } else {
                WebPagePreview webPagePreview = currentResource.getData();
                // A success for the same URL is returned as is, without a new request; a success
                // holding null data also skips refetching.
                if (webPagePreview != null && !url.equals(webPagePreview.url)) {
                    fetchPageInto(liveData, url);
                }
            }
        } else {
            // A missing or empty URL yields an empty resource instead of a fetch.
            liveData.setValue(NetworkBoundResource.empty());
        }
        return liveData;
    }

    public void setLatestArticleUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    private void fetchPageInto(MutableLiveData<NetworkBoundResource<WebPagePreview>> liveData,
                               String url) {
        // setValue must run on the main thread, so callers of the public getters must be on it.
        // Play Services task listeners added without an executor also run on the main thread.
        liveData.setValue(NetworkBoundResource.loading());
        Task<WebPagePreviewData> task = new GetWebPreviewTask(newsService, url).executeOn(executors.networkIO());

        task.addOnSuccessListener(data -> {
            liveData.setValue(NetworkBoundResource.success(data));
        });
        task.addOnFailureListener(exception -> {
            liveData.setValue(NetworkBoundResource.error(exception));
        });
    }
}
