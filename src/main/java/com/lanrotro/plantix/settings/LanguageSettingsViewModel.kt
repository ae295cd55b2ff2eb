/*
 * Builds the selectable language rows for the settings screen and applies a chosen language. The
 * list is loaded once, in a coroutine started at construction, so languageItems holds no value
 * until that coroutine sets it. A selection is compared with the stored language, passed with it
 * to the change use case, and its ISO code is published through languageChanged only when that
 * call returns without throwing.
 */
package com.lanrotro.plantix.settings

import android.app.Application
import android.content.res.Configuration
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.languages.DeviceCountryHelper
import com.lanrotro.plantix.domain.app.usecase.ChangeLanguageUseCase
import com.lanrotro.plantix.domain.languages.usecase.GetSortedBoardingLanguagesUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.languages_ui.model.LanguageSelectionItem
import com.lanrotro.plantix.res.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The app languages, most used for the device first, with the current one selected. Choosing
 * another language stores it; languageChanged then fires once.
 */
@HiltViewModel
class LanguageSettingsViewModel @Inject constructor(
    private val application: Application,
    private val appSettings: AppSettings,
    private val getSortedBoardingLanguages: GetSortedBoardingLanguagesUseCase,
    private val changeLanguage: ChangeLanguageUseCase,
) : AndroidViewModel(application) {

    private val _languageItems = MutableLiveData<List<LanguageSelectionItem>>()
    val languageItems: LiveData<List<LanguageSelectionItem>> = _languageItems

    private val _languageChanged = MutableLiveData<String>()
    val languageChanged: LiveData<String> = _languageChanged

    init {
        viewModelScope.launch {
            // The stored language is read once here, so isSelected reflects the language at load
            // time and is not recomputed after a later selection.
            val currentLanguage = appSettings.language
            val languages = getSortedBoardingLanguages(
                DeviceCountryHelper.getDeviceCountry(application),
                Locale.getDefault().language,
            )
            // Assigned through value rather than postValue, which requires the main thread;
            // viewModelScope launches on the main dispatcher.
            _languageItems.value = languages.map { language ->
                LanguageSelectionItem(
                    languageIso = language.languageIso,
                    languageName = language.languageName,
                    previewText = getPreviewText(language.languageIso),
                    isSelected = language.languageIso == currentLanguage,
                )
            }
        }
    }

    fun selectLanguage(languageIso: String) {
        val oldLanguage = appSettings.language
        // Choosing the language already stored does nothing: no change call and no languageChanged
        // event.
        if (languageIso == oldLanguage) return
        // oldLanguage is captured before launching, so the use case gets the value at tap time.
        viewModelScope.launch {
            try {
                changeLanguage(languageIso, oldLanguage)
                // Reached only when changeLanguage returns normally; an IllegalArgumentException
                // skips this line and is only logged, while other exceptions are not caught here.
                _languageChanged.value = languageIso
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
            }
        }
    }

    /**
     * The word "Language" in the row's own language.
     */
    private fun getPreviewText(languageIso: String): String {
        // Works on a copy so that setting the locale does not alter the configuration of the app's
        // own resources.
        val configuration = Configuration(application.resources.configuration)
        configuration.setLocale(Locale(languageIso))
        // A context built from the copied configuration resolves the string in the row's language,
        // with the usual resource fallback when that language has no translation.
        return application.createConfigurationContext(configuration).resources
            .getString(R.string.main_settings_language)
    }
}
