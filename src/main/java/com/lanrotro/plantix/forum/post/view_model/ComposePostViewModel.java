/*
 * Holds the state of a screen that writes a new forum post or edits an existing one, and exposes
 * it as LiveData: title and text, images, host tag, gallery images, profiles and a composition
 * state. presetPost, or setPreset directly, fills these holders from a given composition or a
 * stored draft; in edit mode presetPost first loads the post. addImage and removeImage change the
 * image holder in place and then set it again. send reads the host and images and starts an update
 * or a create in the post repository. deletePost and send attach the repository's result LiveData
 * to composeStateLiveData until a final result arrives. storeDraft saves a draft unless edit mode,
 * the no-drafts flag or a sent post blocks it.
 */
package com.lanrotro.plantix.forum.post.view_model;

import android.net.Uri;
import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.repos.DiagnosisRepository;
import com.lanrotro.plantix.base.repos.PathogenRepository;
import com.lanrotro.plantix.data.database.room.entities.PostData;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.repositories.MediaStoreRepository;
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag;
import com.lanrotro.plantix.base.repos.Post;
import com.lanrotro.plantix.domain.PostRepo;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.base.repos.UserProfileMinimal;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.forum.backend.post.PostDraft;
import com.lanrotro.plantix.forum.data.AnonymousProfile;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.post.data.ComposePostImage;
import com.lanrotro.plantix.forum.post.data.PostComposition;
import com.lanrotro.plantix.forum.post.data.PostDraftComposition;
import com.lanrotro.plantix.forum.post.data.PostEditComposition;
import com.lanrotro.plantix.inapplink.autocomplete.Replacement;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.MediaStoreRepositoryImpl;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.repositories.community.PostRepository;
import com.lanrotro.plantix.repositories.community.UserProfileRepositoryImpl;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisRepositoryImpl;
import com.lanrotro.plantix.repositories.pathogen.PathogenRepositoryImpl;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ViewModel for holding compose post state and data
 */
public class ComposePostViewModel extends ViewModel {

    /**
     * Selected host tag, or null for none. setPreset picks the first tag of the preset, and both
     * send and createDraft use its key as the only tag key.
     */
    @NonNull
    public final MutableLiveData<Hosts> hostLiveData = new MutableLiveData<>();
    /**
     * Set to false in the constructor. galleryImagesLiveData switches its source each time this
     * value changes.
     */
    @NonNull
    public final MutableLiveData<Boolean> hasGalleryPermissionLiveData = new MutableLiveData<>();
    /**
     * Mapped from a DAO query that is given the limit 200 and ordered by sync state.
     */
    @NonNull
    public final LiveData<List<UserProfileMinimal>> availableProfiles;
    /**
     * Re-evaluated on each user id emission, so a login change swaps the underlying profile
     * source.
     */
    @NonNull
    public final LiveData<NetworkBoundResource<UserProfile>> myUserProfileLiveData;
    /**
     * Stays an empty list until gallery permission is true.
     */
    @NonNull
    public final LiveData<List<Uri>> galleryImagesLiveData;
    /**
     * Only setPreset assigns a value in this class, and no sources are added to it.
     */
    @NonNull
    public final MediatorLiveData<ComposePostTitleText> titleTextMediator = new MediatorLiveData<>();
    /**
     * addImage and removeImage change the holder's list in place and then set the same holder
     * again, so observers see the change.
     */
    @NonNull
    public final MediatorLiveData<ComposePostImagesHolder> imagesMediator = new MediatorLiveData<>();
    /**
     * Carries processing, error and flag states. Each repository LiveData attached here is removed
     * as soon as a final result arrives, so later emissions are ignored.
     */
    @NonNull
    public final MediatorLiveData<CompositionState> composeStateLiveData = new MediatorLiveData<>();
    /**
     * Collects removed images that are not ComposePostImage instances, meaning images the post
     * already had. send passes them to updatePost in edit mode.
     */
    @NonNull
    public final List<Image> removedImages = new ArrayList<>();
    @NonNull
    public final PathogenRepository pathogenRepository;
    @NonNull
    public final DiagnosisRepository diagnosisRepository;
    @NonNull
    public final PostRepo postRepository;
    @NonNull
    public final MediaStoreRepository mediaRepository;
    /**
     * Chooses between the edit and create paths in presetPost and send, and disables storeDraft.
     */
    public final boolean isEditPostMode;
    public final boolean doNotCreatePostDrafts;
    /**
     * Assigned only after the edit-mode load succeeds. send passes it to updatePost.
     */
    @Nullable
    public Post editPost;
    /**
     * Assigned and saved by the create path of send. It is cleared and set to null only once the
     * create reaches the DATABASE success step.
     */
    @Nullable
    public PostDraft currentPostDraft;
    /**
     * Taken from the preset. createDraft stores it, or "" when null, and deletePost uses it as the
     * key to delete.
     */
    @Nullable
    public String postKey;
    /**
     * -1 until a preset sets it. It is copied into every draft, and after a successful create it
     * is linked to the new post key only when greater than 0.
     */
    public int diagnosisImageReference = -1;
    /**
     * Set after a successful create so that a later storeDraft call no longer saves the sent
     * content as a draft.
     */
    public boolean postSent = false;

