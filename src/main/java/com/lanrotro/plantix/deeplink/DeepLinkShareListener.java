/*
 * Turns a finished share link into an Android send intent. onComplete appends the link to the
 * prefix text and attaches the image as a FileProvider content URI when one is given. When the
 * share-actions A/B test is on and WhatsApp resolves, it sends straight to WhatsApp; otherwise it
 * falls back to the system chooser. Debug builds also copy the link to the clipboard.
 */
package com.lanrotro.plantix.deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.CopyTextHelper;
import com.lanrotro.plantix.ui.util.ABTestUtils;
import com.lanrotro.plantix.util.BuildType;
import com.lanrotro.plantix.util.Toaster;

import java.io.File;

/**
 * Listener for dispatch of a deep link at {@link ShareableDeepLink#createAndShare(ShareableDeepLink.OnLinkCompleteListener)}
 *
 * Shows share intent dialog with deep link inside a message.
 */
public class DeepLinkShareListener implements ShareableDeepLink.OnLinkCompleteListener {

    public final Context context;
    public final Uri imageUri;
    public final String text;

    /**
     * This form shares the link alone as plain text, using the application context.
     */
    public DeepLinkShareListener() {
        context = App.get();
        imageUri = null;
        text = "";
    }

    public DeepLinkShareListener(Context context, Uri imageUri, String text) {
        this.context = context;
        this.imageUri = imageUri;
        // The trailing space separates the text from the link in onComplete; for example, "Look"
        // and link L give "Look L".
        this.text = text + " ";
    }

    /**
     * Called with the link to share.
     *
     * @param urlToShare The link to put into the share message.
     */
    public void onComplete(String urlToShare) {
        String dialogTitle = App.getLocalizedResources().getString(R.string.action_share);
        String shareTextBody = text + urlToShare;

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TITLE, dialogTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTextBody);

        if (imageUri != null) {
            shareIntent.setType("image/*");
            Uri uri = null;
            if (imageUri.getPath() != null) {
                File file = new File(imageUri.getPath());
                uri = FileProvider.getUriForFile(context, "com.peat.GartenBank.provider", file);
            }
            if (uri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            shareIntent.setType("text/plain");
        }

        if (BuildType.DEBUG.isCurrent()) {
            CopyTextHelper.copyTextToClipboard("DeepLink Plantix", urlToShare);
            Toaster.showShortDebugText("Copied to clipboard.");
        }

        // Stays true unless the WhatsApp activity actually started, so a missing app or a thrown
        // exception on that path falls through to the chooser.
        boolean showAllApps = true;
        if (ABTestUtils.isShareActionsTest()) {
            shareIntent.setPackage("com.whatsapp");
            PackageManager packageManager = App.get().getPackageManager();
            if (packageManager.resolveActivity(shareIntent, 0) != null) {
                try {
                    context.startActivity(shareIntent);
                    showAllApps = false;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    CaughtExceptionHandlerImpl.printAndReport(activityNotFoundException);
                }
            } else {
                Budgie.w("Could not resolve application with package name: '" + "com.whatsapp" + "'");
            }
        }
        if (showAllApps) {
            // Clears the WhatsApp package set above so the chooser offers every app that matches
            // the intent.
            shareIntent.setPackage(null);
            try {
                Intent chooser = Intent.createChooser(shareIntent, dialogTitle);
                // NEW_TASK is needed because context may be the application context rather than an
                // activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            } catch (android.content.ActivityNotFoundException activityNotFoundException) {
                CaughtExceptionHandlerImpl.printAndReport(activityNotFoundException);
                Toaster.showLongText(R.string.error_share_with);
            }
        }
    }
}
