/*
 * Combines one diagnosis image's detection result with two pathogen lookups, a virus and its
 * vector, into one observable result for the screen. Posting an id to imageIdLiveData loads the
 * detection record, and posting a VirusAndVectorIdHolder starts both pathogen loads at once.
 * virusVectorLiveData listens to all three sources and, on any change, rebuilds its state from
 * their current values as loading, error, empty or success. A success can only appear after both
 * an image id and an id holder have been posted and both pathogen loads have succeeded.
 */
package com.lanrotro.plantix.diagnosis;

import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.AccountInfoRepository;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.DiagnosisImagePathogenDetected;
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.pathogen_ui.PathogenImageHelper;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.util.ImageUrlProvider;

import java.util.List;

public class PathogenVirusDetectedViewModel extends ViewModel {
    public final DiagnosisImageRepository diagnosisImageRepository;
    public final AccountInfoRepository accountInfoRepository;
    /**
     * Follows imageIdLiveData; each new id switches to the repository's LiveData for that image.
     */
    public final LiveData<DiagnosisImagePathogenDetected> pathogenDetectedLiveData;
    public final MutableLiveData<String> imageIdLiveData = new MutableLiveData<>();
    public final LiveData<NetworkBoundResource<Pathogen>> virusLiveData;
    public final LiveData<NetworkBoundResource<Pathogen>> vectorLiveData;
    /**
     * One posted value drives both virusLiveData and vectorLiveData, so changing either id reloads
     * both pathogens.
     */
    public final MutableLiveData<VirusAndVectorIdHolder> virusAndVectorIdLiveData = new MutableLiveData<>();

    public final MediatorLiveData<NetworkBoundResource<VirusVectorResult>> virusVectorLiveData = new MediatorLiveData<>();

    public PathogenVirusDetectedViewModel(
            DiagnosisImageRepository diagnosisImageRepository,
            PathogenRepository pathogenRepository,
            AccountInfoRepository accountInfoRepository) {
        this.diagnosisImageRepository = diagnosisImageRepository;
        this.accountInfoRepository = accountInfoRepository;

        // switchMap drops the previous source when a new value arrives, so results for an earlier
        // id are no longer forwarded.
        pathogenDetectedLiveData = Transformations.switchMap(imageIdLiveData, diagnosisImageRepository::getImagePathogenDetected);
        virusLiveData = Transformations.switchMap(virusAndVectorIdLiveData, virusAndVectorIdHolder -> {
            return getVirusPathogen(pathogenRepository, virusAndVectorIdHolder);
        });
        vectorLiveData = Transformations.switchMap(virusAndVectorIdLiveData, virusAndVectorIdHolder -> {
            return getVectorPathogen(pathogenRepository, virusAndVectorIdHolder);
        });

        // The order of sources does not matter, because every handler recomputes from all three
        // current values instead of using its argument.
        virusVectorLiveData.addSource(pathogenDetectedLiveData, this::onPathogenDetected);
        virusVectorLiveData.addSource(virusLiveData, this::onVirusChanged);
        virusVectorLiveData.addSource(vectorLiveData, this::onVectorChanged);
    }

    private static LiveData<NetworkBoundResource<Pathogen>> getVirusPathogen(PathogenRepository pathogenRepository, VirusAndVectorIdHolder virusAndVectorIdHolder) {
        return pathogenRepository.getPathogen(virusAndVectorIdHolder.virusId);
    }

    private static LiveData<NetworkBoundResource<Pathogen>> getVectorPathogen(PathogenRepository pathogenRepository, VirusAndVectorIdHolder virusAndVectorIdHolder) {
        return pathogenRepository.getPathogen(virusAndVectorIdHolder.vectorId);
    }

    /**
     * The argument is ignored; the handler re-reads each source with getValue, which returns the
     * value that was just set.
     */
    void onPathogenDetected(DiagnosisImagePathogenDetected pathogenDetected) {
        updateVirusVectorResult();
    }

    void onVirusChanged(NetworkBoundResource<Pathogen> virusResource) {
        updateVirusVectorResult();
    }

    void onVectorChanged(NetworkBoundResource<Pathogen> vectorResource) {
        updateVirusVectorResult();
    }

