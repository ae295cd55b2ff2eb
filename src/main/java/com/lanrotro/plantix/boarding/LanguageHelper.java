/*
 * Orders language choices for the device's region. getDeviceCountry gets a two-character country
 * code from the SIM, then the network, then the default locale, and falls back to "US".
 * ByCountryComparator maps that country to a region's ordered list of favorite languages and sorts
 * those languages first. ByLanguageComparator instead puts the device language first and "en"
 * second. The language and country lists are shared static lists from Arrays.asList, so they are
 * fixed in size.
 */
package com.lanrotro.plantix.boarding;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanrotro.plantix.data.database.room.entities.LanguageEntity;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LanguageHelper {

    public static final List<String> westernLanguages = Arrays.asList("en", "de", "es", "fr", "pt", "ru");
    public static final List<String> latinAmericaLanguages = Arrays.asList("pt", "en", "es");
    public static final List<String> arabicLanguages = Arrays.asList("ar", "tu");
    public static final List<String> southAsianLanguages = Arrays.asList("hi", "te", "bn", "mr", "ta", "kn", "ml", "ur", "pa");
    public static final List<String> eastAsiaLanguages = Arrays.asList("ne");
    /**
     * The constructor below checks the country lists in a fixed order, so a code that is in more
     * than one list, such as "PT", gets the first match, which is the western one.
     */
    public static final List<String> westernCountries = Arrays.asList("DE", "EN", "SP", "FR", "US", "RU", "PT");
    public static final List<String> southAsiaCountries = Arrays.asList("IN", "LK", "BD", "PK");
    public static final List<String> latinAmericaCountries = Arrays.asList("BR", "PT", "AR");
    public static final List<String> eastAsiaCountries = Arrays.asList("NP");
    public static final List<String> arabicCountries = Arrays.asList("EG", "AE", "DZ", "BH", "TD", "KM", "DJ", "ER", "IQ", "JO", "KW", "LB", "LY", "MA", "OM", "PS", "TN", "YE");

    /**
     * Sorts the region's favorite languages first, in the order of that list, and every other
     * language after them as ties.
     */
    static public class ByCountryComparator implements Comparator<LanguageEntity> {
        public final List<String> favoriteLanguages;

        public ByCountryComparator(String deviceCountry) {
            List<String> localizedFavoriteLanguages;
            if (westernCountries.contains(deviceCountry)) {
                localizedFavoriteLanguages = westernLanguages;
            } else if (arabicCountries.contains(deviceCountry)) {
                localizedFavoriteLanguages = arabicLanguages;
            } else if (southAsiaCountries.contains(deviceCountry)) {
                localizedFavoriteLanguages = southAsianLanguages;
            } else if (latinAmericaCountries.contains(deviceCountry)) {
                localizedFavoriteLanguages = latinAmericaLanguages;
            } else if (eastAsiaCountries.contains(deviceCountry)) {
                localizedFavoriteLanguages = eastAsiaLanguages;
            } else {
                // For an unknown country every indexOf returns -1, so compare returns 0 for each
                // pair and a stable sort keeps the input order.
                localizedFavoriteLanguages = Collections.emptyList();
            }
            this.favoriteLanguages = localizedFavoriteLanguages;
        }

        @Override
        public int compare(LanguageEntity language1, LanguageEntity language2) {
            int index1 = favoriteLanguages.indexOf(language1.getLanguageIso());
            int index2 = favoriteLanguages.indexOf(language2.getLanguageIso());
            // This also covers two missing languages (-1 == -1), which tie. For "IN", "hi" is at 0
            // and "te" at 1, so compare(hi, te) gives 0 - 1 = -1 and "hi" comes first. A missing
            // language returns 1 and goes after any listed one.
            if (index1 == index2) {
                return 0;
            }
            if (index1 == -1) {
                return 1;
            }
            if (index2 == -1) {
                return -1;
            }
            return index1 - index2;
        }
    }

    static public class ByLanguageComparator implements Comparator<LanguageEntity> {

        public final String deviceLanguage;

        public ByLanguageComparator(String deviceLanguage) {
            this.deviceLanguage = deviceLanguage;
        }

        @Override
        public int compare(LanguageEntity language1, LanguageEntity language2) {
            String locale1 = language1.getLanguageIso();
            String locale2 = language2.getLanguageIso();

            if (locale1.equals(deviceLanguage)) {
                return -1;
            }

            if (locale2.equals(deviceLanguage)) {
                return 1;
            }

            if (locale1.equals("en")) {
                return -1;
            }

            if (locale2.equals("en")) {
                return 1;
            }

            return 0;
        }
    }

    /**
     * Reads the network country only when the SIM value isn't two characters long. Each path
     * returns a two-character code, with Locale.US's "US" as the last fallback.
     */
    static public String getDeviceCountry(Context context) {
        String localizationCode = null;

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountrIso = manager.getSimCountryIso();
            // The length check rejects empty or odd values. Uppercasing with Locale.US keeps the
            // result free of the device locale's case rules.
            if (simCountrIso != null && simCountrIso.length() == 2) {
                localizationCode = simCountrIso.toUpperCase(Locale.US);
            } else {
                String networkCountryIso = manager.getNetworkCountryIso();
                if (networkCountryIso != null && networkCountryIso.length() == 2) {
                    localizationCode = networkCountryIso.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
            // A null manager or a service error lands here; it is logged, and the locale fallback
            // below still runs.
            Budgie.e(e);
        }

        if (localizationCode == null) {
            Locale locale = Locale.getDefault();
            localizationCode = locale.getCountry();
            if (localizationCode.length() != 2) {
                localizationCode = Locale.US.getCountry();
            }
        }
        return localizationCode;
    }
}
