/*
 * Launches the system share flow for a ShareLink. share builds one ACTION_SEND intent holding the
 * link text and, when imageUri is set, the image as a stream. For countries in South Asia it goes
 * straight to one messaging app if that app is installed, and otherwise through the chooser; each
 * launch is logged through trackShare. imageUri and shareText are public and must be set before
 * share is called, as DiagnosisShareTask does.
 */
package com.lanrotro.plantix.deeplink;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.core.languages.LanguageHelper;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.util.CopyTextHelper;
import com.lanrotro.plantix.util.BuildType;
import com.lanrotro.plantix.util.Toaster;

import java.io.File;

public class ShareIntentStarter {
    public final CaughtExceptionHandler exceptionHandler;
    public Uri imageUri;
    public String shareText;

    {
        // The instance initializer runs for every constructor, so each starter gets its own
        // exception handler and starts with no image and no text.
        exceptionHandler = new CaughtExceptionHandlerImpl();
        imageUri = null;
        shareText = null;
    }

    @SuppressWarnings("WeakerAccess")
    public void share(Context context, String countryCode, ShareLink shareLink) {
        String shareIntentTitle = context.getString(R.string.action_share);
        String shareMessage;
        // Text and link are joined by one space, so shareText "Look" and link L give "Look L".
        // Null or empty text sends the link alone.
        if (shareText != null && shareText.length() != 0) {
            shareMessage = shareText + " " + shareLink.getLink();
        } else {
            shareMessage = shareLink.getLink();
        }

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // NEW_TASK is required when context is not an activity, for example an application
        // context.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_TITLE, shareIntentTitle);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

        if (imageUri != null) {
            sharingIntent.setType("image/*");
            Uri sharedUri = imageUri;
            String imageScheme = sharedUri.getScheme();

            // content URIs are shared as they are. file URIs are wrapped by the FileProvider so
            // the receiving app gets a content URI it may read. Any other scheme is reported, and
            // no image is attached.
            if (!ContentResolver.SCHEME_CONTENT.equals(imageScheme)) {
                if (ContentResolver.SCHEME_FILE.equals(imageScheme)) {
                    String imageFilePath = sharedUri.getPath();
                    if (imageFilePath != null) {
                        sharedUri = FileProvider.getUriForFile(context, "com.peat.GartenBank.provider", new File(imageFilePath));
                    } else {
                        exceptionHandler.report(new IllegalStateException("Invalid file uri: " + sharedUri));
                        sharedUri = null;
                    }
                } else {
                    exceptionHandler.report(new IllegalStateException("Unable to share image with uri scheme: " + imageScheme));
                    sharedUri = null;
                }
            }
            if (sharedUri != null) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, sharedUri);
                // The read grant lets the receiving app open the content URI without holding
                // storage permission of its own.
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            sharingIntent.setType("text/plain");
        }

        // Only in debug builds, the link also goes to the clipboard before any activity starts.
        if (BuildType.DEBUG.isCurrent()) {
            CopyTextHelper.copyTextToClipboard("DeepLink Plantix", shareLink.getLink());
            Toaster.showShortDebugText("Copied to clipboard.");
        }

        boolean shareViaWhatsApp = false;

        if (LanguageHelper.isCountryInSouthAsia(countryCode)) {
            PackageManager packageManager = context.getPackageManager();
            // A copy of the intent checks whether that package can handle it. resolveActivity
            // returns null when the app is absent, and only then does the chooser path below run.
            Intent whatsAppIntent = new Intent(sharingIntent).setPackage("com.whatsapp");
            ResolveInfo info = packageManager.resolveActivity(whatsAppIntent, 0);
            shareViaWhatsApp = info != null;
            if (shareViaWhatsApp) {
                // The same intent, now bound to that package, is started directly with no chooser.
                context.startActivity(sharingIntent.setPackage("com.whatsapp"));
                trackShare(shareLink, "whatsApp");
            }
        }

        // Reached for countries outside South Asia, and for South Asian countries where the
        // package could not be resolved.
        if (!shareViaWhatsApp) {
            try {
                Intent chooser = Intent.createChooser(sharingIntent, shareIntentTitle);
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            } catch (ActivityNotFoundException exception) {
                exceptionHandler.report(exception);
                Toaster.showLongText(R.string.error_share_with);
            }
            // Tracking sits after the try block, so the chooser route is logged whether or not
            // startActivity succeeded.
            trackShare(shareLink, "chooser");
        }
    }

    /**
     * Logs the standard SHARE analytics event. The item id and content type come from the link,
     * and method names the route that share took.
     */
    public final void trackShare(ShareLink shareLink, final String method) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, shareLink.getAnalyticsItemId());
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, shareLink.getAnalyticsContentType());
        params.putString(FirebaseAnalytics.Param.METHOD, method);
        Firebase.track(FirebaseAnalytics.Event.SHARE, params);
    }
}
