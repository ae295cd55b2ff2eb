/*
 * Turns a pathogen id into the data for the retailer screen. Setting pathogenLiveData makes a
 * switchMap request nearby retailers in the app's language. The result is mapped to the set of
 * distinct villages and, through a MediatorLiveData, combined with the user's selected villages
 * into contact items, rebuilt whenever either source changes. The chains stay idle until the
 * activity observes them, and the remote survey and wildcard values are only held here for the
 * activity to read.
 */
package com.lanrotro.plantix.sade;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.Retailer;
import com.lanrotro.plantix.domain.SadeRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;
import com.lanrotro.plantix.remote_config.RemoteValue;
import com.lanrotro.plantix.sade.model.RetailerContactItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RetailerListViewModel extends ViewModel {
    public final RemoteValue<String> sadeRetailerListSurveyUrl;
    public final RemoteValue<String> sadeRetailerListSurveyTitle;
    public final RemoteValue<String> sadeRetailerListSurveyMessage;
    public final RemoteValue<Boolean> sadeRetailerWildcardRemoteValue;
    /**
     * Input of the load chain; setting any value, even the current one, runs the switchMap
     * function again.
     */
    public final MutableLiveData<Integer> pathogenLiveData = new MutableLiveData<>();
    public final LiveData<NetworkBoundResource<List<Retailer>>> retailerLiveData;
    public final LiveData<NetworkBoundResource<Set<String>>> selectableVillagesLiveData;
    public final MediatorLiveData<NetworkBoundResource<List<RetailerContactItem>>> retailerContactsLiveData = new MediatorLiveData<>();
    /**
     * The villages the user chose as filters; it stays null until the first chip toggle, and
     * getSelectedVillages treats null as no filter.
     */
    public final MutableLiveData<Set<String>> selectedVillagesLiveData = new MutableLiveData<>();

    /**
     * Requests nearby retailers for the given pathogen id and the language in the app settings;
     * each pathogen emission makes a new call.
     */
    private static LiveData<NetworkBoundResource<List<Retailer>>> loadRetailers(SadeRepository sadeRepository, UserRepository userRepository, Integer pathogenId) {
        return sadeRepository.getNearbyRetailers(App.get().getAppSettings().getLanguage(), pathogenId);
    }

    private RetailerListViewModel(SadeRepository sadeRepository,
                          UserRepository userRepository,
                          RemoteValue<String> sadeRetailerListSurveyUrlRemote,
                          RemoteValue<String> sadeRetailerListSurveyTitleRemote,
                          RemoteValue<String> sadeRetailerListSurveyMessageRemote,
                          RemoteValue<Boolean> sadeRetailerWildcardRemoteValue) {
        this.sadeRetailerListSurveyUrl = sadeRetailerListSurveyUrlRemote;
        this.sadeRetailerListSurveyTitle = sadeRetailerListSurveyTitleRemote;
        this.sadeRetailerListSurveyMessage = sadeRetailerListSurveyMessageRemote;
        this.sadeRetailerWildcardRemoteValue = sadeRetailerWildcardRemoteValue;
        // On each new pathogen id, switchMap stops following the previous load's LiveData, so only
        // the latest request feeds retailerLiveData.
        retailerLiveData = Transformations.switchMap(pathogenLiveData, pathogenId -> loadRetailers(sadeRepository, userRepository, pathogenId));
        // Village extraction runs again on every retailer emission, so the chip data goes through
        // the same resource states.
        selectableVillagesLiveData = Transformations.map(retailerLiveData, this::mapSelectableVillages);

        // Both sources call the same builder, which reads the current values instead of the
        // emitted ones, so the order in which they fire makes no difference.
        retailerContactsLiveData.addSource(retailerLiveData, this::onRetailerLiveDataChanged);
        retailerContactsLiveData.addSource(selectedVillagesLiveData, this::onSelectedVillagesChanged);
    }

    /**
     * Derives the contact list resource from the latest retailer resource. A missing value counts
     * as loading, empty and failure are passed on (the failure keeps its throwable), and any other
     * state throws.
     */
    public final void buildRetailerContactItemList() {
        NetworkBoundResource<List<Retailer>> retailerInfoResource = retailerLiveData.getValue();
        NetworkBoundResource<List<RetailerContactItem>> retailerContactResource;
        if (retailerInfoResource == null || retailerInfoResource.isLoading()){
            retailerContactResource = NetworkBoundResource.loading();
        } else if (retailerInfoResource.isEmpty()){
            retailerContactResource = NetworkBoundResource.empty();
        } else if (retailerInfoResource.isFailure()){
            retailerContactResource = NetworkBoundResource.error(retailerInfoResource.getThrowable());
        } else if(retailerInfoResource.isSuccess()) {
            List<Retailer> retailers = retailerInfoResource.getData();

            // Computed over the unfiltered retailers, so every item gets the same flag even when
            // the selected villages have no shop images; if the only retailer of 6 with an image
            // is filtered out, the rest still get true.
            boolean anyRetailerHasImage = false;
            for (Retailer retailer : retailers) {
                if (!retailer.getShopImageUrl().isEmpty()) {
                    anyRetailerHasImage = true;
                    break;
                }
            }
            // An empty selection means no filter. Otherwise only retailers whose village is
            // selected stay, in their original order, and if none match, the result is a success
            // holding an empty list.
            Set<String> selectedVillages = getSelectedVillages();
            if (!selectedVillages.isEmpty()) {
                List<Retailer> filteredRetailer = new ArrayList<>();
                for (Retailer retailer : retailers) {
                    String village = retailer.getVillage();
                    if (selectedVillages.contains(village)) {
                        filteredRetailer.add(retailer);
                    }
                }
                retailers = filteredRetailer;
            }

            List<RetailerContactItem> contactItems = new ArrayList<>();
            for (Retailer retailer : retailers) {
                contactItems.add(new RetailerContactItem(retailer, anyRetailerHasImage));
            }
            retailerContactResource = NetworkBoundResource.success(contactItems);
        } else {
            throw new IllegalStateException("Unknown resource state: " + retailerInfoResource);
        }

        retailerContactsLiveData.setValue(retailerContactResource);
    }

    /**
     * Returns the stored set itself, so a caller that changes it also changes the LiveData's
     * current value. When nothing is stored, it returns a fresh empty HashSet, which is not saved
     * until someone sets it.
     */
    public final Set<String> getSelectedVillages() {
        Set<String> selectedVillages = selectedVillagesLiveData.getValue();
        if (selectedVillages == null) {
            selectedVillages = new HashSet<>();
        }
        return selectedVillages;
    }

    private void onRetailerLiveDataChanged(NetworkBoundResource<List<Retailer>> resource) {
        buildRetailerContactItemList();
    }

    private void onSelectedVillagesChanged(Set<String> selectedVillages) {
        buildRetailerContactItemList();
    }

    /**
     * Collects each retailer's village into a LinkedHashSet, which drops repeats and keeps
     * first-seen order; villages A, B, A give {A, B}. Null counts as loading, and a failure is
     * wrapped in an IllegalStateException that keeps the original throwable as its cause.
     */
    public final NetworkBoundResource<Set<String>> mapSelectableVillages(NetworkBoundResource<List<Retailer>> retailers) {
        NetworkBoundResource<Set<String>> mappedResource;
        if (retailers == null || retailers.isLoading()) {
            mappedResource = NetworkBoundResource.loading();
        } else if (retailers.isSuccess()) {
            Set<String> villages = new LinkedHashSet<>();
            for (Retailer retailer : retailers.getData()) {
                villages.add(retailer.getVillage());
            }
            mappedResource = NetworkBoundResource.success(villages);
        } else if (retailers.isEmpty()) {
            mappedResource = NetworkBoundResource.empty();
        } else if (retailers.isFailure()) {
            mappedResource = NetworkBoundResource.error(
                    new IllegalStateException("Failed to load villages", retailers.getThrowable())
            );
        } else {
            throw new IllegalStateException("Unknown resource state: " + retailers);
        }
        return mappedResource;
    }

    /**
     * Builds the view model from InjectorUtils repositories and the remote config values; any
     * class not assignable from RetailerListViewModel is rejected with IllegalArgumentException.
     */
    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(RetailerListViewModel.class)) {
                return (T) new RetailerListViewModel(InjectorUtils.getSadeRepository(),
                        InjectorUtils.getUserRepo(),
                        RemoteConfigValues.SADE_RETAILER_LIST_SURVEY_URL,
                        RemoteConfigValues.SADE_RETAILER_LIST_SURVEY_TITLE,
                        RemoteConfigValues.SADE_RETAILER_LIST_SURVEY_MESSAGE,
                        RemoteConfigValues.SADE_RETAILER_WILDCARD
                );
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
    
}
