/*
 * Defines the crops the library knows, each with its server key, name string, icon, colour and an
 * active flag, and derives lookups from them. A static block runs once after the constants exist.
 * It fills the key map and the read-only active set, list and key set that the static helpers use.
 * Static methods turn keys into hosts and back, join or filter translated names against the given
 * resources, and derive lighter shades of a crop colour. DiffUtility compares two host lists for a
 * RecyclerView update.
 */
package com.lanrotro.plantix.library;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.peat.GartenBank.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The crops (hosts) of the library: key as the server knows it, translated name, icon and colour.
 * Only active hosts can be chosen; ADDITIONAL stands for any other crop.
 */
public enum Hosts {
    /**
     * Declaration order is also the order of allActive and allActiveList, since both come from an
     * EnumSet.
     */
    ALMOND("ALMOND", R.string.host_almond, R.drawable.crop_almond, R.color.crop_almond, true),
    APPLE("APPLE", R.string.host_apple, R.drawable.crop_apple, R.color.crop_apple, true),
    APRICOT("APRICOT", R.string.host_apricot, R.drawable.crop_apricot, R.color.crop_apricot, true),
    /**
     * Inactive: AVOCADO keeps its own key and name but uses the crop_additional icon and colour.
     * It is left out of allActive, allActiveList and allActiveKeySet, yet getByKey still finds it.
     */
    AVOCADO("AVOCADO", R.string.host_avocado, R.drawable.crop_additional, R.color.crop_additional, false),
    BANANA("BANANA", R.string.host_banana, R.drawable.crop_banana, R.color.crop_banana, true),
    BARLEY("BARLEY", R.string.host_barley, R.drawable.crop_barley, R.color.crop_barley, true),
    BITTER_GOURD("BITTER_GOURD", R.string.host_bitter_gourd, R.drawable.crop_bitter_gourd, R.color.crop_bitter_gourd, true),
    BEAN("BEAN", R.string.host_bean, R.drawable.crop_bean, R.color.crop_bean, true),
    CABBAGE("CABBAGE", R.string.host_cabbage, R.drawable.crop_cabbage, R.color.crop_cabbage, true),
    CANOLA("CANOLA", R.string.host_canola, R.drawable.crop_canola, R.color.crop_canola, true),
    CARROT("CARROT", R.string.host_carrot, R.drawable.crop_carrot, R.color.crop_carrot, true),
    CAULIFLOWER("CAULIFLOWER", R.string.host_cauliflower, R.drawable.crop_cauliflower, R.color.crop_cauliflower, true),
    CHERRY("CHERRY", R.string.host_cherry, R.drawable.crop_cherry, R.color.crop_cherry, true),
    CHICKPEA("CHICKPEA", R.string.host_chickpea, R.drawable.crop_chickpea, R.color.crop_chickpea, true),
    CITRUS("CITRUS", R.string.host_citrus, R.drawable.crop_citrus, R.color.crop_citrus, true),
    COTTON("COTTON", R.string.host_cotton, R.drawable.crop_cotton, R.color.crop_cotton, true),
    /**
     * The key differs from the constant name: lookups must use "MAIZE", and getByKey("CORN") gives
     * null.
     */
    CORN("MAIZE", R.string.host_maize, R.drawable.crop_maize, R.color.crop_maize, true),
    CUCUMBER("CUCUMBER", R.string.host_cucumber, R.drawable.crop_cucumber, R.color.crop_cucumber, true),
    CURRANT("CURRANT", R.string.host_currant, R.drawable.crop_currant, R.color.crop_currant, true),
    EGGPLANT("EGGPLANT", R.string.host_eggplant, R.drawable.crop_eggplant, R.color.crop_eggplant, true),
    GARLIC("GARLIC", R.string.host_garlic, R.drawable.crop_garlic, R.color.crop_garlic, true),
    GINGER("GINGER", R.string.host_ginger, R.drawable.crop_ginger, R.color.crop_ginger, true),
    GRAM("GRAM", R.string.host_gram, R.drawable.crop_black_gram, R.color.crop_gram, true),
    GRAPE("GRAPE", R.string.host_grape, R.drawable.crop_grape, R.color.crop_grape, true),
    LENTIL("LENTIL", R.string.host_lentil, R.drawable.crop_lentil, R.color.crop_lentil, true),
    LETTUCE("LETTUCE", R.string.host_lettuce, R.drawable.crop_lettuce, R.color.crop_lettuce, true),
    MANGO("MANGO", R.string.host_mango, R.drawable.crop_mango, R.color.crop_mango, true),
    MANIOC("MANIOC", R.string.host_manioc, R.drawable.crop_manioc, R.color.crop_manioc, true),
    MELON("MELON", R.string.host_melon, R.drawable.crop_melon, R.color.crop_melon, true),
    MILLET("MILLET", R.string.host_millet, R.drawable.crop_millet, R.color.crop_millet, true),
    OKRA("OKRA", R.string.host_okra, R.drawable.crop_okra, R.color.crop_okra, true),
    OLIVE("OLIVE", R.string.host_olive, R.drawable.crop_olive, R.color.crop_olive, true),
    ONION("ONION", R.string.host_onion, R.drawable.crop_onion, R.color.crop_onion, true),
    PAPAYA("PAPAYA", R.string.host_papaya, R.drawable.crop_papaya, R.color.crop_papaya, true),
    PEACH("PEACH", R.string.host_peach, R.drawable.crop_peach, R.color.crop_peach, true),
    PEA("PEA", R.string.host_pea, R.drawable.crop_pea, R.color.crop_pea, true),
    PEANUT("PEANUT", R.string.host_peanut, R.drawable.crop_peannut, R.color.crop_peanut, true),
    PEAR("PEAR", R.string.host_pear, R.drawable.crop_pear, R.color.crop_pear, true),
    PEPPER("PEPPER", R.string.host_pepper, R.drawable.crop_pepper, R.color.crop_pepper, true),
    /**
     * The key here is "PIGEONPEA", without the underscore of the constant name.
     */
    PIGEON_PEA("PIGEONPEA", R.string.host_pigeonpea, R.drawable.crop_pigeonpea, R.color.crop_pigeonpea, true),
    PLUM("PLUM", R.string.host_plum, R.drawable.crop_plum, R.color.crop_plum, true),
    POMEGRANATE("POMEGRANATE", R.string.host_pomegranate, R.drawable.crop_pomegranate, R.color.crop_pomegranate, true),
    POTATO("POTATO", R.string.host_potato, R.drawable.crop_potato, R.color.crop_potato, true),
    PUMPKIN("PUMPKIN", R.string.host_pumpkin, R.drawable.crop_pumpkin, R.color.crop_pumpkin, true),
    RASPBERRY("RASPBERRY", R.string.host_raspberry, R.drawable.crop_raspberry, R.color.crop_raspberry, true),
    RICE("RICE", R.string.host_rice, R.drawable.crop_rice, R.color.crop_rice, true),
    RYE("RYE", R.string.host_rye, R.drawable.crop_rye, R.color.crop_rye, true),
    SORGHUM("SORGHUM", R.string.host_sorghum, R.drawable.crop_sorghum, R.color.crop_sorghum, true),
    SOYBEAN("SOYBEAN", R.string.host_soybean, R.drawable.crop_soybean, R.color.crop_soybean, true),
    SPINACH("SPINACH", R.string.host_spinach, R.drawable.crop_additional, R.color.crop_additional, false),
    STRAWBERRY("STRAWBERRY", R.string.host_strawberry, R.drawable.crop_strawberry, R.color.crop_strawberry, true),
    SUGARCANE("SUGARCANE", R.string.host_sugarcane, R.drawable.crop_sugarcane, R.color.crop_sugarcane, true),
    TOMATO("TOMATO", R.string.host_tomato, R.drawable.crop_tomato, R.color.crop_tomato, true),
    TURMERIC("TURMERIC", R.string.host_turmeric, R.drawable.crop_turmeric, R.color.crop_turmeric, true),
    WHEAT("WHEAT", R.string.host_wheat, R.drawable.crop_wheat, R.color.crop_wheat, true),
    ZUCCHINI("ZUCCHINI", R.string.host_zucchini, R.drawable.crop_zucchini, R.color.crop_zucchini, true),
    ORNAMENTAL("ORNAMENTAL", R.string.host_ornamental, R.drawable.crop_ornamental, R.color.crop_ornamental, true),
    /**
     * Inactive like AVOCADO and SPINACH, so it can be looked up by key but is not among the active
     * hosts.
     */
    ADDITIONAL("ADDITIONAL", R.string.host_additional, R.drawable.crop_additional, R.color.crop_additional, false);

