/*
 * Collects the fields of a diagnosis image upload, set either directly on the public fields or
 * through chained setters, and turns them into a DiagnosisImageUploadRequest in build. No setter
 * checks its value. Instead, build runs all the checks together, handing each required field to a
 * FcmExecutors check with a message that names the field, and then passes every value positionally
 * to the request constructor. build reads the current fields on each call, so one builder can be
 * changed and built again.
 */
package com.lanrotro.plantix.api.models.diagnosis;

import com.lanrotro.plantix.util.FcmExecutors;

public class DiagnosisImageUploadRequestBuilder {
    public String userId;
    public String imageUid;
    public String imageSessionUid;
    /**
     * The numeric fields and the gallery flag are boxed so that an unset value stays null and
     * build can tell it apart from 0 or false; the primitive setters autobox into them.
     */
    public Double latitude;
    public Double longitude;
    public Double altitude;
    public Double positionAccuracy;
    public String positionProvider;
    public String appVersionName;
    public Integer appVersion;
    public String formattedDate;
    public String deviceLocale;
    public String userCountry;
    public String userLanguage;
    public String serverFileName;
    public String networkType;
    public Boolean imageFromGallery;
    public String packageName;
    /**
     * These last three fields have defaults, so a builder that never sets them builds with false,
     * -1 and UNKNOWN; of the three, build checks only forVariety.
     */
    public boolean imageFromGuide = false;
    public int currentDayGuide = -1;
    public String forVariety = "UNKNOWN";

    /**
     * Builds the message for one check; for example, userId gives "userId must not be null nor
     * empty to build DiagnosisImageUploadRequest".
     */
    private String getExceptionMessage(String fieldName) {
        return fieldName + " must not be null nor empty to build " + DiagnosisImageUploadRequest.class.getSimpleName();
    }

    public DiagnosisImageUploadRequest build() {
        // Text fields such as userId go through notEmpty, while deviceLocale, userCountry,
        // userLanguage, packageName and forVariety go through nonNull, so keep that split in mind
        // when adding a field.
        FcmExecutors.notEmpty(userId, getExceptionMessage("userId"));
        FcmExecutors.notEmpty(imageUid, getExceptionMessage("imageUid"));
        FcmExecutors.notEmpty(imageSessionUid, getExceptionMessage("imageSessionUid"));
        FcmExecutors.nonNull(latitude, getExceptionMessage("latitude"));
        FcmExecutors.nonNull(longitude, getExceptionMessage("longitude"));
        FcmExecutors.nonNull(altitude, getExceptionMessage("altitude"));
        FcmExecutors.nonNull(positionAccuracy, getExceptionMessage("positionAccuracy"));
        FcmExecutors.notEmpty(positionProvider, getExceptionMessage("positionProvider"));
        FcmExecutors.notEmpty(appVersionName, getExceptionMessage("appVersionName"));
        FcmExecutors.nonNull(appVersion, getExceptionMessage("appVersion"));
        FcmExecutors.notEmpty(formattedDate, getExceptionMessage("formattedDate"));
        FcmExecutors.nonNull(deviceLocale, getExceptionMessage("deviceLocale"));
        FcmExecutors.nonNull(userCountry, getExceptionMessage("userCountry"));
        FcmExecutors.nonNull(userLanguage, getExceptionMessage("userLanguage"));
        FcmExecutors.notEmpty(serverFileName, getExceptionMessage("serverFileName"));
        FcmExecutors.notEmpty(networkType, getExceptionMessage("networkType"));
        FcmExecutors.nonNull(imageFromGallery, getExceptionMessage("imageFromGallery"));
        FcmExecutors.nonNull(packageName, getExceptionMessage("packageName"));
        // forVariety can be null here only if the public field was assigned null directly, because
        // setForVariety never stores null.
        FcmExecutors.nonNull(forVariety, getExceptionMessage("forVariety"));

        // The arguments are positional, and forVariety comes before imageFromGuide and
        // currentDayGuide, unlike the field order, so any change here must follow the
        // constructor's parameter list.
        return new DiagnosisImageUploadRequest(userId, imageUid, imageSessionUid, latitude, longitude, altitude,
                positionAccuracy, positionProvider, appVersionName, appVersion, formattedDate, deviceLocale, userCountry,
                userLanguage, serverFileName, networkType, imageFromGallery, packageName, forVariety, imageFromGuide, currentDayGuide);
    }

    /**
     * Each setter stores its argument and returns this, so calls can be chained before build.
     */
    public DiagnosisImageUploadRequestBuilder setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setAltitude(double altitude) {
        this.altitude = altitude;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setPositionAccuracy(double positionAccuracy) {
        this.positionAccuracy = positionAccuracy;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setPositionProvider(String positionProvider) {
        this.positionProvider = positionProvider;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setUserCountry(String userCountry) {
        this.userCountry = userCountry;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setImageUid(String imageUid) {
        this.imageUid = imageUid;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setImageSessionUid(String imageSessionUid) {
        this.imageSessionUid = imageSessionUid;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setAppVersion(int appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * Stores the caller's string unchanged as formattedDate; no formatting happens here.
     */
    public DiagnosisImageUploadRequestBuilder setDate(String date) {
        this.formattedDate = date;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setNetworkType(String networkType) {
        this.networkType = networkType;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setImageFromGallery(boolean imageFromGallery) {
        this.imageFromGallery = imageFromGallery;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DiagnosisImageUploadRequestBuilder setIsImageFromGuide(boolean isFromGuide) {
        this.imageFromGuide = isFromGuide;
        return this;
    }

    /**
     * currentDayGuide stays -1 unless this is called, and build passes it on without a check.
     */
    public DiagnosisImageUploadRequestBuilder setCurrentDayGuide(int currentDayGuide) {
        this.currentDayGuide = currentDayGuide;
        return this;
    }

    /**
     * Ignores null and empty input and keeps the previous value: a new builder given "" still
     * builds with UNKNOWN, while "rice" replaces it.
     */
    public DiagnosisImageUploadRequestBuilder setForVariety(String forVariety) {
        if (forVariety != null && !forVariety.isEmpty()) {
            this.forVariety = forVariety;
        }

        return this;
    }
}
