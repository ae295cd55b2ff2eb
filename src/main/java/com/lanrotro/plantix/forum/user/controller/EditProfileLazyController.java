/*
 * Drives a profile-editing screen: it observes the language list and the user's profile as
 * LiveData bound to the activity, writes their values into an EditProfileUI, records the user's
 * edits in an UpdateBuilder, and on save sends the builder and any newly picked images to the
 * repositories. The handleChanges flag gates the name and description callbacks, so text that
 * setProfileToView writes into the view is not recorded as an edit. It is cleared while the view
 * is refilled and set again afterwards. Picked images come back through onActivityResult, because
 * the constructor registers the controller as a result listener. load must run first, since
 * profileEditUI is set only there and mBuilder only on the first successful profile result.
 */
package com.lanrotro.plantix.forum.user.controller;

import android.app.Activity;
import androidx.lifecycle.LiveData;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.Constants;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.database.repositories.language.Language;
import com.lanrotro.plantix.database.repositories.language.LanguageRepository;
import com.lanrotro.plantix.dialog.SelectCountryDialog;
import com.lanrotro.plantix.dialog.SelectLanguagesDialog;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.forum.backend.util.LanguageSettingsHelper;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.Resource;
import com.lanrotro.plantix.repositories.common.UpdateInfo;
import com.lanrotro.plantix.util.ImagePicker;
import com.lanrotro.plantix.util.Toaster;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
@SuppressWarnings("ConstantConditions")
public class EditProfileLazyController implements BaseActivity.OnActivityResultListener {

    /**
     * Request codes that tell the two image-pick results apart in onActivityResult, so the two
     * values must stay distinct.
     */
    private static final int RC_PROFILE_IMAGE = 1234;
    private static final int RC_PROFILE_TITLE_IMAGE = 4321;

    private BaseActivity activity;
    /**
     * Target of every view update; null until load is called.
     */
    EditProfileUI profileEditUI;
    final EditProfileViewModel vm;

    private UserRepository userRepository = UserRepository.getInstance();
    private List<Language> languageConfigs;
    /**
     * Holds the loaded profile (getOld) together with the pending edits. It is replaced by a fresh
     * builder after each successful load, successful save and discard, and the replacement drops
     * any pending edits.
     */
    UserProfile.UpdateBuilder mBuilder;

    /**
     * Built once in loadProfile's sibling loadLanguages from the stored user language. It is used
     * only to render the names of additional languages.
     */
    private Locale userLanguageLocale;
    private Language selectedUserLanguageConfig;
    private Locale userCountry;

    /**
     * True only after a language list arrived that contains the user's language. The select
     * methods refuse to open their dialogs until then, and the value is passed to the UI as the
     * selectionEnabled flag.
     */
    private boolean languagesLoaded;

    /**
     * The picker writes into this file; it is kept so that onActivityResult can pass the same file
     * to getImageFromIntentResult.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private File newUserImageFile;

    @SuppressWarnings("FieldCanBeLocal")
    private File newUserTitleImageFile;
    /**
     * URI of a picked image that has not been uploaded yet. Any non-null value counts as a pending
     * update in hasAnyUpdate; requestDiscard clears it.
     */
    private Uri newProfileImage;

    /**
     * While false, onNameChanged and onDescriptionChanged ignore their input.
     */
    boolean handleChanges = false;
    private Uri newProfileTitleImage;

    /**
     * Registering here means results started by this controller's startActivityForResult calls
     * reach onActivityResult.
     */
    public EditProfileLazyController(BaseActivity activity, EditProfileViewModel vm) {
        this.activity = activity;
        this.vm = vm;
        activity.addOnActivityResultListener(this);
    }

    /**
     * Both loads only attach observers. The UI is filled later, when the LiveData emit values.
     */
    public void load(EditProfileUI ui) {
        Budgie.t();
        profileEditUI = ui;
        loadLanguages();
        loadProfile();
    }

