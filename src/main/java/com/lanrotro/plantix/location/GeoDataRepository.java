/*
 * Translates an administrative area name into the user's language by reverse geocoding its
 * coordinates, and returns the answer as LiveData wrapped in NetworkBoundResource.
 * getLocalizedAdminArea answers at once for empty input, English users, cached names and zero
 * coordinates. Otherwise it posts loading and runs the Geocoder lookup on a single background
 * thread, caching successful names so later calls for the same area skip the lookup.
 */
package com.lanrotro.plantix.location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.location.Address;
import android.location.Geocoder;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.repos.GeoDataRepo;
import com.lanrotro.plantix.location.exception.GeoCoderException;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class GeoDataRepository implements GeoDataRepo {

    /**
     * Single worker thread, so geocoder lookups from all callers run one at a time in submission
     * order.
     */
    private final Executor executor;
    /**
     * Cache from an original admin area name to its localized name; concurrent because the
     * background thread writes to it while calling threads read it.
     */
    private final Map<String, String> localizedMap;
    private static volatile GeoDataRepository instance;

    public static GeoDataRepository getInstance() {
        if (instance == null) {
            synchronized (GeoDataRepository.class) {
                if (instance == null) {
                    instance = new GeoDataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Public alongside getInstance, so a directly constructed repository gets its own thread and
     * an empty cache.
     */
    public GeoDataRepository() {
        executor = Executors.newSingleThreadExecutor();
        localizedMap = new ConcurrentHashMap<>();
    }

    @Override
    public LiveData<NetworkBoundResource<String>> getLocalizedAdminArea(@NonNull String adminArea, double latitude, double longitude) {
        final MutableLiveData<NetworkBoundResource<String>> liveData = new MutableLiveData<>();
        if (adminArea.isEmpty()) {
            liveData.setValue(NetworkBoundResource.error(new GeoCoderException("Can't localize empty admin areas!")));
            return liveData;
        }

        final String userLanguage = PeatPreferences.USER_LANG_ISO.get("en");
        // English users get the name back unchanged, with no cache check or geocoding.
        if (Locale.ENGLISH.getLanguage().equals(userLanguage)) {
            liveData.setValue(NetworkBoundResource.success(adminArea));
            return liveData;
        }

        if (isLocalizedAvailable(adminArea)) {
            liveData.setValue(NetworkBoundResource.success(getLocalized(adminArea)));
            return liveData;
        }

        // If either coordinate is exactly 0, the result is an error and no lookup is made.
        if (latitude == 0 || longitude == 0) {
            liveData.setValue(NetworkBoundResource.error(new GeoCoderException("Failed to localize admin area with invalid lat/lon values!" + "[adminArea='" + adminArea + "'|" + "lat='" + latitude + "'|lon='" + longitude + "']")));
            return liveData;
        }

        // setValue delivers loading at once on the calling thread; the background result arrives
        // later through postValue, which may be called off the main thread.
        liveData.setValue(NetworkBoundResource.loading());
        executor.execute(() -> {
            try {
                String localizedAdminArea = getAdminArea(userLanguage, latitude, longitude);
                // Three outcomes: a non-empty name is cached and returned as success, an empty
                // string (no address found) gives empty, and null (an address without an admin
                // area) gives an error.
                if (localizedAdminArea != null) {
                    if (!localizedAdminArea.isEmpty()) {
                        localizedMap.put(adminArea, localizedAdminArea);
                        liveData.postValue(NetworkBoundResource.success(localizedAdminArea));
                    } else {
                        liveData.postValue(NetworkBoundResource.empty());
                    }
                } else {
                    liveData.postValue(NetworkBoundResource.error(new GeoCoderException("Address is null for: [adminArea: '"
                            + adminArea + "' | lat=" + latitude + " | lon=" + longitude + "].")));

                }
            } catch (IOException e) {
                liveData.postValue(NetworkBoundResource.error(new GeoCoderException("Failed to receive Address for: [adminArea: '"
                        + adminArea + "' | lat=" + latitude + " | lon=" + longitude + "]", e)));
            }
        });

        return liveData;
    }

    private String getLocalized(String adminArea) {
        return localizedMap.get(adminArea);
    }

    private boolean isLocalizedAvailable(String adminArea) {
        return localizedMap.get(adminArea) != null;
    }

    /**
     * Asks the Geocoder, in the user's locale, for at most one address; returns "" when none comes
     * back, and otherwise the address's admin area, which can be null.
     */
    private String getAdminArea(String userLanguage, double lat, double lon) throws IOException {
        final Geocoder geocoder = new Geocoder(App.get(), new Locale(userLanguage));
        List<Address> addressList = geocoder.getFromLocation(lat, lon, 1);
        if (addressList != null && !addressList.isEmpty()) {
            Address address = addressList.get(0);
            return address.getAdminArea();
        }
        return "";
    }
}
