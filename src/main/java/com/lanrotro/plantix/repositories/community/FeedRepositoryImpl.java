package com.lanrotro.plantix.repositories.community;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.api.APIClient;
import com.lanrotro.plantix.api.CommunityAPIService;
import com.lanrotro.plantix.api.models.community.PostKeysRequest;
import com.lanrotro.plantix.data.api.models.community.PostKeysResponse;
import com.lanrotro.plantix.base.repos.CommunityFilterRepository;
import com.lanrotro.plantix.data.AppExecutors;
import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.data.database.room.PeatDatabase;
import com.lanrotro.plantix.data.database.room.converter.StringListConverter;
import com.lanrotro.plantix.data.database.room.daos.FeedDao;
import com.lanrotro.plantix.data.database.room.daos.PostDao;
import com.lanrotro.plantix.data.database.room.entities.FeedPostKeyEntity;
import com.lanrotro.plantix.data.database.room.entities.PostData;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.FeedPostFilter;
import com.lanrotro.plantix.domain.FeedRepository;
import com.lanrotro.plantix.domain.FeedType;
import com.lanrotro.plantix.domain.RichPost;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.backend.feed.FeedTypeMapping;
import com.lanrotro.plantix.forum.backend.post.PostFilterType;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.repositories.CommunityFilterRepositoryImpl;
import com.lanrotro.plantix.repositories.FeedFilterVariant;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.BuildType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Builds post key requests from the community filters and user data, caches the resulting key
 * lists per request in the database, and turns them into pages of rich posts.
 */
public class FeedRepositoryImpl implements FeedRepository {
    /**
     * Own posts older than this are not prepended to a feed.
     */
    public static final long MAX_AGE_OWN_POST_MILLIS = TimeUnit.DAYS.toMillis(4);
    @Nullable
    public static FeedRepositoryImpl instance;
    public final AppExecutors executors;
    public final PeatDatabase database;
    public final FeedDao dao;
    public final PostDao postDao;
    public final CommunityFilterRepository filterRepo;
    public final UserRepositoryImpl userRepo;

    public FeedRepositoryImpl(PeatDatabase database, AppExecutors executors) {
        this.executors = executors;
        this.database = database;
        dao = database.feedDao();
        postDao = database.postDao();
        filterRepo = CommunityFilterRepositoryImpl.getInstance();
        userRepo = UserRepositoryImpl.getInstance();
        // clean up old post keys which are not being synced anymore
        long keysDeletionTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
        // Runs on the disk executor each time a repository is built, and removes key rows older
        // than 3 days.
        this.executors.diskIO().execute(() -> dao.deletePostKeysNotSyncedSince(keysDeletionTime));
    }

    /**
     * Created lazily, once, from the App's database and executors.
     */
    public static FeedRepository getInstance() {
        if (instance == null) {
            synchronized (FeedRepositoryImpl.class) {
                if (instance == null) {
                    App app = App.get();
                    instance = new FeedRepositoryImpl(app.getPeatDatabase(), app.getAppExecutors());
                }
            }
        }
        return instance;
    }

