/*
 * Renders one comment row in a post's details list: the author's name and avatar, the relative
 * date, the comment text, attached images, vote counts, the user's own vote and the best-answer
 * button. The text can appear as original, translated, translating or deleted. bind() does a full
 * setup through bindInitial when the change set is empty; otherwise it rebinds only the parts the
 * changes name. A blocked author replaces the comment content with a grey, half-transparent
 * placeholder. The user's own vote comes from the comment repository through voteLiveData into
 * onVotesLoaded, and clicks, menu choices and votes go to the PostDetailsActionListener stored on
 * each bind.
 */
package com.lanrotro.plantix.community.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import coil.transform.CircleCropTransformation;

import com.lanrotro.plantix.adaptive_image.AdaptiveSize;
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl;
import com.lanrotro.plantix.community.CommunityDependenciesProvider;
import com.lanrotro.plantix.community.adapter.PostDetailsActionListener;
import com.lanrotro.plantix.community.adapter.PostImagesAdapter;
import com.lanrotro.plantix.community.databinding.PostDetailsCommentItemBinding;
import com.lanrotro.plantix.community.model.CommentModel;
import com.lanrotro.plantix.community.ui.CommentMenu;
import com.lanrotro.plantix.community.ui.ViewLifecycleOwner;
import com.lanrotro.plantix.community.util.UserNameSpannableCreator;
import com.lanrotro.plantix.database.util.SwitchLiveData;
import com.lanrotro.plantix.core.util.CopyTextHelper;
import com.lanrotro.plantix.date_ui.DateHelper;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.domain.community.CommentTranslation;
import com.lanrotro.plantix.domain.community.CommunityUserRank;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.MyVote;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.image_ui.CoilJavaHelper;
import com.lanrotro.plantix.ui.utils.UiUtils;

