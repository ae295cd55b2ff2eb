/*
 * Base class for the sections of the QA debug screen. Each subclass turns a QaDebugActivity into a
 * list of DebugItem rows through createContentList. getHeadSpan builds variant headlines that show
 * whether a String preference currently holds that variant. The activity is held only by a weak
 * reference, so a creator that outlives its screen does not keep the screen in memory.
 */
package com.lanrotro.plantix.debug.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.model.DebugItem;
import com.lanrotro.plantix.domain.common.Preference;
import com.lanrotro.plantix.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class DebugContentCreator {

	/**
	 * Read again on every getHeadSpan call, so headlines can only be built while the activity is
	 * still reachable.
	 */
	public final WeakReference<QaDebugActivity> weakQaActivity;

	public DebugContentCreator(QaDebugActivity activity) {
		weakQaActivity = new WeakReference<>(activity);
	}

	public CharSequence getHeadSpan(String variant, Preference<String> preference) {
		// An unset preference reads as the empty string, so no variant name matches it and no
		// headline is marked active.
		boolean active = variant.equals(preference.get(""));
		QaDebugActivity activity = weakQaActivity.get();
		if (activity != null) {
			// Underscores become spaces before capitalizing, so "variant_a" is shown as the
			// capitalized form of "variant a", with " (Active)" in green appended when it matches.
			String name = StringUtils.capitalize(variant.replace("_", " "));
			SpannableStringBuilder headline = new SpannableStringBuilder(name);
			if (active) {
				headline.append(" ").append(
						"(Active)",
						new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.green_positive)),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE
				);
			}
			return headline;
		} else {
			// Throws instead of returning a plain headline, so callers must only evaluate
			// headlines while the activity is alive.
			throw new IllegalStateException("Activity disappeared.");
		}
	}

	public abstract List<DebugItem> createContentList(QaDebugActivity activity);
}
