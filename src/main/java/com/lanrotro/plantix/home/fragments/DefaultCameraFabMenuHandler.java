package com.lanrotro.plantix.home.fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;
import com.lanrotro.plantix.ui.fab_menu.MenuProvider;

class DefaultCameraFabMenuHandler implements MenuProvider {
    private FloatingActionButtonPresenter.Presentable fabMenu;

    DefaultCameraFabMenuHandler(ViewGroup anchor) {
        LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
        // Inflated without attaching (false) so the caller decides where the menu view goes.
        this.fabMenu = (FloatingActionButtonPresenter.Presentable) inflater.inflate(R.layout.fab_menu_home, anchor, false);
    }

    @Override
    public FloatingActionButtonPresenter.Presentable getMenu() {
        // The listener is set again on every call. The cast needs the view's context to be a
        // MainActivity, or the click throws ClassCastException.
        fabMenu.getView().setOnClickListener(v -> {
            UnifiedAnalytics.onHomeFabPicture();
            ((MainActivity) v.getContext()).openCamera();
        });
        return fabMenu;
    }
}
