package com.lanrotro.plantix.library;

import android.content.res.Resources;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The kind of damage cause a pathogen is, as the older screens show it: the stored key, the string
 * resource of its name and its icon.
 */
public enum PathogenClass {
    BACTERIA("bacteria", R.string.pathogen_class_bacteria, R.drawable.ic_damage_bacteria),
    FUNGI("fungi", R.string.pathogen_class_fungi, R.drawable.ic_damage_fungi),
    INSECT("insect", R.string.pathogen_class_insect, R.drawable.ic_damage_insect),
    VIRUS("virus", R.string.pathogen_class_virus, R.drawable.ic_damage_virus),
    NEMATODE("nematode", R.string.pathogen_class_nematode, R.drawable.ic_damage_nematodes),
    RODENT("rodent", R.string.pathogen_class_rodent, R.drawable.ic_damage_rodent),
    MITE("mite", R.string.pathogen_class_mite, R.drawable.ic_damage_fungi),
    WEED("weed", R.string.pathogen_class_weed, R.drawable.ic_damage_weed),
    DEFICIENCY("deficiency", R.string.pathogen_class_deficiency, R.drawable.ic_damage_deficiency),
    ADDITIONAL("additional", R.string.pathogen_class_other, R.drawable.ic_damage_additional),
    ALPHA_BUILD_OTHERS("alpha_build_others", R.string.pathogen_class_other, R.drawable.ic_damage_additional);

    public final String key;

    @StringRes
    public final int appTranslation;

    @DrawableRes
    public final int classIcon;

    PathogenClass(String key, @StringRes int appTranslation, @DrawableRes int classIcon) {
        this.key = key;
        this.appTranslation = appTranslation;
        this.classIcon = classIcon;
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

    /**
     * The icon shown beside the class name (the same icons as pathogen_ui.PathogenClassPresentation).
     */
    @DrawableRes
    public int getClassIcon() {
        return classIcon;
    }
}
