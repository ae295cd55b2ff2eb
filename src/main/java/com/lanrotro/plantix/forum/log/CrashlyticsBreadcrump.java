/*
 * Forwards each Budgie breadcrumb message to Crashlytics.log, so it is attached to later crash
 * reports.
 */
package com.lanrotro.plantix.forum.log;

import com.crashlytics.android.Crashlytics;

public final class CrashlyticsBreadcrump extends Budgie.SimpleBreadcrumpDelegate {
	@Override
	public void log(String message) {
		Crashlytics.log(message);
	}
}