    /**
     * The repository interfaces are cast to concrete implementations here and in several methods,
     * so passing other implementations fails with a ClassCastException.
     */
    public ComposePostViewModel(
            boolean isEditPostMode, boolean doNotCreatePostDrafts,
            @NonNull PathogenRepository pathogenRepository,
            @NonNull DiagnosisRepository diagnosisRepository,
            @NonNull PostRepo postRepository,
            @NonNull UserRepository userRepository,
            @NonNull UserProfileRepository userProfileRepository,
            @NonNull MediaStoreRepository mediaRepository
    ) {
        this.isEditPostMode = isEditPostMode;
        this.doNotCreatePostDrafts = doNotCreatePostDrafts;
        this.pathogenRepository = pathogenRepository;
        this.diagnosisRepository = diagnosisRepository;
        this.postRepository = postRepository;
        this.mediaRepository = mediaRepository;
        hasGalleryPermissionLiveData.setValue(false);

        UserProfileRepositoryImpl userProfileRepo = (UserProfileRepositoryImpl) userProfileRepository;
        availableProfiles = Transformations.map(
                userProfileRepo.dao.getMinimalProfilesOrderBySynced(200),
                FcmExecutors::map
        );

        UserRepositoryImpl userRepo = (UserRepositoryImpl) userRepository;
        // A user with a profile gets the repository profile, reloaded after the expiration time.
        // Otherwise a success resource wrapping an AnonymousProfile for the same id is used.
        // hasProfile() is re-checked on each id emission.
        myUserProfileLiveData = Transformations.switchMap(
                userRepo.getUserIdLiveData(),
                userId -> userRepo.hasProfile()
                        ? userProfileRepo.getProfile(userId, UserProfileRepositoryImpl.PROFILE_EXPIRATION_TIME)
                        : FcmExecutors.forResult(NetworkBoundResource.success(new AnonymousProfile(userId)))
        );

        galleryImagesLiveData = Transformations.switchMap(hasGalleryPermissionLiveData, hasPermission -> {
            // A null value counts as no permission.
            if (hasPermission != null && hasPermission) {
                return ((MediaStoreRepositoryImpl) mediaRepository).getRecentImages(22);
            }
            return FcmExecutors.forResult(Collections.emptyList());
        });
    }

    @NonNull
    public LiveData<List<UserProfileMinimal>> getAvailableProfiles() {
        return availableProfiles;
    }

    @NonNull
    public LiveData<CompositionState> getCompositionState() {
        return composeStateLiveData;
    }

    @NonNull
    public LiveData<List<Uri>> getGalleryImages() {
        return galleryImagesLiveData;
    }

    @NonNull
    public LiveData<Hosts> getHost() {
        return hostLiveData;
    }

    @NonNull
    public LiveData<ComposePostImagesHolder> getImages() {
        return imagesMediator;
    }

