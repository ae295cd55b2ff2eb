/*
 * Keeps sets of collected drawables and buttons and retints all of them whenever the app bar
 * offset changes. setupWith registers the listener and fixes the two colours; items collected
 * before it stay untinted until then, and those added later get the current colour at once.
 * Drawables are mutated and wrapped on collection, and the wrapped copy is put back into the
 * toolbar or menu item so the tint shows.
 */
package com.lanrotro.plantix.ui.view;

import android.animation.ArgbEvaluator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tints the collected toolbar icons and menu buttons with a colour that follows the app bar: the
 * expanded colour while it is fully open, the collapsed colour once it is scrolled away, and a
 * blend in between.
 */
public class ActionbarItemColorizer implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Insertion-ordered sets; adding the same object twice keeps one entry.
     */
    private final Set<Drawable> drawables = new LinkedHashSet<>();
    private final Set<MaterialButton> buttons = new LinkedHashSet<>();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    @ColorInt
    private int expandedColor;
    @ColorInt
    private int collapsedColor;
    @ColorInt
    private int currentColor;
    /**
     * currentColor is 0 until setupWith runs, so tinting on collection waits on this flag.
     */
    private boolean isSetUp;

    public void setupWith(AppBarLayout appBarLayout, @ColorInt int expandedColor, @ColorInt int collapsedColor) {
        this.expandedColor = expandedColor;
        this.collapsedColor = collapsedColor;
        this.isSetUp = true;
        // Removing first keeps repeated setupWith calls from registering the listener twice.
        appBarLayout.removeOnOffsetChangedListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        applyColor(expandedColor);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // Fraction 0 means expanded and 1 collapsed; e.g. range 200 and offset -50 give 0.25. A
        // range of 0 keeps the expanded colour instead of dividing by zero.
        float fraction = range == 0 ? 0f : Math.min(1f, Math.abs(verticalOffset) / (float) range);
        applyColor((int) evaluator.evaluate(fraction, expandedColor, collapsedColor));
    }

    private void applyColor(@ColorInt int color) {
        currentColor = color;
        for (Drawable drawable : drawables) {
            DrawableCompat.setTint(drawable, color);
        }
        for (MaterialButton button : buttons) {
            tintButton(button);
        }
    }

    private void tintButton(MaterialButton button) {
        ColorStateList tint = ColorStateList.valueOf(currentColor);
        button.setIconTint(tint);
        button.setTextColor(tint);
    }

    @Nullable
    private Drawable collect(@Nullable Drawable icon) {
        if (icon == null) {
            return null;
        }
        if (!drawables.contains(icon)) {
            // mutate gives this icon its own state, so the tint doesn't spread to other uses of
            // the same drawable.
            icon = DrawableCompat.wrap(icon.mutate());
            drawables.add(icon);
        }
        if (isSetUp) {
            DrawableCompat.setTint(icon, currentColor);
        }
        return icon;
    }

    public void collectAndAddHomeUpIcon(Toolbar toolbar) {
        Drawable icon = collect(toolbar.getNavigationIcon());
        // The toolbar is updated only when wrapping produced a new object.
        if (icon != null && icon != toolbar.getNavigationIcon()) {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void collectAndAddOverflowIcon(Toolbar toolbar) {
        Drawable icon = collect(toolbar.getOverflowIcon());
        if (icon != null && icon != toolbar.getOverflowIcon()) {
            toolbar.setOverflowIcon(icon);
        }
    }

    public void addMenuItem(@Nullable MenuItem item) {
        if (item == null) {
            return;
        }
        Drawable icon = collect(item.getIcon());
        if (icon != null && icon != item.getIcon()) {
            item.setIcon(icon);
        }
    }

    public void collectAndAddMenuItems(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            addMenuItem(menu.getItem(i));
        }
    }

    public void addMenuButton(MaterialButton button) {
        buttons.add(button);
        if (isSetUp) {
            tintButton(button);
        }
    }
}
