/*
 * Uses ButterKnife helpers to fill the single share button of
 * ShareCardViewFactory.BannerViewHolder from the inflated view, and unbind sets it back to null.
 * The constructor throws if the layout lacks that id or the view is not an AppCompatButton.
 */
package com.lanrotro.plantix.account.delegate.banners;

import androidx.appcompat.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ShareCardViewFactory$BannerViewHolder_ViewBinding implements Unbinder {
    private ShareCardViewFactory.BannerViewHolder target;

    public ShareCardViewFactory$BannerViewHolder_ViewBinding(ShareCardViewFactory.BannerViewHolder target, View source) {
        this.target = target;

        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.account_share_banner_shareBtn, "field 'shareBtn'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        ShareCardViewFactory.BannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the field, so any later unbind call throws above.
        this.target = null;

        target.shareBtn = null;
    }
}
