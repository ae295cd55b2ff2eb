/*
 * Builds paged community feeds of rich posts and keeps the post keys behind them in the Room
 * database. On each load, a FeedPostFilterImpl asks its supplier for a PostKeysRequest, can put
 * the user's recent own posts in a first page, and observes a PostKeyDataSource. That source's
 * loadFromLocal reads stored keys, its fetch calls the community API, and its onResult writes keys
 * back. The key list is then cut into pages that postRepository turns into rich posts, and all
 * page results are merged in page order into one LiveData. filterTypeIdOf, pathogenIdOf and
 * getFeedDbIdFromRequestKey turn a request into the column values used to query, delete and insert
 * its keys.
 */
package com.lanrotro.plantix.repositories.community;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.CommunityAPIService;
import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.data.api.models.community.PostKeyRequestFactory;
import com.lanrotro.plantix.data.api.models.community.PostKeysRequest;
import com.lanrotro.plantix.data.api.models.community.PostKeysRequestJsonAdapter;
import com.lanrotro.plantix.data.api.models.community.PostKeysResponse;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.data.database.room.PeatDatabase;
import com.lanrotro.plantix.data.database.room.converter.StringListConverter;
import com.lanrotro.plantix.data.database.room.daos.FeedDao;
import com.lanrotro.plantix.data.database.room.daos.PostDao;
import com.lanrotro.plantix.data.database.room.entities.FeedPostKeyEntity;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.domain.community.CommunityFeedType;
import com.lanrotro.plantix.domain.community.CommunityFilterRepository;
import com.lanrotro.plantix.domain.community.FeedPostFilter;
import com.lanrotro.plantix.domain.community.FeedRepository;
import com.lanrotro.plantix.domain.community.PostFilterType;
import com.lanrotro.plantix.domain.community.PostRepository;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.settings.AppSettings;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BuildFlavor;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import retrofit2.Call;
import retrofit2.Response;

public class FeedRepositoryImpl implements FeedRepository {
    /**
     * Own posts older than this, four days, are left out of the prepended user page.
     */
    public static final long MAX_AGE_OWN_POST_MILLIS = TimeUnit.DAYS.toMillis(4);
    @Nullable
    public static FeedRepositoryImpl instance;
    public final AppExecutors executors;
    public final PeatDatabase database;
    public final FeedDao dao;
    public final PostDao postDao;
    public final CommunityFilterRepository filterRepo;
    public final AppSettings appSettings;
    public final PostRepository postRepository;
    public final CommentRepository commentRepository;
    public final BuildInformation buildInformation;
    public final APIClient apiClient;

    public FeedRepositoryImpl(PeatDatabase database, AppExecutors executors, CommunityFilterRepository filterRepo,
                              AppSettings appSettings, PostRepository postRepository,
                              CommentRepository commentRepository, BuildInformation buildInformation,
                              APIClient apiClient) {
        this.executors = executors;
        this.database = database;
        dao = database.feedDao();
        postDao = database.postDao();
        this.filterRepo = filterRepo;
        this.appSettings = appSettings;
        this.postRepository = postRepository;
        this.commentRepository = commentRepository;
        this.buildInformation = buildInformation;
        this.apiClient = apiClient;
        instance = this;
        // clean up old post keys which are not being synced anymore
        long keysDeletionTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
        // The cutoff is computed once, three days before construction, and the deletion runs on
        // the disk executor rather than the calling thread.
        this.executors.diskIO().execute(() -> dao.deletePostKeysNotSyncedSince(keysDeletionTime));
    }

    /**
     * The repository the app's dependency graph created (one per process), or null before that.
     */
    public static FeedRepository getInstance() {
        return instance;
    }

    public final PostKeysRequest createCommunityPostKeyRequest(List<String> crops, Location location) {
        // A non-empty crop list from the caller takes precedence over the crop filter the user
        // picked; null makes the factory use the filter's crops.
        return PostKeyRequestFactory.createCommunityRequest(filterRepo, appSettings.getUserIdSync(),
                appSettings.getLanguage(), appSettings.getUserCountryCode(), crops.isEmpty() ? null : crops,
                location, buildInformation);
    }

