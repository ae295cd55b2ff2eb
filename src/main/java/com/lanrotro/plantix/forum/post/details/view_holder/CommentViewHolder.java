/*
 * Fills one list row for a forum comment: its text through the original/translated switcher,
 * images, vote counts and the user's own vote, the author's avatar and name line, and a
 * best-solution button. Profile and vote results arrive through two LiveData observers that are
 * registered once in the constructor and rendered by onUserLoadedLoaded and onVotesLoaded. The
 * comment's display state lives on the CommentModel, and executeState renders it. Every user
 * action is forwarded through the ActionListener cast to PostDetailsActivity, so these handlers
 * only work when that activity is the listener.
 */
package com.lanrotro.plantix.forum.post.details.view_holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.domain.community.CommunityUserRank;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.post.details.activity.PostDetailsActivity;
import com.lanrotro.plantix.forum.post.details.adapter.ActionListener;
import com.lanrotro.plantix.forum.post.details.adapter.PostImagesAdapter;
import com.lanrotro.plantix.forum.post.details.model.CommentModel;
import com.lanrotro.plantix.forum.post.details.ui.CommentMenu;
import com.lanrotro.plantix.forum.post.details.ui.CommentMenu$1;
import com.lanrotro.plantix.forum.post.details.ui.CommunityTextSwitcher;
import com.lanrotro.plantix.forum.ui.StatesView;
import com.lanrotro.plantix.repositories.util.SwitchLiveData;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.ResourceHelper;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.recyclerview.LifeCycleViewHolder;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class CommentViewHolder extends LifeCycleViewHolder {

    public final CommentRepository commentRepo;
    public final UserProfileRepository userRepo;
    /**
     * Its emissions drive onUserLoadedLoaded for the holder's whole lifecycle.
     */
    public final SwitchLiveData<NetworkBoundResource<UserProfile>> profileLiveData = new SwitchLiveData<>();
    /**
     * Carries the current user's vote on this comment into onVotesLoaded.
     */
    public final SwitchLiveData<NetworkBoundResource<MyVote>> voteLiveData = new SwitchLiveData<>();
    public final PostImagesAdapter imagesAdapter;
    @BindView(R.id.post_details_comment_item_imagePager)
    public ImagePagerView imagePagerView;
    @BindView(R.id.post_details_comment_item_text)
    public CommunityTextSwitcher text;
    @BindView(R.id.post_details_comment_item_date)
    public TextView date;
    @BindView(R.id.post_details_comment_item_userName)
    public TextView userNameTv;
    @BindView(R.id.post_details_comment_item_userImage)
    public ImageView userImage;
    @BindView(R.id.post_details_comment_item_progress)
    public View progress;
    @BindView(R.id.post_details_comment_item_moreMenu)
    public View moreMenu;
    @BindView(R.id.post_details_comment_item_translateBtn)
    public MaterialButton translateBtn;
    @BindView(R.id.post_details_comment_item_statesView)
    public StatesView voteStatesView;
    @BindView(R.id.post_details_comment_item_bestSolutionBtn)
    public MaterialButton bestSolutionBtn;
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();
    public String currentUserKey;
    /**
     * The vote callback reads these at tap time, not at bind time, so they must describe the
     * comment currently in this row.
     */
    public String currentCommentKey;
    public String creatorUid;
    public ActionListener actionListener;
    /**
     * The vote callback sets this from the result of the activity's voteComment, and onVotesLoaded
     * clears it after applying the next vote state. As a result, only the update that follows a
     * tap is animated.
     */
    public boolean animateVoting = false;

    public CommentViewHolder(View itemView) {
        super(itemView);
        this.commentRepo = InjectorUtils.getCommentRepo();
        this.userRepo = InjectorUtils.getProfileRepo();
        this.imagesAdapter = new PostImagesAdapter(400, 400);
        // Must run before imagePagerView is used, because ButterKnife assigns the annotated view
        // fields here.
        ButterKnife.bind(this, itemView);
        imagePagerView.setAdapter(imagesAdapter);
        // Observers are registered once per holder with its lifecycle owner, not on each bind.
        voteLiveData.observe(lifecycleOwner, this::onVotesLoaded);
        profileLiveData.observe(lifecycleOwner, this::onUserLoadedLoaded);
    }

    public void onTranslateClicked(CommentModel item, ActionListener actionListener, View view) {
        if (item.state == 0) {
            // In state 0 the activity is asked to translate the text currently in the original
            // child. From any other state a click returns to state 0 and re-renders with
            // animation.
            CharSequence currentText = text.getText(0);
            ((PostDetailsActivity) actionListener).translate(item, currentText);
        } else {
            item.state = 0;
            executeState(item, true);
        }
    }

    public void onMoreMenuClicked(ActionListener actionListener, CommentModel commentModel, View view) {
        MenuListener listener = new MenuListener(commentModel);
        PostDetailsActivity activity = (PostDetailsActivity) actionListener;
        // Admin status comes from comparing the profile type with this fixed string.
        boolean isAdmin = "user_type_3".equals(activity.myUserProfile.getType());
        boolean isMyComment = commentModel.comment.getCreator().equals(activity.myUserProfile.getUid());
        boolean isEditMode = commentModel.state == 3;
        CommentMenu menu = new CommentMenu(view);
        boolean showDelete = isMyComment || isAdmin;
        Context context = menu.anchor.getContext();
        MenuBuilder menuBuilder = new MenuBuilder(context);
        // The CommentMenu$1 callback receives the menu and the MenuListener that holds this
        // comment.
        menuBuilder.setCallback(new CommentMenu$1(menu, listener));
        new MenuInflater(context).inflate(R.menu.menu_comment, menuBuilder);
        MenuItem copyItem = menuBuilder.findItem(R.id.action_copy);
        MenuItem deleteItem = menuBuilder.findItem(R.id.action_delete);
        MenuItem editItem = menuBuilder.findItem(R.id.action_edit);
        // Edit shows only on the user's own comments. Delete shows on own comments or for admins,
        // but never in state 3, and copy is also hidden in state 3. Example: an admin viewing
        // another user's comment in state 0 sees copy and delete; the author in state 3 sees only
        // the edit item, retitled as cancel.
        editItem.setVisible(isMyComment);
        deleteItem.setVisible(showDelete && !isEditMode);
        copyItem.setVisible(!isEditMode);
        if (editItem.isVisible()) {
            editItem.setTitle(isEditMode ? R.string.action_cancel : R.string.action_edit);
        }
        MenuPopupHelper popupHelper = new MenuPopupHelper(context, menuBuilder, menu.anchor);
        // Forces icons to show next to the menu entries.
        popupHelper.setForceShowIcon(true);
        popupHelper.show();
    }

    public final void onAnswerStateChanged(CommentModel commentModel) {
        bindAnswerState(commentModel);
    }

    /**
     * Only the post owner gets a click listener; for everyone else the button is made
     * non-clickable. An accepted answer shows a filled primary style to all viewers. A non-answer
     * shows an outlined grey style only to the post owner and is hidden from everyone else.
     */
    public final void bindAnswerState(CommentModel commentModel) {
        boolean isAnswer = commentModel.comment.isAnswer();
        if (commentModel.isMyPost) {
            bestSolutionBtn.setOnClickListener(v -> ((PostDetailsActivity) actionListener).toggleAsAnswer(commentModel));
        } else {
            bestSolutionBtn.setClickable(false);
        }
        if (isAnswer) {
            bestSolutionBtn.setVisibility(View.VISIBLE);
            // A stroke width of 0 removes the outline that the non-answer branch may have set on
            // this button in an earlier bind.
            bestSolutionBtn.setStrokeWidth(0);
            bestSolutionBtn.setBackgroundTintList(ColorStateList.valueOf(ResourceHelper.getColorByAttribute(itemView.getContext(), R.attr.colorPrimaryLight)));
            bestSolutionBtn.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.selector_primary_text_button));
            bestSolutionBtn.setIconTint(ContextCompat.getColorStateList(itemView.getContext(), R.color.selector_primary_text_button));
        } else {
            if (commentModel.isMyPost) {
                bestSolutionBtn.setVisibility(View.VISIBLE);
                bestSolutionBtn.setStrokeWidth(itemView.getResources().getDimensionPixelSize(R.dimen.d_1dp));
                bestSolutionBtn.setBackgroundTintList(ColorHelper.getColor(itemView.getContext(), R.color.white));
                bestSolutionBtn.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.light_grey));
                bestSolutionBtn.setIconTint(ContextCompat.getColorStateList(itemView.getContext(), R.color.light_grey));
            } else {
                bestSolutionBtn.setVisibility(View.GONE);
            }
        }
    }

    public final void bindImages(CommentModel item) {
        List<Image> imageList = item.comment.getImages();
        // With no images the pager is hidden. Otherwise the adapter's list is replaced with this
        // comment's images, and taps go to onCommentImageClicked.
        if (imageList.isEmpty()) {
            imagePagerView.setVisibility(View.GONE);
        } else {
            imagePagerView.setVisibility(View.VISIBLE);
            imagesAdapter.imageList.clear();
            imagesAdapter.imageList.addAll(imageList);
            imagesAdapter.notifyDataSetChanged();
            imagesAdapter.onClickListener = this::onCommentImageClicked;
            imagesAdapter.notifyDataSetChanged();
        }
    }

    public final void bindVoteCounts(CommentModel commentModel) {
        voteStatesView.setUpVotes(commentModel.comment.getUpvoteCount());
        voteStatesView.setDownVotes(commentModel.comment.getDownvoteCount());
    }

    /**
     * Renders the model's state. State 0 shows the original text with translate enabled, and state
     * 1 shows the translation with a back button. State 2 shows the original with text, translate
     * and menu disabled and progress visible. State 3 shows the original with text and translate
     * disabled but the menu enabled. Any other state leaves the views unchanged.
     */
    public final void executeState(CommentModel commentModel, boolean animate) {
        switch (commentModel.state) {
            case 0:
                // The last argument turns linkify on, so web URLs are tappable in every state that
                // shows text.
                text.setText(commentModel.styledCommentText, 0, animate, true);
                translateBtn.setText(R.string.action_translate);
                translateBtn.setEnabled(true);
                progress.setVisibility(View.GONE);
                moreMenu.setEnabled(true);
                text.setEnabled(true);
                break;
            case 2:
                text.setText(commentModel.styledCommentText, 0, animate, true);
                // The translate button keeps whatever label the previous state gave it.
                translateBtn.setEnabled(false);
                text.setEnabled(false);
                moreMenu.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (commentModel.translation != null) {
                    text.setText(commentModel.translation.commentText, 1, animate, true);
                    translateBtn.setText(R.string.action_back);
                    translateBtn.setEnabled(true);
                    text.setEnabled(true);
                    moreMenu.setEnabled(true);
                    progress.setVisibility(View.GONE);
                } else {
                    // With no translation to show, the model falls back to state 0 and is rendered
                    // again. The recursion stops there because state 0 does not recurse.
                    commentModel.state = 0;
                    executeState(commentModel, true);
                }
                break;
            case 3:
                text.setText(commentModel.styledCommentText, 0, animate, true);
                text.setEnabled(false);
                translateBtn.setText(R.string.action_translate);
                translateBtn.setEnabled(false);
                moreMenu.setEnabled(true);
                progress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Passes the adapter's current list and the tapped position so the viewer opens at that image.
     */
    public void onCommentImageClicked(ImageView view, int position) {
        ((PostDetailsActivity) actionListener).openCommentImage(view, imagesAdapter.imageList, position);
    }

    public final void onUserLoadedLoaded(NetworkBoundResource<UserProfile> userResource) {
        // Null or loading results are ignored, so the previous name and avatar stay until data
        // arrives. Empty and failed results are only reported and change no views.
        if (userResource != null && !userResource.isLoading()) {
            if (userResource.isEmpty()) {
                exceptionHandler.report(new IllegalStateException("Loaded empty user profile."));
            } else if (userResource.isFailure()) {
                exceptionHandler.report(
                        new IllegalStateException(
                                "Failed to load user profile",
                                userResource.getThrowable()
                        )
                );
            } else {
                UserProfile profile = userResource.getData();
                Uri thumbUri = profile.getImage().getThumbUri();
                // A profile without a thumbnail gets the default icon directly. Otherwise Picasso
                // crops the thumbnail to a circle, shows a grey circle while loading and falls
                // back to the default icon on error.
                if (thumbUri == null) {
                    userImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_profile_default_no_frame));
                } else {
                    RequestCreator requestCreator = Picasso.get().load(thumbUri);
                    requestCreator.transform(new PicassoCircleTransformation(thumbUri));
                    requestCreator.placeholder(R.drawable.circle_pale_grey);
                    requestCreator.error(R.drawable.ic_profile_default_no_frame);
                    requestCreator.into(userImage, null);
                }
                Context context = getContext();
                // The name line is the formatted user name, a bullet separator, then the
                // reputation styled and decorated with an icon. Example: reputation 120 gives the
                // name, " • ", then "120" with the reputation icon tinted rock grey.
                SpannableStringBuilder userNameSpannable = new SpannableStringBuilder();
                userNameSpannable.append(FcmExecutors.createUserName(context, profile.getName()));
                userNameSpannable.append(" \u2022 ");
                String reputation = String.valueOf(profile.getReputation());

                SpannableStringBuilder reputationSpannable = new SpannableStringBuilder();

                int iconSizeDp = context.getResources().getDimensionPixelSize(R.dimen.d_16dp);
                int iconPaddingEndDp = context.getResources().getDimensionPixelSize(R.dimen.d_4dp);
                int color = ContextCompat.getColor(context, R.color.rock_grey);

                SmartTextStyleSpan stylizedModelIconSpan = new SmartTextStyleSpan();
                stylizedModelIconSpan.setTextColor(color);
                Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_reputation);
                if (drawable != null) {
                    // mutate comes before tinting so the tint does not spread to other users of
                    // the same drawable resource.
                    drawable = DrawableCompat.wrap(drawable.mutate());
                    drawable.setBounds(0, 0, iconSizeDp, iconSizeDp);
                    drawable.setTint(color);
                    stylizedModelIconSpan.setDrawable(drawable, iconPaddingEndDp);
                }
                final TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.Plantix_Subtitle3);
                // The icon span is set over exactly the range of the text appearance span, so both
                // cover only the reputation digits.
                reputationSpannable.append(reputation, textAppearanceSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                reputationSpannable.setSpan(
                        stylizedModelIconSpan,
                        reputationSpannable.getSpanStart(textAppearanceSpan),
                        reputationSpannable.getSpanEnd(textAppearanceSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                userNameSpannable.append(reputationSpannable);

                // Expert ranks get the badge as a start compound drawable. For other ranks it is
                // cleared so a reused row does not keep a previous author's badge.
                if (CommunityUserRank.isExpertRank(profile.get_rank())) {
                    drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_expert);
                    if (drawable != null) {
                        int size = itemView.getResources().getDimensionPixelSize(R.dimen.d_16dp);
                        drawable.setBounds(0, 0, size, size);
                        userNameTv.setCompoundDrawablesRelative(drawable, null, null, null);
                    }
                } else {
                    userNameTv.setCompoundDrawablesRelative(null, null, null, null);
                }
                userNameTv.setText(userNameSpannable);
                // Both the avatar and the name open the user popup for this profile's uid.
                userImage.setOnClickListener(v -> ((PostDetailsActivity) actionListener).openUserPopupDialog(profile.getUid()));
                userNameTv.setOnClickListener(v -> ((PostDetailsActivity) actionListener).openUserPopupDialog(profile.getUid()));
            }
        }
    }

    public final void onVotesLoaded(NetworkBoundResource<MyVote> myVoteResource) {
        // While the vote is unknown, failed or empty, the vote callback is detached so taps on the
        // vote controls are not forwarded. Failures are also reported.
        if (myVoteResource == null || myVoteResource.isLoading()) {
            voteStatesView.removeVoteCallback();
        } else if (myVoteResource.isFailure()) {
            voteStatesView.removeVoteCallback();
            exceptionHandler.report(
                    new IllegalStateException(
                            "Failed to load user vote state.",
                            myVoteResource.getThrowable()
                    )
            );
        } else if (myVoteResource.isEmpty()) {
            voteStatesView.removeVoteCallback();
        } else {
            MyVote myVote = myVoteResource.getData();
            // The callback captures this MyVote, so the activity receives the vote state of this
            // emission together with the comment key and creator read at tap time.
            voteStatesView.setVoteCallback(upvote -> {
                animateVoting = ((PostDetailsActivity) actionListener)
                        .voteComment(currentCommentKey, creatorUid, myVote, upvote);
            });
            voteStatesView.setUpVoted(myVote.isUpvoted(), animateVoting);
            voteStatesView.setDownVoted(myVote.isDownvoted(), animateVoting);
            // Cleared after applying, so later emissions that no tap caused update the vote icons
            // without animation.
            animateVoting = false;
        }
    }

    /**
     * Holds the comment whose menu was opened. A new instance is created each time the menu opens.
     */
    public class MenuListener implements CommentMenu.OnItemSelectedListener {

        public final CommentModel item;

        public MenuListener(CommentModel commentModel) {
            this.item = commentModel;
        }
    }
}
