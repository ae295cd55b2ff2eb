/*
 * Binds one forum post model to a post list row. The row shows the author avatar and name with an
 * expert badge, the date with the first crop tag, vote stats, answer count, solved label, an image
 * pager, and a title and text that can switch between original and translated. onBindViewHolder
 * does a full bind when the payloads carry no changes, and otherwise rebinds only the parts named
 * by PostListChanges. Clicks go through the ActionListener to open the post or a profile, vote, or
 * translate. The holder records which pager positions loaded HD images, so a row tap opens the
 * post with a shared image transition only when the shown image is ready.
 */
package com.lanrotro.plantix.forum.post.postlist.delegate;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.deeplink.DeepLinkShareListener;
import com.lanrotro.plantix.deeplink.PostDetailDeepLink;
import com.lanrotro.plantix.deeplink.ShareableDeepLink;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.forum.backend.util.UserRank;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.post.details.adapter.PostImagesAdapter;
import com.lanrotro.plantix.forum.post.details.ui.CommunityTextSwitcher;
import com.lanrotro.plantix.forum.post.postlist.adapter.PostListChanges;
import com.lanrotro.plantix.forum.post.postlist.model.PostItemModel;
import com.lanrotro.plantix.forum.post.postlist.model.PostListItemType;
import com.lanrotro.plantix.forum.ui.PostUserNameTextView;
import com.lanrotro.plantix.forum.ui.StatesView;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.util.Toaster;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Delegate for PostListItemType.POST rows inflated from post_list_item; its actionListener is
 * copied into every holder it binds.
 */
public class PostItemDelegate extends AbsPostListItemDelegate<PostItemModel, PostItemDelegate.ViewHolder> {
    public ActionListener actionListener;

