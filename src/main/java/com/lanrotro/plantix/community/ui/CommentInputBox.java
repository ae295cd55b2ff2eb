/*
 * Builds a comment composer out of a text field with tag autocomplete, a horizontal row of
 * attached images, a row of user chips and a send button. Focus changes on the input expand or
 * collapse the layout, and typing updates both the send button's enabled state and a character
 * counter. A send click goes to the edit listener while edit mode is on, which `startEditFor`
 * turns on and `clearAll` turns off; otherwise it goes to the send listener. Size changes are
 * cached and reported, so a height listener attached later still gets the current height.
 */
package com.lanrotro.plantix.community.ui;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

import com.google.android.material.chip.Chip;
import com.lanrotro.plantix.community.adapter.CreateCommentImageAdapter;
import com.lanrotro.plantix.community.databinding.PostDetailsCommentBoxBinding;
import com.lanrotro.plantix.community.model.CommentModel;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.image_ui.CoilJavaHelper;
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagsSource;
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteTagEditText;
import com.lanrotro.plantix.ui.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class CommentInputBox extends ConstraintLayout {
    /**
     * Limit shown in the counter. Longer text is not cut off; the counter only turns red.
     */
    private static final int MAX_COMMENT_LENGTH = 2500;
    public final PostDetailsCommentBoxBinding binding;
    public final CreateCommentImageAdapter imageAdapter = new CreateCommentImageAdapter();
    public final ChipAdapter chipAdapter = new ChipAdapter();
    /**
     * -1 means no size has been measured yet. `attachHeightChangedListener` replays the height
     * only once this is 0 or more.
     */
    public int currentHeight = -1;
    /**
     * Set together with `isEditingComment` by `startEditFor` and cleared with it in `clearAll`.
     */
    public CommentModel editComment;
    public boolean isEditingComment = false;
    public boolean isChipsOpen = false;
    public OnHeightChangedListener onHeightChangedListener;
    public OnSendEditListener onSendEditListener;
    public OnSendListener onSendListener;

    public CommentInputBox(@NonNull Context context) {
        this(context, null);
    }

    public CommentInputBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Inflating with `this` as the parent attaches the layout's views directly to this box.
        binding = PostDetailsCommentBoxBinding.inflate(LayoutInflater.from(context), this);

        // The listener receives the input view rather than a string, so it reads the text and tags
        // itself. In edit mode, nothing happens unless both the edited comment and the edit
        // listener are set.
        binding.postDetailsCommentBoxSendBtn.setOnClickListener(view -> {
            if (isEditingComment) {
                if (editComment != null && onSendEditListener != null) {
                    onSendEditListener.onSendEdit(this, binding.postDetailsCommentBoxInput, imageAdapter.getAllImages(), imageAdapter.getRemovedImages(), editComment);
                }
            } else {
                if (onSendListener != null) {
                    onSendListener.onSend(this, binding.postDetailsCommentBoxInput, imageAdapter.getAllImages());
                }
            }
        });
        // Stays disabled until `checkCommentInput` finds non-blank text.
        binding.postDetailsCommentBoxSendBtn.setEnabled(false);

        binding.postDetailsCommentBoxAnswerImages.setVisibility(View.GONE);
        binding.postDetailsCommentBoxAnswerImages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        binding.postDetailsCommentBoxChips.setAdapter(chipAdapter);

        // Only inserts and removals are observed, so only they can show or hide the image row.
        // `clearAll` hides the row itself after clearing the adapter.
        imageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changeVisibility();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changeVisibility();
            }

            private void changeVisibility() {
                // `isShown` also reflects ancestor visibility, so a transition starts only when
                // the row actually has to appear or disappear.
                if (imageAdapter.getItemCount() > 0 && !binding.postDetailsCommentBoxAnswerImages.isShown()) {
                    prepareTransition();
                    binding.postDetailsCommentBoxAnswerImages.setVisibility(View.VISIBLE);
                } else if (imageAdapter.getItemCount() == 0 && binding.postDetailsCommentBoxAnswerImages.isShown()) {
                    prepareTransition();
                    binding.postDetailsCommentBoxAnswerImages.setVisibility(View.GONE);
                }
            }
        });
        binding.postDetailsCommentBoxAnswerImages.setAdapter(imageAdapter);

        // Caps the input at 17% of the screen height, for example 340 px on a 2000 px tall
        // display, so long text cannot keep growing the box.
        binding.postDetailsCommentBoxInput.setMaxHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.17f));
        // Gaining focus opens the chips (only when there are users) and expands the box. Losing
        // focus collapses the box but leaves the chips open.
        binding.postDetailsCommentBoxInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                openChips();
                activateCommentInput();
            } else {
                deactivateCommentInput();
            }
        });

        binding.postDetailsCommentBoxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // unused
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // unused
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCommentInput();
            }
        });

        // Shows 0 of 2500 before any text is entered.
        binding.textCharCount.setText(getContext().getString(
                com.lanrotro.plantix.res.R.string.community_characters_count,
                0, MAX_COMMENT_LENGTH
        ));
    }

    /**
     * The send button depends on the trimmed text, but the counter counts the raw text. Three
     * spaces give a disabled button and "3/2500"; 2501 characters turn the counter red while send
     * stays enabled.
     */
    public final void checkCommentInput() {
        String text = binding.postDetailsCommentBoxInput.getText().toString();
        String trimmedText = text.trim();
        binding.postDetailsCommentBoxSendBtn.setEnabled(trimmedText.length() > 0);

        binding.textCharCount.setText(getContext().getString(
                com.lanrotro.plantix.res.R.string.community_characters_count,
                text.length(), MAX_COMMENT_LENGTH
        ));

        if (text.length() > MAX_COMMENT_LENGTH) {
            binding.textCharCount.setTextColor(ContextCompat.getColor(getContext(), com.lanrotro.plantix.ui.R.color.red));
        } else  {
            binding.textCharCount.setTextColor(ContextCompat.getColor(getContext(), com.lanrotro.plantix.ui.R.color.text_default));
        }
    }

    /**
     * A vertical bias of 1 pins the send button and avatar to the bottom of their constraints as
     * the input grows taller; `deactivateCommentInput` puts them back in the middle with 0.5.
     */
    public final void activateCommentInput() {
        prepareTransition();

        binding.textCharCount.setVisibility(VISIBLE);
        binding.postDetailsCommentBoxInput.setHint(com.lanrotro.plantix.res.R.string.post_content_answer_hint_extended);
        binding.postDetailsCommentBoxInput.requestLayout();

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.postDetailsCommentBoxSendBtn.getLayoutParams();
        lp.verticalBias = 1f;
        binding.postDetailsCommentBoxSendBtn.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) binding.postDetailsCommentBoxAvatar.getLayoutParams();
        lp.verticalBias = 1f;
        binding.postDetailsCommentBoxAvatar.setLayoutParams(lp);
    }

    public final void deactivateCommentInput() {
        prepareTransition();

        binding.textCharCount.setVisibility(GONE);
        binding.postDetailsCommentBoxInput.setHint(com.lanrotro.plantix.res.R.string.post_content_answer_hint);
        binding.postDetailsCommentBoxInput.requestLayout();

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.postDetailsCommentBoxSendBtn.getLayoutParams();
        lp.verticalBias = 0.5f;
        binding.postDetailsCommentBoxSendBtn.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) binding.postDetailsCommentBoxAvatar.getLayoutParams();
        lp.verticalBias = 0.5f;
        binding.postDetailsCommentBoxAvatar.setLayoutParams(lp);
    }

    /**
     * Animates the layout changes made after this call in the same frame, so every caller calls it
     * before changing visibility or layout params.
     */
    public final void prepareTransition() {
        TransitionManager.beginDelayedTransition(this);
    }

    public void setOnAttachButtonClickListener(View.OnClickListener listener) {
        // Hides the keyboard before handing the click on. The listener passed in must be non-null
        // by the time of the click.
        binding.postDetailsCommentBoxAttachBtn.setOnClickListener(view -> {
            UiUtils.hideKeyboard(binding.postDetailsCommentBoxInput);
            listener.onClick(view);
        });
    }

    /**
     * Enables all inputs and buttons
     */
    public void activate() {
        binding.postDetailsCommentBoxAttachBtn.setEnabled(true);
        binding.postDetailsCommentBoxInput.setEnabled(true);
        imageAdapter.showRemoveButtons(true);
        binding.postDetailsCommentBoxChips.setEnabled(true);

        // The send button is not simply enabled; its state is recomputed from the current text.
        checkCommentInput();
    }

    /**
     * Clears all inputs and buttons and remove the focus from the comment input.
     */
    public void clearAll() {
        prepareTransition();
        binding.postDetailsCommentBoxInput.clearText();
        // If the input had focus, clearing it fires the focus listener, which collapses the box.
        binding.postDetailsCommentBoxInput.clearFocus();
        imageAdapter.clearAll();
        binding.postDetailsCommentBoxAnswerImages.setVisibility(GONE);
        binding.postDetailsCommentBoxChips.setVisibility(GONE);

        editComment = null;
        isEditingComment = false;
        isChipsOpen = false;
        // Re-enables the inputs so a box that `deactivate` disabled is usable again after reset.
        activate();
        requestLayout();
    }

    public void addAnswerImages(List<Uri> imagePaths) {
        final List<Image> imageList = new ArrayList<>();
        // Each URI is wrapped as a newly added image. An empty list adds nothing.
        for (Uri uri : imagePaths) {
            imageList.add(new AddedCommentImage(uri));
        }
        imageAdapter.addImage(imageList);
    }

    public void openChips() {
        // With no users, this does nothing and `isChipsOpen` stays false.
        if (chipAdapter.getCount() > 0) {
            prepareTransition();
            isChipsOpen = true;
            binding.postDetailsCommentBoxChips.setVisibility(VISIBLE);
        }
    }

    public void closeChips() {
        isChipsOpen = false;
        prepareTransition();
        // Clearing focus also collapses the input through the focus listener.
        binding.postDetailsCommentBoxInput.clearFocus();
        binding.postDetailsCommentBoxChips.setVisibility(GONE);
    }

    /**
     * Disables all inputs and buttons
     */
    public void deactivate() {
        // Unlike `disableByUserBlock`, this leaves the avatar and elevation unchanged.
        prepareTransition();
        binding.postDetailsCommentBoxInput.setEnabled(false);
        imageAdapter.showRemoveButtons(false);
        binding.postDetailsCommentBoxChips.setEnabled(false);

        binding.postDetailsCommentBoxSendBtn.setEnabled(false);
        binding.postDetailsCommentBoxAttachBtn.setEnabled(false);
        binding.postDetailsCommentBoxInput.clearFocus();
    }

    public void disableByUserBlock(boolean isBlocked) {
        if (isBlocked) {
            closeChips();
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 renders the avatar in grayscale while the user is blocked.
            matrix.setSaturation(0);
            binding.postDetailsCommentBoxAvatar.setColorFilter(new ColorMatrixColorFilter(matrix));
            binding.postDetailsCommentBoxSendBtn.setEnabled(false);
        } else {
            prepareTransition();
            binding.postDetailsCommentBoxAvatar.setColorFilter(null);
            // On unblock, the send state is recomputed from the current text rather than forced
            // on.
            checkCommentInput();
        }
        // Drops to flat when blocked and returns to 4 dp elevation otherwise.
        setElevation(isBlocked ? 0f : UiUtils.dpToPx(4));
        setEnabled(!isBlocked);
        binding.postDetailsCommentBoxInputBox.setEnabled(!isBlocked);
        binding.postDetailsCommentBoxInput.setEnabled(!isBlocked);
        imageAdapter.showRemoveButtons(!isBlocked);
        binding.postDetailsCommentBoxChips.setEnabled(!isBlocked);
        binding.postDetailsCommentBoxAttachBtn.setEnabled(!isBlocked);
        // The hint is removed while blocked. Unblocking restores the short hint even if the input
        // is focused.
        binding.postDetailsCommentBoxInput.setHint(isBlocked ? null : getContext().getString(com.lanrotro.plantix.res.R.string.post_content_answer_hint));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached so listeners attached after layout can still be given the height.
        currentHeight = h;
        if (onHeightChangedListener != null) {
            onHeightChangedListener.onHeightChanged(h);
        }
    }

    public void attachHeightChangedListener(OnHeightChangedListener onHeightChangedListener) {
        this.onHeightChangedListener = onHeightChangedListener;
        // Replays the last known height straight away, so a late listener need not wait for the
        // next resize.
        if (onHeightChangedListener != null && currentHeight >= 0) {
            onHeightChangedListener.onHeightChanged(currentHeight);
        }
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void setOnSendEditListener(OnSendEditListener onSendEditListener) {
        this.onSendEditListener = onSendEditListener;
    }

    public void bindUserImage(Uri profileImageUri) {
        // The same placeholder is used while loading, for a null URI (fallback) and on error. The
        // image is cropped to a circle.
        CoilJavaHelper.loadInto(binding.postDetailsCommentBoxAvatar, profileImageUri, (ImageRequest.Builder imageRequestBuilder) -> {
            imageRequestBuilder
                    .placeholder(com.lanrotro.plantix.community_user_ui.R.drawable.user_profile_image_placeholder)
                    .fallback(AppCompatResources.getDrawable(getContext(), com.lanrotro.plantix.community_user_ui.R.drawable.user_profile_image_placeholder))
                    .error(com.lanrotro.plantix.community_user_ui.R.drawable.user_profile_image_placeholder)
                    .transformations(new CircleCropTransformation());
            // The helper takes a Kotlin function, so the lambda has to return `Unit`.
            return Unit.INSTANCE;
        });
    }

    public void addTagDataSource(@NonNull TagsSource tagsSource) {
        binding.postDetailsCommentBoxInput.addTagSource(tagsSource);
    }

    public void attachProfilesForChips(List<UserProfile> uniqueUsers) {
        chipAdapter.setUsers(uniqueUsers);
    }

    public boolean isChipsOpen() {
        return isChipsOpen;
    }

    public boolean isEditing(CommentModel comment) {
        // Matches by comment key, not identity. The argument and its comment must be non-null.
        return editComment != null && editComment.comment.getKey().equals(comment.comment.getKey());
    }

    public boolean isEditingComment() {
        return isEditingComment;
    }

    public CommentModel getEditComment() {
        return editComment;
    }

    public void startEditFor(CommentModel editComment) {
        isEditingComment = true;
        this.editComment = editComment;
        String text = editComment.comment.getText();
        UiUtils.hideKeyboard(binding.postDetailsCommentBoxInput);
        // Posted so the work runs after the keyboard-hiding call returns. `activate` runs first so
        // the input is enabled before it is filled. Setting the text triggers the watcher, which
        // updates the send state. The cursor is placed at the end. Requesting focus then fires the
        // focus listener, which opens the chips and expands the box.
        post(() -> {
            activate();
            imageAdapter.setImages(editComment.comment.getImages());
            binding.postDetailsCommentBoxInput.setText(text, editComment.comment.getTextLinks());
            binding.postDetailsCommentBoxInput.setSelection(text.length());
            binding.postDetailsCommentBoxInput.requestFocus();
        });
    }

    public interface OnSendListener {
        void onSend(CommentInputBox inputBox, AutoCompleteTagEditText inputView, List<Image> images);
    }

    public interface OnSendEditListener {
        void onSendEdit(CommentInputBox inputBox, AutoCompleteTagEditText inputView, List<Image> images, List<Image> removedImages, CommentModel editComment);
    }

    /**
     * Supplies one chip per user profile. Tapping a chip inserts a tag for that user into the
     * comment input.
     */
    public class ChipAdapter extends SingleLineFilterChipsGroup.Adapter {

        public final List<UserProfile> users = new ArrayList<>();

        private ChipAdapter() {}

        @NonNull
        @Override
        public Chip getChip(int position, Chip oldChip, @NonNull ViewGroup parent) {
            // Reuses the chip handed back by the group when there is one, and inflates a new chip
            // only otherwise.
            Chip chip = oldChip;
            if (chip == null) {
                chip = createChip(parent);
            }
            UserProfile user = users.get(position);
            chip.setText("@" + user.getName());
            chip.setOnClickListener(v -> binding.postDetailsCommentBoxInput.appendUserTag(user));
            return chip;
        }

        @Override
        public int getChipId(int position) {
            // Uses the hash of the user's uid, so two different uids that share a hash get the
            // same id.
            return users.get(position).getUid().hashCode();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        public void setUsers(List<UserProfile> users) {
            // Copies the given users into its own list before notifying, so later changes to the
            // caller's list do not affect the chips.
            this.users.clear();
            this.users.addAll(users);
            notifyDataSetChanged();
        }

        @NonNull
        public Chip createChip(@NonNull ViewGroup parent) {
            return (Chip) LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            com.lanrotro.plantix.community.R.layout.community_filter_chip_template,
                            parent,
                            false
                    );
        }
    }

    public interface OnHeightChangedListener {
        void onHeightChanged(int newHeight);
    }
}
