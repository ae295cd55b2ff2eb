/*
 * Describes a user mention link over a text range. A click shows the user popup for the stored
 * uid, and the popup's callback starts the sign-in screen. The token is shown with a leading '@'
 * in a chip text appearance.
 */
package com.lanrotro.plantix.inapplink.linkify;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.community_user_ui.UserPopupDialog;
import com.lanrotro.plantix.sign_in.legacy.SignInActivity;

import kotlin.Unit;

public class UserLinkStyle implements TextStyle {
    private final int start;
    private final int end;
    /**
     * Passed unchanged to UserPopupDialog.show and never checked for null here.
     */
    private final String uid;

    public UserLinkStyle(String uid, int start, int end) {
        super();
        this.start = start;
        this.end = end;
        this.uid = uid;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public View.OnClickListener handleClick() {
        return v -> {
            FragmentActivity activity = findActivity(v.getContext());
            // If no FragmentActivity is found in the context chain, the click does nothing.
            if (activity != null) {
                UserPopupDialog.show(activity, uid, () -> {
                    activity.startActivity(SignInActivity.getStartIntent(activity));
                    // Returns Unit because the callback is a Kotlin function type.
                    return Unit.INSTANCE;
                });
            }
        };
    }

    // The popup is a dialog fragment, so it needs the activity the clicked view lives in.
    private static FragmentActivity findActivity(Context context) {
        // Walks down the wrapper chain, for example a ContextThemeWrapper around the activity,
        // until a FragmentActivity appears; reaching a context that is not a ContextWrapper ends
        // the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public CharSequence terminateToken(CharSequence token) {
        // "ana" becomes "@ana", a token already starting with '@' is kept as is, and an empty
        // token throws on charAt(0).
        if (token.charAt(0) == '@') {
            return token;
        }
        return "@" + token;
    }

    @Override
    public CharSequence applyLinkStyleTo(CharSequence token) {
        return styleText(token);
    }

    public static CharSequence styleText(CharSequence styleText) {
        SpannableString spannableString = new SpannableString(styleText);
        int textColor = ContextCompat.getColor(App.get(), R.color.light_grey);

        TextAppearanceSpan styleSpan = new TextAppearanceSpan(App.get(), com.lanrotro.plantix.R.style.Plantix_Chip);
        spannableString.setSpan(styleSpan, 0, styleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the first character, the '@', gets the light grey colour, while the chip appearance
        // spans the whole text.
        spannableString.setSpan(new ForegroundColorSpan(textColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

}
