/*
 * Builds the list of crops the user may switch to. Setting currentCropLiveData starts a switchMap
 * that turns the focus crop flow into LiveData. On each emission it lists every active crop except
 * the current one, flags the user's focus crops, and sorts the result with the comparator, so
 * focus crops come first and each group is in translated-name order.
 */
package com.lanrotro.plantix.library;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.focus_crop.FocusCrop;
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository;
import com.lanrotro.plantix.library.model.SelectableCrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PathogensSelectCropViewModel extends ViewModel {

    @NonNull public final FocusCropRepository focusCropRepo;

    public final MutableLiveData<String> currentCropLiveData = new MutableLiveData<>();
    @NonNull public final LiveData<List<SelectableCrop>> selectableCropListLiveData;
    @NonNull public final Comparator<SelectableCrop> comparator;


    public PathogensSelectCropViewModel(@NonNull FocusCropRepository focusCropRepository, @NonNull Resources resources) {
        this.focusCropRepo = focusCropRepository;
        // For example, focus crops Rice and Maize and the other crop Banana sort as Maize, Rice,
        // Banana; the name order comes from the translated comparator built from the given
        // resources.
        this.comparator = (o1, o2) -> {
            if (o1.isFocusCrop && o2.isFocusCrop) {
                return Hosts.getTranslatedComparator(resources).compare(o1.crop, o2.crop);
            } else if (o1.isFocusCrop) {
                // o1 is considered lower than o2
                return -1;
            } else if (o2.isFocusCrop) {
                return 1;
            } else {
                return Hosts.getTranslatedComparator(resources).compare(o1.crop, o2.crop);
            }
        };
        // Each new current crop replaces the previous flow subscription with a new one for that
        // key.
        selectableCropListLiveData = Transformations.switchMap(currentCropLiveData, this::buildSelectableCropList);
    }

    public final LiveData<List<SelectableCrop>> buildSelectableCropList(String currentCropKey) {
        return Transformations.map(FlowLiveDataConversions.asLiveData(focusCropRepo.getFocusCropsFlow()), focusCrops -> {
            // A null emission is passed on as null, which the screen ignores.
            if (focusCrops != null) {
                List<String> currentFocusCropKeys = new ArrayList<>();
                for (FocusCrop focusCrop : focusCrops) {
                    // The keys are collected first so that each active crop can be checked against
                    // the focus crops by key.
                    currentFocusCropKeys.add(focusCrop.getCrop().getKey());
                }

                List<SelectableCrop> selectableCrops = new ArrayList<>();
                for (Hosts crop : Hosts.allActive) {
                    // A null current key matches no crop, so every active crop is listed.
                    if (!crop.key.equals(currentCropKey)) {
                        boolean isFocusCrop = currentFocusCropKeys.contains(crop.key);
                        selectableCrops.add(new SelectableCrop(crop, isFocusCrop));
                    }
                }

                Collections.sort(selectableCrops,comparator);
                return selectableCrops;
            } else {
                return null;
            }
        });
    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Rejects requests for any other view model class.
            if (!modelClass.isAssignableFrom(PathogensSelectCropViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            return (T) new PathogensSelectCropViewModel(
                    InjectorUtils.getFocusCropRepo(),
                    App.getLocalizedResources());
        }
    }
}