    @Override
    public FeedPostFilter getCommunityPostsByFilter(@NonNull Location location) {
        // The supplier always passes an empty crop list, so the factory falls back on the filter's
        // crops, and the user's posts are prepended.
        return new FeedPostFilterImpl(
                true, () -> createCommunityPostKeyRequest(Collections.emptyList(), location));
    }

    @Override
    public FeedPostFilter getByPathogen(@NonNull CommunityFeedType feedType, int pathogenId, @NonNull List<String> filterCrops, int preloadPageSize, @NonNull Location location) {
        // the pathogen id must not be negative
        if (pathogenId < 0) {
            throw new IllegalArgumentException("Pathogen id must not be negative: " + pathogenId);
        }
        // ensure crop filter is not null though it can be empty
        Objects.requireNonNull(filterCrops, "Object required to be non null!");
        // User posts are prepended only for the local feed with a Newest, Hottest, Closest or
        // YourPosts filter, so never for the library filter used here.
        FeedPostFilterImpl postFilter = new FeedPostFilterImpl(false, () -> {
            // Runs on every load, so a reload rebuilds the request from current settings. The page
            // size is clamped at zero for the request only, while the field keeps the value as
            // given.
            PostKeysRequest request = PostKeyRequestFactory.createLibraryRequest(filterRepo, appSettings.getUserIdSync(),
                    appSettings.getLanguage(), appSettings.getUserCountryCode(), filterCrops, pathogenId,
                    Math.max(preloadPageSize, 0), location, buildInformation);
            // Tags the request with the feed key. getFeedDbIdFromRequestKey accepts only local or
            // global, so any other key fails once keys are stored or read.
            request.setParentFeed(feedType.getKey());
            return request;
        });
        // The constructor already ran load, but MediatorLiveData only plugs in its sources once
        // the list has an active observer, so this page size is in place before the key source's
        // first success reaches requestNext.
        postFilter.preloadPageSize = preloadPageSize;
        return postFilter;
    }

    public FeedPostFilter getByFullTextQuery(String fullTextQuery, @NonNull Location location) {
        // Text search feed with the user's posts prepended; the query is captured once and reused
        // on every reload.
        return new FeedPostFilterImpl(true, () -> PostKeyRequestFactory.createTextSearchRequest(filterRepo,
                appSettings.getUserIdSync(), appSettings.getLanguage(), appSettings.getUserCountryCode(),
                fullTextQuery, location, buildInformation));
    }

    /**
     * Feed of rich posts for a post key request, loaded page by page.
     */
    public class FeedPostFilterImpl implements FeedPostFilter {
        /**
         * Called on every load to build a fresh request.
         */
        public final Supplier<PostKeysRequest> requestFactory;
        /**
         * Request of the latest load; key lookups, the type id, JSON export and logging all use
         * it.
         */
        public PostKeysRequest request;
        /**
         * Merged output of the key source and every page, and the only LiveData handed to
         * observers.
         */
        public final MediatorLiveData<NetworkBoundResource<List<RichPost>>> richPostListLiveData = new MediatorLiveData<>();
        /**
         * Pages in display order; a prepended user page is always first and survives key reloads.
         */
        public final List<Page> pages = new ArrayList<>();
        public final boolean prependUsersPosts;
        /**
         * Keys not yet requested as a page, in server order; requestNext takes from the front.
         */
        public final List<String> leftPostKeys = new ArrayList<>();
        @Nullable
        public PostKeyDataSource keyDataSource;
        /**
         * False while the key source is loading, which turns requestNext into a no-op.
         */
        public boolean isPrepared = false;
        /**
         * Number of keys in the first page requested after a key list arrives.
         */
        public int preloadPageSize = 18;
        /**
         * Size of the most recent page, reused when an empty page triggers another request.
         */
        public int pageSize = 1;

        public FeedPostFilterImpl(boolean prependUsersPosts, Supplier<PostKeysRequest> requestFactory) {
            this.requestFactory = Objects.requireNonNull(requestFactory, "Object required to be non null!");
            this.prependUsersPosts = prependUsersPosts;
            // Loading starts at construction, so the list already has its sources before anyone
            // observes it.
            load();
        }

