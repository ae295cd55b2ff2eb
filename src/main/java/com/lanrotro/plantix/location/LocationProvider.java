/*
 * Obtains the device location through the fused location provider, caches it in preferences, and
 * reverse-geocodes it into an address name, an admin area and a sub-admin area, both in English
 * and in the user's language. requestLocationUpdates first checks the location settings, then
 * registers locationCallback if permission is granted. The callback publishes each fix to
 * locationLiveData, and once two fixes lie within 200 m it stops updates, stores the fix and
 * geocodes it on the disk executor. The geocoded values are saved to preferences with one shared
 * timestamp, and a local broadcast goes out only for values that differ from the static ones kept
 * in UpdateReceiver. Static getters read the preferences back and return null when a value is
 * empty or older than the given age.
 */
package com.lanrotro.plantix.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class LocationProvider {

    /**
     * The broadcast action and extra keys are prefixed with the class name.
     * UpdateReceiver.onReceive reads the same keys.
     */
    public static final String ACTION_NEW_LOCATION = LocationProvider.class.getName() + ".location_update";
    public static final String INTENT_EXTRA_UPDATE_LOC = LocationProvider.class.getName() + ".extra_update_loc";
    public static final String INTENT_EXTRA_UPDATE_ADMIN = LocationProvider.class.getName() + ".extra_update_admin";
    public static final String INTENT_EXTRA_UPDATE_SUB_ADMIN = LocationProvider.class.getName() + ".extra_update_sub_admin";

    /**
     * One shared instance, returned by getLastKnownLocationOrDummy, so callers can recognise it by
     * reference comparison.
     */
    public static final Location DUMMY_LOCATION;
    /**
     * English is used for the non-localized geocoding and for non-localized country names, so
     * those values stay the same whatever language the user picks.
     */
    public static final Locale NON_LOCALIZED_LOCALE = Locale.ENGLISH;

    static {
        DUMMY_LOCATION = new Location("dummy_location");
    }

    /**
     * Receives every non-null fix through setValue, which LiveData only allows on the main thread.
     * The callback is therefore expected to run on the looper that requestLocationUpdates passes
     * in.
     */
    public final MutableLiveData<Location> locationLiveData = new MutableLiveData<>();
    public final FusedLocationProviderClient locationProviderClient;
    /**
     * Built once in the constructor: balanced power, a 2 s interval and a one-minute expiration.
     */
    public final LocationRequest locationRequest;
    /**
     * Prevents registering the callback twice. It is cleared when a stable fix stops updates or
     * when the settings check or the registration fails.
     */
    public boolean isRequestingUpdates;
    /**
     * The expiration set on the request. requestLocationUpdates also uses it to allow registering
     * again once this long has passed, because by then delivery may have stopped while
     * isRequestingUpdates is still true.
     */
    private static final long UPDATES_EXPIRATION_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * The SystemClock.elapsedRealtime value of the last registration. It is compared against
     * UPDATES_EXPIRATION_MILLIS in requestLocationUpdates.
     */
    private long updatesRequestedAt;
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(com.google.android.gms.location.LocationResult result) {
            try {
                // Only the newest fix of a delivered batch is used.
                final Location location = result.getLastLocation();
                if (location != null) {
                    // Read before the setValue below, so it holds the previous fix. When no
                    // earlier value exists it is null, and updates continue. For example, fixes
                    // 500 m apart keep updates running, and a next fix 150 m from the last one
                    // stops them.
                    Location oldLocation = locationLiveData.getValue();
                    // Stop updating once two consecutive fixes are close to each other
                    if (oldLocation != null && oldLocation.distanceTo(location) < 200f) {
                        // Cleared before removing the callback, so that a later
                        // requestLocationUpdates registers again without waiting for the
                        // expiration.
                        isRequestingUpdates = false;
                        locationProviderClient.removeLocationUpdates(locationCallback);
                        storeLastKnownLocation(location);
                        // Geocoding runs on the disk executor, off the callback's thread. The
                        // final location is captured by the lambda.
                        App.get().getAppExecutors().diskIO().execute(() -> {
                            // The user's language comes from preferences and falls back to "en"
                            // when none is stored.
                            Locale preferedUserLocale = new Locale(PeatPreferences.USER_LANG_ISO.get("en"));
                            GeoCoderApi nonLocalizedCoder = new GeoCoderApi(NON_LOCALIZED_LOCALE, location);
                            String adminArea = nonLocalizedCoder.getAdminArea();
                            Address nonLocalizedAddress = nonLocalizedCoder.getAddress();
                            String subAdminArea = nonLocalizedAddress != null
                                ? nonLocalizedAddress.getSubAdminArea() : null;
                            String localizedAddressName = null;
                            String localizedAdminArea;
                            String localizedSubAdminArea;
                            // When the user's language is English, the English geocoder supplies
                            // both sets of values. Otherwise a second geocoder in the user's
                            // locale is used, for example "de" leads to a German lookup for the
                            // localized admin area, sub-admin area and locality.
                            if (NON_LOCALIZED_LOCALE.getLanguage().equals(preferedUserLocale.getLanguage())) {
                                localizedAdminArea = adminArea;
                                localizedSubAdminArea = subAdminArea;
                                Address localityAddress = nonLocalizedCoder.getAddress();
                                localizedAddressName = localityAddress != null
                                        ? localityAddress.getLocality() : null;
                            } else {
                                GeoCoderApi localizedCoder = new GeoCoderApi(preferedUserLocale, location);
                                localizedAdminArea = localizedCoder.getAdminArea();
                                Address localityAddress = localizedCoder.getAddress();
                                localizedAddressName = localityAddress != null
                                        ? localityAddress.getLocality() : null;
                                Address subAdminAddress = localizedCoder.getAddress();
                                localizedSubAdminArea = subAdminAddress != null
                                        ? subAdminAddress.getSubAdminArea() : null;
                            }
                            // All five name and time pairs get the same timestamp, so the expiry
                            // checks in the getters agree with one another.
                            long currentTime = System.currentTimeMillis();
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_ADDRESS_NAME_TIME).set(currentTime);
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_ADDRESS_NAME).set(localizedAddressName);
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_LOCALIZED_USER_ADMIN_AREA_TIME).set(currentTime);
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_LOCALIZED_USER_ADMIN_AREA).set(localizedAdminArea);
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_ADMIN_AREA_TIME).set(currentTime);
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_ADMIN_AREA).set(adminArea);
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_SUB_ADMIN_AREA_TIME).set(currentTime);
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_SUB_ADMIN_AREA).set(subAdminArea);
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_LOCALIZED_USER_SUB_ADMIN_AREA_TIME).set(currentTime);
                            ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_LOCALIZED_USER_SUB_ADMIN_AREA).set(localizedSubAdminArea);

                            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(App.get());
                            Intent intent = new Intent(LocationProvider.ACTION_NEW_LOCATION);
                            boolean hasChanged = false;
                            // The 200 m threshold matches the stop threshold. The UpdateReceiver
                            // statics are shared app-wide and are updated here on the disk thread.
                            // On the first run lastLocation is null, so the location extra is
                            // always included.
                            if (UpdateReceiver.lastLocation == null
                                || UpdateReceiver.lastLocation.distanceTo(location) >= 200f) {
                                hasChanged = true;
                                intent.putExtra(LocationProvider.INTENT_EXTRA_UPDATE_LOC, location);
                                UpdateReceiver.lastLocation = location;
                            }
                            // A null area is never sent. Because lastAdminArea starts as "", the
                            // first non-empty area is sent, and an empty area equal to "" is not.
                            if (adminArea != null && !adminArea.equals(UpdateReceiver.lastAdminArea)) {
                                hasChanged = true;
                                intent.putExtra(LocationProvider.INTENT_EXTRA_UPDATE_ADMIN, adminArea);
                                UpdateReceiver.lastAdminArea = adminArea;
                            }
                            if (subAdminArea != null && !subAdminArea.equals(UpdateReceiver.lastSubAdminArea)) {
                                hasChanged = true;
                                intent.putExtra(LocationProvider.INTENT_EXTRA_UPDATE_SUB_ADMIN, subAdminArea);
                                UpdateReceiver.lastSubAdminArea = subAdminArea;
                            }
                            // If the fix lies within 200 m of the last broadcast one and both
                            // areas are unchanged or null, no broadcast is sent.
                            if (hasChanged) {
                                broadcastManager.sendBroadcast(intent);
                            }
                        });
                    }
                    // Every non-null fix is published, including the one that stops the updates.
                    locationLiveData.setValue(location);
                }
            } catch (SecurityException e) {
                // The SecurityException is reported and not rethrown, so the callback never fails
                // outward.
                CaughtExceptionHandlerImpl.printAndReport(e);
            }
        }
    };

    /**
     * The activity is used only to create the fused client. The request is built here but not
     * started.
     */
    public LocationProvider(Activity activity) {
        locationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        request.setInterval(2000L);
        request.setExpirationDuration(UPDATES_EXPIRATION_MILLIS);
        this.locationRequest = request;
    }
    /**
     * @return Last fetched location, might return null
     */
    public static @Nullable Location getLastKnownLocation(long maxAge, @NonNull TimeUnit ageUnit) {
        String storedLocation = PeatPreferences.LOCATION_LAST_KNOWN.get("");
        if(storedLocation.isEmpty()) {
            return null;
        }
        String[] parts = storedLocation.split(",");
        // Index 2 holds the time of storing. The age check is strict, so with maxAge 14 DAYS
        // (1,209,600,000 ms) a fix exactly that old is still returned.
        long timestamp = Long.parseLong(parts[2]);
        long timeDiff = System.currentTimeMillis() - timestamp;
        if(timeDiff > ageUnit.toMillis(maxAge)) {
            return null;
        }
        // Only latitude and longitude are restored, under provider "cached". Accuracy, time and
        // other fields stay at their defaults.
        Location location = new Location("cached");
        location.setLatitude(Double.parseDouble(parts[0]));
        location.setLongitude(Double.parseDouble(parts[1]));
        return location;
    }

    /**
     * @return Last fetched location, never return null. Might return DummyLocation if there is no proper last location known
     */
    public static @NonNull Location getLastKnownLocationOrDummy(long maxAge, @NonNull TimeUnit ageUnit) {
        // The dummy is used both when nothing is stored and when the stored fix is too old.
        Location location = getLastKnownLocation(maxAge, ageUnit);
        if (location == null) {
            location = DUMMY_LOCATION;
        }
        return location;
    }

    /**
     * A timestamp of zero or below never expires, so the -1 default used for missing times gives
     * false. For example, with maxAge 1 HOURS, a timestamp two hours old gives true.
     */
    public static boolean isExpired(long maxAge, @NonNull TimeUnit ageUnit, long timestampMillis) {
        if(timestampMillis > 0L) {
            long timeDiff = System.currentTimeMillis() - timestampMillis;
            if (timeDiff > ageUnit.toMillis(maxAge)) {
                return true;
            }
        }
        return false;
    }

    public static @Nullable String getLastKnownLocalizedAddressName(long maxAge, @NonNull TimeUnit ageUnit) {
        String lastKnownAddressName = PeatPreferences.LOCATION_LAST_ADDRESS_NAME.get("");
        long lastKnownAddressNameTime = PeatPreferences.LOCATION_LAST_ADDRESS_NAME_TIME.get(-1L);
        // An empty name returns null before the age is checked.
        if(lastKnownAddressName.isEmpty()) {
            return null;
        }
        if(LocationProvider.isExpired(maxAge, ageUnit, lastKnownAddressNameTime)) {
            return null;
        }
        return lastKnownAddressName;
    }

    /**
     * The last known address name (see getLastKnownLocalizedAddressName); without one, the name of
     * the country the user selected in the user's locale, or null when none is stored.
     */
    public static @Nullable String getLastKnownLocalizedAddressNameOrCountry(long maxAge, @NonNull TimeUnit ageUnit) {
        // A stored address name within maxAge takes priority over the country fallback.
        String addressName = getLastKnownLocalizedAddressName(maxAge, ageUnit);
        if (addressName != null) {
            return addressName;
        }
        String countryIso = PeatPreferences.USER_COUNTRY_ISO.get("");
        if (countryIso.isEmpty()) {
            return null;
        }
        // getDisplayCountry() names the country in the default locale, not in the language stored
        // in USER_LANG_ISO. An empty result is mapped to null.
        String countryName = new Locale("", countryIso).getDisplayCountry();
        return countryName.isEmpty() ? null : countryName;
    }

    public static @Nullable String getLastKnownAdminArea(long maxAge, @NonNull TimeUnit ageUnit, boolean localized) {
        String lastKnownAdminArea;
        long lastKnownAdminAreaTime;
        if (localized) {
            lastKnownAdminArea = PeatPreferences.LOCATION_LAST_LOCALIZED_USER_ADMIN_AREA.get("");
            lastKnownAdminAreaTime = PeatPreferences.LOCATION_LAST_LOCALIZED_USER_ADMIN_AREA_TIME.get(-1L);
        } else {
            lastKnownAdminArea = PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_ADMIN_AREA.get("");
            lastKnownAdminAreaTime = PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_ADMIN_AREA_TIME.get(-1L);
        }
        // Here the age is checked before emptiness. A value with no stored time (-1) is never
        // expired and is returned if it is non-empty.
        if(LocationProvider.isExpired(maxAge, ageUnit, lastKnownAdminAreaTime)) {
            return null;
        }
        return lastKnownAdminArea.isEmpty() ? null : lastKnownAdminArea;
    }

    /**
     * The last known admin area (see getLastKnownAdminArea); without one, the name of the country
     * the user selected, or null when none is stored.
     */
    public static @Nullable String getLastKnownAdminAreaOrCountry(long maxAge, @NonNull TimeUnit ageUnit, boolean localized) {
        String adminArea = getLastKnownAdminArea(maxAge, ageUnit, localized);
        if (adminArea != null) {
            return adminArea;
        }
        String countryIso = PeatPreferences.USER_COUNTRY_ISO.get("");
        if (countryIso.isEmpty()) {
            return null;
        }
        Locale country = new Locale("", countryIso);
        // The localized form uses the default locale, and the non-localized form uses English,
        // matching the two kinds of stored admin area.
        String countryName = localized ? country.getDisplayCountry() : country.getDisplayCountry(NON_LOCALIZED_LOCALE);
        return countryName.isEmpty() ? null : countryName;
    }

    public static @Nullable String getLastKnownSubAdminArea(long maxAge, @NonNull TimeUnit ageUnit, boolean localized) {
        String lastKnownAdminArea;
        long lastKnownAdminAreaTime;
        if (localized) {
            lastKnownAdminArea = PeatPreferences.LOCATION_LAST_LOCALIZED_USER_SUB_ADMIN_AREA.get("");
            lastKnownAdminAreaTime = PeatPreferences.LOCATION_LAST_LOCALIZED_USER_SUB_ADMIN_AREA_TIME.get(-1L);
        } else {
            lastKnownAdminArea = PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_SUB_ADMIN_AREA.get("");
            lastKnownAdminAreaTime = PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_SUB_ADMIN_AREA_TIME.get(-1L);
        }
        // Same rules as getLastKnownAdminArea, but applied to the sub-admin preferences.
        if(LocationProvider.isExpired(maxAge, ageUnit, lastKnownAdminAreaTime)) {
            return null;
        }
        return lastKnownAdminArea.isEmpty() ? null : lastKnownAdminArea;
    }

    /**
     * Repeats the geocoding, storing and broadcast of the location callback for the cached fix, so
     * the stored names reflect the current USER_LANG_ISO without a new fix. It does nothing when
     * no fix is stored or the stored one is older than 14 days, and it leaves LOCATION_LAST_KNOWN
     * unchanged.
     */
    public static void updateLocalizedLocationData() {
        Location lastKnownLocation = getLastKnownLocation(14L, TimeUnit.DAYS);
        if (lastKnownLocation != null) {
            App.get().getAppExecutors().diskIO().execute(() -> {
                Locale preferedUserLocale = new Locale(PeatPreferences.USER_LANG_ISO.get("en"));
                GeoCoderApi nonLocalizedCoder = new GeoCoderApi(NON_LOCALIZED_LOCALE, lastKnownLocation);
                String adminArea = nonLocalizedCoder.getAdminArea();
                Address nonLocalizedAddress = nonLocalizedCoder.getAddress();
                String subAdminArea = nonLocalizedAddress != null
                        ? nonLocalizedAddress.getSubAdminArea() : null;
                String localizedAddressName = null;
                String localizedAdminArea;
                String localizedSubAdminArea;
                if (NON_LOCALIZED_LOCALE.getLanguage().equals(preferedUserLocale.getLanguage())) {
                    localizedAdminArea = adminArea;
                    localizedSubAdminArea = subAdminArea;
                    Address localityAddress = nonLocalizedCoder.getAddress();
                    localizedAddressName = localityAddress != null
                            ? localityAddress.getLocality() : null;
                } else {
                    GeoCoderApi localizedCoder = new GeoCoderApi(preferedUserLocale, lastKnownLocation);
                    localizedAdminArea = localizedCoder.getAdminArea();
                    Address localityAddress = localizedCoder.getAddress();
                    localizedAddressName = localityAddress != null
                            ? localityAddress.getLocality() : null;
                    Address subAdminAddress = localizedCoder.getAddress();
                    localizedSubAdminArea = subAdminAddress != null
                            ? subAdminAddress.getSubAdminArea() : null;
                }
                long currentTime = System.currentTimeMillis();
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_ADDRESS_NAME_TIME).set(currentTime);
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_ADDRESS_NAME).set(localizedAddressName);
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_LOCALIZED_USER_ADMIN_AREA_TIME).set(currentTime);
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_LOCALIZED_USER_ADMIN_AREA).set(localizedAdminArea);
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_ADMIN_AREA_TIME).set(currentTime);
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_ADMIN_AREA).set(adminArea);
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_SUB_ADMIN_AREA_TIME).set(currentTime);
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_NON_LOCALIZED_USER_SUB_ADMIN_AREA).set(subAdminArea);
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_LOCALIZED_USER_SUB_ADMIN_AREA_TIME).set(currentTime);
                ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_LOCALIZED_USER_SUB_ADMIN_AREA).set(localizedSubAdminArea);

                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(App.get());
                Intent intent = new Intent(LocationProvider.ACTION_NEW_LOCATION);
                boolean hasChanged = false;
                // If updates already broadcast a fix within 200 m of the cached one, no location
                // extra is added and only changed areas can trigger the broadcast.
                if (UpdateReceiver.lastLocation == null
                        || UpdateReceiver.lastLocation.distanceTo(lastKnownLocation) >= 200f) {
                    hasChanged = true;
                    intent.putExtra(LocationProvider.INTENT_EXTRA_UPDATE_LOC, lastKnownLocation);
                    UpdateReceiver.lastLocation = lastKnownLocation;
                }
                if (adminArea != null && !adminArea.equals(UpdateReceiver.lastAdminArea)) {
                    hasChanged = true;
                    intent.putExtra(LocationProvider.INTENT_EXTRA_UPDATE_ADMIN, adminArea);
                    UpdateReceiver.lastAdminArea = adminArea;
                }
                if (subAdminArea != null && !subAdminArea.equals(UpdateReceiver.lastSubAdminArea)) {
                    hasChanged = true;
                    intent.putExtra(LocationProvider.INTENT_EXTRA_UPDATE_SUB_ADMIN, subAdminArea);
                    UpdateReceiver.lastSubAdminArea = subAdminArea;
                }
                if (hasChanged) {
                    broadcastManager.sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * The settings check runs first. Only when it succeeds is permission checked and the callback
     * registered, and a failure goes to the listener for resolvable or unfixable settings.
     */
    @SuppressLint("MissingPermission") // permission gets checked in this method
    public void requestLocationUpdates(final Activity activity, @Nullable final OnStartUpdateListener listener) {
        try {
            SettingsClient client = LocationServices.getSettingsClient(activity);
            List<LocationRequest> requests = new ArrayList<>();
            // The settings check covers the same request that is later used for updates.
            if (locationRequest != null) {
                requests.add(locationRequest);
            }
            LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();

            //noinspection MissingPermission
            client.checkLocationSettings(settingsRequest)
                    .addOnSuccessListener(response -> {
                        // All location settings are satisfied. The client can initialize
                        // location requests here.
                        if (listener != null) {
                            // The listener is told that the service is available before permission
                            // is checked, so it is called even when the permission check then
                            // fails.
                            listener.onStartLocationUpdateWithAvailableLocationService(activity);
                        }
                        // Without permission only a report is made, and isRequestingUpdates keeps
                        // its current value.
                        if (PermissionUtils.checkPermission(App.get(),Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            // Registers when no updates run, or when a minute has passed since the
                            // last registration. For example, after registering at 0 s, a call at
                            // 30 s is skipped and a call at 60 s registers again.
                            if (!isRequestingUpdates
                                    || SystemClock.elapsedRealtime() - updatesRequestedAt >= UPDATES_EXPIRATION_MILLIS) {
                                isRequestingUpdates = true;
                                updatesRequestedAt = SystemClock.elapsedRealtime();
                                // Looper.myLooper() is the looper of the thread running this
                                // listener, and the callback is delivered there.
                                locationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                                        .addOnFailureListener(e -> {
                                            // Clearing the flag lets the next call try again
                                            // instead of being blocked by the guard above.
                                            isRequestingUpdates = false;
                                            CaughtExceptionHandlerImpl.printAndReport(e);
                                        });
                            }
                        } else {
                            CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Can't observe Location. No permission. Check permissions before observing!"));
                        }
                    })
                    .addOnFailureListener(activity, e -> {
                        // The cast assumes every settings failure is an ApiException.
                        ApiException apiException = (ApiException) e;
                        // Location settings are not satisfied.
                        isRequestingUpdates = false;
                        switch (apiException.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                if (listener != null) {
                                    // With RESOLUTION_REQUIRED the exception is a
                                    // ResolvableApiException, which the listener can pass to
                                    // showLocationServicesDialog.
                                    listener.onLocationServiceNotAvailable(activity, apiException);
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings are inadequate, cannot be fixed here
                                Budgie.e("Location settings are inadequate, cannot be fixed here");
                                if (listener != null) {
                                    listener.onLocationServiceNotAvailable(activity, apiException);
                                }
                                break;
                        }
                    });
        } catch (SecurityException e) {
            // Reports a SecurityException raised while setting up the check or the listeners.
            CaughtExceptionHandlerImpl.printAndReport(e);
        }
    }

    /** Starts location updates, like requestLocationUpdates(activity, null). */
    public void requestLocationUpdates(final Activity activity) {
        requestLocationUpdates(activity, null);
    }

    /** Stops the updates started by requestLocationUpdates; does nothing when none run. */
    public void stopRequestingLocationUpdates() {
        if (isRequestingUpdates) {
            isRequestingUpdates = false;
            locationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    /** The locations received while updates run. */
    public LiveData<Location> getLiveData() {
        return locationLiveData;
    }

    /**
     * Opens the system dialog for resolving the settings. Its result returns to the activity with
     * the given request code.
     */
    public void showLocationServicesDialog(Activity activity, ResolvableApiException exception, int locationServiceDialogRequestCode) {
        if (exception == null) {
            CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Can't show location service dialog without ResolvableApiException."));
            return;
        }
        try {
            // Show the dialog by calling startResolutionForResult().
            exception.startResolutionForResult(activity, locationServiceDialogRequestCode);
        } catch (IntentSender.SendIntentException sendEx) {
            // The send failure is wrapped and reported, and no dialog is shown.
            CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("PendingIntent unable to execute request.", sendEx));
        }
    }

    public final void storeLastKnownLocation(Location location) {
        // Locale.US keeps '.' as the decimal separator, so split(",") yields exactly three parts
        // and parseDouble can read them back. %f keeps six decimals, for example
        // "52.520008,13.404954,millis".
        String locationValue = String.format(
                Locale.US,
                "%f,%f,%d",
                location.getLatitude(),
                location.getLongitude(),
                System.currentTimeMillis()
        );
        ((PeatPreferences.PrefImpl) PeatPreferences.LOCATION_LAST_KNOWN).set(locationValue);
    }

    /**
     * Called from requestLocationUpdates' settings-check listeners with the activity that was
     * passed in.
     */
    public interface OnStartUpdateListener {
        void onStartLocationUpdateWithAvailableLocationService(Activity activity);
        void onLocationServiceNotAvailable(Activity activity, ApiException apiError);
    }

    /**
     * The static fields hold the values most recently broadcast. They are shared by all receivers
     * and written only by LocationProvider's geocoding tasks, which use them to decide what has
     * changed.
     */
    public static abstract class UpdateReceiver extends BroadcastReceiver {
        public static Location lastLocation;
        public static String lastAdminArea = "";
        public static String lastSubAdminArea = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            Budgie.t();
            // The admin and sub-admin extras only signal a change. Their values are not passed on,
            // so subclasses read them through getLastKnownAdminArea or getLastKnownSubAdminArea.
            if (intent != null && ACTION_NEW_LOCATION.equals(intent.getAction())) {
                Location location = intent.getParcelableExtra(INTENT_EXTRA_UPDATE_LOC);
                if (location != null) {
                    // Called only when the broadcast carried a location, which means it moved at
                    // least 200 m from the previous broadcast one or none had been sent before.
                    onLocationUpdate(location);
                }
                if (intent.getStringExtra(INTENT_EXTRA_UPDATE_ADMIN) != null) {
                    onAdminAreaUpdate();
                }
                if (intent.getStringExtra(INTENT_EXTRA_UPDATE_SUB_ADMIN) != null) {
                    onSubAdminAreaUpdate();
                }
            }
        }

        protected abstract void onLocationUpdate(Location location);
        protected abstract void onAdminAreaUpdate();
        protected abstract void onSubAdminAreaUpdate();
    }
}
