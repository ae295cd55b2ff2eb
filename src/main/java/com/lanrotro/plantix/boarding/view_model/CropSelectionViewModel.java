/*
 * Builds a list of selectable crop entries that follows the language list held by the language
 * repository. Each time that list emits, it is mapped through the user's language code. The user's
 * final choice is written back through the user repository.
 */
package com.lanrotro.plantix.boarding.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.lanrotro.plantix.database.repositories.language.Language;
import com.lanrotro.plantix.database.repositories.language.LanguageRepository;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.UserRepository;

import java.util.ArrayList;
import java.util.List;

public class CropSelectionViewModel extends ViewModel {
    private MediatorLiveData<List<Hosts>> liveData;

    public LiveData<List<Hosts>> getSelectableVarieties() {
        // The mediator is created on the first call only, so every later call returns the same
        // instance with one language source attached.
        if (liveData == null) {
            liveData = new MediatorLiveData<>();
            liveData.addSource(LanguageRepository.getInstance().getLanguages(), languages -> {
                liveData.setValue(map(languages));
            });
        }
        return liveData;
    }

    private List<Hosts> map(List<Language> languages) {
        String userIso = UserRepository.getInstance().getUserLanguage();
        // A null result, whether from an unset code or no matching language, takes the fallback
        // branch.
        Language userLanguage = LanguageRepository.getLanguageByIso(languages, userIso);
        if (userLanguage != null) {
            return Hosts.getActiveFrom(userLanguage.getCropIds());
        } else {
            Budgie.w("Could not get varieties by language iso. Iso must not be null!");
            // Copies the shared active list, so observers receive their own list rather than the
            // static one.
            return new ArrayList<>(Hosts.allActiveList);
        }
    }

    public void storeSelection(List<Hosts> selectedVarieties) {
        UserRepository.getInstance().storeUsersFocusCrops(selectedVarieties);
    }
}
