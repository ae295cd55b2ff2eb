/*
 * Shows a home card with up to two web page previews, one for the item's news URL and one for its
 * blog URL. A non-empty URL makes its HomeWebView visible and requests a preview from
 * NewsRepository, observed under the holder's lifecycle owner. A click on that view opens the URL
 * in a custom tab and logs an analytics event. An empty URL hides its view. The view's onLoad hook
 * repeats the same preview request.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.items.HomeWebCardItem;
import com.lanrotro.plantix.home.home_items.ui.HomeWebView;
import com.lanrotro.plantix.news.NewsRepository;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;
import com.lanrotro.plantix.util.CustomTabsHelper;

import java.util.List;

public class HomeWebCardDelegate extends AbsHomeItemDelegate<HomeWebCardItem, HomeWebCardDelegate.ViewHolder> {

    public HomeWebCardDelegate(HomeItemAdapter.ActionListener actionListener) {
        super(7, actionListener);
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(getInflater(parent.getContext()).inflate(R.layout.home_card_web, parent, false));
    }

    @Override
    protected void onBindViewHolder(HomeWebCardItem homeItem, ViewHolder holder, @NonNull List<Object> payloads) {
        // The two previews are bound independently, so one URL can be empty while the other still
        // shows.
        holder.bindNewsView(homeItem.getNewsUrl());
        holder.bindBlogView(homeItem.getBlogUrl());
    }

    static class ViewHolder extends LifeCycleViewHolder {
        @BindView(R.id.home_card_web_view_1)
        HomeWebView newsWebView;
        @BindView(R.id.home_card_web_view_2)
        HomeWebView blogWebView;
        /**
         * A single NewsRepository reference per holder, shared by both preview requests.
         */
        private final NewsRepository repo = NewsRepository.getInstance();

        protected ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindBlogView(final String blogUrl) {
            // An empty URL hides the view. A null URL throws here, so callers must pass a non-null
            // string.
            if(!blogUrl.isEmpty()) {
                blogWebView.setVisibility(View.VISIBLE);
                loadAndBind(blogUrl, blogWebView);
                // The listener captures this bind's URL. Rebinding replaces it, so clicks always
                // open the latest URL.
                blogWebView.setOnClickListener(view -> {
                    CustomTabsHelper.openCustomTab(view.getContext(), blogUrl);
                    UnifiedAnalytics.onHomeCardLatestBlog(blogUrl);
                });
            } else {
                blogWebView.setVisibility(View.GONE);
            }
        }

        void bindNewsView(final String newsUrl) {
            if(!newsUrl.isEmpty()) {
                newsWebView.setVisibility(View.VISIBLE);
                loadAndBind(newsUrl, newsWebView);
                newsWebView.setOnClickListener(view -> {
                    CustomTabsHelper.openCustomTab(view.getContext(), newsUrl);
                    UnifiedAnalytics.onHomeCardLatestArticle(newsUrl);
                });
            } else {
                newsWebView.setVisibility(View.GONE);
            }
        }

        private void loadAndBind(String url, HomeWebView webView) {
            // Registers the retry path first, so that a later onLoad call from the view requests
            // the preview again. The line after it starts the first request.
            webView.onLoad(loadedView -> loadWebPreview(url, webView));
            loadWebPreview(url, webView);
        }

        private void loadWebPreview(String url, HomeWebView webView) {
            // Every call adds a new observer under the holder's lifecycle owner, and each result
            // updates the given web view.
            repo.getWebPagePreview(url).observe(getLifeCycleOwner(), webPagePreviewResource -> {
                // A null resource is ignored. A resource that is neither success nor failure also
                // changes nothing.
                if(webPagePreviewResource != null) {
                    if(webPagePreviewResource.isSuccess()) {
                        webView.bind(webPagePreviewResource.getData());
                    }
                    // A failure is reported with the URL and its cause, and the view is told to
                    // show its failure state.
                    if(webPagePreviewResource.isFailure()) {
                        CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not load web page for url '" + url + "'", webPagePreviewResource.getThrowable()));
                        webView.onFailure();
                    }
                }
            });
        }
    }
}