    private void loadLanguages() {
        Budgie.i();
        userLanguageLocale = new Locale(UserRepository.getInstance().getUserLanguage());
        LiveData<List<Language>> languageConfigsLiveData = LanguageRepository.getInstance().getLanguages();
        // The observer may fire more than once, and each emission resolves the user's language
        // again and sets languagesLoaded again.
        languageConfigsLiveData.observe(activity, languageConfigs -> {
            this.languageConfigs = languageConfigs;
            // Gives null when the list has no entry for the stored ISO code, and so also for an
            // empty list.
            this.selectedUserLanguageConfig = LanguageRepository.getLanguageByIso(languageConfigs, userRepository.getUserLanguage());
            if (selectedUserLanguageConfig != null) {
                // Pairs the language of the config with the stored country, and this pair is
                // preselected in the country dialog.
                userCountry = new Locale(selectedUserLanguageConfig.getLanguageIso(), userRepository.getUserCountry());
                profileEditUI.enableLanguageSelections(true);
                languagesLoaded = true;
            } else {
                // When no match is found, the error is reported, selections stay disabled and the
                // dialogs keep showing the waiting prompt.
                CatchedExceptionHandler.printAndReport(new IllegalStateException("Could not find applicable language by ISO: " + userRepository.getUserLanguage()));
                profileEditUI.enableLanguageSelections(false);
                languagesLoaded = false;
                Toaster.showError(R.string.error_generic_network);
            }
        });
    }

    private void loadProfile() {
        LiveData<Resource<UserProfile>> usersProfileLiveData = vm.getUsersProfileLiveData();
        usersProfileLiveData.observe(activity, profile -> {
            // A null emission is skipped, so the view is left as it is.
            if (profile == null) {
                return;
            }
            profile.get(new NetworkBoundResource.StatusListener<UserProfile>() {
                @Override
                public void onEmpty() {
                    profileEditUI.onProfileLoadingFailure();
                }

                @Override
                public void onFailure(Throwable t) {
                    CatchedExceptionHandler.printAndReport(t);
                    profileEditUI.onProfileLoadingFailure();
                }

                @Override
                public void onLoading() {
                    // Edits made during a reload are not recorded. Only onSuccess turns the flag
                    // back on, so after an empty or failed load the edits stay ignored.
                    handleChanges = false;
                }

                @Override
                public void onSuccess(UserProfile data) {
                    // The builder is rebuilt from fresh data before the view is filled, because
                    // setProfileToView reads mBuilder.getOld(). The flag stays off while the
                    // fields are filled, so that filling them does not count as an edit.
                    mBuilder = vm.getUpdateBuilder(data);
                    handleChanges = false;
                    setProfileToView();
                    handleChanges = true;
                }
            });
        });
    }

    /**
     * Needs a loaded profile, since mBuilder.getOld() is dereferenced. The builder is rebuilt from
     * the old profile, which drops field edits, and both picked images are cleared before the view
     * is refilled with the flag off.
     */
    public void requestDiscard() {
        Budgie.i();
        handleChanges = false;
        mBuilder = vm.getUpdateBuilder(mBuilder.getOld());
        newProfileImage = null;
        newProfileTitleImage = null;
        profileEditUI.showEditModeOptions(false);
        setProfileToView();
        handleChanges = true;
    }

    /**
     * Renders the stored profile and not the pending edits. The language and country labels come
     * from UserRepository rather than from the profile.
     */
    final void setProfileToView() {
        Budgie.t();
        UserProfile userProfileInfo = mBuilder.getOld();
        profileEditUI.setName(userProfileInfo.getName());
        profileEditUI.setDescription(userProfileInfo.getDescription());
        AdaptiveUrl imageUrl = userProfileInfo.getImage();
        int avatarSize = profileEditUI.getSize(R.dimen.profile_screen_avatar_size);
        // The same value is used for width and height, so the avatar URL asks for a square image.
        Uri uri = imageUrl.getUri(avatarSize, avatarSize);
        profileEditUI.setProfileImage(uri);
        // The stored title image is shown only when title images may change and the URL is
        // non-empty. Otherwise Uri.EMPTY clears the view.
        if (Constants.Community.TITLE_IMAGE_CAN_CHANGE && !userProfileInfo.getTitleImageUrl().isEmpty()) {
            profileEditUI.setProfileTitleImage(Uri.parse(userProfileInfo.getTitleImageUrl()));
        } else {
            profileEditUI.setProfileTitleImage(Uri.EMPTY);
        }

        String userLanguage = userRepository.getUserLanguage();
        // The no-argument getDisplayLanguage and getDisplayCountry name the values in the device's
        // default display locale.
        profileEditUI.setLanguage(new Locale(userLanguage).getDisplayLanguage(), languagesLoaded);
        profileEditUI.setCountry(new Locale(userLanguage, userRepository.getUserCountry()).getDisplayCountry(), languagesLoaded);

        profileEditUI.enabledLogout(true);
        setAdditionalLanguages(userProfileInfo);
    }

