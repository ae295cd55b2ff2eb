package com.lanrotro.plantix.location;

import android.location.Address;
import android.location.Location;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lanrotro.plantix.App;

import java.util.Locale;

/**
 * The address of one location in the given locale, looked up by {@link AddressResolver}. The
 * lookup blocks, so it is built off the main thread; without a geocoder or a result the address is
 * null.
 */
public class GeoCoderApi {

    @Nullable
    private final Address address;

    @WorkerThread
    public GeoCoderApi(Locale locale, Location location) {
        address = AddressResolver.findAddress(App.get(), locale, location.getLatitude(), location.getLongitude());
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
