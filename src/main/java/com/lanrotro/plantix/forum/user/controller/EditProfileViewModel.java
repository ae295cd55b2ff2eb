/*
 * Backs a profile editing screen: the signed-in user id is switch-mapped to that user's profile,
 * and the profile is turned into LanguageData once the language list is available. Edits are
 * gathered in a UserProfileUpdate that exists only after the LiveData from getProfile has
 * delivered a successful profile. Until then every setter does nothing. Language and country
 * setters also change the shared currentLanguageData in place and re-emit it, so the screen
 * updates without a reload. requestSaveProfile passes language and country changes to the user
 * repository, hands the update to the profile repository and clears it.
 */
package com.lanrotro.plantix.forum.user.controller;

import android.app.Activity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.database.repositories.language.Language;
import com.lanrotro.plantix.database.repositories.language.LanguageRepository;
import com.lanrotro.plantix.database.util.CustomTransformations;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.UserProfileUpdate;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.util.Require;
import com.lanrotro.plantix.forum.backend.util.LanguageSettingsHelper;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.util.Toaster;

import java.util.List;
import java.util.Locale;

public class EditProfileViewModel extends ViewModel {
    private UserRepositoryImpl userRepo;
    private UserProfileRepository profileRepo;
    private LanguageRepository langRepo;

    /**
     * Source of the whole chain; a new user id reloads the profile through switchMap.
     */
    private LiveData<String> userIdLiveData;
    private LiveData<NetworkBoundResource<UserProfile>> profileLiveData;
    private LiveData<NetworkBoundResource<LanguageData>> languageSwitchLiveData;
    /**
     * The single instance returned by every evaluation in createLanguageData, so both the initial
     * load and later edits through the setters emit on it.
     */
    private MutableLiveData<NetworkBoundResource<LanguageData>> languageLiveData;
    /**
     * Pending edits. It stays null until a successful profile passes through getProfile and goes
     * back to null after requestSaveProfile.
     */
    private UserProfileUpdate update;
    /**
     * Assigned on the disk IO thread in createLanguageData and changed in place by the language
     * and country setters.
     */
    private LanguageData currentLanguageData;

    public EditProfileViewModel() {
        userRepo = UserRepositoryImpl.getInstance();
        profileRepo = InjectorUtils.getProfileRepo();
        langRepo = LanguageRepository.getInstance();

        userIdLiveData = userRepo.getUserIdLiveData();
        profileLiveData = Transformations.switchMap(userIdLiveData, userId -> profileRepo.getProfile(userId));

        languageSwitchLiveData = CustomTransformations.switchMapOnSuccess(profileLiveData, this::createLanguageData);
        languageLiveData = new MutableLiveData<>();
    }

    public LiveData<NetworkBoundResource<UserProfile>> getProfile() {
        // Each call returns a new mapped LiveData, and the update is created only while it is
        // observed. Every successful emission replaces the update, dropping edits not yet saved.
        return Transformations.map(profileLiveData, (profile) -> {
            if (profile != null && profile.isSuccess()) {
                update = new UserProfileUpdate(profile.getData().getUid());
            }
            return profile;
        });
    }

    public LiveData<NetworkBoundResource<LanguageData>> getLanguageData() {
        return languageSwitchLiveData;
    }

    public boolean hasUpdates() {
        return update != null && update.hasUpdate();
    }

    public void setName(String nameUpdate) {
        if (update != null) {
            // The name goes through Require.notEmpty and is then capitalised.
            update.setName(StringUtils.capitalize(Require.notEmpty(nameUpdate)));
        }
    }

    public void setDescription(String description) {
        if (update != null) {
            update.setDescription(description);
        }
    }

    /**
     * Does nothing until both the pending update and the language data exist. It re-emits the same
     * changed LanguageData with setValue, which LiveData allows only on the main thread.
     */
    public void setLanguage(Language language) {
        if (update != null && currentLanguageData != null) {
            update.setLanguageIso(language.getLanguageIso());
            currentLanguageData.userLangLocale = LanguageRepository.asLocale(language);
            languageLiveData.setValue(NetworkBoundResource.success(currentLanguageData));
        }
    }

    public void setCountry(Locale country) {
        if (update != null && currentLanguageData != null) {
            update.setCountryIso(country.getCountry());
            currentLanguageData.userCountryLocale = country;
            languageLiveData.setValue(NetworkBoundResource.success(currentLanguageData));
        }
    }

    public void setAdditionalLanguages(List<String> additionalIsoSet) {
        if (update != null && currentLanguageData != null) {
            update.setAdditionalLanguages(additionalIsoSet);
            currentLanguageData.additionalLanguages = additionalIsoSet;
            // The display string is rebuilt with the current language locale, so a language chosen
            // earlier through setLanguage is taken into account.
            currentLanguageData.additionalLangString = getAdditionalLangString(additionalIsoSet, currentLanguageData.userLangLocale);
            languageLiveData.setValue(NetworkBoundResource.success(currentLanguageData));
        }
    }

    public void setUserImage(Uri imageUri) {
        if (update != null) {
            update.setUserImage(imageUri);
        }
    }

    public void setTitleImage(Uri imageUri) {
        if (update != null) {
            update.setTitleImage(imageUri);
        }
    }

