package com.lanrotro.plantix.inapplink.linkify;

import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.user.dialog.UserPopupDialog;

/**
 * Link style for a user mention; a click opens the popup for uid.
 */
public class UserLinkStyle implements TextStyle {
    private final int start;
    private final int end;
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
            UserPopupDialog.showFor(v.getContext(), uid);
        };
    }

    @Override
    public CharSequence terminateToken(CharSequence token) {
        // token must be non-empty. '@' is added only when missing, so calling this on an already
        // terminated token changes nothing.
        if (token.charAt(0) == '@') {
            return token;
        }
        return "@" + token;
    }

    @Override
    public CharSequence applyLinkStyleTo(CharSequence token) {
        return styleText(token);
    }

    /**
     * The chip appearance covers the whole text, and the light grey colour covers only the first
     * character, the '@'. Empty text would fail at setSpan.
     */
    public static CharSequence styleText(CharSequence styleText) {
        SpannableString spannableString = new SpannableString(styleText);
        int textColor = ContextCompat.getColor(App.get(), R.color.light_grey);

        TextAppearanceSpan styleSpan = new TextAppearanceSpan(App.get(), com.lanrotro.plantix.R.style.Plantix_Chip);
        spannableString.setSpan(styleSpan, 0, styleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(textColor), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

}
