/*
 * Turns a pending pathogen deep link into display data: the pathogen name, an image URL and the
 * intent to open. The first deep link value is parsed for a pathogen id and a crop. The id goes
 * into pathogenIdLiveData, which switches to a repository lookup, and each state of that lookup is
 * mapped into infoLiveData. infoLiveData instead carries an error when no id can be read, and an
 * empty state when there is no deep link. Its sources are only observed while infoLiveData itself
 * has observers.
 */
package com.lanrotro.plantix.home;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.deeplink.DeepLinkRepositoryImpl;
import com.lanrotro.plantix.deeplink.IncomingDeepLink;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.DeepLinkIntent;
import com.lanrotro.plantix.domain.DeepLinkRepository;
import com.lanrotro.plantix.domain.pathogens.Pathogen;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.pathogen_ui.PathogenImageHelper;
import com.lanrotro.plantix.util.ImageUrlProvider;

public class PathogenDeepLinkViewModel extends ViewModel {

    public final DeepLinkRepository deepLinkRepository;
    public final CaughtExceptionHandler exceptionHandler;

    public MediatorLiveData<NetworkBoundResource<PathogenInfoData>> infoLiveData = new MediatorLiveData<>();
    public LiveData<NetworkBoundResource<Pathogen>> pathogenLiveData;
    public LiveData<DeepLinkIntent> deepLinkLiveData;
    public MutableLiveData<Integer> pathogenIdLiveData = new MutableLiveData<>();
    /**
     * Crop named in the deep link, or null; when the pathogen loads, it selects a crop-specific
     * image.
     */
    public Crop crop;

    public PathogenDeepLinkViewModel(DeepLinkRepository deepLinkRepository, PathogenRepository pathogenRepository, CaughtExceptionHandler exceptionHandler) {
        this.deepLinkRepository = deepLinkRepository;
        this.exceptionHandler = exceptionHandler;
        // 1: pathogen deep link type
        this.deepLinkLiveData = deepLinkRepository.getDeepLink(1);

        infoLiveData.addSource(deepLinkLiveData, this::onDeepLinkChanged);

        // switchMap swaps to a fresh repository lookup for each new id and stops following the
        // previous one.
        pathogenLiveData = Transformations.switchMap(pathogenIdLiveData, pathogenRepository::getPathogen);
        infoLiveData.addSource(pathogenLiveData, this::onPathogenChanged);
    }

    void onDeepLinkChanged(DeepLinkIntent deepLinkIntent) {
        // Only the first deep link value is handled; the source is dropped, but its last value
        // stays readable for onPathogenChanged.
        infoLiveData.removeSource(deepLinkLiveData);
        if (deepLinkIntent != null) {
            // The repository must be a DeepLinkRepositoryImpl here, or the cast throws
            // ClassCastException.
            DeepLinkRepositoryImpl deepLinkRepositoryImpl = (DeepLinkRepositoryImpl) deepLinkRepository;
            // Only pathogen links (type 1) carry a pathogen id and crop
            boolean isPathogenLink = deepLinkIntent.getType() == 1;
            Integer pathogenId = isPathogenLink
                    ? deepLinkRepositoryImpl.getPathogenIdFromPathogenLink(new IncomingDeepLink(deepLinkIntent.getLink())) : null;
            crop = isPathogenLink
                    ? deepLinkRepositoryImpl.getCropFromPathogenLink(new IncomingDeepLink(deepLinkIntent.getLink())) : null;
            if (pathogenId != null) {
                pathogenIdLiveData.setValue(pathogenId);
            } else {
                // A link of another type, or a pathogen link with no readable id, ends in a
                // reported error rather than a lookup.
                Throwable error = new IllegalArgumentException("Could not resolve pathogen id from deep link!");
                exceptionHandler.report(error);
                infoLiveData.setValue(NetworkBoundResource.error(error));
            }
        } else {
            // With no pending deep link, the screen gets an empty state.
            infoLiveData.setValue(NetworkBoundResource.empty());
        }
    }

    void onPathogenChanged(NetworkBoundResource<Pathogen> pathogen) {
        // This is the same value the argument carries; a state is only mapped once the deep link
        // is also known.
        NetworkBoundResource<Pathogen> pathogenResource = pathogenLiveData.getValue();
        DeepLinkIntent deepLinkIntent = deepLinkLiveData.getValue();

        if (pathogenResource != null && deepLinkIntent != null) {
            // The checks run in the order loading, empty, failure, success, and only the first
            // matching state is emitted.
            if (pathogenResource.isLoading()) {
                infoLiveData.setValue(NetworkBoundResource.loading());
            } else if (pathogenResource.isEmpty()) {
                infoLiveData.setValue(NetworkBoundResource.empty());
            } else if (pathogenResource.isFailure()) {
                infoLiveData.setValue(NetworkBoundResource.error(pathogenResource.getThrowable()));
            } else if (pathogenResource.isSuccess()) {
                PathogenInfoData data = new PathogenInfoData();
                Pathogen pathogenData = pathogenResource.getData();

                data.pathogenName = pathogenData.getName();
                if (crop != null) {
                    // With a crop from the link, the helper picks an image by the crop's key;
                    // without one, the pathogen's default image name is used.
                    data.imageUrl = ImageUrlProvider.createAdaptiveUrl(PathogenImageHelper.getCropSpecificImageOrDefault(pathogenData, crop.getKey()).getUrlOrigin());
                } else {
                    data.imageUrl = ImageUrlProvider.createAdaptiveUrl(pathogenData.getDefaultImageName());
                }
                data.intentToOpen = deepLinkIntent.getDestinationIntent();

                infoLiveData.setValue(NetworkBoundResource.success(data));
            }
        }
    }

    public static class PathogenInfoData {
        public String pathogenName;
        public AdaptiveUrl imageUrl;
        public Intent intentToOpen;
    }

    public static class Factory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom also accepts a supertype such as ViewModel itself; any other class
            // is rejected.
            if (modelClass.isAssignableFrom(PathogenDeepLinkViewModel.class)) {
                return (T) new PathogenDeepLinkViewModel(InjectorUtils.getDeepLinkRepo(), InjectorUtils.getPathogenRepo(), new CaughtExceptionHandlerImpl());
            } else {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
        }
    }
}
