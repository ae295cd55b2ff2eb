/*
 * Lists every ISO country, named through the user's stored language, with the country stored at
 * start placed first and the rest sorted by display name. Selection and search rebuild or remap
 * the list in a state flow that is exposed as LiveData, and each search also emits a scroll-to-top
 * event. storeSelectedCountry writes the current selection to settings and, when the user is
 * signed in, also to the user profile.
 */
package com.lanrotro.plantix.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserProfileUpdate
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.settings.model.CountrySelectionItem
import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Locale
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class CountrySelectionViewModel @Inject constructor(
    private val userSettingsRepository: UserSettingsRepository,
    private val userRepository: UserRepository,
    private val userProfileRepository: UserProfileRepository,
    private val getUserId: GetUserIdUseCase,
): ViewModel() {

    private val userLanguageLocale: Locale = Locale(userSettingsRepository.getLanguage())
    private val initialSelectedCountry: String = userSettingsRepository.getCountry()

    private var currentSelection = initialSelectedCountry

    /**
     * getFullCountryItemList reads userLanguageLocale, currentSelection and
     * initialSelectedCountry, so those fields must stay declared above this one or they are still
     * unset when it runs.
     */
    private val countryItemsState = MutableStateFlow(getFullCountryItemList())
    internal val countryItems: LiveData<List<CountrySelectionItem>> = countryItemsState
        .asLiveData(viewModelScope.coroutineContext)

    private val scrollToTopState = MutableStateFlow<ScrollToTopEvent?>(null)
    /**
     * filterNotNull hides the initial null; because a StateFlow drops values equal to its current
     * one, a fresh ScrollToTopEvent() only reaches observers once the previous event has had
     * isConsumed set.
     */
    internal val scrollToTop: LiveData<ScrollToTopEvent> = scrollToTopState
        .filterNotNull()
        .asLiveData(viewModelScope.coroutineContext)

    internal val isSelectionChanged: Boolean
        get() = initialSelectedCountry != currentSelection

    fun getFullCountryItemList(): List<CountrySelectionItem> {
        // displayCountry with no argument uses the default display locale for the alphabetical
        // order.
        return Locale.getISOCountries().map { country ->
            CountrySelectionItem(
                languageLocale = userLanguageLocale,
                countryLocale = Locale(userLanguageLocale.language, country),
                isSelected = (currentSelection == country)
            )
        }.sortedBy { countryItem -> countryItem.countryLocale.displayCountry }
            // Sort the initially selected country first
            .sortedWith { country1, country2 ->
                (country2.countryLocale.country == initialSelectedCountry).compareTo(
                    country1.countryLocale.country == initialSelectedCountry
                )
            }
    }

    internal fun onSelectCountry(locale: Locale) {
        viewModelScope.launch {
            currentSelection = locale.country
            // Remapping the shown list keeps any active search filter; whole-Locale equality means
            // the argument must carry the same language as the items.
            val newCountrySelectionItems = countryItemsState.value.map { countryItem ->
                countryItem.copy(
                    isSelected = countryItem.countryLocale == locale
                )
            }
            countryItemsState.emit(newCountrySelectionItems)
        }
    }

    internal fun onSearch(query: String) {
        viewModelScope.launch {
            // The query is trimmed only for matching, so "  " gives every country; rebuilding from
            // the full list keeps isSelected in line with currentSelection.
            val countryFilterItems = if (query.isNotEmpty()) {
                getFullCountryItemList().filter { countryItem ->
                    countryItem.countryLocale.displayCountry.startsWith(query.trim(), ignoreCase = true)
                }
            } else {
                getFullCountryItemList()
            }

            countryItemsState.emit(countryFilterItems)
            scrollToTopState.emit(ScrollToTopEvent())
        }
    }

    internal fun storeSelectedCountry() {
        // Settings are written at once, before the coroutine; the profile update uses the first
        // emitted user id.
        userSettingsRepository.setCountry(currentSelection)
        // Update the user profile when signed in
        viewModelScope.launch {
            if (userRepository.getAuthenticationState() is SignedIn) {
                val userId = getUserId().first()
                userProfileRepository.updateMyProfile(
                    UserProfileUpdate(userId)
                        .setCountryIso(currentSelection)
                )
            }
        }
    }

    data class ScrollToTopEvent(var isConsumed: Boolean = false)
}
