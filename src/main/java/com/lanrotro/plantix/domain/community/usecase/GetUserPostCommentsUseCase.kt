/*
 * Pairs the comments loaded for a list of keys with their creators' profiles and emits the result
 * as a LiveData resource. The comment resource is switch-mapped: loading, error and empty states
 * pass straight through as one-value LiveData, while a success fans out into one profile LiveData
 * per distinct creator, merged in a MediatorLiveData. After every creator's profile has stopped
 * loading, mapListState combines the profile states and mapUserCommentsResource builds the list
 * sorted by creation time; a failed result detaches all profile sources.
 */
package com.lanrotro.plantix.domain.community.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.community.Comment
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.UserPostComment
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileRepository

class GetUserPostCommentsUseCase(
    private val commentRepository: CommentRepository,
    private val userProfileRepository: UserProfileRepository
) {

    operator fun invoke(commentKeys: List<String>): LiveData<NetworkBoundResource<List<UserPostComment>>> {
        val comments: LiveData<NetworkBoundResource<List<Comment>>> =
            commentRepository.getComments(commentKeys)
        return comments.switchMap { comments: NetworkBoundResource<List<Comment>>? ->
            when (comments?.state) {
                // A null resource, or no resource yet, is reported as loading.
                null, NetworkBoundResource.Status.LOADING -> MutableLiveData(NetworkBoundResource.loading())
                NetworkBoundResource.Status.ERROR -> MutableLiveData(NetworkBoundResource.error(comments.throwable))
                NetworkBoundResource.Status.EMPTY -> MutableLiveData(NetworkBoundResource.empty())
                NetworkBoundResource.Status.SUCCESS -> loadAndObserveProfiles(
                    comments.data
                )
            }
        }
    }

    fun loadAndObserveProfiles(comments: List<Comment>): LiveData<NetworkBoundResource<List<UserPostComment>>> {
        return when {
            // An empty comment list short-circuits to empty without requesting any profile.
            comments.isEmpty() -> MutableLiveData(NetworkBoundResource.empty())
            else -> {
                val mediatorLiveData =
                    MediatorLiveData<NetworkBoundResource<List<UserPostComment>>>().apply {
                        // Observers see loading until every creator has resolved.
                        value = NetworkBoundResource.loading()
                    }
                // The set removes duplicate creators, so three comments by two users trigger two
                // profile requests.
                val userCreatorUids = comments.map { it.creator }.toSet()
                val profileLiveDataByCreatorUid =
                    userCreatorUids.associateWith { creatorUid -> userProfileRepository.getProfile(creatorUid) }
                // Once a uid is added it stays, even if its profile later goes back to loading;
                // the set keeps repeated emissions from being counted twice.
                val resolvedCreatorUids = LinkedHashSet<String>()
                profileLiveDataByCreatorUid.forEach { (uid, profileLiveData) ->
                    mediatorLiveData.addSource(profileLiveData) { profile ->
                        if (profileLiveData.value?.isLoading == false) {
                            resolvedCreatorUids.add(uid)
                        }
                        // Only emit once every creator profile has finished loading.
                        val allResolved = resolvedCreatorUids.size == profileLiveDataByCreatorUid.size
                        if (allResolved) {
                            // Reads the current values of all profile LiveData, not only the one
                            // that just emitted.
                            val commentsResource = mapUserCommentsResource(profileLiveDataByCreatorUid.values, comments)
                            mediatorLiveData.value = commentsResource
                            if (commentsResource.isFailure) {
                                // Removing the sources stops any later profile update from
                                // replacing the failure.
                                profileLiveDataByCreatorUid.values.forEach(mediatorLiveData::removeSource)
                            }
                        }
                    }
                }
                // Consecutive results that compare equal are emitted only once.
                mediatorLiveData.distinctUntilChanged()
            }
        }
    }

    fun mapUserCommentsResource(
        profileLiveDataCollection: Collection<LiveData<NetworkBoundResource<UserProfile>>>,
        comments: List<Comment>
    ): NetworkBoundResource<List<UserPostComment>> {
        val listState = mapListState(profileLiveDataCollection)
        return when (listState.state) {
            NetworkBoundResource.Status.LOADING -> NetworkBoundResource.loading()
            NetworkBoundResource.Status.ERROR -> NetworkBoundResource.error(listState.throwable)
            NetworkBoundResource.Status.EMPTY -> NetworkBoundResource.empty()
            NetworkBoundResource.Status.SUCCESS -> {
                // Only profiles in SUCCESS state contribute; profiles in other states are skipped.
                val userProfileCollection = profileLiveDataCollection.mapNotNull { profileLiveData ->
                    if (profileLiveData.value?.state == NetworkBoundResource.Status.SUCCESS) {
                        profileLiveData.value?.data
                    } else {
                        null
                    }
                }
                val userProfileByUid = userProfileCollection.associateBy { it.uid }
                // Comments whose creator has no successful profile are dropped from the result.
                val userComments = comments.mapNotNull { comment ->
                    userProfileByUid[comment.creator]?.let { UserPostComment(it, comment) }
                }
                // Ascending by createdAt; sortedBy is stable, so ties keep the original comment
                // order.
                val sortedUserComments = userComments.sortedBy { it.comment.createdAt }
                NetworkBoundResource.success(sortedUserComments)
            }
        }
    }

    /**
     * Folds the profile states with precedence error, then loading, then success, then empty.
     * Values that are null are ignored. For example, SUCCESS and EMPTY gives success, two EMPTY
     * gives empty, and no values at all gives empty.
     */
    fun mapListState(profileLiveDataCollection: Collection<LiveData<NetworkBoundResource<UserProfile>>>): NetworkBoundResource<Unit> {
        val userProfileResources = profileLiveDataCollection.mapNotNull { it.value }
        return when {
            userProfileResources.any { it.state == NetworkBoundResource.Status.ERROR } -> {
                // With several errors, only the first one's throwable is reported.
                NetworkBoundResource.error(userProfileResources.first { it.state == NetworkBoundResource.Status.ERROR }.throwable)
            }
            userProfileResources.isNotEmpty() && userProfileResources.any { it.state == NetworkBoundResource.Status.LOADING } -> {
                NetworkBoundResource.loading()
            }
            userProfileResources.isNotEmpty() && userProfileResources.any { it.state != NetworkBoundResource.Status.EMPTY } -> {
                NetworkBoundResource.success(Unit)
            }
            else -> {
                NetworkBoundResource.empty()
            }
        }
    }

}
