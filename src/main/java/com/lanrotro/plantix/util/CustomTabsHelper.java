/*
 * Opens web links in a Custom Tab when a browser on the device supports them, and otherwise as a
 * plain view intent. getPackageNameToUse finds the browser package and caches it. openCustomTab
 * launches the link at once from the given context. getCustomTabIntent builds an intent from the
 * application context and leaves starting it to the caller. Both give the tab the same look: a
 * toolbar in the theme's primary color, a close icon, the default share item and instant apps
 * enabled.
 */
package com.lanrotro.plantix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;

import java.util.ArrayList;
import java.util.List;

public class CustomTabsHelper {
    /**
     * Cached browser package. It stays null while no suitable browser is found, so in that case
     * the whole lookup runs again on every call.
     */
    private static String packageNameToUse;

    /**
     * Every app that can view a web URL is checked for a Custom Tabs service. If exactly one has
     * it, that one is used. If several have it, stable Chrome wins over beta, and beta over dev.
     * If several have it and none is a Chrome variant, null is returned.
     */
    public static String getPackageNameToUse() {
        if (packageNameToUse != null) return packageNameToUse;
        PackageManager pm = App.get().getPackageManager();
        // The URL only serves to find the apps that handle web links; it is never opened.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www" +
                ".example.com"));
        List<ResolveInfo> resActivities = pm.queryIntentActivities(intent, 0);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resActivities) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            // An app counts as supporting Custom Tabs only if it resolves a service for this
            // action.
            ResolveInfo resInfo = pm.resolveService(serviceIntent, 0);
            if (resInfo != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }
        if (packagesSupportingCustomTabs.isEmpty()) {
            packageNameToUse = null;
        } else if (packagesSupportingCustomTabs.size() == 1) {
            packageNameToUse = packagesSupportingCustomTabs.get(0);
        } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
            packageNameToUse = "com.android.chrome";
        } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
            packageNameToUse = "com.chrome.beta";
        } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
            packageNameToUse = "com.chrome.dev";
        }
        return packageNameToUse;
    }

    public static void openCustomTab(Context context, String weblink) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        // add share button
        intentBuilder.addDefaultShareMenuItem();
        // Set toolbar colors
        intentBuilder.setToolbarColor(ResourceHelper.getColorByAttribute(context, R.attr.colorPrimary));
        Bitmap closeIcon = BitmapFactory.decodeResource(context.getResources(), com.lanrotro.plantix.R.drawable
                .ic_clear);
        intentBuilder.setCloseButtonIcon(closeIcon);
        intentBuilder.setInstantAppsEnabled(true);
        CustomTabsIntent tabsIntent = intentBuilder.build();
        Uri url = Uri.parse(weblink);

        // A null package means no Custom Tabs browser, so the link goes to any app that can view
        // it.
        String packageNameToUse = getPackageNameToUse();
        if (packageNameToUse == null) {
            useWebViewFallback(context, url);
        } else {
            // Pinning the package restricts the tab intent to the chosen browser.
            tabsIntent.intent.setPackage(packageNameToUse);
            tabsIntent.launchUrl(context, url);
        }
    }

    /**
     * Builds the intent without starting it. With no Custom Tabs browser, it returns a plain
     * ACTION_VIEW intent for the URL.
     */
    public static Intent getCustomTabIntent(@NonNull String weblink) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        // add share button
        intentBuilder.addDefaultShareMenuItem();
        // Set toolbar colors
        intentBuilder.setToolbarColor(ResourceHelper.getColorByAttribute(App.get(), R.attr
                .colorPrimary));
        Bitmap closeIcon = BitmapFactory.decodeResource(App.get().getResources(), com.lanrotro.plantix.R.drawable
                .ic_clear);
        intentBuilder.setCloseButtonIcon(closeIcon);
        intentBuilder.setInstantAppsEnabled(true);
        CustomTabsIntent tabsIntent = intentBuilder.build();
        Uri url = Uri.parse(weblink);

        String packageNameToUse = getPackageNameToUse();
        if (packageNameToUse == null) {
            return new Intent(Intent.ACTION_VIEW, url);
        } else {
            tabsIntent.intent.setPackage(packageNameToUse);
            // The URL is set on the intent here because nothing else puts it there; openCustomTab
            // relies on launchUrl for that.
            tabsIntent.intent.setData(url);
            return tabsIntent.intent;
        }
    }

    /**
     * No WebView is involved: the link goes out as an ACTION_VIEW intent to any app that resolves
     * it. If none can open it, an error toast is shown.
     */
    private static void useWebViewFallback(Context context, Uri url) {
        boolean opened = IntentUtil.startActivityView(context, url, null);
        if (!opened) {
            Toaster.showError(R.string.error_generic_opening_link);
        }
    }
}