    /**
     * All four collections are filled in the static block. The three public ones are unmodifiable
     * views, so writing to them throws UnsupportedOperationException.
     */
    public static final Set<Hosts> allActive;
    public static final List<Hosts> allActiveList;
    public static final Set<String> allActiveKeySet;
    /**
     * Maps each key to its constant; a later constant with the same key would replace an earlier
     * one here.
     */
    private static final Map<String, Hosts> byKey = new HashMap<>();

    static {
        Set<Hosts> active = EnumSet.noneOf(Hosts.class);
        Set<String> activeKeys = new HashSet<>();
        for (Hosts host : values()) {
            // Every constant, active or not, goes into byKey, so getByKey resolves inactive keys
            // too.
            byKey.put(host.key, host);
            if (host.active) {
                active.add(host);
                activeKeys.add(host.key);
            }
        }
        allActive = Collections.unmodifiableSet(active);
        // Copied from the EnumSet, so the list follows declaration order, ALMOND first and
        // ORNAMENTAL last among the active hosts.
        allActiveList = Collections.unmodifiableList(new ArrayList<>(active));
        allActiveKeySet = Collections.unmodifiableSet(activeKeys);
    }

    @NonNull
    public final String key;
    @StringRes
    public final int translatedRes;
    @DrawableRes
    public final int iconRes;
    @ColorRes
    public final int colorRes;
    /**
     * False for the hosts that cannot be chosen. It decides membership in the active collections
     * and the filtering in getActiveFrom.
     */
    public final boolean active;