    public final PostKeysRequest.Builder createCommunityPostKeyRequest(List<String> crops) {
        PostKeysRequest.Builder builder = new PostKeysRequest.Builder();
        switch (((CommunityFilterRepositoryImpl) filterRepo).getSortVariant()) {
            case Popular:
                builder.setFilterType(PostFilterType.Hottest);
                break;
            case Newest:
                builder.setFilterType(PostFilterType.Newest);
                break;
            case Nearby:
                builder.setFilterType(PostFilterType.Closest);
                break;
            default:
                builder.setFilterType(PostFilterType.Newest);
        }

        UserRepositoryImpl instance = UserRepositoryImpl.getInstance();

        if (FeedTypeMapping.GLOBAL.equals(((CommunityFilterRepositoryImpl) filterRepo).getFeed())) {
            // The global feed is not tied to a country.
            builder.setUserCountry("anywhere");
            builder.setFeedType(FeedTypeMapping.GLOBAL.getKey());
        } else {
            // we need this country code to determine which is the appropriate community
            builder.setUserCountry(instance.getUserCountry());
            builder.setFeedType(FeedTypeMapping.MY_COMMUNITY.getKey());
        }

        List<FeedFilterVariant> communityFilters = ((CommunityFilterRepositoryImpl) filterRepo).getCommunityFilters();
        // These checks run after the sort mapping, so a community filter replaces the sort. When
        // both are selected, Unsolved is applied last and wins.
        if (communityFilters.contains(FeedFilterVariant.OwnPosts)) {
            builder.setFilterType(PostFilterType.YourPosts);
        }
        if (communityFilters.contains(FeedFilterVariant.Unsolved)) {
            builder.setFilterType(PostFilterType.Unanswered);
        }

        // A non-empty crop list from the caller takes precedence over the crop filter the user
        // picked.
        if (!crops.isEmpty()) {
            // overwrite filters for a specific screen
            builder.setCrops(crops);
        } else {
            // crop filters
            builder.setCrops(Hosts.getKeysFor(((CommunityFilterRepositoryImpl) filterRepo).getFilterCrops()));
        }

        builder.setUserLanguage(instance.getUserLanguage());
        builder.setAdditionalLanguages(((CommunityFilterRepositoryImpl) filterRepo).getLanguages());

        // Uses a location from the last 7 days if one is known, otherwise the provider's fallback.
        Location lastKnownLocation = LocationProvider.getLastKnownLocationOrDummy(7, TimeUnit.DAYS);

        // Every community request asks for key positions 0 to 400.
        builder.setBuildType(BuildType.getCurrent().getName())
                .setUserId(instance.getUserId())
                .setFlavor(BuildFlavor.getCurrent().getName())
                .setLocation(lastKnownLocation)
                .setPagingStart(0)
                .setPagingEnd(400);
        return builder;
    }

    @Override
    public FeedPostFilter getCommunityPostsByFilter() {
        // The community feed always prepends the user's recent posts.
        return new FeedPostFilterImpl(
                true, () -> createCommunityPostKeyRequest(Collections.emptyList()));
    }

    @Override
    public FeedPostFilter getByPathogen(FeedType feedType, int pathogenId, List<String> filterCrops, int preloadPageSize) {
        // the pathogen id must not be negative
        FcmExecutors.interval(pathogenId, 0, Integer.MAX_VALUE);
        // ensure crop filter is not null though it can be empty
        FcmExecutors.nonNull(filterCrops, "Object required to be non null!");
        PostKeysRequest.Builder builder = new PostKeysRequest.Builder()
                .setPagingEnd(preloadPageSize)
                .setFilterType(PostFilterType.Library);
        final String feedTypeKey;
        if (FeedType.MY_COMMUNITY.equals(feedType)) {
            feedTypeKey = "local";
        } else if (FeedType.GLOBAL.equals(feedType)) {
            feedTypeKey = "global";
        } else {
            throw new IllegalArgumentException("Can't map feedType " + feedType + " to post feedType request key!");
        }
        final PostKeysRequest.Builder keysRequest = builder
                .setFeedType(feedTypeKey)
                .setPathogenId(pathogenId)
                .setCrops(filterCrops);

        // Must map back the key set just above: "local" is 0 and "global" is 1.
        int feedTypeId = getFeedDbIdFromRequestKey(keysRequest.getFeedKey());
        int filterTypeId = keysRequest.getFilterType().getId();
        // User posts are prepended only for the local feed with a Newest, Hottest, Closest or
        // YourPosts filter.
        boolean isSpecialFilter = feedTypeId == 0
                && (filterTypeId == PostFilterType.Newest.getId()
                || filterTypeId == PostFilterType.Hottest.getId()
                || filterTypeId == PostFilterType.Closest.getId()
                || filterTypeId == PostFilterType.YourPosts.getId());
        FeedPostFilterImpl postFilter = new FeedPostFilterImpl(isSpecialFilter, () -> {
            Location lastKnownLocation = LocationProvider.getLastKnownLocationOrDummy(7, TimeUnit.DAYS);
            keysRequest.setBuildType(BuildType.getCurrent().getName())
                    .setFlavor(BuildFlavor.getCurrent().getName())
                    .setUserLanguage(userRepo.getUserLanguage())
                    .setUserCountry(userRepo.getUserCountry())
                    .setLocation(lastKnownLocation)
                    .setPagingStart(0)
                    .setAdditionalLanguages(((CommunityFilterRepositoryImpl) filterRepo).getLanguages());

            // A preload page size of zero or less still fetches up to 400 keys.
            if (keysRequest.getPagingEnd() <= 0) {
                keysRequest.setPagingEnd(400);
            }
            // A user id already set on the request is kept. Only a missing or empty one is filled
            // in.
            if (keysRequest.getUserId() == null || keysRequest.getUserId().isEmpty()) {
                keysRequest.setUserId(userRepo.getUserId());
            }
            return keysRequest;
        });
        // Each key page requested after the keys arrive holds this many posts.
        postFilter.preloadPageSize = preloadPageSize;
        return postFilter;
    }

