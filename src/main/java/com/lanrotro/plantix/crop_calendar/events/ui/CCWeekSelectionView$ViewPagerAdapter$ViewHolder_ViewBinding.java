/*
 * Wires a pager page holder to its two views: the constructor finds the horizontal item list and
 * the header text under the page's root view, and unbind releases them. The target reference is
 * cleared before the fields, so a repeated unbind throws instead of touching the holder again.
 */
package com.lanrotro.plantix.crop_calendar.events.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCWeekSelectionView$ViewPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
	private CCWeekSelectionView.ViewPagerAdapter.ViewHolder target;

	@UiThread
	public CCWeekSelectionView$ViewPagerAdapter$ViewHolder_ViewBinding(CCWeekSelectionView.ViewPagerAdapter.ViewHolder target, View source) {
		this.target = target;

		// Both lookups are required, so a missing view fails here at construction, with the field
		// named in the message.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.week_range_group_items, "field 'recyclerView'", RecyclerView.class);
		target.headerView = Utils.findRequiredViewAsType(source, R.id.week_range_group_header, "field 'headerView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CCWeekSelectionView.ViewPagerAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.headerView = null;
	}
}
