package com.lanrotro.plantix.sign_in.legacy.auth;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanrotro.plantix.res.R;

/**
 * Dialog to spell check entered email adresses. Calls the callback to process either the user entered or the suggested email.
 */
public class EmailSpellCheck implements DefaultLifecycleObserver {
    public static final String[] CORRECT_TLD = new String[]{"ch", "club"};
    /**
     * An address whose whole domain equals one of these skips the provider rewrites.
     */
    public static final String[] POPULAR_PROVIDERS = new String[]{
            "freenet.de", "web.de",
            "gmx.de", "gmx.net", "gmx.com", "web.de",
            "icloud.com",
            "gmail.com", "googlemail.com",
            "yahoo.com", "yahoo.in",
            "hotmail.de", "hotmail.com",
            "live.com", "outlook.com",
            "mail.com", "aol.com",
            "zohomail.eu", "zoho.eu", "zoho.in", "zoho.com",
            "protonmail.com", "protonmail.ch",
            "yandex.com", "bol.com.br", "ibest.com.br", "ig.com.br"};
    public AppCompatActivity activity;
    public AlertDialog dialog;

    public EmailSpellCheck(@NonNull AppCompatActivity activity) {
        this.activity = activity;
        activity.getLifecycle().addObserver(this);
    }

    public static String fixMalformedEmail(@NonNull String email) {
        email = fixMalformedEmailWithWebserverPrefix(email);
        email = fixMalformedSubDomain(email);
        email = fixMalformedComTLD(email);
        return email;
    }

    public static String fixMalformedSubDomain(@NonNull String email) {
        for (String popularProvider : POPULAR_PROVIDERS) {
            if (email.matches(".*@" + popularProvider)) {
                return email;
            }
        }
        email = fixMalformedGmailSubDomain(email);
        email = fixMalformedYahooSubDomain(email);
        return email;
    }

    public static String fixMalformedGmailSubDomain(@NonNull String email) {
        if (email.contains("@gmail.com")) {
            return email;
        }
        // A domain whose first label uses only the letters of "gmail", with a 'g' followed within
        // two characters by an 'm', is replaced whole. "gmial.co" and "ggmail.con" both match.
        if (email.matches(".*@[gmail]*g[gmail]{0,2}m[gmail]*\\..*")) {
            // Keeps everything before the first '@' and discards the typed domain.
            return email.substring(0, email.indexOf("@")) + "@gmail.com";
        }
        return email;
    }

    public static String fixMalformedYahooSubDomain(@NonNull String email) {
        if (email.contains("@yahoo.")) {
            return email;
        }
        // Runs only after the gmail rewrite left the address unchanged. Example: "yaho.co"
        // matches, since 'y' is followed within two characters by 'h'.
        if (email.matches(".*@[yaho]*y[yaho]{0,2}h[yaho]*\\..*")) {
            return email.substring(0, email.indexOf("@")) + "@yahoo.com";
        }
        return email;
    }

    public static String fixMalformedEmailWithWebserverPrefix(@NonNull String email) {
        if (email.startsWith("www.")) {
            email = email.substring(4);
        }
        return email;
    }

    public static String fixMalformedComTLD(String email) {
        for (String correctTLD : CORRECT_TLD) {
            if (email.endsWith(correctTLD)) {
                // Correct TLD at the end, well it might be wrong in the middle of the address but
                // not our deal here!
                return email;
            }
        }

        int lastDotPosition = email.lastIndexOf('.');
        if (lastDotPosition >= 0 && lastDotPosition == email.length() - 1) {
            // Drop a trailing dot
            email = email.substring(0, lastDotPosition);
        }

        // Searched again because a trailing dot may just have been removed.
        int tldStartPos = email.lastIndexOf('.');
        if (tldStartPos > email.indexOf('@')) {
            String protentialTLD = email.substring(tldStartPos);
            if (protentialTLD.matches(".?c.*") && !protentialTLD.matches("\\.\\p{Alpha}{2}")) {
                // We assume this the user tried to type a ".com"
                email = email.substring(0, tldStartPos + 1) + "com";
            }
        }
        return email;
    }


    /**
     * Checks if the given email is likely wrong. Maybe suggest a correct one.
     * If the mail was correct, onChecked will we called with success
     * <p>
     * Otherwise a dialog is shown: the positive button calls onChecked(suggestedEmailAddress), the negative button calls onChecked(initialEmailAddress).
     * <p>
     * If the dialog is canceld onChecked(null) will be called.
     *
     * @param email            the email to spellcheck
     * @param spellCheckResult will be called with the acceped mail. If onChecked is called with null the dialog was canceled.
     */
    public void check(@NonNull String email, @NonNull final SpellCheckCallback spellCheckResult) {
        // onDestroy clears activity, so calling check after the activity is destroyed throws.
        if (activity == null) {
            throw new IllegalStateException("SpellCheck called, although overlaying activity is gone.");
        }
        final String spellCheckedEmail = fixMalformedEmail(email);
        // No dialog unless a fix changed the text; the callback then runs synchronously.
        if (email.equals(spellCheckedEmail)) {
            // Everything seems fine! Could trust user.
            spellCheckResult.onChecked(email);
        } else {
            // Dismissing an earlier dialog does not fire its cancel listener, so that dialog's
            // callback is never called.
            tearDownDialog();
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.sign_in_email_confirm_dialog_title)
                    .setMessage(activity.getString(R.string.sign_in_email_confirm_dialog_message, spellCheckedEmail))
                    .setPositiveButton(activity.getString(R.string.sign_in_email_confirm_yes, spellCheckedEmail), (dialogInterface, which) -> {
                        // The callback runs before dismiss. Dismissing does not trigger the cancel
                        // listener, so each button leads to exactly one callback.
                        spellCheckResult.onChecked(spellCheckedEmail);
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(activity.getString(R.string.sign_in_email_confirm_no, email), (dialogInterface, i) -> {
                        spellCheckResult.onChecked(email);
                        dialogInterface.dismiss();
                    })
                    .setOnCancelListener(dialogInterface -> spellCheckResult.onChecked(null))
                    .show();
            activity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The dialog is closed with the activity, and the activity reference is dropped, so later
        // check calls throw.
        tearDownDialog();
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
            activity = null;
        }
    }

    public final void tearDownDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Receives the accepted address, or null when the dialog was cancelled.
     */
    public interface SpellCheckCallback {
        void onChecked(String email);
    }
}