    @Override
    public FeedPostFilter getByFullTextQuery(String fullTextQuery) {
        // Full-text search keeps the current community filters but replaces the filter type with
        // QueryText.
        return new FeedPostFilterImpl(
                true, () -> createCommunityPostKeyRequest(Collections.emptyList())
                .setFilterType(PostFilterType.QueryText).setSearchQuery(fullTextQuery));
    }

    /**
     * Feed of rich posts for a post key request, loaded page by page.
     */
    public class FeedPostFilterImpl implements FeedPostFilter {
        public final PostKeysRequest.BuilderFactory requestFactory;
        public final MediatorLiveData<NetworkBoundResource<List<RichPost>>> richPostListLiveData = new MediatorLiveData<>();
        public final List<Page> pages = new ArrayList<>();
        public final boolean prependUsersPosts;
        /**
         * Post keys not yet turned into pages, in server order. hasNext() is true while any
         * remain.
         */
        public final List<String> leftPostKeys = new ArrayList<>();
        @Nullable
        public PostKeyDataSource keyDataSource;
        public boolean isPrepared = false;
        public int preloadPageSize = 18;
        /**
         * Size of the most recent page request, reused when an empty page is skipped.
         */
        public int pageSize = 1;

        public FeedPostFilterImpl(boolean prependUsersPosts, PostKeysRequest.BuilderFactory.Creator requestFactory) {
            FcmExecutors.nonNull(requestFactory, "Object required to be non null!");
            this.requestFactory = new PostKeysRequest.BuilderFactory(requestFactory);
            this.prependUsersPosts = prependUsersPosts;
            // Loading starts right away, during construction.
            load();
        }

        public final void addPage(LiveData<NetworkBoundResource<List<RichPost>>> pageSource, boolean isUserCreatedPage) {
            // Comments are preloaded only for the first three pages added. With the own-posts
            // page, that is that page plus two key pages.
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
            return requestFactory.getRequestBuilder().build().toFormattedString();
        }

        @Override
        public int getTypeId() {
            return requestFactory.getRequestBuilder().getFilterType().getId();
        }

        @Override
        public boolean hasNext() {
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
                richPostListLiveData.removeSource(keyDataSource);
            }
            for (Page page : pages) {
                richPostListLiveData.removeSource(page.source);
            }
            isPrepared = false;
            requestFactory.invalidate();
            leftPostKeys.clear();
            pages.clear();

