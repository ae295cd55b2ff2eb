/*
 * Normalises the stored country choice in SharedPreferences during the 7 to 8 upgrade; no database
 * table is touched. The saved code is lowercased, four listed codes are rewritten to two-letter
 * upper-case codes, and three codes and an empty value clear both the country and the boarding
 * flag. Any other code is left alone. It reads PeatPreferences.preferences, so that field must be
 * set before Room runs this migration.
 */
package com.lanrotro.plantix.database.migrations;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.Locale;

public final class Migration_7_8 extends Migration {

    public Migration_7_8() {
        super(7, 8);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        SharedPreferences preferences = PeatPreferences.preferences;
        // Lowercasing with Locale.US keeps the switch independent of the device language. A
        // missing key yields "" and takes the clearing branch.
        String countryCode = preferences.getString("country_selected", "").toLowerCase(Locale.US);
        if (countryCode.isEmpty()) {
            if (preferences.contains("country_selected")) {
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                preferences.edit().remove("country_selected").apply();
            }
            if (preferences.contains("PREF_BOARDING_DONE")) {
                preferences.edit().remove("PREF_BOARDING_DONE").apply();
            }
        } else {
            preferences = PeatPreferences.preferences;
            switch (countryCode) {
                case "tun":
                    Budgie.i("Merge " + countryCode);
                    preferences.edit().putString("country_selected", "TN").apply();
                    break;
                // An already stored "DE" lowercases to "de" and is written back as "DE", so its
                // value ends up unchanged.
                case "de":
                    Budgie.i("Merge " + countryCode);
                    preferences.edit().putString("country_selected", "DE").apply();
                    break;
                case "ind":
                    Budgie.i("Merge " + countryCode);
                    preferences.edit().putString("country_selected", "IN").apply();
                    break;
                case "rus":
                    Budgie.i("Merge " + countryCode);
                    preferences.edit().putString("country_selected", "RU").apply();
                    break;
                case "ea":
                case "sca":
                case "mum":
                    // Removing both keys leaves these users with no country and no finished
                    // boarding, the same state the empty-code branch produces.
                    Budgie.i("Reset boarding for: " + countryCode);
                    if (preferences.contains("country_selected")) {
                        preferences.edit().remove("country_selected").apply();
                    }
                    if (preferences.contains("PREF_BOARDING_DONE")) {
                        preferences.edit().remove("PREF_BOARDING_DONE").apply();
                    }
                    break;
                default:
                    // Unlisted codes keep their stored value; for example, a current "TN" is read
                    // as "tn" and falls through to here.
                    Budgie.i("No need for country code adjustment.");

            }

        }
    }
}
