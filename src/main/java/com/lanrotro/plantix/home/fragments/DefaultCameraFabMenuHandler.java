/*
 * Inflates the home floating-action-button layout from the anchor's context without attaching it,
 * and returns it as a menu whose click logs an analytics event and opens the diagnosis camera with
 * the "home_fab" source.
 */
package com.lanrotro.plantix.home.fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.diagnosis_camera.CameraActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;
import com.lanrotro.plantix.ui.fab_menu.MenuProvider;

class DefaultCameraFabMenuHandler implements MenuProvider {
    private FloatingActionButtonPresenter.Presentable fabMenu;

    DefaultCameraFabMenuHandler(ViewGroup anchor) {
        LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
        // The cast requires the root of fab_menu_home to implement Presentable, or construction
        // throws ClassCastException; attachToRoot is false, so the caller must add the view to a
        // parent.
        this.fabMenu = (FloatingActionButtonPresenter.Presentable) inflater.inflate(R.layout.fab_menu_home, anchor, false);
    }

    @Override
    public FloatingActionButtonPresenter.Presentable getMenu() {
        // The listener is set again on every call.
        fabMenu.getView().setOnClickListener(v -> {
            UnifiedAnalytics.onHomeFabPicture();
            v.getContext().startActivity(CameraActivity.Companion.getStartIntent(v.getContext(), "home_fab"));
        });
        return fabMenu;
    }
}