    Hosts(@NonNull String key, @StringRes int translatedRes, @DrawableRes int iconRes, @ColorRes int colorRes, boolean active) {
        this.key = key;
        this.translatedRes = translatedRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.active = active;
    }

    @StringRes
    public int getTranslatedRes() {
        return translatedRes;
    }

    public String getTranslation(@NonNull Resources resources) {
        // Resolved on every call against the given resources, so the name follows their current
        // configuration.
        return resources.getString(translatedRes);
    }

    @ColorInt
    public int getPrimaryColor(@NonNull Context context) {
        // ContextCompat resolves the colour resource against the context's theme.
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The host of this key, or null for an unknown key.
     */
    @Nullable
    public static Hosts getByKey(@Nullable String key) {
        // A null key gives null without a map lookup. Matching is exact and case-sensitive, so
        // "tomato" gives null.
        return key == null ? null : byKey.get(key);
    }

    public static Hosts getByKey(@Nullable String key, Hosts fallback) {
        Hosts host = getByKey(key);
        // e.g. getByKey("X", ADDITIONAL) gives ADDITIONAL; a null fallback makes this return null
        // for unknown keys.
        return host == null ? fallback : host;
    }

    /**
     * The hosts of the known keys, in the order of the keys; unknown keys are skipped.
     */
    @NonNull
    public static List<Hosts> getByKeys(@Nullable Collection<String> keys) {
        List<Hosts> hosts = new ArrayList<>();
        // A null collection gives an empty list. Duplicates are kept: ["APPLE", "X", "APPLE"]
        // gives [APPLE, APPLE].
        if (keys != null) {
            for (String key : keys) {
                Hosts host = getByKey(key);
                if (host != null) {
                    hosts.add(host);
                }
            }
        }
        return hosts;
    }

    /**
     * The active hosts among the keys, in the order of the keys.
     */
    @NonNull
    public static List<Hosts> getActiveFrom(@Nullable Collection<String> keys) {
        List<Hosts> hosts = new ArrayList<>();
        for (Hosts host : getByKeys(keys)) {
            // Drops inactive hosts and repeats and keeps the first occurrence, so ["TOMATO",
            // "AVOCADO", "TOMATO", "X"] gives [TOMATO].
            if (host.active && !hosts.contains(host)) {
                hosts.add(host);
            }
        }
        return hosts;
    }

    @NonNull
    public static List<String> getKeysFor(@NonNull Collection<Hosts> hosts) {
        // Keys follow the collection's iteration order; inactive hosts are not filtered out.
        List<String> keys = new ArrayList<>(hosts.size());
        for (Hosts host : hosts) {
            keys.add(host.key);
        }
        return keys;
    }

    /**
     * The translated names, comma separated, e.g. "Apple, Tomato".
     */
    @NonNull
    public static String getActiveHostString(@NonNull List<Hosts> hosts, @NonNull Resources resources) {
        StringBuilder builder = new StringBuilder();
        for (Hosts host : hosts) {
            // The separator goes before every name but the first, so one host gives just its name
            // and an empty list gives an empty string.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            // Each host is joined as given, active or not; getActiveHostStringByKey does the
            // filtering.
            builder.append(host.getTranslation(resources));
        }
        return builder.toString();
    }

    @NonNull
    public static String getActiveHostStringByKey(@Nullable Collection<String> keys, @NonNull Resources resources) {
        List<Hosts> hosts = getActiveFrom(keys);
        // Sorted after filtering, so the text is alphabetical in the resources' language; e.g.
        // keys ["TOMATO", "APPLE"] with names Tomato and Apple give "Apple, Tomato".
        Collections.sort(hosts, getTranslatedComparator(resources));
        return getActiveHostString(hosts, resources);
    }

    /**
     * Keys of the active hosts whose translated name contains the query (case ignored).
     */
    @NonNull
    public static List<String> filterActiveHostKeysFor(@NonNull String query, @NonNull Resources resources) {
        // Query and names are both lower-cased with the default locale, which makes this a
        // case-insensitive substring test. Results keep the allActiveList order.
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        List<String> keys = new ArrayList<>();
        for (Hosts host : allActiveList) {
            if (host.getTranslation(resources).toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                keys.add(host.key);
            }
        }
        return keys;
    }

    /**
     * Orders hosts alphabetically by their translated names.
     */
    @NonNull
    public static Comparator<Hosts> getTranslatedComparator(@NonNull final Resources resources) {
        // The translations are fetched again for each comparison, so a sort reads each name
        // several times.
        return (o1, o2) -> o1.getTranslation(resources).compareToIgnoreCase(o2.getTranslation(resources));
    }

    /**
     * The medium shade of a crop colour (as crop_x_medium is to crop_x): less saturated, brighter.
     */
    @ColorInt
    public static int modifyToSecondaryColor(@ColorInt int color) {
        // e.g. saturation 0.8 and value 0.8 become saturation 0.6 and value 1.0, since 0.8 × 1.32
        // = 1.056 is capped at 1.
        return modify(color, 0.75f, 1.32f);
    }

    /**
     * The light shade of a crop colour (as crop_x_light is to crop_x), e.g. for backgrounds.
     */
    @ColorInt
    public static int modifyToThirdColor(@ColorInt int color) {
        // With the same input, saturation 0.2 and value 1.0, since 0.8 × 1.5 = 1.2 is capped at 1.
        return modify(color, 0.25f, 1.5f);
    }

    @ColorInt
    private static int modify(@ColorInt int color, float saturationFactor, float valueFactor) {
        float[] hsv = new float[3];
        // Works in HSV so the hue stays unchanged. Both results are capped at 1, the top of the
        // HSV range, and the original alpha is carried over.
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.min(1f, hsv[1] * saturationFactor);
        hsv[2] = Math.min(1f, hsv[2] * valueFactor);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * DiffUtil callback for two host lists. It holds the given lists, not copies, so they must not
     * change while the diff runs.
     */
    public static final class DiffUtility extends DiffUtil.Callback {

        private final List<Hosts> oldList;
        private final List<Hosts> newList;

        public DiffUtility(@NonNull List<Hosts> oldList, @NonNull List<Hosts> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Comparing by identity is enough because each enum constant exists only once.
            return oldList.get(oldItemPosition) == newList.get(newItemPosition);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // A host has no state that could differ between the lists, so the same item always has
            // the same content.
            return areItemsTheSame(oldItemPosition, newItemPosition);
        }
    }
}
