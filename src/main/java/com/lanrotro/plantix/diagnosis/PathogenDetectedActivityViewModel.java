/*
 * A chain of switchMaps hangs off imageIdLiveData: the image's detected record feeds the pathogen,
 * the pesticides and the last sade order id, and the sade entry status waits for both the record
 * and that order id. Two mediators recombine these: pathogenImageHolderLiveData pairs the pathogen
 * with the image list for the header, and detectedUiLiveData rebuilds the whole row list whenever
 * any of its five sources emits. Both mediators read the other LiveData's current values directly
 * instead of the values passed to them, so the result always reflects the latest state of all
 * sources. Factory builds the model from the repositories returned by InjectorUtils.
 */
package com.lanrotro.plantix.diagnosis;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedBiologicalHeadItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedChemicalHeadItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedHealthyBulletsPointsItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedHealthySymptomsItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedLastSadeOrderItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedPesticideItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedPesticideSeparatorItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedSadeItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedSymptomsItem;
import com.lanrotro.plantix.diagnosis.model.PathogenDetectedTreatmentItem;
import com.lanrotro.plantix.domain.AccountInfoRepository;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.DiagnosisImagePathogenDetected;
import com.lanrotro.plantix.domain.HideEntry;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.domain.PesticideRepository;
import com.lanrotro.plantix.domain.SadeEntryStatus;
import com.lanrotro.plantix.domain.SadeRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;
import com.lanrotro.plantix.domain.plant_protection.ControlMethod;
import com.lanrotro.plantix.library.data.PesticidesMapper;
import com.lanrotro.plantix.library.model.pathogen_details.PesticideItem;
import com.lanrotro.plantix.pathogen_ui.PathogenImageHelper;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * View model of PathogenDetectedActivity, the older screen of one image's detected pathogen. Setting
 * imageIdLiveData drives everything: the detected pathogen and crop of the image, the pathogen with
 * its images for the header, and the rows of the list (symptoms, sade entry, treatment and the
 * curative pesticides of the crop).
 */
public class PathogenDetectedActivityViewModel extends ViewModel {
    /**
     * The id of the healthy entry: it gets the healthy rows and no treatment.
     */
    public static final int HEALTHY_PATHOGEN_ID = 999999;

    public final DiagnosisImageRepository diagnosisImageRepository;
    public final PathogenRepository pathogenRepository;
    public final AccountInfoRepository accountInfoRepository;
    public final PesticideRepository pesticideRepository;
    public final SadeRepository sadeRepository;
    public final UserRepository userRepository;

    /**
     * Nothing below emits until this holds an id; each new id is passed to the repository, and
     * every switchMap under it then swaps in fresh sources for that image.
     */
    public final MutableLiveData<String> imageIdLiveData = new MutableLiveData<>();
    /**
     * Null when the image is not stored or has no detected pathogen; each method below checks for
     * that null and answers with an empty or hidden value.
     */
    public final LiveData<DiagnosisImagePathogenDetected> pathogenDetectedLiveData;
    public final LiveData<NetworkBoundResource<Pathogen>> pathogenLiveData;
    public final LiveData<PesticidesMapper> pesticidesLiveData;
    public final LiveData<SadeEntryStatus> sadeEntryStatusLiveData;
    /**
     * Null while no order exists for the crop and pathogen; a non-null id both adds the last-order
     * row and hides the sade entry.
     */
    public final LiveData<Integer> lastSadeOrderIdLiveData;
    /**
     * Mirrors the pathogen resource: loading, error and empty pass through, and success carries a
     * PathogenAndImageHolder.
     */
    public final MediatorLiveData<NetworkBoundResource<PathogenAndImageHolder>> pathogenImageHolderLiveData = new MediatorLiveData<>();
    /**
     * Carries the full list of rows; every emission replaces the whole list, never a part of it.
     */
    public final MediatorLiveData<NetworkBoundResource<List<PathogenDetectedItem>>> detectedUiLiveData = new MediatorLiveData<>();

    /**
     * Written by the symptoms row when the user expands or collapses it; read only when the list
     * is rebuilt.
     */
    public boolean isSymptomsExpanded;