    /**
     * An empty list shows a placeholder with selection always enabled, whatever languagesLoaded
     * is. A non-empty list is joined with ", " using names in the user's language. If the join
     * yields an empty string, the UI is left unchanged.
     */
    private void setAdditionalLanguages(UserProfile userProfileInfo) {
        Budgie.t();
        List<String> additionalLanguages = userProfileInfo.getAdditionalLanguages();
        if (!additionalLanguages.isEmpty()) {
            String displayLanguages = LanguageSettingsHelper.concatLanguages(additionalLanguages, userLanguageLocale, ", ");
            if (!displayLanguages.isEmpty()) {
                profileEditUI.setAdditionalLanguages(displayLanguages, languagesLoaded);
            }
        } else {
            profileEditUI.setAdditionalLanguages(App.getLocalizedString(R.string.profile_user_info_languages_empty), true);
        }
    }

    public void requestSave() {
        Budgie.t();
        // Captured before any update, because a successful save replaces mBuilder. onSaved runs at
        // once with this value, before the asynchronous uploads finish.
        boolean languageChanged = mBuilder.hasLanguageChange();
        if (hasAnyUpdate()) {
            // There are three paths. Field edits are sent first and images are uploaded after that
            // succeeds. With only images pending they are uploaded directly. With nothing pending,
            // only a log line is written.
            if (mBuilder.hasUpdate()) {
                String currentAppVersion = String.valueOf(159);
                // The version string is written into the builder only when it differs from the one
                // on the stored profile.
                if (!currentAppVersion.equals(mBuilder.getOld().getAppVersion())) {
                    mBuilder.setAppVersion(currentAppVersion);
                }

                LiveData<UpdateInfo<UserProfile>> updateUserProfileLiveData = vm.updateProfile(mBuilder);
                // If the profile update fails, the picked images are not uploaded and stay
                // pending.
                updateUserProfileLiveData.observe(activity, profile -> {
                    if (profile == null) {
                        return;
                    }
                    profile.get(new UpdateInfo.StatusListener<UserProfile>() {
                        @Override
                        public void onFailure(Throwable throwable) {
                            CatchedExceptionHandler.printAndReport(throwable);
                            Toaster.showError(R.string.error_generic_profile_update_failed);
                        }

                        @Override
                        public void onSuccess(UserProfile data) {
                            // The new builder is based on the profile the server returned, so
                            // later edits are compared against the saved state.
                            mBuilder = vm.getUpdateBuilder(data);
                            handleImageChanges();
                        }
                    });
                });
            } else {
                handleImageChanges();
            }
        } else {
            Budgie.v("has NO updates..");
        }
        profileEditUI.onSaved(languageChanged);
    }

    /**
     * The two uploads run independently. Each one is skipped when no image was picked, and each
     * reports its own failure.
     */
    final void handleImageChanges() {
        handlePossibleNewUserImage();
        handlePossibleNewUserTitleImage();
    }

    private void handlePossibleNewUserImage() {
        if (newProfileImage != null) {
            UserRepository userRepository = UserRepository.getInstance();
            userRepository.addOrReplaceProfileImage(newProfileImage, (resource) -> {
                if (resource.status.isError()) {
                    CatchedExceptionHandler.printAndReport(resource.throwable);
                    Toaster.showError(R.string.error_generic_profile_update_failed);
                }
            });
        }
    }

    private void handlePossibleNewUserTitleImage() {
        if (newProfileTitleImage != null) {
            UserRepository userRepository = UserRepository.getInstance();
            userRepository.addOrReplaceProfileTitleImage(newProfileTitleImage, (resource) -> {
                if (resource.status.isError()) {
                    CatchedExceptionHandler.printAndReport(resource.throwable);
                    Toaster.showError(R.string.error_generic_profile_update_failed);
                }
            });
        }
    }

    /**
     * Field edits tracked by the builder and either picked image each count as a pending update.
     */
    private boolean hasAnyUpdate() {
        return mBuilder.hasUpdate() || newProfileImage != null || newProfileTitleImage != null;
    }

    public void onNameChanged(String name) {
        Budgie.t(name);
        // Skipped while the view is filled programmatically or a reload is in progress, so no edit
        // mode is shown for that text.
        if (handleChanges) {
            mBuilder.setName(name);
            profileEditUI.showEditModeOptions(true);
        }
    }

    public void onDescriptionChanged(String description) {
        Budgie.t(description);
        if (handleChanges) {
            mBuilder.setDescription(description);
            profileEditUI.showEditModeOptions(true);
        }
    }

