package com.lanrotro.plantix.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of one location with the platform geocoder, in the given locale. The
 * lookup blocks, so it is built off the main thread; without a geocoder or a result the address is
 * null.
 */
public class GeoCoderApi {

    @Nullable
    private final Address address;

    @WorkerThread
    public GeoCoderApi(Locale locale, Location location) {
        Address found = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(App.get(), locale)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    found = addresses.get(0);
                }
            } catch (Exception e) {
                Budgie.w("Could not resolve address: %s", e.getMessage());
            }
        }
        address = found;
    }

    @Nullable
    public Address getAddress() {
        return address;
    }

    @Nullable
    public String getAdminArea() {
        return address != null ? address.getAdminArea() : null;
    }
}
