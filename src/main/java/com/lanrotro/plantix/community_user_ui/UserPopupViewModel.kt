/*
 * Loads the profile shown in a user popup and publishes it as a Resource through
 * popupStateLiveData. It combines the profile request with the follow status between the current
 * user and that profile. The profile id comes from saved state, and loading starts as soon as the
 * ViewModel is built. Follow, unfollow, block and unblock all act on that same id. Blocking and
 * unblocking run in viewModelScope, while following calls go straight to the repository.
 */
package com.lanrotro.plantix.community_user_ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.app.usecase.IsMyUserIdUseCase
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.common.NetworkBoundResource.Status.EMPTY
import com.lanrotro.plantix.domain.common.NetworkBoundResource.Status.ERROR
import com.lanrotro.plantix.domain.common.NetworkBoundResource.Status.LOADING
import com.lanrotro.plantix.domain.common.NetworkBoundResource.Status.SUCCESS
import com.lanrotro.plantix.domain.community.UserFollowRepository
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.community.usecase.GetCommunityLanguagesUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class UserPopupViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val isMyUserIdUseCase: IsMyUserIdUseCase,
    private val getCommunityLanguages: GetCommunityLanguagesUseCase,
    private val userProfileRepository: UserProfileRepository,
    private val userFollowRepository: UserFollowRepository,
    private val userSettingsRepository: UserSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Construction throws IllegalStateException when ARG_USER_ID is missing, so the popup cannot
     * be created without it.
     */
    private val userPopUpProfileId: String =
        savedStateHandle.get<String>("ARG_USER_ID") ?: error("No user id set.")
    /**
     * Starts as Loading so observers get a loading state before loadUserPopup emits anything.
     */
    internal val popupStateLiveData = MutableLiveData<Resource<UserPopupViewState>>(Loading())
    private val userProfileState: MutableStateFlow<UserProfile?> = MutableStateFlow(null)

    init {
        loadUserPopup()
    }

    /**
     * These getters re-read their sources on every access instead of caching a value.
     */
    internal val communityLanguages: List<String> get() = getCommunityLanguages()
    internal val myUserLanguage: String get() = userSettingsRepository.getLanguage()
    /**
     * True only while the authentication state is SignedIn; both view-state flags below are ANDed
     * with it.
     */
    internal val hasProfile: Boolean get() = userRepository.authenticationState is SignedIn

    /**
     * Each call launches another collection without cancelling earlier ones, and every collection
     * writes into popupStateLiveData.
     */
    fun loadUserPopup() {
        viewModelScope.launch {
            // first() suspends until the id flow emits once, so later changes to the current user
            // id are not seen by this load.
            val myUserId = getUserIdUseCase().first()
            val isMyProfile = isMyUserIdUseCase(userPopUpProfileId)
            // switchMap replaces the inner source on every profile emission, so a new
            // follow-status LiveData takes over each time the profile resource changes.
            userProfileRepository.getProfile(userPopUpProfileId).switchMap { profile: NetworkBoundResource<UserProfile?>? ->
                when (profile?.state) {
                    SUCCESS -> {
                        // Only SUCCESS triggers the follow lookup, and each follow update becomes
                        // a new Success. The cast throws unless SUCCESS carries non-null data. For
                        // example, if the user is signed out, both isFollowingUser and isMyProfile
                        // are false even when the repository reports isFollowing true.
                        userFollowRepository.getUserFollow(
                            myUserId, userPopUpProfileId
                        ).map { followingUser ->
                            Success(
                                UserPopupViewState(
                                    popupProfile = profile.data as UserProfile,
                                    isFollowingUser = hasProfile && followingUser?.isFollowing == true,
                                    isMyProfile = hasProfile && isMyProfile,
                                ),
                            )
                        }
                    }
                    // A null resource is treated the same as LOADING.
                    null, LOADING -> MutableLiveData(Loading())
                    // ERROR and EMPTY both collapse into a single FATAL failure.
                    ERROR, EMPTY -> MutableLiveData(Failure(FailureType.FATAL,))
                }
            }
                .asFlow()
                .collect { state -> popupStateLiveData.value = state }
        }
    }

    /**
     * Unlike block and unblock, follow and unfollow are called directly, without launching a
     * coroutine.
     */
    internal fun startFollowingUser() {
        userFollowRepository.follow(userPopUpProfileId)
    }

    internal fun stopFollowingUser() {
        userFollowRepository.unfollow(userPopUpProfileId)
    }

    /**
     * Runs in viewModelScope, so the call is cancelled if the ViewModel is cleared before it
     * finishes.
     */
    internal fun unblockUser() {
        viewModelScope.launch {
            userProfileRepository.unblockUser(userPopUpProfileId)
        }
    }

    internal fun blockUser() {
        viewModelScope.launch {
            userProfileRepository.blockUser(userPopUpProfileId)
        }
    }

    /**
     * State the popup renders: the profile plus two flags that have already been gated by sign-in
     * status.
     */
    data class UserPopupViewState(
        val popupProfile: UserProfile,
        val isFollowingUser: Boolean,
        val isMyProfile: Boolean,
    )
}
