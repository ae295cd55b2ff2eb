/*
 * Shows crops in a grid and lets the user tick several, then returns their keys to the activity
 * that started it. startForResult passes preselected keys. onCreate turns them into Hosts and
 * wires the adapter's callback to add to or remove from selectedCrops. It then observes the user's
 * focus crops, and each emission rebuilds the list through bindFocusCrops. The search box narrows
 * the list through the adapter's filterFor. Done returns the keys with RESULT_OK, and back returns
 * RESULT_CANCELED with no data.
 */
package com.lanrotro.plantix.forum.post.filter.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.domain.focus_crop.FocusCrop;
import com.lanrotro.plantix.forum.post.filter.adapter.CropSelectionDelegateAdapter;
import com.lanrotro.plantix.forum.post.filter.model.CropModel;
import com.lanrotro.plantix.forum.post.filter.model.CropSelectionHeader;
import com.lanrotro.plantix.forum.post.filter.model.UserSelectedCrops;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.util.KeyboardUtil;
import com.lanrotro.plantix.ui.actionbar.ActionbarSearchBox;
import com.lanrotro.plantix.ui.actionbar.SearchEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CropSelectionActivity extends SecondLevelActivity implements ActionbarSearchBox.QueryListener {
	/**
	 * Both extra keys start with the class's canonical name, so they cannot clash with keys other
	 * screens put into the same Intent.
	 */
	public static final String RESULT_SELECTIONS =
			CropSelectionActivity.class.getCanonicalName() + ".RESULT_SELECTIONS";
	public static final String EXTRA_PRE_SELECT =
			CropSelectionActivity.class.getCanonicalName() + ".EXTRA_PRE_SELECT";
	@BindView(R.id.search_box)
	public ActionbarSearchBox searchBox;
	@BindView(R.id.activity_filter_select_crops_rv)
	public RecyclerView recyclerView;
	public CropSelectionDelegateAdapter adapter;
	/**
	 * Shared state: the adapter callback changes it, bindFocusCrops reads it for each item's
	 * checked state, and the done button turns it into the result.
	 */
	public ArrayList<Hosts> selectedCrops;

	/**
	 * The caller gets the chosen keys in onActivityResult under the same requestCode, stored in
	 * RESULT_SELECTIONS.
	 */
	public static void startForResult(Activity activity, ArrayList<String> preSelect, int requestCode) {
		Intent intent = new Intent(activity, CropSelectionActivity.class);
		intent.putExtra(EXTRA_PRE_SELECT, preSelect);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_select_crops);
		ButterKnife.bind(this);
		hideToolbarTitle();
		// Without the extra, the screen starts with nothing selected.
		if (getIntent() != null && getIntent().hasExtra(EXTRA_PRE_SELECT)) {
			selectedCrops = new ArrayList<>(Hosts.getByKeys(getIntent().getStringArrayListExtra(EXTRA_PRE_SELECT)));
		} else {
			selectedCrops = new ArrayList<>();
		}
		// A tick appends the crop, and an untick removes its first equal entry, so list order
		// follows the order of ticking.
		adapter = new CropSelectionDelegateAdapter(this, (content, selected) -> {
			if (selected) {
				selectedCrops.add(content);
			} else {
				selectedCrops.remove(content);
			}
		});
		searchBox.setQueryListener(this);
		// Three columns: single crops take one column, and headers and the user-selected row take
		// all three.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int viewType = adapter.getItemViewType(position);
				if (viewType == CropSelectionDelegateAdapter.HEADER) {
					// Takes the full width, showing as a header
					return 3;
				} else if (viewType == CropSelectionDelegateAdapter.USER_SELECTED_CROPS) {
					// Takes all three columns.
					return 3;
				} else {
					//All other items have span size one. Showing in a grid
					return 1;
				}
			}
		});

		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		// The view model outlives configuration changes; the observer is tied to this activity's
		// lifecycle, so bindFocusCrops runs for each emission while the activity is active.
		CropSelectionViewModel viewModel = new ViewModelProvider(this, new CropSelectionViewModel.Factory())
				.get(CropSelectionViewModel.class);
		viewModel.repository.getUserFocusCrops().observe(this, this::bindFocusCrops);
	}

	/**
	 * Builds the full item list. With focus crops present it is a header, a row of the focus
	 * crops, a second header, then every other active crop. Example: focus [rice] and active
	 * [wheat, rice, maize] give header, UserSelectedCrops([rice]), header, maize, wheat. With no
	 * focus crops, only the sorted grid appears, without headers.
	 */
	public final void bindFocusCrops(@NonNull List<FocusCrop> focusCrops) {
		List<Hosts> hostFocusCrops = new ArrayList<>(focusCrops.size());
		for (FocusCrop focusCrop : focusCrops) {
			hostFocusCrops.add(Hosts.getByKey(focusCrop.getCropKey()));
		}
		List items = new ArrayList<>();
		List<Hosts> otherCrops = new ArrayList<>(Hosts.allActive);
		// removeAll matches by equals, so focus crops never show up twice in the grid below.
		otherCrops.removeAll(hostFocusCrops);
		Resources localizedResources = App.getLocalizedResources();
		// Sort the remaining crops by their localized name
		Collections.sort(otherCrops, (first, second) ->
				first.getName(localizedResources).compareTo(second.getName(localizedResources)));
		if (!hostFocusCrops.isEmpty()) {
			items.add(new CropSelectionHeader(R.string.home_card_crops_title));
			// The focus-crop row gets the selectedCrops list itself to judge which of its crops
			// are ticked.
			items.add(new UserSelectedCrops(hostFocusCrops, selectedCrops));
			items.add(new CropSelectionHeader(R.string.post_filter_other_crops));
		}
		for (Hosts otherCrop : otherCrops) {
			// The checked state is taken from selectedCrops at the time the list is built.
			items.add(new CropModel(otherCrop, selectedCrops.contains(otherCrop)));
		}
		// originalItems keeps the full list as the base for search filtering, and items is what is
		// shown; both get the same entries, then the whole list is redrawn.
		adapter.originalItems.clear();
		adapter.originalItems.addAll(items);
		adapter.items.clear();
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
		// The done menu item's action view must contain a view with id button; clicking it goes
		// through onOptionsItemSelected, so it acts like tapping the menu item.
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
			// Keys go out in the order the crops were ticked.
			ArrayList<String> hostsKeys = new ArrayList<>(selectedCrops.size());
			for (Hosts selectedCrop : selectedCrops) {
				hostsKeys.add(selectedCrop.key);
			}
			result.putExtra(RESULT_SELECTIONS, hostsKeys);
			setResult(Activity.RESULT_OK, result);
			finish();
			// Called after finish so that the backward slide animation plays.
			overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Backing out throws away any ticks made here.
		setResult(RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
	}

	@Override
	public void afterQueryChanged(SearchEditText view, CharSequence query) {
		// A null query while typing changes nothing; onSendQuery instead treats null as an empty
		// query.
		if (query != null) {
			adapter.filterFor(query.toString());
		}
	}

	@Override
	public void onSendQuery(SearchEditText view, CharSequence query) {
		adapter.filterFor(query != null ? query.toString() : "");
		KeyboardUtil.closeKeyboard(view);
		// Drops focus from the search field once the keyboard is closed.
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
