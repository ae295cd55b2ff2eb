/*
 * A toolbar-style share button built in code. A share icon and an initially hidden progress
 * spinner are stacked over the same full-size area of this FrameLayout. setShareInProgress
 * switches between the idle and busy states, disabling clicks and dimming the icon while the
 * spinner shows. applyUserCountryIso can swap the icon for another share drawable depending on the
 * user's country.
 */
package com.lanrotro.plantix.ui.view;

import android.content.Context;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.languages.LanguageHelper;
import com.lanrotro.plantix.util.ResourceHelper;

public class ShareButton extends FrameLayout {
    public final ProgressBar progress;
    public final AppCompatImageView shareIcon;

    public ShareButton(Context context) {
        this(context, null);
    }

    public ShareButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Uses the resource that ResourceHelper returns for the theme's actionBarItemBackground
        // attribute, so the button gets the same touch feedback as action bar items.
        setBackgroundResource(ResourceHelper.getResourceId(context, android.R.attr.actionBarItemBackground));

        shareIcon = new AppCompatImageView(context);
        shareIcon.setImageResource(R.drawable.ic_share);

        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        progress.setIndeterminateTintList(ContextCompat.getColorStateList(context, R.color.colorPrimaryLight));

        // The icon is added first and the spinner second, so the spinner draws on top of the
        // dimmed icon.
        addView(shareIcon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(progress, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    public void setShareInProgress(boolean inProgress) {
        // Captures the current state so the spinner's visibility change is animated; the icon's
        // alpha change runs as a separate view animation.
        TransitionManager.beginDelayedTransition(this);
        if (!inProgress) {
            setClickable(true);
            progress.setVisibility(GONE);
            ViewCompat.animate(shareIcon).alpha(1f).start();
        } else {
            // The button is not clickable while in progress, so a share cannot be started again
            // until setShareInProgress(false) restores it.
            setClickable(false);
            progress.setVisibility(VISIBLE);
            ViewCompat.animate(shareIcon).alpha(0.3f).start();
        }
    }

    public void applyUserCountryIso(String userCountryIso) {
        // Only the drawable changes; click handling stays with whoever listens on this view.
        final boolean isSouthAsia = LanguageHelper.isCountryInSouthAsia(userCountryIso);
        shareIcon.setImageResource(isSouthAsia ? R.drawable.ic_share_whatsapp : R.drawable.ic_share);
    }

}
