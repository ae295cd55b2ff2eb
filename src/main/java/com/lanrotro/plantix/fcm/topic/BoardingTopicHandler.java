/*
 * Posts onboarding reminders through BoardingNotification, one static method per topic, all built
 * the same way. Each method puts the topic name under "arg_tooltip" in a Bundle. It then builds an
 * Intent for MainActivity holding that bundle as ARGUMENT_BUNDLE, a screen index and the flag that
 * skips the location-service dialog. That intent, two string resource ids and the same topic
 * string go to BoardingNotification.send. The methods share no state, build fresh objects on each
 * call and can be called in any order. In the health-check variants, the flag changes only the
 * topic string.
 */
package com.lanrotro.plantix.fcm.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.boarding.notifications.BoardingNotification;

import java.util.ArrayList;

public class BoardingTopicHandler {

    /**
     * Weather reminder, with topic "weather" and screen index 0.
     */
    public static void sendWeatherNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("arg_tooltip", "weather");
        ArrayList<Parcelable> screenLinks = new ArrayList<>();
        Intent activityIntent = new Intent(App.get(), MainActivity.class);
        // The new-task flag lets MainActivity be started from the application context rather than
        // from inside an existing activity task.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Screen index 0 is used by every method here except sendCommunityNotification, which
        // passes 1.
        activityIntent.putExtra(MainActivityStack.OPEN_SCREEN, 0);

