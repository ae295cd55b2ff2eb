/*
 * Logs a custom event through the shared Crashlytics Answers instance.
 */
package com.lanrotro.plantix.tracking.answers;

import com.crashlytics.android.answers.Answers;

public class FabricAnswers {

    public static void send(PlantixCustomEvent event) {
        Answers.getInstance().logCustom(event);
    }
}
