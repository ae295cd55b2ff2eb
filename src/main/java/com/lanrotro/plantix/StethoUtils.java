/*
 * Offers a static install hook for the Application whose body runs nothing.
 */
package com.lanrotro.plantix;

import android.app.Application;

class StethoUtils {
	static void install(Application context) {
	}
}