        public final void addPage(LiveData<NetworkBoundResource<List<RichPost>>> pageSource, boolean isUserCreatedPage) {
            // Only pages added while fewer than three exist preload comments. With a user page
            // that means the user page and the first two key pages; without one, the first three
            // key pages.
            boolean loadComments = pages.size() <= 2;
            Page page = new Page(loadComments, isUserCreatedPage, pageSource);
            pages.add(page);
            richPostListLiveData.addSource(
                    page.source,
                    page::onPageResource
            );
        }

        @Override
        public String getPostKeyRequestString() {
            // Creates a new Moshi adapter on each call and serializes the request of the latest
            // load.
            return new PostKeysRequestJsonAdapter(new Moshi.Builder().build()).toJson(request);
        }

        @Override
        public LiveData<NetworkBoundResource<List<RichPost>>> getList() {
            return richPostListLiveData;
        }

        public int getTypeId() {
            // Database filter type id derived from the current request's sort order.
            return filterTypeIdOf(request);
        }

        @Override
        public boolean hasNext() {
            // True while keys from the last successful key list remain unrequested.
            return !leftPostKeys.isEmpty();
        }

        /**
         * Load the request result.
         * Resets all sources and pages, prepends the user's recent posts as the first page if enabled
         * and starts loading the post keys of the current request.
         */
        @SuppressWarnings("ConstantConditions")
        public final void load() {
            // Cleanup old sources and clear lists
            if (keyDataSource != null) {
                // Detaching the old sources first keeps results of an earlier request from
                // reaching the list after a reload.
                richPostListLiveData.removeSource(keyDataSource);
            }
            for (Page page : pages) {
                richPostListLiveData.removeSource(page.source);
            }
            // Blocks requestNext until the new key source reports a non-loading state.
            isPrepared = false;
            // Built after the cleanup, so the new request reflects the settings and filter at this
            // moment.
            request = requestFactory.get();
            leftPostKeys.clear();
            pages.clear();

            if (prependUsersPosts) {
                // First the users posts at the top
                long ownPostTime = System.currentTimeMillis() - MAX_AGE_OWN_POST_MILLIS;
                // Follows the user id flow. Without a user id it switches to an empty list;
                // otherwise it switches to the stored keys of the user's own posts newer than the
                // cutoff.
                LiveData<List<String>> ownPostIdsLiveData = Transformations.switchMap(
                        FlowLiveDataConversions.asLiveData(appSettings.getUserId()),
                        userId -> {
                            if (userId == null) {
                                return new MutableLiveData<>(Collections.<String>emptyList());
                            }
                            return postDao.getPostKeysForCreatorOrderedByDate(userId, ownPostTime, 1);
                        }
                );
                LiveData<List<String>> distinctOwnPostKeyLiveData = EntityDistinctUtil.STRING_CALLBACK.distinctList(ownPostIdsLiveData);
                // An empty key list becomes an immediate empty success, so the user page counts as
                // loaded instead of staying silent.
                LiveData<NetworkBoundResource<List<RichPost>>> ownPostPageLiveData =
                        Transformations.switchMap(distinctOwnPostKeyLiveData, keys -> {
                            if (keys == null || keys.isEmpty()) {
                                return new MutableLiveData<>(NetworkBoundResource.success(Collections.<RichPost>emptyList()));
                            } else {
                                return postRepository.getRichPosts(keys);
                            }
                        });
                // Added before the key source subscribes, so it is always the first page.
                addPage(ownPostPageLiveData, true);
            }

            // add key provider
            keyDataSource = new PostKeyDataSource(request);
            richPostListLiveData.addSource(keyDataSource, resource -> {
                if (resource != null) {
                    // Any non-loading update re-enables requestNext, including failure and empty.
                    isPrepared = !resource.isLoading();
                    resource.get(new NetworkBoundResource.StatusListener<List<String>>() {
                        @Override
                        public void onSuccess(List<String> data) {
                            // Each delivered key list replaces the previous keys and key pages, so
                            // a later delivery for the same request does not duplicate posts.
                            leftPostKeys.clear();

                            // clear old page sources except user posts at the beginning
                            Iterator<Page> pageIterator = pages.iterator();
                            while (pageIterator.hasNext()) {
                                Page page = pageIterator.next();
                                if (!page.isUserPostPage) {
                                    richPostListLiveData.removeSource(page.source);
                                    pageIterator.remove();
                                }
                            }

                            // add the post keys for later requests
                            leftPostKeys.addAll(data);

                            // start requesting post data according to post keys
                            requestNext(preloadPageSize);
                        }

                        @Override
                        public void onLoading() {
                            // The whole list shows loading while keys load, even if pages already
                            // hold posts.
                            richPostListLiveData.setValue(NetworkBoundResource.loading());
                        }

                        @Override
                        public void onFailure(@NonNull Throwable ex) {
                            // Detaches the key source so its later updates are ignored; only
                            // another load retries.
                            richPostListLiveData.removeSource(keyDataSource);
                            richPostListLiveData.setValue(NetworkBoundResource.error(ex));
                        }

                        @Override
                        public void onEmpty() {
                            // Reports empty without removing the pages that already exist.
                            richPostListLiveData.setValue(NetworkBoundResource.empty());
                        }
                    });
                }
            });
        }

