/*
 * Holds one captured image record: who took it, where it was taken, its crop and pathogen tags and
 * the app build, exposed through the GatherImage interface. The constructor fills every field
 * except id, which keeps its default 0 until something assigns it. The getters rebuild a Uri and a
 * Date from the stored path and timestamp on each call. equals and hashCode depend on id alone.
 */
package com.lanrotro.plantix.database.tables.gather;

import android.net.Uri;

import com.lanrotro.plantix.database.repositories.gather.GatherImage;

import java.util.Date;
import java.util.Objects;

public class GatherImageEntity implements GatherImage {

    public String userId;
    public String userCountry;
    public String deviceCountry;
    public String imageUid;
    public String sessionId;
    public String uri;
    public String fileName;
    public String cropId;
    public int pathogenId;
    public String pathogenNameEn;
    public String pathogenScientificName;
    public double latitude;
    public double longitude;
    public double altitude;
    public double locationAccuracy;
    public String locationProvider;
    public String appVersionName;
    public int appVersion;
    public String cropStage;
    /**
     * Milliseconds for java.util.Date, stored boxed. getCreatedAt unboxes it, so it must be
     * non-null before that call.
     */
    public Long createdAt;
    public boolean isSynced;

    /**
     * The constructor does not set this; it stays 0 until assigned, and it is the only field that
     * equals and hashCode read.
     */
    public int id;

    public GatherImageEntity(String userId, String userCountry, String deviceCountry, String imageUid,
                             String sessionId, String uri, String fileName, String cropId, int pathogenId, String pathogenNameEn,
                             String pathogenScientificName, double latitude, double longitude, double altitude, double locationAccuracy,
                             String locationProvider, String appVersionName, int appVersion, String cropStage, Long createdAt,
                             boolean isSynced) {
        this.userId = userId;
        this.userCountry = userCountry;
        this.deviceCountry = deviceCountry;
        this.imageUid = imageUid;
        this.sessionId = sessionId;
        this.uri = uri;
        this.fileName = fileName;
        this.cropId = cropId;
        this.pathogenId = pathogenId;
        this.pathogenNameEn = pathogenNameEn;
        this.pathogenScientificName = pathogenScientificName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.locationAccuracy = locationAccuracy;
        this.locationProvider = locationProvider;
        this.appVersionName = appVersionName;
        this.appVersion = appVersion;
        this.cropStage = cropStage;
        this.createdAt = createdAt;
        this.isSynced = isSynced;
    }

    @Override
    public Uri getImageUri() {
        return Uri.parse("file://" + uri);
    }

    @Override
    public boolean isSynced() {
        return isSynced;
    }

    @Override
    public Date getCreatedAt() {
        // Builds a new Date on every call, so callers cannot change the stored timestamp through
        // the returned object.
        return new Date(createdAt);
    }

    @Override
    public String getCropId() {
        return cropId;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GatherImageEntity that = (GatherImageEntity) o;
        // Two entities with the same id are equal whatever their other fields hold, and that
        // includes two that both still have id 0.
        return id == that.id;
    }

    @Override
    public int hashCode() {

        // Hashes only id, so objects that equals treats as equal always get the same hash.
        return Objects.hash(id);
    }
}
