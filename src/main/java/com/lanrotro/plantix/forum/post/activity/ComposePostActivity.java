/*
 * Runs the screen for writing or editing a forum post, with a title, body text with tags, photos
 * and a crop host chip. onCreate reads the launch intent into a PostIntentComposition, copies any
 * images shared from other apps, and hands it to ComposePostViewModel. The view model's LiveData
 * streams for profile, images, title and text, host, composition state and gallery thumbnails fill
 * the views. Photos come from a bottom-sheet ChooseImageSourceWidget, the gallery or the camera,
 * and request codes carry permission and picker results back through onActivityResult and
 * onRequestPermissionsResult. sendPost validates in stages and may show dialogs that call it again
 * before asking the view model to send; onCompositionStateChange then shows progress or errors, or
 * returns a result to the caller.
 */
package com.lanrotro.plantix.forum.post.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.account.SignInActivity;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.data.AnonymousProfile;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.forum.post.adapter.ComposePostImagePagerAdapter;
import com.lanrotro.plantix.forum.post.data.PathogenTagsSource;
import com.lanrotro.plantix.forum.post.data.PostIntentComposition;
import com.lanrotro.plantix.forum.post.data.UserTagsSource;
import com.lanrotro.plantix.forum.post.ui.ChooseImageSourceWidget;
import com.lanrotro.plantix.forum.post.view_model.ComposePostImagesHolder;
import com.lanrotro.plantix.forum.post.view_model.ComposePostTitleText;
import com.lanrotro.plantix.forum.post.view_model.ComposePostViewModel;
import com.lanrotro.plantix.forum.post.view_model.CompositionState;
import com.lanrotro.plantix.inapplink.autocomplete.Replacement;
import com.lanrotro.plantix.inapplink.view.AutoCompleteTagEditText;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.util.PermissionUtils;
import com.lanrotro.plantix.util.ResourceHelper;
import com.lanrotro.plantix.ui.bottomsheet.BottomSheetWrapper;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.util.KeyboardStateUtil;
import com.lanrotro.plantix.ui.view.SingleLineChipGroup;
import com.lanrotro.plantix.util.ImagePicker;
import com.lanrotro.plantix.util.ShortcutHelper;
import com.lanrotro.plantix.util.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComposePostActivity extends SecondLevelActivity implements BottomSheetWrapper.BottomSheet.StateListener, ChooseImageSourceWidget.OnImageSelectionListener, KeyboardStateUtil.OnKeyboardListener {

    /**
     * Result extra holding the post key, set only when the composition state reports flag 2 with a
     * non-null key.
     */
    public static final String RESULT_POST_KEY = ComposePostActivity.class.getName() + ".RESULT_POST_KEY";
    /**
     * Result extra set to true when the composition state reports flag 3, just before the activity
     * finishes with RESULT_OK.
     */
    public static final String RESULT_DELETED = ComposePostActivity.class.getName() + ".RESULT_EXTRA_DELETED";


    public ImagePagerView imagesView;
    public ChooseImageSourceWidget imageSourceWidget;
    public EditText postTitleView;
    public AutoCompleteTagEditText postTextView;
    public View progressBg;
    public View progress;
    public View root;
    public TextView tagText;
    public SingleLineChipGroup chipGroup;
    public NestedScrollView scrollContent;
    /**
     * Visible exactly when the image adapter holds at least one image; onImagesAdded, addImage and
     * onRemoveImageClick keep it in step with imagesView.
     */
    public View removeImgBtn;
    public View toolbar;
    /**
     * Shown only in edit mode, as decided once in onCreate.
     */
    public View deletePostBtn;

    public ComposePostViewModel viewModel;
    public UserProfile userProfile;

    /**
     * Target file created just before the gallery or camera is launched; onActivityResult hands it
     * to ImagePicker when request code 6 returns.
     */
    public File imageFile;
    /**
     * Set when the image sheet is requested while the keyboard is open; onKeyboardClosed consumes
     * it and expands the sheet.
     */
    public boolean pendingOpenOfImageSourceWidget = false;
    public ComposePostImagePagerAdapter imageAdapter = new ComposePostImagePagerAdapter();
    public ChipGroupAdapter tagsAdapter = new ChipGroupAdapter();
    /**
     * True when the activity was launched by ACTION_SEND or ACTION_SEND_MULTIPLE with an image
     * MIME type; after a successful send it makes the screen bring MainActivity forward.
     */
    public boolean isExternalSendAction;
    /**
     * Set when sendPost had to start sign-in; onUserLoaded clears it and calls sendPost again once
     * a non-anonymous profile arrives.
     */
    public boolean isPendingPostAfterSingIn = false;
    public boolean isEditMode = false;
    public KeyboardStateUtil keyBoardStateUtil;
    /**
     * Once the too-few-words dialog is confirmed this stays true, so later sendPost calls skip the
     * word-count check.
     */
    public boolean isIgnoreTooFewWords = false;
    public IntentReader intentReader;
    /**
     * Set by the crop dialog's send button so sendPost no longer requires a host chip.
     */
    public boolean isIgnoreNoTags = false;

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_compose_post_toolbar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_post);
        ButterKnife.bind(this);

        // The same reader feeds PostIntentComposition, which collects the preset content and later
        // goes to the view model through presetPost.
        intentReader = new IntentReader(getIntent());
        isEditMode = intentReader.intent.getBooleanExtra(IntentBuilder.EXTRA_IS_EDIT_MODE, false);
        PostIntentComposition intentComposition = new PostIntentComposition(intentReader);
        boolean discardPostDraft = intentReader.intent.getBooleanExtra(IntentBuilder.EXTRA_DISCARD_POST_DRAFT, false);

        // The factory passes edit mode and the discard-draft flag, so they take effect only when
        // the view model is first created; ViewModelProviders returns the existing instance after
        // a configuration change.
        viewModel = ViewModelProviders.of(this, new ComposePostViewModel.Factory(isEditMode, discardPostDraft)).get(ComposePostViewModel.class);

        chipGroup.setAdapter(tagsAdapter);
        imageSourceWidget.setBottomSheetStateListener(this);
        imageSourceWidget.setOnImageSelectionListener(this);

        // Prevent the progress layer to receive any touch events.
        progressBg.setOnTouchListener((v, event) -> true);

        imagesView.setAdapter(imageAdapter);

        // Posted because root has no measured height yet during onCreate. The sheet becomes the
        // root height minus the action bar size, so a 1920 px root with a 168 px action bar gives
        // 1752 px.
        root.post(() -> {
            ViewGroup.LayoutParams lp = imageSourceWidget.getLayoutParams();
            lp.height = root.getMeasuredHeight() - getResources().getDimensionPixelSize(ResourceHelper.getResourceId(this, R.attr.actionBarSize));
            imageSourceWidget.setLayoutParams(lp);
        });
        // The listener drives onKeyboardOpen and onKeyboardClosed; it is enabled in onResume and
        // disabled in onPause.
        keyBoardStateUtil = new KeyboardStateUtil(this);
        keyBoardStateUtil.keyboardListener = this;

        // Each stream feeds one callback: profile to onUserLoaded, images to the pager, preset
        // title and text to the fields, host to the chip, composition state to progress and
        // results, and gallery thumbnails straight into the image source widget.
        viewModel.getMyProfile().observe(this, this::onUserLoaded);
        viewModel.getImages().observe(this, this::onImagesAdded);
        viewModel.getTitleAndText().observe(this, this::onPresetTitleAndText);
        viewModel.getHost().observe(this, this::onPresetHost);
        viewModel.getCompositionState().observe(this, this::onCompositionStateChange);
        viewModel.getGalleryImages().observe(this, imageSourceWidget::bindImages);

        // These tag sources let the body text autocomplete pathogen and user tags from view-model
        // data.
        postTextView.addTagSource(new PathogenTagsSource(this, viewModel.getPathogensTags()));
        postTextView.addTagSource(new UserTagsSource(this, viewModel.getAvailableProfiles()));

        deletePostBtn.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        setToolbarTitle(isEditMode ? R.string.action_edit : R.string.action_ask_community);

        ShortcutHelper shortcutHelper = new ShortcutHelper(this);
        // Shortcut use is reported only when ShortcutHelper.SHORTCUTS_AVAILABLE is true.
        if (ShortcutHelper.SHORTCUTS_AVAILABLE) {
            shortcutHelper.shortcutManager.reportShortcutUsed("create_post");
        }
        String action = intentReader.intent.getAction();
        String type = intentReader.intent.getType();
        // Only shares whose MIME type starts with image/ count, for example image/jpeg; a
        // text/plain share or a missing type leaves this false.
        isExternalSendAction = (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action))
                && type != null && type.startsWith("image/");
        // With gallery access the shared images are resized now and ride along in the composition.
        // Otherwise checkGalleryPermission(true) either offers the settings screen or uses request
        // code 5, which onRequestPermissionsResult answers by copying the images and adding them
        // one by one.
        if (isExternalSendAction && checkGalleryPermission(true)) {
            List<Uri> imageUris = copyImages(intentReader.intent);
            intentComposition.sendIntentUris.addAll(imageUris);
        }

        // Called last so that sendIntentUris already holds any copied images.
        viewModel.presetPost(intentComposition);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on every resume so the view model sees a gallery permission granted or revoked
        // while the screen was hidden.
        viewModel.setHasGalleryPermission(ImagePicker.Permissions.checkGalleryPermission(this, false, 0));
        keyBoardStateUtil.enable();
    }

    @Override
    public void onPause() {
        super.onPause();

        String title = postTitleView.getText().toString().trim();
        String text = postTextView.getTrimmedText();
        List<TextReplacement> textReplacements = getTextReplacements();

        // The draft is stored on every pause, using the same trimmed title, text and replacements
        // that sendPost uses; the toast appears only when storeDraft reports that it saved.
        boolean saved = viewModel.storeDraft(title, text, textReplacements);
        if (saved) {
            Toaster.showShortText(R.string.post_create_saved_as_draft);
        }
        keyBoardStateUtil.disable();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_compose_post, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem sendMenuItem = menu.findItem(R.id.action_send_post);
        MenuItem attachImageItem = menu.findItem(R.id.action_add_image);
        // The send item uses a custom action view, so its button gets the item title and forwards
        // clicks to onOptionsItemSelected by hand.
        MaterialButton actionView = (MaterialButton) sendMenuItem.getActionView().findViewById(R.id.button);
        actionView.setText(sendMenuItem.getTitle());
        actionView.setOnClickListener(v -> onOptionsItemSelected(sendMenuItem));

        int color = FcmExecutors.getPrimaryColor(this);
        // mutate keeps the tint on this drawable instead of on every user of the shared icon.
        Drawable cameraIcon = DrawableCompat.wrap(attachImageItem.getIcon()).mutate();
        cameraIcon.setTint(color);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send_post:
                onSendingPost();
                break;
            case R.id.action_add_image:
                onChooseImageSource();
                break;
        }
        // Super is called even for the two handled items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open image sheet; only a second press cancels and leaves.
        if (imageSourceWidget.isExpanded()) {
            imageSourceWidget.collapse();
        } else {
            setResult(RESULT_CANCELED);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 6 is used by both openGallery and openCamera, and the image is resolved against
        // imageFile. A cancelled result is ignored without a message.
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                Uri imageUri = ImagePicker.getImageFromIntentResult(this, resultCode, data, imageFile);
                if (imageUri != null) {
                    addImage(imageUri);
                } else {
                    Toaster.showLongText(R.string.error_generic_loading_gallery_image);
                }
            }
        } else if (requestCode == 4) {
            // Codes 4 and 3 return from the app settings screen opened by checkGalleryPermission
            // and checkCameraPermission; after a 500 ms delay the gallery or camera is tried
            // again, which checks the permission once more.
            new Handler().postDelayed(this::openGallery, 500);
        } else if (requestCode == 3) {
            new Handler().postDelayed(this::openCamera, 500);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Checks in order: a title, body text, more than three words, a crop host, then a signed-in
     * profile. The first failing check shows its message or dialog and stops. The dialogs set an
     * ignore flag or pick a host and call sendPost again, so each retry starts from the top.
     */
    public final void sendPost() {
        String title = postTitleView.getText().toString().trim();
        String text = postTextView.getTrimmedText();

        boolean isValidInput = true;
        if (title.trim().isEmpty()) {
            Toaster.showLongText(R.string.post_create_error_add_title);
            postTitleView.requestFocus();
            isValidInput = false;
        } else if (text.isEmpty()) {
            Toaster.showLongText(R.string.post_create_error_add_text);
            postTextView.requestFocus();
            isValidInput = false;
        }
        if (isValidInput) {
            boolean isValidText = isIgnoreTooFewWords;
            int wordCount = 0;
            if (text != null && !text.trim().isEmpty()) {
                // Words are runs split on whitespace: "leaves turn yellow" gives 3, which still
                // opens the dialog, while a fourth word lets it pass.
                wordCount = text.trim().split( "\\s+").length;
            }
            if (!isValidText && wordCount <= 3) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.post_create_too_few_words_title)
                        .setMessage(R.string.post_create_too_few_words_message)
                        .setNegativeButton(R.string.post_create_too_few_words_back_btn, (dialog, which) -> postTextView.requestFocus())
                        .setPositiveButton(R.string.post_create_too_few_words_send_btn, (dialog, which) -> {
                            isIgnoreTooFewWords = true;
                            sendPost();
                        })
                        .show();
                isValidInput = false;
            }
        }
        if (isValidInput) {
            // The host list comes from the chip adapter, which onPresetHost fills from the view
            // model.
            boolean tagIsAdded = isIgnoreNoTags || tagsAdapter.hosts.size() > 0;
            if (!tagIsAdded) {
                showCropTagCollector(true);
                isValidInput = false;
            }
        }
        if (isValidInput) {
            // Sign-in is needed when the repository has no profile, none has loaded yet, or its
            // uid is empty. Request code 1 falls through to super in onActivityResult; the retry
            // comes from onUserLoaded when a new profile arrives.
            if (!UserRepositoryImpl.getInstance().hasProfile() || userProfile == null || userProfile.getUid().isEmpty()) {
                isValidInput = false;
                Toaster.showLongText(R.string.error_sign_in_required);
                startActivityForResult(SignInActivity.getIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK), 1);
                isPendingPostAfterSingIn = true;
            }
            if (isValidInput) {
                List<TextReplacement> textReplacements = getTextReplacements();
                viewModel.send(title, text, textReplacements, userProfile);
            }
        }
    }

    /**
     * Reads the replacements from the text view and converts them to TextReplacement. Outside edit
     * mode, entries whose start and end are both -1 are dropped; in edit mode every entry is kept.
     */
    public final List<TextReplacement> getTextReplacements() {
        List<Replacement> replacements = postTextView.trimAndGetReplacements();
        if (!isEditMode) {
            for (Iterator<Replacement> iterator = replacements.iterator(); iterator.hasNext(); ) {
                Replacement next = iterator.next();
                boolean isAtutomaticReplacement = next.start == -1 && next.end == -1;
                if (isAtutomaticReplacement) {
                    // While creating a post, auto-completed tags are not kept as replacements.
                    iterator.remove();
                }
            }
        }
        return TextReplacement.toTextReplacements(replacements);
    }

    /**
     * Only the sheet and visibility change here; the pager contents follow through the images
     * LiveData in onImagesAdded.
     */
    public void addImage(Uri uri) {
        imageSourceWidget.collapse();
        viewModel.addImage(uri);

        imagesView.setVisibility(View.VISIBLE);
        removeImgBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The sheet collapses and the keyboard closes even when sendPost stopped at a check or opened
     * a dialog.
     */
    public void onSendingPost() {
        sendPost();

        imageSourceWidget.collapse();
        KeyboardUtil.closeKeyboard(getCurrentFocus());
    }

    public void onDeleteClick(View view) {
        // viewModel.deletePost runs only if the confirmation dialog is accepted.
        FcmExecutors.showDialog(this, viewModel::deletePost, R.string.post_delete_dialog_title, R.string.post_delete_dialog_message);
    }

    /**
     * A null holder is ignored. A non-empty list replaces the pager contents; an empty list keeps
     * the current contents and, when not editing, opens the image sheet. Visibility then follows
     * the adapter rather than the holder.
     */
    public final void onImagesAdded(@Nullable ComposePostImagesHolder imagesHolder) {
        if (imagesHolder != null) {
            List<Image> images = imagesHolder.images;
            if (!images.isEmpty()) {
                imageAdapter.images.clear();
                imageAdapter.images.addAll(images);
                imageAdapter.notifyDataSetChanged();
                // Selection is posted so it runs after the pager has taken in the new data; a
                // negative preSelectPosition keeps the current page.
                imagesView.post(() -> {
                    int preSelectPosition = imagesHolder.preSelectPosition;
                    if (preSelectPosition >= 0) {
                        imagesView.selectItem(preSelectPosition, false);
                    }
                });
            } else if (!isEditMode) {
                imageSourceWidget.expand();
            }
            imagesView.setVisibility(imageAdapter.isEmpty() ? View.GONE : View.VISIBLE);
            removeImgBtn.setVisibility(imageAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public final void onPresetTitleAndText(ComposePostTitleText titleText) {
        if (titleText != null) {
            List<TextReplacement> textReplacements = titleText.textReplacements;
            String title = titleText.title;
            String text = titleText.text;
            postTitleView.setText(title);
            // Replacements are handed to the text view only when there are some; otherwise the
            // text is set plainly.
            if (textReplacements != null && !textReplacements.isEmpty()) {
                postTextView.setText(text, textReplacements);
            } else{
                postTextView.setText(text);
            }
        }
    }

    /**
     * Keeps at most one host: the list is cleared first and a null host leaves only the add-crop
     * chip.
     */
    public final void onPresetHost(@Nullable Hosts host) {
        Budgie.v();
        tagsAdapter.hosts.clear();
        if (host != null) {
            tagsAdapter.hosts.add(host);
        }
        tagsAdapter.notifyDataSetChanged();
        // The hint text shows only while no host is chosen.
        tagText.setVisibility(host == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Flag 2 finishes with the post key; -1 and -2 show an error and unlock the fields; 3 finishes
     * with RESULT_DELETED; 1 shows the blocking progress layer and locks the fields; 0 unlocks
     * them. Any other flag throws. The progress layer is hidden after every flag except 1.
     */
    public final void onCompositionStateChange(CompositionState state) {
        switch (state.flag) {
            case 2:
                String postKey = state.postKey;
                if (postKey != null) {

                    // MainActivity is brought forward on screen 1 when the post came from an
                    // external share or MainActivity is not running, so the user lands there after
                    // this screen finishes.
                    if (isExternalSendAction || !App.get().getActivityObserver().isCurrentlyRunning(MainActivity.class)) {
                        ArrayList<String> tabHistory = new ArrayList<>();

                        Intent intent = new Intent(this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra(MainActivityStack.OPEN_SCREEN, 1);

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }

                    Intent result = new Intent();
                    result.putExtra(RESULT_POST_KEY, postKey);
                    setResult(RESULT_OK, result);

                    supportFinishAfterTransition();
                } else {
                    // Without a key the error is reported and the screen stays open with progress
                    // hidden.
                    CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Can't open post without key."));
                }
                break;
            case -1:
                Toaster.showLongText(R.string.error_send_post);
                enableEditText(true);
                break;
            case -2:
                Toaster.showLongText(R.string.error_image_upload_multiple);
                enableEditText(true);
                break;
            case 3:
                Intent result = new Intent();
                result.putExtra(RESULT_DELETED, true);
                setResult(RESULT_OK, result);
                finish();
                break;
            case 1:
                progressBg.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                enableEditText(false);
                break;
            case 0:
                enableEditText(true);
                break;
            default:
                throw new IllegalStateException("Could not handle flag: " + state.flag);
        }
        if (state.flag != 1) {
            progressBg.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * On success the profile is kept for sendPost. A pending post after sign-in is sent again only
     * for a profile that is not an AnonymousProfile, so an anonymous one leaves the flag set. Any
     * failure reports the error, shows a network toast and closes the screen.
     */
    public void onUserLoaded(NetworkBoundResource<UserProfile> result) {
        result.onSuccess(profile -> {
            userProfile = profile;
            if (isPendingPostAfterSingIn && !(userProfile instanceof AnonymousProfile)) {
                isPendingPostAfterSingIn = false;
                sendPost();
            }
        }).onFailure(error -> {
            CaughtExceptionHandlerImpl.printAndReport(error);
            Toaster.showLongText(R.string.error_generic_network);
            finish();
        });
    }

    /**
     * Shows one chip per host, or a single add-crop chip when the list is empty.
     */
    public class ChipGroupAdapter extends SingleLineChipGroup.Adapter {

        public final List<Hosts> hosts = new ArrayList<>();

        // Without a selected host a single "add crop" chip is shown.
        @Override
        public int getCount() {
            if (hosts.size() == 0) {
                return 1;
            }
            return hosts.size();
        }

        @Override
        public int getChipId(int position) {
            // Every chip gets id 0.
            return 0;
        }

        @Override
        public Chip getChip(int position, Chip convertView, ViewGroup parent) {
            // Reuses convertView; the close icon tint is set only when a chip is inflated.
            Chip chip = convertView;
            if (chip == null) {
                chip = (Chip) LayoutInflater.from(parent.getContext()).inflate(R.layout.extendable_chipgroup_item, parent, false);
                chip.setCloseIconTintResource(FcmExecutors.getPrimaryColorRes(parent.getContext()));
            }
            // Only reached when hosts is empty, since the count is then 1 with no host at position
            // 0.
            if (position >= hosts.size()) {
                chip.setText(R.string.action_add_crop);
                chip.setTextAppearanceResource(R.style.Plantix_Body2);
                chip.setOnClickListener(v -> showCropTagCollector(false));
                chip.setCloseIconVisible(false);
            } else {
                chip.setText(hosts.get(position).getTranslation(getResources()));
                chip.setTextAppearanceResource(R.style.Plantix_Chip);
                chip.setCloseIconVisible(true);
                // Removal goes through the view model, and the chip updates when the host LiveData
                // reaches onPresetHost.
                chip.setOnCloseIconClickListener(v -> viewModel.removeHost());
            }
            return chip;
        }
    }

    /**
     * Needs gallery permission without rationale. It creates the target file first, then launches
     * with request code 6; a missing file or no app to handle the intent each shows a toast
     * instead.
     */
    public final void openGallery() {
        if (checkGalleryPermission(false)) {
            imageFile = ImagePicker.getImageFile();
            if (imageFile != null) {
                Intent galleryIntent = ImagePicker.getGalleryIntent(this, imageFile);
                if (galleryIntent != null) {
                    startActivityForResult(galleryIntent, 6);
                } else {
                    Toaster.showLongText(R.string.error_generic_no_application);
                }
            } else {
                Toaster.showLongText(R.string.error_generic_loading_gallery_image);
            }
        }
    }

    /**
     * Same flow as openGallery with the camera intent and camera permission, also on request code
     * 6.
     */
    public final void openCamera() {
        if (checkCameraPermission(false)) {
            imageFile = ImagePicker.getImageFile();
            if (imageFile != null) {
                Intent captureIntent = ImagePicker.getCameraIntent(this, imageFile);
                if (captureIntent != null) {
                    startActivityForResult(captureIntent, 6);
                } else {
                    Toaster.showLongText(R.string.error_generic_no_application);
                }
            } else {
                Toaster.showLongText(R.string.error_take_image);
            }
        }
    }

    /**
     * Acts whatever grantResults hold: code 2 retries openCamera, and code 5 either copies shared
     * images when the screen was launched by a share or retries openGallery. Each path checks the
     * permission again before acting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 2) {
            openCamera();
        } else if (requestCode == 5) {
            Intent intent = intentReader.intent;
            if (Intent.ACTION_SEND.equals(intent.getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
                if (checkGalleryPermission(false)) {
                    List<Uri> imageUris = copyImages(intentReader.intent);
                    if (!imageUris.isEmpty()) {
                        for (Uri uri : imageUris) {
                            addImage(uri);
                        }
                    }
                }
            } else {
                openGallery();
            }
        }
    }

    /**
     * With showRationale, when PermissionUtils says the settings dialog is due, returns false and
     * offers the app settings screen, which comes back on request code 4. Otherwise ImagePicker
     * decides, using request code 5, the code onRequestPermissionsResult handles.
     */
    public final boolean checkGalleryPermission(boolean showRationale) {
        boolean hasPermission;
        if (showRationale && PermissionUtils.shouldShowOpenSettingsDialog(this, ImagePicker.Permissions.galleryPermissions)) {
            hasPermission = false;
            // Opens the app settings; returning from there reopens the gallery.
            Runnable openSettingsRunnable = () -> startActivityForResult(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)), 4);
            ImagePicker.Permissions.openSettingsDialog(this, true, openSettingsRunnable);
        } else {
            hasPermission = ImagePicker.Permissions.checkGalleryPermission(this, showRationale, 5);
        }
        return hasPermission;
    }

    /**
     * Camera counterpart of checkGalleryPermission: the settings screen returns on request code 3
     * and ImagePicker uses request code 2.
     */
    public final boolean checkCameraPermission(boolean showRationale) {
        boolean hasPermission;
        if (showRationale && PermissionUtils.shouldShowOpenSettingsDialog(this, ImagePicker.Permissions.cameraPermissions)) {
            hasPermission = false;
            // Opens the app settings; returning from there reopens the camera.
            Runnable openSettingsRunnable = () -> startActivityForResult(
                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)), 3);
            ImagePicker.Permissions.openSettingsDialog(this, false, openSettingsRunnable);
        } else {
            hasPermission = ImagePicker.Permissions.checkCameraPermission(this, showRationale, 2);
        }
        return hasPermission;
    }

    /**
     * Source 2 opens the gallery and 1 the camera, each only after a permission check with
     * rationale enabled; other values are ignored.
     */
    @Override
    public void onIntentSourceSelection(int intentSource) {
        switch (intentSource) {
            case 2:
                if (checkGalleryPermission(true)) {
                    openGallery();
                }
                break;
            case 1:
                if (checkCameraPermission(true)) {
                    openCamera();
                }
                break;
        }
    }

    /**
     * The selection callback stores the hosts, closes the dialog and, when opened from sendPost,
     * sends again. With withSendBtn an extra button lets the user send without a tag by setting
     * isIgnoreNoTags before retrying.
     */
    public final void showCropTagCollector(boolean withSendBtn) {
        CropSelectionDialog.Builder builder = new CropSelectionDialog.Builder(this);
        builder.callback = (selectionDialog, selectedHosts) -> {
            viewModel.setHosts(selectedHosts);
            selectionDialog.dismiss();
            if (withSendBtn) {
                sendPost();
            }
        };
        builder.showAdditional = true;
        if (withSendBtn) {
            View.OnClickListener sendClickListener = v -> {
                isIgnoreNoTags = true;
                sendPost();
            };
            builder.actionBtnTextId = R.string.post_create_too_few_words_send_btn;
            builder.actionListener = sendClickListener;
        }
        builder.show();
    }

    public void onRemoveImageClick() {
        // Removes the image on the current pager page; the view model is told after the adapter
        // has changed.
        Image image = imageAdapter.images.remove(imageAdapter.currentSelection);
        imageAdapter.notifyDataSetChanged();
        viewModel.removeImage(image);

        removeImgBtn.setVisibility(imageAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        imagesView.setVisibility(imageAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBottomSheetStartFullyExpanding(BottomSheetWrapper.BottomSheet bottomSheet) {
        // The keyboard is closed whenever the sheet starts to expand or show.
        KeyboardUtil.closeKeyboard(getCurrentFocus());
    }

    @Override
    public void onBottomSheetStartShowing(BottomSheetWrapper.BottomSheet bottomSheet) {
        KeyboardUtil.closeKeyboard(getCurrentFocus());
    }

    @Override
    public void onBottomSheetSlide(BottomSheetWrapper.BottomSheet bottomSheet, float offset) {
        /* Nothing to do here*/
    }

    @Override
    public void onBottomSheetDismissed(BottomSheetWrapper.BottomSheet bottomSheet) {
        // Restores the visibility that onKeyboardOpen sets to GONE.
        imageSourceWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onImageQuickSelection(Uri imageUri) {
        // Works on a resized copy of the picked image; a null result adds nothing, and the content
        // still scrolls to the top where the pager sits.
        Uri resizedImageUri = ImagePicker.getResizedImageFromExternalUri(this, imageUri);
        if (resizedImageUri != null) {
            addImage(resizedImageUri);
        }
        scrollContent.smoothScrollTo(0, 0);
    }

    public void onChooseImageSource() {

        // When the keyboard is open the sheet waits: the flag is set and onKeyboardClosed expands
        // it.
        if (!keyBoardStateUtil.keyboardOpen) {
            imageSourceWidget.expand();
        } else {
            pendingOpenOfImageSourceWidget = true;
            KeyboardUtil.closeKeyboard(getCurrentFocus());
        }

    }

    public final void enableEditText(boolean enabled) {
        postTextView.setEnabled(enabled);
        postTitleView.setEnabled(enabled);
    }


    @Override
    public void onKeyboardOpen() {
        Budgie.v();
        // The sheet is hidden at once and collapsed on a later frame, so it does not show while
        // the keyboard rises.
        if (imageSourceWidget.isExpanded()) {
            imageSourceWidget.setVisibility(View.GONE);
            imageSourceWidget.post(() -> imageSourceWidget.collapse());
        }
    }

    @Override
    public void onKeyboardClosed() {
        Budgie.v();
        // Posted so the sheet expands after the layout has settled without the keyboard.
        root.post(() -> {
            if (pendingOpenOfImageSourceWidget) {
                pendingOpenOfImageSourceWidget = false;
                imageSourceWidget.expand();
            }
        });
    }

    @Override
    public void onKeyboardOffsetChanged(int heightOffset) {
        // Nothing to do here
    }

    /**
     * Returns local resized copies of the shared images, in share order. For ACTION_SEND a missing
     * or unreadable image shows an error; for ACTION_SEND_MULTIPLE unreadable entries are skipped
     * and the error appears only when the stream list is null. Other actions or non-image types
     * give an empty list.
     */
    public final List<Uri> copyImages(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        List<Uri> imageUris = new ArrayList<>();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                UnifiedAnalytics.onCommunityOpenCreatePost("share_single_image");
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                Uri resizedImageUri = imageUri != null ? ImagePicker.getResizedImageFromExternalUri(this, imageUri) : null;
                if (resizedImageUri != null) {
                    imageUris.add(resizedImageUri);
                } else {
                    Toaster.showLongText(R.string.error_generic_loading_gallery_image);
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                UnifiedAnalytics.onCommunityOpenCreatePost("share_multiple_images");
                ArrayList<Uri> sharedUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                List<Uri> resizedImageUris = sharedUris != null ? new ArrayList<>() : null;
                if (sharedUris != null) {
                    for (Uri imageUri : sharedUris) {
                        if (imageUri != null) {
                            Uri resizedImageUri = ImagePicker.getResizedImageFromExternalUri(this, imageUri);
                            if (resizedImageUri != null) {
                                resizedImageUris.add(resizedImageUri);
                            }
                        }
                    }
                }
                if (resizedImageUris != null) {
                    imageUris.addAll(resizedImageUris);
                } else {
                    Toaster.showLongText(R.string.error_generic_loading_gallery_image);
                }
            }
        }
        return imageUris;
    }

    /**
     * Holds the launch intent for onCreate, PostIntentComposition and onRequestPermissionsResult.
     */
    public static class IntentReader {
        public final Intent intent;

        public IntentReader(Intent intent) {
            this.intent = intent;
        }
    }

    /**
     * Builds the launch intent; every setter writes extras into one Intent instance and returns
     * the builder, so build returns that same object.
     */
    public static class IntentBuilder {
        public static final String EXTRA_IS_EDIT_MODE = ComposePostActivity.class.getName() + ".EXTRA_IS_EDIT_MODE";
        public static final String EXTRA_TAG = ComposePostActivity.class.getName() + ".EXTRA_TAG";
        public static final String EXTRA_IMAGE = ComposePostActivity.class.getName() + ".EXTRA_IMAGE";
        public static final String EXTRA_CROP = ComposePostActivity.class.getName() + ".EXTRA_CROP";

        public static final String EXTRA_POST_KEY = IntentBuilder.class.getName() + ".EXTRA_POST_KEY";
        public static final String EXTRA_IMAGE_ID = IntentBuilder.class.getName() + ".EXTRA_IMAGE_ID";
        public static final String EXTRA_POST_TEXT = IntentBuilder.class.getName() + ".EXTRA_POST_TEXT";
        public static final String EXTRA_POST_TITLE = IntentBuilder.class.getName() + ".EXTRA_POST_TITLE";
        public static final String EXTRA_DISCARD_POST_DRAFT = IntentBuilder.class.getName() + ".EXTRA_KEEP_POST_DRAFT";
        /**
         * Lists the extras that describe preset content; the edit-mode, crop and discard-draft
         * keys are not in it.
         */
        public static final String[] COMPOSITION_EXTRAS = new String[] {EXTRA_TAG, EXTRA_IMAGE, EXTRA_POST_KEY, EXTRA_IMAGE_ID, EXTRA_POST_TEXT, EXTRA_POST_TITLE};


        public final Intent intent;
        public final Context context;

        public IntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, ComposePostActivity.class);
        }

        public IntentBuilder addImageUri(Uri imageUri) {
            intent.putExtra(EXTRA_IMAGE, imageUri);
            return this;
        }

        public IntentBuilder addTag(String host) {
            intent.putExtra(EXTRA_TAG, host);
            return this;
        }

        public Intent build() {
            return intent;
        }

        /**
         * Android needs FLAG_ACTIVITY_NEW_TASK when the activity is started from a context that is
         * not an Activity.
         */
        public void show() {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * Stores a drawable resource id as the preset image.
         */
        public IntentBuilder setImageId(int defaultImageResId) {
            intent.putExtra(EXTRA_IMAGE_ID, defaultImageResId);
            return this;
        }

        public IntentBuilder setPostKey(String postKey) {
            intent.putExtra(EXTRA_POST_KEY, postKey);
            return this;
        }
    }
}
