/*
 * Forwards user properties to Firebase Analytics through a lazily created single instance. Each
 * Values constant holds one property object, which pushes itself by calling back into
 * setUserProperty. At app start, init pushes the properties flagged for start-up and then clears a
 * fixed list of obsolete property names. At other times, callers push chosen constants with push
 * or every constant with pushAll.
 */
package com.lanrotro.plantix.user_properties;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanrotro.plantix.App;

public final class UserPropertyManager implements IUserProperty.PropertyAnalytics {

    public static void initOnAppStart() {
        getInstance().init();
    }

    /**
     * The instance is created on the first call, either from initOnAppStart or from a direct
     * caller.
     */
    public static UserPropertyManager getInstance() {
        if (instance == null) {
            instance = new UserPropertyManager();
        }
        return instance;
    }

    private static UserPropertyManager instance;
    private final FirebaseAnalytics analytics;
    /**
     * These names are cleared on every app start.
     */
    private static final String[] UNUSED_PROPERTIES = new String[]{
        "exp_photo_btn_color",
        "exp_result_view",
        "UserActivity",
        "UserAvgPostCountPerWeek",
        "UserInactivityInDays",
        "UserInactivityInDaysV2",
        "UserLastCropDiagnosed",
        "UserLastDiseaseDiagnosed",
        "UserNotPostedSinceDays",
        "UserPostCountAll",
        "UserPostCountLastWeek",
        "UserSelectedCountry",
        "VersionCode",
        "WeeklyActivity_avg"
    };

    private UserPropertyManager() {
        analytics = FirebaseAnalytics.getInstance(App.get());
    }

    private void init() {
        for (Values value : Values.values()) {
            if (value.property.shouldPushOnAppStart()) {
                value.property.push(this);
            }
        }

        // Set all known unused properties to null
        nullifyOutdatedProperties();
    }

    private void nullifyOutdatedProperties() {
        for (String uselessProp : UNUSED_PROPERTIES) {
            // A null value removes the property from the user in Firebase Analytics.
            analytics.setUserProperty(uselessProp, null);
        }
    }

    /**
     * The signature requires at least one value; a constant given twice is pushed twice.
     */
    public void push(Values value,  Values... other) {
        IUserProperty property = get(value);
        property.push(this);
        for (Values otherValue : other) {
            property = get(otherValue);
            property.push(this);
        }
    }

    /**
     * Pushes every constant regardless of its shouldPushOnAppStart flag.
     */
    public void pushAll() {
        for (Values value : Values.values()) {
            get(value).push(this);
        }
    }

    IUserProperty get(Values value) {
        return value.property;
    }

    @Override
    public void setUserProperty(String key, String value) {
        analytics.setUserProperty(key, value);
    }

    /**
     * Declaration order sets the order in which init and pushAll push the properties.
     */
    public enum Values {
        USER_INSTALL_TIME(new UserInstallTime()),
        USER_RANK(new UserRank()),
        USER_SELECTED_LANG(new UserSelectedLanguage()),
        USER_HAS_PROFILE(new UserHasProfile()),
        USER_ADMIN_AREA(new UserAdminArea()),
        USER_SUB_ADMIN_AREA(new UserSubAdminArea()),
        USER_PROFILE_CROPS_FIRST_PLACE(new UserProfileCrops_first()),
        USER_PROFILE_CROPS_SEC_PLACE(new UserProfileCrops_sec()),
        USER_PROFILE_CROPS_THIRD_PLACE(new UserProfileCrops_third());

        Values(IUserProperty property) {
            this.property = property;
        }
        private final IUserProperty property;
    }
}
