/*
 * Shows a BannerItem in the account list inside a full-width FrameLayout whose content comes from
 * the factory of the item's Banner. On each bind the holder's animateMove flag is set back to
 * true, and the dismiss callback sets it to false, so shouldAnimateMove reports false once the
 * banner has asked to be dismissed.
 */
package com.lanrotro.plantix.account.delegate;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrotro.plantix.account.delegate.banners.BannerViewFactory;
import com.lanrotro.plantix.account.model.AccountItem;
import com.lanrotro.plantix.account.model.BannerItem;
import com.lanrotro.plantix.account.ui.MovingViewHolder;

import java.util.List;
import java.util.Set;

public class BannerItemDelegate extends AbsDelegate<BannerItem, BannerItemDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(AccountItem item, List<AccountItem> items, int position) {
        // Claims any BannerItem, whatever its Banner, so this one delegate serves every banner
        // kind.
        return item instanceof BannerItem;
    }

    @Override
    protected void bindViewHolder(BannerItem item, ViewHolder holder, Set<Integer> payloads) {
        final BannerViewFactory factory = item.banner.getFactory();
        holder.animateMove = true;
        // Clears the old child first, since a recycled holder may still show another banner's
        // view.
        holder.container.removeAllViews();
        // The lambda runs only when the banner's own buttons call onDismiss.
        holder.container.addView(factory.getView(holder.container, () -> holder.animateMove = false));
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        final FrameLayout container = new FrameLayout(parent.getContext());
        // Width matches the list and height wraps the banner view.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(container);
    }

    class ViewHolder extends MovingViewHolder {
        private boolean animateMove = true;
        private final ViewGroup container;

        ViewHolder(ViewGroup itemView) {
            super(itemView);
            container = itemView;
        }

        @Override
        public boolean shouldAnimateMove() {
            return animateMove;
        }
    }
}
