/*
 * Shows one full-width button in the home list that either opens a crop's existing advisory or
 * starts a new one. The delegate inflates the layout and hands each model to its holder. The
 * holder's bind installs a click listener that reads the teaser flag when tapped and calls the
 * delegate's shared action listener. The holder also owns a plain color drawable set as the row
 * background, which colorize recolors.
 */
package com.lanrotro.plantix.home.delegate;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.model.HomeAdvisoryButtonItem;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.home.ui.CropColorBackgroundHolder;
import com.lanrotro.plantix.library.Hosts;

import java.util.Set;

public class HomeAdvisoryButtonItemDelegate extends AbsHomeItemDelegate {

    public HomeAdvisoryButtonItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.ADVISORY_BUTTON, homeItemActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(R.layout.home_advisory_btn, parent));
    }

    @Override
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder holder, Set payloads) {
        // The cast assumes the adapter routes only ADVISORY_BUTTON models here; any other model
        // type throws a ClassCastException.
        HomeAdvisoryButtonItem item = (HomeAdvisoryButtonItem) homeItemModel;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements CropColorBackgroundHolder{

        public MaterialButton button;

        public final ColorDrawable background;

        public ViewHolder(View itemView) {
            super(itemView);
            // The drawable is created and attached before any bind, so colorize can recolor the
            // row later without replacing the background.
            background = new ColorDrawable();
            itemView.setBackground(background);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HomeAdvisoryButtonItem item) {
            // The listener is replaced on every bind, so a recycled holder always acts on the item
            // it currently shows.
            button.setOnClickListener(v -> {
                if (item.isTeaser) {
                    // No advisory yet: ask for the sowing date to start a new one
                    Hosts crop = item.crop;
                    homeItemActionListener.startNewAdvisory(crop);
                } else {
                    Hosts crop = item.crop;
                    homeItemActionListener.openAdvisory(crop);
                }
            });
            button.setEnabled(true);
            button.setText(item.btnText);
        }

        @Override
        public void colorize(int color) {
            background.setColor(Hosts.modifyToThirdColor(color));
        }
    }
}