    @NonNull
    public LiveData<NetworkBoundResource<UserProfile>> getMyProfile() {
        return myUserProfileLiveData;
    }

    @NonNull
    public LiveData<NetworkBoundResource<List<PathogenCommunityTag>>> getPathogensTags() {
        return ((PathogenRepositoryImpl) pathogenRepository).getCommunityTags();
    }

    @NonNull
    public LiveData<ComposePostTitleText> getTitleAndText() {
        return titleTextMediator;
    }

    public void addImage(@NonNull Uri imageUri) {
        // Without a holder, a new one is created with this image preselected at 0.
        ComposePostImagesHolder imagesHolder = imagesMediator.getValue();
        if (imagesHolder == null) {
            List<Image> imageList = new ArrayList<>();
            imageList.add(new ComposePostImage(imageUri, 0));
            int selectedPosition = 0;

            imagesHolder = new ComposePostImagesHolder(imageList, selectedPosition);
        } else {
            List<Image> imageList = imagesHolder.images;
            // The second argument is the list size before the add. With two images present, the
            // new image gets 2 and preSelectPosition becomes 2.
            imageList.add(new ComposePostImage(imageUri, imageList.size()));

            imagesHolder.preSelectPosition = imageList.size() - 1;

            // preSelectPosition is set before sorting, so after Image.COMPARATOR reorders the list
            // it points at the last slot, whichever image ends up there.
            Collections.sort(imageList, Image.COMPARATOR);
        }
        imagesMediator.setValue(imagesHolder);
    }

    public void deletePost() {
        // postValue rather than setValue, so the processing state is delivered asynchronously on
        // the main thread.
        composeStateLiveData.postValue(CompositionState.processing());

        LiveData<UpdateInfo<Void>> deleteInfoLiveData = ((PostRepository) postRepository).deletePost(postKey);
        // The repository result is observed only while composeStateLiveData has active observers,
        // which is how MediatorLiveData behaves. Null and intermediate states leave the source
        // attached.
        composeStateLiveData.addSource(deleteInfoLiveData, deleteInfo -> {
            if (deleteInfo != null) {
                if (deleteInfo.isFailure()) {
                    composeStateLiveData.removeSource(deleteInfoLiveData);
                    CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not delete post.", deleteInfo.throwable));
                    Budgie.e("delete() of post failed!");

                    Toaster.showLongText(R.string.error_generic_network);

                    // After a failure, flag 0 is posted, the same flag setPreset uses for a loaded
                    // composition.
                    CompositionState compositionState = CompositionState.forFlag(0);
                    composeStateLiveData.postValue(compositionState);
                } else if (deleteInfo.isSuccess()) {
                    composeStateLiveData.removeSource(deleteInfoLiveData);
                    Budgie.i("delete() of post was successful!");
                    CompositionState compositionState = CompositionState.forFlag(3);
                    composeStateLiveData.postValue(compositionState);
                }
            }
        });
    }

    /**
     * In edit mode the preset supplies only the key. The screen's content comes from the loaded
     * post wrapped in a PostEditComposition.
     */
    public void presetPost(@Nullable PostComposition preset) {
        composeStateLiveData.setValue(CompositionState.processing());
        if (isEditPostMode) {
            LiveData<NetworkBoundResource<Post>> loadPostResourceLiveData = ((PostRepository) postRepository).getPost(preset.getKey(),
                    PostRepository.POST_EXPIRATION);

            composeStateLiveData.addSource(loadPostResourceLiveData, postResource -> {
                // Loading emissions are skipped. The first non-loading result detaches the source,
                // whatever its outcome.
                if (postResource != null && !postResource.isLoading()) {
                    composeStateLiveData.removeSource(loadPostResourceLiveData);
                    // The empty check comes before the failure check, so an empty resource is
                    // reported as an empty post rather than as a failure.
                    if (postResource.isEmpty()) {
                        CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not load EMPTY post to edit."));
                        CompositionState composeState = CompositionState.error();
                        composeStateLiveData.setValue(composeState);
                    } else if (postResource.isFailure()) {
                        CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Could not load post to edit. ", postResource.getThrowable()));
                        CompositionState composeState = CompositionState.error();
                        composeStateLiveData.setValue(composeState);
                    } else if (postResource.isSuccess()) {
                        editPost = postResource.getData();
                        setPreset(new PostEditComposition(editPost));
                    }
                }
            });
        } else {
            setPreset(preset);
        }
    }

