/*
 * Builds the account screen's state by combining the user's profile, their follower and following
 * counts, an optional survey card and a card with news and blog web previews. The user id flow is
 * turned into a profile LiveData, and follow counts are then derived from the profile through
 * chained switchMap calls. The survey and web card live in StateFlows that are exposed as
 * LiveData. MediatorLiveData sources first rebuild the community rank item and then the whole
 * AccountUiState whenever any input changes. The second init block has to wire all sources,
 * because both init blocks run in declaration order during construction.
 */
package com.lanrotro.plantix.community_account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.community_account.adapter.AccountTabContent
import com.lanrotro.plantix.community_account.model.AccountItem
import com.lanrotro.plantix.community_account.model.CommunityRankItem
import com.lanrotro.plantix.community_account.model.ShareItem
import com.lanrotro.plantix.community_account.model.SurveyItem
import com.lanrotro.plantix.community_account.model.WebCardItem
import com.lanrotro.plantix.community_user_ui.CommunityUserRankPresentation
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.community.CommunityUserRank
import com.lanrotro.plantix.domain.community.UserFollowRepository
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.usecase.GetAvailableSurveyUrlUseCase
import com.lanrotro.plantix.domain.community.usecase.GetLatestBlogArticleUrlUseCase
import com.lanrotro.plantix.domain.community.usecase.GetLatestNewsArticleUrlUseCase
import com.lanrotro.plantix.domain.community.usecase.SetAccountPageBadgeActiveUseCase
import com.lanrotro.plantix.domain.community.usecase.SetSurveyDoneUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.web_preview.usecase.GetWebPreviewUseCase
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.web_preview.WebPreview
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt injects the dependencies; the user id use case and the profile repository are used only
 * inside the second init block, so they are not stored as properties.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    getUserIdUseCase: GetUserIdUseCase,
    profileRepository: UserProfileRepository,
    private val setShowAccountPageBadge: SetAccountPageBadgeActiveUseCase,
    private val setSurveyDone: SetSurveyDoneUseCase,
    private val getAvailableSurveyUrl: GetAvailableSurveyUrlUseCase,
    private val getNewsArticleUrl: GetLatestNewsArticleUrlUseCase,
    private val getBlogArticleUrl: GetLatestBlogArticleUrlUseCase,
    private val getWebPreview: GetWebPreviewUseCase,
    private val followRepository: UserFollowRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val buildInformation: BuildInformation,
) : ViewModel() {

    /**
     * Recomputed by buildCommunityItem from the profile and the follow stats, and is itself one of
     * the sources of the UI state.
     */
    private val communityItemLiveData = MediatorLiveData<CommunityRankItem>()

    /**
     * A null value means no survey card. loadSurvey sets it, and setSurveyVisited clears it again.
     */
    private val surveyItemState = MutableStateFlow<SurveyItem?>(null)
    private val surveyItemLiveData = surveyItemState.asLiveData(viewModelScope.coroutineContext)
    /**
     * A null value hides the card. Inside it, each preview is Loading, a result, or null when it
     * has no URL or failed fatally.
     */
    private val webCardItemState: MutableStateFlow<WebCardItem?> = MutableStateFlow(null)
    private val webCardItemLiveData = webCardItemState.asLiveData(viewModelScope.coroutineContext)

    private val accountUiStateSource = MediatorLiveData<AccountUiState>()
    /**
     * Because AccountUiState is a data class, rebuilds that produce an equal state are dropped
     * here and do not reach observers.
     */
    val accountUiState: LiveData<AccountUiState> = accountUiStateSource.distinctUntilChanged()

    /**
     * Reads the repository on every access; the value is not cached.
     */
    val userLanguage: String
        get() = userSettingsRepository.getLanguage()
    val isSouthAsianUser: Boolean
        get() = LanguageHelper.isCountryInSouthAsia(userSettingsRepository.getCountry())

    /**
     * Both calls only launch coroutines. Their results reach the UI through the StateFlows that
     * the second init block registers as sources.
     */
    init {
        loadSurvey()
        loadNewsAndBlogPreview()
    }

    fun setAccountVisited() {
        viewModelScope.launch {
            setShowAccountPageBadge(false)
        }
    }

    fun setSurveyVisited(surveyUrl: String) {
        viewModelScope.launch {
            // Clearing the state first hides the survey card at once, before the completion is
            // stored.
            surveyItemState.emit(null)
            setSurveyDone(surveyUrl)
        }
    }

    fun reloadNewsPreview() {
        viewModelScope.launch {
            // Reloading needs a card already emitted by loadNewsAndBlogPreview; without one, the
            // launched coroutine throws.
            val currentItem: WebCardItem = webCardItemState.value
                ?: throw IllegalStateException("Can't reload web preview without preset item.")
            webCardItemState.emit(currentItem.copy(newsPreview = Loading()))
            val newsPreviewUrl = getNewsArticleUrl()
            val newsPreview = newsPreviewUrl?.getWebPreviewRes()
            // The update applies to the latest state, not to currentItem. A blog preview that
            // changed meanwhile is kept, and currentItem is used only if the state became null. A
            // null article URL leaves the news preview null.
            webCardItemState.update { (it ?: currentItem).copy(newsPreview = newsPreview) }
        }
    }

    /**
     * Works like reloadNewsPreview, but for the blog preview slot.
     */
    fun reloadBlogPreview() {
        viewModelScope.launch {
            val currentItem: WebCardItem = webCardItemState.value
                ?: throw IllegalStateException("Can't reload web preview without preset item.")
            webCardItemState.emit(currentItem.copy(blogPreview = Loading()))
            val blogPreviewUrl = getBlogArticleUrl()
            val blogPreview = blogPreviewUrl?.getWebPreviewRes()
            webCardItemState.update { (it ?: currentItem).copy(blogPreview = blogPreview) }
        }
    }

    private fun buildUiList() {
        // Nothing is built until a profile resource exists and has stopped loading, so the tabs
        // never show an undecided profile state.
        val profileResource = profileDataLiveData.value ?: return
        if (profileResource.isLoading) {
            return
        }
        val tabContents = ArrayList<AccountTabContent>()
        // The General tab keeps a fixed order: survey if present, then share, then feedback, then
        // the web card if present.
        val itemList = ArrayList<Any>()
        surveyItemLiveData.value?.let { itemList.add(it) }
        itemList.add(ShareItem())
        itemList.add(AccountItem.Feedback())
        webCardItemLiveData.value?.let { itemList.add(it) }
        tabContents.add(
            AccountTabContent(
                0,
                titleRes = R.string.profile_tab_general,
                items = itemList
            )
        )

        // On an empty or failed profile, the profile is null and only the General tab is shown.
        val userProfile = if (profileResource.isSuccess) profileResource.data else null
        if (userProfile != null) {
            val communityTabItems = ArrayList<Any>()
            communityItemLiveData.value?.let { communityTabItems.add(it) }
            tabContents.add(
                AccountTabContent(
                    1,
                    titleRes = R.string.profile_tab_community,
                    items = communityTabItems
                )
            )
        }

        accountUiStateSource.value = AccountUiState(
            profile = userProfile,
            tabContents = tabContents
        )
    }

    private fun buildCommunityItem() {
        val followStats = followStatsLiveData.value
        val profileResource = profileDataLiveData.value
        // The community card needs a successful profile and some follow stats resource. Otherwise
        // it is set to null, which buildUiList skips.
        if (profileResource == null || !profileResource.isSuccess || followStats == null) {
            communityItemLiveData.value = null
        } else {
            val userProfile = profileResource.data
            val rank = CommunityUserRankPresentation.get(CommunityUserRank.getRankByValue(userProfile.rank))
            // Follow stats that are loading, empty or failed show as zero counts. For example, a
            // successful profile with stats still loading gives followers 0 and following 0.
            val stats = if (followStats.isSuccess) followStats.data else null
            communityItemLiveData.value = CommunityRankItem(
                rank = rank,
                reputation = userProfile.reputation,
                followers = stats?.followers ?: 0,
                following = stats?.following ?: 0
            )
        }
    }

    @Suppress("PublicApiImplicitType")
    private fun loadNewsAndBlogPreview() {
        viewModelScope.launch {
            // Test URLs only take effect in alpha builds
            val newsPreviewUrl = testNewsArticleUrl
                ?.takeIf { buildInformation.flavor == BuildInformation.Flavor.ALPHA }
                ?: getNewsArticleUrl()
            val blogPreviewUrl = testBlogArticleUrl
                ?.takeIf { buildInformation.flavor == BuildInformation.Flavor.ALPHA }
                ?: getBlogArticleUrl()

            // With neither URL available, no web card is shown at all.
            if (newsPreviewUrl == null && blogPreviewUrl == null) {
                webCardItemState.emit(null)
            } else {
                // A Loading placeholder is emitted first, for each slot that has a URL, so the
                // card appears before the previews arrive.
                webCardItemState.emit(
                    WebCardItem(
                        newsPreview = if (newsPreviewUrl != null) Loading() else null,
                        blogPreview = if (blogPreviewUrl != null) Loading() else null,
                    )
                )

                // Both previews are requested at the same time with async in viewModelScope, so
                // the total wait is the slower of the two, not their sum.
                val newsPreviewRequest = newsPreviewUrl?.let {
                    async { newsPreviewUrl.getWebPreviewRes() }
                }
                val blogPreviewRequest = blogPreviewUrl?.let {
                    async { blogPreviewUrl.getWebPreviewRes() }
                }

                val newsPreview = newsPreviewRequest?.await()
                val blogPreview = blogPreviewRequest?.await()

                // The placeholder is replaced only when at least one request returned a non-null
                // resource.
                if (newsPreview != null || blogPreview != null) {
                    webCardItemState.emit(
                        WebCardItem(
                            newsPreview = newsPreview,
                            blogPreview = blogPreview,
                        )
                    )
                }
            }
        }
    }

    /**
     * Fatal failures become null, so the card drops that slot. Successes and non-fatal failures
     * are passed through unchanged.
     */
    private suspend fun String.getWebPreviewRes(): Resource<WebPreview>? {
        val webPreview = getWebPreview(this)
        return if (webPreview is Failure && webPreview.failureType == FailureType.FATAL) {
            null
        } else {
            webPreview
        }
    }

    private fun loadSurvey() {
        viewModelScope.launch {
            val surveyUrl: String? = getAvailableSurveyUrl.invoke()
            // When no survey URL is available, the state keeps its initial null.
            if (surveyUrl != null) {
                surveyItemState.emit(SurveyItem(surveyUrl))
            }
        }
    }

    /**
     * Assigned in the second init block.
     */
    private val profileDataLiveData: LiveData<NetworkBoundResource<UserProfile>>

    /**
     * Only a successful profile leads to querying follow counts for its uid. Empty, loading and
     * error states are forwarded as constant LiveData of the same state, and an error keeps its
     * throwable.
     */
    private fun getFollowerStatus(userProfileResource: NetworkBoundResource<UserProfile>): LiveData<NetworkBoundResource<FollowStatus>> = when (userProfileResource.state) {
        NetworkBoundResource.Status.SUCCESS -> mapFollowerStats(userProfileResource.data.uid)
        NetworkBoundResource.Status.EMPTY -> MutableLiveData(NetworkBoundResource.empty())
        NetworkBoundResource.Status.LOADING -> MutableLiveData(NetworkBoundResource.loading())
        NetworkBoundResource.Status.ERROR -> MutableLiveData(NetworkBoundResource.error(userProfileResource.throwable))
        else -> throw IllegalStateException("Unknown resource state: ${userProfileResource.state}")
    }

    private fun mapFollowerStats(userId: String): LiveData<NetworkBoundResource<FollowStatus>> {
        val followerCountResource = followRepository.getFollowerCountOf(userId)

        @Suppress("UNCHECKED_CAST")
        return followerCountResource.switchMap { followerCount ->
            when (followerCount.state) {
                NetworkBoundResource.Status.SUCCESS -> mapFollowingCount(followerCount.data as Int, userId)
                NetworkBoundResource.Status.EMPTY -> MutableLiveData(NetworkBoundResource.empty())
                NetworkBoundResource.Status.LOADING -> MutableLiveData(NetworkBoundResource.loading())
                NetworkBoundResource.Status.ERROR -> MutableLiveData(NetworkBoundResource.error(followerCount.throwable))
                else -> throw IllegalStateException("Unknown resource state: ${followerCount.state}")
            }
        }
    }

    /**
     * Pairs a follower count that is already known with the latest following count. For example,
     * followers 12 and a successful following count of 3 give FollowStatus(12, 3).
     */
    private fun mapFollowingCount(followerCount: Int, userId: String): LiveData<NetworkBoundResource<FollowStatus>> {
        val followingCountResource = followRepository.getFollowingCountOf(userId)

        @Suppress("UNCHECKED_CAST")
        return followingCountResource.map { followingCount ->
            when (followingCount.state) {
                NetworkBoundResource.Status.SUCCESS -> NetworkBoundResource.success(FollowStatus(
                    followers = followerCount,
                    following = followingCount.data as Int,
                ))
                NetworkBoundResource.Status.EMPTY -> NetworkBoundResource.empty()
                NetworkBoundResource.Status.LOADING -> NetworkBoundResource.loading()
                NetworkBoundResource.Status.ERROR -> NetworkBoundResource.error(followingCount.throwable)
                else -> throw IllegalStateException("Unknown resource state: ${followingCount.state}")
            }
        }
    }

    /**
     * Assigned in the second init block, after profileDataLiveData, because it is derived from it.
     */
    private val followStatsLiveData: LiveData<NetworkBoundResource<FollowStatus>>

    @Suppress("unused")
    data class AccountUiState(
        val profile: UserProfile?,
        val tabContents: List<AccountTabContent>,
    )

    data class FollowStatus(
        val followers: Int,
        val following: Int
    )

    init {
        @Suppress("UNCHECKED_CAST")
        profileDataLiveData = getUserIdUseCase().asLiveData(viewModelScope.coroutineContext).switchMap {
            profileRepository.getProfile(it)
        } as LiveData<NetworkBoundResource<UserProfile>>
        followStatsLiveData = profileDataLiveData.switchMap { getFollowerStatus(it) }

        // The community item listens to both of its inputs, so it is rebuilt when either the
        // profile or the follow stats change.
        communityItemLiveData.addSource(profileDataLiveData) { buildCommunityItem() }
        communityItemLiveData.addSource(followStatsLiveData) { buildCommunityItem() }
        // Any of the four sources triggers a full rebuild. MediatorLiveData observes these sources
        // only while accountUiState has active observers.
        accountUiStateSource.addSource(profileDataLiveData) { buildUiList() }
        accountUiStateSource.addSource(surveyItemLiveData) { buildUiList() }
        accountUiStateSource.addSource(webCardItemLiveData) { buildUiList() }
        accountUiStateSource.addSource(communityItemLiveData) { buildUiList() }
    }

    companion object {
        /**
         * These properties live in the companion object, so they are shared by every instance.
         * They are read once, when the previews load, and used only in ALPHA builds; a null value
         * falls back to the use cases.
         */
        var testNewsArticleUrl: String? = null
        var testBlogArticleUrl: String? = null
    }
}