    public PostItemDelegate(ActionListener actionListener) {
        super(R.layout.post_list_item, PostListItemType.POST);
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PostItemModel item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // An empty change set means a fresh bind of this row, and a non-empty one means a partial
        // update of the same post.
        Set<PostListChanges> changes = PostListChanges.convert(payloads);
        // Reassigned on every bind so the row's click handlers always call this delegate's
        // listener.
        holder.actionListener = actionListener;

        // The transition name comes from the post key, so the opened post screen can match this
        // pager as a shared element.
        ViewCompat.setTransitionName(holder.postImages, ImagePagerView.createTransitionName(item.getPostKey()));
        // Set on full and partial binds alike so the callback captures the current item; voting on
        // your own post shows an error toast instead of calling onVote.
        holder.postStats.setVoteCallback(post_upVote -> {
            if (item.richPost.isMyPost) {
                Toaster.showLongText(R.string.error_own_vote);
            } else {
                actionListener.onVote(item.richPost, post_upVote);
            }
        });

        if (changes.isEmpty()) {

            // Drops HD load flags left from a post this recycled holder showed earlier.
            holder.loadedHdImages.clear();
            holder.itemView.setOnClickListener(view -> {
                // SparseBooleanArray.get returns false for a missing key, so a position that never
                // reported also falls back to a plain open. Example: with 3 images, if position 1
                // is showing and reported HD, the post opens animated with a copy of the list and
                // index 1.
                if (holder.loadedHdImages.size() != 0) {
                    int currentPosition = holder.imagesAdapter.getCurrentSelection();
                    if (holder.loadedHdImages.get(currentPosition)) {
                        holder.actionListener.onOpenPostAnimated(
                                holder.itemView,
                                item.getPostKey(),
                                new ArrayList<>(holder.imagesAdapter.getImageList()),
                                currentPosition,
                                Pair.create(holder.postImages, ViewCompat.getTransitionName(holder.postImages))
                        );
                    } else {
                        holder.actionListener.onOpenPost(
                                holder.itemView,
                                item.getPostKey()
                        );
                    }
                } else {
                    holder.actionListener.onOpenPost(
                            holder.itemView,
                            item.getPostKey()
                    );
                }
            });

            // The badge needs explicit bounds (16dp square) because relative compound drawables
            // are drawn with their own bounds; non-experts get the drawables cleared so a recycled
            // row loses any old badge.
            boolean expert = UserRank.isUserExpert(item.getPostCreator());
            holder.userImage.setOnClickListener(v -> holder.actionListener.onOpenUserProfile(v, item.getPostCreatorId()));
            holder.userName.bind(item.getPostCreator());
            holder.userName.setOnClickListener(v -> holder.actionListener.onOpenUserProfile(v, item.getPostCreatorId()));
            if (expert) {
                int iconSize = holder.itemView.getResources().getDimensionPixelSize(R.dimen.d_16dp);
                Drawable drawable = AppCompatResources.getDrawable(holder.itemView.getContext(), R.drawable.ic_expert);
                drawable.setBounds(0, 0, iconSize, iconSize);
                holder.userName.setCompoundDrawablesRelative(drawable, null, null, null);
            } else {
                holder.userName.setCompoundDrawablesRelative(null, null, null, null);
            }

            Uri profileImageUri = item.getPostCreatorProfileImageUri();
            // A null URI shows the default avatar directly; otherwise Picasso crops it to a
            // circle, shows a grey circle while loading and the default avatar on error.
            if (profileImageUri == null) {
                holder.userImage.setImageDrawable(holder.getResources().getDrawable(R.drawable.ic_profile_default_no_frame));
            } else {
                Picasso.get()
                        .load(profileImageUri)
                        .transform(new PicassoCircleTransformation(profileImageUri))
                        .placeholder(R.drawable.circle_pale_grey)
                        .error(R.drawable.ic_profile_default_no_frame)
                        .into(holder.userImage);
            }

            holder.bindAnswerCount(item.getCommentCount());
            holder.bindVoteStates(item, false);
            holder.bindPostImages(item.getImages());
            holder.bindSolveState(item.isSolved());
            // Full binds apply the model's current translation state without animation.
            holder.executeState(item, false);
        } else {
            // Each flag rebinds only its own part; only vote changes animate.
            if (changes.contains(PostListChanges.VOTE_COUNT)) {
                holder.bindVoteStates(item, true);
            }
            if (changes.contains(PostListChanges.ANSWER_COUNT)) {
                holder.bindAnswerCount(item.getCommentCount());
            }
            if (changes.contains(PostListChanges.IMAGES)) {
                holder.bindPostImages(item.getImages());
            }
            if (changes.contains(PostListChanges.SOLVE_STATE)) {
                holder.bindSolveState(item.isSolved());
            }
            // Changed text invalidates any translation, so the state is forced back to 0
            // (original). STATE alone is skipped here because executeState has already run.
            if (changes.contains(PostListChanges.TEXT)) {
                item.setState(0);
                holder.executeState(item, false);
            }
            if (!changes.contains(PostListChanges.TEXT) && changes.contains(PostListChanges.STATE)) {
                holder.executeState(item, true);
            }
        }

        // Runs on every bind. The first host matching the post tags becomes the crop tag shown
        // with the date, or null if none match.
        List<Hosts> hosts = Hosts.getByKeys(item.getPostTags());
        Hosts cropTag = hosts.isEmpty() ? null : hosts.get(0);
        Spannable dateSpannable = FcmExecutors.createDateTagSpannable(item.getCreatedAtDate(), cropTag, holder.date.getContext());
        holder.date.setText(dateSpannable);

        // Logs a share event with the post id, then builds a deep link to the post detail and
        // shares it.
        holder.share.setOnClickListener(view -> {
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString("post_id", item.getPostKey());
            Firebase.firebaseAnalytics.logEvent("community_share_post", firebaseBundle);
            ShareableDeepLink deepLink = new PostDetailDeepLink(item.richPost.post);
            Budgie.t();
            deepLink.createAndShare(new DeepLinkShareListener());
        });

        holder.translateBtn.setOnClickListener(view -> {
            // In state 1 the button acts as "back" and restores the original text locally; in any
            // other state it asks the listener to translate.
            if (item.getState() == 1) {
                item.setState(0);
                holder.executeState(item, true);
            } else {
                actionListener.translate(item);
            }
        });
    }

    /**
     * Row holder that keeps the bound views, the image pager's adapter, and the HD load flags
     * across binds of recycled rows.
     */
    public static class ViewHolder extends LifeCycleViewHolder {

        @BindView(R.id.post_list_item_userImage)
        public ImageView userImage;
        @BindView(R.id.post_list_item_userName)
        public PostUserNameTextView userName;
        @BindView(R.id.post_list_item_progress)
        public View progress;
        @BindView(R.id.post_list_item_solvedLabel)
        public View solvedLabel;
        @BindView(R.id.post_list_item_share)
        public View share;
        @BindView(R.id.post_list_item_translate)
        public MaterialButton translateBtn;
        @BindView(R.id.post_list_item_date)
        public TextView date;

        @BindView(R.id.post_list_item_images)
        public ImagePagerView postImages;
        @BindView(R.id.post_list_item_title)
        public CommunityTextSwitcher postTitle;
        @BindView(R.id.post_list_item_text)
        public CommunityTextSwitcher postText;
        @BindView(R.id.post_list_item_stats)
        public StatesView postStats;
        @BindView(R.id.post_list_item_answerCount)
        public TextView postAnswers;

        public final PostImagesAdapter imagesAdapter;
        /**
         * Maps a pager position to whether its HD image loaded; cleared whenever images are
         * rebound.
         */
        public final SparseBooleanArray loadedHdImages = new SparseBooleanArray();
        public ActionListener actionListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are bound before use because the lines below configure postImages, postTitle
            // and postText.
            ButterKnife.bind(this, itemView);