    public void removeHost() {
        hostLiveData.setValue(null);
    }

    /**
     * Does nothing when either the image or the holder is null.
     */
    public void removeImage(@Nullable Image image) {
        ComposePostImagesHolder imagesHolder = imagesMediator.getValue();
        if (image == null || imagesHolder == null) {
            return;
        }
        List<Image> imageList = imagesHolder.images;
        // indexOf uses equals, so an image that is not in the list leaves the list unchanged, but
        // the preselection is still reset to -1 and the holder set again.
        int position = imageList.indexOf(image);
        int nextPreSelectPosition = -1;
        if (position >= 0) {
            // Images picked in this session are deleted through the media repository. Images the
            // post already had are remembered in removedImages for updatePost.
            if (image instanceof ComposePostImage) {
                ((MediaStoreRepositoryImpl) mediaRepository).deleteMediaImage(((ComposePostImage) image).getUri());
            } else {
                removedImages.add(image);
            }
            imageList.remove(position);
            // Preselection after removal: with one image left it is 0; otherwise it is the
            // previous index. For example, removing index 2 from [A,B,C] gives 1, while removing
            // index 0 gives -1, as does an empty list.
            if (!imageList.isEmpty()) {
                if (imageList.size() == 1) {
                    nextPreSelectPosition = 0;
                } else if (position > 0) {
                    nextPreSelectPosition = position - 1;
                }
            }
        }
        imagesHolder.preSelectPosition = nextPreSelectPosition;
        imagesMediator.setValue(imagesHolder);
    }

