/*
 * Returns the string "true" only when the permission check passes and the stored location-service
 * flag is set, which defaults to false.
 */
package com.lanrotro.plantix.user_properties;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.PeatPreferences;

public class UserHasLocationAccess implements UserPropertyValues.ValueProvider {
    @Override
    public String getValue() {
        boolean hasSystemPermission = FcmExecutors.checkPermission();
        return String.valueOf(hasSystemPermission && PeatPreferences.IS_LOCATION_SERVICE_ACTIVE.get(false));
    }
}
