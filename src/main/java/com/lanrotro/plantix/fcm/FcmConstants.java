/*
 * Holds the fixed event ids used to classify incoming messages, 1 and 2 as notification events and
 * 0 as the command event; both sets are unmodifiable, so adding to them throws.
 */
package com.lanrotro.plantix.fcm;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FcmConstants {

	public static final Set<Integer> EVENT_NOTIFICATION_IDS;
	public static final Set<Integer> EVENT_COMMAND_IDS;

	static {
		// User notification and community notification event ids
		Set<Integer> notificationIds = new HashSet<>(Arrays.asList(2, 1));
		EVENT_NOTIFICATION_IDS = Collections.unmodifiableSet(notificationIds);

		// System command event id
		Set<Integer> fcmCommand = new HashSet<>(Arrays.asList(0));
		EVENT_COMMAND_IDS = Collections.unmodifiableSet(fcmCommand);
	}
}
