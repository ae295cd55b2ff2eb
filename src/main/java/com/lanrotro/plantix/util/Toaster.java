package com.lanrotro.plantix.util;

import android.os.Handler;
import android.os.Looper;
import android.renderscript.RSInvalidStateException;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.log.Budgie;

/**
 * Util class for Toasts
 */
@Deprecated
public final class Toaster {
    /**
     * Should only be true in dev builds. If set, allows to show hard coded strings in toast with {@link #showShortText(String)}
     */
    public static boolean hardcodedToastAllowed = BuildFlavor.ALPHA.isCurrent() && BuildType.DEBUG.isCurrent();

    /**
     * Writes a warning to the log, then shows a long toast, with or without a retry hint.
     */
    @Deprecated
    public static void showUnexpectedError(boolean tryAgain) {
        Budgie.w("showUnexpectedError()", "tryAgain", tryAgain);
        if (tryAgain) {
            showLongText(R.string.error_unexpected_try_again);
        } else {
            showLongText(R.string.error_unexpected);
        }
    }

    public static void showError(@StringRes int stringRes) {
        showLongText(stringRes);
    }

    public static void showLongText(@StringRes int stringRes) {
        // The string is resolved on the calling thread. Only the toast itself is posted to the
        // main looper, so any thread may call this.
        final String text = App.getLocalizedResources().getString(stringRes);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> Toast.makeText(App.get(),
                text,
                Toast.LENGTH_LONG).show());
    }

    /**
     * Show a hard coded string in a toast. Only allowed in debug builds.
     */
    public static void showShortText(String text) {
        // When disabled, nothing is shown; the text is sent to Crashlytics as a non-fatal
        // exception instead.
        if (hardcodedToastAllowed) {
            Budgie.w("hardcoded toast: " + text);
            toastShort("hardcoded: " + text);
        } else {
            RSInvalidStateException exception = new RSInvalidStateException("No hardcoded toasts allowed in release builds: '"
                    + text
                    + "' ; Won't show.");
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

    }

    /**
     * Will show a debug message only if debug toasts are allowed. For example a value or some information which
     * is only relevant during development. This may also be an 'unreachable code'.
     */
    public static void showShortDebugText(String text) {
        // When disabled, the text is dropped silently, unlike showShortText(String).
        if (hardcodedToastAllowed) {
            toastShort("debug: " + text);
        }
    }

    /** Like {@link #showShortDebugText(String)}, as a long toast. */
    public static void showLongDebugText(String text) {
        if (hardcodedToastAllowed) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> Toast.makeText(App.get(), "debug: " + text, Toast.LENGTH_LONG).show());
        }
    }

    public static void showShortText(@StringRes int stringRes) {
        toastShort(App.getLocalizedResources().getString(stringRes));
    }

    public static void toastShort(String text) {
        // A new main-looper Handler on each call lets background threads show toasts.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> Toast.makeText(App.get(),
                text,
                Toast.LENGTH_SHORT).show());
    }
}
