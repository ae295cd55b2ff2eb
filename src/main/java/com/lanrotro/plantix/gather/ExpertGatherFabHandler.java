/*
 * Inflates the gather floating-button menu and wires its tap to a crop selection dialog. Choosing
 * a crop opens the pathogen picker for that crop's key and closes the dialog.
 */
package com.lanrotro.plantix.gather;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.dialog.CropSelectionDialog;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;
import com.lanrotro.plantix.ui.fab_menu.MenuProvider;

public class ExpertGatherFabHandler implements MenuProvider {

    private FloatingActionButtonPresenter.Presentable fabMenu;

    public ExpertGatherFabHandler(@NonNull ViewGroup parent) {
        // The root of fab_menu_gather must implement Presentable, or this cast throws
        // ClassCastException. Because attachToRoot is false, attaching the view is left to whoever
        // takes the menu.
        fabMenu = (FloatingActionButtonPresenter.Presentable) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fab_menu_gather, parent, false);
    }

    @Override
    public FloatingActionButtonPresenter.Presentable getMenu() {
        // setOnClickListener replaces any earlier listener, so repeated getMenu calls leave one
        // dialog launcher, not several.
        fabMenu.getView().setOnClickListener(view -> new CropSelectionDialog.Builder(view.getContext())
                .setCallback((dialog, hosts) -> {
                    PathogenPickerActivity.start(view.getContext(), hosts.key);
                    dialog.dismiss();
                })
                .showAdditionalItem(true)
                .setBackPressListener(() -> true)
                .show());
        return fabMenu;
    }
}