        /**
         * Requests further results according to the post keys.
         *
         * @param numberOfResults Number of requested results.
         */
        @Override
        public void requestNext(int numberOfResults) {
            // Ignored while keys are loading or once every key has been requested.
            if (!isPrepared || leftPostKeys.isEmpty()) {
                return;
            }

            // Example: with 30 keys left and a request for 18, the page takes 18 keys and 12 stay;
            // the next call for 18 then takes the remaining 12.
            pageSize = Math.min(leftPostKeys.size(), numberOfResults);
            // Copied before clearing because subList is a view of leftPostKeys.
            List<String> pageKeys = new ArrayList<>(leftPostKeys.subList(0, pageSize));
            leftPostKeys.subList(0, pageSize).clear();

            LiveData<NetworkBoundResource<List<RichPost>>> pageLiveData = postRepository.getRichPosts(pageKeys);
            // The new page becomes the last one, which is the page handlePageResult checks for
            // emptiness.
            addPage(pageLiveData, false);
        }

        /**
         * Result of posts for of a page of post keys.
         * Used to have multiple sources at one.
         */
        public class Page {
            @NonNull
            public final LiveData<NetworkBoundResource<List<RichPost>>> source;
            /**
             * Cleared after the first result, so comments are prefetched at most once per page.
             */
            public boolean preloadComments;
            @NonNull
            public List<RichPost> result = new ArrayList<>();
            public boolean loaded;
            public final boolean isUserPostPage;

            public Page(boolean preloadComments, boolean isUserPostPage, LiveData<NetworkBoundResource<List<RichPost>>> source) {
                this.preloadComments = preloadComments;
                this.source = source;
                this.isUserPostPage = isUserPostPage;
            }

            public final void handlePageResult(List<RichPost> result) {
                if (preloadComments) {
                    preloadComments = false;
                    for (RichPost post : result) {
                        // Every comment key of every post in the page is prefetched through
                        // commentRepository.
                        List<String> commentKeys = post.getPost().getCommentKeys();
                        for (String commentKey : commentKeys) {
                            commentRepository.preFetchComment(commentKey);
                        }
                    }
                }
                // Replaced rather than appended, because a page source can emit again.
                this.result.clear();
                this.result.addAll(result);
                loaded = true;

                // Apply loaded pages to result
                if (pages.isEmpty() || (pages.size() == 1 && pages.get(0).isUserPostPage)) {
                    // no post key page exists yet
                    return;
                }

                // A result from any page re-checks the last page. Earlier pages therefore publish
                // the whole list too, unless the last page is loaded, empty and keys remain.
                Page lastPage = pages.get(pages.size() - 1);
                // In that case the next keys are pulled with the same pageSize instead of
                // publishing. This repeats until a page has posts or no keys are left.
                if (lastPage.result.isEmpty() && lastPage.loaded && hasNext()) {
                    // The last page is empty while having left post keys: Request another page...
                    requestNext(pageSize);
                } else {
                    // We got the posts or the list is actually at its end
                    LinkedHashSet<RichPost> allRichPosts = new LinkedHashSet<>();
                    // A LinkedHashSet keeps page order and drops posts equal to an earlier one, so
                    // a post in both the user page and a key page appears once, at the top.
                    for (Page page : pages) {
                        allRichPosts.addAll(page.result);
                    }

                    if (allRichPosts.isEmpty()) {
                        Budgie.w(
                                request.getSortBy(),
                                "No data could be loaded at all for this feed!"
                        );
                        richPostListLiveData.setValue(NetworkBoundResource.empty());
                    } else {
                        // A new list copy is published on every merge.
                        richPostListLiveData.setValue(NetworkBoundResource.success(new ArrayList<>(allRichPosts)));
                    }
                }
            }