    public PathogenDetectedActivityViewModel(@NonNull DiagnosisImageRepository diagnosisImageRepository,
                                             @NonNull PathogenRepository pathogenRepository,
                                             @NonNull PesticideRepository pesticideRepository,
                                             @NonNull SadeRepository sadeRepository,
                                             @NonNull UserRepository userRepository,
                                             @NonNull AccountInfoRepository accountInfoRepository) {
        this.diagnosisImageRepository = diagnosisImageRepository;
        this.pathogenRepository = pathogenRepository;
        this.pesticideRepository = pesticideRepository;
        this.sadeRepository = sadeRepository;
        this.userRepository = userRepository;
        this.accountInfoRepository = accountInfoRepository;

        // Order matters: pathogenDetectedLiveData must exist before the switchMaps that read it,
        // and lastSadeOrderIdLiveData before the status switchMap that nests it.
        pathogenDetectedLiveData = Transformations.switchMap(imageIdLiveData, diagnosisImageRepository::getImagePathogenDetected);
        pathogenLiveData = Transformations.switchMap(pathogenDetectedLiveData, this::getPathogen);
        pesticidesLiveData = Transformations.switchMap(pathogenDetectedLiveData, this::getPesticides);
        // Each new detected record subscribes afresh to the order id of its crop and pathogen.
        lastSadeOrderIdLiveData = Transformations.switchMap(pathogenDetectedLiveData, this::getLastSadeOrderId);
        // An existing order hides the entry; only without one is the status asked for.
        sadeEntryStatusLiveData = Transformations.switchMap(pathogenDetectedLiveData, pathogenDetected ->
                Transformations.switchMap(lastSadeOrderIdLiveData, lastSadeOrderId -> getSadeEntryStatus(pathogenDetected, lastSadeOrderId)));

        // Both sources call the same method, which reads both current values, so whichever arrives
        // second completes the holder.
        pathogenImageHolderLiveData.addSource(pathogenDetectedLiveData, pathogenDetected -> updateImageHolder());
        pathogenImageHolderLiveData.addSource(pathogenLiveData, pathogen -> updateImageHolder());

        // All five sources call updateUiItems, which rebuilds the list from the current values;
        // pesticides finishing after the pathogen, for example, rebuilds the list once more with
        // the pesticide rows.
        detectedUiLiveData.addSource(pathogenDetectedLiveData, pathogenDetected -> updateUiItems());
        detectedUiLiveData.addSource(pathogenLiveData, pathogen -> updateUiItems());
        detectedUiLiveData.addSource(pesticidesLiveData, pesticides -> updateUiItems());
        detectedUiLiveData.addSource(sadeEntryStatusLiveData, sadeEntryStatus -> updateUiItems());
        detectedUiLiveData.addSource(lastSadeOrderIdLiveData, lastSadeOrderId -> updateUiItems());
    }

    private LiveData<NetworkBoundResource<Pathogen>> getPathogen(DiagnosisImagePathogenDetected pathogenDetected) {
        // An image that is not stored or has no detected pathogen gives an empty result.
        if (pathogenDetected == null) {
            return new MutableLiveData<>(NetworkBoundResource.empty());
        }
        // The repository's resource for the detected pathogen id passes through unchanged, loading
        // states included.
        return pathogenRepository.getPathogen(pathogenDetected.getPathogenId());
    }

    private LiveData<PesticidesMapper> getPesticides(DiagnosisImagePathogenDetected pathogenDetected) {
        // A missing record and the healthy entry both get an empty mapper straight away, so no
        // pesticide request is made for them.
        if (pathogenDetected == null || pathogenDetected.getPathogenId() == HEALTHY_PATHOGEN_ID) {
            return new MutableLiveData<>(new PesticidesMapper(0, 0));
        }
        // The request is limited to the image's crop; each emission goes through mapPesticides, so
        // this LiveData carries null while loading and a mapper afterwards.
        return Transformations.map(
                pesticideRepository.getPesticides(pathogenDetected.getPathogenId(), pathogenDetected.getCrop().getKey(), null),
                this::mapPesticides);
    }

    private LiveData<Integer> getLastSadeOrderId(DiagnosisImagePathogenDetected pathogenDetected) {
        if (pathogenDetected == null) {
            // A missing record gives a null order id; getSadeEntryStatus then still answers
            // HideEntry, because the record is null too.
            return new MutableLiveData<>(null);
        }
        return sadeRepository.getSadeOrderIdForReminder(pathogenDetected.getCrop(), pathogenDetected.getPathogenId());
    }

    private LiveData<SadeEntryStatus> getSadeEntryStatus(DiagnosisImagePathogenDetected pathogenDetected, Integer lastSadeOrderId) {
        if (pathogenDetected == null || lastSadeOrderId != null) {
            // With an existing order the status is HideEntry, without asking the repository.
            return new MutableLiveData<>(HideEntry.INSTANCE);
        }
        boolean isFeatureEnabled = FcmExecutors.checkPermission();
        // On the alpha build flavor the entry status is asked for as if the user were in India.
        boolean isIndia = "IN".equals(userRepository.getUserCountry()) || BuildFlavor.ALPHA.isCurrent();
        // The repository decides the status from the two flags, the crop and the pathogen id.
        return sadeRepository.getSadeEntryStatusForDiagnosis(isFeatureEnabled, isIndia, pathogenDetected.getCrop(), pathogenDetected.getPathogenId());
    }