        if (!screenLinks.isEmpty()) {
            activityIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, screenLinks);
        }
        activityIntent.putExtra(MainActivityStack.EXTRA_SKIP_LOCATION_SERVICE_DIALOG, true);
        // MainActivity receives the tooltip through this nested bundle, not as a top-level extra.
        activityIntent.putExtra(MainActivityStack.ARGUMENT_BUNDLE, bundle);
        // The third argument must match the "arg_tooltip" value put in the bundle above; each
        // method passes the same literal in both places.
        BoardingNotification boardingNotification = new BoardingNotification(R.string.boarding_notify_weather_title, R.string.boarding_notify_weather_text,
                "weather", activityIntent);
        boardingNotification.send(App.get());
    }

    /**
     * Fertilizer reminder; its topic string is "fertilizer_calc", not just "fertilizer", in both
     * the bundle and the notification.
     */
    public static void sendFertilizerNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("arg_tooltip", "fertilizer_calc");
        ArrayList<Parcelable> screenLinks = new ArrayList<>();
        Intent activityIntent = new Intent(App.get(), MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra(MainActivityStack.OPEN_SCREEN, 0);

        if (!screenLinks.isEmpty()) {
            activityIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, screenLinks);
        }
        activityIntent.putExtra(MainActivityStack.EXTRA_SKIP_LOCATION_SERVICE_DIALOG, true);
        activityIntent.putExtra(MainActivityStack.ARGUMENT_BUNDLE, bundle);
        BoardingNotification boardingNotification = new BoardingNotification(R.string.boarding_notify_fertilizer_title, R.string.boarding_notify_fertilizer_text,
                "fertilizer_calc", activityIntent);
        boardingNotification.send(App.get());
    }

    /**
     * Advisory reminder, with topic "advisory" and screen index 0.
     */
    public static void sendAdvisoryNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("arg_tooltip", "advisory");
        ArrayList<Parcelable> screenLinks = new ArrayList<>();
        Intent activityIntent = new Intent(App.get(), MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra(MainActivityStack.OPEN_SCREEN, 0);

        if (!screenLinks.isEmpty()) {
            activityIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, screenLinks);
        }
        activityIntent.putExtra(MainActivityStack.EXTRA_SKIP_LOCATION_SERVICE_DIALOG, true);
        activityIntent.putExtra(MainActivityStack.ARGUMENT_BUNDLE, bundle);
        BoardingNotification boardingNotification = new BoardingNotification(R.string.boarding_notify_advisory_title, R.string.boarding_notify_advisory_text,
                "advisory", activityIntent);
        boardingNotification.send(App.get());
    }

    /**
     * Library reminder, with topic "library" and screen index 0.
     */
    public static void sendLibraryNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("arg_tooltip", "library");
        ArrayList<Parcelable> screenLinks = new ArrayList<>();
        Intent activityIntent = new Intent(App.get(), MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra(MainActivityStack.OPEN_SCREEN, 0);

        if (!screenLinks.isEmpty()) {
            activityIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, screenLinks);
        }
        activityIntent.putExtra(MainActivityStack.EXTRA_SKIP_LOCATION_SERVICE_DIALOG, true);
        activityIntent.putExtra(MainActivityStack.ARGUMENT_BUNDLE, bundle);
        BoardingNotification boardingNotification = new BoardingNotification(R.string.boarding_notify_library_title, R.string.boarding_notify_library_text,
                "library", activityIntent);
        boardingNotification.send(App.get());
    }

    /**
     * With secondReminder true, the bundle and the notification both get
     * "health_check_2nd_reminder" instead of "health_check". The title and text resources stay the
     * same in both cases.
     */
    public static void sendHealthCheckStandardNotification(boolean secondReminder) {
        int titleTextResId = R.string.boarding_notify_health_check_title;
        int infoTextResId = R.string.boarding_notify_health_check_text;
        String tooltip = "health_check";
        // Only the topic string depends on the flag, so a second reminder looks the same to the
        // user and differs only in the tooltip MainActivity receives.
        if (secondReminder) {
            tooltip = "health_check_2nd_reminder";
        }
        Bundle bundle = new Bundle();
        bundle.putString("arg_tooltip", tooltip);
        ArrayList<Parcelable> screenLinks = new ArrayList<>();
        Intent activityIntent = new Intent(App.get(), MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra(MainActivityStack.OPEN_SCREEN, 0);

        if (!screenLinks.isEmpty()) {
            activityIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, screenLinks);
        }
        activityIntent.putExtra(MainActivityStack.EXTRA_SKIP_LOCATION_SERVICE_DIALOG, true);
        activityIntent.putExtra(MainActivityStack.ARGUMENT_BUNDLE, bundle);
        BoardingNotification boardingNotification = new BoardingNotification(titleTextResId, infoTextResId,
                tooltip, activityIntent);
        boardingNotification.send(App.get());
    }

    /**
     * Same as the standard health-check reminder, but with the sade resources and topic; true
     * gives "health_check_sade_2nd_reminder".
     */
    public static void sendHealthCheckSadeNotification(boolean secondReminder) {
        int titleTextResId = R.string.boarding_notify_health_check_sade_title;
        int infoTextResId = R.string.boarding_notify_health_check_sade_text;
        String tooltip = "health_check_sade";
        if (secondReminder) {
            tooltip = "health_check_sade_2nd_reminder";
        }
        Bundle bundle = new Bundle();
        bundle.putString("arg_tooltip", tooltip);
        ArrayList<Parcelable> screenLinks = new ArrayList<>();
        Intent activityIntent = new Intent(App.get(), MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra(MainActivityStack.OPEN_SCREEN, 0);

        if (!screenLinks.isEmpty()) {
            activityIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, screenLinks);
        }
        activityIntent.putExtra(MainActivityStack.EXTRA_SKIP_LOCATION_SERVICE_DIALOG, true);
        activityIntent.putExtra(MainActivityStack.ARGUMENT_BUNDLE, bundle);
        // The resource ids chosen above go in unchanged; secondReminder has already been applied
        // to tooltip alone.
        BoardingNotification boardingNotification = new BoardingNotification(titleTextResId, infoTextResId, tooltip, activityIntent);
        boardingNotification.send(App.get());
    }

    /**
     * Community reminder; the only method here that opens screen index 1 instead of 0.
     */
    public static void sendCommunityNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("arg_tooltip", "community");
        ArrayList<Parcelable> screenLinks = new ArrayList<>();
        Intent activityIntent = new Intent(App.get(), MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra(MainActivityStack.OPEN_SCREEN, 1);

        if (!screenLinks.isEmpty()) {
            activityIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, screenLinks);
        }
        activityIntent.putExtra(MainActivityStack.EXTRA_SKIP_LOCATION_SERVICE_DIALOG, true);
        activityIntent.putExtra(MainActivityStack.ARGUMENT_BUNDLE, bundle);

        // The topic "community" appears both in the bundle and as the notification's topic
        // argument.
        BoardingNotification boardingNotification = new BoardingNotification(
                R.string.boarding_notify_community_title, R.string.boarding_notify_community_text,
                "community", activityIntent);
        boardingNotification.send(App.get());
    }
    /**
     * Focus-crop reminder; its resources are named edit_crop while its topic string is
     * "edit_focus_crops".
     */
    public static void sendEditFocusCropsNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("arg_tooltip", "edit_focus_crops");
        ArrayList<Parcelable> screenLinks = new ArrayList<>();
        Intent activityIntent = new Intent(App.get(), MainActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra(MainActivityStack.OPEN_SCREEN, 0);

        if (!screenLinks.isEmpty()) {
            activityIntent.putParcelableArrayListExtra(MainActivityStack.OPEN_ACTIVITIES, screenLinks);
        }
        activityIntent.putExtra(MainActivityStack.EXTRA_SKIP_LOCATION_SERVICE_DIALOG, true);
        activityIntent.putExtra(MainActivityStack.ARGUMENT_BUNDLE, bundle);
        // Keep the literal in step with the "arg_tooltip" value above; changing only one of them
        // would give MainActivity a tooltip that differs from the notification's topic.
        BoardingNotification boardingNotification = new BoardingNotification(R.string.boarding_notify_edit_crop_title, R.string.boarding_notify_edit_crop_text,
                "edit_focus_crops", activityIntent);
        boardingNotification.send(App.get());
    }
}
