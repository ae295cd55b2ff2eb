/*
 * Builds the community feed list: a MediatorLiveData receives resources from the active
 * FeedPostFilter and also listens for user country, user language and community-filter changes,
 * which trigger refreshFilter. Each resource it emits goes through a switchMap into
 * mapPostListResult. That method builds list items on the disk executor, reusing cached
 * PostItemModels by post key, and adds a create-post entry and a filter header. It then delivers a
 * PostsResult on the main thread. Paging and full-text search either advance the current filter or
 * replace it through changePostSource. Voting and translation pass through to their repositories.
 */
package com.lanrotro.plantix.forum.fragments;

import android.os.Bundle;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.repos.CommunityFilterDetails;
import com.lanrotro.plantix.base.repos.CommunityFilterRepository;
import com.lanrotro.plantix.data.AppExecutors;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.FeedPostFilter;
import com.lanrotro.plantix.domain.FeedRepository;
import com.lanrotro.plantix.domain.Post;
import com.lanrotro.plantix.domain.PostRepo;
import com.lanrotro.plantix.domain.PostTranslation;
import com.lanrotro.plantix.domain.RichPost;
import com.lanrotro.plantix.domain.TranslationRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.backend.post.PostFilterType;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.post.postlist.model.FilterHeadItemModel;
import com.lanrotro.plantix.forum.post.postlist.model.FilterItem;
import com.lanrotro.plantix.forum.post.postlist.model.PostItemModel;
import com.lanrotro.plantix.forum.post.postlist.model.PostListItem;
import com.lanrotro.plantix.inapplink.view.CommunityText;
import com.lanrotro.plantix.inapplink.view.CommunityTextCreationException;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.repositories.CommunityFilterRepositoryImpl;
import com.lanrotro.plantix.repositories.FeedFilterVariant;
import com.lanrotro.plantix.repositories.FeedSortVariant;
import com.lanrotro.plantix.repositories.TranslationRepositoryImpl;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.repositories.community.FeedRepositoryImpl;
import com.lanrotro.plantix.repositories.community.PostRepository;
import com.lanrotro.plantix.tracking.Firebase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostListViewModel extends ViewModel {
    /**
     * Only the active filter's stream sets a value here (see changePostSource); the country,
     * language and filter sources only trigger refreshes and never emit into it.
     */
    public final MediatorLiveData<NetworkBoundResource<List<RichPost>>> richPostsSource = new MediatorLiveData<>();
    /**
     * Because this is a switchMap, only the LiveData from the newest mapPostListResult call is
     * forwarded, so a slower mapping of an older resource that finishes later is dropped.
     */
    public final LiveData<PostsResult> postListLiveData;
    public final LiveData<CommunityFilterDetails> filterDataLiveData;
    public final LiveData<Integer> unreadNotificationsLiveData;
    public final AppExecutors executors;
    public final FeedRepository feedRepo;
    public final PostRepo postRepo;
    public final TranslationRepository translateRepo;
    public final CaughtExceptionHandler exceptionHandler;
    public final UserRepositoryImpl userRepository;
    /**
     * Country and language are cached so the observers in the constructor can ignore emissions
     * that repeat the current value.
     */
    public String userCountryIso;
    public String userLanguageIso;
    public FeedPostFilter postListFilter;
    public String queryText;
    /**
     * Synchronized because mapPostListResult fills it on the disk executor while clear() runs from
     * main-thread calls; cached models let unchanged posts skip rebuilding their styled text.
     */
    public final Map<String, PostItemModel> postItems = Collections.synchronizedMap(new HashMap<>());
    /**
     * Set to true when a request starts, and reset on the main thread to whether the latest mapped
     * result is still loading.
     */
    public boolean isRequestingPosts;

    public PostListViewModel(@NonNull AppExecutors executors, @NonNull FeedRepository feedRepo, @NonNull PostRepo postRepo, @NonNull TranslationRepository translateRepo, @NonNull FcmNotificationRepository fcmNotificationRepository, @NonNull UserRepositoryImpl userRepository, @NonNull CommunityFilterRepository communityFilterRepository, @NonNull CaughtExceptionHandler exceptionHandler) {
        this.executors = executors;
        this.feedRepo = feedRepo;
        this.postRepo = postRepo;
        this.translateRepo = translateRepo;
        this.userRepository = userRepository;
        this.userCountryIso = userRepository.getUserCountry();
        this.userLanguageIso = userRepository.getUserLanguage();
        this.exceptionHandler = exceptionHandler;
        postListLiveData = Transformations.switchMap(richPostsSource, this::mapPostListResult);
        filterDataLiveData = communityFilterRepository.getCommunityFilterState();
        unreadNotificationsLiveData = fcmNotificationRepository.getNotReadCount();

        richPostsSource.addSource(userRepository.getUserCountryLiveData(), newCountryIso -> {
            // LiveData delivers its current value when first observed, so this check keeps that
            // first delivery from refreshing the feed when the country has not changed.
            if (!userCountryIso.equals(newCountryIso)) {
                userCountryIso = newCountryIso;
                refreshFilter();
            }
        });
        richPostsSource.addSource(PeatPreferences.USER_LANG_ISO.getLiveData(userRepository.getUserLanguage()), newLanguageIso -> {
            if (!userLanguageIso.equals(newLanguageIso)) {
                userLanguageIso = newLanguageIso;
                refreshFilter();
            }
        });
        // Every emission, including the first value delivered once the mediator is observed,
        // refreshes the feed so the list follows the stored filter state.
        richPostsSource.addSource(filterDataLiveData, filterData -> {
            refreshFilter();
        });
    }

    public void initPostFeedByFilter() {
        queryText = null;
        // A fresh filter-based source replaces whatever was active, search included.
        changePostSource(feedRepo.getCommunityPostsByFilter());
    }

    public void filterForFullTextSearch(@Nullable String queryText) {
        this.queryText = queryText;

        // With a non-null query, onChangeFilters switches to a full-text source; with null it
        // falls back to the filter feed.
        onChangeFilters();
    }

    public void stopFullTextFilter() {
        queryText = null;

        initPostFeedByFilter();
    }

    @NonNull
    public LiveData<PostsResult> getPosts() {
        // postListFilter is null only before any source has been set, so the first call creates
        // the initial feed lazily.
        if (postListFilter == null) {
            initPostFeedByFilter();
        }
        return postListLiveData;
    }

    @NonNull
    public LiveData<Integer> getUnreadNotificationsCount() {
        return unreadNotificationsLiveData;
    }

    public boolean hasNextPage() {
        return postListFilter != null && postListFilter.hasNext();
    }

    public void requestNextPage() {
        if (postListFilter != null) {
            isRequestingPosts = true;
            // Pages are requested 10 posts at a time; the flag stays true until a mapped result is
            // no longer loading.
            postListFilter.requestNext(10);
        }
    }

    public void refreshFilter() {
        final boolean wasFullText = queryText != null;
        queryText = null;
        // Leaving a search needs a new filter-based source. Otherwise the existing filter
        // refreshes in place, and the cache is cleared so every item is rebuilt.
        if (postListFilter == null || wasFullText) {
            initPostFeedByFilter();
        } else {
            postItems.clear();
            isRequestingPosts = true;
            postListFilter.refresh();
        }
    }

    @NonNull
    public LiveData<Boolean> vote(@NonNull RichPost richPost, boolean upVote) {
        // The vote value is derived from the post's current vote and the requested direction by
        // FcmExecutors.getVoteValue.
        final int voteValue = FcmExecutors.getVoteValue(richPost.getPostVote(), upVote);
        final String postKey = richPost.getPost().getKey();
        // Failures are reported to the exception handler, and the returned LiveData emits true
        // only for a successful vote.
        return Transformations.map(postRepo.votePost(postKey, voteValue), info -> {
            if (info.isFailure()) {
                exceptionHandler.report(info.getThrowable());
            }
            return info.isSuccess();
        });
    }

    @NonNull
    public LiveData<NetworkBoundResource<PostTranslation>> translate(@NonNull Post post) {
        // The target language comes from the UserRepositoryImpl singleton rather than the
        // userLanguageIso field.
        return translateRepo.translatePost(new PostTranslation(UserRepositoryImpl.getInstance().getUserLanguage(), post.getTitle(), post.getText()));
    }

    public boolean hasProfile() {
        return userRepository.hasProfile();
    }

    public boolean isRequestingPage() {
        return isRequestingPosts;
    }

    public final void changePostSource(@NonNull final FeedPostFilter postListFilter) {
        // Cached models belong to the old source, so they are cleared before switching.
        postItems.clear();
        isRequestingPosts = true;
        final FeedPostFilter oldFilter = this.postListFilter;
        if (oldFilter != null) {
            // The old stream is detached before the field is reassigned, so its later emissions
            // stop reaching the mediator.
            richPostsSource.removeSource(oldFilter.getRichPostListLiveData());
        }
        this.postListFilter = postListFilter;
        richPostsSource.addSource(this.postListFilter.getRichPostListLiveData(), richPostsSource::setValue);
    }

    @NonNull
    public final LiveData<PostsResult> mapPostListResult(NetworkBoundResource<List<RichPost>> input) {
        // A new LiveData is made for each input; work runs on the disk executor and the value is
        // set on the main thread.
        MutableLiveData<PostsResult> liveData = new MutableLiveData<>();

        executors.getDiskIO().execute(() -> {

            CommunityFilterDetails communityFilterDetails = filterDataLiveData.getValue();
            final List<PostListItem> newList = new ArrayList<>();
            int state;
            // The checks go in order: loading, empty, failure, then success. Missing filter
            // details count as loading even when post data is already present.
            if (input == null || input.isLoading() || communityFilterDetails == null) {
                state = PostsResult.STATE_LOADING;
            } else if (input.isEmpty()) {
                state = PostsResult.STATE_EMPTY;
            } else if (input.isFailure()) {
                exceptionHandler.report(input.getThrowable());
                state = PostsResult.STATE_FAILURE;
            } else {

                final List<RichPost> source = input.getData();
                final List<PostListItem> listItems = new ArrayList<>();
                for (RichPost richPost : source) {
                    final Post post = richPost.getPost();
                    PostItemModel postItemModel = postItems.get(post.getKey());

                    // A cached model is reused only when its post content matches; otherwise the
                    // model is rebuilt and replaces the cache entry.
                    if (postItemModel == null || !postItemModel.isSamePostContent(richPost.getPost())) {
                        postItemModel = new PostItemModel(richPost);
                        CommunityText postText = new CommunityText(post.getText(), post.getTextLinks(), false);
                        postItemModel.setTitle(new SpannableString(post.getTitle()));
                        try {
                            postItemModel.setText(postText.createStyledText());
                        } catch (CommunityTextCreationException e) {
                            // If styled text cannot be built, the error is reported and the post
                            // falls back to unstyled text, so one bad post does not fail the list.
                            IllegalStateException exception = new IllegalStateException("Could not create styled text for post with key: " + post.getKey(), e);
                            exceptionHandler.report(exception);
                            postItemModel.setText(postText.getNotStyledText());
                        }

                        postItems.put((post).getKey(), postItemModel);
                    }
                    listItems.add(postItemModel);
                }

                // The create-post entry sits at the third position in longer lists, otherwise at the end.
                final int listSize = listItems.size();
                // For example, with 5 posts the entry goes to index 2, between the second and
                // third post; with 3 posts it is appended at index 3.
                if (listSize > 3) {
                    listItems.add(2, PostListItem.CREATE_POST);
                } else {
                    listItems.add(PostListItem.CREATE_POST);
                }

                newList.addAll(listItems);
                state = PostsResult.STATE_SUCCESS;
            }

            // hasNext is forced false on failure, so no further page is offered after an error.
            final PostsResult result = new PostsResult(state, newList, hasNextPage() && state != PostsResult.STATE_FAILURE);
            // The header is added only once filter details have loaded; while they are missing the
            // list stays empty in the loading state.
            if (communityFilterDetails != null) {
                final int filterTypeId = postListFilter.getTypeId();

                final PostFilterType filterType = PostFilterType.getFilterForId(filterTypeId);
                final List<Hosts> filterHosts = communityFilterDetails.getFilterHosts();
                final List<FeedFilterVariant> filterVariants = communityFilterDetails.getFilterVariants();
                final FeedSortVariant feedSortVariant = communityFilterDetails.getFeedSortVariant();
                // The filter counts as active for the YourPosts or Unanswered types, or when any
                // host is selected.
                final boolean isFilterActive = (filterType == PostFilterType.YourPosts
                        || filterType == PostFilterType.Unanswered
                        || !filterHosts.isEmpty());
                List<FilterItem> filterItems;
                // An active filter shows one chip per filter variant followed by one per host;
                // otherwise there is a single sort chip when a sort variant exists, or none.
                if (isFilterActive) {
                    filterItems = new ArrayList<>();
                    for (FeedFilterVariant filterVariant : filterVariants) {
                        filterItems.add(new FilterItem(filterVariant.getName()));
                    }
                    for (Hosts host : filterHosts) {
                        filterItems.add(new FilterItem(host.getTranslatedRes()));
                    }
                } else if (feedSortVariant != null) {
                    filterItems = Collections.singletonList(new FilterItem(feedSortVariant.getName()));
                } else {
                    filterItems = Collections.emptyList();
                }
                // The sort icon appears only alongside the single sort chip.
                boolean showSortIcon = !isFilterActive && !filterItems.isEmpty();
                FilterHeadItemModel filterHead = new FilterHeadItemModel(filterItems, showSortIcon, null);
                // The header sits at index 0, above the create-post entry and the posts, and is
                // disabled while loading or after a failure.
                newList.add(0, filterHead);
                filterHead.setDeactivated(result.isLoading() || result.isNotReachable());
            }
            // setValue must run on the main thread, and the paging flag is updated there too so it
            // changes in step with the delivered result.
            executors.getMainThread().execute(() -> {
                isRequestingPosts = result.isLoading();

                liveData.setValue(result);
            });
        });

        return liveData;
    }

    public void onChangeFilters() {
        // -1 stands for no previous source, so a first source with any other type id also counts
        // as a change.
        int filterTypeId = -1;
        if (postListFilter != null) {
            filterTypeId = postListFilter.getTypeId();
        }

        if (queryText != null) {
            changePostSource(feedRepo.getByFullTextQuery(queryText));
        } else {
            initPostFeedByFilter();
        }

        // The analytics event is logged only when switching sources changed the filter type id.
        if (postListFilter != null && postListFilter.getTypeId() != filterTypeId) {
            Bundle bundle = new Bundle();
            bundle.putString("filter_type", postListFilter.getFilterType().getEventKey());
            Firebase.firebaseAnalytics.logEvent("community_filter_used", bundle);
        }
    }

    /**
     * Builds the view model from app-wide singletons plus a new CaughtExceptionHandlerImpl, and
     * rejects any class that PostListViewModel cannot be assigned to.
     */
    public static class Factory implements ViewModelProvider.Factory {
        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (!modelClass.isAssignableFrom(PostListViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            return (T) new PostListViewModel(App.get().getAppExecutors(), FeedRepositoryImpl.getInstance(), PostRepository.getInstance(), TranslationRepositoryImpl.getInstance(), FcmNotificationRepository.getInstance(), UserRepositoryImpl.getInstance(), CommunityFilterRepositoryImpl.getInstance(), new CaughtExceptionHandlerImpl());
        }
    }

    /**
     * One snapshot for the UI; on success the list holds the filter header (when details exist),
     * the posts and the create-post entry.
     */
    public static class PostsResult {
        public static final int STATE_SUCCESS = 2;
        public static final int STATE_LOADING = 1;
        public static final int STATE_FAILURE = -1;
        public static final int STATE_EMPTY = 0;

        public final List<PostListItem> list;
        public final int state;
        public final boolean hasNext;

        public PostsResult(int resultState, @NonNull List<PostListItem> list, boolean hasNext) {
            this.state = resultState;
            this.list = list;
            this.hasNext = hasNext;
        }

        public boolean isLoading() {
            return state == STATE_LOADING;
        }

        /**
         * A failed load is treated as not reachable; the header uses this to disable itself.
         */
        public boolean isNotReachable() {
            return state == STATE_FAILURE;
        }
    }
}
