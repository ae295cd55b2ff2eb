/*
 * Holds the state of the post details screen for the post whose key comes from the saved state.
 * Data flows through a LiveData chain: postExpiration, then richPost, then loadedPost, then
 * commentKeys, then comments and their creators, with commentVotes also built from the keys.
 * postContent and commentsContent are MediatorLiveData filled by publishPost and publishComments.
 * Those two also run after changes to local state kept in plain fields: translations, the comment
 * in edit, sharing and the scroll target. The other methods pass user actions such as votes,
 * deletion, flags and comments to the repositories and return their LiveData.
 */
package com.lanrotro.plantix.community

import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.community.model.PostDetailsCommentItem
import com.lanrotro.plantix.community.model.PostDetailsCommentItem.TextState
import com.lanrotro.plantix.community.model.PostDetailsPostContentItem
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.common.UpdateInfo
import com.lanrotro.plantix.domain.community.Comment
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.CommentTranslation
import com.lanrotro.plantix.domain.community.CommunitySettings
import com.lanrotro.plantix.domain.community.CommunityUserRank
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.domain.community.MyVote
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.community.PostTranslation
import com.lanrotro.plantix.domain.community.RichPost
import com.lanrotro.plantix.domain.community.TextReplacement
import com.lanrotro.plantix.domain.community.TranslationRepository
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileMinimal
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsBySearchQueryUseCase
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Editing, translation, flag and scroll state live in plain fields and are lost with the view
 * model. Only the post key and the first comment key are read from the SavedStateHandle.
 */
