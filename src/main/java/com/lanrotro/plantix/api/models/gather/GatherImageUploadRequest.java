/*
 * Bundles the user, image, crop, location, app, device and disease details of one image upload
 * into one object, whose fields Gson maps to the keys in Gather. The constructor copies each
 * parameter into its matching field without checking or converting anything, so values go out
 * exactly as passed.
 */
package com.lanrotro.plantix.api.models.gather;

import com.google.gson.annotations.SerializedName;

public class GatherImageUploadRequest {

    @SerializedName(Gather.USER_ID)
    public String userId;
    @SerializedName(Gather.PIC_ID)
    public String imageUid;
    @SerializedName(Gather.SESSION_ID)
    public String sessionId;
    @SerializedName(Gather.CROP_ID)
    public String cropId;
    /**
     * Latitude, longitude, altitude and accuracy are primitive doubles and cannot be left unset,
     * so an absent location is still written as whatever number the caller passes, such as 0.0.
     */
    @SerializedName(Gather.LATITUDE)
    public double latitude;
    @SerializedName(Gather.LONGITUDE)
    public double longitude;
    @SerializedName(Gather.ALTITUDE)
    public double altitude;
    @SerializedName(Gather.ACCURACY)
    public double locationAccuracy;
    @SerializedName(Gather.PROVIDER)
    public String locationProvider;
    @SerializedName(Gather.VERSION_NAME)
    public String appVersionName;
    @SerializedName(Gather.VERSION_CODE)
    public int appVersion;
    /**
     * Carried as a preformatted string; this class does no date formatting.
     */
    @SerializedName(Gather.DATE)
    public String formattedDate;

    @SerializedName(Gather.DEVICE_LOCALE)
    public String deviceLocale;
    @SerializedName(Gather.USER_COUNTRY)
    public String userCountry;
    @SerializedName(Gather.USER_LANGUAGE)
    public String userLanguage;
    /**
     * Written under the FILE_NAME key; the server-side name is whatever string the caller
     * supplies.
     */
    @SerializedName(Gather.FILE_NAME)
    public String serverFileName;

    @SerializedName(Gather.BUILD_CONFIG)
    public String buildConfig;

    @SerializedName(Gather.NETWORK_TYPE)
    public String networkType;

    @SerializedName(Gather.IMAGE_FROM_GALLERY)
    public boolean imageFromGallery;

    @SerializedName(Gather.APP_NAME)
    public String packageName;

    /* PD (PlantDisease) fields */
    @SerializedName(Gather.PATHOGEN_ID)
    public int pathogenId;
    /**
     * pathogenId is an int, so it is always written, as 0 when the caller has no disease to
     * report.
     */
    @SerializedName(Gather.PATHOGEN_NAME)
    public String pathogenName;
    @SerializedName(Gather.PATHOGEN_SCIENTIFIC)
    public String scientificName;


    /**
     * Takes all 23 values positionally, in the same order as the fields. Neighbouring parameters
     * often share a type, such as four doubles in a row and long runs of Strings. A swapped
     * argument therefore still compiles and ends up under the wrong key. A new field needs both
     * its annotation and a parameter here.
     */
    public GatherImageUploadRequest(String userId,
                                     String imageUid,
                                     String sessionId,
                                     String cropId,
                                     double latitude,
                                     double longitude,
                                     double altitude,
                                     double locationAccuracy,
                                     String locationProvider,
                                     String appVersionName,
                                     int appVersion,
                                     String formattedDate,
                                     String deviceLocale,
                                     String userCountry,
                                     String userLanguage,
                                     String serverFileName,
                                     String buildConfig,
                                     String networkType,
                                     boolean imageFromGallery,
                                     String packageName,
                                     int pathogenId,
                                     String pathogenName,
                                     String scientificName) {
        this.userId = userId;
        this.imageUid = imageUid;
        this.sessionId = sessionId;
        this.cropId = cropId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.locationAccuracy = locationAccuracy;
        this.locationProvider = locationProvider;
        this.appVersionName = appVersionName;
        this.appVersion = appVersion;
        this.formattedDate = formattedDate;
        this.deviceLocale = deviceLocale;
        this.userCountry = userCountry;
        this.userLanguage = userLanguage;
        this.serverFileName = serverFileName;
        this.buildConfig = buildConfig;
        this.networkType = networkType;
        this.imageFromGallery = imageFromGallery;
        this.packageName = packageName;
        this.pathogenId = pathogenId;
        this.pathogenName = pathogenName;
        this.scientificName = scientificName;
    }

}
