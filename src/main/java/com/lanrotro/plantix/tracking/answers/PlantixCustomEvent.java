package com.lanrotro.plantix.tracking.answers;

import com.crashlytics.android.answers.CustomEvent;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.util.ConnectivityUtils;

public class PlantixCustomEvent extends CustomEvent {

    /**
     * Every event carries connection type, a fixed version string, user language and user country.
     * Subclasses add attributes only after this constructor has run.
     */
    public PlantixCustomEvent(String eventName) {
        super(eventName);
        addConnectivityInfo();
        putCustomAttribute("Version", "2.7.0");
        putCustomAttribute("Language", UserRepository.getInstance().getUserLanguage());
        putCustomAttribute("UserCountry", UserRepository.getInstance().getUserCountry());
    }

    /**
     * Final because the constructor calls these methods, and an override would run before subclass
     * fields are set.
     */
    @Override
    public final CustomEvent putCustomAttribute(String key, String value) {
        return super.putCustomAttribute(key, value);
    }

    @Override
    public final CustomEvent putCustomAttribute(String key, Number value) {
        return super.putCustomAttribute(key, value);
    }

    /**
     * Exactly one of three values; WiFi is only checked when a network is connected.
     */
    private void addConnectivityInfo() {
        App app = App.get();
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
