package com.lanrotro.plantix.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the screens of the old shop order flow (Sade). The extras are the ones
 * SadeLaunchActivity, SadeRequestLocationActivity and LastOrderActivity read. The screens are
 * named as the manifest declares them, so starting them does not tie this class to the sade
 * package.
 */
public final class Navigator {

    private Navigator() {
    }

    public static final class Sade {
        public static final String EXTRA_PENDING_ORDER = "Sade.EXTRA_PENDING_ORDER";
        public static final String EXTRA_PATHOGEN_ID = "Sade.EXTRA_PATHOGEN_ID";
        public static final String EXTRA_IMAGE_ID = "Sade.EXTRA_IMAGE_ID";
        public static final String EXTRA_CROP_KEY = "Sade.EXTRA_CROP_KEY";
        public static final String EXTRA_LAST_ORDER_ORDER_ID = "Sade.EXTRA_LAST_ORDER_ORDER_ID";
        public static final String EXTRA_LAST_ORDER_IMAGE_ID = "Sade.EXTRA_LAST_ORDER_IMAGE_ID";

        private static final String SADE_LAUNCH_ACTIVITY = "com.lanrotro.plantix.sade.SadeLaunchActivity";
        private static final String SADE_REQUEST_LOCATION_ACTIVITY = "com.lanrotro.plantix.sade.SadeRequestLocationActivity";
        private static final String LAST_ORDER_ACTIVITY = "com.lanrotro.plantix.sade.LastOrderActivity";

        private Sade() {
        }

        private static Intent createIntent(Context context, String activityClassName) {
            return new Intent().setClassName(context, activityClassName);
        }

        /** Opens the launcher on the pending order stored by an earlier diagnosis order. */
        public static Intent createStartSadeIntentForPendingOrder(Context context) {
            Intent intent = createIntent(context, SADE_LAUNCH_ACTIVITY);
            intent.putExtra(EXTRA_PENDING_ORDER, true);
            return intent;
        }

        /** Opens the retailer list (or the confirm-match screen) for a diagnosed pathogen. */
        public static void startSadeRetailerListForDiagnosis(Activity activity, int pathogenId, String cropKey, String imageId) {
            Intent intent = createIntent(activity, SADE_LAUNCH_ACTIVITY);
            putDiagnosisExtras(intent, pathogenId, cropKey, imageId);
            activity.startActivity(intent);
        }

        /** Asks for the location first, then continues to the retailer list. */
        public static void startSadeRequestLocation(Activity activity, int pathogenId, String cropKey, String imageId) {
            Intent intent = createIntent(activity, SADE_REQUEST_LOCATION_ACTIVITY);
            putDiagnosisExtras(intent, pathogenId, cropKey, imageId);
            activity.startActivity(intent);
        }

        public static Intent createStartSadeLastOrderIntent(Context context, int orderId, String imageId) {
            Intent intent = createIntent(context, LAST_ORDER_ACTIVITY);
            intent.putExtra(EXTRA_LAST_ORDER_ORDER_ID, orderId);
            intent.putExtra(EXTRA_LAST_ORDER_IMAGE_ID, imageId);
            return intent;
        }

        private static void putDiagnosisExtras(Intent intent, int pathogenId, String cropKey, String imageId) {
            intent.putExtra(EXTRA_PATHOGEN_ID, pathogenId);
            intent.putExtra(EXTRA_CROP_KEY, cropKey);
            intent.putExtra(EXTRA_IMAGE_ID, imageId);
        }
    }
}