    /**
     * Null means the pesticides are still loading; empty and failed loads give an empty mapper.
     */
    public final PesticidesMapper mapPesticides(NetworkBoundResource<List<Pesticide>> pesticidesResource) {
        // Null is kept for loading so updateUiItems can show the loading head instead of empty
        // sections.
        if (pesticidesResource == null || pesticidesResource.isLoading()) {
            return null;
        } else if (pesticidesResource.isSuccess()) {
            // Loaded data gets a mapper built with (1, 3) and filled by map; every case that is
            // neither loading nor success falls through to the (0, 0) mapper, which updateUiItems
            // treats as loaded, not as loading.
            PesticidesMapper mapper = new PesticidesMapper(1, 3);
            mapper.map(pesticidesResource.getData());
            return mapper;
        } else {
            return new PesticidesMapper(0, 0);
        }
    }

    public final void updateImageHolder() {
        DiagnosisImagePathogenDetected pathogenDetected = pathogenDetectedLiveData.getValue();
        NetworkBoundResource<Pathogen> pathogenResource = pathogenLiveData.getValue();
        // Branch order matters: loading and failure of the pathogen win over a missing record, so
        // an error shows even when the record is null; success is reached only when both values
        // are present.
        if (pathogenResource == null || pathogenResource.isLoading()) {
            pathogenImageHolderLiveData.setValue(NetworkBoundResource.loading());
        } else if (pathogenResource.isFailure()) {
            pathogenImageHolderLiveData.setValue(NetworkBoundResource.error(pathogenResource.getThrowable()));
        } else if (pathogenDetected == null || pathogenResource.isEmpty()) {
            pathogenImageHolderLiveData.setValue(NetworkBoundResource.empty());
        } else if (pathogenResource.isSuccess()) {
            Pathogen pathogen = pathogenResource.getData();
            // The optically matched images come first, then the pathogen's images for the crop.
            List<AdaptiveUrl> images = new ArrayList<>(FcmExecutors.createAdaptiveUrls(pathogenDetected.getOpticalMatchingImageUrls()));
            // Each image of the newer AdaptiveUrl type is converted by toPagerUrl; one without an
            // origin becomes AdaptiveUrl.EMPTY instead of being dropped, so every image of the
            // helper keeps a page.
            for (com.lanrotro.plantix.adaptive_image.AdaptiveUrl image : PathogenImageHelper.getCropSpecificImagesOrDefault(pathogen, pathogenDetected.getCrop().getKey())) {
                images.add(toPagerUrl(image));
            }
            pathogenImageHolderLiveData.setValue(NetworkBoundResource.success(
                    new PathogenAndImageHolder(pathogen, pathogenDetected.getImageUri(), images)));
        }
    }