            // The own-posts page, when present, is always the first entry in pages.
            if (prependUsersPosts) {
                // First the users posts at the top
                long ownPostTime = System.currentTimeMillis() - MAX_AGE_OWN_POST_MILLIS;
                LiveData<List<String>> ownPostIdsLiveData = Transformations.switchMap(
                        UserRepositoryImpl.getInstance().getUserIdLiveData(),
                        userId -> {
                            if (userId == null) {
                                // Without a user id, the own-posts page resolves to an empty
                                // success.
                                return FcmExecutors.forResult(Collections.emptyList());
                            }
                            return postDao.getPostKeysForCreatorOrderedByDate(userId, ownPostTime, 1);
                        }
                );
                LiveData<List<String>> distinctOwnPostKeyLiveData = EntityDistinctUtil.STRING_CALLBACK.distinctList(ownPostIdsLiveData);
                LiveData<NetworkBoundResource<List<RichPost>>> ownPostPageLiveData =
                        Transformations.switchMap(distinctOwnPostKeyLiveData, keys -> {
                            // An empty own-posts page still counts as a loaded page, with no
                            // posts.
                            if (keys == null || keys.isEmpty()) {
                                return FcmExecutors.forResult(NetworkBoundResource.success(Collections.emptyList()));
                            } else {
                                return PostRepository.getInstance().getRichPosts(keys);
                            }
                        });
                addPage(ownPostPageLiveData, true);
            }

