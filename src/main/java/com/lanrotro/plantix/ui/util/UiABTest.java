/*
 * Picks UI resources for two remote-config experiments; the flag is read again from
 * RemoteConfigValues on each call, with nothing cached here, so the choice follows the current
 * config value.
 */
package com.lanrotro.plantix.ui.util;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;

public final class UiABTest {

	public static boolean isShareActionsTest() {
		return RemoteConfigValues.TEST_SHARE_ACTION.value();
	}

	private static boolean isUpDownVoteViewTest() {
		return RemoteConfigValues.TEST_UP_DOWN_VOTE_STYLE.value();
	}

	public static final class Share {
		
		@DrawableRes
		public static int iconRes() {
			if (UiABTest.isShareActionsTest()) {
				// The share icon comes from com.lanrotro.plantix.R, while the vote layouts come from
				// com.peat.GartenBank.R.
				return com.lanrotro.plantix.R.drawable.ic_share_whatsapp;
			} else {
				return com.lanrotro.plantix.R.drawable.ic_share;
			}
		}
	}
	
	public static final class UpDownVotes {
		
		@LayoutRes
		public static int layoutRes() {
			// The thumb-style layout is used when the vote flag is on and the arrow-style layout
			// otherwise; the private flag helper is reachable from this nested class.
			if (UiABTest.isUpDownVoteViewTest()) {
				return R.layout.template_widget_thumb_states_view;
			} else {
				return R.layout.template_widget_arrow_states_view;
			}
		}
	}
}
