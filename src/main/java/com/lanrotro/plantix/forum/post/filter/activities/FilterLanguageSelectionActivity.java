/*
 * Shows the most spoken languages, named in the user's language, and lets the user tick several;
 * the chosen Locales go back to the caller. The user Locale must be in the starting Intent, or
 * onCreate throws. onCreate builds the list once from LanguageFilter's mostSpokenIso, marks the
 * preselected ones, and sorts by display name. The adapter callback changes selectedLanguages,
 * which done returns with RESULT_OK. The search box filters through the adapter, and back returns
 * RESULT_CANCELED.
 */
package com.lanrotro.plantix.forum.post.filter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.forum.backend.util.LanguageFilter;
import com.lanrotro.plantix.forum.post.filter.adapter.LanguageFilterAdapter;
import com.lanrotro.plantix.community.model.LanguageItem;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.ui.actionbar.ActionbarSearchBox;
import com.lanrotro.plantix.ui.actionbar.SearchEditText;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FilterLanguageSelectionActivity extends SecondLevelActivity implements ActionbarSearchBox.QueryListener {
	public static final String RESULT_SELECTIONS =
			FilterLanguageSelectionActivity.class.getCanonicalName() + ".RESULT_SELECTIONS";
	public static final String EXTRA_PRE_SELECT =
			FilterLanguageSelectionActivity.class.getCanonicalName() + ".EXTRA_PRE_SELECT";
	public static final String EXTRA_USER_LOCALE =
			FilterLanguageSelectionActivity.class.getCanonicalName() + ".EXTRA_USER_LOCALE";
	@BindView(R.id.search_box)
	public ActionbarSearchBox searchBox;
	@BindView(R.id.activity_filter_select_language_rv)
	public RecyclerView recyclerView;
	/**
	 * Starts as the preselected list from the Intent, is changed by the adapter callback, and is
	 * returned as it stands when done is pressed.
	 */
	public ArrayList<Locale> selectedLanguages;
	public LanguageFilterAdapter adapter;

	/**
	 * Both Locale and ArrayList are Serializable, which lets them travel as Intent extras.
	 */
	public static void startForResult(Activity activity,
	                                  Locale userLanguage,
	                                  ArrayList<Locale> preSelect,
	                                  int requestCode) {
		Intent intent = new Intent(activity, FilterLanguageSelectionActivity.class);
		intent.putExtra(EXTRA_PRE_SELECT, preSelect);
		intent.putExtra(EXTRA_USER_LOCALE, userLanguage);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Checked before anything else, so starting this screen without EXTRA_USER_LOCALE, that is
		// not through startForResult, ends at once in IllegalStateException.
		if (intent == null || !intent.hasExtra(EXTRA_USER_LOCALE)) {
			throw new IllegalStateException("Could not extract User locale in intent: " + intent);
		}
		Locale userLanguage = (Locale) intent.getSerializableExtra(EXTRA_USER_LOCALE);
		setContentView(R.layout.activity_filter_select_language);
		ButterKnife.bind(this);
		hideToolbarTitle();
		if (intent.hasExtra(EXTRA_PRE_SELECT)) {
			// Unchecked cast: it depends on the extra holding an ArrayList of Locale, as
			// startForResult puts it.
			selectedLanguages = (ArrayList<Locale>) intent.getSerializableExtra(EXTRA_PRE_SELECT);
		} else {
			selectedLanguages = new ArrayList<>();
		}
		adapter = new LanguageFilterAdapter((language, selected) -> {
			if (selected) {
				selectedLanguages.add(language);
			} else {
				selectedLanguages.remove(language);
			}
		});
		searchBox.setQueryListener(this);
		recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		List<LanguageItem> items = new ArrayList<>();
		List<String> mostSpokenIso = LanguageFilter.getInstance().mostSpokenIso;
		for (String iso : new ArrayList<>(mostSpokenIso)) {
			// The Locale carries only a language code, so Locale.equals in contains matches a
			// preselected Locale only if it also has no country: Locale("en", "US") does not match
			// Locale("en").
			Locale locale = new Locale(iso);
			// Skip languages that have no display name in the user language
			if (locale.getDisplayLanguage(userLanguage).equals(iso)) {
				continue;
			}
			items.add(new LanguageItem(userLanguage, locale, selectedLanguages.contains(locale)));
		}
		// Sort by the language name shown in the user language
		Collections.sort(items, (first, second) ->
				first.getLanguage().getDisplayLanguage(userLanguage).compareTo(second.getLanguage().getDisplayLanguage(userLanguage)));
		// originalItems is the full base list for filtering and items is the visible list; both
		// start with the same sorted entries.
		adapter.originalItems.clear();
		adapter.items.clear();
		adapter.originalItems.addAll(items);
		adapter.items.addAll(items);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_button_done, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem doneButton = menu.findItem(R.id.action_done_button);
		MaterialButton button = doneButton.getActionView().findViewById(R.id.button);
		button.setText(doneButton.getTitle());
		button.setOnClickListener(v -> onOptionsItemSelected(doneButton));
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_done_button) {
			Intent result = new Intent();
			// The result holds the same list object that came in, with the user's changes applied.
			result.putExtra(RESULT_SELECTIONS, selectedLanguages);
			setResult(Activity.RESULT_OK, result);
			finish();
			overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Backing out returns no data, so the caller keeps its previous languages.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
	}

	@Override
	public void afterQueryChanged(SearchEditText view, CharSequence query) {
		if (query != null) {
			adapter.filterFor(query.toString());
		}
	}

	@Override
	public void onSendQuery(SearchEditText view, CharSequence query) {
		// Sending a null query filters for the empty string, then closes the keyboard and drops
		// focus.
		adapter.filterFor(query != null ? query.toString() : "");
		KeyboardUtil.closeKeyboard(view);
		view.clearFocus();
	}

	@Override
	public void onStopQuerying(SearchEditText view) {

	}

	@Override
	public int getToolbarIdResource() {
		return R.id.toolbar;
	}
}