import dagger.hilt.android.EntryPointAccessors;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import timber.log.Timber;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    public final PostDetailsCommentItemBinding binding;
    public final CommentRepository commentRepo;
    /**
     * Observed once in the constructor; loadUserVoteState only replaces its source when the
     * comment key changes, so each new vote stream still reaches onVotesLoaded.
     */
    public final SwitchLiveData<NetworkBoundResource<MyVote>> voteLiveData = new SwitchLiveData<>();
    /**
     * Created once per holder and attached to the image pager in the constructor; bindImages only
     * swaps the image list it shows.
     */
    public final PostImagesAdapter imagesAdapter = new PostImagesAdapter(400, 400);
    /**
     * Set to the result of actionListener.voteComment when the user taps a vote. The next
     * onVotesLoaded reads it and resets it to false, so only the update that follows a tap is
     * animated.
     */
    public boolean animateVoting = false;

    /**
     * Updated on every bind and read by the vote callback when a vote is cast.
     */
    public String creatorUid;
    /**
     * Replaced on every bind. Lambdas registered earlier read this field when they fire, so they
     * call the latest listener.
     */
    public PostDetailsActionListener actionListener;
    /**
     * Key of the comment whose vote is being observed. It is null until the first
     * loadUserVoteState and is compared there to skip a reload for the same comment.
     */
    public String currentCommentKey;

    public CommentViewHolder(@NonNull PostDetailsCommentItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

        Context context = binding.getRoot().getContext();
        // The repository comes from the Hilt application entry point rather than through the
        // constructor, so the adapter only has to supply the binding.
        CommunityDependenciesProvider entryPoint = EntryPointAccessors.fromApplication(
                context.getApplicationContext(),
                CommunityDependenciesProvider.class
        );
        this.commentRepo = entryPoint.getCommentRepository();
        // The vote observer is tied to a lifecycle owner built from this row's root view, not to a
        // fragment or activity.
        ViewLifecycleOwner lifecycleOwner = new ViewLifecycleOwner(binding.getRoot());

        binding.commentContent.commentImagePager.setAdapter(imagesAdapter);
        voteLiveData.observe(lifecycleOwner, this::onVotesLoaded);
    }

    /**
     * An empty change set means a full bind. Otherwise the blocked check runs first, so a blocked
     * author's row gets only the placeholder and none of the partial updates. Partial binds never
     * refresh the date, name or avatar.
     */
    public void bind(@NonNull CommentModel item,
              @NonNull PostDetailsActionListener actionListener,
              @NonNull Set<PostDetailsChanges> changes) {
        // Set before any other step because the vote callback and the click lambdas read these
        // fields.
        creatorUid = item.comment.getCreator();
        this.actionListener = actionListener;
        if (changes.isEmpty()) {
            bindInitial(item);
        } else if (item.isUserBlocked) {
            showUserBlockingContent(item.userProfile);
        } else {
            showCommentContent();
            bindOnClickListeners(item);
            if (changes.contains(PostDetailsChanges.ANSWER_STATE)) {
                // Deferred with View.post, so the answer state is applied after this bind returns
                // rather than inline.
                binding.commentContent.solveButton.post(() -> bindAnswerState(item));
            }
            if (changes.contains(PostDetailsChanges.VOTE_COUNT)) {
                bindVoteCounts(item);
            }
            if (changes.contains(PostDetailsChanges.IMAGES)) {
                bindImages(item);
            }
            // A text edit and a state change both re-render through executeState, and both are
            // animated.
            if (changes.contains(PostDetailsChanges.TEXT) || changes.contains(PostDetailsChanges.STATE)) {
                executeState(item, true);
            }
        }
    }

    /**
     * In the original state (0), the translate button asks the listener to translate the text
     * currently shown in mode 0. In any other state it resets the model to 0 and re-renders, which
     * acts as the "back" action.
     */
    public final void bindOnClickListeners(@NonNull CommentModel item) {
        binding.commentContent.translateButton.setOnClickListener(v -> {
            if (item.getState() == 0) {
                actionListener.translate(item, binding.commentContent.commentText.getText(0));
            } else {
                item.setState(0);
                executeState(item, true);
            }
        });
        // A new MenuListener is built per bind so the menu acts on the item bound at that time.
        binding.commentMoreMenu.setOnClickListener(v ->
                actionListener.openCommentMenu(v, item, new MenuListener(item))
        );
    }

    /**
     * Maps the model state to a text mode (0 or 1) and to which controls are enabled. Translating
     * keeps the original text but disables the translate button, text and menu and shows the
     * progress view. Deleted disables the text and the translate button but keeps the menu.
     * Unknown states leave the views as they are.
     */
    public final void executeState(CommentModel item, boolean useAnimation) {
        switch (item.getState()) {
            case 2: // translating
                binding.commentContent.commentText.setText(
                        item.getStyledCommentText(),
                        0,
                        useAnimation,
                        true
                );
                binding.commentContent.translateButton.setEnabled(false);
                binding.commentContent.commentText.setEnabled(false);
                binding.commentMoreMenu.setEnabled(false);
                binding.commentContent.progress.setVisibility(View.VISIBLE);
                break;
            case 1: // translated
                final CommentTranslation translation = item.getTranslation();
                // If the state says translated but no translation is present, this falls back to
                // original by setting state 0 and rerunning. The recursion ends because case 0
                // never recurses.
                if (translation != null) {
                    binding.commentContent.commentText.setText(
                            translation.getCommentText(),
                            1,
                            useAnimation,
                            true
                    );
                    binding.commentContent.translateButton.setText(com.lanrotro.plantix.res.R.string.action_back);
                    binding.commentContent.translateButton.setEnabled(true);
                    binding.commentContent.commentText.setEnabled(true);
                    binding.commentMoreMenu.setEnabled(true);
                    binding.commentContent.progress.setVisibility(View.GONE);
                } else {
                    item.setState(0);
                    executeState(item, true);
                }
                break;
            case 0: // original
                binding.commentContent.commentText.setText(
                        item.getStyledCommentText(),
                        0,
                        useAnimation,
                        true
                );
                binding.commentContent.translateButton.setText(com.lanrotro.plantix.res.R.string.action_translate);
                binding.commentContent.translateButton.setEnabled(true);
                binding.commentContent.progress.setVisibility(View.GONE);
                binding.commentMoreMenu.setEnabled(true);
                binding.commentContent.commentText.setEnabled(true);
                break;
            case 3: // deleted
                binding.commentContent.commentText.setText(
                        item.getStyledCommentText(),
                        0,
                        useAnimation,
                        true
                );
                binding.commentContent.commentText.setEnabled(false);
                binding.commentContent.translateButton.setText(com.lanrotro.plantix.res.R.string.action_translate);
                binding.commentContent.translateButton.setEnabled(false);
                binding.commentMoreMenu.setEnabled(true);
                binding.commentContent.progress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The first full bind is rendered without animation, and the state is applied last, after the
     * user and content views are set.
     */
    public final void bindInitial(@NonNull CommentModel item) {
        bindOnClickListeners(item);
        // The relative date is computed against the clock at bind time, so it does not change
        // while the row stays bound.
        binding.commentDate.setText(DateHelper.getFormattedRelative(itemView.getContext(),
                System.currentTimeMillis(),
                item.comment.getCreatedAt()
        ));

        loadUserVoteState(item.comment.getKey());
        bindCommentAndUser(item);
        executeState(item, false);
    }

    /**
     * An empty image list hides the pager. The click handler reads the adapter's current images
     * when tapped, not the list captured here.
     */
    public final void bindImages(CommentModel item) {
        List<Image> images = item.comment.getImages();
        if (images.isEmpty()) {
            binding.commentContent.commentImagePager.setVisibility(View.GONE);
        } else {
            binding.commentContent.commentImagePager.setVisibility(View.VISIBLE);
            imagesAdapter.setImages(images);
            imagesAdapter.setOnClickListener((v, position) ->
                    actionListener.openCommentImage(v, position, imagesAdapter.getImages()));
        }
    }

    /**
     * The name is bound for blocked users too. The avatar, votes, answer button and images are
     * bound only for unblocked ones, because showUserBlockingContent loads a placeholder avatar
     * instead.
     */
    public final void bindCommentAndUser(CommentModel item) {
        bindUserName(item.userProfile);

        binding.commentUserImage.setOnClickListener(view -> actionListener.openUserPopupDialog(item.userProfile.getUid()));
        binding.commentUserName.setOnClickListener(view -> actionListener.openUserPopupDialog(item.userProfile.getUid()));

        if (item.isUserBlocked) {
            showUserBlockingContent(item.userProfile);
        } else {
            showCommentContent();
            bindUserImage(item.userProfile);
            bindVoteCounts(item);
            bindAnswerState(item);
            bindImages(item);
        }
    }

    /**
     * Undoes everything showUserBlockingContent changes (background, alpha, menu visibility and
     * content swap). Without this, a recycled holder that last showed a blocked author would stay
     * greyed out.
     */
    public final void showCommentContent() {
        binding.getRoot().setBackground(null);
        binding.commentUserImage.setAlpha(1.0f);
        binding.commentUserName.setAlpha(1.0f);
        binding.commentDate.setAlpha(1.0f);
        binding.commentMoreMenu.setVisibility(View.VISIBLE);

        binding.commentContent.getRoot().setVisibility(View.VISIBLE);
        binding.blockCommentContent.getRoot().setVisibility(View.GONE);
    }

    public final void showUserBlockingContent(UserProfile userProfile) {
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(itemView.getContext(), com.lanrotro.plantix.ui.R.color.neutrals_grey_100));
        CoilJavaHelper.loadInto(binding.commentUserImage, Integer.valueOf(com.lanrotro.plantix.community_user_ui.R.drawable.user_profile_image_placeholder));

        binding.commentUserImage.setAlpha(0.5f);
        binding.commentUserName.setAlpha(0.5f);
        binding.commentDate.setAlpha(0.5f);
        binding.commentMoreMenu.setVisibility(View.GONE);

        binding.commentContent.getRoot().setVisibility(View.GONE);
        binding.blockCommentContent.getRoot().setVisibility(View.VISIBLE);
        binding.commentUserImage.setOnClickListener(view -> actionListener.openUserPopupDialog(userProfile.getUid()));
        binding.commentUserName.setOnClickListener(view -> actionListener.openUserPopupDialog(userProfile.getUid()));
    }

    public final void bindUserName(UserProfile userProfile) {
        Spannable commentUserName = UserNameSpannableCreator.createCommentUserName(itemView.getContext(), userProfile);
        // Experts get a badge at the start of the name. Other users have their compound drawables
        // cleared so a recycled row does not keep a badge.
        if (CommunityUserRank.isExpertRank(userProfile.getRank())) {
            final Drawable expertBadge = AppCompatResources.getDrawable(itemView.getContext(), com.lanrotro.plantix.res.R.drawable.ic_expert);
            if (expertBadge != null) {
                int smallerSize = (int) UiUtils.dpToPx(16);
                // Bounds must be set by hand because setCompoundDrawablesRelative uses the
                // drawable's existing bounds. For example, 16 dp becomes a 16 dp by 16 dp square
                // at the start of the name.
                expertBadge.setBounds(0, 0, smallerSize, smallerSize);
                binding.commentUserName.setCompoundDrawablesRelative(expertBadge, null, null, null);
            }
        } else {
            binding.commentUserName.setCompoundDrawablesRelative(null, null, null, null);
        }
        binding.commentUserName.setText(commentUserName);
    }

    public final void bindUserImage(UserProfile userProfile) {
        // A thumbnail-sized URI is requested. When there is no URI, the placeholder is loaded
        // directly.
        Uri imageUrl = new AdaptiveUrl(userProfile.getImageUrl()).getUri(AdaptiveSize.THUMB);
        if (imageUrl == null) {
            CoilJavaHelper.loadInto(binding.commentUserImage, Integer.valueOf(com.lanrotro.plantix.community_user_ui.R.drawable.user_profile_image_placeholder));
        } else {
            CoilJavaHelper.loadInto(binding.commentUserImage, imageUrl, request -> {
                request.placeholder(com.lanrotro.plantix.community_user_ui.R.drawable.user_profile_image_placeholder)
                        .error(com.lanrotro.plantix.community_user_ui.R.drawable.user_profile_image_placeholder)
                        .transformations(new CircleCropTransformation());
                // The request-builder lambda is a Kotlin function type returning Unit, so Java
                // must return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Until a vote arrives (null, loading, failed or empty result), the vote callback is removed,
     * so taps cannot cast a vote without a known current vote. Failures are logged only when
     * neither the throwable nor its cause is an IOException.
     */
    public final void onVotesLoaded(NetworkBoundResource<MyVote> networkBoundResource) {
        if (networkBoundResource == null || networkBoundResource.isLoading()) {
            binding.commentContent.votes.removeVoteCallback();
        } else if (networkBoundResource.isFailure()) {
            binding.commentContent.votes.removeVoteCallback();
            Throwable throwable = networkBoundResource.getThrowable();
            if (throwable instanceof IOException || throwable.getCause() instanceof IOException) {
                // IO errors are not logged.
                return;
            }
            Timber.e(new IllegalStateException("Failed to load user vote state.", throwable));
        } else if (networkBoundResource.isEmpty()) {
            binding.commentContent.votes.removeVoteCallback();
        } else {
            @NonNull MyVote myVote = networkBoundResource.getData();
            // The callback captures the MyVote loaded here and keeps voteComment's result in
            // animateVoting, so the next delivered vote animates only if the listener asked for
            // it.
            binding.commentContent.votes.setVoteCallback(upVoted -> animateVoting = actionListener.voteComment(
                    currentCommentKey,
                    creatorUid,
                    myVote,
                    upVoted
            ));
            binding.commentContent.votes.setUpVoted(myVote.isUpvoted(), animateVoting);
            binding.commentContent.votes.setDownVoted(myVote.isDownvoted(), animateVoting);
            animateVoting = false;
        }
    }

    /**
     * Only a different key clears both vote indicators without animation, so the previous
     * comment's vote never shows on this one, and switches the LiveData source. Rebinding the same
     * key keeps the current stream and display.
     */
    public final void loadUserVoteState(@NonNull String key) {
        if (currentCommentKey == null || !currentCommentKey.equals(key)) {
            binding.commentContent.votes.setUpVoted(false, false);
            binding.commentContent.votes.setDownVoted(false, false);
            currentCommentKey = key;
            voteLiveData.replaceSource(commentRepo.getVoteFor(key));
        }
    }

    public final void bindAnswerState(CommentModel item) {
        final boolean isBestSolution = item.comment.isAnswer();
        // For the post owner, setting a click listener also makes the button clickable again after
        // a recycled row disabled it. For everyone else, the button is only made unclickable.
        if (item.isMyPost) {
            binding.commentContent.solveButton.setOnClickListener((v) -> actionListener.toggleAsAnswer(item));
        } else {
            binding.commentContent.solveButton.setClickable(false);
        }
        // An accepted answer is shown highlighted to everyone. A non-answer is shown in normal
        // style only to the post owner and is hidden from others.
        if (isBestSolution) {
            binding.commentContent.solveButton.setVisibility(View.VISIBLE);
            showBestSolutionButtonHighlighted();
        } else if (item.isMyPost) {
            binding.commentContent.solveButton.setVisibility(View.VISIBLE);
            showBestSolutionButtonNormal();
        } else {
            binding.commentContent.solveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Highlighted style: no stroke, a very light primary fill, and action-coloured text and icon.
     */
    public final void showBestSolutionButtonHighlighted() {
        binding.commentContent.solveButton.setStrokeWidth(0);
        binding.commentContent.solveButton.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), com.lanrotro.plantix.ui.R.color.colorPrimaryVeryLight))
        );
        binding.commentContent.solveButton.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), com.lanrotro.plantix.ui.R.color.text_action));
        binding.commentContent.solveButton.setIconTint(ContextCompat.getColorStateList(itemView.getContext(), com.lanrotro.plantix.ui.R.color.text_action));
    }

    /**
     * Normal style: a 1 dp outline, a white fill, and grey text and icon.
     */
    public final void showBestSolutionButtonNormal() {
        binding.commentContent.solveButton.setStrokeWidth((int) UiUtils.dpToPx(1));
        binding.commentContent.solveButton.setBackgroundTintList(ContextCompat.getColorStateList(itemView.getContext(), com.lanrotro.plantix.ui.R.color.white));
        binding.commentContent.solveButton.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), com.lanrotro.plantix.ui.R.color.neutrals_grey_500));
        binding.commentContent.solveButton.setIconTint(ContextCompat.getColorStateList(itemView.getContext(), com.lanrotro.plantix.ui.R.color.neutrals_grey_500));
    }

    public final void bindVoteCounts(CommentModel item) {
        binding.commentContent.votes.setUpVotes(item.comment.getUpvoteCount());
        binding.commentContent.votes.setDownVotes(item.comment.getDownvoteCount());
    }

    /**
     * Reads the text in the view's current mode, so the translated text is copied while a
     * translation is shown. A null result becomes an empty string.
     */
    @NonNull
    public final String getTextForCopy() {
        final CharSequence textToCopy = binding.commentContent.commentText.getText(binding.commentContent.commentText.getMode());
        return textToCopy != null ? textToCopy.toString() : "";
    }

    /**
     * Holds the item from the bind that opened the menu. Delete also passes this holder to the
     * listener. Item ids that match none of the branches are ignored.
     */
    public class MenuListener implements CommentMenu.OnItemSelectedListener {
        public final CommentModel item;

        public MenuListener(CommentModel item) {
            this.item = item;
        }

        @Override
        public void onItemSelected(MenuItem item) {
            final int itemId = item.getItemId();
            if (itemId == com.lanrotro.plantix.community.R.id.action_delete) {
                actionListener.deleteComment(CommentViewHolder.this, this.item);
            } else if (itemId == com.lanrotro.plantix.community.R.id.action_edit) {
                actionListener.startOrCancelEditComment(this.item);
            } else if (itemId == com.lanrotro.plantix.community.R.id.action_copy) {
                // The confirmation toast is shown before the text is copied to the clipboard.
                Toast.makeText(itemView.getContext(), com.lanrotro.plantix.res.R.string.action_copied, Toast.LENGTH_SHORT).show();
                CopyTextHelper.copyTextToClipboard(itemView.getContext(), getTextForCopy());
            } else if (itemId == com.lanrotro.plantix.community.R.id.action_flag) {
                Toast.makeText(itemView.getContext(), com.lanrotro.plantix.res.R.string.action_report, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