            /**
             * Success and empty both go through handlePageResult, empty as a page with no posts,
             * so the empty-page chaining still works. A failure replaces the whole list with the
             * error.
             */
            private void onPageResource(@Nullable NetworkBoundResource<List<RichPost>> pageResource) {
                if (pageResource == null || pageResource.isLoading()) {
                    // null or ignore loading state because there is no more accurate loading
                    // state than we have for the whole page data loading
                    return;
                }

                if (pageResource.isSuccess()) {
                    List<RichPost> result = pageResource.getData();
                    handlePageResult(result);
                } else if (pageResource.isFailure()) {
                    richPostListLiveData.setValue(NetworkBoundResource.error(pageResource.getThrowable()));
                } else if (pageResource.isEmpty()) {
                    handlePageResult(Collections.emptyList());
                }
            }

        }
    }

    /**
     * Key source for one request: loadFromLocal reads its stored keys, fetch calls the API, and
     * onResult replaces the stored keys.
     */
    public class PostKeyDataSource extends BackedDataSource<List<String>, List<String>> {
        public final PostKeysRequest requestBuilder;

        public PostKeyDataSource(PostKeysRequest requestBuilder) {
            super(TimeUnit.SECONDS.toMillis(4));
            this.requestBuilder = requestBuilder;
        }

        @Override
        public LiveData<LocalResource<List<String>>> loadFromLocal() {
            // Arguments are built exactly as in deletePostKeysFor: lists go through
            // StringListConverter and a missing pathogen becomes -1. Reads and deletes therefore
            // refer to the same key set.
            LiveData<List<String>> postKeyLiveData = EntityDistinctUtil.STRING_CALLBACK.distinctList(dao.getPostKeys(
                    filterTypeIdOf(requestBuilder),
                    getFeedDbIdFromRequestKey(requestBuilder.getParentFeed()),
                    requestBuilder.getUserLanguageIso(),
                    StringListConverter.fromListToString(requestBuilder.getLanguages()),
                    requestBuilder.getUserCountryIso(),
                    StringListConverter.fromListToString(new ArrayList<>(requestBuilder.getCrops())),
                    StringListConverter.fromListToString(new ArrayList<>(requestBuilder.getUsersVarieties())),
                    pathogenIdOf(requestBuilder),
                    requestBuilder.getUserId(),
                    requestBuilder.getSearchQuery()
            ));
            return Transformations.map(postKeyLiveData, list -> {
                // A null or empty stored list is reported as empty local data.
                if (list == null || list.isEmpty()) {
                    return LocalResource.empty();
                }
                return new LocalResource<>(list, 0L);
            });
        }

        @Override
        public LiveData<NetworkBoundResource<List<String>>> fetch() {
            final PostKeysRequest request = requestBuilder;
            final MediatorLiveData<NetworkBoundResource<List<String>>> liveData = new MediatorLiveData<>();
            // Loading is set at once on the calling thread; the network result arrives later
            // through postValue from the network executor.
            liveData.setValue(NetworkBoundResource.loading());
            executors.networkIO().execute(() -> {
                try {
                    CommunityAPIService service = apiClient.getCommunityAPIService();
                    final Call<PostKeysResponse> cloudCall;
                    // Alpha builds send the same request to the dev endpoint.
                    if (BuildFlavor.ALPHA.isCurrent()) {
                        cloudCall = service.getPostKeysDev(request);
                    } else {
                        cloudCall = service.getPostKeys(request);
                    }
                    Response<PostKeysResponse> response = cloudCall.execute();
                    PostKeysResponse body = response.body();
                    // A missing body or any status other than 200 becomes an error carrying the
                    // status code.
                    if (body == null || response.raw().code() != 200) {
                        String errorMsg = "Phoenix get post keys responded with status code " + response.raw().code();
                        liveData.postValue(NetworkBoundResource.error(new IllegalStateException(errorMsg)));
                        return;
                    }
                    List<String> postKeys = body.posts;
                    // An empty key list is reported as empty, not as a success with no items.
                    if (postKeys.isEmpty()) {
                        liveData.postValue(NetworkBoundResource.empty());
                    } else {
                        liveData.postValue(NetworkBoundResource.success(postKeys));
                    }
                } catch (Exception e) {
                    // Any exception, including network and parse errors, is logged and delivered
                    // as an error rather than thrown.
                    Budgie.e(e.getMessage());
                    liveData.postValue(NetworkBoundResource.error(e));
                }
            });
            return liveData;
        }

