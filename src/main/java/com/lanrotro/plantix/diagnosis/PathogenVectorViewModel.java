/*
 * Turns an image id and a virus/vector id pair into two observable results for a screen about a
 * vector pathogen that carries a virus: a list of UI rows (symptoms, SADE entry, treatment and
 * pesticides) and an image holder that pairs the user's photo with vector, optically matched and
 * virus images. Callers set imageIdLiveData and virusAndVectorIdLiveData; switchMap chains derive
 * the detected pathogen, crop, virus, vector, pesticides, last SADE order id and SADE entry status
 * from them. The two MediatorLiveData fields listen to these derived streams and rebuild their
 * whole value from the current values of all inputs whenever any of them changes. Because
 * MediatorLiveData only observes its sources while it has active observers, the derived chains
 * compute only while uiItemsLiveData or imagesHolderLiveData is being observed.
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

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorBiologicalHeadItem;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorHeadItem;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorItem;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorLastSadeOrderItem;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorPesticideItem;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorPesticideSeparatorItem;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorPesticidesHeadItem;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorSadeItem;
import com.lanrotro.plantix.diagnosis.model.PathogenVectorTreatmentItem;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.DiagnosisImagePathogenDetected;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository;
import com.lanrotro.plantix.domain.HideEntry;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.domain.PesticideRepository;
import com.lanrotro.plantix.domain.SadeEntryStatus;
import com.lanrotro.plantix.domain.SadeRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.library.data.PesticidesMapper;
import com.lanrotro.plantix.library.model.pathogen_details.PesticideItem;
import com.lanrotro.plantix.domain.plant_protection.ControlMethod;
import com.lanrotro.plantix.pathogen_ui.PathogenImageHelper;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.ArrayList;
import java.util.List;

public class PathogenVectorViewModel extends ViewModel {
    /**
     * Rebuilt wholesale by updateUiItems on every change of its four sources; it keeps its
     * previous value whenever a required input is still missing.
     */
    public final MediatorLiveData<NetworkBoundResource<List<PathogenVectorItem>>> uiItemsLiveData = new MediatorLiveData<>();
    @SuppressWarnings("FieldCanBeLocal")
    public final DiagnosisImageRepository diagnosisImageRepository;
    public final PesticideRepository pesticideRepository;
    public final SadeRepository sadeRepository;
    public final UserRepository userRepository;

    /**
     * Rebuilt by updateImagesHolder whenever the vector, the virus or the detected pathogen
     * changes.
     */
    public final MediatorLiveData<NetworkBoundResource<VirusVectorAndUserImagesHolder>> imagesHolderLiveData = new MediatorLiveData<>();
    public final LiveData<NetworkBoundResource<Pathogen>> vectorLiveData;
    public final LiveData<DiagnosisImagePathogenDetected> pathogenDetectedLiveData;
    public final LiveData<NetworkBoundResource<Pathogen>> virusLiveData;
    public final LiveData<PesticidesMapper> pesticidesLiveData;
    public final LiveData<Crop> detectedCropLiveData;
    public final LiveData<SadeEntryStatus> sadeEntryStatusLiveData;
    public final LiveData<Integer> lastSadeOrderIdLiveData;

    /**
     * Input: the diagnosis image id; every image-, crop- and pesticide-related stream hangs off
     * this value through detectedCropLiveData.
     */
    public final MutableLiveData<String> imageIdLiveData = new MutableLiveData<>();
    /**
     * Input: the virus and vector ids; setting a new holder reruns every switchMap below, so
     * virus, vector, pesticides and SADE data are all fetched again.
     */
    public final MutableLiveData<VirusVectorIdHolder> virusAndVectorIdLiveData = new MutableLiveData<>();
    /**
     * Copied into the head row only when updateUiItems rebuilds the list, so a caller that toggles
     * it must call updateUiItems for the change to show.
     */
    public boolean isSymptomsExpanded;

    private PathogenVectorViewModel(@NonNull DiagnosisImageRepository diagnosisImageRepository,
                                    @NonNull PathogenRepository pathogenRepository,
                                    @NonNull PesticideRepository pesticideRepository,
                                    @NonNull SadeRepository sadeRepository,
                                    @NonNull UserRepository userRepository) {
        this.diagnosisImageRepository = diagnosisImageRepository;
        this.pesticideRepository = pesticideRepository;
        this.sadeRepository = sadeRepository;
        this.userRepository = userRepository;

        // switchMap drops the previous repository LiveData when a new image id arrives, so results
        // for an older image are not delivered.
        pathogenDetectedLiveData = Transformations.switchMap(imageIdLiveData, diagnosisImageRepository::getImagePathogenDetected);

        detectedCropLiveData = Transformations.map(pathogenDetectedLiveData, DiagnosisImagePathogenDetected::getCrop);

        // The same id holder feeds two separate getPathogen calls, one for virusId here and one
        // for vectorId below.
        virusLiveData = Transformations.switchMap(virusAndVectorIdLiveData, idHolder -> pathogenRepository.getPathogen(idHolder.virusId));

        vectorLiveData = Transformations.switchMap(virusAndVectorIdLiveData, idHolder -> pathogenRepository.getPathogen(idHolder.vectorId));

        pesticidesLiveData = Transformations.switchMap(virusAndVectorIdLiveData, this::mapVectorPesticides);

        sadeEntryStatusLiveData = Transformations.switchMap(virusAndVectorIdLiveData, this::getSadeEntryStatusLiveData);

        // Nested switchMap: the outer level reacts to new ids, the inner level to a new crop, so
        // the reminder order id is looked up again when either the vector id or the detected crop
        // changes.
        lastSadeOrderIdLiveData = Transformations.switchMap(virusAndVectorIdLiveData, it -> Transformations.switchMap(detectedCropLiveData,
                crop -> sadeRepository.getSadeOrderIdForReminder(crop, it.vectorId)));

        // Each of these four sources triggers a full rebuild of the row list; detectedCropLiveData
        // is not a source itself but is observed through the pesticide and SADE chains.
        uiItemsLiveData.addSource(sadeEntryStatusLiveData, this::onSadeEntryStatusChanged);
        uiItemsLiveData.addSource(vectorLiveData, this::onVectorChanged);
        uiItemsLiveData.addSource(pesticidesLiveData, this::onPesticidesChanged);
        uiItemsLiveData.addSource(lastSadeOrderIdLiveData, this::onLastSadeOrderIdChanged);

        imagesHolderLiveData.addSource(vectorLiveData, this::onVectorImagesChanged);
        imagesHolderLiveData.addSource(virusLiveData, this::onVirusImagesChanged);
        imagesHolderLiveData.addSource(pathogenDetectedLiveData, this::onPathogenDetected);
    }

    /**
     * Hides the SADE entry when a last order id exists; only when it is null is the status
     * computed from the detected crop and vector. It reacts to both streams through switchMap.
     */
    public final LiveData<SadeEntryStatus> getSadeEntryStatusLiveData(VirusVectorIdHolder vectorIdHolder) {
        return Transformations.switchMap(lastSadeOrderIdLiveData, lastSadeOrderId -> {
            if (lastSadeOrderId != null) {
                return new MutableLiveData<>(HideEntry.INSTANCE);
            } else {
                return Transformations.switchMap(detectedCropLiveData, detectedCrop -> sadeEntryStatusForDiagnosis(vectorIdHolder, detectedCrop));
            }
        });
    }

    private LiveData<SadeEntryStatus> sadeEntryStatusForDiagnosis(VirusVectorIdHolder vectorIdHolder, Crop detectedCrop) {
        // The feature flag and the country check are read each time a new crop arrives; isIndia is
        // also true on the ALPHA build flavor regardless of the user's country.
        boolean isFeatureEnabled = FcmExecutors.checkPermission();
        boolean isIndia = isUserCountryIndia() || BuildFlavor.ALPHA.isCurrent();
        return sadeRepository.getSadeEntryStatusForDiagnosis(isFeatureEnabled, isIndia, detectedCrop, vectorIdHolder.vectorId);
    }

    public final boolean isUserCountryIndia() {
        // Compares the stored user country with the code "IN"; a null country gives false.
        return "IN".equals(userRepository.getUserCountry());
    }

    public final void onPathogenDetected(DiagnosisImagePathogenDetected pathogenDetected) {
        updateImagesHolder();
    }

    /**
     * Null ids do not trigger a rebuild here; in that case sadeEntryStatusLiveData switches to the
     * diagnosis-based status, and its emission rebuilds the list.
     */
    private void onLastSadeOrderIdChanged(Integer sadeOrderId) {
        if (sadeOrderId != null) {
            updateUiItems();
        }
    }

    private void onPesticidesChanged(PesticidesMapper pesticidesMapper) {
        updateUiItems();
    }

    private void onVectorChanged(NetworkBoundResource<Pathogen> networkBoundResource) {
        updateUiItems();
    }

    private void onSadeEntryStatusChanged(SadeEntryStatus sadeEntryStatus) {
        updateUiItems();
    }

    public final void updateUiItems() {
        NetworkBoundResource<Pathogen> resourceVector = vectorLiveData.getValue();
        VirusVectorIdHolder idHolder = virusAndVectorIdLiveData.getValue();
        SadeEntryStatus sadeEntryStatus = sadeEntryStatusLiveData.getValue();
        Crop detectedCrop = detectedCropLiveData.getValue();
        // Vector, ids, crop and SADE status are all required; pesticides and the last order id are
        // optional and handled below.
        if (resourceVector == null || idHolder == null || detectedCrop == null || sadeEntryStatus == null) {
            return;
        }

        // Only the vector resource's state decides loading, empty or error; a state matching none
        // of the four branches emits nothing.
        if (resourceVector.isLoading()) {
            uiItemsLiveData.setValue(NetworkBoundResource.loading());

        } else if (resourceVector.isEmpty()) {
            uiItemsLiveData.setValue(NetworkBoundResource.empty());

        } else if (resourceVector.isFailure()) {
            uiItemsLiveData.setValue(NetworkBoundResource.error(resourceVector.getThrowable()));

        } else if (resourceVector.isSuccess()) {
            // Rows are added in display order: optional last-order row, head, SADE row unless
            // hidden, treatment row, pesticide head, chemicals, biological head, biologicals.
            Pathogen vector = resourceVector.getData();
            List<PathogenVectorItem> uiItems = new ArrayList<>();
            Integer lastSadeOrderId = lastSadeOrderIdLiveData.getValue();
            if (lastSadeOrderId != null) {
                uiItems.add(new PathogenVectorLastSadeOrderItem(lastSadeOrderId));
            }

            PathogenVectorHeadItem vectorHeadItem = new PathogenVectorHeadItem(
                    vector.getSymptoms(),
                    StringUtils.formatBulletPoints(vector.getBulletPoints()),
                    isSymptomsExpanded
            );
            uiItems.add(vectorHeadItem);
            if (!(sadeEntryStatus instanceof HideEntry)) {
                uiItems.add(new PathogenVectorSadeItem(sadeEntryStatus));
            }
            uiItems.add(PathogenVectorTreatmentItem.INSTANCE);
            PesticidesMapper pesticidesMapper = pesticidesLiveData.getValue();
            // A null mapper means the pesticides are still loading or have not emitted yet (see
            // mapPesticides), which gets a different head flag combination than an empty result.
            if (pesticidesMapper == null) {
                uiItems.add(new PathogenVectorPesticidesHeadItem(false, true, true, detectedCrop));

            } else if (pesticidesMapper.isEmpty()) {
                uiItems.add(new PathogenVectorPesticidesHeadItem(false, false, false, detectedCrop));

            } else {
                // Only CURATIVE pesticides are listed; other control methods held by the mapper
                // are ignored here.
                List<Pesticide> chemicalPesticides = pesticidesMapper.getChemicals(ControlMethod.CURATIVE);
                List<Pesticide> biologicalPesticides = pesticidesMapper.getBiological(ControlMethod.CURATIVE);
                int countChemicalPesticides = chemicalPesticides.size();
                int countBiologicalPesticides = biologicalPesticides.size();
                boolean showChemicals = countChemicalPesticides > 0;
                boolean isIndia = "IN".equals(userRepository.getUserCountry());
                uiItems.add(new PathogenVectorPesticidesHeadItem(true, showChemicals, false, detectedCrop));
                if (showChemicals) {
                    addPesticideItems(uiItems, chemicalPesticides, isIndia);
                }

                // The biological head is always added in the non-empty branch, even with zero
                // biological pesticides, and takes the chemical flag and the vector's alternative
                // treatment.
                uiItems.add(new PathogenVectorBiologicalHeadItem(countBiologicalPesticides, showChemicals, vector.getAlternativeTreatment()));
                if (countBiologicalPesticides > 0) {
                    addPesticideItems(uiItems, biologicalPesticides, isIndia);
                }
            }

            uiItemsLiveData.setValue(NetworkBoundResource.success(uiItems));
        }
    }

    public final void addPesticideItems(List<PathogenVectorItem> uiItems, List<Pesticide> pesticides, boolean isIndia) {
        // Counts separators still to place: one fewer than the pesticides, so they go only between
        // rows. Example: 3 pesticides give pesticide, separator, pesticide, separator, pesticide;
        // 1 gives no separator; an empty list gives -1 and the loop does not run.
        int size = pesticides.size() - 1;
        for(final Pesticide pesticide : pesticides) {
            // The current PesticideItem carries no country flag; isIndia no longer changes the row.
            PesticideItem pesticideItem = new PesticideItem(pesticide);
            uiItems.add(new PathogenVectorPesticideItem(pesticideItem));
            if(size > 0) {
                uiItems.add(PathogenVectorPesticideSeparatorItem.INSTANCE);
                size--;
            }
        }
    }

    private void onVirusImagesChanged(NetworkBoundResource<Pathogen> networkBoundResource) {
        updateImagesHolder();
    }

    private void onVectorImagesChanged(NetworkBoundResource<Pathogen> networkBoundResource) {
        updateImagesHolder();
    }

    /**
     * Refetches pesticides for the vector whenever the detected crop changes, switching away from
     * the previous crop's request.
     */
    public final LiveData<PesticidesMapper> mapVectorPesticides(VirusVectorIdHolder vectorIdHolder) {
        return Transformations.switchMap(detectedCropLiveData, crop -> vectorPesticidesForCrop(vectorIdHolder, crop));
    }

    private LiveData<PesticidesMapper> vectorPesticidesForCrop(VirusVectorIdHolder vectorIdHolder, Crop crop) {
        // Queries by vector id and crop key only; the virus id is not used for pesticides.
        LiveData<NetworkBoundResource<List<Pesticide>>> pesticides = pesticideRepository.getPesticides(vectorIdHolder.vectorId, crop.getKey(), null);
        return Transformations.map(pesticides, this::mapPesticides);
    }

    /**
     * Converts the resource state into what updateUiItems expects: null for loading, an empty
     * mapper for empty or failure so the screen shows no pesticides instead of an error, and a
     * filled mapper on success.
     */
    public final PesticidesMapper mapPesticides(NetworkBoundResource<List<Pesticide>> pesticidesResource) {
        if (pesticidesResource == null || pesticidesResource.isLoading()) {
            return null;
        } else if (pesticidesResource.isEmpty() || pesticidesResource.isFailure()) {
            return new PesticidesMapper(0, 0);
        } else if (pesticidesResource.isSuccess()) {
            PesticidesMapper mapper = new PesticidesMapper(1, 3);
            mapper.map(pesticidesResource.getData());
            return mapper;
        } else {
            // Any state outside the four known ones is treated as a programming error and thrown.
            throw new IllegalArgumentException("Cannot handle state of Pesticide resource: " + pesticidesResource.getState());
        }
    }

    /**
     * Emits loading until the detected pathogen, virus and vector are all present and none is
     * loading; a virus failure is reported before a vector failure, and failure takes precedence
     * over empty.
     */
    public final void updateImagesHolder() {
        DiagnosisImagePathogenDetected pathogenDetected = pathogenDetectedLiveData.getValue();
        NetworkBoundResource<Pathogen> virusResource = virusLiveData.getValue();
        NetworkBoundResource<Pathogen> vectorResource = vectorLiveData.getValue();

        if (pathogenDetected == null || virusResource == null || vectorResource == null
                || virusResource.isLoading() || vectorResource.isLoading()) {

            imagesHolderLiveData.setValue(NetworkBoundResource.loading());

        } else if (virusResource.isFailure() || vectorResource.isFailure()) {
            if (virusResource.isFailure()) {
                imagesHolderLiveData.setValue(NetworkBoundResource.error(
                        new IllegalStateException("Could not load virus.", virusResource.getThrowable())));
            } else {
                imagesHolderLiveData.setValue(NetworkBoundResource.error(
                        new IllegalStateException("Could not load vector.", vectorResource.getThrowable())));
            }

        } else if (virusResource.isEmpty() || vectorResource.isEmpty()) {
            imagesHolderLiveData.setValue(NetworkBoundResource.empty());

        } else if (virusResource.isSuccess() && vectorResource.isSuccess()) {
            imagesHolderLiveData.setValue(NetworkBoundResource.success(
                    new VirusVectorAndUserImagesHolder(
                            pathogenDetected.getImageUri(),
                            createAdaptiveUrlList(pathogenDetected, vectorResource.getData(), virusResource.getData())
                    ))
            );
        }
    }

    @NonNull
    private List<AdaptiveUrl> createAdaptiveUrlList(
            DiagnosisImagePathogenDetected pathogenDetected,
            Pathogen vector,
            Pathogen virus) {

        // Uses the crop of the detected pathogen, so crop-specific vector and virus images match
        // the diagnosed crop.
        String cropKey = pathogenDetected.getCrop().getKey();

        // Vector image first, then the optical matching images, then the virus images.
        List<AdaptiveUrl> list = new ArrayList<>();
        list.add(toPagerUrl(PathogenImageHelper.getCropSpecificImageOrDefault(vector, cropKey)));
        list.addAll(FcmExecutors.createAdaptiveUrls(pathogenDetected.getOpticalMatchingImageUrls()));
        // Each crop-specific virus image is converted separately so it lands in the same URL type
        // as the other pager entries.
        for (com.lanrotro.plantix.adaptive_image.AdaptiveUrl virusImage : PathogenImageHelper.getCropSpecificImagesOrDefault(virus, cropKey)) {
            list.add(toPagerUrl(virusImage));
        }
        return list;
    }

    /**
     * The image pager takes the older AdaptiveUrl, built from the image name as for the optically
     * matched images.
     */
    private static AdaptiveUrl toPagerUrl(com.lanrotro.plantix.adaptive_image.AdaptiveUrl url) {
        // A null or empty origin becomes AdaptiveUrl.EMPTY rather than being skipped, so the
        // vector always occupies the first pager position.
        String imageName = url.getUrlOrigin();
        return imageName == null || imageName.isEmpty() ? AdaptiveUrl.EMPTY : ImageUrlProvider.createAdaptiveUrl(imageName);
    }

    /**
     * Plain mutable carrier for the two ids; it defines no equals, so setting a holder with the
     * same ids still reruns every dependent switchMap.
     */
    public static class VirusVectorIdHolder {
        public int virusId;
        public int vectorId;

        public VirusVectorIdHolder(int virusId, int vectorId) {
            this.virusId = virusId;
            this.vectorId = vectorId;
        }
    }

    /**
     * Success payload of imagesHolderLiveData: the user's own image URI plus the ordered pager
     * URLs built by createAdaptiveUrlList.
     */
    public static class VirusVectorAndUserImagesHolder {
        public final Uri userImageUri;
        public final List<AdaptiveUrl> vectorVirusImages;

        public VirusVectorAndUserImagesHolder(Uri userImageUri, List<AdaptiveUrl> vectorVirusImages) {
            this.userImageUri = userImageUri;
            this.vectorVirusImages = vectorVirusImages;
        }
    }

    /**
     * The view model's constructor is private, so instances come only from this factory, which
     * takes every repository from InjectorUtils.
     */
    public static class Factory implements ViewModelProvider.Factory {

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts this class or any of its supertypes that are requested; any
            // other class is rejected.
            if (modelClass.isAssignableFrom(PathogenVectorViewModel.class)) {
                return (T) new PathogenVectorViewModel(
                        InjectorUtils.getDiagnosisImageRepo(),
                        InjectorUtils.getPathogenRepo(),
                        InjectorUtils.getPesticideRepo(),
                        InjectorUtils.getSadeRepository(),
                        InjectorUtils.getUserRepo());
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
