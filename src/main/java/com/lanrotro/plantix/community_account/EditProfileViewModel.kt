/*
 * Collects profile edits in a UserProfileUpdate and keeps a pending app language and country
 * beside it, exposing profile and language state as LiveData for the edit screen. languageLiveData
 * merges the profile and the language list into a LanguageUiData once both are ready. The setters
 * then republish copies of that data, so the screen shows edits before they are saved. saveProfile
 * stores the country, switches the app language and then sends the update; it clears the pending
 * edits only after a reported success, so a failed save keeps them.
 */
package com.lanrotro.plantix.community_account

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.app.usecase.ChangeLanguageUseCase
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.domain.common.UpdateInfo
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserProfileUpdate
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.community.usecase.GetCommunityLanguagesUseCase
import com.lanrotro.plantix.domain.languages.Language
import com.lanrotro.plantix.domain.languages.LanguageRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Edits the own community profile: changes are collected in one update and stored by saveProfile.
 * App language and country are stored on save as well.
 */
@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val appSettings: AppSettings,
    private val userRepository: UserRepository,
    private val userProfileRepository: UserProfileRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val languageRepository: LanguageRepository,
    private val changeLanguage: ChangeLanguageUseCase,
    private val getCommunityLanguages: GetCommunityLanguagesUseCase,
) : ViewModel() {

    /**
     * userId is read once, synchronously, when the view model is built; every profile request,
     * update and deletion uses it.
     */
    private val userId: String = appSettings.userIdSync
    private var update = UserProfileUpdate(userId)
    /**
     * shownLanguage is the language this screen was shown in;
     * shouldRecreateOnBackgroundLanguageChange and saveProfile move it forward.
     */
    private var shownLanguage: String = userSettingsRepository.getLanguage()
    private var newLanguage: Language? = null
    private var newCountry: Locale? = null
    /**
     * Holds the last built LanguageUiData for the setters to copy. It stays null until
     * languageLiveData first builds it, so setters called before then change only the pending
     * fields.
     */
    private val languageData = MutableLiveData<LanguageUiData>()

    val userProfileLiveData: LiveData<Resource<*>> =
        userProfileRepository.getProfile(userId).map { resource -> resource.toResource() }

    /**
     * Stays in Loading until a source gives a result. While the profile is still loading, or the
     * language list is null, build sets nothing.
     */
    val languageLiveData: LiveData<Resource<*>> = MediatorLiveData<Resource<*>>(Loading<Any>()).apply {
        val profile = userProfileRepository.getProfile(userId)
        val languages = languageRepository.getLanguages()
        val build = {
            val profileResource = profile.value
            val languageList = languages.value
            when {
                // A failed or empty profile gives RETRY even when the languages have not loaded
                // yet.
                profileResource?.isFailure == true || profileResource?.isEmpty == true -> value = Failure(FailureType.RETRY)
                profileResource?.isSuccess == true && languageList != null -> {
                    val data = createLanguageData(profileResource.data, languageList)
                    // Null means the current language iso is not in the list, which is treated as
                    // FATAL rather than retried.
                    if (data == null) {
                        value = Failure(FailureType.FATAL)
                    } else {
                        languageData.value = data
                        value = Success(data)
                    }
                }
            }
        }
        // Both sources run the same build, so the later one produces the first result. Any later
        // emission rebuilds from the pending edits, so those edits stay visible.
        addSource(profile) { build() }
        addSource(languages) { build() }
    }

    val communityLanguages: List<String> get() = getCommunityLanguages()

    /** True when the update holds a new app language. */
    val hasLanguageUpdate: Boolean
        get() = newLanguage != null && newLanguage?.languageIso != userSettingsRepository.getLanguage()

    /**
     * setLanguage also writes the iso into the update, so update.hasUpdate() can be true even when
     * hasLanguageUpdate is false because the chosen language equals the current one.
     */
    fun hasUpdates(): Boolean = update.hasUpdate() || newCountry != null || hasLanguageUpdate

    /**
     * True once after the app language changed elsewhere since this screen showed it.
     */
    fun shouldRecreateOnBackgroundLanguageChange(): Boolean {
        // The stored language is compared with shownLanguage, which then moves forward. For
        // example, shown A and stored B give true once, and then false until the language changes
        // again.
        val language = userSettingsRepository.getLanguage()
        if (language == shownLanguage) {
            return false
        }
        shownLanguage = language
        return true
    }

    fun setName(name: String) {
        update.setName(name)
    }

    fun setDescription(description: String) {
        update.setDescription(description)
    }

    fun setUserImage(uri: Uri) {
        update.setUserImage(uri.toString())
    }

    fun setAdditionalLanguages(languages: List<String>) {
        update.setAdditionalLanguages(languages)
        // The list goes into the update at once; the copy rebuilds the names string in the
        // currently shown user language.
        languageData.value?.let { data ->
            publishLanguageData(data.copy(additionalLanguages = languages, additionalLangString = additionalLangString(languages, data.userLangLocale)))
        }
    }

    fun setLanguage(language: Language) {
        newLanguage = language
        update.setLanguage(language.languageIso)
        // The new language's locale replaces userLangLocale in the shown data.
        languageData.value?.let { data ->
            publishLanguageData(data.copy(selectedLanguage = language, userLangLocale = languageRepository.asLocale(language)))
        }
    }

    fun setCountry(countryLocale: Locale) {
        newCountry = countryLocale
        // The update gets only the country part of the locale, while newCountry keeps the whole
        // locale for display and for the save.
        update.setCountryIso(countryLocale.country)
        languageData.value?.let { data -> publishLanguageData(data.copy(userCountryLocale = countryLocale)) }
    }

    /**
     * Stores country and app language first, then sends the profile update.
     */
    fun saveProfile(): LiveData<UpdateInfo<*>> {
        // The country is written when saveProfile is called, before anyone observes the result, so
        // it stays stored even if the profile update later fails.
        newCountry?.let { userSettingsRepository.setCountry(it.country) }
        val language = newLanguage?.languageIso
        val oldLanguage = userSettingsRepository.getLanguage()
        // This captures the current update object itself; setters called before a success still
        // write into it, because update is only replaced on success.
        val profileUpdate = update
        // The liveData block runs only once the result is observed, so the language change and the
        // request both wait for an observer.
        return liveData {
            // The language is switched only when it differs from the one stored at call time.
            // shownLanguage moves with it, so the background-change check does not fire for this
            // change.
            if (language != null && language != oldLanguage) {
                changeLanguage(language, oldLanguage)
                shownLanguage = language
            }
            // Each info is passed on unchanged; a success also resets the pending update, language
            // and country.
            emitSource(userProfileRepository.updateMyProfile(profileUpdate).map { info ->
                if (info.isSuccess) {
                    update = UserProfileUpdate(userId)
                    newLanguage = null
                    newCountry = null
                }
                info
            })
        }
    }

    /** Emits null once the profile is deleted, else the error. */
    fun deleteAccount(owner: LifecycleOwner): LiveData<Throwable> =
        userRepository.deleteUserProfile(owner, userId).switchMap { info ->
            MutableLiveData<Throwable>().apply { value = if (info.isSuccess) null else info.throwable }
        }

    /**
     * Starts in Loading and becomes Success or RETRY once signOut returns. The coroutine is
     * cancelled if the view model is cleared first.
     */
    fun logoutUser(): LiveData<Resource<*>> {
        val result = MutableLiveData<Resource<*>>(Loading<Any>())
        viewModelScope.launch {
            result.value = if (userRepository.signOut()) Success(Unit) else Failure(FailureType.RETRY)
        }
        return result
    }

    /**
     * Sets both the copy the setters read and the public LiveData, so the next setter builds on
     * this data.
     */
    private fun publishLanguageData(data: LanguageUiData) {
        languageData.value = data
        (languageLiveData as MediatorLiveData<Resource<*>>).value = Success(data)
    }

    private fun createLanguageData(profile: UserProfile, languages: List<Language>): LanguageUiData? {
        // A pending language wins over the stored one, and a pending country over one built from
        // the language's locale and the stored country code. For example, language locale pt with
        // stored country BR gives Locale("pt", "BR").
        val languageIso = newLanguage?.languageIso ?: userSettingsRepository.getLanguage()
        val selected = languages.firstOrNull { it.languageIso == languageIso } ?: return null
        val userLangLocale = languageRepository.asLocale(selected)
        val country = newCountry ?: Locale(userLangLocale.language, userSettingsRepository.getCountry())
        // Additional languages set in this session win over the profile's own list.
        val additional = update.additionalLanguages?.toList() ?: profile.additionalLanguages
        return LanguageUiData(
            userLangLocale = userLangLocale,
            userCountryLocale = country,
            selectedLanguage = selected,
            languages = languages,
            additionalLanguages = additional,
            additionalLangString = additionalLangString(additional, userLangLocale),
        )
    }

    /** The additional languages by name in the user's language, comma separated. */
    private fun additionalLangString(languages: List<String>, userLangLocale: Locale): String =
        languages.joinToString(", ") { Locale(it).getDisplayLanguage(userLangLocale) }

    /**
     * A null resource counts as loading; anything that is neither loading nor success maps to
     * FATAL.
     */
    private fun NetworkBoundResource<UserProfile>?.toResource(): Resource<*> = when {
        this == null || isLoading -> Loading<UserProfile>()
        isSuccess -> Success(data)
        else -> Failure(FailureType.FATAL)
    }

    data class LanguageUiData(
        val userLangLocale: Locale,
        val userCountryLocale: Locale,
        val selectedLanguage: Language,
        val languages: List<Language>,
        val additionalLanguages: List<String>,
        val additionalLangString: String,
    )
}
