/*
 * Builds the ordered rows for a crop filter list. An optional block of the user's own crops comes
 * first, set between two headers. It is followed by every other active crop sorted by translated
 * name, each marked selected when it appears in selectedHosts.
 */
package com.lanrotro.plantix.forum.post.filter.model;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CropSelectionModelFactory {

    public static List<CropSelectionModel> create(List<Hosts> selectedHosts, List<Hosts> userSelectedHosts) {
        List<CropSelectionModel> cropSelectionModels = new ArrayList<>();
        // Copying into a new list lets the removal and sort below work without changing
        // Hosts.allActive itself.
        List<Hosts> crops = new ArrayList<>(Hosts.allActive);
        // remove the user selected crops from all crops
        crops.removeAll(userSelectedHosts);
        Collections.sort(crops, Hosts.getTranslatedComparator(App.getLocalizedResources()));

        // With no user crops the result holds only the sorted crop rows, with no headers at all.
        if(!userSelectedHosts.isEmpty()) {
            cropSelectionModels.add(new CropSelectionHeader(R.string.home_card_crops_title));
            cropSelectionModels.add(new UserSelectedCrops(userSelectedHosts, selectedHosts));
            cropSelectionModels.add(new CropSelectionHeader(R.string.post_filter_other_crops));
        }
        for(Hosts crop : crops) {
            cropSelectionModels.add(new CropModel(
                    crop,
                    selectedHosts.contains(crop)
            ));
        }

        return cropSelectionModels;
    }
}
