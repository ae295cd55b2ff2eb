package com.lanrotro.plantix.crop_information;

/**
 * Maps view names in the crop information screen's layouts to int identifiers. The fields are
 * static but not final, so they are not compile-time constants. Code that reads them gets the
 * value stored at run time rather than a copy inlined where it is used, and they cannot serve as
 * switch case labels.
 */
public final class R$id {
    public static int activity_crop_information_continueBtn = 2131361943;
    public static int activity_crop_information_createBtnContainer = 2131361944;
    public static int activity_crop_information_cultivationTypeIcon = 2131361945;
    public static int activity_crop_information_cultivationTypeValue = 2131361946;
    public static int activity_crop_information_descrHead = 2131361947;
    public static int activity_crop_information_descrText = 2131361948;
    public static int activity_crop_information_durationIcon = 2131361949;
    public static int activity_crop_information_durationValue = 2131361950;
    public static int activity_crop_information_keyFactBarrier = 2131361951;
    public static int activity_crop_information_keyFactsHead = 2131361952;
    public static int activity_crop_information_laborIntenseIcon = 2131361953;
    public static int activity_crop_information_laborIntenseValue = 2131361954;
    public static int activity_crop_information_phInfo = 2131361955;
    public static int activity_crop_information_progress = 2131361956;
    public static int activity_crop_information_scrollView = 2131361957;
    public static int activity_crop_information_soilDescrHead = 2131361958;
    public static int activity_crop_information_soilDescrText = 2131361959;
    public static int activity_crop_information_tempBg = 2131361960;
    public static int activity_crop_information_tempHead = 2131361961;
    public static int activity_crop_information_tempMax = 2131361962;
    public static int activity_crop_information_tempMin = 2131361963;
    public static int activity_crop_information_wateringIcon = 2131361964;
    public static int activity_crop_information_wateringValue = 2131361965;
    /**
     * appBar and toolbar are the only names here without the activity_crop_information prefix.
     */
    public static int appBar = 2131362054;
    public static int toolbar = 2131363879;
}
