/*
 * Carries the data sent with an uploaded diagnosis image, serialized by Gson under the shown keys.
 * That data covers the user, image and session ids, crop key, device position, app version, date,
 * locale, user country and language, network type, image source and package name. The constructor
 * takes every caller-supplied value. deleteImage and buildConfig are instead computed from
 * BuildFlavor when each object is created. The two guide fields stay writable after construction,
 * while the rest are final.
 */
package com.lanrotro.plantix.api.models.diagnosis;

import com.google.gson.annotations.SerializedName;
import com.lanrotro.plantix.util.BuildFlavor;

@SuppressWarnings("unused")
public class DiagnosisImageUploadRequest {
    @SerializedName("user_id")
    public final String userId;
    @SerializedName("pic_id")
    public final String imageUid;
    @SerializedName("pla_id")
    public final String imageSessionUid;
    @SerializedName("variety")
    public final String cropKey;
    @SerializedName("latitude")
    public final double latitude;
    @SerializedName("longitude")
    public final double longitude;
    @SerializedName("altitude")
    public final double altitude;
    @SerializedName("accuracy")
    public final double positionAccuracy;
    @SerializedName("provider")
    public final String positionProvider;
    @SerializedName("version_name")
    public final String appVersionName;
    @SerializedName("version_code")
    public final int appVersion;
    /**
     * Received already formatted as text; this class does no date formatting.
     */
    @SerializedName("date")
    public final String formattedDate;
    @SerializedName("device_locale")
    public final String deviceLocale;
    @SerializedName("user_country")
    public final String userCountry;
    @SerializedName("user_language")
    public final String userLanguage;
    @SerializedName("file_name")
    public final String serverFileName;
    @SerializedName("delete_img")
    public final boolean deleteImage = BuildFlavor.ALPHA.isCurrent();
    @SerializedName("build_config")
    public final String buildConfig = BuildFlavor.getCurrent().getName();
    @SerializedName("network_type")
    public final String networkType;
    @SerializedName("image_from_gallery")
    public final boolean imageFromGallery;
    @SerializedName("app_name")
    public final String packageName;
    /**
     * Non-final unlike the other caller-supplied fields, so it and currentDayGuide can be changed
     * after construction.
     */
    @SerializedName("image_from_guide")
    public boolean imageFromGuide;
    @SerializedName("current_day_guide")
    public int currentDayGuide;

    /**
     * Parameter order differs from field order: the three ids are followed by latitude through
     * positionAccuracy, and cropKey comes near the end, after packageName. Swapped arguments of
     * the same type, such as the many Strings or the four doubles, still compile, so callers must
     * match this order exactly.
     */
    public DiagnosisImageUploadRequest(String userId, String imageUid, String imageSessionUid, double latitude, double longitude, double altitude, double positionAccuracy,
                                String positionProvider, String appVersionName, int appVersion, String formattedDate, String deviceLocale,
                                String userCountry, String userLanguage, String serverFileName, String networkType, boolean imageFromGallery,
                                String packageName, String cropKey, boolean imageFromGuide, int currentDayGuide) {
        this.userId = userId;
        this.imageUid = imageUid;
        this.imageSessionUid = imageSessionUid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.positionAccuracy = positionAccuracy;
        this.positionProvider = positionProvider;
        this.appVersionName = appVersionName;
        this.appVersion = appVersion;
        this.formattedDate = formattedDate;
        this.deviceLocale = deviceLocale;
        this.userCountry = userCountry;
        this.userLanguage = userLanguage;
        this.serverFileName = serverFileName;
        this.networkType = networkType;
        this.imageFromGallery = imageFromGallery;
        this.packageName = packageName;
        this.cropKey = cropKey;
        this.imageFromGuide = imageFromGuide;
        this.currentDayGuide = currentDayGuide;
    }

    /**
     * Prints the fields up to imageFromGallery, including the two computed from the build flavor;
     * packageName and the guide fields are not printed.
     */
    @Override
    public String toString() {
        return "DiagnosisImageUploadRequest{" +
                "userId='" + userId + '\'' +
                ", imageUid='" + imageUid + '\'' +
                ", imageSessionUid='" + imageSessionUid + '\'' +
                ", cropKey='" + cropKey + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", positionAccuracy=" + positionAccuracy +
                ", positionProvider='" + positionProvider + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersion=" + appVersion +
                ", formattedDate='" + formattedDate + '\'' +
                ", deviceLocale='" + deviceLocale + '\'' +
                ", userCountry='" + userCountry + '\'' +
                ", userLanguage='" + userLanguage + '\'' +
                ", serverFileName='" + serverFileName + '\'' +
                ", deleteImage=" + deleteImage +
                ", buildConfig='" + buildConfig + '\'' +
                ", networkType='" + networkType + '\'' +
                ", imageFromGallery=" + imageFromGallery +
                '}';
    }
}