    public void onUserImageSelect() {
        Budgie.t();
        // When permission is not granted, this method does nothing further.
        boolean allowed = ImagePicker.Permissions.checkGalleryPermission(activity, true, 1111);
        if (allowed) {
            // A null file means no target could be created, so the picker is not started.
            newUserImageFile = ImagePicker.getImageFile();
            if (newUserImageFile != null) {
                Intent pickImageIntent = ImagePicker.getPickImageIntent(this.activity, false, newUserImageFile);
                if (pickImageIntent != null) {
                    this.activity.startActivityForResult(pickImageIntent, RC_PROFILE_IMAGE);
                } else {
                    Toaster.showError(R.string.error_generic_no_application);
                }
            } else {
                Toaster.showError(R.string.error_generic_loading_gallery_image);
            }
        }
    }

    public void onUserTitleImageSelect() {
        Budgie.t();
        // When title images may not change, the tap only logs a warning.
        if (Constants.Community.TITLE_IMAGE_CAN_CHANGE) {
            boolean allowed = ImagePicker.Permissions.checkGalleryPermission(activity, true, 1111);
            if (allowed) {
                newUserTitleImageFile = ImagePicker.getImageFile();
                if (newUserTitleImageFile != null) {
                    Intent pickImageIntent = ImagePicker.getPickImageIntent(this.activity, false, newUserTitleImageFile);
                    if (pickImageIntent != null) {
                        this.activity.startActivityForResult(pickImageIntent, RC_PROFILE_TITLE_IMAGE);
                    } else {
                        Toaster.showError(R.string.error_generic_no_application);
                    }
                } else {
                    Toaster.showError(R.string.error_generic_loading_gallery_image);
                }
            }
        } else {
            Budgie.w("Title image selection is disabled.");
        }
    }

    @Override
    public boolean onActivityResult(AppCompatActivity activity, int requestCode, int resultCode, Intent data) {
        Budgie.t(requestCode, resultCode);
        // Only OK results that carry data are claimed by returning true. Others return false, and
        // a cancelled pick leaves any earlier pick in place.
        if (requestCode == RC_PROFILE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            handleNewUserImageUri(data);
            return true;
        } else if (requestCode == RC_PROFILE_TITLE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            handleNewTitleImageUri(data);
            return true;
        }
        return false;
    }

    private void handleNewUserImageUri(Intent intent) {
        Budgie.t();
        // The field is overwritten even when the result is null, so a failed read also drops an
        // earlier successful pick.
        newProfileImage = ImagePicker.getImageFromIntentResult(activity, Activity.RESULT_OK, intent, newUserImageFile);
        if (newProfileImage != null) {
            profileEditUI.showEditModeOptions(true);
            profileEditUI.setProfileImage(newProfileImage);
        } else {
            Toaster.showError(R.string.error_generic_loading_gallery_image);
        }
    }

    private void handleNewTitleImageUri(Intent intent) {
        Budgie.t();
        // Like the profile image, a null result here also clears a title image picked earlier.
        newProfileTitleImage = ImagePicker.getImageFromIntentResult(activity, Activity.RESULT_OK, intent, newUserTitleImageFile);
        if (newProfileTitleImage != null) {
            profileEditUI.showEditModeOptions(true);
            profileEditUI.setProfileTitleImage(newProfileTitleImage);
        } else {
            Toaster.showError(R.string.error_generic_loading_gallery_image);
        }
    }

    public void onLanguageSelect() {
        Budgie.t();
        if (languagesLoaded) {
            // A null selection means the dialog closed without a choice.
            SelectLanguagesDialog.show(this.activity, languageConfigs, (newLanguage) -> {
                if (newLanguage != null) {
                    String newLanguageIso = newLanguage.getLanguageIso();
                    if (!newLanguageIso.isEmpty()) {
                        mBuilder.setLanguage(newLanguageIso);
                        // Only the label changes here. setProfileToView reads the repository
                        // language, so a discard reverts the label.
                        profileEditUI.setLanguage(LanguageRepository.asLocale(newLanguage).getDisplayLanguage(), true);
                        profileEditUI.showEditModeOptions(true);
                    } else {
                        CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't change user language. Must not be null nor empty! Lang: " + newLanguage));
                        Toaster.showError(R.string.error_generic_profile_update_failed);
                    }
                } else {
                    Budgie.d("No new language selected.");
                }
            });
        } else {
            Toaster.showShortText(R.string.error_generic_waiting_prompt);
        }
    }