        @Override
        public void onResult(List<String> item) {
            final List<String> postKeys = item;
            // Delete and insert run in one transaction on the disk executor, so the stored set for
            // this request is replaced as a whole.
            executors.diskIO().execute(() -> database.runInTransaction(() -> {
                deletePostKeysFor(requestBuilder);
                // A null or empty result leaves the request with no stored keys.
                if (postKeys != null && !postKeys.isEmpty()) {
                    List<FeedPostKeyEntity> entities = new ArrayList<>();
                    // One timestamp and one focus crop list are shared by the whole batch.
                    long requestTime = System.currentTimeMillis();
                    List<String> focusCrops = new ArrayList<>(requestBuilder.getUsersVarieties());
                    for (int i = 0; i < postKeys.size(); i++) {
                        String postKey = postKeys.get(i);
                        // Each entity records the key's index in the server list; all other
                        // columns repeat values derived from the request.
                        FeedPostKeyEntity entity = new FeedPostKeyEntity(
                                filterTypeIdOf(requestBuilder),
                                getFeedDbIdFromRequestKey(requestBuilder.getParentFeed()),
                                requestBuilder.getUserLanguageIso(),
                                requestBuilder.getLanguages(),
                                requestBuilder.getUserCountryIso(),
                                new ArrayList<>(requestBuilder.getCrops()),
                                focusCrops,
                                pathogenIdOf(requestBuilder),
                                requestBuilder.getSearchQuery(),
                                i,
                                postKey,
                                requestBuilder.getUserId(),
                                requestTime,
                                0L);
                        entities.add(entity);
                    }
                    dao.insertEntities(entities);
                }
            }));
        }
    }

    public final void deletePostKeysFor(PostKeysRequest builder) {
        // Removes the stored keys matching every column derived from the request; onResult calls
        // it inside its transaction, before inserting.
        dao.deletePostKeysWhere(
                filterTypeIdOf(builder),
                getFeedDbIdFromRequestKey(builder.getParentFeed()),
                builder.getUserLanguageIso(),
                StringListConverter.fromListToString(builder.getLanguages()),
                builder.getUserCountryIso(),
                StringListConverter.fromListToString(new ArrayList<>(builder.getCrops())),
                StringListConverter.fromListToString(new ArrayList<>(builder.getUsersVarieties())),
                pathogenIdOf(builder),
                builder.getUserId(),
                builder.getSearchQuery());
    }

    /** Database id of the request's filter type. */
    public static int filterTypeIdOf(PostKeysRequest request) {
        // The sort order string selects the PostFilterType whose id is stored.
        return PostFilterType.getFilterTypeFor(request.getSortBy()).id;
    }

    /** The request's pathogen id, -1 when it asks for none. */
    public static int pathogenIdOf(PostKeysRequest request) {
        // Only the first pathogen id counts: ids ["12", "7"] give 12. A non-numeric id makes
        // Integer.parseInt throw NumberFormatException.
        return request.getPathogenIds().isEmpty() ? -1 : Integer.parseInt(request.getPathogenIds().get(0));
    }

    public final int getFeedDbIdFromRequestKey(final String key) {
        // Maps local to 0 and global to 1. Any other key, null included, throws, so every request
        // that is stored, read or deleted must carry one of these two parent feed keys.
        if ("local".equals(key)) {
            return 0;
        } else if ("global".equals(key)) {
            return 1;
        } else {
            throw new IllegalArgumentException("Can't map feedType request key " + key + " to database id!");
        }
    }
}
