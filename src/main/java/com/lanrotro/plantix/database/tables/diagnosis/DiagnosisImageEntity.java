/*
 * Represents one diagnosis image record: timestamps and sync flag, user and image identifiers,
 * file location, app and country info, device position, upload state and guide state. Identity
 * rests on id alone, because equals and hashCode both use only it. Two instances with the same id
 * are therefore equal even if every other field differs. The primitive getters unbox the wrapper
 * fields createdAt, updatedAt, syncedAt and syncNeeded, so those fields must be set before their
 * getters are called.
 */
package com.lanrotro.plantix.database.tables.diagnosis;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImage;

public class DiagnosisImageEntity implements DiagnosisImage {
    public int id;
    public Long createdAt;
    public Long updatedAt;
    public Long syncedAt;
    public Boolean syncNeeded;
    public String userId;
    public String imageUid;
    public String imageSessionUid;
    public String uri;
    public String fileName;
    public boolean isFromGallery;
    public int appVersion;
    public String appVersionName;
    public String userCountry;
    public String deviceCountry;
    public double latitude;
    public double longitude;
    public double altitude;
    public double positionAccuracy;
    public String positionProvider;
    /**
     * Defaults to an empty string rather than null.
     */
    public String forVariety = "";
    public boolean notifyOnUpload = false;
    /**
     * Starts at UploadState.SOURCE_READ, which is 0.
     */
    public int uploadState = UploadState.SOURCE_READ;
    public int guideCurrentDay = -1;
    public boolean fromGuideHealthCheck;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiagnosisImageEntity entity = (DiagnosisImageEntity) o;
        return id == entity.id;
    }

    @Override
    public int hashCode() {
        // Returns id directly, which keeps hashing consistent with equals.
        return id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getSyncedAt() {
        return syncedAt;
    }

    public boolean isSyncNeeded() {
        return syncNeeded;
    }

    public boolean isFromGallery() {
        return isFromGallery;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getPositionAccuracy() {
        return positionAccuracy;
    }

    public int getGuideCurrentDay() {
        return guideCurrentDay;
    }

    public boolean isFromGuideHealthCheck() {
        return fromGuideHealthCheck;
    }

    @Override
    public String toString() {
        // Prints only some of the fields; the other timestamps, the position values, the country
        // data and the guide state are left out.
        return "DiagnosisImageEntity{" +
                "id=" + id +
                ", createdAt=" + createdAt +
                ", userId='" + userId + '\'' +
                ", imageUid='" + imageUid + '\'' +
                ", uri='" + uri + '\'' +
                ", isFromGallery=" + isFromGallery +
                ", positionProvider='" + positionProvider + '\'' +
                '}';
    }

    /**
     * Holds upload state codes. SOURCE_READ is private, yet the enclosing class can still read it
     * and uses it as the uploadState default.
     */
    public static class UploadState {
        private static final int SOURCE_READ = 0;
    }
}
