package com.lanrotro.plantix.forum.firebase.user.auth;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.peat.GartenBank.R;

public class EmailSpellCheck implements LifecycleObserver {

    /**
     * An address ending in "@" plus one of these skips the gmail and yahoo rewrites entirely.
     */
    private static final String[] POPULAR_PROVIDERS = {
            "freenet.de",
            "web.de",
            "gmx.de",
            "gmx.net",
            "gmx.com",
            "web.de",
            "icloud.com",
            "gmail.com",
            "googlemail.com",
            "yahoo.com",
            "yahoo.in",
            "hotmail.de",
            "hotmail.com",
            "live.com",
            "outlook.com",
            "mail.com",
            "aol.com",
            "zohomail.eu",
            "zoho.eu",
            "zoho.in",
            "zoho.com",
            "protonmail.com",
            "protonmail.ch",
            "yandex.com",
            "bol.com.br",
            "ibest.com.br",
            "ig.com.br",
    };
    /**
     * An address ending in one of these suffixes skips the whole top-level-domain step, including
     * removal of a trailing dot.
     */
    private static final String[] CORRECT_TLD = {
            "ch",
            "club",
    };

    private AppCompatActivity activity;
    private AlertDialog dialog;

    public EmailSpellCheck(AppCompatActivity activity) {
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);
    }

    public static String fixMalformedEmail(String email) {
        // Applied innermost first, prefix removal, then domain rewrite, then TLD repair, each step
        // seeing the previous result.
        return fixMalformedComTLD(fixMalformedSubDomain(fixMalformedEmailWithWebserverPrefix(email)));
    }

    public static String fixMalformedSubDomain(String email) {
        for (String provider : POPULAR_PROVIDERS) {
            if (email.matches(".*@" + provider)) {
                return email;
            }
        }

        // Gmail is tried before yahoo; an address already rewritten to gmail.com contains no "y"
        // in its domain, so the yahoo pattern leaves it alone.
        return fixMalformedYahooSubDomain(fixMalformedGmailSubDomain(email));
    }

    public static String fixMalformedGmailSubDomain(String email) {
        if (email.contains("@gmail.com")) {
            return email;
        }
        if (email.matches(".*@[gmail]*g[gmail]{0,2}m[gmail]*\\..*")) {
            return email.substring(0, email.indexOf("@")) + "@gmail.com";
        }
        return email;
    }

    public static String fixMalformedYahooSubDomain(String email) {
        if (email.contains("@yahoo.")) {
            return email;
        }
        if (email.matches(".*@[yaho]*y[yaho]{0,2}h[yaho]*\\..*")) {
            return email.substring(0, email.indexOf("@")) + "@yahoo.com";
        }
        return email;
    }

    public static String fixMalformedEmailWithWebserverPrefix(String email) {
        if (email.startsWith("www.")) {
            return email.substring(4);
        }
        return email;
    }

    public static String fixMalformedComTLD(String email) {
        for (String tld : CORRECT_TLD) {
            if (email.endsWith(tld)) {
                // fix only malformed com tld
                return email;
            }
        }
        final int lastDotIndex = email.lastIndexOf('.');
        if (lastDotIndex >= 0 && lastDotIndex == email.length() - 1) {
            // Strip trailing dot
            email = email.substring(0, lastDotIndex);
        }
        final int tldIndex = email.lastIndexOf('.');
        // The substring includes the dot. A TLD of three or more letters starting with "c" becomes
        // "com", so ".cmo" and ".con" both become ".com"; two-letter country codes stay.
        if (tldIndex >= 0 && email.substring(tldIndex).matches("\\.c\\p{Alpha}{2,}")) {
            email = email.substring(0, tldIndex + 1) + "com";
        }
        return email;
    }

    public void check(String email, SpellCheckCallback spellCheckCallback) {
        if (activity == null) {
            throw new IllegalStateException("SpellCheck called, although overlaying activity is gone.");
        }
        final String fixedEmail = fixMalformedEmail(email);
        // Unchanged input is reported at once with no dialog, so the callback runs synchronously
        // inside check.
        if (email.equals(fixedEmail)) {
            spellCheckCallback.onChecked(email);
        } else {
            // Dismisses any earlier dialog, so at most one is held and shown at a time.
            tearDownDialog();
            // Positive reports the fixed address and negative the address as typed, while
            // cancelling reports null, so callers must handle null.
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.sign_in_email_confirm_dialog_title)
                    .setMessage(activity.getString(R.string.sign_in_email_confirm_dialog_message, fixedEmail))
                    .setPositiveButton(activity.getString(R.string.sign_in_email_confirm_yes, fixedEmail), (dialogInterface, i) -> {
                        spellCheckCallback.onChecked(fixedEmail);
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(activity.getString(R.string.sign_in_email_confirm_no, email), (dialogInterface, i) -> {
                        spellCheckCallback.onChecked(email);
                        dialogInterface.dismiss();
                    })
                    .setOnCancelListener(dialogInterface -> spellCheckCallback.onChecked(null))
                    .show();
            activity.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void disconnectListener() {
        tearDownDialog();
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
            // Clearing the activity releases it and makes any later check throw.
            activity = null;
        }

    }

    private void tearDownDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }


    public interface SpellCheckCallback {
        void onChecked(String email);
    }
}
