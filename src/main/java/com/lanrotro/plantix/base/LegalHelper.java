/*
 * Removes the stored legal-terms shown-version preference entry.
 */
package com.lanrotro.plantix.base;

import com.lanrotro.plantix.PeatPreferences;

public final class LegalHelper {

    public static void resetLastShownVersion() {
        PeatPreferences.LEGAL_TERMS_SHOWN_VERSION.remove();
    }
}