    /**
     * The list waits for the detected pathogen, the pathogen and the sade entry status; the
     * pesticides may still be loading.
     */
    public final void updateUiItems() {
        DiagnosisImagePathogenDetected pathogenDetected = pathogenDetectedLiveData.getValue();
        NetworkBoundResource<Pathogen> pathogenResource = pathogenLiveData.getValue();
        SadeEntryStatus sadeEntryStatus = sadeEntryStatusLiveData.getValue();
        // Same order as updateImageHolder, with one more wait: a null sade status keeps the list
        // loading even when the pathogen is ready. Example: pathogen success and status null give
        // loading; when the status arrives its source fires and the list is built.
        if (pathogenResource == null || pathogenResource.isLoading()) {
            detectedUiLiveData.setValue(NetworkBoundResource.loading());
        } else if (pathogenResource.isFailure()) {
            detectedUiLiveData.setValue(NetworkBoundResource.error(pathogenResource.getThrowable()));
        } else if (pathogenDetected == null || pathogenResource.isEmpty()) {
            detectedUiLiveData.setValue(NetworkBoundResource.empty());
        } else if (sadeEntryStatus == null) {
            detectedUiLiveData.setValue(NetworkBoundResource.loading());
        } else if (pathogenResource.isSuccess()) {
            Pathogen pathogen = pathogenResource.getData();
            Crop crop = pathogenDetected.getCrop();
            List<PathogenDetectedItem> uiItems = new ArrayList<>();
            // The last-order row, when present, always comes first, also for the healthy entry.
            Integer lastSadeOrderId = lastSadeOrderIdLiveData.getValue();
            if (lastSadeOrderId != null) {
                uiItems.add(new PathogenDetectedLastSadeOrderItem(lastSadeOrderId));
            }
            // The healthy entry ends after its two rows: no sade row, treatment or pesticides.
            if (pathogen.getId() == HEALTHY_PATHOGEN_ID) {
                uiItems.add(new PathogenDetectedHealthySymptomsItem(pathogen.getSymptoms()));
                uiItems.add(new PathogenDetectedHealthyBulletsPointsItem(StringUtils.formatBulletPoints(pathogen.getBulletPoints())));
                detectedUiLiveData.setValue(NetworkBoundResource.success(uiItems));
                return;
            }
            // The row carries isSymptomsExpanded so a rebuild keeps the user's expanded or
            // collapsed choice.
            uiItems.add(new PathogenDetectedSymptomsItem(pathogen.getSymptoms(), isSymptomsExpanded));
            // HideEntry leaves out the sade row; any other status adds it with the crop and
            // pathogen id.
            if (!(sadeEntryStatus instanceof HideEntry)) {
                uiItems.add(new PathogenDetectedSadeItem(sadeEntryStatus, crop, pathogen.getId()));
            }
            uiItems.add(PathogenDetectedTreatmentItem.INSTANCE);
            PesticidesMapper pesticidesMapper = pesticidesLiveData.getValue();
            // While pesticides load, one chemical head with no text and the flag true stands in
            // for both sections; their arrival fires the pesticides source and rebuilds the list
            // with both heads.
            if (pesticidesMapper == null) {
                uiItems.add(new PathogenDetectedChemicalHeadItem(null, true));
            } else {
                // Only curative pesticides are listed.
                List<Pesticide> chemicalPesticides = pesticidesMapper.getChemicals(ControlMethod.CURATIVE);
                List<Pesticide> biologicalPesticides = pesticidesMapper.getBiological(ControlMethod.CURATIVE);
                // Each head is followed by its own curative pesticides, chemical first, then
                // biological.
                uiItems.add(new PathogenDetectedChemicalHeadItem(emptyToNull(pathogen.getChemicalTreatment()), false));
                addPesticideItems(uiItems, chemicalPesticides);
                uiItems.add(new PathogenDetectedBiologicalHeadItem(emptyToNull(pathogen.getAlternativeTreatment()), false));
                addPesticideItems(uiItems, biologicalPesticides);
            }
            // Reached only on success; a pathogen resource in none of the checked states leaves
            // the previous list in place.
            detectedUiLiveData.setValue(NetworkBoundResource.success(uiItems));
        }
    }

    /**
     * Null and empty texts both become null, so a head gets one value that means no treatment
     * text.
     */
    private static CharSequence emptyToNull(String text) {
        return text == null || text.isEmpty() ? null : text;
    }

    /**
     * Separators go between pesticides, never after the last one.
     */
    public final void addPesticideItems(List<PathogenDetectedItem> uiItems, List<Pesticide> pesticides) {
        // Starting at size − 1 gives n − 1 separators for n pesticides: for three the rows are P,
        // S, P, S, P. An empty list gives −1 and adds nothing.
        int separators = pesticides.size() - 1;
        for (Pesticide pesticide : pesticides) {
            uiItems.add(new PathogenDetectedPesticideItem(new PesticideItem(pesticide)));
            if (separators > 0) {
                uiItems.add(PathogenDetectedPesticideSeparatorItem.INSTANCE);
                separators--;
            }
        }
    }

    /**
     * The image pager takes the older AdaptiveUrl, built from the image name as for the optically
     * matched images.
     */
    private static AdaptiveUrl toPagerUrl(com.lanrotro.plantix.adaptive_image.AdaptiveUrl url) {
        // Only the origin is carried over; a null or empty origin gives AdaptiveUrl.EMPTY.
        String imageName = url.getUrlOrigin();
        return imageName == null || imageName.isEmpty() ? AdaptiveUrl.EMPTY : ImageUrlProvider.createAdaptiveUrl(imageName);
    }

    /**
     * Success payload of pathogenImageHolderLiveData: the pathogen, the user's photo from the
     * detected record and the pager's urls, matched images first.
     */
    public static class PathogenAndImageHolder {
        public final Pathogen pathogen;
        public final Uri userImageUri;
        public final List<AdaptiveUrl> pathogenImageUrls;

        public PathogenAndImageHolder(Pathogen pathogen, Uri userImageUri, List<AdaptiveUrl> pathogenImageUrls) {
            this.pathogen = pathogen;
            this.userImageUri = userImageUri;
            this.pathogenImageUrls = pathogenImageUrls;
        }
    }

    public static class Factory implements ViewModelProvider.Factory {

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom lets a request for this class or any supertype of it get this
            // model; every other class throws.
            if (modelClass.isAssignableFrom(PathogenDetectedActivityViewModel.class)) {
                return (T) new PathogenDetectedActivityViewModel(
                        InjectorUtils.getDiagnosisImageRepo(),
                        InjectorUtils.getPathogenRepo(),
                        InjectorUtils.getPesticideRepo(),
                        InjectorUtils.getSadeRepository(),
                        InjectorUtils.getUserRepo(),
                        InjectorUtils.getAccountActivityRepository());
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
