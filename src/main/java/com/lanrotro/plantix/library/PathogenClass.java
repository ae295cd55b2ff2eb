package com.lanrotro.plantix.library;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The kind of damage cause a pathogen is, as the older screens show it: the stored key and the
 * string resource of its name.
 */
public enum PathogenClass {
    BACTERIA("bacteria", R.string.pathogen_class_bacteria),
    FUNGI("fungi", R.string.pathogen_class_fungi),
    INSECT("insect", R.string.pathogen_class_insect),
    VIRUS("virus", R.string.pathogen_class_virus),
    NEMATODE("nematode", R.string.pathogen_class_nematode),
    RODENT("rodent", R.string.pathogen_class_rodent),
    MITE("mite", R.string.pathogen_class_mite),
    WEED("weed", R.string.pathogen_class_weed),
    DEFICIENCY("deficiency", R.string.pathogen_class_deficiency),
    ADDITIONAL("additional", R.string.pathogen_class_other),
    ALPHA_BUILD_OTHERS("alpha_build_others", R.string.pathogen_class_other);

    public final String key;

    @StringRes
    public final int appTranslation;

    PathogenClass(String key, @StringRes int appTranslation) {
        this.key = key;
        this.appTranslation = appTranslation;
    }

    /**
     * The class with this key; an unknown or missing key counts as ADDITIONAL.
     */
    @NonNull
    public static PathogenClass byKey(@Nullable String key) {
        for (PathogenClass pathogenClass : values()) {
            if (pathogenClass.key.equals(key)) {
                return pathogenClass;
            }
        }
        return ADDITIONAL;
    }

    /**
     * The keys of the given classes, in the collection's order.
     */
    @NonNull
    public static List<String> getKeysFor(@NonNull Collection<PathogenClass> pathogenClasses) {
        List<String> keys = new ArrayList<>(pathogenClasses.size());
        for (PathogenClass pathogenClass : pathogenClasses) {
            keys.add(pathogenClass.key);
        }
        return keys;
    }

    /**
     * The keys of the classes whose translated name contains the query, ignoring case.
     */
    @NonNull
    public static List<String> filterActiveKeysFor(@NonNull String query, @NonNull Resources resources) {
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        List<String> keys = new ArrayList<>();
        for (PathogenClass pathogenClass : values()) {
            if (pathogenClass.getClassTranslation(resources).toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                keys.add(pathogenClass.key);
            }
        }
        return keys;
    }

    /**
     * The name of this class in the app's language.
     */
    public String getClassTranslation(Resources resources) {
        return resources.getString(appTranslation);
    }
}
