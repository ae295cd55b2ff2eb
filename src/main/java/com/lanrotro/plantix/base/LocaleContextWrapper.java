package com.lanrotro.plantix.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.lanrotro.plantix.repositories.UserRepositoryImpl;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        final UserRepositoryImpl userRepository = UserRepositoryImpl.getInstance();
        String userLanguage = userRepository.getUserLanguage();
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
