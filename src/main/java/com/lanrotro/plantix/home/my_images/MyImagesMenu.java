/*
 * Builds the overflow popup for one image in the list. The menu is inflated from a resource, and
 * its items are shown or hidden from three flags: expert answer present, post present, posting
 * allowed. Icons are tinted dark grey, and every selection is forwarded to a single listener. The
 * returned helper is not shown here, so the caller must show it.
 */
package com.lanrotro.plantix.home.my_images;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.util.UiABTest;
import com.lanrotro.plantix.util.BuildFlavor;

public class MyImagesMenu {

    private final View anchor;

    public MyImagesMenu(View anchor) {
        this.anchor = anchor;
    }

    @SuppressLint("RestrictedApi")
    public MenuPopupHelper build(boolean hasExpertAnswer, boolean hasPost, boolean canPost, OnItemSelectedListener selectedListener) {
        final Context context = anchor.getContext();
        final MenuBuilder menuBuilder = new MenuBuilder(context);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                selectedListener.onItemSelected(item);
                // Returning true marks every selection as handled, whichever item it was.
                return true;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {}
        });
        inflateMenu(context, menuBuilder, hasPost, hasExpertAnswer, canPost);
        final MenuPopupHelper menuHelper = new MenuPopupHelper(context, menuBuilder, anchor);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        return menuHelper;
    }

    private void inflateMenu(Context context, MenuBuilder menuBuilder, boolean hasPost, boolean hasExpertAnswer, boolean canPost) {
        new MenuInflater(context).inflate(R.menu.menu_my_image_list, menuBuilder);
        hideMenuItems(context, hasExpertAnswer, hasPost, canPost, menuBuilder);
    }

    @SuppressLint("RestrictedApi")
    private void hideMenuItems(Context context, boolean hasExpertAnswer, boolean hasPost, boolean canPost, MenuBuilder menuBuilder) {
        final MenuItem shareItem = menuBuilder.findItem(R.id.action_share_result);
        final MenuItem createPostItem = menuBuilder.findItem(R.id.action_post_to_community);
        final MenuItem goToPostItem = menuBuilder.findItem(R.id.action_go_to_post);
        final MenuItem debugItem = menuBuilder.findItem(R.id.action_debug_response);

        // The share icon is swapped only when sharing is visible, so it is set before tinting
        // below.
        if (hasExpertAnswer) {
            shareItem.setIcon(UiABTest.Share.iconRes());
        }

        // If posting is not allowed, both post items are hidden. Otherwise exactly one shows:
        // "create" when no post exists and "go to" when one does. The debug item appears only in
        // the ALPHA flavor.
        shareItem.setVisible(hasExpertAnswer);
        createPostItem.setVisible(canPost && !hasPost);
        goToPostItem.setVisible(canPost && hasPost);
        debugItem.setVisible(BuildFlavor.ALPHA.isCurrent());

        int iconColor = ContextCompat.getColor(context, R.color.dark_grey);
        colour(goToPostItem.getIcon(), iconColor);
        colour(createPostItem.getIcon(), iconColor);
        // The delete item's visibility is never changed here, so it stays as defined in the menu
        // resource.
        colour(menuBuilder.findItem(R.id.action_delete_image).getIcon(), iconColor);
        colour(shareItem.getIcon(), iconColor);
        colour(debugItem.getIcon(), iconColor);
    }

    /**
     * Null icons are skipped. mutate keeps the tint from spreading to other drawables that share
     * the same resource state.
     */
    private void colour(Drawable icon, int iconColor) {
        if (icon != null) {
            icon.mutate().setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }
}
