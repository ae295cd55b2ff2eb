/*
 * Groups feature-level constant settings: community fetch timing and whether the title image may
 * change, plus the dynamic-link domain; the image flag and the domain depend on whether the ALPHA
 * build flavor is current.
 */
package com.lanrotro.plantix;

import com.lanrotro.plantix.util.BuildFlavor;

import java.util.concurrent.TimeUnit;

public final class Constants {

	public static final class Community {
		public static final boolean TITLE_IMAGE_CAN_CHANGE = BuildFlavor.ALPHA.isCurrent();
		/**
		 * Sixty seconds in milliseconds, which is 60000.
		 */
		public static final long DEFAULT_FETCH_TIMEOUT = TimeUnit.SECONDS.toMillis(60);
	}

	public static final class DeepDynamicLinks {
		private static final String L_DEV_DOMAIN = "https://links-internal.example";
		private static final String L_LIVE_DOMAIN = "https://links.example";
		/** Dynamic link domain, depending on the build flavor. */
		public static final String DOMAIN = BuildFlavor.ALPHA.isCurrent() ? L_DEV_DOMAIN : L_LIVE_DOMAIN;
	}

}
