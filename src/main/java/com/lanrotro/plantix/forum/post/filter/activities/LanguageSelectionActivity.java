/*
 * Shows a searchable, checkable list of languages and returns the checked locales to the caller.
 * The caller must launch it with a user locale, which is used to name and sort each language. A
 * pre-selection list, when given, seeds the working selection and the initial check marks. The
 * check callback edits that selection in place, and the done button returns it with RESULT_OK.
 * Back returns RESULT_CANCELED with no data.
 */
package com.lanrotro.plantix.forum.post.filter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.annotation.Nullable;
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

public class LanguageSelectionActivity extends SecondLevelActivity implements ActionbarSearchBox.QueryListener {

    /**
     * Intent keys are prefixed with the class name.
     */
    public static final String RESULT_SELECTIONS = LanguageSelectionActivity.class.getName() + ".RESULT_SELECTIONS";
    public static final String EXTRA_PRE_SELECT = LanguageSelectionActivity.class.getName() + ".EXTRA_PRE_SELECT";
    public static final String EXTRA_USER_LOCALE = LanguageSelectionActivity.class.getName() + ".EXTRA_USER_LOCALE";
    @BindView(R.id.search_box)
    public ActionbarSearchBox searchBox;
    @BindView(R.id.activity_filter_select_language_rv)
    public RecyclerView recyclerView;
    public LanguageFilterAdapter adapter;
    /**
     * Working selection. It is the same list that is returned as the result extra.
     */
    public ArrayList<Locale> selectedLanguages;

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The user locale is required. Without the extra, the activity fails in onCreate.
        if (intent == null || !intent.hasExtra(EXTRA_USER_LOCALE)) {
            throw new IllegalStateException("Could not extract User locale in intent: " + intent);
        }
        Locale userLocale = (Locale) intent.getSerializableExtra(EXTRA_USER_LOCALE);
        if (intent.hasExtra(EXTRA_PRE_SELECT)) {
            selectedLanguages = (ArrayList<Locale>) intent.getSerializableExtra(EXTRA_PRE_SELECT);
        } else {
            selectedLanguages = new ArrayList<>();
        }

        // Checking a language appends its locale. Unchecking removes the first equal entry.
        adapter = new LanguageFilterAdapter((languageItem, isChecked) -> {
            if (isChecked) {
                selectedLanguages.add(languageItem);
            } else {
                selectedLanguages.remove(languageItem);
            }
        });

        setContentView(R.layout.activity_filter_select_language);
        ButterKnife.bind(this);
        searchBox.setQueryListener(this);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        List<LanguageItem> languageItems = new ArrayList<>();
        // Iterates over a copy of the most-spoken codes, so the source collection is never
        // iterated directly here.
        for (String isoCode : new ArrayList<>(LanguageFilter.getInstance().getMostSpokenIso())) {
            Locale locale = new Locale(isoCode);
            // Skip languages that have no display name for the user locale
            if (locale.getDisplayLanguage(userLocale).equals(isoCode)) {
                continue;
            }
            // An item starts checked when its locale is already in the selection.
            languageItems.add(new LanguageItem(userLocale, locale, selectedLanguages.contains(locale)));
        }
        // Items are ordered by their name, ignoring case.
        Collections.sort(languageItems, (first, second) -> first.getName().compareToIgnoreCase(second.getName()));
        // Both lists are reset and filled with the same sorted items. Later filterFor calls work
        // from these lists.
        adapter.originalItems.clear();
        adapter.items.clear();
        adapter.originalItems.addAll(languageItems);
        adapter.items.addAll(languageItems);
        adapter.notifyDataSetChanged();

        // Blank toolbar title
        setToolbarTitle(" ");
    }

    @Override
    public void onSendQuery(SearchEditText editText, @Nullable CharSequence query) {
        // A null query is sent as the empty string. The keyboard is then closed and focus dropped
        // from the search field.
        String filterQuery = query == null ? "" : query.toString();
        adapter.filterFor(filterQuery);
        KeyboardUtil.closeKeyboard(editText);
        editText.clearFocus();
    }

    @Override
    public void afterQueryChanged(SearchEditText editText, @Nullable CharSequence query) {
        // A null query leaves the current filter unchanged.
        if(query != null) {
            adapter.filterFor(query.toString());
        }
    }

    @Override
    public void onStopQuerying(final SearchEditText editText) {

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_button_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem item = menu.findItem(R.id.action_done_button);
        // The menu item uses a custom button as its action view. Routing that button's click to
        // onOptionsItemSelected makes it act like the menu item itself.
        Button button = (MaterialButton) item.getActionView().findViewById(R.id.button);
        button.setText(item.getTitle());
        button.setOnClickListener(v -> onOptionsItemSelected(item));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_done_button) {
            Intent intent = new Intent();
            // Returns the selection as edited by the checks, including any pre-selected locales
            // that were not unchecked.
            intent.putExtra(RESULT_SELECTIONS, selectedLanguages);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    /**
     * Always puts the pre-selection extra, so the activity takes the given list when it starts.
     */
    public static void startForResult(Activity activity, Locale userLocale, ArrayList<Locale> preSelect, int requestCode) {
        Intent languageSelectionIntent = new Intent(activity, LanguageSelectionActivity.class);
        languageSelectionIntent.putExtra(EXTRA_PRE_SELECT, preSelect);
        languageSelectionIntent.putExtra(EXTRA_USER_LOCALE, userLocale);
        activity.startActivityForResult(languageSelectionIntent, requestCode);
    }
}
