/*
 * A custom Answers event that stamps itself at construction with connection type, a fixed version
 * string, and the user's language and country. Events are created with new, as in CameraAnswers,
 * so the settings repository is pulled from the Hilt singleton component through an entry point
 * rather than injected.
 */
package com.lanrotro.plantix.tracking.answers;

import com.crashlytics.android.answers.CustomEvent;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.settings.UserSettingsRepository;
import com.lanrotro.plantix.util.ConnectivityUtils;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

public class PlantixCustomEvent extends CustomEvent {

    /** The user's language and country come from the application component. */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface UserSettingsEntryPoint {
        UserSettingsRepository userSettingsRepository();
    }

    public PlantixCustomEvent(String eventName) {
        super(eventName);
        addConnectivityInfo();
        putCustomAttribute("Version", "2.7.0");
        UserSettingsRepository userSettings = EntryPointAccessors.fromApplication(App.get(), UserSettingsEntryPoint.class).userSettingsRepository();
        putCustomAttribute("Language", userSettings.getLanguage());
        putCustomAttribute("UserCountry", userSettings.getCountry());
    }

    @Override
    public final CustomEvent putCustomAttribute(String key, String value) {
        return super.putCustomAttribute(key, value);
    }

    @Override
    public final CustomEvent putCustomAttribute(String key, Number value) {
        return super.putCustomAttribute(key, value);
    }

    private void addConnectivityInfo() {
        App app = App.get();
        // No network gives "No network."; otherwise Wi-Fi is checked first, and any other
        // connected network is reported as Mobile.
        if (ConnectivityUtils.isNetworkConnected(app)) {
            if (ConnectivityUtils.isWifiConnected(app)) {
                putCustomAttribute("ConnectionType", "WiFi");
            } else {
                putCustomAttribute("ConnectionType", "Mobile");
            }
        } else {
            putCustomAttribute("ConnectionType", "No network.");
        }
    }
}
