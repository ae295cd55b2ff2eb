/*
 * Builds post-key requests for community feeds from the stored filter settings and user data, then
 * turns the resulting post keys into lists of rich posts. A PostKeyDataSource reads cached keys
 * from Room and fetches fresh ones from the community API on the network executor; upsert replaces
 * the cached keys for the same request. Each PostListFilter resets its state, may add a page of
 * the user's own posts first, waits for the key list, and then splits the keys into pages that the
 * post repository resolves. The filter's pages, its remaining keys and its isPrepared flag are
 * shared between these steps, and every page result is merged into the single LiveData that
 * getList returns.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import android.location.Location;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.CommunityAPIService;
import com.lanrotro.plantix.api.models.community.PostKeysRequest;
import com.lanrotro.plantix.api.models.community.PostKeysRequest.Builder;
import com.lanrotro.plantix.data.api.models.community.PostKeysResponse;
import com.lanrotro.plantix.base.repos.CommentRepo;
import com.lanrotro.plantix.base.repos.CommunityFilterRepo;
import com.lanrotro.plantix.base.repos.FeedRepo;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.domain.common.AppExecutors;
import androidx.room.RoomDatabase;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.database.util.StringListConverter;
import com.lanrotro.plantix.forum.backend.feed.FeedType;
import com.lanrotro.plantix.forum.backend.post.PostFilterType;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.forum.backend.feed.FeedTypeMapping;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.repositories.CommunityFilterRepository;
import com.lanrotro.plantix.repositories.CommunityFilterRepository.CommunityFilter;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.BuildType;
import com.lanrotro.plantix.util.Require;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class FeedRepository implements FeedRepo {

    private final FeedDao dao;
    private final PostDao postDao;
    private final AppExecutors executors;
    private final CommunityFilterRepo filterRepo;
    private final UserRepository userRepo;
    private static volatile FeedRepository instance;

    /**
     * Both DAOs share the given Room database. Construction also queues a cleanup on the disk
     * executor that drops post keys not synced in the last three days: created at time T, rows
     * older than T minus 259,200,000 ms are deleted.
     */
    private FeedRepository(RoomDatabase database, AppExecutors executors) {
        this.executors = executors;
        dao = new FeedDao_Impl(database);
        postDao = new PostDao_Impl(database);
        filterRepo = Repositories.getFilterRepo();
        userRepo = UserRepository.getInstance();
        long cutOffTimestamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
        this.executors.diskIO().execute(() -> dao.deletePostKeysNotSyncedSince(cutOffTimestamp));
    }

    /**
     * Double-checked locking on the volatile field ensures only one repository is built, even when
     * several threads call this at once.
     */
    public static FeedRepo getInstance() {
        if (instance == null) {
            synchronized (FeedRepository.class) {
                if (instance == null) {
                    App app = App.get();
                    instance = new FeedRepository(app.getPeatDatabase(), app.getAppExecutors());
                }
            }
        }
        return instance;
    }

    @Override
    public PostListFilter getOutreach(@NonNull String userId, int maxPostNumber) {
        Require.notEmpty(userId);
        return createSingleFilter(new PostKeysRequest.Builder()
                .setPagingEnd(maxPostNumber)
                .setFilterType(PostFilterType.Outreach)
                .setFeedType(FeedType.MY_COMMUNITY.key)
                .setUserId(userId), false)
                .withPreloadPageSize(maxPostNumber);
    }

    @Override
    public PostListFilter getByPathogen(@NonNull FeedType feedType, int pathogenId,
                                        @NonNull List<String> crops,
                                        int maxPostNumber) {
        // Only this getter and getByCrop pass true for applyFilterCrops; here false is passed, so
        // reviseRequest sends the user's focus crops next to the explicit crops list.
        Require.interval(pathogenId, 0, Integer.MAX_VALUE);
        Require.nonNull(crops);
        return createSingleFilter(new PostKeysRequest.Builder()
                .setPagingEnd(maxPostNumber)
                .setFilterType(PostFilterType.Library)
                .setFeedType(feedType.key)
                .setPathogenId(pathogenId)
                .setCrops(crops), false)
                .withPreloadPageSize(maxPostNumber);
    }

    @Override
    public PostListFilter getByCrop(@NonNull FeedType feedType, @NonNull Hosts crop,
                                    int maxPostNumber) {
        Require.nonNull(crop);
        Require.nonNull(feedType);
        // maxPostNumber must be at least 1 here, so reviseRequest's fallback to a paging end of
        // 400 is never needed for this filter.
        Require.interval(maxPostNumber, 1, Integer.MAX_VALUE);
        return createSingleFilter(new PostKeysRequest.Builder()
                .setPagingEnd(maxPostNumber)
                .setFilterType(PostFilterType.ByCrop)
                .setFeedType(feedType.key)
                .setCrop(crop.key), true)
                .withPreloadPageSize(maxPostNumber);
    }

    @Override
    public PostListFilter getByFullTextQuery(String text) {
        // The creator runs createTextSearchRequest, so the query is added to a request built from
        // the current community filter settings, and the user's own posts are always prepended.
        return new PostListFilter(true, () -> createTextSearchRequest(text));
    }

    @NonNull
    private PostKeysRequest.Builder createTextSearchRequest(String queryText) {
        return createCommunityPostKeyRequest()
                .setFilterType(PostFilterType.QueryText)
                .setSearchQuery(queryText);
    }

    @Override
    public PostListFilter getCommunityPostsByFilter() {
        return new PostListFilter(true, this::createCommunityPostKeyRequest);
    }

    @Override
    public PostListFilter getCommunityPostsByFocusCrops() {
        // The filter repository is overwritten before the PostListFilter is built, because
        // createCommunityPostKeyRequest reads these stored values: the feed is MY_COMMUNITY, there
        // are no community filters and the Popular sort maps to the Hottest filter type.
        filterRepo.storeFilterCrops(userRepo.getUsersFocusCrops());
        filterRepo.storeFeed(FeedTypeMapping.MY_COMMUNITY);
        filterRepo.storeCommunityFilters(Collections.emptyList());
        filterRepo.storeSortVariant(CommunityFilterRepository.SortVariant.Popular);
        return new PostListFilter(false, this::createCommunityPostKeyRequest);
    }

    private PostListFilter createSingleFilter(Builder requestBuilder, boolean applyFilterCrops) {
        // The prepend decision is made once from the builder as given, while reviseRequest runs
        // lazily through the creator. This means location, language and user data are read each
        // time the factory needs a builder.
        boolean prependUserPosts = shouldPrependUserPosts(FeedType.byKey(requestBuilder.getFeedKey()), requestBuilder.getFilterType());
        return new PostListFilter(prependUserPosts, () -> reviseRequest(requestBuilder, applyFilterCrops));
    }

    @NonNull
    private Builder reviseRequest(Builder builder, boolean applyFilterCrops) {
        Location location = LocationProvider.getLastKnownLocationOrDummy(7, TimeUnit.DAYS);
        builder.setBuildType(BuildType.getCurrent().getName())
                .setFlavor(BuildFlavor.getCurrent().getName())
                .setUserLanguage(userRepo.getUserLanguage())
                .setUserCountry(userRepo.getUserCountry())
                .setLocation(location)
                .setPagingStart(0);
        // A paging end of zero or less means no limit was given; the request then asks for
        // positions 0 to 400.
        if (builder.getPagingEnd() <= 0) {
            builder.setPagingEnd(400);
        }
        // With applyFilterCrops the crops and extra languages the user picked in the community
        // filter are used. Otherwise the user's profile focus crops are used and no extra
        // languages are added.
        if (applyFilterCrops) {
            builder.setAdditionalLanguages(filterRepo.getLanguages())
                    .setFocusCrops(hostKeys(filterRepo.getFilterCrops())); // only use filter crops
        } else {
            builder.setFocusCrops(hostKeys(userRepo.getUsersFocusCrops()));
        }
        // A user id set by the caller, as in getOutreach, is kept; only a null or empty id is
        // replaced by the current user's id.
        if (builder.getUserId() == null || builder.getUserId().isEmpty()) {
            builder.setUserId(userRepo.getUserId());
        }
        Budgie.d(builder.getFilterType() + " filter created");
        return builder;
    }

    /**
     * Keeps the input order, so two equal crop selections give the same key list and therefore the
     * same stored string in the DAO columns.
     */
    private static List<String> hostKeys(List<Hosts> hosts) {
        List<String> keys = new ArrayList<>(hosts.size());
        for (Hosts host : hosts) {
            keys.add(host.key);
        }
        return keys;
    }

    /**
     * The same body as the Retrofit request class the API takes.
     */
    private static com.lanrotro.plantix.data.api.models.community.PostKeysRequest toApiRequest(PostKeysRequest r) {
        return new com.lanrotro.plantix.data.api.models.community.PostKeysRequest(
                listOf(r.languages), nonNull(r.buildType), nonNull(r.flavor), nonNull(r.userId), nonNull(r.userCountryIso),
                nonNull(r.parentFeed), r.latitude, r.longitude, r.pagingStart, r.pagingEnd, nonNull(r.userLanguageIso),
                nonNull(r.sortBy), listOf(r.crops), listOf(r.usersVarieties), listOf(r.peatIds), nonNull(r.searchQuery));
    }

    /**
     * Maps null to an empty string so the API body always has every text field set.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static List<String> listOf(List<String> values) {
        return values == null ? Collections.emptyList() : values;
    }

    /**
     * Wraps the array as a list view rather than copying it, and maps null to an empty list.
     */
    private static List<String> listOf(String[] values) {
        return values == null ? Collections.emptyList() : java.util.Arrays.asList(values);
    }

    private boolean shouldPrependUserPosts(FeedType feedType, PostFilterType filterType) {
        // Own posts are prepended only in the MY_COMMUNITY feed and only for the Newest, Hottest,
        // Closest or YourPosts filter types. For example, a GLOBAL feed sorted by Newest returns
        // false.
        return feedType.equals(FeedType.MY_COMMUNITY)
                && (filterType.equals(PostFilterType.Newest) || filterType.equals(PostFilterType.Hottest)
                || filterType.equals(PostFilterType.Closest) || filterType.equals(PostFilterType.YourPosts));
    }

    private Builder createCommunityPostKeyRequest() {
        PostKeysRequest.Builder builder = new PostKeysRequest.Builder();

        // The sort variant picks the base filter type; any variant not listed falls back to
        // Newest.
        switch (filterRepo.getSortVariant()) {
            case Nearby:
                builder.setFilterType(PostFilterType.Closest);
                break;
            case Newest:
                builder.setFilterType(PostFilterType.Newest);
                break;
            case Popular:
                builder.setFilterType(PostFilterType.Hottest);
                break;
            default:
                builder.setFilterType(PostFilterType.Newest);
                break;
        }

        UserRepository userRepository = UserRepository.getInstance();
        // The GLOBAL feed is sent with the country "anywhere" instead of the user's country. Every
        // other feed mapping is treated as MY_COMMUNITY.
        if (FeedTypeMapping.GLOBAL.equals(filterRepo.getFeed())) {
            builder.setUserCountry("anywhere");
            builder.setFeedType(FeedType.GLOBAL.key);
        } else {
            builder.setUserCountry(userRepository.getUserCountry());
            builder.setFeedType(FeedType.MY_COMMUNITY.key);
        }

        List<CommunityFilter> communityFilters = filterRepo.getCommunityFilters();
        // Community filters override the sort-based type. Unsolved is checked last, so if both
        // OwnPosts and Unsolved are selected the request uses Unanswered.
        if (communityFilters.contains(CommunityFilter.OwnPosts)) {
            builder.setFilterType(PostFilterType.YourPosts);
        }
        if (communityFilters.contains(CommunityFilter.Unsolved)) {
            builder.setFilterType(PostFilterType.Unanswered);
        }

        // the filter crops are sent as focus crops, explicit crops stay empty
        builder.setFocusCrops(hostKeys(filterRepo.getFilterCrops()));
        builder.setCrops(Collections.emptyList());

        builder.setUserLanguage(userRepository.getUserLanguage());
        builder.setAdditionalLanguages(filterRepo.getLanguages());
        Location location = LocationProvider.getLastKnownLocationOrDummy(7, TimeUnit.DAYS);
        // Community requests always ask for positions 0 to 400, whatever a caller may have set
        // before.
        builder.setBuildType(BuildType.getCurrent().getName())
                .setUserId(userRepository.getUserId())
                .setFlavor(BuildFlavor.getCurrent().getName())
                .setLocation(location)
                .setPagingStart(0)
                .setPagingEnd(400);

        return builder;
    }

    /**
     * Deletes by exactly the same columns that loadPostKeysFor queries and fromResponse writes, so
     * only the cached keys of this one request are replaced.
     */
    private void deletePostKeysFor(Builder requestBuilder) {
        Budgie.t(requestBuilder.getFilterType());
        int filterId = requestBuilder.getFilterType().id;
        int feedType = FeedType.byKey(requestBuilder.getFeedKey()).id;
        List<String> focusCropKeys = new ArrayList<>();
        for (String host : requestBuilder.getFocusCropKeys()) {
            focusCropKeys.add(host);
        }
        dao.deletePostKeysWhere(filterId, feedType,
                requestBuilder.getUserLangIso(),
                StringListConverter.fromArrayList(requestBuilder.getAdditionalLanguages()),
                requestBuilder.getUserCountryIso(),
                StringListConverter.fromArrayList(new ArrayList<>(requestBuilder.getCrops())),
                StringListConverter.fromArrayList(focusCropKeys),
                requestBuilder.getPathogenId(),
                requestBuilder.getUserId(),
                requestBuilder.getSearchQuery());
    }

    /**
     * Holds one feed query and presents its posts page by page. Constructing it starts loading at
     * once, and getList is the single output that loading, error, empty and merged success states
     * are written to.
     */
    public class PostListFilter implements PostFilter {

        /**
         * Supplies the request builder through the creator passed in; resetFilter invalidates it
         * before a new key load asks for a builder.
         */
        private final PostKeysRequest.BuilderFactory requestFactory;
        private final boolean prependUsersPosts;
        private final MediatorLiveData<NetworkBoundResource<List<RichPost>>> richPostListLiveData = new MediatorLiveData<>();
        private PostKeyDataSource dataSource;
        private final List<Page> pages = new ArrayList<>();
        /**
         * Post keys that are not yet part of a page, in the order the data source delivered them;
         * requestNext takes keys from the front.
         */
        final List<String> leftPostKeys = new ArrayList<>();
        /**
         * Set from the key resource's request-finished flag; requestNext does nothing while it is
         * false.
         */
        private boolean isPrepared = false;
        /**
         * Size of the first page requested once keys arrive; getters other than the full-text and
         * community-filter ones replace it with maxPostNumber.
         */
        int preloadPageSize = 18;
        /**
         * Size of the most recent page, reused by onPageLoaded when it skips an empty page.
         */
        private int pageSize = 1;

        private PostListFilter(boolean prependUsersPosts, PostKeysRequest.BuilderFactory.Creator creator) {
            Require.nonNull(creator);
            this.requestFactory = new PostKeysRequest.BuilderFactory(creator);
            this.prependUsersPosts = prependUsersPosts;
            load();
        }

        /**
         * Called right after the constructor has started loading. The value is only read in
         * onSuccess, which runs once the mediator is observed and keys have arrived.
         */
        private PostListFilter withPreloadPageSize(int preloadPageSize) {
            this.preloadPageSize = preloadPageSize;
            return this;
        }

        public PostFilterType getType() {
            return requestFactory.getRequestBuilder().getFilterType();
        }

        /**
         * Removes every page source and the old data source from the mediator, so late emissions
         * from a previous load cannot change the new page list or key queue. It then shows
         * loading.
         */
        private void resetFilter() {
            this.isPrepared = false;
            requestFactory.invalidate();
            leftPostKeys.clear();
            for (Page page : pages) {
                richPostListLiveData.removeSource(page.source);
            }
            pages.clear();
            if (dataSource != null) {
                richPostListLiveData.removeSource(dataSource);
            }
            richPostListLiveData.setValue(NetworkBoundResource.loading());
        }

        /**
         * Order matters: the own-posts page must be added before any key page so that it is
         * pages[0], which onPageLoaded depends on.
         */
        private void load() {
            resetFilter();
            if (prependUsersPosts) {
                addPage(getUserPostLiveData());
            }
            loadPostKeys();
        }

        private LiveData<NetworkBoundResource<List<RichPost>>> getUserPostLiveData() {
            // Follows the current user's own post keys and resolves them to rich posts. When the
            // user has none, a finished empty success is returned so this page still counts as
            // loaded.
            return Transformations.switchMap(postDao.getPostKeysForCreatorOrderedByDate(UserRepository.getInstance().getUserId(), Long.MAX_VALUE, 1), ownPosts -> {
                if (ownPosts != null && !ownPosts.isEmpty()) {
                    return Repositories.getPostRepo().getRichPosts(ownPosts);
                } else {
                    // no own posts -> empty result
                    return FinishedLiveData.forResult(NetworkBoundResource.success(Collections.emptyList()));
                }
            });
        }

        private void loadPostKeys() {
            Builder requestBuilder = requestFactory.getRequestBuilder();
            dataSource = new PostKeyDataSource(requestBuilder);
            // Key resources drive the mediator's state until keys are known; posts are then
            // requested in pages.
            richPostListLiveData.addSource(dataSource, resource -> {
                if (resource == null) {
                    // No resource
                    return;
                }
                PostListFilter.this.isPrepared = resource.isRequestFinished();

                resource.get(new NetworkBoundResource.StatusListener<List<String>>() {

                    @Override
                    public void onEmpty() {
                        Budgie.i("Filter for " +
                                requestBuilder.getFilterType() +
                                " returned no post-keys. Empty state."
                        );
                        richPostListLiveData.setValue(NetworkBoundResource.empty());
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Budgie.e("Filter for " +
                                requestBuilder.getFilterType()
                                + " returned no post-keys. Error state."
                        );
                        // The data source is detached after a failure so later emissions cannot
                        // overwrite the error state.
                        richPostListLiveData.removeSource(dataSource);
                        richPostListLiveData.setValue(NetworkBoundResource.error(throwable));
                    }

                    @Override
                    public void onLoading() {
                        richPostListLiveData.setValue(NetworkBoundResource.loading());
                    }

                    @Override
                    public void onSuccess(@NonNull List<String> data) {
                        // The source is detached before the keys are queued. Otherwise a later
                        // emission, such as the database re-emitting after upsert, would add the
                        // same keys to leftPostKeys again.
                        richPostListLiveData.removeSource(dataSource);
                        leftPostKeys.addAll(data);
                        requestNext(preloadPageSize);
                    }
                });
            });
        }


        public boolean hasNext() {
            return !leftPostKeys.isEmpty();
        }

        /**
         * Takes up to amount keys from the front of the queue as a new page. For example, with 5
         * keys left and amount 18, pageSize becomes 5 and the queue is empty afterwards. Calls
         * made before the keys are ready are ignored rather than queued.
         */
        public void requestNext(int amount) {
            Budgie.t(getType(), "requested", amount, "left keys", leftPostKeys.size());
            if (!isPrepared || leftPostKeys.isEmpty()) {
                return; // not loaded yet
            }
            pageSize = leftPostKeys.size() < amount ? leftPostKeys.size() : amount;

            // The keys are copied before the sublist view is cleared, since clearing it removes
            // them from leftPostKeys.
            ArrayList<String> nextPage = new ArrayList<>(leftPostKeys.subList(0, pageSize));
            leftPostKeys.subList(0, pageSize).clear();
            addPage(Repositories.getPostRepo().getRichPosts(nextPage));
        }

        private void addPage(LiveData<NetworkBoundResource<List<RichPost>>> pageSelector) {
            // Only the first three pages added preload comments, counting the own-posts page when
            // one is prepended. The check runs before the add, so sizes 0, 1 and 2 qualify.
            boolean fetchCommentsForPage = pages.size() <= 2;
            Page page = new Page(fetchCommentsForPage, pageSelector);
            pages.add(page);
            page.load();
        }

        private void onPageLoaded() {
            Budgie.d("pages_count", pages.size());
            // When own posts are prepended, a single page is just the own-posts page. The merged
            // list is not published until a key page exists as well.
            if (pages.isEmpty() || (prependUsersPosts && pages.size() <= 1)) {
                // wait until a page besides the user's own posts page exists
                return;
            }
            Page latestPage = pages.get(pages.size() - 1);
            // An empty but loaded last page with keys still queued is skipped by requesting the
            // next page at once, with the same size as the last page, instead of publishing an
            // unchanged list.
            if (latestPage.getResult().isEmpty() && latestPage.loaded && hasNext()) {
                Budgie.d("last page was empty, directly load next one");
                requestNext(pageSize);
            } else {
                // Posts are merged in page order, so own posts come first. The LinkedHashSet drops
                // a post that is equal to one already added and keeps the first position.
                Set<RichPost> pagesPosts = new LinkedHashSet<>();
                for (Page page : pages) {
                    List<RichPost> pagePosts = page.getResult();
                    pagesPosts.addAll(pagePosts);
                }
                if (pagesPosts.isEmpty()) {
                    Budgie.w(getType(), "No data could be loaded at all for this feed!");
                    richPostListLiveData.setValue(NetworkBoundResource.empty());
                } else {
                    Budgie.d(getType(), "return size: " + pagesPosts.size());
                    richPostListLiveData.setValue(NetworkBoundResource.success(new ArrayList<>(pagesPosts)));
                }

            }
        }

        private void onPageLoadError(Throwable e) {
            richPostListLiveData.setValue(NetworkBoundResource.error(e));
        }

        /**
         * Runs load on the main-thread executor, since the MediatorLiveData sources and values it
         * changes must be updated on the main thread.
         */
        public void refresh() {
            Budgie.t();
            executors.mainThread().execute(this::load);
        }

        @Override
        public LiveData<NetworkBoundResource<List<RichPost>>> getList() {
            return richPostListLiveData;
        }

        /**
         * One batch of posts from one source. Its result list is replaced whenever the source
         * emits, and then the merged list is rebuilt.
         */
        private class Page {

            private final LiveData<NetworkBoundResource<List<RichPost>>> source;
            private List<RichPost> result = new ArrayList<>();
            private boolean loaded;
            private boolean preloadComments;

            private Page(boolean preloadComments, LiveData<NetworkBoundResource<List<RichPost>>> source) {
                this.preloadComments = preloadComments;
                this.source = source;
            }

            private void load() {
                // Loading emissions and nulls are ignored. Success and empty both store a result
                // and trigger a merge, while a failure puts the whole list into the error state.
                richPostListLiveData.addSource(source, result -> {
                    if (result == null || result.isLoading()) {
                        // no data or still loading, leave
                        return;
                    }
                    if (result.isSuccess()) {
                        handlePageResult(result.getData());
                    } else if (result.isFailure()) {
                        onPageLoadError(result.getThrowable());
                    } else if (result.isEmpty()) {
                        handlePageResult(Collections.emptyList());
                    }
                });
            }

            private void handlePageResult(List<RichPost> richPosts) {
                Budgie.d(richPosts.size());
                // Comments are pre-fetched only for the first result this page delivers; the flag
                // is cleared so later emissions of the same source do not fetch again.
                if (preloadComments) {
                    preloadComments = false;
                    preloadComments(richPosts);
                }
                // The list is cleared and refilled in place, so a source that emits again replaces
                // this page's posts instead of adding to them.
                result.clear();
                result.addAll(richPosts);
                loaded = true;
                onPageLoaded();
            }

            private void preloadComments(List<RichPost> posts) {
                com.lanrotro.plantix.domain.community.CommentRepository commentRepo = Repositories.getCommentRepo();
                for (RichPost richPost : posts) {
                    for (String commentKey : richPost.getPost().getCommentKeys()) {
                        commentRepo.preFetchComment(commentKey);
                    }
                }
            }

            private List<RichPost> getResult() {
                return result;
            }
        }
    }

    /**
     * Supplies the post keys for one request builder, from the Room cache through loadFromLocal
     * and from the API through fetch, and stores fetched keys through upsert.
     */
    class PostKeyDataSource extends BackedDataSource<List<String>, List<String>> {

        private final Builder requestBuilder;

        private PostKeyDataSource(Builder requestBuilder) {
            this.requestBuilder = requestBuilder;
        }

        @Override
        protected LiveData<LocalResource<List<String>>> loadFromLocal() {
            // An empty or null key list is reported as an empty local resource. Otherwise the keys
            // are returned as a success with the value 0L.
            return Transformations.map(EntityDistinctUtil.STRING_CALLBACK.distinctList(loadPostKeysFor()), entities -> {
                if (entities == null || entities.isEmpty()) {
                    Budgie.d( requestBuilder.getFilterType() + ", Database could not return post keys for filter " + requestBuilder.getFilterType());
                    return LocalResource.empty();
                } else {
                    Budgie.d(requestBuilder.getFilterType() + ", Database returns " + entities.size() + " post keys.");
                    return LocalResource.success(entities, 0L);
                }
            });
        }

        @Override
        protected LiveData<NetworkBoundResource<List<String>>> fetch() {
            return getPostKeysByAPI(requestBuilder.build());
        }

        /**
         * Focus crops, extra languages and crops are turned into strings with StringListConverter
         * so they match how fromResponse stored them.
         */
        private LiveData<List<String>> loadPostKeysFor() {
            int filterId = requestBuilder.getFilterType().id;
            int feedType = FeedType.byKey(requestBuilder.getFeedKey()).id;
            List<String> focusCropKeys = new ArrayList<>();
            for (String host : requestBuilder.getFocusCropKeys()) {
                focusCropKeys.add(host);
            }
            return dao.getPostKeys(filterId, feedType,
                    requestBuilder.getUserLangIso(),
                    StringListConverter.fromArrayList(requestBuilder.getAdditionalLanguages()),
                    requestBuilder.getUserCountryIso(),
                    StringListConverter.fromArrayList(new ArrayList<>(requestBuilder.getCrops())),
                    StringListConverter.fromArrayList(focusCropKeys),
                    requestBuilder.getPathogenId(),
                    requestBuilder.getUserId(),
                    requestBuilder.getSearchQuery());
        }

        /**
         * Loading is set at once on the calling thread. The network call then runs on the network
         * executor, and its outcome is delivered with postValue because that thread is not the
         * main thread.
         */
        private LiveData<NetworkBoundResource<List<String>>> getPostKeysByAPI(@NonNull PostKeysRequest request) {
            MediatorLiveData<NetworkBoundResource<List<String>>> liveData = new MediatorLiveData<>();
            liveData.setValue(NetworkBoundResource.loading());

            executors.networkIO().execute(() -> {
                try {
                    String errorMsg = "Phoenix get post keys responded with status code ";
                    CommunityAPIService communityAPIService = APIClient.getInstance().getCommunityAPIService();
                    // The ALPHA build flavor calls the dev endpoint and all other flavors call the
                    // regular one, with the same converted request body.
                    Call<PostKeysResponse> postKeysCall = BuildFlavor.ALPHA.isCurrent() ?
                            communityAPIService.getPostKeysDev(toApiRequest(request)) : communityAPIService.getPostKeys(toApiRequest(request));
                    Response<PostKeysResponse> response = postKeysCall.execute();

                    PostKeysResponse body = response.body();
                    // A null body or any status other than 200 becomes an error carrying the
                    // status code; a 200 with an empty key list becomes an empty result rather
                    // than a success.
                    if (body != null && response.code() == HttpURLConnection.HTTP_OK) {
                        List<String> postKeys = body.posts;
                        Budgie.d("API returned " + postKeys.size() + " postKeys for filter: " + requestBuilder.getFilterType());
                        if (postKeys.isEmpty()) {
                            liveData.postValue(NetworkBoundResource.empty());
                        } else {
                            liveData.postValue(NetworkBoundResource.success(postKeys));
                        }
                    } else {
                        liveData.postValue(NetworkBoundResource.error(new IllegalStateException(errorMsg + response.code())));
                    }
                } catch (Exception e) {
                    Budgie.e(e.getMessage());
                    // An IOException is not sent as an error. Loading is posted only when this
                    // data source has no value yet; other exceptions become an error result.
                    if (e instanceof IOException) {
                        if (this.getValue() == null) {
                            liveData.postValue(NetworkBoundResource.loading());
                        }
                    } else {
                        liveData.postValue(NetworkBoundResource.error(e));
                    }
                }
            });


            return liveData;
        }

        @Override
        protected void upsert(List<String> data) {
            // Delete and insert run together on the disk executor. Old keys for the same request
            // are removed even when the new response is empty, and nothing is then inserted.
            executors.diskIO().execute(() -> {
                deletePostKeysFor(requestBuilder);
                if (data != null && !data.isEmpty()) {
                    dao.insertEntities(fromResponse(data));
                } else {
                    Budgie.d("Response is empty.");
                }
            });
        }

        /**
         * Each row stores the full request columns plus its position i and the key. Because the
         * API order is kept in i, all rows from one response share the same timestamp now.
         */
        private List<FeedPostKeyEntity> fromResponse(List<String> data) {
            List<FeedPostKeyEntity> entities = new ArrayList<>();
            long now = System.currentTimeMillis();
            List<String> focusCropKeys = new ArrayList<>();
            for (String host : requestBuilder.getFocusCropKeys()) {
                focusCropKeys.add(host);
            }
            for (int i = 0; i < data.size(); i++) {
                FeedPostKeyEntity entity = new FeedPostKeyEntity(requestBuilder.getFilterType().id,
                        FeedType.byKey(requestBuilder.getFeedKey()).id,
                        requestBuilder.getUserLangIso(),
                        requestBuilder.getAdditionalLanguages(),
                        requestBuilder.getUserCountryIso(),
                        new ArrayList<>(requestBuilder.getCrops()),
                        focusCropKeys,
                        requestBuilder.getPathogenId(),
                        requestBuilder.getSearchQuery(),
                        i,
                        data.get(i), requestBuilder.getUserId(),
                        now);
                entities.add(entity);
            }
            return entities;
        }
    }
}
