/*
 * Builds a popup menu from the menu_cc_list resource, anchored to a given view, and passes each
 * selected item to a listener supplied by the caller. The popup forces item icons to show, aligns
 * to the end of the anchor and tints the delete icon grey. Nothing appears on screen until the
 * caller shows the returned helper.
 */
package com.lanrotro.plantix.crop_calendar.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.peat.GartenBank.R;

public class CCOverviewMenu {

    private final View anchor;

    public CCOverviewMenu(View anchor) {
        this.anchor = anchor;
    }

    /**
     * Each call builds a new menu and popup helper from the anchor's context, so the listener is
     * bound per call.
     */
    @SuppressLint("RestrictedApi")
    public MenuPopupHelper build(@NonNull OnItemSelectedListener selectedListener) {
        Context context = anchor.getContext();
        MenuBuilder menuBuilder = new MenuBuilder(context);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                selectedListener.onItemSelected(item);
                // Returning true marks the selection as handled, so the menu does not process it
                // any further.
                return true;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        inflateMenu(context, menuBuilder);
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(context, menuBuilder, anchor);
        // Without this setting the popup draws its items without their icons.
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.setGravity(Gravity.END);
        return menuPopupHelper;
    }

    private void inflateMenu(Context context, MenuBuilder menuBuilder) {
        MenuInflater menuInflater = new MenuInflater(context);
        menuInflater.inflate(R.menu.menu_cc_list, menuBuilder);
        hideMenuItems(context, menuBuilder);
    }

    /**
     * Tints the delete item's icon grey; no item is hidden or removed here.
     */
    @SuppressLint("RestrictedApi")
    private void hideMenuItems(Context context, MenuBuilder menuBuilder) {
        Drawable drawable = menuBuilder.findItem(R.id.action_delete).getIcon();
        if(drawable != null) {
            // Mutating first gives this drawable its own state, so the grey filter does not spread
            // to other uses of the same icon resource.
            drawable.mutate();
            drawable.setColorFilter(ContextCompat.getColor(context, R.color.rock_grey), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }
}
