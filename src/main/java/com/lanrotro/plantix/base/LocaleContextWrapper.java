package com.lanrotro.plantix.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.lanrotro.plantix.domain.settings.AppSettings;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    /**
     * The settings are read from the application component, so a language changed in the settings
     * shows in every activity created after the change.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface AppSettingsEntryPoint {
        AppSettings appSettings();
    }

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        final AppSettings appSettings = EntryPointAccessors.fromApplication(
                context.getApplicationContext(), AppSettingsEntryPoint.class).appSettings();
        String userLanguage = appSettings.getLanguage();
        Locale locale = null;
        // An empty stored language leaves resources and the default locale unchanged.
        // getUserLanguage must not return null, because equals is called on it.
        if (!userLanguage.equals("")) {
            // The "tu" language setting is served with the Arabic locale
            if (userLanguage.equals("tu")) { userLanguage = "ar"; }
            locale = new Locale(userLanguage);
        }
        if (locale == null) {
            return new LocaleContextWrapper(context);
        }
        // The JVM default is set too, so Locale-based formatting matches the resources, and layout
        // direction follows the language.
        Locale.setDefault(locale);
        final Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        context = context.createConfigurationContext(config);
        return new LocaleContextWrapper(context);
    }

}
