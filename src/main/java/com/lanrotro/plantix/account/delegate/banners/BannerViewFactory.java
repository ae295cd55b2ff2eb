/*
 * Builds a banner's view and reports through DismissListener when the user dismisses it.
 */
package com.lanrotro.plantix.account.delegate.banners;

import android.view.View;
import android.view.ViewGroup;

public interface BannerViewFactory {
    View getView(ViewGroup parent, DismissListener dismissListener);

    interface DismissListener {
        void onDismiss();
    }
}
