/*
 * Returns the preferred value unless it is null, in which case the fallback is returned, and that
 * may itself be null.
 */
package com.lanrotro.plantix.util;

public class DefValue<DEFAULT> {
    //Put try first then default


    public static <RETURN> RETURN get(RETURN preferred, RETURN fallback) {

        RETURN value;

        if (preferred != null) {
            value = preferred;
        } else {
            value = fallback;
        }

        return value;
    }
}