    public void send(
            @NonNull String title,
            @NonNull String text,
            @NonNull List<TextReplacement> textReplacements,
            @NonNull UserProfile userProfile
    ) {
        // The host and images are read at call time; later changes do not affect this request.
        composeStateLiveData.setValue(CompositionState.processing());
        Hosts host = hostLiveData.getValue();
        ComposePostImagesHolder imagesHolder = imagesMediator.getValue();
        List<Image> imageList = imagesHolder == null ? Collections.emptyList() : imagesHolder.images;

        if (isEditPostMode) {
            // Only ComposePostImage instances count as new uploads. Existing images stay on the
            // post unless they are in removedImages.
            List<Uri> newImages = new ArrayList<>();
            for (Image image : imageList) {
                if (image instanceof ComposePostImage) {
                    newImages.add(((ComposePostImage) image).getUri());
                }
            }

            List<String> tagKeys = new ArrayList<>();
            if (host != null) {
                tagKeys.add(host.key);
            }
            LiveData<UpdateInfo<PostData>> postUpdateInfoLiveData = ((PostRepository) postRepository).updatePost(editPost,
                    title, text, textReplacements, tagKeys, newImages, removedImages);

            composeStateLiveData.addSource(postUpdateInfoLiveData, postUpdateInfo -> {
                if (postUpdateInfo != null) {
                    if (postUpdateInfo.isFailure()) {
                        composeStateLiveData.removeSource(postUpdateInfoLiveData);
                        CaughtExceptionHandlerImpl.printAndReport(postUpdateInfo.throwable);
                        composeStateLiveData.setValue(CompositionState.error());
                    } else if (postUpdateInfo.isSuccess()
                            && postUpdateInfo.successProcessStep == UpdateInfo.SuccessProcessStep.DATABASE) {
                        composeStateLiveData.removeSource(postUpdateInfoLiveData);
                        Budgie.d("Post update done successful.");
                        PostData postData = postUpdateInfo.getData();
                        String key = postData.post.key;
                        // State 2 carries the key of the updated post.
                        composeStateLiveData.setValue(new CompositionState(2, key));
                    }
                }
            });

        } else {
            Firebase.firebaseAnalytics.logEvent("community_create_post", null);
            AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.COMMUNITY_CREATE_POST, Firebase.hashedUserId);
            // The draft is saved before the request and cleared only on DATABASE success, so after
            // a failed create it stays stored.
            currentPostDraft = createDraft(title, text, textReplacements, host);
            currentPostDraft.save();

            List<Uri> newImages = new ArrayList<>();
            for (Image image : imageList) {
                if (image instanceof ComposePostImage) {
                    Uri imageUri = ((ComposePostImage) image).getUri();
                    // Null URIs and Uri.EMPTY are skipped, so placeholder images are never
                    // uploaded.
                    if (imageUri != null && !Uri.EMPTY.equals(imageUri)) {
                        newImages.add(imageUri);
                    }
                }
            }

            // Title, text and tag keys are read from the saved draft, so the create uses exactly
            // the values that were stored.
            LiveData<UpdateInfo<PostData>> postInfoLiveData = ((PostRepository) postRepository).createPost(
                    currentPostDraft.getPostKey(),
                    userProfile,
                    currentPostDraft.getTitle(),
                    currentPostDraft.getText(),
                    textReplacements,
                    currentPostDraft.getTagKeys(),
                    newImages);

            composeStateLiveData.addSource(postInfoLiveData, postUpdateInfo -> {
                if (postUpdateInfo != null) {
                    if (postUpdateInfo.isFailure()) {
                        composeStateLiveData.removeSource(postInfoLiveData);
                        CaughtExceptionHandlerImpl.printAndReport(postUpdateInfo.throwable);
                        composeStateLiveData.setValue(CompositionState.error());
                    } else if (postUpdateInfo.isSuccess()
                            && postUpdateInfo.successProcessStep == UpdateInfo.SuccessProcessStep.DATABASE) {
                        postSent = true;
                        composeStateLiveData.removeSource(postInfoLiveData);
                        PostData postData = postUpdateInfo.getData();
                        String postKey = postData.post.key;
                        currentPostDraft.clear();
                        currentPostDraft = null;
                        // A positive diagnosisImageReference means the post began from a diagnosis
                        // image, so that image record gets the new post key.
                        if (diagnosisImageReference > 0) {
                            ((DiagnosisRepositoryImpl) diagnosisRepository).updateSetPostKeyFor(diagnosisImageReference, postKey);
                        }
                        composeStateLiveData.setValue(new CompositionState(2, postKey));
                    }
                }
            });
        }
    }

    public void setHasGalleryPermission(boolean enabled) {
        hasGalleryPermissionLiveData.setValue(enabled);
    }

    public void setHosts(Hosts host) {
        hostLiveData.setValue(host);
    }

    public boolean storeDraft(@NonNull String title, @NonNull String text, @NonNull List<TextReplacement> textReplacements) {
        boolean draftStored = false;
        // Drafts are skipped when disabled, in edit mode, or once the post has been sent. The
        // method returns true only when a non-empty draft was saved.
        if (!doNotCreatePostDrafts && !isEditPostMode && !postSent) {
            PostDraft postDraft = createDraft(title, text, textReplacements, hostLiveData.getValue());
            if (!postDraft.isEmpty()) {
                postDraft.save();
                draftStored = true;
            } else {
                // An empty composition calls clear() on the draft instead of saving it.
                postDraft.clear();
            }
        }
        return draftStored;
    }

    /**
     * Builds a new PostDraft from the given values and this ViewModel's postKey and
     * diagnosisImageReference without saving it; callers decide whether to save or clear it.
     */
    @NonNull
    public final PostDraft createDraft(
            @NonNull String title,
            @NonNull String text,
            @NonNull List<TextReplacement> textReplacements,
            @Nullable Hosts host
    ) {
        PostDraft postDraft = new PostDraft();
        if (host != null) {
            postDraft.addTagNoEmpty(host.key);
        }

        // A null postKey is stored as "", so the draft never holds a null key.
        postDraft.setPostKey(postKey == null ? "" : postKey);
        postDraft.setTitle(title);
        postDraft.setText(text);

        List<Replacement> replacementList = new ArrayList<>(textReplacements.size());
        // Each TextReplacement is copied field by field into a Replacement, the type a draft
        // stores; order and count are kept.
        for (TextReplacement textReplacement : textReplacements) {
            Replacement replacement = new Replacement(textReplacement.getKey(), textReplacement.getStart(),
                    textReplacement.getEnd(), textReplacement.getText(), textReplacement.getItemId(),
                    textReplacement.getItemType());
            replacementList.add(replacement);
        }

        postDraft.setReplacements(replacementList);
        postDraft.setDiagnosisImageId(diagnosisImageReference);
        return postDraft;
    }

    public final void setPreset(@Nullable PostComposition postPreset) {
        // A missing or contentless preset falls back to the stored draft, so reopening the screen
        // restores unsent text.
        if (postPreset == null || !postPreset.hasContent()) {
            PostDraft postDraft = PostDraft.load();
            postPreset = new PostDraftComposition(postDraft);
        }
        if (postPreset.hasContent()) {
            diagnosisImageReference = postPreset.getRelatedDiagnosisImageId();
            postKey = postPreset.getKey();
            // Only the first host matching the tag keys is used. With no match the host is
            // cleared.
            List<Hosts> tags = Hosts.getByKeys(postPreset.getTagKeys());
            hostLiveData.setValue(tags.isEmpty() ? null : tags.get(0));

            ComposePostTitleText titleText = new ComposePostTitleText();
            titleText.title = postPreset.getTitle();
            titleText.text = postPreset.getText();
            // A fresh ComposePostTitleText is created, so clearing first only drops whatever it
            // starts with.
            titleText.textReplacements.clear();
            titleText.textReplacements.addAll(postPreset.getReplacements());

            titleTextMediator.setValue(titleText);
            // The preset's images are copied into a new ArrayList, so later in-place changes by
            // addImage and removeImage leave the preset's list untouched; -1 means nothing is
            // preselected.
            imagesMediator.setValue(new ComposePostImagesHolder(new ArrayList<>(postPreset.getImages()), -1));
            composeStateLiveData.setValue(CompositionState.forFlag(0));
        } else {
            // When neither the preset nor the draft has content, only an empty image holder is
            // set, and title, text and host keep their previous values.
            imagesMediator.setValue(new ComposePostImagesHolder());
            composeStateLiveData.setValue(CompositionState.forFlag(0));
        }
    }

    /**
     * Builds ComposePostViewModel with repository instances taken from the singletons and
     * InjectorUtils when the factory is created, plus the two mode flags given to it.
     */
    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        public final DiagnosisRepository diagnoseRepo = DiagnosisRepositoryImpl.getInstance();
        @NonNull
        public final PathogenRepository pathogenRepo = PathogenRepositoryImpl.getInstance();
        @NonNull
        public final PostRepo postRepo = PostRepository.getInstance();
        @NonNull
        public final UserRepository userRepo = UserRepositoryImpl.getInstance();
        @NonNull
        public final UserProfileRepository profileRepo = UserProfileRepositoryImpl.getInstance();
        @NonNull
        public final MediaStoreRepository mediaRepo = InjectorUtils.getMediaRepo();
        public final boolean isEditPostMode;
        public final boolean doNotCreatePostDrafts;

        public Factory(boolean isEditPostMode, boolean doNotCreatePostDrafts) {
            this.isEditPostMode = isEditPostMode;
            this.doNotCreatePostDrafts = doNotCreatePostDrafts;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts ComposePostViewModel or any of its supertypes; any other
            // class throws.
            if (modelClass.isAssignableFrom(ComposePostViewModel.class)) {
                return (T) new ComposePostViewModel(isEditPostMode, doNotCreatePostDrafts,
                        pathogenRepo, diagnoseRepo, postRepo, userRepo, profileRepo, mediaRepo);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
