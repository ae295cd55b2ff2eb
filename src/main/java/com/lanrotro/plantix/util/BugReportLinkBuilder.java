/*
 * Builds a prefilled web form link for a bug report. It first asks the package manager for this
 * app's first install time. It then appends one query parameter per form entry: the caller's title
 * and description, device manufacturer and model, OS release with API level, a fixed app version
 * string, and a text block holding the install time, a fixed version code and the language code.
 */
package com.lanrotro.plantix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

public final class BugReportLinkBuilder {
    public static Uri getLink(@NonNull Context context, @NonNull String languageIso, @NonNull String title, String description) {
        // Stays -1 if the package lookup throws, so the report then shows firstInstallTime=-1.
        long firstInstallTime = -1;
        try {
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(),
                            0
                    );
            firstInstallTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            //Impossible
        }

        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("docs.google.com")
                .appendPath("forms")
                .appendPath("d")
                .appendPath("e")
                .appendPath("FORM_ID_PLACEHOLDER")
                .appendPath("viewform")
                .appendQueryParameter("usp", "pp_url");

        // Entry 1: Title
        builder.appendQueryParameter("entry.1463901335", title);

        // Entry 2: Description
        builder.appendQueryParameter("entry.1824288316", description);

        // Entry 3: Manufacturer and model
        builder.appendQueryParameter("entry.1421752614", Build.MANUFACTURER + " " + Build.MODEL);

        // Entry 4: Android and API-Level
        builder.appendQueryParameter("entry.1169990498", Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")");

        // Entry 5: AppVersionNumber (versionName + "(" + versionCode + ")")
        builder.appendQueryParameter("entry.506949814", "4.8.3(364)");

        // Multi-line block; for example, an install time of 1000 gives
        // "UserInfo{\nfirstInstallTime=1000\ncurrentVersion=364}", and the language line is added
        // after it.
        String userInfo = "UserInfo{" +
                "\nfirstInstallTime=" + firstInstallTime +
                "\ncurrentVersion=364" +
                "}";

        // Entry 6: Additional Information
        builder.appendQueryParameter("entry.1618498056", userInfo + "\nLanguageIso: " + languageIso);

        // Uri.Builder encodes each appended value, so newlines and spaces in the entries arrive
        // escaped in the link.
        return builder.build();
    }


}
