/*
 * JSON keys under which GatherImageUploadRequest's fields are written; each constant labels
 * exactly one of its fields through @SerializedName. Annotation values must be compile-time
 * constants, so these must stay constant expressions. Changing a value changes the key sent, not
 * the Java field.
 */
package com.lanrotro.plantix.api.models.gather;

@SuppressWarnings({", WeakerAccess"})
public interface Gather {

    // Plant-Disease
    public static final String USER_ID = "user_id";
    // Several keys differ from the field they label: PIC_ID labels imageUid, APP_NAME labels
    // packageName and FILE_NAME labels serverFileName.
    public static final String PIC_ID = "pic_id";
    public static final String SESSION_ID = "pla_id";
    public static final String CROP_ID = "variety";
    public static final String PATHOGEN_ID = "peat_id";
    public static final String PATHOGEN_NAME = "disease_name";
    public static final String PATHOGEN_SCIENTIFIC = "scientific_name";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ALTITUDE = "altitude";
    public static final String ACCURACY = "accuracy";
    public static final String PROVIDER = "provider";
    public static final String VERSION_NAME = "version_name";
    public static final String VERSION_CODE = "version_code";
    public static final String DATE = "date";
    public static final String FILE_NAME = "file_name";
    public static final String APP_NAME = "app_name";
    public static final String DEVICE_LOCALE = "device_locale";
    public static final String USER_COUNTRY = "user_country";
    public static final String USER_LANGUAGE = "user_language";
    public static final String IMAGE_FROM_GALLERY = "image_from_gallery";
    public static final String BUILD_CONFIG = "build_config";
    public static final String NETWORK_TYPE = "network_type";

}