    /**
     * Must be called only while an update is pending, since update is read directly. Language and
     * country are sent to the user repository only when set and different from the stored values.
     */
    public LiveData<UpdateInfo<UserProfile>> requestSaveProfile() {
        if (update.getLangIso() != null && !(userRepo.getUserLanguage().equals(update.getLangIso()))) {
            UserRepositoryImpl.getInstance().setUserLanguage(update.getLangIso(), false);
        }
        if (update.getCountryIso() != null & !(userRepo.getUserCountry().equals(update.getCountryIso()))) {
            UserRepositoryImpl.getInstance().setUserCountry(update.getCountryIso(), false);
        }

        // The update is handed off through a local so the field can be cleared first; afterwards
        // hasUpdates returns false and the setters do nothing until a new successful profile
        // arrives.
        UserProfileUpdate profileUpdate = this.update;
        this.update = null;
        return profileRepo.updateMyProfile(profileUpdate);
    }

    public boolean logoutUser() {
        return userRepo.signOut();
    }

    /**
     * Opens an email chooser with the user id as subject and a localized request text, or shows an
     * error toast when no profile exists.
     */
    public void requestAccountDataExport(Activity activity) {
        if (userRepo.hasProfile()) {
            String userId = userRepo.getUserId();
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, userId);
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.profile_edit_export_request_message));
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_email)));
        } else {
            Toaster.showError(R.string.error_generic_profile_not_found);
        }
    }

    public LiveData<Throwable> requestDeleteAccount(AppCompatActivity activity, UserProfile profile) {
        // A failed result yields its throwable; success, any other state or a null result yields
        // null.
        return Transformations.map(userRepo.deleteUserProfile(activity, profile.getUid()), result -> {
            if (result != null && result.isFailure()) {
                return result.getThrowable();
            } else {
                return null;
            }
        });
    }

    private LiveData<NetworkBoundResource<LanguageData>> createLanguageData(UserProfile profile) {

        // A null language list returns null, so switchMap has no source and nothing is emitted
        // until the list arrives.
        return Transformations.switchMap(langRepo.getLanguages(), languages -> {
            if (languages != null) {
                // Reads the user's language and country and builds LanguageData on the disk IO
                // executor, so results are posted with postValue instead of setValue.
                App.get().getAppExecutors().diskIO().execute(
                        () -> {
                            String userLangIso = userRepo.getUserLanguage();
                            String userCountryIso = userRepo.getUserCountry();
                            Language userLanguage = LanguageRepository.getLanguageByIso(languages, userLangIso);

                            if (userLanguage != null) {
                                Locale userLangLocale = LanguageRepository.asLocale(userLanguage);
                                // Combines the language ISO with the stored country ISO, for
                                // example "de" and "AT".
                                Locale userCountryLocale = new Locale(userLanguage.getLanguageIso(), userCountryIso);
                                List<String> additionalLanguages = profile.getAdditionalLanguages();
                                String additionalLangString = getAdditionalLangString(additionalLanguages, userLangLocale);
                                LanguageData languageData = currentLanguageData = new LanguageData(userLangLocale, userCountryLocale, languages, additionalLanguages, additionalLangString);

                                languageLiveData.postValue(NetworkBoundResource.success(languageData));
                            } else {
                                // Reports an error when the stored language ISO matches no entry
                                // in the loaded list.
                                languageLiveData.postValue(NetworkBoundResource.error(new IllegalStateException("Could not find applicable language by ISO: " + userLangIso)));
                            }
                        }
                );

                return languageLiveData;
            } else {
                return null;
            }
        });
    }

    private String getAdditionalLangString(List<String> additionalLanguages, Locale userLangLocale) {
        String languageString = "";
        // An empty list, or a concatenation that yields an empty string, falls back to the
        // localized "no languages" text.
        if (!additionalLanguages.isEmpty()) {
            languageString = LanguageSettingsHelper.concatLanguages(additionalLanguages, userLangLocale, ", ");
        }
        return languageString.isEmpty() ? App.getLocalizedString(R.string.profile_user_info_languages_empty) : languageString;
    }

    /**
     * A mutable holder: its fields are private, but the outer view model's setters change them, so
     * observers receive the same instance again after each edit.
     */
    public static class LanguageData {
        private Locale userLangLocale;
        private Locale userCountryLocale;
        private List<Language> languages;
        private List<String> additionalLanguages;
        private String additionalLangString;

        private LanguageData(Locale userLangLocale, Locale userCountryLocale, List<Language> languages, List<String> additionalLanguages, String additionalLangString) {
            this.userLangLocale = userLangLocale;
            this.userCountryLocale = userCountryLocale;
            this.languages = languages;
            this.additionalLanguages = additionalLanguages;
            this.additionalLangString = additionalLangString;
        }

        public Locale getUserLangLocale() {
            return userLangLocale;
        }

        public Locale getUserCountryLocale() {
            return userCountryLocale;
        }

        public List<Language> getLanguages() {
            return languages;
        }

        public List<String> getAdditionalLanguages() {
            return additionalLanguages;
        }

        public String getAdditionalLangString() {
            return additionalLangString;
        }
    }
}