    /**
     * Checks run in a fixed priority: any missing or loading input gives loading, then a virus
     * failure, then a vector failure, then an empty result, then success. For example, a failed
     * virus with the vector still loading emits loading, and two failures report only the virus.
     * If neither resource reports success after these checks, nothing is set and the previous
     * value stays.
     */
    public final void updateVirusVectorResult() {
        DiagnosisImagePathogenDetected pathogenDetected = pathogenDetectedLiveData.getValue();
        NetworkBoundResource<Pathogen> virusResource = virusLiveData.getValue();
        NetworkBoundResource<Pathogen> vectorResource = vectorLiveData.getValue();
        if (pathogenDetected == null || virusResource == null || vectorResource == null
                || virusResource.isLoading() || vectorResource.isLoading()) {
            virusVectorLiveData.setValue(NetworkBoundResource.loading());
        } else if (virusResource.isFailure()) {
            virusVectorLiveData.setValue(NetworkBoundResource.error(
                    new IllegalStateException("Could not load virus.", virusResource.getThrowable())
            ));
        } else if (vectorResource.isFailure()) {
            virusVectorLiveData.setValue(NetworkBoundResource.error(
                    new IllegalStateException("Could not load vector.", vectorResource.getThrowable())
            ));
        } else if (virusResource.isEmpty() || vectorResource.isEmpty()) {
            virusVectorLiveData.setValue(NetworkBoundResource.empty());
        } else if (virusResource.isSuccess() && vectorResource.isSuccess()) {
            Pathogen virus = virusResource.getData();
            Pathogen vector = vectorResource.getData();
            Crop crop = pathogenDetected.getCrop();
            // Optically matched images come first, and the virus's crop-specific images are
            // appended after them; the add calls need this list to be modifiable.
            List<AdaptiveUrl> virusImages = FcmExecutors.createAdaptiveUrls(pathogenDetected.getOpticalMatchingImageUrls());
            // pathogenDetected.getCrop() must be non-null here, since its key picks the
            // crop-specific images.
            for (com.lanrotro.plantix.adaptive_image.AdaptiveUrl virusImage : PathogenImageHelper.getCropSpecificImagesOrDefault(virus, crop.getKey())) {
                virusImages.add(toPagerUrl(virusImage));
            }
            // The vector gets one image, not a list.
            AdaptiveUrl vectorImage = toPagerUrl(PathogenImageHelper.getCropSpecificImageOrDefault(vector, crop.getKey()));
            virusVectorLiveData.setValue(NetworkBoundResource.success(
                    new VirusVectorResult(virus, vector, virusImages, vectorImage)
            ));
        }
    }

    /**
     * The image pagers take the older AdaptiveUrl, built from the image name as for the optically
     * matched images above.
     */
    private static AdaptiveUrl toPagerUrl(com.lanrotro.plantix.adaptive_image.AdaptiveUrl url) {
        // A missing or empty origin name maps to AdaptiveUrl.EMPTY, so no URL is built from an
        // empty name.
        String imageName = url.getUrlOrigin();
        return imageName == null || imageName.isEmpty() ? AdaptiveUrl.EMPTY : ImageUrlProvider.createAdaptiveUrl(imageName);
    }

    /**
     * The fields are mutable, but changing them after posting starts no reload; only setting a new
     * value on virusAndVectorIdLiveData does.
     */
    public static class VirusAndVectorIdHolder {
        public int virusId;
        public int vectorId;

        public VirusAndVectorIdHolder(int virusId, int vectorId) {
            this.virusId = virusId;
            this.vectorId = vectorId;
        }
    }

    /**
     * Holds everything the screen needs once both pathogens have loaded, with the virus images
     * already in pager order.
     */
    public static class VirusVectorResult {
        public final Pathogen virus;
        public final Pathogen vector;
        public final List<AdaptiveUrl> virusImages;
        public final AdaptiveUrl vectorImage;

        public VirusVectorResult(Pathogen virus, Pathogen vector, List<AdaptiveUrl> virusImages, AdaptiveUrl vectorImage) {
            this.virus = virus;
            this.vector = vector;
            this.virusImages = virusImages;
            this.vectorImage = vectorImage;
        }
    }

    /**
     * Builds the ViewModel from the repositories that InjectorUtils supplies. isAssignableFrom
     * also accepts supertypes, so a request for ViewModel.class itself is served too. Any
     * unrelated class throws IllegalArgumentException.
     */
    public static class Factory implements ViewModelProvider.Factory {

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(PathogenVirusDetectedViewModel.class)) {
                return (T) new PathogenVirusDetectedViewModel(
                        InjectorUtils.getDiagnosisImageRepo(),
                        InjectorUtils.getPathogenRepo(),
                        InjectorUtils.getAccountActivityRepository()
                );
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
