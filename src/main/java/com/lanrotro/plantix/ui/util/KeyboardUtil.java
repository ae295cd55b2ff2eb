/*
 * Hides or shows the soft keyboard through the system input method service, doing nothing when the
 * view or the service is null.
 */
package com.lanrotro.plantix.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtil {

	public static void forceCloseKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

		if (imm != null) {
			// The decor view's token hides the keyboard for the whole window without needing to
			// know which view has focus.
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	public static void closeKeyboard(View view) {
		if (view != null) {
			InputMethodManager imm =
					(InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	public static void openKeyboard(View view) {
		if (view != null) {
			InputMethodManager imm =
					(InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				// This call toggles, so a keyboard that is already showing may be hidden rather
				// than kept open.
				imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 1);
			}
		}
	}
}
