/*
 * Nested KeyModule's static provide method always returns true; nothing else here.
 */
package com.lanrotro.plantix.partner_dukaan;

public final class DukaanProductsFinderViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
