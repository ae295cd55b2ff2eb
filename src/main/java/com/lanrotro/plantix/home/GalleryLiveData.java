/*
 * Combines whether any diagnosis images were uploaded with the newest image for the focus crop,
 * its diagnosis state and its pathogen into one HomeGalleryItemModel. The constructor chains
 * switchMap and map so that each new focus crop, newest image or pathogen result yields an
 * ImagePathogen. That stream and the has-images flag both feed buildItem. buildItem waits until
 * both have a value and then emits only when a compared field changed.
 */
package com.lanrotro.plantix.home;

import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.base.repos.DiagnosisRepository;
import com.lanrotro.plantix.base.repos.PathogenRepository;
import com.lanrotro.plantix.domain.DiagnosisState;
import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.home.model.HomeGalleryItemModel;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisImageUpload;

public class GalleryLiveData extends MediatorLiveData<HomeGalleryItemModel> {
    public final DiagnosisRepository imageRepository;
    public final PathogenRepository pathogenRepository;
    public final LiveData<Boolean> hasImagesLiveData;
    public final LiveData<ImagePathogen> lastImageLiveData;

    public GalleryLiveData(@NonNull LiveData<FocusCrop> focusCropLiveData,
                    @NonNull DiagnosisRepository diagnosisRepository,
                    @NonNull PathogenRepository pathogenRepository) {
        this.imageRepository = diagnosisRepository;
        this.pathogenRepository = pathogenRepository;

        // A null count is treated like zero, so hasImages is false for both null and 0.
        hasImagesLiveData = Transformations.map(imageRepository.getCountOfUploadedImages(), (countOfUploadedImages -> countOfUploadedImages != null && countOfUploadedImages > 0));
        // Each focus crop change drops the previous image and pathogen subscriptions. A null crop
        // yields an ImagePathogen with every field null, which buildItem turns into the empty
        // gallery item.
        lastImageLiveData = Transformations.switchMap(focusCropLiveData, (focusCrop -> {
            if (focusCrop == null) {
                return FcmExecutors.forResult(new ImagePathogen());
            }
            String cropKey = focusCrop.getCropKey();
            LiveData<DiagnosisImageUpload> imageLiveData = Transformations.map(imageRepository.getLastForCrop(cropKey), DiagnosisImageUpload::create);
            return Transformations.switchMap(imageLiveData, (image) -> {
                // A new ImagePathogen is made for each image emission. The pathogen map below
                // mutates and re-emits this same object for every pathogen result.
                final ImagePathogen imagePathogen = new ImagePathogen();
                imagePathogen.cropKey = cropKey;
                if (image == null) {
                    return FcmExecutors.forResult(imagePathogen);
                }
                imagePathogen.img = image;
                imagePathogen.diagnosisState = image.getDiagnosisState();
                // When the diagnosis waits for user input, no pathogen is looked up, so the item
                // carries the image and state only.
                if (imagePathogen.diagnosisState.isUserInputNeeded()) {
                    return FcmExecutors.forResult(imagePathogen);
                }
                // A resource that is not a success maps to a null pathogen, so the item is built
                // without one.
                final LiveData<Pathogen> pathogenLiveData = Transformations.map(pathogenRepository.getPathogen(image.getPathogenId()), (pathogenResource) -> pathogenResource.isSuccess() ? pathogenResource.getData() : null);
                return Transformations.map(pathogenLiveData, (pathogen) -> {
                    imagePathogen.pathogen = pathogen;
                    return imagePathogen;
                });
            });
        }));

        // Both sources call buildItem, which reads each source's current value itself, so the
        // order in which they emit does not matter.
        addSource(hasImagesLiveData, (hasImages -> buildItem()));
        addSource(lastImageLiveData, (imagePathogen) -> buildItem());
    }

    public final void buildItem() {
        Boolean hasImages = hasImagesLiveData.getValue();
        ImagePathogen imagePathogen = lastImageLiveData.getValue();
        // Nothing is emitted until both sources have produced a value.
        if (hasImages == null || imagePathogen == null) {
            return;
        }
        HomeGalleryItemModel value = getValue();
        // The checks run in order and stop at the first difference: has-images flag, crop key,
        // image by id, diagnosis state, then pathogen by data id. Example: the crop and image are
        // the same and the pathogen was null before but is non-null now; only the last check
        // triggers the update.
        boolean needsUpdate = value == null || value.hasImages != hasImages;
        if (!needsUpdate) {
            needsUpdate = !value.cropKey.equals(imagePathogen.cropKey);
        }
        if (!needsUpdate) {
            needsUpdate = (imagePathogen.img == null && value.image != null) || (imagePathogen.img != null && value.image == null) || (imagePathogen.img != null && imagePathogen.img.getId() != value.image.getId());
        }
        if (!needsUpdate) {
            // Only a change between two known states counts
            needsUpdate = imagePathogen.diagnosisState != null && value.diagnosisState != null && !imagePathogen.diagnosisState.equals(value.diagnosisState);
        }
        if (!needsUpdate) {
            needsUpdate = (imagePathogen.pathogen != null && value.pathogen == null) || (imagePathogen.pathogen == null && value.pathogen != null) || (imagePathogen.pathogen != null && imagePathogen.pathogen.getDataId() != value.pathogen.getDataId());
        }
        if (needsUpdate) {
            HomeGalleryItemModel itemModel;
            Hosts host = Hosts.getByKey(imagePathogen.cropKey, Hosts.ADDITIONAL);
            // A missing crop, image or state gives an empty item carrying only the has-images flag
            // and host. Otherwise hasImages is passed as true because an image exists.
            if (imagePathogen.cropKey == null || imagePathogen.img == null || imagePathogen.diagnosisState == null) {
                itemModel = new HomeGalleryItemModel(null, null, null, hasImages, host);
            } else if (imagePathogen.pathogen == null) {
                itemModel = new HomeGalleryItemModel(imagePathogen.img, imagePathogen.diagnosisState, null, true, host);
            } else {
                itemModel = new HomeGalleryItemModel(imagePathogen.img, imagePathogen.diagnosisState, imagePathogen.pathogen, true, host);
            }
            setValue(itemModel);
        }
    }

    /**
     * Mutable holder passed from the lastImageLiveData chain to buildItem. Fields left null mark
     * steps of the chain that did not apply.
     */
    public static class ImagePathogen {
        public String cropKey;
        public DiagnosisImageUpload img;
        public DiagnosisState diagnosisState;
        public Pathogen pathogen;
    }
}
