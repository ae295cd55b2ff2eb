/*
 * Lets the signed-in user edit their profile name, description, avatar, title image, primary
 * language, country and community languages, and also save, export, delete the account or log out.
 * onCreate binds the views, disables every input and observes two view model streams;
 * onProfileChange and onLanguageChange fill the views and turn editing on only once both the
 * profile and the language data have arrived, in either order. Edits reach the view model through
 * the two text watchers, the selection dialogs and the image picker results, and saveProfile then
 * asks the view model to persist them. The editEnabled flag is shared with the watchers, so text
 * the activity sets itself is not echoed back as an edit. The enter transition stays postponed
 * until the first avatar request has been issued.
 */
package com.lanrotro.plantix.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProviders;
import android.text.InputType;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.material.appbar.AppBarLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.Constants.Community;
import com.lanrotro.plantix.account.ui.UserAvatarImageBehavior;
import com.lanrotro.plantix.auth.UserNameValidator;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity;
import com.lanrotro.plantix.dialog.SelectCountryDialog;
import com.lanrotro.plantix.dialog.SelectLanguagesDialog;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.Language;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.backend.util.LanguageFilter;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.ui.dialog.search_select.MultiSelectableSearchDialog;
import com.lanrotro.plantix.ui.dialog.search_select.Searchable;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.ui.view.ActionbarItemColorizer;
import com.lanrotro.plantix.ui.view.FullScreenAppBarLayout;
import com.lanrotro.plantix.ui.view.SettingsButton;
import com.lanrotro.plantix.ui.view.SettingsInputView;
import com.lanrotro.plantix.util.ImagePicker;
import com.lanrotro.plantix.util.Toaster;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class EditProfileActivity extends SecondLevelActivity {

    /**
     * Each request code is used both for the gallery permission check and for
     * startActivityForResult, so onRequestPermissionsResult and onActivityResult can route back to
     * the right image.
     */
    private static final int REQUEST_EDIT_USER_IMAGE_PICK = 1;
    private static final int REQUEST_EDIT_USER_TITLEIMAGE_PICK = 2;

    public FullScreenAppBarLayout appBarLayout;
    @BindView(R.id.shrunkable_view_current_view)
    public TextView appBarTitle;

    @BindView(R.id.edit_profile_input_name)
    public SettingsInputView editName;
    @BindView(R.id.edit_profile_settings_description)
    public SettingsInputView editDescription;

    @BindView(R.id.settings_button_change_language)
    public SettingsButton primLangContainer;
    @BindView(R.id.settings_button_change_country)
    public SettingsButton countryContainer;
    @BindView(R.id.settings_button_change_community_language)
    public SettingsButton addLangContainer;

    @BindView(R.id.activity_profile_edit_image_user) @SuppressWarnings("WeakerAccess")
    public ImageView userImageView;
    @BindView(R.id.activity_profile_edit_image_title) @SuppressWarnings("WeakerAccess")
    public ImageView userTitleImageView;

    public ActionbarItemColorizer actionbarItemColorizer;
    /**
     * Target file created before the picker is launched and handed to ImagePicker; it is deleted
     * when no picker app exists or no image URI comes back.
     */
    public File newUserImageFile;
    public File newUserTitleImageFile;
    /**
     * True from onCreate until the first setProfileImage call, which then skips the fade-in and
     * resumes the postponed enter transition.
     */
    public boolean isImageInitialLoading;
    /**
     * Set when a new primary language is picked; after a successful save it makes the activity
     * restart MainActivity with recreate instead of just finishing.
     */
    public boolean hasLanguageChange;
    /**
     * Both stay null until their first successful load, and editing is enabled only once both are
     * non-null.
     */
    public UserProfile profile;
    public EditProfileViewModel.LanguageData languageData;
    /**
     * Last URL handed to Picasso for each image; null means nothing has been loaded yet, so the
     * default placeholder drawable is used.
     */
    public Uri loadedAvatarUrl = null;
    public Uri loadedTitleUrl = null;
    public EditProfileViewModel viewModel;
    /**
     * Mirrors the state last set by setEditEnabled; the text watchers and onOptionsItemSelected
     * read it, so text set while it is false never reaches the view model and every menu action
     * except logout is ignored.
     */
    public boolean editEnabled;

    /**
     * Launches with no extras, because all data is loaded through the view model.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * The colorizer is created at construction so it already exists when the toolbar callbacks
     * below and onCreate use it.
     */
    public EditProfileActivity() {
        actionbarItemColorizer = new ActionbarItemColorizer();
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_profile_edit_toolbar;
    }

    @Override
    public void onToolbarInitialized(Toolbar toolbar) {
        // Registers the home-up and overflow icons with the colorizer, which onCreate sets up with
        // the app bar and a white and a dark grey colour.
        actionbarItemColorizer.collectAndAddHomeUpIcon(toolbar);
        actionbarItemColorizer.collectAndAddOverflowIcon(toolbar);
    }

    @Override
    public void onToolbarChanged(Toolbar toolbar) {
        // When the toolbar changes, only the home-up icon is registered again.
        actionbarItemColorizer.collectAndAddHomeUpIcon(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_profile_edit);
        // Binding must happen before any annotated view is touched below.
        ButterKnife.bind(this);

        appBarTitle.setText(R.string.action_edit);

        userTitleImageView.setImageResource(R.drawable.vec_profile_wallpaper);
        // The name is a single-line person-name input and the description is multi-line; both
        // watchers call back into this activity.
        editName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        editName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editName.addTextChangedListener(new EditProfileNameWatcher(this));
        editDescription.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editDescription.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editDescription.addTextChangedListener(new EditProfileDescriptionWatcher(this));

        // The avatar is positioned by the behavior attached to its CoordinatorLayout params: a
        // 24dp top margin, an end margin of twice 48dp, and an anchor offset equal to the top
        // system window inset so it sits below the status bar.
        UserAvatarImageBehavior behavior = (UserAvatarImageBehavior) ((CoordinatorLayout.LayoutParams) userImageView.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setTopMargin(getResources().getDimensionPixelSize(R.dimen.d_24dp));
            behavior.setEndMargin(getResources().getDimensionPixelSize(R.dimen.d_48dp) * 2);
            appBarLayout.setOnApplyWindowInsetsCallback(systemWindowInsets -> behavior.setAnchorOffset(systemWindowInsets.top));
        }

        appBarLayout.addOnOffsetChangedListener(actionbarListener);

        // Every input stays disabled until the observers below deliver data.
        setProfileViewsEnabled(false);
        setLanguageViesEnabled(false);

        actionbarItemColorizer.setupWith(appBarLayout,
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.dark_grey));

        // The view model comes from ViewModelProviders, so it is retained across configuration
        // changes and keeps pending edits.
        viewModel = ViewModelProviders.of(this, new EditProfileViewModel.Factory()).get(EditProfileViewModel.class);

        // The postponed transition is resumed by the first setProfileImage, which runs when the
        // profile first loads.
        supportPostponeEnterTransition();
        isImageInitialLoading = true;
        // The two observers may fire in either order; each one enables editing only if the other's
        // data is already stored.
        viewModel.getProfile().observe(this, this::onProfileChange);
        viewModel.getLanguageData().observe(this, this::onLanguageChange);
    }

    /**
     * A null resource is ignored; on success the language data is stored, editing is briefly
     * turned off and is re-enabled only if the profile is present, and on failure the error is
     * reported and a toast is shown.
     */
    public final void onLanguageChange(NetworkBoundResource<EditProfileViewModel.LanguageData> languageDataResource) {
        if (languageDataResource != null) {
            if (languageDataResource.isSuccess()) {
                EditProfileViewModel.LanguageData languageData = languageDataResource.getData();
                setEditEnabled(false);
                this.languageData = languageData;
                // The display names use Locale's default-locale rendering of the stored language
                // and country.
                primLangContainer.setSettingsText(languageData.userLangLocale.getDisplayLanguage());
                countryContainer.setSettingsText(languageData.getUserCountryLocale().getDisplayCountry());
                addLangContainer.setSettingsText(languageData.additionalLangString);
                setEditEnabled(profile != null);
            } else if (languageDataResource.isFailure()) {
                CaughtExceptionHandlerImpl.printAndReport(languageDataResource.getThrowable());
                Toaster.showLongText(R.string.error_generic_profile_update_failed);
            }
            // The three language buttons follow only this load's success, so they are usable even
            // when the profile is missing, while editEnabled stays false until both loads succeed.
            setLanguageViesEnabled(languageDataResource.isSuccess());
        }
    }

    /**
     * A null resource is ignored; success fills the views, an empty result means there is no
     * profile, so the user is sent to MainActivity and this screen closes, and a failure only
     * shows a toast.
     */
    public final void onProfileChange(NetworkBoundResource<UserProfile> profileResource) {
        if (profileResource != null) {
            if (profileResource.isSuccess()) {
                UserProfile profile = profileResource.getData();
                // Editing is disabled before setSettingsText so the name and description watchers
                // skip the loaded text instead of pushing it back into the view model.
                setEditEnabled(false);
                this.profile = profile;
                editName.setSettingsText(profile.getName());
                editDescription.setSettingsText(profile.getDescription());
                setProfileImage(profile.getImage());
                setTitleImage(profile.getTitleImage());
                setEditEnabled(this.languageData != null);
            } else if (profileResource.isEmpty()){
                Budgie.e("No profile found");
                new MainActivity.Stack.Builder().start();
                finish();
            } else if (profileResource.isFailure()) {
                Toaster.showLongText(R.string.error_generic_profile_update_failed);
            }
            // Name and description follow only this load's success; if the language data is still
            // missing they are enabled while editEnabled stays false, so typing is not forwarded
            // yet.
            setProfileViewsEnabled(profileResource.isSuccess());
        }
    }

    /**
     * Changes only the enabled state of the two text inputs, not the editEnabled flag.
     */
    public final void setProfileViewsEnabled(boolean enabled) {
        editName.setEnabled(enabled);
        editDescription.setEnabled(enabled);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Fades the app bar title in when the app bar is fully collapsed and out again otherwise.
     */
    public final AppBarLayout.OnOffsetChangedListener actionbarListener = new AppBarLayout.OnOffsetChangedListener() {
        public boolean isShow = false;
        // The value -1 means the range has not been read yet; it is read lazily on the first
        // callback, once the app bar has been laid out.
        public int scrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }

            // verticalOffset runs from 0 when the bar is expanded down to minus the total range
            // when it is collapsed; with a range of 400, an offset of -400 gives 0 and shows the
            // title, while isShow keeps other offsets from restarting the fade-out.
            if (scrollRange + verticalOffset == 0) {
                ViewCompat.animate(appBarTitle).alpha(1).start();
                isShow = true;
            } else if (isShow) {
                ViewCompat.animate(appBarTitle).alpha(0).start();
                isShow = false;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout is handled before the editEnabled check, so it works while data is loading or a
        // save is running.
        if (item.getItemId() == R.id.action_logout) {
            handleLogoutClick();
            return true;
        }
        // All other items act only while editing is enabled; otherwise the final return consumes
        // them without doing anything.
        if (editEnabled) {
            switch (item.getItemId()) {
                case R.id.action_save:
                    saveProfile();
                    return true;
                case R.id.action_change_userimage:
                    onClickAvatarImage(userImageView);
                    return true;
                case R.id.action_export_account:
                    // The export request runs inside the lambda handed to FcmExecutors.showDialog
                    // together with the title, message and button strings, and the view model
                    // receives this activity as its context.
                    FcmExecutors.showDialog(this,
                            () -> viewModel.requestAccountDataExport(EditProfileActivity.this),
                            R.string.action_export_account,
                            R.string.profile_edit_export_account_message,
                            R.string.action_export);
                    return true;
                case R.id.action_delete_account:
                    FcmExecutors.showDialog(this,
                            this::deleteAccount,
                            R.string.action_delete_account,
                            R.string.profile_edit_delete_account_message,
                            R.string.action_delete);
                    return true;
                case R.id.action_change_titleimage:
                    onClickTitleImageEdit(userTitleImageView);
                    // The break leads to the final return true, the same as the other handled
                    // items.
                    break;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    /**
     * This needs a loaded profile, and otherwise only shows the waiting prompt. Editing is
     * disabled while the request runs, and the observed value is null on success or a throwable on
     * failure: an IOException gets the network message, any other error is reported, and both
     * failures re-enable editing.
     */
    public final void deleteAccount() {
        if (profile != null) {
            setEditEnabled(false);
            viewModel.requestDeleteAccount(this, profile).observe(
                    EditProfileActivity.this,
                    e -> {
                        if (e != null) {
                            if (e instanceof IOException) {
                                Toaster.showLongText(R.string.error_generic_network);
                            } else {
                                Toaster.showLongText(R.string.error_generic_profile_update_failed);
                                CaughtExceptionHandlerImpl.printAndReport(e);
                            }
                            setEditEnabled(true);
                        } else {
                            // All done
                            new MainActivity.Stack.Builder().start();
                        }
                    }
            );
        } else {
            Toaster.showLongText(R.string.error_generic_waiting_prompt);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The title-image item is visible only when Community.TITLE_IMAGE_CAN_CHANGE is set, and
        // the colorizer collects the menu items each time the menu is prepared.
        MenuItem menuItem = menu.findItem(R.id.action_change_titleimage);
        menuItem.setVisible(Community.TITLE_IMAGE_CAN_CHANGE);
        actionbarItemColorizer.collectAndAddMenuItems(menu);
        return true;
    }

    /**
     * Editing is disabled during the save and null results are ignored. On success a language
     * change restarts MainActivity with recreate and screen 2, and otherwise the activity just
     * finishes; on failure the error is reported and editing is re-enabled.
     */
    public final void saveProfile() {
        Budgie.d();
        setEditEnabled(false);
        Toaster.showShortText(R.string.error_generic_waiting_prompt);
        viewModel.requestSaveProfile().observe(this, result -> {
            if (result != null) {
                if (result.isSuccess()) {
                    Budgie.d("Profile update success.");
                    if (hasLanguageChange) {
                        MainActivity.Stack.Builder builder = new MainActivity.Stack.Builder();
                        builder.recreate = true;
                        builder.screen = 2;
                        builder.start();
                    } else {
                        finish();
                    }
                } else {
                    CaughtExceptionHandlerImpl.printAndReport(result.throwable);
                    Toaster.showLongText(R.string.error_generic_profile_update_failed);
                    setEditEnabled(true);
                }
            }
        });
    }

    /**
     * Asks for confirmation first; viewModel.logoutUser reports success as a boolean, and success
     * restarts MainActivity the same way a saved language change does.
     */
    public final void handleLogoutClick() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.profile_edit_alert_logout_title)
                .setPositiveButton(R.string.action_sign_out, (dialog, which) -> {
                    dialog.dismiss();
                    if (viewModel.logoutUser()) {
                        MainActivity.Stack.Builder builder = new MainActivity.Stack.Builder();
                        builder.recreate = true;
                        builder.screen = 2;
                        builder.start();
                    } else {
                        Toaster.showLongText(R.string.error_generic_profile_update_failed);
                    }
                })
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes the user can save (the activity then closes through saveProfile's
        // result), discard and finish, or keep editing by dismissing the dialog.
        if (viewModel.hasUpdates()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.profile_edit_alert_open_changes_title)
                    .setPositiveButton(R.string.action_save, (dialog, which) -> {
                        dialog.dismiss();
                        saveProfile();
                    })
                    .setNegativeButton(R.string.action_discard, (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .setNeutralButton(R.string.action_edit, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    //region image change
    @SuppressWarnings("unused")   // Actually, this is used by ButterKnife
    @OnClick(R.id.activity_profile_edit_container_image)
    public void onClickAvatarImage(View view) {
        // If the permission check fails nothing more happens here; onRequestPermissionsResult
        // calls this method again with a null view once all permissions are granted.
        if (ImagePicker.Permissions.checkGalleryPermission(this, true, REQUEST_EDIT_USER_IMAGE_PICK)) {
            // A null file means no target could be created, so the gallery error is shown and no
            // picker is started.
            newUserImageFile = ImagePicker.getImageFile();
            if (newUserImageFile != null) {
                Intent intent = ImagePicker.getPickImageIntent(this, false, newUserImageFile);
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_EDIT_USER_IMAGE_PICK);
                } else {
                    // No app can handle the pick intent, so the unused target file is removed.
                    newUserImageFile.delete();
                    Toaster.showLongText(R.string.error_generic_no_application);
                }
            } else {
                Toaster.showLongText(R.string.error_generic_loading_gallery_image);
            }
        }
    }

    @SuppressWarnings("unused")   // Actually, this is used by ButterKnife
    @OnClick(R.id.activity_profile_edit_image_frame)
    public void onClickTitleImageEdit(View view) {
        // The flag is checked again because this is also the click handler of the image frame,
        // which the menu visibility in onPrepareOptionsMenu does not cover.
        if (Community.TITLE_IMAGE_CAN_CHANGE) {
            if (ImagePicker.Permissions.checkGalleryPermission(this, true, REQUEST_EDIT_USER_TITLEIMAGE_PICK)) {
                newUserTitleImageFile = ImagePicker.getImageFile();
                if (newUserTitleImageFile != null) {
                    Intent intent = ImagePicker.getPickImageIntent(this, false, newUserTitleImageFile);
                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_EDIT_USER_TITLEIMAGE_PICK);
                    } else {
                        newUserTitleImageFile.delete();
                        Toaster.showLongText(R.string.error_generic_no_application);
                    }
                } else {
                    Toaster.showLongText(R.string.error_generic_loading_gallery_image);
                }
            }
        } else {
            Budgie.w("Title image selection is disabled.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing a null view is fine because neither click handler reads its view argument.
        if (ImagePicker.Permissions.hasAllPermissionsGranted(grantResults)) {
            if (requestCode == REQUEST_EDIT_USER_IMAGE_PICK) {
                onClickAvatarImage(null);
            } else if (requestCode == REQUEST_EDIT_USER_TITLEIMAGE_PICK) {
                onClickTitleImageEdit(null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Budgie.t(requestCode, resultCode);
        // Only an OK result with data is handled; a cancelled result for these codes falls through
        // to the superclass call.
        if (requestCode == REQUEST_EDIT_USER_IMAGE_PICK && resultCode == RESULT_OK && data != null) {
            // The returned URI is shown at once as a preview through AdaptiveUrlImpl and also
            // stored in the view model, where it waits for saveProfile.
            Uri uri = ImagePicker.getImageFromIntentResult(this, RESULT_OK, data, newUserImageFile);
            if (uri != null) {
                setProfileImage(new AdaptiveUrlImpl(uri.toString()));
                viewModel.setUserImage(uri);
            } else {
                Toaster.showLongText(R.string.error_generic_loading_gallery_image);
                if (newUserImageFile != null) {
                    newUserImageFile.delete();
                } else {
                    Budgie.w("The new user image file is unexpectedly null.");
                }
            }
        } else if (requestCode == REQUEST_EDIT_USER_TITLEIMAGE_PICK && resultCode == RESULT_OK && data != null) {
            Uri uri = ImagePicker.getImageFromIntentResult(this, RESULT_OK, data, newUserTitleImageFile);
            if (uri != null) {
                setTitleImage(new AdaptiveUrlImpl(uri.toString()));
                viewModel.setTitleImage(uri);
            } else {
                Toaster.showLongText(R.string.error_generic_loading_gallery_image);
                if (newUserTitleImageFile != null) {
                    newUserTitleImageFile.delete();
                } else {
                    Budgie.w("The new title image file is unexpectedly null.");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The square avatar URI is requested at the avatar dimension in pixels. The first load skips
     * the fade-in, the placeholder appears only while no avatar has been loaded yet, and the
     * circle transformation is given the URL. The postponed enter transition resumes right after
     * this first request is issued, without waiting for the image to arrive.
     */
    public final void setProfileImage(AdaptiveUrl adaptiveUrl) {
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.profile_screen_avatar_size);
        final Uri url = adaptiveUrl.getUri(avatarSize, avatarSize);
        RequestCreator requestCreator = Picasso.get().load(url);
        if (isImageInitialLoading) {
            requestCreator.noFade();
        }
        if (loadedAvatarUrl == null) {
            requestCreator.placeholder(R.drawable.ic_profile_circle);
        }
        loadedAvatarUrl = url;
        requestCreator.error(R.drawable.ic_profile_circle);
        requestCreator.transform(new PicassoCircleTransformation(url));
        requestCreator.into(userImageView, null);
        if (isImageInitialLoading) {
            isImageInitialLoading = false;
            supportStartPostponedEnterTransition();
        }
    }

    /**
     * The screen width is measured once and cached in PhoneDisplayUtils.screenWidth, where a
     * negative value means not yet measured. The URI is a square of that width, so a
     * 1080-pixel-wide screen requests 1080 by 1080. When replacing an image, the current drawable
     * becomes the placeholder, so the old picture stays visible until the new one loads.
     */
    public final void setTitleImage(AdaptiveUrl adaptiveUrl) {
        if (PhoneDisplayUtils.screenWidth < 0) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int height = size.y;
            PhoneDisplayUtils.screenWidth = size.x;
        }

        int neededWith = PhoneDisplayUtils.screenWidth;
        final Uri url = adaptiveUrl.getUri(neededWith, neededWith);
        RequestCreator requestCreator = Picasso.get().load(url);
        requestCreator.noFade();
        if (loadedTitleUrl == null) {
            requestCreator.placeholder(R.drawable.vec_profile_wallpaper);
        } else {
            requestCreator.placeholder(userTitleImageView.getDrawable());
        }
        loadedTitleUrl = url;
        requestCreator.error(R.drawable.vec_profile_wallpaper);
        requestCreator.into(userTitleImageView, null);
    }
    //endregion image change

    //region change language
    @SuppressWarnings("unused")   // Actually, this is used by ButterKnife
    @OnClick(R.id.settings_button_change_language)
    public void onClickChangePrimaryLanguage(View view) {
        // The three language buttons are enabled only where languageData has already been stored,
        // so these handlers run with it set.
        SelectLanguagesDialog.show(this, languageData.userSelected, languageData.languages, this::onNewMainLanguageSelected);
    }

    @SuppressWarnings("unused")   // Actually, this is used by ButterKnife
    @OnClick(R.id.settings_button_change_country)
    public void onClickChangeCountry(View view) {
        SelectCountryDialog.show(this, languageData.userLangLocale, languageData.userCountryLocale, this::onNewCountrySelected);
    }

    @SuppressWarnings("unused")   // Actually, this is used by ButterKnife
    @OnClick(R.id.settings_button_change_community_language)
    public void onClickChangeLanguages(View view) {
        openChangeCommunityLanguagesOption(this, languageData.additionalLanguages, languageData.userLangLocale,
                (dialog, items) -> {
                    // The dialog returns Locales, and only their language codes are passed to the
                    // view model.
                    List<String> languageIsos = new ArrayList<>(items.size());
                    for (Locale item : items) {
                        languageIsos.add(item.getLanguage());
                    }
                    viewModel.setAdditionalLanguages(languageIsos);
                });
    }

    /**
     * The list is built from the most-spoken ISO codes. A code is skipped when its display name in
     * the user's language equals the code itself, which Locale returns when it has no name for it,
     * and the user's own primary language is skipped too. Each remaining entry is preselected if
     * it is already one of the additional languages.
     */
    public void openChangeCommunityLanguagesOption(@NonNull Context context, @NonNull Collection<String> additionalLanguages,
                                                   @NonNull Locale userLanguageLocale,
                                                   @NonNull MultiSelectableSearchDialog.OnSelectedListener<Locale> resultListener) {
        List languages = new ArrayList<>();
        LanguageFilter languageFilter = LanguageFilter.getInstance();
        List<String> languageIsoList = new ArrayList<>(languageFilter.getMostSpokenIso());
        Locale locale;
        for (String languageIso : languageIsoList) {
            locale = new Locale(languageIso);
            String localizedLanguage = locale.getDisplayLanguage(userLanguageLocale);
            if (!localizedLanguage.equals(languageIso) && !userLanguageLocale.getLanguage().equals(languageIso)) {
                LanguageWrapper languageWrapper = new LanguageWrapper(locale, userLanguageLocale);
                languageWrapper.isSelected = additionalLanguages.contains(languageIso);
                languages.add(languageWrapper);
            }
        }
        new MultiSelectableSearchDialog(context,
                context.getString(R.string.boarding_welcome_select_language),
                languages, resultListener).show();
    }

    private void onNewMainLanguageSelected(Language language) {
        if (language != null) {
            // The selected Language is cast to LanguageEntity to read its ISO code; an empty code
            // is reported and the language is left unchanged.
            if (((LanguageEntity) language).languageIso.isEmpty()) {
                CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException("Can't change user language. Must not be null nor empty! Lang: " + language));
                Toaster.showLongText(R.string.error_generic_profile_update_failed);
            } else {
                // The flag is set before the view model update so that a later successful save
                // restarts MainActivity with recreate.
                hasLanguageChange = true;
                viewModel.setLanguage(language);
            }
        } else {
            Budgie.v("No new language selected.");
        }
    }

    /**
     * A null locale is only logged; a locale without a country code is reported and rejected, and
     * only a locale with a country code reaches the view model.
     */
    private void onNewCountrySelected(Locale countryLocale) {
        if (countryLocale != null) {
            String country = countryLocale.getCountry();
            if (country == null || country.isEmpty()) {
                CaughtExceptionHandlerImpl.printAndReport(new IllegalArgumentException("Can't change user country. Must not be null nor empty! Country: " + countryLocale));
                Toaster.showLongText(R.string.error_generic_profile_update_failed);
            } else {
                viewModel.setCountry(countryLocale);
            }
        } else {
            Budgie.d("No new country selected.");
        }
    }
    //endregion change language

    //region view-changes stuff
    public void onNameChanged(CharSequence name) {
        // The name is trimmed before validation, so " Ann " is checked and stored as "Ann". Only a
        // valid name reaches the view model; an invalid one shows an error on the field and leaves
        // the view model's previous name unchanged, and an unknown validator code throws.
        String newName = name.toString().trim();
        int userNameError = UserNameValidator.validate(newName);

        // Maps the validator result codes to error messages, 0 means valid.
        @StringRes
        int errorText = 0;
        switch (userNameError) {
            case UserNameValidator.ERROR_EMPTY:
                errorText = R.string.sign_in_error_enter_name;
                break;
            case UserNameValidator.ERROR_NO_LETTERS:
                errorText = R.string.sign_in_error_name_no_letters;
                break;
            case UserNameValidator.ERROR_ILLEGAL_WORD:
                errorText = R.string.sign_in_error_name_illegal_word;
                break;
            case UserNameValidator.VALID:
                break;
            default:
                throw new IllegalArgumentException("Can't map user name validation error-int to string resource. Code: " + userNameError);
        }

        if (errorText != 0) {
            editName.setError(getString(errorText));
        } else {
            editName.setError(null);
            viewModel.setName(newName);
        }
    }

    /**
     * Toggles all five inputs and the editEnabled flag together, so the flag and the views stay in
     * step.
     */
    public final void setEditEnabled(boolean enabled) {
        editName.setEnabled(enabled);
        editDescription.setEnabled(enabled);
        primLangContainer.setEnabled(enabled);
        countryContainer.setEnabled(enabled);
        addLangContainer.setEnabled(enabled);
        editEnabled = enabled;
    }

    /**
     * Touches only the three language buttons and leaves editEnabled unchanged.
     */
    public final void setLanguageViesEnabled(boolean enabled) {
        primLangContainer.setEnabled(enabled);
        countryContainer.setEnabled(enabled);
        addLangContainer.setEnabled(enabled);
    }

    /**
     * An entry for the community-language dialog: get returns the Locale that comes back through
     * the OnSelectedListener, the text is the language name in the user's primary language, and
     * isSelected marks the preselection.
     */
    public class LanguageWrapper implements Searchable {
        public final Locale locale;
        public final Locale userLanguageLocale;
        public boolean isSelected = false;

        public LanguageWrapper(Locale locale, Locale userLanguageLocale) {
            this.locale = locale;
            this.userLanguageLocale = userLanguageLocale;
        }

        @Override
        public Object get() {
            return locale;
        }

        @Override
        public String getText(Resources resources) {
            return locale.getDisplayLanguage(userLanguageLocale);
        }

        @Override
        public boolean isSelected() {
            return isSelected;
        }
    }
    //endregion view-changes stuff
}