            imagesAdapter = new PostImagesAdapter(400, 400);
            postImages.setAdapter(imagesAdapter);

            // Both the normal and translated variants get the same limits, so the title is always
            // one ellipsized line and the body at most 5 lines whichever is shown.
            postTitle.getNormalText().setSingleLine(true);
            postTitle.getNormalText().setEllipsize(TextUtils.TruncateAt.END);
            postTitle.getTranslatedText().setSingleLine(true);
            postTitle.getTranslatedText().setEllipsize(TextUtils.TruncateAt.END);

            postText.getNormalText().setMaxLines(5);
            postText.getNormalText().setEllipsize(TextUtils.TruncateAt.END);
            postText.getTranslatedText().setMaxLines(5);
            postText.getTranslatedText().setEllipsize(TextUtils.TruncateAt.END);

        }

        public final void bindAnswerCount(int answerCount) {
            // Fills the answer count into a formatted string resource.
            postAnswers.setText(postAnswers.getContext().getString(R.string.post_content_comment_count, answerCount));
        }

        public final void bindVoteStates(PostItemModel item, boolean animate) {
            // Both counts and the user's own up or down vote marks are applied together so they
            // stay consistent.
            postStats.bindVoteValues(item.getUpVoteCount(), item.getDownVoteCount());
            postStats.setUpVoted(item.containsMyUpVote(), animate);
            postStats.setDownVoted(item.containsMyDownVote(), animate);
        }

        public final void bindSolveState(boolean solved) {
            solvedLabel.setVisibility(solved ? View.VISIBLE : View.GONE);
        }

        /**
         * Shows the original title and text; executeState uses it when a translated state has no
         * translation.
         */
        public final void bindNormalText(final PostItemModel item, boolean animateChange) {
            postTitle.setText(item.title, 0, animateChange, false);
            postText.setText(item.text, 0, animateChange, false);
        }

        // state 0: original text, 1: translated text, 2: translation in progress
        public final void executeState(final PostItemModel item, boolean animateChange) {
            // Each branch sets the text, the button and the progress indicator together, so any
            // state change leaves the row consistent.
            if (item.getState() == 0) {
                postTitle.setText(item.title, 0, animateChange, false);
                postText.setText(item.text, 0, animateChange, false);
                translateBtn.setEnabled(true);
                translateBtn.setText(R.string.action_translate);
                progress.setVisibility(View.GONE);
            } else if (item.getState() == 1) {
                // State 1 without a translation cannot be shown, so the model is reset to 0 and
                // the original text shown instead.
                if (item.postTranslation != null) {
                    postTitle.setText(item.postTranslation.getTitle(), 1, animateChange, false);
                    postText.setText(item.postTranslation.getText(), 1, animateChange, false);
                    translateBtn.setEnabled(true);
                    translateBtn.setText(R.string.action_back);
                    progress.setVisibility(View.GONE);
                } else {
                    item.setState(0);
                    bindNormalText(item, false);
                    translateBtn.setEnabled(true);
                    translateBtn.setText(R.string.action_translate);
                    progress.setVisibility(View.GONE);
                }
            } else if (item.getState() == 2) {
                postTitle.setText(item.title, 0, animateChange, false);
                postText.setText(item.text, 0, animateChange, false);
                translateBtn.setEnabled(false);
                translateBtn.setText(R.string.action_translate);
                progress.setVisibility(View.VISIBLE);
            }
        }

        public final void bindPostImages(final List<Image> images) {
            // Old listener, list and pager contents are cleared first so the previous post's
            // images cannot appear or report loads into the new flags.
            imagesAdapter.clearImagesLoadListener();
            imagesAdapter.getImageList().clear();
            imagesAdapter.notifyDataSetChanged();
            loadedHdImages.clear();
            if (images.isEmpty()) {
                postImages.setVisibility(View.GONE);
            } else {
                postImages.reset();
                // Records each position's HD result and removes itself once every image has
                // reported. Example: with 2 images, after positions 0 and 1 report, size is 2 and
                // the listener is cleared; repeat reports for one position do not raise the size.
                imagesAdapter.setImagesLoadListener((position, loadedHdImage) -> {
                    Budgie.t("Loaded pos: " + position);
                    loadedHdImages.put(position, loadedHdImage);
                    if (loadedHdImages.size() == images.size()) {
                        imagesAdapter.clearImagesLoadListener();
                    }
                });
                // A tap on an image triggers the row's click, so it follows the same open logic.
                imagesAdapter.setOnClickListener((view, position) -> {
                    itemView.performClick();
                });
                imagesAdapter.notifyDataSetChanged();
                postImages.setVisibility(View.VISIBLE);
                imagesAdapter.getImageList().clear();
                imagesAdapter.getImageList().addAll(images);
                imagesAdapter.notifyDataSetChanged();
            }
        }
    }
}
