/*
 * Turns a location into crop guides split by the user's focus crops. Setting a location makes
 * switchMap ask CropCalendarRepository for the guides available there, and map converts each
 * emitted resource into a Result, passing failure, empty and loading states through. Observers of
 * getGuides receive the converted stream, and nothing is requested until a location is set.
 */
package com.lanrotro.plantix.crop_calendar.fragments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.location.Location;

import com.lanrotro.plantix.database.repositories.calendar.AvailableCropCycleHost;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CCAvailableViewModel extends ViewModel {
    private final MutableLiveData<Location> locationLiveData = new MutableLiveData<>();
    private final LiveData<NetworkBoundResource<List<AvailableCropCycleHost>>> hostsLiveData;
    private final LiveData<NetworkBoundResource<Result>> availableLiveData;

    public CCAvailableViewModel() {
        super();
        // switchMap drops the previous location's source when a new location arrives, so only
        // results for the latest location are delivered.
        hostsLiveData = Transformations.switchMap(locationLiveData, CropCalendarRepository.getInstance()::getAvailableCropCycleHosts);
        availableLiveData = Transformations.map(hostsLiveData, result -> map(result));
    }

    /**
     * States are checked as failure, then empty, then loading, so the first match wins. On
     * success, guides for focus crops go to available and the rest to other; for example, focus
     * [A] with guides A and B gives available [A], other [B] and hosts {A, B}.
     */
    private NetworkBoundResource<Result> map(NetworkBoundResource<List<AvailableCropCycleHost>> input) {
        NetworkBoundResource<Result> result;
        if (input.isFailure()) {
            result = NetworkBoundResource.error(input.getThrowable());
        } else if (input.isEmpty()) {
            result = NetworkBoundResource.empty();
        } else if (input.isLoading()) {
            result = NetworkBoundResource.loading();
        } else {
            List<Hosts> userFocusCrops = UserRepository.getInstance().getUsersFocusCrops();
            List<AvailableCropCycleHost> available = new ArrayList<>();
            List<AvailableCropCycleHost> other = new ArrayList<>();
            Set<Hosts> additional = new HashSet<>();

            for (AvailableCropCycleHost guideHost : input.getData()) {
                Hosts host = guideHost.getHost();
                // A guide without a host is reported and skipped, so it appears in neither list
                // nor in the set.
                if (host == null) {
                    CatchedExceptionHandler.printAndReport(new IllegalStateException("Can't handle additional as host for available crop advisories! Caused by: [" + guideHost + "]"));
                    continue;
                }
                if (userFocusCrops.contains(host)) {
                    available.add(guideHost);
                } else {
                    other.add(guideHost);
                }
                // The set drops duplicates, so a crop with several guides is counted once.
                additional.add(host);
            }
            result = NetworkBoundResource.success(new Result(available, other, additional));
        }
        return result;
    }

    LiveData<NetworkBoundResource<Result>> getGuides() {
        return availableLiveData;
    }

    void setLocation(Location location) {
        locationLiveData.setValue(location);
    }

    /**
     * Inner class holding the parts of one successful result: the focus-crop guides, the other
     * guides and every host seen.
     */
    class Result {
        final List<AvailableCropCycleHost> availableGuides;
        final List<AvailableCropCycleHost> otherGuides;
        final Set<Hosts> allAvailableHosts;

        Result(List<AvailableCropCycleHost> availableGuides, List<AvailableCropCycleHost> otherGuides, Set<Hosts> allAvailableHosts) {
            this.availableGuides = availableGuides;
            this.otherGuides = otherGuides;
            this.allAvailableHosts = allAvailableHosts;
        }
    }
}