    public void onCountrySelect() {
        Budgie.t();
        if (languagesLoaded) {
            // The dialog is based on the language config found at load time and not on a language
            // chosen in this session.
            SelectCountryDialog.show(this.activity, LanguageRepository.asLocale(selectedUserLanguageConfig), userCountry, (newCountry) -> {
                if (newCountry != null) {
                    String newCountryIso = newCountry.getCountry();
                    // An empty country code is treated as invalid and reported instead of being
                    // stored.
                    boolean noCountryOptions = newCountryIso == null || newCountryIso.isEmpty();
                    if (!noCountryOptions) {
                        mBuilder.setCountry(newCountryIso);
                        profileEditUI.setCountry(newCountry.getDisplayCountry(), true);
                        profileEditUI.showEditModeOptions(true);
                    } else {
                        CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't change user country. Must not be null nor empty! Country: " + newCountry));
                        Toaster.showError(R.string.error_generic_profile_update_failed);
                    }
                } else {
                    Budgie.d("No new country selected.");
                }
            });
        } else {
            Toaster.showShortText(R.string.error_generic_waiting_prompt);
        }
    }

    public void onAdditionalLanguageSelect() {
        Budgie.t();
        if (languagesLoaded) {
            // The dialog preselects the additional languages of the stored profile, so reopening
            // it after a change shows the original selection again, not the pending one.
            new LanguageSettingsHelper().openChangeCommunityLanguagesOption(
                    this.activity,
                    mBuilder.getOld().getAdditionalLanguages(),
                    userLanguageLocale,
                    (dialog, newSelection) -> {
                        List<String> newLanguageSettings = new ArrayList<>();
                        // Only the language part of each locale is stored; for example, a locale
                        // built from "pt" and "BR" is saved as "pt".
                        for (Locale locale : newSelection) {
                            newLanguageSettings.add(locale.getLanguage());
                        }
                        mBuilder.setAdditionalLanguages(newLanguageSettings);
                        // Re-renders from the pending profile (getUpdate), so the label shows the
                        // new selection before it is saved.
                        setAdditionalLanguages(mBuilder.getUpdate());
                        profileEditUI.showEditModeOptions(true);
                    });
        } else {
            Toaster.showShortText(R.string.error_generic_waiting_prompt);
        }
    }

    public void requestLogout() {
        Budgie.i();
        // A false result leaves the screen as it is and shows an error.
        boolean noError = UserRepository.getInstance().signOut();
        if (noError) {
            profileEditUI.onSignOut();
        } else {
            Toaster.showError(R.string.error_generic_profile_update_failed);
        }
    }

    /**
     * Prepares a mailto intent with the user id as subject and a localized request text as body,
     * and shows a chooser for it.
     */
    public void requestExportData() {
        String userId = userRepository.getUserId();
        String email = "privacyteam@company.example";
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, userId);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.profile_edit_export_request_message));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_email)));
    }

    public void requestDeleteAccount() {
        // Controls and edit handling are turned off before the request is sent and are restored
        // only on failure. The call needs a loaded profile, because mBuilder.getOld() is passed to
        // it.
        profileEditUI.enabledLogout(false);
        profileEditUI.enableLanguageSelections(false);
        handleChanges = false;
        LiveData<UpdateInfo<UserProfile>> deleteUserProfileLiveData = UserRepository.getInstance().deleteUserProfile(activity, mBuilder.getOld());
        deleteUserProfileLiveData.observe(activity, result -> {
            if (result != null) {
                result.get(new UpdateInfo.StatusListener<UserProfile>() {
                    @Override
                    public void onFailure(Throwable t) {
                        profileEditUI.enabledLogout(true);
                        profileEditUI.enableLanguageSelections(true);
                        handleChanges = true;
                        // An IOException is shown as a network error and is not reported. Any
                        // other failure gets the generic message and is reported.
                        if (t instanceof IOException) {
                            Toaster.showError(R.string.error_generic_network);
                        } else {
                            Toaster.showError(R.string.error_generic_profile_update_failed);
                            CatchedExceptionHandler.printAndReport(t);
                        }
                    }

                    @Override
                    public void onSuccess(UserProfile data) {
                        profileEditUI.onSignOut();
                    }
                });
            }
        });
    }

    /**
     * View side of the controller. A selectionEnabled argument tells the view whether the matching
     * selector may be used. getSize takes a dimension resource id and returns the size used for
     * both sides of the avatar request.
     */
    public interface EditProfileUI {
        void setName(String name);

        void setDescription(String descriptionText);

        void setProfileImage(Uri uri);

        void setProfileTitleImage(Uri uri);

        void setLanguage(String languageName, boolean selectionEnabled);

        void setCountry(String countryName, boolean selectionEnabled);

        void setAdditionalLanguages(String languageNames, boolean selectionEnabled);

        void enableLanguageSelections(boolean enable);

        void enabledLogout(boolean enableSignout);

        void showEditModeOptions(boolean editMode);

        void onSaved(boolean languageChanged);

        void onSignOut();

        void onProfileLoadingFailure();

        int getSize(int resId);
    }
}
