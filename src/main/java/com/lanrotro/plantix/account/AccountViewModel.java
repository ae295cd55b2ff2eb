/*
 * Builds the account screen as an ordered list of items in listLiveData, assembled from several
 * LiveData chains. The user id drives a profile lookup that mapUserProfile turns into a
 * ProfileItem resource. That profile feeds mapFollowerStats, and profile and stats together
 * produce the community rank card. Survey, diagnosis feedback and web preview cards come from
 * account info state. A change in any card source rebuilds the list only when that card belongs to
 * the tab on screen. MediatorLiveData sources only fire while the mediator has an active observer,
 * so nothing is built until the view observes listLiveData.
 */
package com.lanrotro.plantix.account;

import android.content.res.Resources;
import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.account.model.AccountItem;
import com.lanrotro.plantix.account.model.AccountTabsItem;
import com.lanrotro.plantix.account.model.CommunityRankItem;
import com.lanrotro.plantix.account.model.FeedbackItem;
import com.lanrotro.plantix.account.model.ProfileItem;
import com.lanrotro.plantix.account.model.ShareItem;
import com.lanrotro.plantix.account.model.SurveyItem;
import com.lanrotro.plantix.account.model.WebCardItem;
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageFeedbackData;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.AccountInfoRepository;
import com.lanrotro.plantix.domain.AccountWebPreviews;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.community.CommunityUserRank;
import com.lanrotro.plantix.domain.DiagnosisImageRepository;
import com.lanrotro.plantix.domain.PathogenRepository;
import com.lanrotro.plantix.domain.UserFollowRepository;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.UserProfileRepository;
import com.lanrotro.plantix.domain.UserRepository;
import com.lanrotro.plantix.domain.WebPagePreview;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.CommunityUserRankPresentation;
import com.lanrotro.plantix.forum.CommunityUserRankPresenter;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.repositories.AccountInfoRepositoryImpl;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AccountViewModel extends ViewModel {

    public final UserRepository userRepository;
    public final UserFollowRepository followRepository;
    public final PathogenRepository pathogenRepository;
    public final DiagnosisImageRepository diagnosisImageRepository;
    public final AccountInfoRepository accountInfoRepository;
    public final CaughtExceptionHandler exceptionHandler;
    public final Resources resources;
    /**
     * Holds loading, an error, or success with a ProfileItem whose hasProfile is false for users
     * without a profile; it is re-derived whenever the user id changes.
     */
    public final LiveData<NetworkBoundResource<ProfileItem>> profileDataLiveData;
    public final LiveData<NetworkBoundResource<Point>> followStatsLiveData;
    public final LiveData<FeedbackItem> diagnosisFeedbackItemLiveData;
    public final LiveData<SurveyItem> surveyItemLiveData;
    public final LiveData<WebCardItem> webCardItemLiveData;
    /**
     * The page model the UI observes: the ordered items plus the tab they were built for.
     */
    public final MediatorLiveData<AccountPageData> listLiveData;
    public final MediatorLiveData<CommunityRankItem> communityItemLiveData;
    /**
     * 0 is the general tab and 1 the community tab; every read treats null as 0.
     */
    public final MutableLiveData<Integer> selectedTabLiveData;
    /**
     * Seeded from the repository; mapSurveyItem hides the survey card when this equals the
     * configured survey URL.
     */
    public final MutableLiveData<String> lastDoneSurveyLiveData;
    /**
     * Seeded from the repository; setFeedbackVisited sets it to false, which swaps the feedback
     * card source for one holding null.
     */
    public final MutableLiveData<Boolean> showDiagnosisFeedbackLiveData;

    private AccountViewModel(UserRepository userRepository,
                             UserProfileRepository profileRepository,
                             UserFollowRepository followRepository,
                             PathogenRepository pathogenRepository,
                             DiagnosisImageRepository diagnosisImageRepository,
                             AccountInfoRepository accountInfoRepository,
                             Resources resources,
                             CaughtExceptionHandler exceptionHandler) {
        // The holders are created before the chains below read or add them as sources.
        listLiveData = new MediatorLiveData<>();
        communityItemLiveData = new MediatorLiveData<>();
        selectedTabLiveData = new MutableLiveData<>();
        lastDoneSurveyLiveData = new MutableLiveData<>();
        showDiagnosisFeedbackLiveData = new MutableLiveData<>();
        this.userRepository = userRepository;
        this.followRepository = followRepository;
        this.pathogenRepository = pathogenRepository;
        this.diagnosisImageRepository = diagnosisImageRepository;
        this.accountInfoRepository = accountInfoRepository;
        this.resources = resources;
        this.exceptionHandler = exceptionHandler;
        lastDoneSurveyLiveData.setValue(accountInfoRepository.getSurveyLastDoneUrl());
        showDiagnosisFeedbackLiveData.setValue(accountInfoRepository.shouldShowDiagnosisFeedback());
        // Nested switchMaps: each new user id re-queries the profile repository, and each profile
        // resource is wrapped by mapUserProfile into a single-value LiveData, so the stream for a
        // previous user is dropped when the id changes.
        profileDataLiveData = Transformations.switchMap(
                Transformations.switchMap(userRepository.getUserIdLiveData(), profileRepository::getUserProfile),
                this::mapUserProfile
        );
        followStatsLiveData = FcmExecutors.switchMapOnSuccess(profileDataLiveData, this::mapFollowerStats);
        diagnosisFeedbackItemLiveData = Transformations.switchMap(showDiagnosisFeedbackLiveData, this::loadLastDiagnosis);
        surveyItemLiveData = Transformations.map(lastDoneSurveyLiveData, this::mapSurveyItem);
        webCardItemLiveData = Transformations.map(accountInfoRepository.getWebPreviewsLiveData(), this::mapWebItem);

        // The community item depends on both profile and follower stats, so a change in either
        // recomputes it from the current values of both.
        communityItemLiveData.addSource(profileDataLiveData, userProfileItemNetworkBoundResource -> buildCommunityItem());
        communityItemLiveData.addSource(followStatsLiveData, followerStatsNetworkBoundResource -> buildCommunityItem());

        // Profile and tab changes can alter the whole layout, so they always rebuild; card sources
        // rebuild only when their tab is selected (0 for survey, feedback and web cards, 1 for the
        // community card).
        listLiveData.addSource(profileDataLiveData, userProfileItemNetworkBoundResource -> buildUiList());
        listLiveData.addSource(selectedTabLiveData, selectedTab -> buildUiList());
        listLiveData.addSource(surveyItemLiveData, surveyItem -> buildUiListByTab(0));
        listLiveData.addSource(diagnosisFeedbackItemLiveData, feedbackItem -> buildUiListByTab(0));
        listLiveData.addSource(webCardItemLiveData, webCardItem -> buildUiListByTab(0));
        listLiveData.addSource(communityItemLiveData, userStatsItem -> buildUiListByTab(1));
    }

    /**
     * Publishes null until the profile has succeeded, stats have arrived and the user has a
     * profile. Failed stats still yield an item with zero counts. For example, a successful
     * profile with failed stats gives 0 followers and 0 following.
     */
    public final void buildCommunityItem() {
        NetworkBoundResource<Point> followerStats = followStatsLiveData.getValue();
        NetworkBoundResource<ProfileItem> profileItem = profileDataLiveData.getValue();
        CommunityRankItem communityRankItem = null;
        if (profileItem != null && profileItem.isSuccess() && followerStats != null) {
            ProfileItem data = profileItem.getData();
            if (data.hasProfile() && data.getProfile() != null) {
                // The stored rank value is first mapped to a rank and then to its presenter.
                CommunityUserRankPresenter communityUserRank = CommunityUserRankPresentation.get(CommunityUserRank.getRankByValue(data.getProfile().get_rank()));
                int followerCount = followerStats.isSuccess() ? followerStats.getData().x : 0;
                int followingCount = followerStats.isSuccess() ? followerStats.getData().y : 0;
                communityRankItem = new CommunityRankItem(communityUserRank, data.getProfile().getReputation(), followerCount, followingCount);
            }
        }
        communityItemLiveData.setValue(communityRankItem);
    }

    /**
     * Does nothing while the profile is null or loading, so no partial page is published. The tab
     * bar is added only for users with a profile. For anyone else selectedTab stays 0, so the
     * general cards show even when a stored tab is 1.
     */
    public final void buildUiList() {
        NetworkBoundResource<ProfileItem> value = profileDataLiveData.getValue();
        if (value != null && !value.isLoading()) {
            List<AccountItem> items = new ArrayList<>();
            ProfileItem profileItem = value.isSuccess() ? value.getData() : null;
            // After a failed profile this adds null, which the removeAll below drops.
            items.add(profileItem);
            int selectedTab = 0;
            if (profileItem != null && profileItem.hasProfile()) {
                Integer storedTab = selectedTabLiveData.getValue();
                selectedTab = storedTab == null ? 0 : storedTab;
                items.add(new AccountTabsItem(Arrays.asList(new AccountTabsItem.Tab(0, resources.getString(R.string.profile_tab_general)), new AccountTabsItem.Tab(1, resources.getString(R.string.profile_tab_community)))
                        , selectedTab
                ));
            }

            if (selectedTab == 0) {
                items.add(surveyItemLiveData.getValue());
                items.add(diagnosisFeedbackItemLiveData.getValue());
                items.add(new ShareItem());
                items.add(new AccountItem.Rate());
                items.add(webCardItemLiveData.getValue());
            } else {
                items.add(communityItemLiveData.getValue());
            }

            // Cards whose source holds no value yet, or that map to null, are removed; removing a
            // singleton null list drops every null entry.
            items.removeAll(Collections.singletonList(null));
            listLiveData.setValue(new AccountPageData(items, selectedTab));
        }
    }

    /**
     * Filters rebuilds from card sources. With a stored tab of null or 0, a call with tab 0
     * rebuilds and a call with tab 1 is ignored.
     */
    public final void buildUiListByTab(int tab) {
        Integer currTabValue = this.selectedTabLiveData.getValue();
        if ((currTabValue == null ? 0 : currTabValue) == tab) {
            buildUiList();
        }
    }

    /**
     * For false or null, returns a LiveData holding null, so the feedback card leaves the general
     * tab.
     */
    @NonNull
    public final LiveData<FeedbackItem> loadLastDiagnosis(Boolean showDiagnosisFeedback) {
        if (showDiagnosisFeedback != null && showDiagnosisFeedback) {
            return Transformations.switchMap(diagnosisImageRepository.getLastUserDiagnosisFeedbackData(), this::mapFeedbackCard);
        }
        return new MutableLiveData<>(null);
    }

    /**
     * Looks up the pathogen named by the latest diagnosis feedback. It emits a card only when that
     * lookup succeeds; a null result, a non-success result or absent feedback all emit null.
     */
    @NonNull
    public final LiveData<FeedbackItem> mapFeedbackCard(@Nullable DiagnosisImageFeedbackData feedbackData) {
        if (feedbackData != null) {
            return Transformations.map(pathogenRepository.getPathogenLiveData(feedbackData.getPathogenId()), pathogenResult -> {
                FeedbackItem feedbackItem = null;
                if (pathogenResult != null && pathogenResult.isSuccess()) {
                    feedbackItem = new FeedbackItem(feedbackData, pathogenResult.getData());
                }
                return feedbackItem;
            });
        }
        return new MutableLiveData<>(null);
    }

    // The resulting point holds the follower count as x and the following count as y.
    public final LiveData<NetworkBoundResource<Point>> mapFollowerStats(ProfileItem item) {
        LiveData<NetworkBoundResource<Point>> followerStats;
        if (item.hasProfile() && item.getProfile() != null) {
            String userId = item.getProfile().getUid();
            // The follower list is reduced to its size and combined with the following count into
            // one Point. For example, 12 followers and 5 followed users give Point(12, 5).
            followerStats = FcmExecutors.switchMapOnSuccess(FcmExecutors.mapOnSuccess(followRepository.getFollowers(userId), List::size), followers -> FcmExecutors.mapOnSuccess(followRepository.getFollowingCountOf(userId), following -> new Point(followers, following)));
        } else {
            // Users without a profile get an empty resource instead of a repository request.
            followerStats = new MutableLiveData<>(NetworkBoundResource.empty());
        }
        return followerStats;
    }

    /**
     * Returns a survey card only when a survey URL is configured and differs from the last
     * completed one. For example, configured URL A and last done URL A yield null, so a finished
     * survey stays hidden.
     */
    public final SurveyItem mapSurveyItem(String lastDoneUrl) {
        String testSurveyUrl = ((AccountInfoRepositoryImpl) accountInfoRepository).getSurveyUrl();
        if (!testSurveyUrl.isEmpty() && !lastDoneUrl.equals(testSurveyUrl)) {
            return new SurveyItem(testSurveyUrl);
        }
        return null;
    }

    /**
     * Maps the profile resource into a ProfileItem resource. Null or loading stays loading.
     * Success wraps the profile with hasProfile true. Failure shows a toast, reports the throwable
     * and yields an error. Any other state becomes a success with hasProfile false and no profile.
     */
    public final LiveData<NetworkBoundResource<ProfileItem>> mapUserProfile(NetworkBoundResource<UserProfile> userProfile) {
        NetworkBoundResource<ProfileItem> result = null;
        if (userProfile == null || userProfile.isLoading()) {
            result = NetworkBoundResource.loading();
        } else if (userProfile.isSuccess()) {
            result = NetworkBoundResource.success(new ProfileItem(true, userProfile.getData()));
        } else if (userProfile.isFailure()) {
            Toaster.showLongText(R.string.error_generic_network);
            result = NetworkBoundResource.error(userProfile.getThrowable());
            exceptionHandler.report(userProfile.getThrowable());
        } else {
            result = NetworkBoundResource.success(new ProfileItem(false, null));
        }
        // switchMap needs a LiveData, so the single mapped value is wrapped in one.
        return new MutableLiveData<>(result);
    }

    public final WebCardItem mapWebItem(AccountWebPreviews accountWebPreviews) {
        AccountWebPreviews.Skeleton webItems = (AccountWebPreviews.Skeleton) accountWebPreviews;
        NetworkBoundResource<WebPagePreview> news = webItems.news;
        NetworkBoundResource<WebPagePreview> blog = webItems.blog;
        // The card is hidden only when both previews are empty; if either has content, both are
        // passed to the card.
        return news.isEmpty() && blog.isEmpty() ? null : new WebCardItem(news, blog);
    }

    /**
     * Hides the card at once through the showDiagnosisFeedbackLiveData chain and records the visit
     * in the repository.
     */
    public void setFeedbackVisited() {
        showDiagnosisFeedbackLiveData.setValue(false);
        accountInfoRepository.onDiagnosisFeedbackVisited();
    }

    /**
     * currentTab is the tab the items were built for; it is 0 whenever no tab bar is shown.
     */
    public static class AccountPageData {
        public final List<AccountItem> screenItems;
        public final int currentTab;

        public AccountPageData(List<AccountItem> screenItems, int currentTab) {
            this.screenItems = screenItems;
            this.currentTab = currentTab;
        }
    }

    /**
     * Supplies the repositories, localized resources and exception handler, because the view
     * model's constructor is private and cannot be called by the provider directly.
     */
    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (!modelClass.isAssignableFrom(AccountViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }

            return (T) new AccountViewModel(
                    InjectorUtils.getUserRepo(),
                    InjectorUtils.getProfileRepo(),
                    InjectorUtils.getFollowRepo(),
                    InjectorUtils.getPathogenRepo(),
                    InjectorUtils.getDiagnosisImageRepo(),
                    InjectorUtils.getAccountActivityRepository(),
                    App.getLocalizedResources(),
                    new CaughtExceptionHandlerImpl()
            );
        }
    }
}
