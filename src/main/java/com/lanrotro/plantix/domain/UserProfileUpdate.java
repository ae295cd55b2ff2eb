/*
 * Collects changes to one user's profile through chained setters. Each setter also sets hasUpdate,
 * so callers can tell whether anything was changed. Some setters reject empty strings with
 * IllegalArgumentException, while others accept any value.
 */
package com.lanrotro.plantix.domain;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class UserProfileUpdate {

    /**
     * Must be non-empty. A null uid throws NullPointerException from isEmpty.
     */
    public final String uid;

    public String name;
    public String countryIso;
    public String langIso;
    public String adminArea;
    /**
     * addLanguages and description have no setter here, so assigning them directly does not set
     * hasUpdate.
     */
    public Set<String> addLanguages;
    public Set<String> focusCrops;
    public Uri userImage;
    public String description;

    /**
     * Both stay -1 until setLocation replaces them together.
     */
    public double lat = -1;
    public double lon = -1;
    /**
     * Stays false until some setter runs, even a setter given a null value.
     */
    public boolean hasUpdate;

    public String versionCode;

    public UserProfileUpdate(String uid) {
        if(uid.isEmpty()) {
            throw new IllegalArgumentException("Passed empty user id.");
        }
        this.uid = uid;
    }

    public UserProfileUpdate setName(String name) {
        this.name = name;
        hasUpdate = true;
        return this;
    }

    public UserProfileUpdate setCountryIso(String countryIso) {
        // When this throws, the stored value and hasUpdate are both left unchanged.
        if(countryIso.isEmpty()) {
            throw new IllegalArgumentException("Passed empty country iso code.");
        }
        this.countryIso = countryIso;
        hasUpdate = true;
        return this;
    }

    public UserProfileUpdate setLanguageIso(String langIso) {
        if(langIso.isEmpty()) {
            throw new IllegalArgumentException("Passed empty language iso code.");
        }
        this.langIso = langIso;
        hasUpdate = true;
        return this;
    }

    public UserProfileUpdate setAppVersionCode(String versionCode) {
        if(versionCode.isEmpty()) {
            throw new IllegalArgumentException("Passed empty version code");
        }
        this.versionCode = versionCode;
        hasUpdate = true;
        return this;
    }

    public UserProfileUpdate setLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        hasUpdate = true;
        return this;
    }

    public UserProfileUpdate setAdminArea(String adminArea) {
        this.adminArea = adminArea;
        hasUpdate = true;
        return this;
    }

    public UserProfileUpdate setFocusCrops(@NonNull Collection<String> crops) {
        // Copied into a HashSet, so duplicates are dropped, order is lost, and later changes to
        // the caller's collection do not affect it.
        focusCrops = new HashSet<>(crops);
        hasUpdate = true;
        return this;
    }

    public UserProfileUpdate setUserImage(Uri uri) {
        userImage = uri;
        hasUpdate = true;
        return this;
    }
}
