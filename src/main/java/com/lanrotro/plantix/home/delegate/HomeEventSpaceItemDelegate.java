/*
 * Supplies a plain spacer view for advisory-event space items, whose only job is to show the
 * crop-derived background color. onCreateViewHolder builds a bare View without inflating a layout.
 * The holder installs its own ColorDrawable as that view's background so that colorize can recolor
 * it in place. Binding changes nothing on the view.
 */
package com.lanrotro.plantix.home.delegate;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.home.model.HomeSpaceEventItem;
import com.lanrotro.plantix.home.ui.CropColorBackgroundHolder;
import com.lanrotro.plantix.library.Hosts;

import java.util.Set;

public class HomeEventSpaceItemDelegate extends AbsHomeItemDelegate {
    public HomeEventSpaceItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.ADVISORY_EVENT_SPACE, homeItemActionListener);
    }

    @Override // com.lanrotro.plantix.home.delegate.AbsHomeItemDelegate
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder viewHolder, Set set) {
        // Nothing is bound here. The casts only fail if a model or holder of another type is
        // passed in.
        HomeSpaceEventItem homeSpaceEventItem = (HomeSpaceEventItem) homeItemModel;
        ViewHolder holder = (ViewHolder) viewHolder;
    }

    @Override // com.lanrotro.plantix.home.delegate.AbsHomeItemDelegate
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(new View(viewGroup.getContext()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements CropColorBackgroundHolder {
        public final ColorDrawable background;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Keeping the drawable in a field lets colorize change its color without replacing the
            // view's background.
            this.background = new ColorDrawable();
            view.setBackground(this.background);
        }

        @Override // com.lanrotro.plantix.home.ui.CropColorBackgroundHolder
        public void colorize(int i) {
            this.background.setColor(Hosts.modifyToThirdColor(i));
        }
    }
}