            final PostKeysRequest.Builder requestBuilder = requestFactory.getRequestBuilder();
            // add key provider
            keyDataSource = new PostKeyDataSource(requestBuilder);
            // On a new key list, a first page of preloadPageSize posts is requested.
            richPostListLiveData.addSource(keyDataSource, resource -> {
                if (resource != null) {
                    // Pages can only be requested once the key source is past loading. Until then
                    // requestNext returns without doing anything.
                    isPrepared = !resource.isLoading();
                    resource.get(new NetworkBoundResource.StatusListener<List<String>>() {
                        @Override
                        public void onSuccess(List<String> data) {
                            // A later key result replaces the earlier one. Key pages and their
                            // sources are dropped, but the own-posts page stays first.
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
                            richPostListLiveData.setValue(NetworkBoundResource.loading());
                        }

                        @Override
                        public void onFailure(@NonNull Throwable ex) {
                            // After a failure the key source is detached, so nothing more arrives
                            // from it until load() attaches a new one.
                            richPostListLiveData.removeSource(keyDataSource);
                            richPostListLiveData.setValue(NetworkBoundResource.error(ex));
                        }

                        @Override
                        public void onEmpty() {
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
            // Requests made before the keys arrive, or after all keys are used, do nothing.
            if (!isPrepared || leftPostKeys.isEmpty()) {
                return;
            }

            // Takes at most the keys that are left. With 30 keys left and 18 requested, this page
            // gets 18 and 12 stay for later.
            pageSize = Math.min(leftPostKeys.size(), numberOfResults);
            // The keys are copied before clearing because subList is a view of leftPostKeys and
            // would empty with it.
            List<String> pageKeys = new ArrayList<>(leftPostKeys.subList(0, pageSize));
            leftPostKeys.subList(0, pageSize).clear();

            LiveData<NetworkBoundResource<List<RichPost>>> pageLiveData = PostRepository.getInstance().getRichPosts(pageKeys);
            addPage(pageLiveData, false);
        }

        /**
         * Result of posts for of a page of post keys.
         * Used to have multiple sources at one.
         */
        public class Page {
            @NonNull
            public final LiveData<NetworkBoundResource<List<RichPost>>> source;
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

            /**
             * Comment prefetch runs only for the first result of a page, because the flag is
             * cleared before looping.
             */
            public final void handlePageResult(List<RichPost> result) {
                if (preloadComments) {
                    preloadComments = false;
                    CommentRepositoryImpl commentRepository = CommentRepositoryImpl.getInstance();
                    for (RichPost post : result) {
                        List<String> commentKeys = ((PostData) post.getPost()).getCommentKeys();
                        for (String commentKey : commentKeys) {
                            commentRepository.preFetchComment(commentKey);
                        }
                    }
                }
                // The stored result is replaced, not appended to, when a page source emits again.
                this.result.clear();
                this.result.addAll(result);
                loaded = true;

                // Apply loaded pages to result
                if (pages.isEmpty() || (pages.size() == 1 && pages.get(0).isUserPostPage)) {
                    // no post key page exists yet
                    return;
                }

                // Only the last page decides between fetching more and publishing the merged list.
                Page lastPage = pages.get(pages.size() - 1);
                // An empty last page with keys still left is not published; another page of the
                // same size is requested instead, so a run of posts that all fail to resolve does
                // not look like the end of the feed.
                if (lastPage.result.isEmpty() && lastPage.loaded && hasNext()) {
                    // The last page is empty while having left post keys: Request another page...
                    requestNext(pageSize);
                } else {
                    // We got the posts or the list is actually at its end
                    LinkedHashSet<RichPost> allRichPosts = new LinkedHashSet<>();
                    // The LinkedHashSet keeps page order and drops equal posts, so a recent own
                    // post that also comes back in the key list shows once, at the top.
                    for (Page page : pages) {
                        allRichPosts.addAll(page.result);
                    }

                    if (allRichPosts.isEmpty()) {
                        Budgie.w(
                                requestFactory.getRequestBuilder().getFilterType(),
                                "No data could be loaded at all for this feed!"
                        );
                        richPostListLiveData.setValue(NetworkBoundResource.empty());
                    } else {
                        richPostListLiveData.setValue(NetworkBoundResource.success(new ArrayList<>(allRichPosts)));
                    }
                }
            }

            private void onPageResource(@Nullable NetworkBoundResource<List<RichPost>> pageResource) {
                // Loading states of a single page are ignored. The whole feed shows loading only
                // while the post keys load.
                if (pageResource == null || pageResource.isLoading()) {
                    // null or ignore loading state because there is no more accurate loading
                    // state than we have for the whole page data loading
                    return;
                }

                // An empty page resource is handled as a loaded page with no posts. This lets the
                // check above request the next page.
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
     * Post keys for one request. They are read from the database and refreshed from the network,
     * and the result is stored under the same request columns.
     */
    public class PostKeyDataSource extends BackedDataSource<List<String>> {
        public final PostKeysRequest.Builder requestBuilder;

        public PostKeyDataSource(PostKeysRequest.Builder requestBuilder) {
            super(TimeUnit.SECONDS.toMillis(4));
            this.requestBuilder = requestBuilder;
        }

        @Override
        public LiveData<LocalResource<List<String>>> loadFromLocal() {
            // The query columns must match those written in upsert and deleted in
            // deletePostKeysFor, or cached keys would never be found.
            LiveData<List<String>> postKeyLiveData = EntityDistinctUtil.STRING_CALLBACK.distinctList(dao.getPostKeys(
                    requestBuilder.getFilterType().getId(),
                    getFeedDbIdFromRequestKey(requestBuilder.getFeedKey()),
                    requestBuilder.getUserLangIso(),
                    StringListConverter.fromArrayList(requestBuilder.getAdditionalLanguages()),
                    requestBuilder.getUserCountryIso(),
                    StringListConverter.fromArrayList(new ArrayList<>(requestBuilder.getCrops())),
                    StringListConverter.fromArrayList(new ArrayList<>(requestBuilder.getFocusCropKeys())),
                    requestBuilder.getPathogenId(),
                    requestBuilder.getUserId(),
                    requestBuilder.getSearchQuery()
            ));
            return Transformations.map(postKeyLiveData, list -> {
                if (list == null || list.isEmpty()) {
                    return LocalResource.empty();
                }
                return new LocalResource<>(list, 0L);
            });
        }

        @Override
        public LiveData<NetworkBoundResource<List<String>>> fetch() {
            final PostKeysRequest request = requestBuilder.build();
            final MediatorLiveData<NetworkBoundResource<List<String>>> liveData = new MediatorLiveData<>();
            liveData.setValue(NetworkBoundResource.loading());
            executors.networkIO().execute(() -> {
                try {
                    CommunityAPIService service = APIClient.getInstance().getCommunityAPIService();
                    final Call<PostKeysResponse> cloudCall;
                    // The alpha flavor calls the dev endpoint with the same request.
                    if (BuildFlavor.ALPHA.isCurrent()) {
                        cloudCall = service.getPostKeysDev(request);
                    } else {
                        cloudCall = service.getPostKeys(request);
                    }
                    Response<PostKeysResponse> response = cloudCall.execute();
                    PostKeysResponse body = response.body();
                    // Any status other than 200, or a missing body, becomes an error carrying the
                    // status code.
                    if (body == null || response.raw().code() != 200) {
                        String errorMsg = "Phoenix get post keys responded with status code " + response.raw().code();
                        liveData.postValue(NetworkBoundResource.error(new IllegalStateException(errorMsg)));
                        return;
                    }
                    List<String> postKeys = body.posts;
                    // An empty key list is reported as empty, not as success.
                    if (postKeys.isEmpty()) {
                        liveData.postValue(NetworkBoundResource.empty());
                    } else {
                        liveData.postValue(NetworkBoundResource.success(postKeys));
                    }
                } catch (Exception e) {
                    Budgie.e(e.getMessage());
                    liveData.postValue(NetworkBoundResource.error(e));
                }
            });
            return liveData;
        }

        @Override
        public void upsert(List<String> item) {
            final List<String> postKeys = item;
            // Delete and insert share one transaction, so a reader never sees old and new keys
            // mixed for this request.
            executors.diskIO().execute(() -> database.runInTransaction(() -> {
                deletePostKeysFor(requestBuilder);
                // A null or empty result only clears the stored keys for this request.
                if (postKeys != null && !postKeys.isEmpty()) {
                    List<FeedPostKeyEntity> entities = new ArrayList<>();
                    // All rows of one sync get the same time, which the 3-day cleanup in the
                    // constructor compares against.
                    long requestTime = System.currentTimeMillis();
                    List<String> focusCrops = new ArrayList<>(requestBuilder.getFocusCropKeys());
                    // The index i is stored with each row to keep the server's key order.
                    for (int i = 0; i < postKeys.size(); i++) {
                        String postKey = postKeys.get(i);
                        FeedPostKeyEntity entity = new FeedPostKeyEntity(
                                requestBuilder.getFilterType().getId(),
                                getFeedDbIdFromRequestKey(requestBuilder.getFeedKey()),
                                requestBuilder.getUserLangIso(),
                                requestBuilder.getAdditionalLanguages(),
                                requestBuilder.getUserCountryIso(),
                                new ArrayList<>(requestBuilder.getCrops()),
                                focusCrops,
                                requestBuilder.getPathogenId(),
                                requestBuilder.getSearchQuery(),
                                i,
                                postKey,
                                requestBuilder.getUserId(),
                                requestTime);
                        entities.add(entity);
                    }
                    dao.insertEntities(entities);
                }
            }));
        }
    }

    /**
     * Deletes exactly the rows that loadFromLocal reads for this request's parameters.
     */
    public final void deletePostKeysFor(PostKeysRequest.Builder builder) {
        dao.deletePostKeysWhere(
                builder.getFilterType().getId(),
                getFeedDbIdFromRequestKey(builder.getFeedKey()),
                builder.getUserLangIso(),
                StringListConverter.fromArrayList(builder.getAdditionalLanguages()),
                builder.getUserCountryIso(),
                StringListConverter.fromArrayList(new ArrayList<>(builder.getCrops())),
                StringListConverter.fromArrayList(new ArrayList<>(builder.getFocusCropKeys())),
                builder.getPathogenId(),
                builder.getUserId(),
                builder.getSearchQuery());
    }

    /**
     * Feed key to database id. Only "local" and "global" are accepted; any other key, including
     * null, throws.
     */
    public final int getFeedDbIdFromRequestKey(final String key) {
        if ("local".equals(key)) {
            return 0;
        } else if ("global".equals(key)) {
            return 1;
        } else {
            throw new IllegalArgumentException("Can't map feedType request key " + key + " to database id!");
        }
    }
}
