/*
 * Builds and launches Android view and share intents. startShareApplication creates one
 * ACTION_SEND intent from ShareContent and tries the preferred app's packages first. If no
 * preferred app is given, it tries WhatsApp for South Asian users and otherwise opens the system
 * chooser, returning a string that names the method used. The same intent object is reused across
 * attempts, so a failed targeted attempt clears its package before the next step. Two standalone
 * helpers build a WhatsApp conversation link and a map search link.
 */
package com.lanrotro.plantix.share

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.lanrotro.plantix.res.R

import java.io.File
import java.net.URLEncoder

import timber.log.Timber

object ShareIntentHelper {

    @JvmStatic
    fun openWhatsAppConversation(context: Context, phoneNumber: String, message: String?): Boolean {
        // The phone number goes into the URL as given; only the optional message is URL-encoded as
        // UTF-8 and appended as the text parameter.
        val messageBuilder = StringBuilder("https://api.whatsapp.com/send?phone=$phoneNumber").apply {
            if (message != null) {
                append("&text=").append(URLEncoder.encode(message, "UTF-8"))
            }
        }
        val uri = Uri.parse(messageBuilder.toString())
        val waIntent = Intent(Intent.ACTION_VIEW).apply {
            data = uri
            setPackage("com.whatsapp")
        }
        // Returns false instead of throwing when no activity in that package handles the link.
        return try {
            context.startActivity(waIntent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    fun createGoogleMapsLink(
        lat: Double,
        lng: Double
    ) = "https://www.google.com/maps/search/?api=1&query=${lat},${lng}"

    internal fun startShareApplication(
        context: Context,
        shareContent: ShareContent,
        shareAppToTry: ShareApp?,
        isSouthAsianUser: Boolean
    ): String {
        val shareIntent = createShareIntent(context, shareContent)
        if (shareAppToTry != null) {
            val appShared = shareViaPreferredAppOrChooser(context, shareIntent, shareAppToTry)
            if (appShared != null) {
                return appShared
            }
        }
        return shareViaWhatsAppOrChooser(context, shareIntent, isSouthAsianUser)
    }

    private fun shareViaPreferredAppOrChooser(
        context: Context,
        shareIntent: Intent,
        shareApp: ShareApp
    ): String {
        return if (shareWithPreferredApp(context, shareIntent, shareApp)) {
            shareApp.key
        } else {
            shareWithChooser(context, shareIntent)
            "chooser"
        }
    }

    private fun shareViaWhatsAppOrChooser(
        context: Context,
        shareIntent: Intent,
        isSouthAsianUser: Boolean
    ): String {
        return if (isSouthAsianUser && shareWithWhatsApp(context, shareIntent)) {
            "whatsApp"
        } else {
            shareWithChooser(context, shareIntent)
            "chooser"
        }
    }

    private fun shareWithPreferredApp(context: Context, shareIntent: Intent, shareApp: ShareApp): Boolean {
        // Packages are tried in order and the first one that starts wins; an empty list falls
        // straight through to false.
        shareApp.packageNames.forEach { packageName ->
            try {
                context.startActivity(shareIntent.setPackage(packageName))
                return true
            } catch (_: ActivityNotFoundException) {
            }
        }
        // setPackage changed the shared intent, so it is cleared here; otherwise the chooser would
        // be limited to the last package tried.
        shareIntent.setPackage(null)
        return false
    }

    private fun shareWithWhatsApp(context: Context, shareIntent: Intent): Boolean {
        return try {
            context.startActivity(shareIntent.setPackage("com.whatsapp"))
            true
        } catch (e: ActivityNotFoundException) {
            shareIntent.setPackage(null)
            false
        }
    }

    private fun createShareIntent(context: Context, shareContent: ShareContent): Intent {
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TITLE, context.getString(R.string.action_share))
            // NEW_TASK lets the intent be started from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareContent.shareTextWithLink)
        }
        getStreamUri(shareContent.shareImage, context)?.let { streamUri ->
            sharingIntent.putExtra(Intent.EXTRA_STREAM, streamUri)
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sharingIntent.type = "image/*"
        }
        return sharingIntent
    }

    private fun getStreamUri(imageUri: Uri?, context: Context): Uri? {
        // The returns inside this let exit getStreamUri itself; a null image uri gives null and
        // therefore a text-only share.
        return imageUri?.let { uri ->
            when (uri.scheme) {
                ContentResolver.SCHEME_CONTENT -> {
                    return uri // No conversion needed.
                }

                ContentResolver.SCHEME_FILE -> {
                    val filePath = uri.path ?: run {
                        Timber.e(IllegalArgumentException("Invalid file uri: $uri"))
                        return null
                    }
                    val file = File(filePath)
                    // The authority is the package name plus .provider, so a FileProvider with
                    // that authority must be declared; getUriForFile throws if the file lies
                    // outside its configured paths.
                    return FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.provider",
                        file
                    )
                }

                else -> {
                    // Other schemes are logged and dropped, so the share goes out as text only.
                    Timber.e(IllegalArgumentException("Unknown uri scheme: ${uri.scheme}"))
                    return null
                }
            }
        }
    }

    private fun shareWithChooser(context: Context, shareIntent: Intent) {
        val chooser = Intent.createChooser(shareIntent, context.getString(R.string.action_share))
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // An ActivityNotFoundException thrown here is not caught and reaches the caller.
        context.startActivity(chooser)
    }
}
