/*
 * Shows a banner card for items of type 3. onCreateViewHolder builds a bare full-width
 * FrameLayout, and each bind asks the item's BannerViewFactory for a view and places it in that
 * frame. The holder keeps only the container, so the card's content comes from the factory on
 * every bind.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrotro.plantix.home.home_items.HomeItemAdapter;
import com.lanrotro.plantix.home.home_items.banners.BannerViewFactory;
import com.lanrotro.plantix.home.home_items.items.HomeBannerCardItem;

import java.util.List;

public class HomeBannerCardDelegate extends AbsHomeItemDelegate<HomeBannerCardItem, HomeBannerCardDelegate.ViewHolder> {

    public HomeBannerCardDelegate(HomeItemAdapter.ActionListener actionListener) {
        super(3, actionListener);
    }

    @Override
    @NonNull
    protected HomeBannerCardDelegate.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        return new ViewHolder(frameLayout);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeBannerCardItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        BannerViewFactory viewFactory = item.getViewFactory();
        // Clears whatever banner the recycled holder showed before, so the frame ends up with
        // exactly one child.
        holder.container.removeAllViews();
        View bannerView = viewFactory.getView(holder.container);
        // The factory may return a view that is still attached to another parent. Android's
        // addView throws IllegalStateException for a child that already has a parent, so the view
        // is detached first.
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        holder.container.addView(bannerView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;

        protected ViewHolder(ViewGroup container) {
            super(container);
            this.container = container;
        }
    }
}
