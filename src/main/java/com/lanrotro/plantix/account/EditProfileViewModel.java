/*
 * Builds the observable state for editing a user profile: the signed-in user id drives a profile
 * lookup, and each successful profile result drives a language lookup that assembles a
 * LanguageData snapshot. switchMap drops the previous profile query whenever the user id emits
 * again, and FcmExecutors.switchMapOnSuccess builds the language stream from profile results
 * through createLanguageData. Every inner language switch posts into the one shared
 * languageLiveData, and the latest snapshot is also kept in currentLanguageData. The repositories
 * are cast to their concrete implementations, so the Factory has to supply those types or a
 * ClassCastException follows.
 */
package com.lanrotro.plantix.account;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.repositories.LanguageRepositoryImpl;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.languages.Language;
import com.lanrotro.plantix.domain.languages.LanguageRepository;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.community.UserProfileUpdate;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.forum.backend.util.LanguageFilter;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class EditProfileViewModel extends ViewModel {

    /**
     * Re-queries profileRepository.getProfile each time the user id LiveData emits, and stops
     * observing the earlier profile source.
     */
    public final LiveData<NetworkBoundResource<UserProfile>> profileLiveData;
    /**
     * Set only by updateFromProfile from the uid of a successful profile result, and null until
     * then.
     */
    public UserProfileUpdate update;
    public final LiveData<NetworkBoundResource<LanguageData>> languageSwitchLiveData;
    /**
     * Holds the last snapshot built in createLanguageData; a later failed language lookup leaves
     * the previous value in place.
     */
    public LanguageData currentLanguageData;
    /**
     * One sink shared by every call of createLanguageData, so each inner switch returns this same
     * instance and observers receive values posted for any profile.
     */
    public MutableLiveData<NetworkBoundResource<LanguageData>> languageLiveData =
            new MutableLiveData<>();
    public final UserRepository userRepository;
    public final UserProfileRepository profileRepository;
    public final LanguageRepository languageRepository;

    /**
     * Private so that instances come only through Factory; the constructor wires the chain in a
     * fixed order of user id, then profile, then languages.
     */
    private EditProfileViewModel(@NonNull UserRepository userRepository,
                                 @NonNull UserProfileRepository profileRepository,
                                 @NonNull LanguageRepository languageRepository) {
        this.userRepository = userRepository;
        this.profileRepository = profileRepository;
        this.languageRepository = languageRepository;
        profileLiveData =
                Transformations.switchMap(((UserRepositoryImpl) userRepository).getUserIdLiveData(),
                        profileRepository::getProfile);
        languageSwitchLiveData = FcmExecutors.switchMapOnSuccess(profileLiveData, this::createLanguageData);
    }

    /**
     * Chains three steps: the full language list, then the language that matches the user's stored
     * ISO code, then a LanguageData posted to languageLiveData. A null list short-circuits to a
     * LiveData that holds null, and nothing is posted. postValue delivers to observers later on
     * the main thread, not during this call.
     */
    public final LiveData<NetworkBoundResource<LanguageData>> createLanguageData(UserProfile userProfile) {
        return Transformations.switchMap(
                ((LanguageRepositoryImpl) languageRepository).getLanguages(),
                languageList -> {
                    if (languageList == null) {
                        return new MutableLiveData<>(null);
                    }
                    // The ISO code is read when the list emits, so a change to the user's language
                    // takes effect only on the next list emission.
                    String userLangIso = ((UserRepositoryImpl) userRepository).getUserLanguage();
                    return Transformations.switchMap(
                            ((LanguageRepositoryImpl) languageRepository).getLanguageByIso(userLangIso),
                            language -> {
                                String userCountryIso = ((UserRepositoryImpl) userRepository).getUserCountry();
                                if (language != null) {
                                    Locale userLangLocale = ((LanguageRepositoryImpl) languageRepository).asLocale(language);
                                    // Pairs the matched language's ISO code with the user's
                                    // country, so language "de" and country "AT" give the locale
                                    // de_AT.
                                    Locale userCountryLocale = new Locale(language.getLanguageIso(), userCountryIso);
                                    List<String> userAdditionalLanguages = userProfile.getAdditionalLanguages();
                                    String userAdditionalLanguagesString = getAdditionalLangString(userAdditionalLanguages, userLangLocale);
                                    currentLanguageData = new LanguageData(
                                            userLangLocale,
                                            userCountryLocale,
                                            language,
                                            languageList,
                                            userAdditionalLanguages,
                                            userAdditionalLanguagesString
                                    );
                                    languageLiveData.postValue(NetworkBoundResource.success(currentLanguageData));
                                } else {
                                    // A missing match posts an error rather than keeping the last
                                    // success, so observers can tell that the lookup failed.
                                    languageLiveData.postValue(NetworkBoundResource.error(new IllegalStateException("Could not find applicable language by ISO: " + userLangIso)));
                                }
                                // Both branches return the shared sink, so the outer switchMap
                                // keeps observing the same LiveData.
                                return languageLiveData;
                            }
                    );
                }
        );
    }


    /**
     * Joins the display names of those additional languages that appear in LanguageFilter's
     * most-spoken list, each named in the user's own locale, with ", " between them. Codes missing
     * from that list are skipped. If none qualify, or the input is empty, the localized
     * empty-languages string is returned instead. For example, ["de","xx","fr"] with an English
     * locale, where only de and fr are in the list, gives "German, French".
     */
    public final String getAdditionalLangString(List<String> userAdditionalLanguages, Locale userLangLocale) {
        String result = "";
        if (!userAdditionalLanguages.isEmpty() && !userAdditionalLanguages.isEmpty()) {
            List<String> mostSpokenIso = LanguageFilter.getInstance().getMostSpokenIso();
            StringBuilder buffer = new StringBuilder(
                    userAdditionalLanguages.size() * 3
            );
            Iterator<String> iterator = userAdditionalLanguages.iterator();
            while (iterator.hasNext()) {
                String langIso = iterator.next();
                if (mostSpokenIso.contains(langIso)) {
                    // Separator only between languages that are actually listed
                    if (buffer.length() > 0) {
                        buffer.append(", ");
                    }
                    // A Locale built from a language code alone is enough for getDisplayLanguage
                    // to give that language's name in the target locale.
                    Locale locale = new Locale(langIso);
                    buffer.append(locale.getDisplayLanguage(userLangLocale));
                }
            }
            result = buffer.toString();
        }
        return result.isEmpty() ? App.getLocalizedString(R.string.profile_user_info_languages_empty) : result;
    }

    /**
     * Returns the profile unchanged, and for a successful result also starts a fresh
     * UserProfileUpdate keyed by the profile's uid, which replaces any pending one. Null or
     * non-success input leaves update as it was.
     */
    NetworkBoundResource updateFromProfile(NetworkBoundResource<UserProfile> profile) {
        if (profile != null && profile.isSuccess()) {
            update = new UserProfileUpdate(profile.getData().getUid());
        }
        return profile;
    }

    /**
     * Plain holder of everything the language section needs, filled in createLanguageData; the
     * lists are stored as passed in and not copied.
     */
    public static class LanguageData {
        public Locale userLangLocale;
        public Locale userCountryLocale;
        public Language userSelected;
        public List<Language> languages;
        public List<String> additionalLanguages;
        public String additionalLangString;

        public LanguageData(Locale userLangLocale, Locale userCountryLocale, Language userSelected, List<Language> languages, List<String> additionalLanguages, String additionalLangString) {
            this.userLangLocale = userLangLocale;
            this.userCountryLocale = userCountryLocale;
            this.userSelected = userSelected;
            this.languages = languages;
            this.additionalLanguages = additionalLanguages;
            this.additionalLangString = additionalLangString;
        }
    }

    /**
     * Builds the view model from InjectorUtils' repositories for EditProfileViewModel or any
     * supertype of it, and throws for every other requested class.
     */
    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(EditProfileViewModel.class)) {
                //noinspection unchecked
                return (T) new EditProfileViewModel(
                        InjectorUtils.getUserRepo(),
                        InjectorUtils.getProfileRepo(),
                        InjectorUtils.getLanguageRepository()
                );
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    /**
     * Gives the throwable of a failed UpdateInfo, and null for null or non-failure input.
     */
    private static Throwable toFailureThrowable(UpdateInfo info) {
        return (info != null && info.isFailure()) ? info.throwable : null;
    }
}
