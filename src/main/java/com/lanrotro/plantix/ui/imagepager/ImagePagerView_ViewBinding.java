/*
 * Looks up the pager, page indicator and static image of an ImagePagerView by id and writes them
 * into its fields. unbind clears those fields again. Construction binds once, and unbind may run
 * only once: it drops the target, so a second call throws.
 */
package com.lanrotro.plantix.ui.imagepager;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PageIndicatorSwitchView;

/**
 * Binds ImagePagerView's view fields by id. Each required lookup fails if the view is missing or
 * of the wrong type.
 */
public class ImagePagerView_ViewBinding implements Unbinder {
	private ImagePagerView target;

	@UiThread
	public ImagePagerView_ViewBinding(ImagePagerView target) {
		// Looks the views up inside the target itself, so the ImagePagerView must be the view that
		// holds these ids.
		this(target, target);
	}

	@UiThread
	public ImagePagerView_ViewBinding(ImagePagerView target, View source) {
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_pager_view_pager, "field 'viewPager'", ViewPager.class);
		target.indicator = Utils.findRequiredViewAsType(source, R.id.image_pager_page_indicator, "field 'indicator'", PageIndicatorSwitchView.class);
		target.staticImage = Utils.findRequiredViewAsType(source, R.id.image_pager_static_image, "field 'staticImage'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ImagePagerView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind hit the check above.
		this.target = null;

		target.viewPager = null;
		target.indicator = null;
		target.staticImage = null;
	}
}
