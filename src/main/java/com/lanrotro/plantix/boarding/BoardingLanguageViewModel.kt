/*
 * Loads the boarding language choices, tracks the user's pick and, when the terms are accepted,
 * stores that pick with the device country. The init coroutine fills languageItems once.
 * selectLanguage rebuilds that list with the new selection, and acceptTerms reports success or
 * failure through termsAccepted. The device country is read once, at construction, and used both
 * for sorting and for storing.
 */
package com.lanrotro.plantix.boarding

import android.app.Application
import android.content.res.Configuration
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.languages.DeviceCountryHelper
import com.lanrotro.plantix.domain.app.usecase.AcceptTermsAndStoreLanguageUseCase
import com.lanrotro.plantix.domain.languages.usecase.GetSortedBoardingLanguagesUseCase
import com.lanrotro.plantix.languages_ui.model.LanguageSelectionItem
import com.lanrotro.plantix.res.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shared by the boarding steps: the language list (most used for the device first), the chosen
 * language, and accepting the terms, which stores language and country.
 */
@HiltViewModel
class BoardingLanguageViewModel @Inject constructor(
    private val application: Application,
    private val getSortedBoardingLanguages: GetSortedBoardingLanguagesUseCase,
    private val acceptTermsAndStoreLanguage: AcceptTermsAndStoreLanguageUseCase,
) : AndroidViewModel(application) {

    private val deviceCountryIso: String = DeviceCountryHelper.getDeviceCountry(application)

    private val _languageItems = MutableLiveData<List<LanguageSelectionItem>>()
    val languageItems: LiveData<List<LanguageSelectionItem>> = _languageItems

    private val _termsAccepted = MutableLiveData<Boolean>()
    val termsAccepted: LiveData<Boolean> = _termsAccepted

    var selectedLanguageIso: String? = null
        private set

    init {
        viewModelScope.launch {
            val languages = getSortedBoardingLanguages(deviceCountryIso, Locale.getDefault().language)
            // The first language, the most likely one for this device, is preselected.
            selectedLanguageIso = languages.firstOrNull()?.languageIso
            // Only items with the preselected ISO code are marked. With an empty result,
            // selectedLanguageIso stays null and acceptTerms does nothing.
            _languageItems.value = languages.map { language ->
                LanguageSelectionItem(
                    languageIso = language.languageIso,
                    languageName = language.languageName,
                    previewText = getPreviewText(language.languageIso),
                    isSelected = language.languageIso == selectedLanguageIso,
                )
            }
        }
    }

    fun selectLanguage(languageIso: String) {
        selectedLanguageIso = languageIso
        // Copies each item with isSelected recomputed, so picking "hi" unmarks the preselected
        // item. A call made before the list has loaded stores the code but emits nothing.
        _languageItems.value = _languageItems.value?.map { it.copy(isSelected = it.languageIso == languageIso) }
    }

    fun acceptTerms() {
        // Without a selection, nothing is stored and termsAccepted does not emit.
        val languageIso = selectedLanguageIso ?: return
        viewModelScope.launch {
            try {
                acceptTermsAndStoreLanguage(languageIso, deviceCountryIso)
                // Runs on viewModelScope's main dispatcher after the suspend call returns, so
                // observers see true only once storing has finished.
                _termsAccepted.value = true
            } catch (e: Exception) {
                Timber.e(e)
                _termsAccepted.value = false
            }
        }
    }

    /**
     * The boarding title in the row's own language, so a user recognises the language by reading.
     */
    private fun getPreviewText(languageIso: String): String {
        // Copies the app configuration and swaps only the locale, so the string comes from that
        // language's resources. A language without a translation falls back to the default
        // resources.
        val configuration = Configuration(application.resources.configuration)
        configuration.setLocale(Locale(languageIso))
        return application.createConfigurationContext(configuration).resources
            .getString(R.string.boarding_welcome_select_language)
    }
}
