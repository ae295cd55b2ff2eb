/*
 * Backs the community post composer screen. It reads a ComposePostArguments from the
 * SavedStateHandle and, at construction, fills the crop, video, title/text and image LiveData
 * according to the argument subtype: edit, diagnosis, diagnosis template, shared images or new
 * post. The UI then changes that state through the setters and addImage/removeImage. send then
 * either updates the loaded edit post or creates a new one through PostRepository. Progress and
 * results flow through composeStateLiveData, a MediatorLiveData that each async step attaches a
 * repository LiveData to and detaches from once a terminal result arrives. Drafts of new
 * non-diagnosis posts are stored as JSON in AppSettings, and product tag search runs as a
 * cancellable coroutine feeding a StateFlow.
 */
package com.lanrotro.plantix.community

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.common.UpdateInfo
import com.lanrotro.plantix.domain.community.CommunityPostPrefillText
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.community.TextReplacement
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileMinimal
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.community.usecase.GetDiagnosisPostPrefillTextUseCase
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsBySearchQueryUseCase
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class ComposePostViewModel @Inject constructor(
    application: Application,
    private val appSettings: AppSettings,
    private val pathogenRepository: PathogenRepository,
    private val postRepository: PostRepository,
    private val userRepo: UserRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val userProfileRepository: UserProfileRepository,
    private val getDiagnosisPostPrefillText: GetDiagnosisPostPrefillTextUseCase,
    private val analyticsService: AnalyticsService,
    private val getProductTags: GetProductsBySearchQueryUseCase,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {
    /**
     * Construction fails with IllegalStateException when no arguments are stored under
     * "composePostArguments". The runtime subtype chooses the preset branch in presetPost and
     * whether send updates or creates.
     */
    private val arguments = savedStateHandle.get<ComposePostArguments>("composePostArguments")
        ?: throw IllegalStateException("No arguments set.")
    val isEditPost: Boolean = arguments is EditPostArguments
    val isDiagnosisPost: Boolean = arguments is DiagnosisPostArguments
    /**
     * Set only when the edit preset loads successfully. updateEditedPost requires it non-null, so
     * sending an edit before loading finished throws.
     */
    private var editPost: Post? = null
    /**
     * This holds the edit post's key, the restored draft's key, or null. createNewPost makes a new
     * key only when this is null or blank, and deletePost requires it to be set.
     */
    private var postKeyPreset: String? = null
    /**
     * setPresetByNewPost may replace this with the restored draft's source.
     */
    private var postSource: String = arguments.source
    /**
     * Set once a new post reaches the DATABASE step, after which storeDraft stops writing drafts.
     */
    private var postSent = false
    /**
     * Collects removed images that are not ComposePostImage instances, i.e. ones that came with
     * the edited post. They are handed to updatePost on send.
     */
    private val removedImages: MutableList<Image> = mutableListOf()

    private val cropTagLiveData = MutableLiveData<Crop?>()
    private val videoTagLiveData = MutableLiveData<String?>()
    private val titleTextMediator = MediatorLiveData<CommunityPostPrefillText?>()
    private val imagesMediator = MediatorLiveData<ComposePostImagesHolder?>()
    /**
     * Observers see the processing state from presetPost until a preset branch sets flag 0 or an
     * error.
     */
    private val composeStateLiveData = MediatorLiveData<CompositionState>()
    /**
     * Built on first access only. It emits Loading, then the repository result, within
     * viewModelScope.
     */
    val pathogensTags: LiveData<Resource<List<PathogenCommunityTag>>> by lazy {
        liveData<Resource<List<PathogenCommunityTag>>>(context = viewModelScope.coroutineContext) {
            this.emit(Loading())
            this.emit(pathogenRepository.getCommunityTags())
        }
    }

    /**
     * null means no search is active; cancelFiltering resets it to null.
     */
    private val productTagsState = MutableStateFlow<Resource<List<DukaanProduct>>?>(null)
    val productTags = productTagsState.asLiveData(context = viewModelScope.coroutineContext)

    /**
     * Keeps the latest search so a new query or cancelFiltering can stop a pending one.
     */
    private var productsTagsFilterJob: Job? = null

    init {
        presetPost()
    }

    fun isSignedIn() = userRepo.getAuthenticationState() is SignedIn

    /**
     * This reads only the current profile value. That value is null until userProfile is observed
     * and loaded, so the method returns false in that case and when signed out.
     */
    fun isUserAdmin(): Boolean {
        return isSignedIn() && userProfile.value?.type == "user_type_3"
    }

    private fun getContentResolver(): ContentResolver {
        return getApplication<Application>().contentResolver
    }

    /**
     * Processing is set first. Each branch then ends with flag 0, either at once or when its async
     * source delivers; the edit branch may end with an error instead.
     */
    fun presetPost() {
        composeStateLiveData.value = CompositionState.processing()
        when (arguments) {
            is EditPostArguments -> setPresetByEditPost(arguments)
            is DiagnosisPostArguments -> setPresetByDiagnosisPost(arguments)
            is DiagnosisTextTemplatePostArguments -> setPresetByDiagnosisPrefilledPost(arguments)
            is SendPostImagesActionArguments -> setPresetBySendImageAction()
            is NewPostArguments -> setPresetByNewPost()
        }
    }

    fun setCrop(crop: Crop?) {
        cropTagLiveData.value = crop
    }

    fun setVideoURL(videoURL: String) {
        videoTagLiveData.value = videoURL
    }

    fun removeCrop() {
        cropTagLiveData.value = null
    }

    fun removeVideoUrl() {
        videoTagLiveData.value = null
    }

    /**
     * The new image gets a position equal to the current list size. For example, with two images
     * it gets position 2 and the preselect position becomes 2. The list is then sorted with
     * Image.COMPARATOR, and the holder is set again so observers are notified.
     */
    fun addImage(uri: Uri) {
        var imagesHolder = imagesMediator.value
        val images: MutableList<Image?>
        if (imagesHolder != null) {
            images = imagesHolder.getImages()
            images.add(
                ComposePostImage(
                    uri,
                    images.size,
                    true
                )
            )
            imagesHolder.setPreSelectPosition(images.size - 1)
        } else {
            images = mutableListOf<Image?>(
                ComposePostImage(
                    uri,
                    0,
                    true
                )
            )
            // With no holder yet, a new one is created holding the single image at position 0 and
            // preselected at 0.
            imagesHolder = ComposePostImagesHolder(images, 0)
        }
        Collections.sort<Image?>(images, Image.COMPARATOR)
        imagesMediator.setValue(imagesHolder)
    }

    /**
     * After removal, the preselect position moves to the previous image. With three images,
     * removing index 2 selects 1, and removing index 0 selects 0. A single remaining image selects
     * 0, while an empty list or an image not found gives -1.
     */
    fun removeImage(image: Image) {
        val imagesHolder = imagesMediator.value
        if (imagesHolder == null) {
            return
        }
        val images: MutableList<Image?> = imagesHolder.getImages()
        val indexToRemove = images.indexOf(image)
        val correctedSelectedPosition: Int
        if (indexToRemove >= 0) {
            // Images added on the device are deleted from storage only when flagged deletable.
            // Images of another type are remembered in removedImages for the edit update.
            if (image is ComposePostImage) {
                if (image.isDeletableOnDevice) {
                    deleteImageOnDevice(image)
                }
            } else {
                removedImages.add(image)
            }
            images.removeAt(indexToRemove)
            if (images.isNotEmpty()) {
                correctedSelectedPosition = if (images.size == 1 || indexToRemove == 0) 0 else indexToRemove - 1
            } else {
                correctedSelectedPosition = -1
            }
        } else {
            correctedSelectedPosition = -1
        }
        imagesHolder.setPreSelectPosition(correctedSelectedPosition)
        imagesMediator.setValue(imagesHolder)
    }

    /**
     * A SecurityException is logged and swallowed, so the image is still removed from the list.
     */
    private fun deleteImageOnDevice(image: ComposePostImage) {
        try {
            getContentResolver().delete(image.uri, null, null)
        } catch (e: SecurityException) {
            Timber.e(e)
        }
    }

    /**
     * Crop and images are read at call time. A missing image holder is sent as an empty list.
     */
    fun send(title: String, text: String, textReplacements: List<TextReplacement>) {
        composeStateLiveData.value = CompositionState.processing()
        val crop = cropTagLiveData.value
        val imagesHolder = imagesMediator.value
        val images = imagesHolder?.getImages() ?: emptyList<Image?>()

        if (isEditPost) {
            updateEditedPost(title, text, textReplacements, crop, images)
        } else {
            createNewPost(title, text, textReplacements, crop, images)
        }
    }

    fun getCompositionState(): LiveData<CompositionState> {
        return composeStateLiveData
    }

    /**
     * Drafts are kept only for new, non-diagnosis posts that have not been sent. An empty draft
     * clears the stored one, and true is returned only when a non-empty draft was saved.
     */
    fun storeDraft(postTitle: String, postText: String, textReplacements: List<TextReplacement>): Boolean {
        var isDraftValid = false
        if (!isDiagnosisPost && !isEditPost && !postSent) {
            val crop = cropTagLiveData.value
            val postDraft = createDraft(postTitle, postText, textReplacements, crop)
            if (!postDraft.isEmpty()) {
                saveDraft(postDraft)
                isDraftValid = true
            } else {
                clearDraft()
            }
        }
        return isDraftValid
    }

    /**
     * Requires postKeyPreset, which is set by the edit preset or a restored draft. Results that
     * are neither failure nor success leave the source attached. On failure, onFailure runs before
     * flag 0 is posted; on success, flag 3 is posted.
     */
    fun deletePost(onFailure: Runnable) {
        val postKey = postKeyPreset
            ?: throw IllegalStateException("No post key set on for delete.")
        composeStateLiveData.postValue(CompositionState.processing())
        val resultLiveData = postRepository.deletePost(postKey)
        composeStateLiveData.addSource(resultLiveData) { deleteResult: UpdateInfo<*> ->
            if (deleteResult.isFailure()) {
                Timber.e(IllegalStateException("Could not delete post.", deleteResult.throwable))
                composeStateLiveData.removeSource(resultLiveData)
                onFailure.run()
                composeStateLiveData.postValue(CompositionState.forFlag(0))
            } else if (deleteResult.isSuccess()) {
                composeStateLiveData.removeSource(resultLiveData)
                composeStateLiveData.postValue(CompositionState.forFlag(3))
            }
        }
    }

    /**
     * Each call cancels the previous job and emits Loading at once. It then waits 1000 ms before
     * querying, so typing "to" and then "tom" within a second leaves only the "tom" query running.
     */
    fun filterProductTags(query: CharSequence) {
        // Only fetch 100 items
        val maxSize = 100

        productsTagsFilterJob?.cancel()
        productsTagsFilterJob = viewModelScope.launch {
            productTagsState.emit(Loading())
            delay(1000)
            val productTags = getProductTags.invoke(query.toString(), maxSize)
            productTagsState.emit(productTags)
        }
    }

    /**
     * The pending search is cancelled, and null is then emitted from a new coroutine to clear the
     * results.
     */
    fun cancelFiltering() {
        productsTagsFilterJob?.cancel()
        viewModelScope.launch {
            productTagsState.emit(null)
        }
    }

    private fun updateEditedPost(
        postTitle: String,
        postText: String,
        textReplacements: List<TextReplacement>,
        crop: Crop?,
        allImages: List<Image?>
    ) {
        // Fails with IllegalStateException if the edit post has not finished loading.
        val editPost = checkNotNull(this.editPost) { "No edit post loaded." }
        // Only ComposePostImage entries, minus those with Uri.EMPTY, are sent as images. Removed
        // images from the original post travel separately through removedImages.
        val composedImages: List<ComposePostImage> = allImages.filterIsInstance<ComposePostImage>()
        val imagesToSend = composedImages.asSequence().filterNot { composePostImage: ComposePostImage -> composePostImage.uri == Uri.EMPTY }.map { it.uri }.toList()

        // The crop becomes a one-key list or an empty list, and the video URL becomes a
        // one-element set or null.
        val cropsKeys = crop?.let { listOf(it.key) } ?: emptyList()
        val videoUrl = videoTagLiveData.value
        val resultLiveData = postRepository.updatePost(
            editPost,
            postTitle,
            postText,
            textReplacements,
            cropsKeys,
            imagesToSend,
            removedImages,
            videoUrl?.let { setOf(it) }
        )
        // The source is detached on failure, or on success at the DATABASE step. Success at other
        // steps leaves it attached, and on DATABASE success the data is cast to Post to get its
        // key.
        composeStateLiveData.addSource(resultLiveData) { updateResult: UpdateInfo<*> ->
            if (updateResult.isFailure()) {
                composeStateLiveData.removeSource(resultLiveData)
                Timber.e(updateResult.throwable)
                composeStateLiveData.setValue(CompositionState.error())
            } else if (updateResult.isSuccess &&
                updateResult.successProcessStep == UpdateInfo.SuccessProcessStep.DATABASE
            ) {
                composeStateLiveData.removeSource(resultLiveData)
                val post = updateResult.data as Post
                composeStateLiveData.setValue(CompositionState.forSent(post.key))
            }
        }
    }

    private fun createNewPost(
        postTitle: String,
        postText: String,
        textReplacements: List<TextReplacement>,
        crop: Crop?,
        allImages: List<Image?>
    ) {
        // The draft is saved before sending, so the composed content stays stored if creation
        // fails; it is cleared on DATABASE success.
        appSettings.setUserHasCreatedCommunityPost(true)
        val draft = createDraft(postTitle, postText, textReplacements, crop)
        saveDraft(draft)

        val composedImages: List<ComposePostImage> = allImages.filterIsInstance<ComposePostImage>()
        val imagesToSend = composedImages.asSequence().filterNot { composePostImage: ComposePostImage -> composePostImage.uri == Uri.EMPTY }.mapNotNull { composePostImage: ComposePostImage -> composePostImage.uri }.toList()

        val cropsKeys = crop?.let { listOf(it.key) } ?: emptyList()
        val videoUrl = videoTagLiveData.value
        val preSetPostKey = postKeyPreset
        // A blank preset counts as none. A draft stored with an empty key therefore still gets a
        // fresh key from createNewPostKey.
        var postKey: String? = if (!preSetPostKey.isNullOrBlank()) preSetPostKey else null
        if (postKey == null) {
            postKey = postRepository.createNewPostKey()
            checkNotNull(postKey) { "Failed to create post key." }
        }
        // Analytics is recorded before the create call, whatever its outcome.
        analyticsService.onCommunityCreatePost(postKey, postSource)
        val createPostLiveData = postRepository.createPost(
            postKey,
            postSource,
            getUserIdUseCase.getBlocking(),
            postTitle,
            postText,
            textReplacements,
            cropsKeys,
            imagesToSend,
            videoUrl?.let { setOf(it) }
        )
        // Terminal results are failure, or success at the DATABASE step. postSent is set before
        // the draft is cleared, so a later storeDraft won't write the sent content back.
        composeStateLiveData.addSource(createPostLiveData) { sendResult: UpdateInfo<*> ->
            if (sendResult.isFailure()) {
                composeStateLiveData.removeSource(createPostLiveData)
                Timber.e(sendResult.throwable)
                composeStateLiveData.setValue(CompositionState.error())
            } else if (sendResult.isSuccess &&
                sendResult.successProcessStep == UpdateInfo.SuccessProcessStep.DATABASE
            ) {
                postSent = true
                composeStateLiveData.removeSource(createPostLiveData)
                clearDraft()
                composeStateLiveData.setValue(CompositionState.forSent(postKey))
            }
        }
    }

    /**
     * Each mutable holder is exposed to the UI as read-only LiveData.
     */
    val titleAndText: LiveData<CommunityPostPrefillText?>
        get() = titleTextMediator

    val images: LiveData<ComposePostImagesHolder?>
        get() = imagesMediator

    val crop: LiveData<Crop?>
        get() = cropTagLiveData

    val videoURL: LiveData<String?>
        get() = videoTagLiveData


    /**
     * Null and loading emissions are ignored, and the source is detached at the first terminal
     * result. Empty and failure results set the error state. Success loads the post and fills
     * crop, text and media from it.
     */
    private fun setPresetByEditPost(
        editArguments: EditPostArguments
    ) {
        val editablePostKey = editArguments.postKey
        postKeyPreset = editablePostKey
        val postLiveData = postRepository.getPost(editablePostKey)
        composeStateLiveData.addSource(postLiveData) { editPostResource: NetworkBoundResource<Post?>? ->
            if (editPostResource == null || editPostResource.isLoading()) {
                return@addSource
            }
            composeStateLiveData.removeSource(postLiveData)
            if (editPostResource.isEmpty()) {
                Timber.e(IllegalStateException("Could not load EMPTY post to edit."))
                composeStateLiveData.setValue(CompositionState.error())
                return@addSource
            }
            if (editPostResource.isFailure()) {
                val throwable = editPostResource.throwable
                // An IOException, whether direct or as the cause, is not logged, but it still sets
                // the error state.
                if (throwable !is IOException && throwable.cause !is IOException) {
                    Timber.e(IllegalStateException("Could not load post to edit. ", throwable))
                }
                composeStateLiveData.setValue(CompositionState.error())
                return@addSource
            }
            if (editPostResource.isSuccess) {
                editPost = editPostResource.data ?: throw IllegalStateException("No post returned on success.")
                // The crop is taken from the post tags through getCropFromPostTags.
                val crop = getCropFromPostTags(editPost!!.tags)
                cropTagLiveData.value = crop
                titleTextMediator.setValue(
                    CommunityPostPrefillText(
                        editPost!!.title,
                        editPost!!.text,
                        editPost!!.textLinks
                    )
                )
                val videoUrlList = editPost!!.videoUrls
                // A post with video URLs shows only the first URL, and imagesMediator stays unset.
                // Otherwise the post's images are shown with position 0 preselected.
                if (videoUrlList.isNotEmpty()) {
                    val videoUrl = videoUrlList.get(0)
                    videoTagLiveData.value = videoUrl
                } else {
                    imagesMediator.setValue(ComposePostImagesHolder(editPost!!.images, 0))
                }
                composeStateLiveData.setValue(CompositionState.forFlag(0))
            }
        }
    }

    /**
     * The crop and a single image at position 0 come from the arguments. The title and text are
     * produced asynchronously, so the state stays processing until the first prefill value
     * arrives; then the source is detached.
     */
    private fun setPresetByDiagnosisPrefilledPost(arguments: DiagnosisTextTemplatePostArguments) {
        postKeyPreset = null
        cropTagLiveData.value = arguments.crop
        val images = mutableListOf(
            ComposePostImage(
                arguments.imageUri,
                0,
                false
            ) as Image
        )
        imagesMediator.setValue(ComposePostImagesHolder(images, 0))

        val detectedPathogenIds = arguments.detectedPathogensIds
        // ADDITIONAL and ORNAMENTAL use a generic crop string, and every other crop uses its
        // CropPresentation name resource.
        val cropRes = when (arguments.crop) {
            Crop.ADDITIONAL, Crop.ORNAMENTAL -> {
                R.string.cc_event_main_category_crop
            }

            else -> {
                CropPresentation.get(arguments.crop).nameRes
            }
        }
        val prefillTextLiveData = getDiagnosisPostPrefillText(
            R.string.diagnosis_post_prefill_title,
            R.string.diagnosis_post_prefill_text,
            R.string.diagnosis_post_prefill_healthy_text,
            cropRes,
            detectedPathogenIds,
            viewModelScope.coroutineContext
        )
        titleTextMediator.addSource(prefillTextLiveData) { prefillText: CommunityPostPrefillText ->
            titleTextMediator.removeSource(prefillTextLiveData)
            titleTextMediator.setValue(prefillText)
            composeStateLiveData.setValue(CompositionState.forFlag(0))
        }
    }

    /**
     * Everything starts empty here, and the state is ready immediately.
     */
    private fun setPresetBySendImageAction() {
        postKeyPreset = null
        cropTagLiveData.setValue(null)
        titleTextMediator.setValue(CommunityPostPrefillText())
        imagesMediator.setValue(ComposePostImagesHolder())
        composeStateLiveData.setValue(CompositionState.forFlag(0))
    }

    /**
     * The text starts empty, and the image from the arguments is shown at position 0 and
     * preselected.
     */
    private fun setPresetByDiagnosisPost(arguments: DiagnosisPostArguments) {
        postKeyPreset = null
        cropTagLiveData.setValue(arguments.crop)
        titleTextMediator.setValue(CommunityPostPrefillText())
        val images: MutableList<Image?> =
            mutableListOf(
                ComposePostImage(
                    arguments.imageUri,
                    0,
                    false
                )
            )
        imagesMediator.setValue(ComposePostImagesHolder(images, 0))
        composeStateLiveData.setValue(CompositionState.forFlag(0))
    }

    /**
     * A non-empty stored draft restores its key, source, crop, title, text and replacements. A
     * blank draft source falls back to "draft". Images are never restored, so the holder always
     * starts empty.
     */
    private fun setPresetByNewPost() {
        val draft = loadDraft()
        if (!draft.isEmpty()) {
            postKeyPreset = draft.postKey
            val draftSource = draft.source
            postSource = if (!draftSource.isNullOrBlank()) {
                draftSource
            } else {
                "draft"
            }
            cropTagLiveData.setValue(draft.getCrop())
            titleTextMediator.setValue(
                CommunityPostPrefillText(
                    draft.title,
                    draft.text,
                    draft.getTextReplacements()
                )
            )
        } else {
            postKeyPreset = null
            cropTagLiveData.setValue(null)
            titleTextMediator.setValue(CommunityPostPrefillText())
        }
        imagesMediator.setValue(ComposePostImagesHolder())
        composeStateLiveData.setValue(CompositionState.forFlag(0))
    }

    /**
     * Built on first access only.
     */
    val availableProfiles: LiveData<List<UserProfileMinimal>> by lazy {
        userProfileRepository.getMinimalProfilesForLinking()
    }

    /**
     * Each emitted user id switches to that user's profile. When signed out or with a null id, it
     * switches to a LiveData holding null.
     */
    val userProfile: LiveData<UserProfile?> =
        getUserIdUseCase.invoke()
            .asLiveData(viewModelScope.coroutineContext)
            .switchMap {
                mapUserProfileSignInState(it)
            }

    private fun mapUserProfileSignInState(userId: String?): LiveData<UserProfile?> {
        if (isSignedIn() && userId != null) {
            val profile = userProfileRepository.getProfile(userId)
            return profile.map { resource: NetworkBoundResource<UserProfile?>? -> this.mapProfileRes(resource!!) }
        }
        return MutableLiveData<UserProfile?>(null)
    }

    /**
     * LOADING gives null, and SUCCESS gives the resource data. EMPTY and ERROR also give null
     * after logging; ERROR is not logged for IOException, whether direct or as the cause.
     */
    private fun mapProfileRes(profileResource: NetworkBoundResource<UserProfile?>): UserProfile? {
        when (val state = profileResource.getState()) {
            NetworkBoundResource.Status.LOADING -> return null

            NetworkBoundResource.Status.EMPTY ->
                Timber.e(IllegalStateException("Loaded empty UserProfile!"))

            NetworkBoundResource.Status.ERROR -> {
                val error = profileResource.throwable
                if (error !is IOException && error.cause !is IOException) {
                    Timber.e(error)
                }
            }

            NetworkBoundResource.Status.SUCCESS -> return profileResource.data

            else -> throw IllegalArgumentException("Unknown resource status: $state")
        }
        return null
    }

    /**
     * The first tag that Crop.fromKey accepts wins, and tags rejected with
     * IllegalArgumentException are skipped. For tags ["a", "b"] where only "b" is a crop key, the
     * crop for "b" is returned; with no match, the result is null.
     */
    private fun getCropFromPostTags(tags: List<String>): Crop? {
        for (tagKey in tags) {
            try {
                return Crop.fromKey(tagKey)
            } catch (e: IllegalArgumentException) {
                // Not a crop
            }
        }
        return null
    }

    /**
     * A null preset key is stored as "". The crop is stored by its key, and the current postSource
     * is recorded.
     */
    fun createDraft(
        postTitle: String,
        postBody: String,
        textReplacements: List<TextReplacement>,
        crop: Crop?
    ): PostDraft {
        val cropKey = crop?.key
        return PostDraft(
            postKeyPreset ?: "",
            postTitle,
            postBody,
            cropKey,
            PostDraft.toTextReplacementDrafts(textReplacements),
            postSource
        )
    }

    /**
     * When no JSON is stored, or parsing yields null, this falls back to a draft built from empty
     * values with the current preset key and source.
     */
    fun loadDraft(): PostDraft {
        val draftJson = appSettings.postDraft
        var postDraft: PostDraft? = null
        if (!draftJson.isNullOrBlank()) {
            postDraft = PostDraft.fromJson(draftJson)
        }
        return postDraft ?: createDraft("", "", emptyList(), null)
    }

    /**
     * An empty draft removes the stored one instead of overwriting it.
     */
    fun saveDraft(draft: PostDraft) {
        if (!draft.isEmpty()) {
            appSettings.setPostDraft(PostDraft.toJson(draft))
        } else {
            clearDraft()
        }
    }

    fun clearDraft() {
        appSettings.removePostDraft()
    }

    fun hasCropAdded(): Boolean {
        return cropTagLiveData.value != null
    }

    companion object
}