@HiltViewModel
class PostDetailsViewModel @Inject constructor(
    private val postRepository: PostRepository,
    private val commentRepository: CommentRepository,
    private val translationRepository: TranslationRepository,
    private val userRepository: UserRepository,
    private val userProfileRepository: UserProfileRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val communitySettings: CommunitySettings,
    private val pathogenRepository: PathogenRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getProductTags: GetProductsBySearchQueryUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /** The screen cannot work without a post key, so construction fails fast without one. */
    val postKey: String = savedStateHandle.get<String>(PostDetailsActivity.EXTRA_POST_KEY)
        ?: throw IllegalStateException("No post key set.")

    /** The comment to scroll to once the comments have loaded (from a notification, or a sent comment). */
    private var scrollTargetCommentKey: String? =
        savedStateHandle.get<String>(PostDetailsActivity.EXTRA_COMMENT_KEY)

    /**
     * Collection starts at construction, and the value is null until the first user id arrives.
     * isMyUserId falls back to a blocking read for that window.
     */
    private val myUserId: StateFlow<String?> =
        getUserIdUseCase().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * 0 means no comment has been sent yet, which the cooldown check treats as already over.
     */
    private var lastCommentSubmitTime = 0L
    /**
     * Kept only in memory, so a new screen for the same post can flag it again.
     */
    private var isAlreadyFlagged = false
    /**
     * Only one comment is in edit at a time; its text state is PROGRESS_EDITING while it is.
     */
    private var editCommentKey: String? = null
    private var isSharingPost = false
    private var postTextState = TextState.SHOW_ORIGIN
    private var postTranslation: PostTranslation? = null
    /**
     * Keyed by comment key. Entries remain even after the comment leaves the list.
     */
    private val commentTextStates = mutableMapOf<String, TextState>()
    private val commentTranslations = mutableMapOf<String, CommentTranslation>()

    /** The post is cached for 30 seconds; a reload asks for a fresh copy. */
    private val postExpiration = MutableLiveData(TimeUnit.SECONDS.toMillis(30))

    /**
     * switchMap drops the previous source, so only the latest request feeds the screen.
     */
    private val richPost: LiveData<NetworkBoundResource<RichPost>> =
        postExpiration.switchMap { expiration -> postRepository.getRichPost(postKey, expiration) }

    /**
     * Null stands for loading, error and empty alike. Downstream code treats all of them as no
     * post.
     */
    private val loadedPost: LiveData<RichPost?> =
        richPost.map { resource -> if (resource?.isSuccess == true) resource.data else null }

    /**
     * distinctUntilChanged keeps a reloaded post with the same comment keys from reloading its
     * comments and votes.
     */
    private val commentKeys: LiveData<List<String>> =
        loadedPost.map { it?.post?.commentKeys.orEmpty() }.distinctUntilChanged()

    /**
     * Empty keys give an empty list without asking the repository. A comment load that is still
     * running or has failed also gives an empty list, and null comments are removed.
     */
    private val comments: LiveData<List<Comment>> = commentKeys.switchMap { keys ->
        if (keys.isEmpty()) {
            MutableLiveData(emptyList())
        } else {
            commentRepository.getComments(keys).map { resource ->
                if (resource?.isSuccess == true) resource.data.filterNotNull() else emptyList()
            }
        }
    }

    /**
     * Creators are reduced to a set, so comments by A, B and A trigger two profile loads. The
     * loads are reissued only when that set changes.
     */
    private val commentCreators: LiveData<Map<String, UserProfile>> =
        comments.map { list -> list.map { it.creator }.toSet() }.distinctUntilChanged()
            .switchMap { userIds -> collectSuccess(userIds) { userProfileRepository.getProfile(it) } }

    /**
     * One vote load per comment key. The resulting map is keyed by comment key.
     */
    private val commentVotes: LiveData<Map<String, MyVote>> =
        commentKeys.switchMap { keys -> collectSuccess(keys) { commentRepository.getVoteFor(it) } }

    val postDetailsUiState: LiveData<Resource<PostDetailsUiState>> = richPost.map { resource ->
        when (resource?.state) {
            null, NetworkBoundResource.Status.LOADING -> Loading()
            NetworkBoundResource.Status.SUCCESS -> {
                val data = resource.data
                if (data.post.isDeleted) {
                    Success(PostDetailsUiState.PostDeleted)
                } else {
                    Success(PostDetailsUiState.PostContent(data.post, data.creator))
                }
            }
            // A post that is not found anymore was deleted.
            NetworkBoundResource.Status.EMPTY -> Success(PostDetailsUiState.PostDeleted)
            NetworkBoundResource.Status.ERROR -> {
                val error = resource.throwable
                // An IOException, directly or as the cause, counts as retryable. Any other error,
                // including a missing throwable, is fatal.
                val isNetworkError = error is IOException || error?.cause is IOException
                Failure(if (isNetworkError) FailureType.RETRY else FailureType.FATAL)
            }
        }
    }

    /**
     * loadedPost is the only source. Local changes reach this LiveData through direct calls to
     * publishPost.
     */
    val postContent: LiveData<PostDetailsPostContentItem> =
        MediatorLiveData<PostDetailsPostContentItem>().apply {
            addSource(loadedPost) { publishPost() }
        }

    val commentsContent: LiveData<List<PostDetailsCommentItem>> =
        MediatorLiveData<List<PostDetailsCommentItem>>().apply {
            // Each of the four sources rebuilds every comment item, so a late creator profile or
            // vote fills in rows that were already shown.
            addSource(loadedPost) { publishComments() }
            addSource(comments) { publishComments() }
            addSource(commentCreators) { publishComments() }
            addSource(commentVotes) { publishComments() }
        }

    /**
     * Null means no scroll is pending. The view clears the value after scrolling through
     * onScrolledEventConsumed.
     */
    private val scrollPosition = MutableLiveData<Int?>(null)
    val scrollToPosition: LiveData<Int?> get() = scrollPosition

    /**
     * Sign-in is checked when a user id arrives. When not signed in, or without an id, the profile
     * is null.
     */
    val userProfile: LiveData<UserProfile?> =
        getUserIdUseCase().asLiveData(viewModelScope.coroutineContext).switchMap { userId ->
            if (isUserSignedIn() && userId != null) {
                userProfileRepository.getProfile(userId).map<NetworkBoundResource<UserProfile>, UserProfile?> { resource ->
                    if (resource?.isSuccess == true) resource.data else null
                }
            } else {
                MutableLiveData<UserProfile?>(null)
            }
        }

    /** The post creator and every commenter except the own user, for the mention chips. */
    val userCommentChips: LiveData<List<UserProfile>> =
        MediatorLiveData<List<UserProfile>>().apply {
            // The creator comes first, so distinctBy keeps the creator's entry when the creator
            // also commented. The own user and blocked users are removed.
            val update = {
                val creator = loadedPost.value?.creator
                val users = (listOfNotNull(creator) + commentCreators.value.orEmpty().values)
                    .distinctBy { it.uid }
                    .filterNot { it.uid == myUserId.value || it.isBlocked }
                value = users
            }
            addSource(loadedPost) { update() }
            addSource(commentCreators) { update() }
        }

    /**
     * Lazy, so the request starts only when the screen first reads the tags.
     */
    val userProfilesTags: LiveData<List<UserProfileMinimal>> by lazy {
        userProfileRepository.getMinimalProfilesForLinking()
    }

    val pathogensTags: LiveData<Resource<List<PathogenCommunityTag>>> by lazy {
        // Loading is emitted first, then the repository's result once the call returns.
        liveData<Resource<List<PathogenCommunityTag>>>(context = viewModelScope.coroutineContext) {
            emit(Loading())
            emit(pathogenRepository.getCommunityTags())
        }
    }

    /** A null value means no product search is active. */
    private val productTagsState = MutableStateFlow<Resource<List<DukaanProduct>>?>(null)
    val productTags: LiveData<Resource<List<DukaanProduct>>?> =
        productTagsState.asLiveData(context = viewModelScope.coroutineContext)
    private var productsTagsFilterJob: Job? = null

    fun filterProductTags(query: CharSequence) {
        // Debounced: only a query left alone for a second is searched, at most 100 products.
        productsTagsFilterJob?.cancel()
        // Cancelling the previous job stops an older query from emitting after a newer one.
        // Loading is emitted at once, before the wait.
        productsTagsFilterJob = viewModelScope.launch {
            productTagsState.emit(Loading())
            delay(1000)
            productTagsState.emit(getProductTags.invoke(query.toString(), 100))
        }
    }

    fun cancelProductFiltering() {
        productsTagsFilterJob?.cancel()
        // emit suspends, so clearing the state to null needs a coroutine. The cancelled search can
        // no longer overwrite it.
        viewModelScope.launch { productTagsState.emit(null) }
    }

    fun reloadPost() {
        // Setting the value, even 0 again, re-runs the switchMap and starts a new post request.
        postExpiration.value = 0L
    }

    fun onScrolledEventConsumed() {
        // Clearing the value stops a new observer, for example after a rotation, from scrolling
        // again.
        scrollPosition.value = null
    }

    fun onPostSeen(item: PostDetailsPostContentItem) {
        postRepository.setPostSeen(item.post)
    }

    fun onCommentSeen(item: PostDetailsCommentItem) {
        commentRepository.setCommentSeen(item.comment)
    }

    fun isUserSignedIn(): Boolean = userRepository.authenticationState is SignedIn

    /**
     * Uses the flow's cached value and reads the id blocking only while that value is still null.
     */
    fun isMyUserId(userId: String): Boolean =
        (myUserId.value ?: getUserIdUseCase.getBlocking()) == userId

    /**
     * Reads the cached profile, so the answer is false until the profile has loaded.
     */
    fun isUserAdmin(): Boolean = isUserSignedIn() && userProfile.value?.type == "user_type_3"

    fun isUserExpert(): Boolean =
        isUserSignedIn() && userProfile.value?.let { CommunityUserRank.isExpertRank(it.rank) } == true

    fun getUserLanguage(): String = userSettingsRepository.language

    fun isSouthAsianUser(): Boolean =
        LanguageHelper.isCountryInSouthAsia(userSettingsRepository.country.uppercase())

    fun isMarkAsSolvedDialogSeen(): Boolean = communitySettings.isMarkAsSolvedDialogSeen

    fun setMarkAsSolvedDialogSeen() {
        communitySettings.isMarkAsSolvedDialogSeen = true
    }

    /** A comment may be sent at most every 6 seconds. */
    fun isSubmitCommentCooldownOver(): Boolean =
        SystemClock.elapsedRealtime() - lastCommentSubmitTime > COMMENT_COOLDOWN_MILLIS || lastCommentSubmitTime == 0L

    /** Flags the post at most once per screen; returns whether a flag was sent. */
    fun flagPost(): Boolean {
        // Setting the flag before the request means a second call returns false even if the first
        // request fails.
        if (isAlreadyFlagged) return false
        isAlreadyFlagged = true
        postRepository.flagPost(postKey, 0)
        return true
    }

    fun deletePost(): LiveData<UpdateInfo<com.lanrotro.plantix.domain.community.Post>> =
        postRepository.deletePost(postKey)

    fun deleteComment(commentKey: String): LiveData<UpdateInfo<Comment>> =
        commentRepository.deleteComment(commentKey)

    /**
     * An upvote is sent as 1, a downvote as -1, and anything else as 0.
     */
    fun votePost(vote: MyVote, vibrate: Boolean): LiveData<UpdateInfo<MyVote>> =
        postRepository.votePost(postKey, vote.toVoteValue())

    fun voteComment(commentKey: String, vote: MyVote, vibrate: Boolean): LiveData<UpdateInfo<MyVote>> =
        commentRepository.voteComment(commentKey, vote.toVoteValue())

    fun submitComment(
        text: String,
        replacements: List<TextReplacement>,
        imageUris: List<Uri>,
    ): LiveData<UpdateInfo<Comment>> {
        // The cooldown starts when the comment is submitted, whether or not sending succeeds.
        lastCommentSubmitTime = SystemClock.elapsedRealtime()
        // The key is made locally before sending, so the scroll target is known before the comment
        // arrives in the list.
        val commentKey = commentRepository.createNewCommentKey()
        // The new comment is scrolled to once it shows up in the list.
        scrollTargetCommentKey = commentKey
        return commentRepository.createComment(
            postKey, commentKey, text, userSettingsRepository.language, replacements, imageUris
        )
    }

    fun startEditComment(commentKey: String) {
        // The state of the comment edited before is dropped, so only one row shows the editing
        // state.
        editCommentKey?.let { commentTextStates.remove(it) }
        editCommentKey = commentKey
        commentTextStates[commentKey] = TextState.PROGRESS_EDITING
        publishComments()
    }

    fun getEditCommentKey(): String? = editCommentKey

    fun cancelEditComment() {
        editCommentKey?.let { commentTextStates.remove(it) }
        editCommentKey = null
        publishComments()
    }

    /**
     * Sends the edited text of the comment in edit, with the newly [addedImages] and the comment's
     * [removedImages].
     */
    fun submitEditedComment(
        text: String,
        replacements: List<TextReplacement>,
        addedImages: List<Uri>,
        removedImages: List<Image>,
    ): LiveData<UpdateInfo<Comment>> {
        // Precondition: startEditComment was called and that comment is in the loaded list.
        // Otherwise the call throws.
        val commentKey = editCommentKey ?: throw IllegalStateException("No comment in edit mode.")
        val comment = comments.value.orEmpty().firstOrNull { it.key == commentKey }
            ?: throw IllegalStateException("Comment in edit mode is not loaded: $commentKey")
        lastCommentSubmitTime = SystemClock.elapsedRealtime()
        // Edit mode ends and the list is republished before the update is sent, so the row leaves
        // edit mode at once.
        cancelEditComment()
        scrollTargetCommentKey = commentKey
        return commentRepository.updateComment(comment, text, replacements, addedImages, removedImages)
    }

    fun toggleAsAnswer(comment: Comment) {
        // Does nothing until the post has loaded.
        val post = loadedPost.value?.post ?: return
        postRepository.addOrRemoveSolvingComment(post, comment)
    }

    fun setSharingPost(isSharing: Boolean) {
        isSharingPost = isSharing
        publishPost()
    }

    /** Switches the post between its original and translated text; emits whether it worked. */
    fun togglePostTranslation(): LiveData<Boolean> {
        // Emits false when no post is loaded yet.
        val post = loadedPost.value?.post ?: return MutableLiveData(false)
        if (postTextState == TextState.SHOW_TRANSLATED) {
            postTextState = TextState.SHOW_ORIGIN
            publishPost()
            return MutableLiveData(true)
        }
        // A translation fetched earlier is shown again without a new request.
        postTranslation?.let {
            postTextState = TextState.SHOW_TRANSLATED
            publishPost()
            return MutableLiveData(true)
        }
        // The progress state is shown while the request runs. Success caches the translation and
        // shows it; failure returns to the original text.
        postTextState = TextState.PROGRESS_TRANSLATING
        publishPost()
        val request = PostTranslation(getUserLanguage(), post.title, post.text)
        return translationRepository.translatePost(request).finished { resource ->
            if (resource.isSuccess) {
                postTranslation = resource.data
                postTextState = TextState.SHOW_TRANSLATED
            } else {
                postTextState = TextState.SHOW_ORIGIN
            }
            publishPost()
            resource.isSuccess
        }
    }

    /** Switches a comment between its original and translated text; emits whether it worked. */
    fun toggleCommentTranslation(item: PostDetailsCommentItem): LiveData<Boolean> {
        val key = item.comment.key
        // Reads the state the row was drawn with, not the map, so a stale item decides by what it
        // showed.
        if (item.textState == TextState.SHOW_TRANSLATED) {
            commentTextStates[key] = TextState.SHOW_ORIGIN
            publishComments()
            return MutableLiveData(true)
        }
        // A cached translation is shown again without a request.
        if (commentTranslations.containsKey(key)) {
            commentTextStates[key] = TextState.SHOW_TRANSLATED
            publishComments()
            return MutableLiveData(true)
        }
        commentTextStates[key] = TextState.PROGRESS_TRANSLATING
        publishComments()
        val request = CommentTranslation(getUserLanguage(), item.comment.text)
        return translationRepository.translateComment(request).finished { resource ->
            if (resource.isSuccess) {
                commentTranslations[key] = resource.data
                commentTextStates[key] = TextState.SHOW_TRANSLATED
            } else {
                commentTextStates[key] = TextState.SHOW_ORIGIN
            }
            publishComments()
            resource.isSuccess
        }
    }

    private fun publishPost() {
        // Nothing is published until the post has loaded. Fields set earlier take effect on the
        // first publish after that.
        val richPost = loadedPost.value ?: return
        (postContent as MediatorLiveData).value = PostDetailsPostContentItem(
            post = richPost.post,
            postCreator = richPost.creator,
            myVote = richPost.postVote,
            translation = postTranslation,
            textState = postTextState,
            isSharing = isSharingPost,
        )
    }

    private fun publishComments() {
        val richPost = loadedPost.value ?: return
        val creators = commentCreators.value.orEmpty()
        val votes = commentVotes.value.orEmpty()
        // Only the post's creator, while signed in, may mark comments as answers.
        val canToggleAnswer = isUserSignedIn() && isMyUserId(richPost.post.creator)
        // Answers first, then the rest in the order they were written.
        val items = comments.value.orEmpty()
            .sortedWith(compareByDescending<Comment> { it.isAnswer }.thenBy { it.createdAt })
            .map { comment ->
                PostDetailsCommentItem(
                    comment = comment,
                    creator = creators[comment.creator],
                    myVote = votes[comment.key],
                    translation = commentTranslations[comment.key],
                    textState = commentTextStates[comment.key] ?: TextState.SHOW_ORIGIN,
                    canToggleAnswer = canToggleAnswer,
                )
            }
        (commentsContent as MediatorLiveData).value = items
        // The target stays pending until a publish contains it. For example, a target at index 1
        // gives scroll position 2.
        scrollTargetCommentKey?.let { targetKey ->
            val index = items.indexOfFirst { it.comment.key == targetKey }
            if (index >= 0) {
                scrollTargetCommentKey = null
                // The post row comes first in the list.
                scrollPosition.value = index + 1
            }
        }
    }

    private fun MyVote.toVoteValue(): Int = when {
        isUpvoted -> 1
        isDownvoted -> -1
        else -> 0
    }

    /** Emits [onFinished]'s answer once the resource leaves the loading state. */
    private fun <T> LiveData<NetworkBoundResource<T>>.finished(
        onFinished: (NetworkBoundResource<T>) -> Boolean,
    ): LiveData<Boolean> {
        val result = MediatorLiveData<Boolean>()
        // The source is removed at the first result that is not loading, so onFinished runs once
        // and later emissions are ignored.
        result.addSource(this) { resource ->
            if (resource != null && !resource.isLoading) {
                result.removeSource(this)
                result.value = onFinished(resource)
            }
        }
        return result
    }

    private fun <T> collectSuccess(
        keys: Collection<String>,
        load: (String) -> LiveData<NetworkBoundResource<T>>,
    ): LiveData<Map<String, T>> {
        val result = MediatorLiveData<Map<String, T>>()
        // The map starts empty and grows as each load succeeds: keys a and b give {}, then a, then
        // a and b. A key whose load fails stays absent, so publishComments finds no creator or
        // vote for it.
        result.value = emptyMap()
        keys.forEach { key ->
            result.addSource(load(key)) { resource ->
                if (resource != null && resource.isSuccess) {
                    result.value = result.value.orEmpty() + (key to resource.data)
                }
            }
        }
        return result
    }

    private companion object {
        /**
         * The minimum gap, in milliseconds, between two sent comments.
         */
        const val COMMENT_COOLDOWN_MILLIS = 6000L
    }
}
