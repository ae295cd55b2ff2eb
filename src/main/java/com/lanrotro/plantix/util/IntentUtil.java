/*
 * Starts activities only after checking that some activity can take the intent, and reports
 * unresolvable intents instead of starting them. startActivityView builds a view intent for a URI.
 * startActivity checks the intent with canBeResolved before start launches it, adding the new-task
 * flag when needed.
 */
package com.lanrotro.plantix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.List;

public class IntentUtil {

    public static boolean startActivityView(@NonNull Context context, @NonNull Uri dataUri, @Nullable Uri packageUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, dataUri);

        // The package comes from the scheme-specific part, so a URI such as
        // package:com.example.app restricts the intent to com.example.app.
        if(packageUri != null)
            intent.setPackage(packageUri.getSchemeSpecificPart());

        return startActivity(context, intent);
    }

    public static boolean startActivity(@NonNull Context context, @NonNull Intent intent) {
        boolean started = false;
        Budgie.t("startActivity(context)");

        // When no activity matches, nothing is started and false is returned.
        if (canBeResolved(context, intent)) {
            started = start(context, intent);
        }

        return started;

    }

    public static boolean canBeResolved(@NonNull Context context, @NonNull Intent intent) {
        Budgie.t("canBeResolved()");

        List<ResolveInfo> resolveInfoList = getResolveInfos(context, intent);
        boolean resolvable = resolveInfoList.size() > 0;

        // When nothing matches, logNotResolvable reports an ActivityNotFoundException and yields
        // false.
        return resolvable ? resolvable : logNotResolvable(intent);

    }

    public static List<ResolveInfo> getResolveInfos(@NonNull Context context, @NonNull Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which
        // are the ones an implicit startActivity can reach.
        return Budgie.r(packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY));
    }

    private static boolean start(@NonNull Context context, @NonNull Intent intent) {
        Budgie.t("start()");

        boolean isActivityContext = context instanceof Activity;
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own intent object.
        if (!isActivityContext) {
            //noinspection RestrictedApi
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
        return true;
    }

    private static boolean logNotResolvable(@NonNull Intent intent) {
        CatchedExceptionHandler.printAndReport(new ActivityNotFoundException("Can't resolve Intent : " + intent));
        return false;
    }
}
