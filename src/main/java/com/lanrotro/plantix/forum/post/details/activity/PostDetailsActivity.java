/*
 * Shows one forum post with its comments and lets the user comment, edit, vote, translate, flag or
 * delete, and attach images to comments. The static show and getStartIntent methods pack the post
 * key (given a leading '-'), an optional comment key and optional preset images into the intent.
 * onCreate reads these extras, connects each view model LiveData stream to a binder method, and
 * starts loading, possibly only after a shared-element enter transition. Comment submissions are
 * stored as a runnable that runs only once the soft keyboard has closed, and sends closer than
 * 6000 ms apart are refused. The collapse fraction of the app bar drives the title fade and the
 * creator avatar animations, while an overlay, the back handling and request codes 1 (image
 * picking) and 2 (post editing) tie the image bottom sheet, the comment input box and the compose
 * screen together.
 */
package com.lanrotro.plantix.forum.post.details.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.transition.Transition;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.account.SignInActivity;
import com.lanrotro.plantix.account.UserPopupDialog;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.community.CommentTranslation;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.base.repos.Post;
import com.lanrotro.plantix.domain.community.PostTranslation;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.backend.util.UserRank;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.post.activity.ComposePostActivity;
import com.lanrotro.plantix.forum.post.data.PathogenTagsSource;
import com.lanrotro.plantix.forum.post.data.UserTagsSource;
import com.lanrotro.plantix.forum.post.details.adapter.ActionListener;
import com.lanrotro.plantix.forum.post.details.adapter.PostDetailsAdapter;
import com.lanrotro.plantix.forum.post.details.adapter.PostDetailsContentScroller;
import com.lanrotro.plantix.forum.post.details.adapter.PostImagesAdapter;
import com.lanrotro.plantix.forum.post.details.model.CommentModel;
import com.lanrotro.plantix.forum.post.details.model.PostModel;
import com.lanrotro.plantix.forum.post.details.ui.AddedCommentImage;
import com.lanrotro.plantix.forum.post.details.ui.CommentInputBox;
import com.lanrotro.plantix.forum.post.details.view_holder.CommentViewHolder;
import com.lanrotro.plantix.forum.post.dialog.ConfirmToDeleteDialog;
import com.lanrotro.plantix.forum.post.dialog.PostMarkAsSolvedDialog;
import com.lanrotro.plantix.forum.post.ui.ChooseImageSourceWidget;
import com.lanrotro.plantix.forum.post.util.PostSpannableUtil;
import com.lanrotro.plantix.forum.ui.PostUserNameTextView;
import com.lanrotro.plantix.inapplink.autocomplete.Replacement;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.FullscreenImageActivity;
import com.lanrotro.plantix.ui.animation.TransitionListenerAdapter;
import com.lanrotro.plantix.ui.bottomsheet.BottomSheetWrapper.BottomSheet;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.ui.util.KeyboardStateUtil;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.ui.view.ActionbarItemColorizer;
import com.lanrotro.plantix.ui.view.SingleLineChipGroup;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.CopyTextHelper;
import com.lanrotro.plantix.util.ImagePicker;
import com.lanrotro.plantix.util.Toaster;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostDetailsActivity extends SecondLevelActivity implements ActionListener, BottomSheet.StateListener, KeyboardStateUtil.OnKeyboardListener {

    /**
     * Each intent extra key is prefixed with this class's fully qualified name, so these keys are
     * namespaced apart from extras that other code may put in the same intent.
     */
    private static final String EXTRA_POST_KEY = PostDetailsActivity.class.getName() + ".EXTRA_POST_KEY";
    private static final String EXTRA_COMMENT_KEY = PostDetailsActivity.class.getName() + ".EXTRA_COMMENT_KEY";
    private static final String EXTRA_PRESET_IMAGES = PostDetailsActivity.class.getName() + ".EXTRA_PRESET_IMAGES";
    private static final String EXTRA_PRESET_IMAGES_PRE_SELECT = PostDetailsActivity.class.getName() + ".EXTRA_PRESET_IMAGES_PRE_SELECT";

    /**
     * Full-screen overlay that is faded in while the image bottom sheet is open;
     * initClickPrevention makes touches on it collapse the sheet.
     */
    @BindView(R.id.post_overlay)
    View overlay;
    @BindView(R.id.activity_post_details_toolbar) Toolbar toolbar;
    @BindView(R.id.post_details_image_bottom_sheet) ChooseImageSourceWidget imageBottomSheet;
    @BindView(R.id.post_details_content) RecyclerView content;
    @BindView(R.id.post_details_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.details_toolbar_layout) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.activity_post_details_appbar) AppBarLayout appBarLayout;
    @BindView(R.id.activity_post_details_space) Space imagePagerSpace;
    @BindView(R.id.post_details_user_image) ImageView creatorImage;
    @BindView(R.id.post_details_user_name) PostUserNameTextView creatorNameTv;
    @BindView(R.id.post_details_date) TextView postDateTv;
    @BindView(R.id.post_details_image_pager) ImagePagerView imagePager;
    @BindView(R.id.post_details_comment_input) CommentInputBox commentInputBox;
    @BindView(R.id.root) ViewGroup root;

    /**
     * The two colors the toolbar title fades between as the app bar collapses and expands in
     * handleTitle.
     */
    @BindColor(R.color.transparent) int transparent;
    @BindColor(R.color.black) int black;

    /**
     * Sheet that last reported it was opening; recomputed through findCurrentOpenBottomSheet
     * whenever a sheet is dismissed.
     */
    private BottomSheet currentOpenBottomSheet;
    private KeyboardStateUtil keyboardStateUtil;
    private UserProfile creatorUserProfile;
    private UserProfile myUserProfile;

    /**
     * Remember what the app-bar handlers last animated to, so an animation starts only when the
     * state flips rather than on every offset callback.
     */
    private boolean userAvatarVisible = true;
    private boolean titleVisible = false;
    /**
     * Title color as last written by the animator; every new fade starts from this value, so
     * reversing direction mid-fade continues from the current shade instead of jumping.
     */
    private int currentTitleColor;
    private ValueAnimator titleAnimator;
    /**
     * True while the compose screen is open in edit mode; onPostDetailsLoaded then skips the "post
     * deleted" error toast before finishing.
     */
    private boolean isEditMode;
    /**
     * Set when this activity itself closes the keyboard before a send; while it is true
     * onKeyboardOffsetChanged ignores offsets, and onKeyboardClosed resets it.
     */
    private boolean keyBoardClosedByActivity = false;
    /**
     * Pending send or edit submission; run and cleared either immediately or from
     * onKeyboardClosed.
     */
    private Runnable onKeyBoardClosedRunnable;
    private LiveData<PostDetails> postDetailsLiveData;
    /**
     * Time in ms of the last send outcome; starting at 0 makes the first send pass
     * isCommentSendDelayOver, because the current time minus 0 is far above 6000.
     */
    private long lastSendCommentTime = 0;
    private String postKey;
    /**
     * The adapter receives this activity as its ActionListener, so votes, translations, edits and
     * deletes from list rows call back into the overrides below.
     */
    private final PostDetailsAdapter adapter = new PostDetailsAdapter(this);
    private final PostImagesAdapter imageAdapter = new PostImagesAdapter(400, 400);

    private PostDetailsViewModel viewModel;
    /**
     * Picker that launched the current image intent; onActivityResult forwards a request-code-1
     * success to it and then clears it.
     */
    private CreateCommentImagePicker currentImagePicker;
    private final ActionbarItemColorizer actionbarItemColorizer = new ActionbarItemColorizer();
    /**
     * 0 means the post opened without preset images, 1 means preset images are shown and the enter
     * transition was postponed, 2 means post details have been bound at least once; bindPostData
     * reads it to keep the preset images on the first bind.
     */
    private int startMode = 0;

    public static void show(Context context, String postKey, String commentKey) {
        context.startActivity(getStartIntent(context, postKey, commentKey));
    }

    public static void show(Context context, String postKey) {
        context.startActivity(getStartIntent(context, postKey));
    }

    /**
     * Sends the preset images as a serializable list plus the page to preselect; the scene
     * transition is used only when the context is an Activity and at least one shared-element pair
     * is given, otherwise the activity starts without it.
     */
    @SafeVarargs
    public static void show(Context context, String postKey, ArrayList<Image> images, int preSelect, Pair<View, String>... pairs) {
        final Intent startIntent = getStartIntent(context, postKey);
        startIntent.putExtra(EXTRA_PRESET_IMAGES, images);
        startIntent.putExtra(EXTRA_PRESET_IMAGES_PRE_SELECT, preSelect);
        if(context instanceof Activity && pairs != null && pairs.length > 0) {
            context.startActivity(startIntent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pairs).toBundle());
        } else {
            context.startActivity(startIntent);
        }
    }

    /**
     * Builds the base intent first, so the comment key is added on top of the normalized post key.
     */
    public static Intent getStartIntent(Context context, String postKey, String commentKey) {
        final Intent startIntent = getStartIntent(context, postKey);
        startIntent.putExtra(EXTRA_COMMENT_KEY, commentKey);
        return startIntent;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since Android requires it
     * for starting an activity from such a context.
     */
    public static Intent getStartIntent(Context context, String postKey) {
        final Intent intent = new Intent(context, PostDetailsActivity.class);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Post keys are normalized to begin with '-': "abc" becomes "-abc", "-abc" stays as it is,
        // and null or "" are stored unchanged.
        if(postKey != null && !postKey.isEmpty() && !postKey.startsWith("-")) {
            postKey = '-' + postKey;
        }
        intent.putExtra(EXTRA_POST_KEY, postKey);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws when the intent carries no post key, which aborts onCreate before any view is set
        // up.
        postKey = extractPostKey();
        Budgie.t("Open Post", postKey);
        UnifiedAnalytics.onCommunityOpenPost(postKey);

        // Only on the alpha build flavor with the copy-key setting enabled is the normalized post
        // key put on the clipboard.
        if(BuildFlavor.ALPHA.isCurrent() && PeatPreferences.SETTING_COPY_POSTS_KEY_ENABLED.get(false)) {
            CopyTextHelper.copyTextToClipboard(postKey);
        }

        setContentView(R.layout.activity_post_details);
        // Views must be bound before initAppbarLayout and initDetails, which read the bound
        // fields.
        ButterKnife.bind(this);

        initAppbarLayout();
        initDetails();

        // viewModel is assigned after initDetails; the refresh lambda registered there reads this
        // field only when a refresh actually happens.
        viewModel = ViewModelProviders.of(this).get(PostDetailsViewModel.class);
        postDetailsLiveData = viewModel.getPostDetails();
        // The LiveData is kept in a field so the delete paths can remove its observers before
        // finishing.
        postDetailsLiveData.observe(this, this::onPostDetailsLoaded);
        viewModel.getCreatorUserProfile().observe(this, this::onPostCreatorLoaded);
        viewModel.getMyUserProfile().observe(this, this::onMyUserProfileLoaded);
        viewModel.getUiCallback().observe(this, this::onUiUpdate);
        viewModel.getUsersInConversation().observe(this, this::onUsersInConversationLoaded);
        viewModel.getTags().observe(this, this::onTagsLoaded);
        viewModel.getGalleryImages().observe(this, imageBottomSheet::bindImages);


        // The input box offers tag suggestions from two sources: pathogen tags and the available
        // profiles, both supplied by the view model.
        commentInputBox.addTagDataSource(new PathogenTagsSource(this, viewModel.getPathogensTags()));
        commentInputBox.addTagDataSource(new UserTagsSource(this, viewModel.getAvailableProfiles()));
        // presentPost runs after all observers are registered, so results of the load it triggers
        // reach the binder methods.
        presentPost(postKey);
        // The title is a single space in a transparent color; handleTitle fades it to black once
        // the app bar is mostly collapsed.
        setToolbarTitle(" ");
        // The colorizer gets the app bar plus white and dark grey; onPrepareOptionsMenu later adds
        // the menu items and toolbar icons to it.
        actionbarItemColorizer.setupWith(appBarLayout, ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.dark_grey));
        toolbar.setTitleTextColor(transparent);
        currentTitleColor = transparent;
    }

    /**
     * Null emissions and loading states are ignored; a failure is reported, and a success passes
     * the profiles to the input box for its chips.
     */
    private void onUsersInConversationLoaded(NetworkBoundResource<List<UserProfile>> listNetworkBoundResource) {
        if(listNetworkBoundResource == null) {
            return;
        }
        if(listNetworkBoundResource.isFailure()) {
            CatchedExceptionHandler.printAndReport(listNetworkBoundResource.getThrowable());
        } else if(listNetworkBoundResource.isSuccess()) {
            commentInputBox.attachProfilesForChips(listNetworkBoundResource.getData());
        }
    }

    /**
     * Every send outcome, success or failure, and every finished edit stamps lastSendCommentTime,
     * so the next send is refused for the following 6000 ms.
     */
    private void onUiUpdate(PostDetailsViewModel.UiCallback uiCallback) {
        switch (uiCallback.type) {
            case ERROR:
                Toaster.showError(R.string.error_generic_network);
                break;
            case ERROR_COMMENT_SENT: {
                Toaster.showError(R.string.error_generic_network);
                lastSendCommentTime = System.currentTimeMillis();
                // Re-enables the input box that onSendComment or onSendEditComment deactivated
                // before submitting.
                commentInputBox.activate();
                break;
            }
            case COMMENT_SENT: {
                Toaster.showShortText(R.string.feedback_answer_sent);
                lastSendCommentTime = System.currentTimeMillis();
                commentInputBox.clearAll();
                break;
            }
            case COMMENT_EDIT_DONE: {
                Toaster.showShortText(R.string.feedback_answer_edited);
                lastSendCommentTime = System.currentTimeMillis();
                // The edited comment is read from the input box and its row reset to state 0
                // before clearAll resets the box; reversing the two calls would lose the comment
                // reference.
                adapter.updateCommentSecure(commentInputBox.getEditComment(), 0);
                commentInputBox.clearAll();
                break;
            }
            // Shows only a toast; no list update is made here.
            case COMMENT_DELETE: {
                Toaster.showShortText(R.string.feedback_answer_deleted);

            }
        }
    }

    private void initAppbarLayout() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // The collapsing toolbar's bottom margin is set to minus the status bar height.
        params.bottomMargin = -PhoneDisplayUtils.getStatusBarHeight(this);
        // The offset i is 0 when fully expanded and falls to minus the total scroll range when
        // collapsed, so the fraction runs from 0 to 1; for example i = -150 with a range of 200
        // gives 0.75.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, i) ->
                handleAppbarViews((float) Math.abs(i) / (float) appBarLayout1.getTotalScrollRange()));
    }

    private void initDetails() {
        imagePager.setAdapter(imageAdapter);
        ViewCompat.setTransitionName(imagePager, ImagePagerView.createTransitionName(postKey));
        content.setLayoutManager(new LinearLayoutManager(this));
        content.setAdapter(adapter);
        // Keeps the bottom padding of the refresh layout equal to the height reported by the input
        // box, so the last comments can be scrolled above it.
        commentInputBox.attachHeightChangedListener(padding -> swipeRefreshLayout.setPadding(0, 0, 0, padding));
        // Each attach click creates a new picker, which becomes currentImagePicker and the sheet's
        // selection listener.
        commentInputBox.setOnAttachButtonClickListener(view -> openImageBottomSheetFor(new CreateCommentImagePicker()));
        commentInputBox.setOnSendListener(this::onSendComment);
        commentInputBox.setOnSendEditListener(this::onSendEditComment);
        // The listed views, the list and chip groups are excluded from the input box's automatic
        // transition, so only the box's own layout changes are animated.
        commentInputBox.setUiTransition(new AutoTransition()
                .excludeChildren(RecyclerView.class, true)
                .excludeChildren(SingleLineChipGroup.class, true)
                .excludeTarget(overlay.getId(), true)
                .excludeTarget(imageBottomSheet.getId(), true)
                .excludeTarget(AppBarLayout.class, true)
                .excludeTarget(SwipeRefreshLayout.class, true)
                .excludeTarget(creatorImage.getId(), true));
        keyboardStateUtil = new KeyboardStateUtil(this);
        keyboardStateUtil.setListener(this);
        // A pull-to-refresh asks the view model to reload; onPostDetailsLoaded stops the spinner
        // on the next emission.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.refresh());
        imageBottomSheet.setBottomSheetStateListener(this);

        // Keep the bottom sheet and the input box below the status bar.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageBottomSheet.getLayoutParams();
        params.topMargin = PhoneDisplayUtils.getStatusBarHeight(this);
        imageBottomSheet.setLayoutParams(params);

        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) commentInputBox.getLayoutParams();
        marginLayoutParams.topMargin = PhoneDisplayUtils.getStatusBarHeight(this);
        commentInputBox.setLayoutParams(marginLayoutParams);
        initClickPrevention();
    }

    /**
     * The overlay consumes a touch only while a sheet is expanded, collapsing that sheet;
     * returning false otherwise lets the touch reach the views below.
     */
    private void initClickPrevention() {
        overlay.setOnTouchListener((v, event) -> {
            final BottomSheet bottomSheet = findCurrentOpenBottomSheet();
            if(bottomSheet != null) {
                bottomSheet.collapse();
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * The checks short-circuit left to right: nothing happens without a loaded own profile,
     * userIsSingedIn runs only then, and the delay check only for a signed-in user; the last two
     * show their own errors.
     */
    private void onSendComment(CommentInputBox commentInputBox, String comment, List<Replacement> tags, List<Image> images) {
        if(myUserProfile != null && userIsSingedIn() && isCommentSendDelayOver()) {
            final List<Uri> commentImages = new ArrayList<>();
            // Only AddedCommentImage entries are turned into URIs for upload; other images in the
            // list are dropped here.
            for (Image image : images) {
                if(image instanceof AddedCommentImage) {
                    commentImages.add(((AddedCommentImage) image).getUri());
                }
            }
            // The submission is wrapped in a runnable so it can be deferred until the keyboard has
            // closed.
            onKeyBoardClosedRunnable = () -> viewModel.submitComment(comment, Replacement.Factory.toTextReplacements(tags), commentImages, myUserProfile);
            commentInputBox.deactivate();
            // If the keyboard is already closed the submission runs now; otherwise the flag is
            // set, the keyboard closed and the root padding reset to 0 at once, and
            // onKeyboardClosed runs the runnable later.
            if(keyboardStateUtil.isKeyboardClosed()) {
                onKeyBoardClosedRunnable.run();
                onKeyBoardClosedRunnable = null;
            } else {
                keyBoardClosedByActivity = true;
                KeyboardUtil.closeKeyboard(getCurrentFocus());
                setKeyboardOffset(0);
            }
        }
    }

    /**
     * Edit variant of onSendComment with the same guards; new images become URIs, and existing
     * images are those in alreadyAddedImages that are not AddedCommentImage.
     */
    private void onSendEditComment(CommentInputBox commentInputBox, String comment, List<Replacement> tags, List<Image> images, List<Image> alreadyAddedImages, CommentModel commentModel) {
        if(myUserProfile != null && userIsSingedIn() && isCommentSendDelayOver()) {
            final List<Uri> commentImages = new ArrayList<>();
            for (Image image : images) {
                if(image instanceof AddedCommentImage) {
                    commentImages.add(((AddedCommentImage) image).getUri());
                }
            }

            final List<Image> alreadyAddedImageUris = new ArrayList<>();
            for (Image image : alreadyAddedImages) {
                if(!(image instanceof AddedCommentImage)) {
                    alreadyAddedImageUris.add(image);
                }
            }

            // indexOf is evaluated when the runnable runs, not when it is created, and yields -1
            // if the model is no longer among the adapter items.
            onKeyBoardClosedRunnable = () -> viewModel
                    .submitEditedComment(commentModel.comment,
                            comment, Replacement.Factory.toTextReplacements(tags),
                            commentImages, alreadyAddedImageUris,
                            adapter.getItems().indexOf(commentModel));
            commentInputBox.deactivate();
            if(keyboardStateUtil.isKeyboardClosed()) {
                onKeyBoardClosedRunnable.run();
                onKeyBoardClosedRunnable = null;
            } else {
                keyBoardClosedByActivity = true;
                KeyboardUtil.closeKeyboard(getCurrentFocus());
                setKeyboardOffset(0);
            }
        }
    }

    /**
     * Refuses when at most 6000 ms have passed: with the last send at 10,000 and now 16,000 the
     * difference is 6000, so it is refused; at 16,001 it passes.
     */
    private boolean isCommentSendDelayOver() {
        if(System.currentTimeMillis() - lastSendCommentTime <= 6000) {
            Toaster.showError(R.string.error_generic_waiting_prompt);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Without a profile it shows an error and opens sign-in; returns whether a profile exists,
     * which callers use to abort.
     */
    private boolean userIsSingedIn() {
        boolean hasProfile = UserRepositoryImpl.getInstance().hasProfile();
        if(!hasProfile) {
            Toaster.showError(R.string.error_sign_in_required);
            SignInActivity.showAndForget(this);
        }
        return hasProfile;
    }

    private void presentPost(String postKey) {
        // The avatar starts at zero scale; bindCreatorProfile grows it once the creator is loaded.
        creatorImage.setScaleX(0);
        creatorImage.setScaleY(0);
        final List<Image> presetImages = extractPresetImages();
        // Without preset images the header takes the 21:9 ratio and the post loads at once; with
        // them the images are shown at 16:9, fading is turned off, and the enter transition is
        // postponed until loading can resume.
        if(presetImages.isEmpty()) {
            startMode = 0;
            changeImageTitleSize(false);
            loadPost(postKey);
        } else {
            startMode = 1;
            changeImageTitleSize(true);
            imageAdapter.setImageFadeActive(false);
            supportPostponeEnterTransition();
            imageAdapter.setImages(presetImages);
            // A missing or negative preselection becomes the first page, e.g. -1 becomes 0.
            final int preSelection = Math.max(0, extractPreSelection());
            // When allLoaded is true only the callback for the preselected position proceeds; when
            // it is false the first callback proceeds. Either way fading is restored and the
            // listener removed, so the transition starts only once.
            imageAdapter.setImagesLoadListener((position, allLoaded) -> {
                if(allLoaded) {
                    if(position == preSelection) {
                        imageAdapter.setImageFadeActive(true);
                        imageAdapter.setImagesLoadListener(null);
                        startTransitionAndLoad(postKey);
                    }
                } else {
                    imageAdapter.setImageFadeActive(true);
                    imageAdapter.setImagesLoadListener(null);
                    startTransitionAndLoad(postKey);
                }
            });

            // Jumps straight to the preselected page without animation, matching the page the
            // shared element came from.
            imagePager.selectItem(preSelection, false);
        }
    }

    /**
     * Pager and spacer always get the same ratio: true gives 16:9, false gives 21:9.
     */
    private void changeImageTitleSize(boolean smallWitHSpace) {
        final ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) imagePager.getLayoutParams();
        final ConstraintLayout.LayoutParams spaceParams = (ConstraintLayout.LayoutParams) imagePagerSpace.getLayoutParams();

        imageParams.dimensionRatio = smallWitHSpace ? "16:9" : "21:9";
        spaceParams.dimensionRatio = !smallWitHSpace ? "21:9" : "16:9";
        imagePager.setLayoutParams(imageParams);
        imagePagerSpace.setLayoutParams(spaceParams);
    }

    /**
     * A one-shot listener is attached to the window's enter transition before the postponed
     * transition is released, so loadPost runs when it ends or is cancelled.
     */
    private void startTransitionAndLoad(String postKey) {
        final Transition transition = getWindow().getEnterTransition();
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                // Removing itself keeps later runs of the same transition from loading the post
                // again.
                transition.removeListener(this);
                loadPost(postKey);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                // A cancelled transition is handled like a finished one, so the post still loads.
                onTransitionEnd(transition);
            }
        });
        supportStartPostponedEnterTransition();
    }

    private void loadPost(String postKey) {
        // A null or empty key is reported as an exception instead of being passed to the view
        // model.
        if(postKey != null && !postKey.isEmpty()) {
            // The comment key is consumed from the intent here, so only this first load receives
            // it.
            viewModel.setPostKey(postKey, extractCommentKeyFromIntent());
        } else {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't load post - Missing postKey! Is: " + postKey));
        }
    }

    private void onPostDetailsLoaded(PostDetails postDetails) {
        // The refresh spinner is stopped on every emission. An error only toasts; a deleted post
        // toasts unless in edit mode and then finishes; success or a loading comment binds the
        // data.
        swipeRefreshLayout.setRefreshing(false);
        if(postDetails.isError()) {
            Toaster.showError(R.string.error_generic_network);
        } else if(postDetails.isDeleted()) {
            if(!isEditMode) {
                Toaster.showError(R.string.error_post_deleted);
            }
            finish();
        } else if(postDetails.isSuccess() || postDetails.isLoadingComment()) {
            // The post header is bound only when the post is present, while the model list is
            // applied in either case.
            if(postDetails.post != null) {
                bindPostData(postDetails.post);
            }
            adapter.updateItems(postDetails.modelList);
            // A non-negative focus position is scrolled to and then cleared in the view model.
            if(postDetails.scrollToPosition >= 0) {
                scrollToPosition(postDetails.scrollToPosition);
                viewModel.clearFocusComment();
            }
            // After the first bind, startMode 2 lets later binds, such as after a refresh, replace
            // the header images.
            startMode = 2;
        }
    }

    private void scrollToPosition(final int position) {
        // Negative positions, e.g. -1 from an indexOf miss, are ignored. The app bar is collapsed
        // and the scroll is posted so it runs after the pending layout pass.
        if(position >= 0) {
            appBarLayout.setExpanded(false, true);
            content.post(() -> {
                PostDetailsContentScroller commentScroller = new PostDetailsContentScroller(PostDetailsActivity.this);
                commentScroller.startScrollAndHighlight(position,
                        (LinearLayoutManager) content.getLayoutManager(),
                        content);
            });
        }
    }

    private void onTagsLoaded(PostDetailsViewModel.TagsAndDateData tags) {
        // Null tag data leaves the date text unchanged.
        if(tags != null) {
            final Spannable spannable = PostSpannableUtil.createDateTagSpannable(tags.getDate(), tags.getCrop(), this);
            postDateTv.setText(spannable);
        }
    }

    private void bindPostData(Post post) {
        setToolbarTitle(post.getTitle());
        // In mode 1 the first bind keeps the preset images from the intent; in modes 0 and 2 the
        // post's own images replace them.
        if(startMode != 1) {
            setTitleImages(post.getImages());
        }
        // Posts without images get no click listener, so tapping the header does nothing.
        imageAdapter.setOnClickListener(post.getImages().isEmpty() ? null : (thumbnail,position) -> onImagePagerClick(thumbnail, position, post.getTitle()));
    }

    private void onImagePagerClick(ImageView thumbnail, final int position, String title) {
        // Posted to the thumbnail's queue. Each adapter image is asked for a URI sized to the
        // screen; null URIs are skipped, and if none remain the failure is reported with a toast
        // instead of starting the fullscreen screen.
        thumbnail.post(() -> {
            final FullscreenImageActivity.IntentBuilder intentBuilder = new FullscreenImageActivity.IntentBuilder();
            intentBuilder.downloadable(true);
            intentBuilder.preSelect(position);
            for (Image image : imageAdapter.getImages()) {
                Uri uri = image.getUri(thumbnail.getResources().getDisplayMetrics().widthPixels, thumbnail.getResources().getDisplayMetrics().heightPixels);
                if(uri != null) {
                    intentBuilder.addImage(uri, title);
                }
            }
            if(intentBuilder.hasImages()) {
                intentBuilder.start(thumbnail.getContext());
            } else {
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not load images for FullscreenActivity. [" + imageAdapter.getImages() + "]"));
                Toaster.showError(R.string.error_generic_network);
            }
        });
    }

    private void setTitleImages(List<Image> images) {
        // An empty list shows the static wallpaper at 21:9; otherwise the pager shows the images
        // at 16:9.
        if(images.isEmpty()) {
            imagePager.showStaticImage(com.lanrotro.plantix.R.drawable.vec_profile_wallpaper);
            changeImageTitleSize(false);
        } else {
            changeImageTitleSize(true);
            imageAdapter.setImages(images);
        }
    }

    /**
     * Loading emissions match none of the three checks and are ignored.
     */
    private void onPostCreatorLoaded(NetworkBoundResource<UserProfile> userProfileNetworkBoundResource) {
        if(userProfileNetworkBoundResource.isSuccess()) {
            bindCreatorProfile(userProfileNetworkBoundResource.getData());
        } else if(userProfileNetworkBoundResource.isFailure()) {
            CatchedExceptionHandler.printAndReport(userProfileNetworkBoundResource.getThrowable());
        } else if(userProfileNetworkBoundResource.isEmpty()) {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Loaded empty UserProfile!"));
        }
    }

    private void bindCreatorProfile(final UserProfile userProfile) {
        // The creator is stored for the edit-item check in onPrepareOptionsMenu, which
        // invalidateOptionsMenu triggers below.
        this.creatorUserProfile = userProfile;
        creatorNameTv.bind(userProfile);
        loadProfileImage(userProfile.getImage().getThumbUri());
        // Grows the avatar from the zero scale set in presentPost, with an overshoot.
        ViewCompat.animate(creatorImage).scaleY(1.0f).scaleX(1.0f).setInterpolator(new OvershootInterpolator()).start();
        final String uid = userProfile.getUid();
        // The same listener is set on the avatar and the name, both opening the profile dialog for
        // this creator's uid.
        final View.OnClickListener onClickListener = view -> openProfileDialog(uid);
        creatorImage.setOnClickListener(onClickListener);
        creatorNameTv.setOnClickListener(onClickListener);
        invalidateOptionsMenu();
    }

    private void loadProfileImage(Uri imageUri) {
        // A null URI shows the default profile drawable; otherwise Picasso loads it
        // circle-cropped, with a grey placeholder while loading and the default drawable on error.
        if(imageUri == null) {
            creatorImage.setImageDrawable(getResources().getDrawable(com.lanrotro.plantix.R.drawable.ic_profile_default_no_frame));
        } else {
            Picasso.get()
                    .load(imageUri)
                    .transform(new PicassoCircleTransformation(imageUri))
                    .placeholder(com.lanrotro.plantix.R.drawable.circle_pale_grey)
                    .error(com.lanrotro.plantix.R.drawable.ic_profile_default_no_frame)
                    .into(creatorImage);
        }
    }

    private void openProfileDialog(String profileUid) {
        UserPopupDialog.showFor(this, profileUid);
    }

    /**
     * Same handling as onPostCreatorLoaded; loading emissions are ignored.
     */
    private void onMyUserProfileLoaded(NetworkBoundResource<UserProfile> userProfileNetworkBoundResource) {
        if(userProfileNetworkBoundResource.isSuccess()) {
            bindMyUserProfile(userProfileNetworkBoundResource.getData());
        } else if(userProfileNetworkBoundResource.isFailure()) {
            CatchedExceptionHandler.printAndReport(userProfileNetworkBoundResource.getThrowable());
        } else if(userProfileNetworkBoundResource.isEmpty()) {
            CatchedExceptionHandler.printAndReport(new IllegalStateException("Loaded empty use profile!"));
        }
    }

    private void bindMyUserProfile(UserProfile userProfile) {
        // The field is assigned even when null, which blocks sending; UI updates happen only for a
        // non-null profile.
        myUserProfile = userProfile;
        if (userProfile != null) {
            commentInputBox.bindUserImage(userProfile.getImage().getThumbUri());
            // The admin flag is passed to the adapter, and the menu is rebuilt so admin items can
            // appear.
            adapter.setIsUserAdmin(userProfile.isAdmin());
            invalidateOptionsMenu();
        }
    }

    private void handleAppbarViews(float percentage) {
        handleUserAvatar(percentage);
        handleTitle(percentage);
    }

    /**
     * Threshold 0.70: above it the title fades to black and the app bar rises by the d_4dp
     * dimension, below it the title fades to transparent and the elevation returns to 0. At
     * exactly 0.70 nothing changes.
     */
    private void handleTitle(float percentage) {
        if(percentage > 0.70f && !titleVisible) {
            titleVisible = true;
            // A running fade is cancelled first so two animators never write the title color at
            // once.
            if(titleAnimator != null && titleAnimator.isRunning()) {
                titleAnimator.cancel();
            }

            titleAnimator = ValueAnimator.ofInt(currentTitleColor, black);
            titleAnimator.setEvaluator(new ArgbEvaluator());
            titleAnimator.addUpdateListener(valueAnimator -> {
                currentTitleColor = (int) valueAnimator.getAnimatedValue();
                toolbar.setTitleTextColor(currentTitleColor);
            });
            titleAnimator.start();
            ViewCompat.animate(appBarLayout).translationZ(getResources().getDimensionPixelSize(R.dimen.d_4dp)).start();
        } else if(percentage < 0.70f && titleVisible) {
            titleVisible = false;
            if(titleAnimator != null && titleAnimator.isRunning()) {
                titleAnimator.cancel();
            }

            titleAnimator = ValueAnimator.ofInt(currentTitleColor, transparent);
            titleAnimator.setEvaluator(new ArgbEvaluator());
            titleAnimator.addUpdateListener(valueAnimator -> {
                currentTitleColor = (int) valueAnimator.getAnimatedValue();
                toolbar.setTitleTextColor(currentTitleColor);
            });
            titleAnimator.start();
            ViewCompat.animate(appBarLayout).translationZ(0).start();
        }
    }

    private void handleUserAvatar(float percentage) {
        // Above 0.3 the avatar shrinks to zero and becomes GONE at the end; at or below 0.3 it
        // becomes VISIBLE at the start and grows with overshoot. E.g. 0.35 hides it, 0.25 shows it
        // again.
        if(percentage > 0.3f) {
            if (userAvatarVisible) {
                userAvatarVisible = false;
                creatorImage.clearAnimation();
                ViewCompat.animate(creatorImage).withLayer().scaleX(0).scaleY(0).setInterpolator(new FastOutSlowInInterpolator()).withEndAction(() -> creatorImage.setVisibility(View.GONE)).start();
            }
        } else if (!userAvatarVisible) {
            userAvatarVisible = true;
            creatorImage.clearAnimation();
            ViewCompat.animate(creatorImage).withLayer().scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator()).withStartAction(() -> creatorImage.setVisibility(View.VISIBLE)).start();
        }
    }

    private String extractPostKey() {
        final Intent intent = getIntent();
        // A missing intent or key throws IllegalStateException.
        if(intent != null && intent.hasExtra(EXTRA_POST_KEY)) {
            return intent.getStringExtra(EXTRA_POST_KEY);
        } else {
            throw new IllegalStateException("NO POST KEY SET!");
        }
    }

    private String extractCommentKeyFromIntent() {
        final Intent intent = getIntent();
        if(intent != null && intent.hasExtra(EXTRA_COMMENT_KEY)) {
            String commentKey = intent.getStringExtra(EXTRA_COMMENT_KEY);
            // The extra is removed after reading, so later calls return null.
            intent.removeExtra(EXTRA_COMMENT_KEY);
            return commentKey;
        } else {
            return null;
        }
    }

    private int extractPreSelection() {
        final Intent intent = getIntent();
        if(intent != null && intent.hasExtra(EXTRA_PRESET_IMAGES_PRE_SELECT)) {
            // Returns -1 when the extra is absent; presentPost clamps it to 0.
            return intent.getIntExtra(EXTRA_PRESET_IMAGES_PRE_SELECT, -1);
        } else {
            return -1;
        }
    }

    private List<Image> extractPresetImages() {
        final Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_PRESET_IMAGES)) {
            // The list arrives as the serializable ArrayList put in by show; an empty list is
            // returned when the extra is absent.
            return (List<Image>) intent.getSerializableExtra(EXTRA_PRESET_IMAGES);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard callbacks are enabled only between onResume and onPause.
        keyboardStateUtil.enable();
        // The gallery permission is rechecked on every resume and passed to the view model.
        viewModel.setHasGalleryPermission(ImagePicker.Permissions.checkGalleryPermission(this, false, 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        keyboardStateUtil.disable();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Budgie.t();
        getMenuInflater().inflate(R.menu.menu_post_details, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem editItem = menu.findItem(R.id.action_edit);
        final MenuItem adminDeleteItem = menu.findItem(R.id.admin_action_delete);
        if(myUserProfile != null) {
            final boolean isAdmin = myUserProfile.isAdmin();
            final boolean isUserExpert = UserRank.isUserExpert(myUserProfile);
            // The admin delete item is shown only to admins.
            adminDeleteItem.setVisible(isAdmin);
            // For admins and experts the flag item is shown; its action view's button gets a
            // listener forwarding to onOptionsItemSelected, since clicks on an action view go to
            // that view. This code never hides it again.
            if(isAdmin || isUserExpert) {
                final MenuItem flagButton = menu.findItem(R.id.action_flag);
                MaterialButton view = flagButton.getActionView().findViewById(com.facebook.login.R.id.button);
                view.setOnClickListener(v -> {
                    onOptionsItemSelected(flagButton);
                });
                flagButton.setVisible(true);

                actionbarItemColorizer.addMenuButton(view);
            }
        }

        if(creatorUserProfile != null) {
            // The edit item is visible only when the creator's uid is the signed-in user's.
            editItem.setVisible(UserRepositoryImpl.getInstance().isMyProfile(creatorUserProfile.getUid()));
        }

        // Items and toolbar icons are added to the colorizer on every prepare.
        actionbarItemColorizer.addMenuItem(editItem);
        actionbarItemColorizer.addMenuItem(adminDeleteItem);
        actionbarItemColorizer.collectAndAddHomeUpIcon(toolbar);
        actionbarItemColorizer.collectAndAddOverflowIcon(toolbar);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        Budgie.t(itemId);
        switch (itemId) {
            case android.R.id.home:
                // Home calls the superclass back handling directly, skipping this class's override
                // with its sheet, edit and avatar steps.
                super.onBackPressed();
                return true;
            case R.id.action_edit:
                onEditClick();
                return true;
            case R.id.admin_action_delete:
                onAdminDeleteClick();
                return true;
            case R.id.action_flag:
                onFlagPost();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void onFlagPost() {
        // The snackbar appears only if flagPost returns true; its text may wrap to four lines.
        if(viewModel.flagPost()) {
            final String reported = getString(R.string.post_reported_success);
            final Snackbar snackbar = Snackbar.make(root, reported, Snackbar.LENGTH_LONG);
            final TextView view = snackbar.getView().findViewById(R.id.snackbar_text);
            if(view != null) {
                view.setMaxLines(4);
            }
            snackbar.show();
        }
    }

    public void onEditClick() {
        // Edit mode is set before the composer opens with request code 2; onActivityResult clears
        // it unless the post was deleted.
        isEditMode = true;
        UnifiedAnalytics.onCommunityOpenCreatePost("edit");
        ComposePostActivity.IntentBuilder.getInstance(this)
                .setEditMode()
                .setPostKey(this.postKey)
                .showForResult(this, 2);
    }

    public void onAdminDeleteClick() {
        // The admin check is repeated here. On confirmation observers are removed before deleting,
        // so the deleted state never reaches onPostDetailsLoaded; this path shows its own toast
        // and finishes.
        if(myUserProfile != null && myUserProfile.isAdmin()) {
            ConfirmToDeleteDialog.showForPost(this, () -> {
                postDetailsLiveData.removeObservers(this);
                viewModel.deletePost();
                Toaster.showLongText(R.string.feedback_post_deleted);
                finish();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageResultIntent) {
        super.onActivityResult(requestCode, resultCode, imageResultIntent);
        // Request code 1 is handled only on RESULT_OK, and currentImagePicker is cleared only on
        // that path.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if(currentImagePicker != null) {
                currentImagePicker.onResultFromIntent(resultCode, imageResultIntent);
            }
            currentImagePicker = null;
        } else if(requestCode == 2) {
            if(resultCode == Activity.RESULT_OK) {
                if(wasPostDeleted(imageResultIntent)) {
                    postDetailsLiveData.removeObservers(this);
                    Toaster.showLongText(R.string.feedback_post_deleted);
                    finish();
                } else {
                    isEditMode = false;
                }
            } else {
                isEditMode = false;
            }
        }
    }

    private boolean wasPostDeleted(Intent imageResultIntent) {
        // True only when the extra is present and true; a null intent yields false.
        return imageResultIntent != null && imageResultIntent.hasExtra(ComposePostActivity.RESULT_DELETED) && imageResultIntent.getBooleanExtra(ComposePostActivity.RESULT_DELETED, false);
    }

    @Override
    public void onKeyboardOffsetChanged(int keyboardOffset) {
        // Offsets are ignored while this activity is closing the keyboard itself.
        if(!keyBoardClosedByActivity) {
            setKeyboardOffset(keyboardOffset);
        }
    }

    private void setKeyboardOffset(int keyboardOffset) {
        // The root's bottom padding follows the keyboard, with negative offsets clamped to 0;
        // while editing, the edited comment is scrolled into view after layout.
        root.setPadding(0, 0, 0, Math.max(0, keyboardOffset));
        if(commentInputBox.isEditingComment()) {
            content.post(() -> scrollToPosition(adapter.getItems().indexOf(commentInputBox.getEditComment())));
        }
    }

    @Override
    public void onKeyboardOpen() {
        // The app bar collapses whenever the keyboard opens, leaving more room for the list.
        appBarLayout.setExpanded(false, true);
    }

    @Override
    public void onKeyboardClosed() {
        // Clears the flag and runs any pending submission exactly once.
        keyBoardClosedByActivity = false;
        if(onKeyBoardClosedRunnable != null) {
            onKeyBoardClosedRunnable.run();
            onKeyBoardClosedRunnable = null;
        }
    }

    @Override
    public void onBottomSheetSlide(BottomSheet bottomSheet, float slideOffset) {

    }

    @Override
    public void onBottomSheetStartFullyExpanding(BottomSheet bottomSheet) {
        // Closes the keyboard, records the sheet and fades the overlay in, making it visible as
        // the fade starts; onBottomSheetStartShowing does the same.
        KeyboardUtil.closeKeyboard(getCurrentFocus());
        currentOpenBottomSheet = bottomSheet;
        overlay.clearAnimation();
        ViewCompat.animate(overlay)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        overlay.setVisibility(View.VISIBLE);
                    }
                })
                .alpha(1).start();
    }

    @Override
    public void onBottomSheetStartShowing(BottomSheet bottomSheet) {
        KeyboardUtil.closeKeyboard(getCurrentFocus());
        currentOpenBottomSheet = bottomSheet;
        overlay.clearAnimation();
        ViewCompat.animate(overlay)
                .withLayer()
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        overlay.setVisibility(View.VISIBLE);
                    }
                })
                .alpha(1).start();
    }

    @Override
    public void onBottomSheetDismissed(BottomSheet bottomSheet) {
        // The open sheet is recomputed; the overlay fades out and becomes GONE only when no sheet
        // remains open.
        currentOpenBottomSheet = findCurrentOpenBottomSheet();
        if(currentOpenBottomSheet == null) {
            overlay.clearAnimation();
            ViewCompat.animate(overlay)
                    .withLayer()
                    .alpha(0)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            overlay.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }

    private BottomSheet findCurrentOpenBottomSheet() {
        // Only the image sheet is checked; null means it is not expanded.
        if(imageBottomSheet.isExpanded()) {
            return imageBottomSheet;
        } else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps in order: collapse an open sheet, cancel a comment edit, close the input box,
        // shrink a visible avatar over 200 ms and then go back, otherwise go back directly.
        final BottomSheet bottomSheet = findCurrentOpenBottomSheet();
        if (bottomSheet != null && bottomSheet.isExpanded()) {
            bottomSheet.collapse();
        } else if(commentInputBox.isEditingComment()) {
            cancelEditComment(commentInputBox.getEditComment());
        } else if (commentInputBox.isOpen()) {
            commentInputBox.close();
        } else if(creatorImage.getVisibility() == View.VISIBLE) {
            ViewCompat.animate(creatorImage)
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(200)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .withEndAction(() -> {
                        // The end action runs 200 ms later, so it goes back only if the activity
                        // is neither destroyed nor finishing by then.
                        if(!isDestroyed() && !isFinishing()) {
                            PostDetailsActivity.super.onBackPressed();
                        }
                    })
                    .start();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void deleteComment(CommentViewHolder viewHolder, CommentModel commentModel) {
        // The adapter position is read when the dialog is confirmed, not when it opens.
        ConfirmToDeleteDialog.showForComment(this, ()-> viewModel.deleteComment(commentModel.comment, viewHolder.getAdapterPosition()));
    }

    private void openImageBottomSheetFor(CreateCommentImagePicker createCommentImagePicker) {
        // The picker is set as the sheet's listener before expanding, so selections from this
        // opening reach it.
        this.currentImagePicker = createCommentImagePicker;
        imageBottomSheet.setOnImageSelectionListener(currentImagePicker);
        imageBottomSheet.expand();
    }

    @Override
    public void voteComment(String commentKey, MyVote myVote, boolean doUndoVote) {
        // Voting requires sign-in; userIsSingedIn shows the prompt otherwise.
        if(userIsSingedIn()) {
            viewModel.vote(commentKey, myVote, doUndoVote);
        }
    }

    @Override
    public void votePost(MyVote myVote, boolean doUndoVote) {
        if(userIsSingedIn()) {
            viewModel.votePost(myVote, doUndoVote);
        }
    }

    @Override
    public void translate(CommentModel item, final CharSequence comment) {
        // The translation LiveData is observed with this activity's lifecycle. Loading sets the
        // comment row to state 2; failure removes the observer, resets the row to state 0 and
        // toasts; success removes the observer and shows the translation; null is ignored.
        final LiveData<NetworkBoundResource<CommentTranslation>> translation = InjectorUtils.getTranslationRepo()
                .translateComment(new CommentTranslation(
                        UserRepositoryImpl.getInstance().getUserLanguage(),
                        comment.toString()));
        translation.observe(PostDetailsActivity.this, new Observer<NetworkBoundResource<CommentTranslation>>() {
            @Override
            public void onChanged(NetworkBoundResource<CommentTranslation> translationResource) {
                if (translationResource == null) {
                    return;
                }
                if (translationResource.isLoading()) {
                    adapter.updateCommentSecure(item, 2);
                } else if (translationResource.isFailure()) {
                    translation.removeObserver(this);
                    adapter.updateCommentSecure(item, 0);
                    Toaster.showError(R.string.error_generic_network);
                } else if (translationResource.isSuccess()) {
                    translation.removeObserver(this);
                    adapter.showTranslationFor(item, translationResource.getData());
                }
            }
        });
    }

    @Override
    public void translate(PostModel item, final String headline, final String content) {
        // Same flow as the comment translation, applied to the post row with the headline and
        // content.
        final LiveData<NetworkBoundResource<PostTranslation>> translation = InjectorUtils.getTranslationRepo()
                .translatePost(new PostTranslation(
                        UserRepositoryImpl.getInstance().getUserLanguage(),
                        headline, content));
        translation.observe(PostDetailsActivity.this, new Observer<NetworkBoundResource<PostTranslation>>() {
            @Override
            public void onChanged(NetworkBoundResource<PostTranslation> translationResource) {
                if (translationResource == null) {
                    return;
                }
                if (translationResource.isLoading()) {
                    adapter.updatePostSecure(item, 2);
                } else if (translationResource.isFailure()) {
                    translation.removeObserver(this);
                    adapter.updatePostSecure(item, 0);
                    Toaster.showError(R.string.error_generic_network);
                } else if (translationResource.isSuccess()) {
                    translation.removeObserver(this);
                    adapter.showTranslationFor(item, translationResource.getData());
                }
            }
        });
    }

    @Override
    public void toggleAsAnswer(CommentModel commentModel) {
        if(userIsSingedIn()) {
            // The first time a comment is marked that is not already the answer and the dialog has
            // not been seen, the preference is set before showing it, so the dialog appears once
            // even if dismissed; the toggle then runs only on confirmation.
            if(!commentModel.comment.isAnswer() && !PeatPreferences.MARK_AS_SOLVED_DIALOG_SEEN.get(false)) {
                PeatPreferences.MARK_AS_SOLVED_DIALOG_SEEN.set(true);
                PostMarkAsSolvedDialog.show(this, () -> {
                    viewModel.toggleAsAnswer(commentModel.comment);
                });
            } else {
                viewModel.toggleAsAnswer(commentModel.comment);
            }
        }
    }

    @Override
    public void startOrCancelEditComment(CommentModel commentModel) {
        // Tapping the comment being edited cancels the edit; choosing another comment first
        // cancels any current edit, so at most one row is in edit state, then marks the new row
        // with state 3.
        if(commentInputBox.isEditing(commentModel)) {
            cancelEditComment(commentModel);
        } else {
            if(commentInputBox.isEditingComment()) {
                cancelEditComment(commentInputBox.getEditComment());
            }
            adapter.updateCommentSecure(commentModel, 3);
            commentInputBox.startEditFor(commentModel);
        }
    }

    private void cancelEditComment(CommentModel oldCommentModel) {
        // Resets the row to state 0 and clears the input box.
        adapter.updateCommentSecure(oldCommentModel, 0);
        commentInputBox.clearAll();
    }

    @Override
    protected int getToolbarIdResource() {
        return R.id.activity_post_details_toolbar;
    }

    /**
     * A new instance per attach click. Quick selections resize and add the image directly; camera
     * and gallery launch intents with request code 1, and pickedImageFile links a launch to its
     * result.
     */
    class CreateCommentImagePicker implements ChooseImageSourceWidget.OnImageSelectionListener {

        private File pickedImageFile;

        @Override
        public void onImageQuickSelection(Uri uri) {
            Uri resizedImageFromExternalUri = ImagePicker.getResizedImageFromExternalUri(PostDetailsActivity.this, uri);
            // A null resize result shows an error and leaves the sheet open.
            if(resizedImageFromExternalUri != null) {
                commentInputBox.addAnswerImage(resizedImageFromExternalUri);
                imageBottomSheet.collapse();
            } else {
                Toaster.showError(R.string.error_generic_loading_gallery_image);
            }
        }

        @Override
        public void onIntentSourceSelection(int imageSource) {
            // 1: camera, 2: gallery
            if(imageSource == 1) {
                onCameraChosen();
            } else if(imageSource == 2) {
                onGalleryChosen();
            }
        }

        private void onGalleryChosen() {
            // Nothing happens when the permission check returns false. A target file is created
            // first and the gallery intent built for it; no file or no handling app each show an
            // error.
            if(ImagePicker.Permissions.checkGalleryPermission(PostDetailsActivity.this, true, 0)) {
                pickedImageFile = ImagePicker.getImageFile();
                if (pickedImageFile != null) {
                    final Intent galleryIntent = ImagePicker.getGalleryIntent(PostDetailsActivity.this, pickedImageFile);
                    if(galleryIntent != null) {
                        startActivityForResult(galleryIntent, 1);
                    } else {
                        Toaster.showError(R.string.error_generic_no_application);
                    }
                } else {
                    Toaster.showError(R.string.error_generic_loading_gallery_image);
                }
            }
        }

        private void onCameraChosen() {
            // Camera counterpart of onGalleryChosen, with its own error when no image file can be
            // created.
            if(ImagePicker.Permissions.checkCameraPermission(PostDetailsActivity.this, true, 0)) {
                pickedImageFile = ImagePicker.getImageFile();
                if (pickedImageFile != null) {
                    final Intent cameraIntent = ImagePicker.getCameraIntent(PostDetailsActivity.this, pickedImageFile);
                    if(cameraIntent != null) {
                        startActivityForResult(cameraIntent, 1);
                    } else {
                        Toaster.showError(R.string.error_generic_no_application);
                    }
                } else {
                    Toaster.showError(R.string.error_take_image);
                }
            }
        }

        private void onResultFromIntent(int resultCode, Intent result) {
            // Does nothing if no target file was recorded. The result is resolved against
            // pickedImageFile; on success the image is added and the sheet collapsed, otherwise an
            // error shows.
            if(pickedImageFile != null) {
                final Uri imageUri = ImagePicker.getImageFromIntentResult(PostDetailsActivity.this, resultCode, result, pickedImageFile);
                if(imageUri != null) {
                    commentInputBox.addAnswerImage(imageUri);
                    imageBottomSheet.collapse();
                } else {
                    Toaster.showError(R.string.error_generic_loading_gallery_image);
                }
            }
        }
    }
}
