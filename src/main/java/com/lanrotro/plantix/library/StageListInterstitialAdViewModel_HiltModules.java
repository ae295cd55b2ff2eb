package com.lanrotro.plantix.library;

public final class StageListInterstitialAdViewModel_HiltModules {

    /**
     * Key entry for the view model; always present.
     */
    public static final class KeyModule {
        public static boolean provide() {
            // Returns a constant, so no runtime condition can drop the key.
            return true;
        }
    }
}
