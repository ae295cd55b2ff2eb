/*
 * Produces the view for one home banner, given its parent container.
 */
package com.lanrotro.plantix.home.home_items.banners;

import android.view.View;
import android.view.ViewGroup;

public interface BannerViewFactory {

    View getView(ViewGroup parent);

}
