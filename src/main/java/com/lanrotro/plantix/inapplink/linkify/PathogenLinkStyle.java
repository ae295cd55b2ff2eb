/*
 * Describes a pathogen link over a text range. A click opens the pathogen details screen for the
 * stored id, and the token is shown with a leading '#' in a chip text appearance. The static
 * styleText is shared with the autocomplete adapter, which calls it without the icon, while
 * applyLinkStyleTo asks for the icon.
 */
package com.lanrotro.plantix.inapplink.linkify;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType;
import com.lanrotro.plantix.pathogen.PathogenDetailsActivity;
import com.lanrotro.plantix.pathogen.PathogenDetailsArguments;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;

public class PathogenLinkStyle implements TextStyle {
    private int pathogenId;
    private int start;
    private int end;

    public PathogenLinkStyle(int pathogenId, int start, int end) {
        this.pathogenId = pathogenId;
        this.start = start;
        this.end = end;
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
        // Id 0 yields a null listener instead of one that opens the details screen.
        if (pathogenId == 0) {
            return null;
        }

        return v -> {
            v.getContext().startActivity(PathogenDetailsActivity.Companion.getIntent(v.getContext(),
                    new PathogenDetailsArguments(pathogenId, "community_link", PathogenTreatmentType.TREAT_NOW, null, null)));
        };
    }

    @Override
    public CharSequence terminateToken(CharSequence token) {
        // Adds '#' only when it is missing: "Tomato" becomes "#Tomato", "#Tomato" is returned as
        // is, and an empty token throws on charAt(0).
        if (token.charAt(0) == '#') {
            return token;
        }
        return "#" + token;
    }

    @Override
    public CharSequence applyLinkStyleTo(CharSequence token) {
        return styleText(token, true);
    }


    public static CharSequence styleText(CharSequence styleText, boolean loadDrawable) {
        SpannableString spannableString = new SpannableString(styleText);
        SmartTextStyleSpan characterStyle = new SmartTextStyleSpan();
        int textColor = ContextCompat.getColor(App.get(), R.color.light_grey);
        if (loadDrawable) {
            Resources resources = App.get().getResources();
            int iconSize = resources.getDimensionPixelSize(R.dimen.d_18dp);

            // Calling mutate() before tinting keeps the tint off other users of the same drawable
            // resource; the icon is then given explicit 18dp square bounds.
            Drawable plantImageDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(App.get(), com.lanrotro.plantix.R.drawable.ic_nav_library).mutate());
            int iconTint = ContextCompat.getColor(App.get(), R.color.colorSecondary);
            plantImageDrawable.setBounds(0, 0, iconSize, iconSize);
            DrawableCompat.setTint(plantImageDrawable, iconTint);

            characterStyle.setDrawableStart(plantImageDrawable)
                    .setDrawablePaddingEnd(resources.getDimensionPixelSize(R.dimen.d_2dp));
        }
        characterStyle.setTextColor(textColor);

        // The character-level span covers only the first character, the '#', which gets the light
        // grey colour and, when requested, the icon.
        spannableString.setSpan(characterStyle, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan styleSpan = new TextAppearanceSpan(App.get(), com.lanrotro.plantix.R.style.Plantix_Chip);
        // The chip appearance covers the whole text and overlaps the first-character span.
        spannableString.setSpan(styleSpan, 0, styleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
