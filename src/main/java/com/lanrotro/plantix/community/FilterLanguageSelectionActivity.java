/*
 * A language picker that hands a list of Locales back to the activity that started it.
 * startForResult passes the current selection and the user's locale as serializable extras, and
 * onCreate throws when the locale is missing. The languages come from the injected use case and
 * are merged with the selection and the locale in LanguageItem.createList, then shown once.
 * Adapter toggles edit selectedLanguages in place. The done action returns that list with
 * RESULT_OK, system back returns RESULT_CANCELED, and the search box filters the adapter.
 */
package com.lanrotro.plantix.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lanrotro.plantix.community.adapter.CommunityLanguageFilterAdapter;
import com.lanrotro.plantix.community.databinding.ActivityFilterSelectLanguageBinding;
import com.lanrotro.plantix.community.model.LanguageItem;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.domain.community.usecase.GetCommunityLanguagesUseCase;
import com.lanrotro.plantix.ui.legacy.ActionbarSearchBoxM3;
import com.lanrotro.plantix.ui.recycler_view.DividerItemDecoration;
import com.lanrotro.plantix.ui.utils.ActivityTransitionExtensionsKt;
import com.lanrotro.plantix.ui.utils.UiUtils;
import com.lanrotro.plantix.uxcam.UXCamTracking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

@AndroidEntryPoint(BaseActivity.class)
public class FilterLanguageSelectionActivity extends Hilt_FilterLanguageSelectionActivity implements ActionbarSearchBoxM3.QueryListener {

    public static final String RESULT_SELECTIONS = FilterLanguageSelectionActivity.class.getName() + ".RESULT_SELECTIONS";
    public static final String EXTRA_PRE_SELECT = FilterLanguageSelectionActivity.class.getName() + ".EXTRA_PRE_SELECT";
    public static final String EXTRA_USER_LOCALE = FilterLanguageSelectionActivity.class.getName() + ".EXTRA_USER_LOCALE";

    public ArrayList<Locale> selectedLanguages;
    public CommunityLanguageFilterAdapter adapter;

    @Inject
    public GetCommunityLanguagesUseCase getCommunityLanguages;

    @Inject
    public UXCamTracking uxCamTracking;

    /**
     * ArrayList and Locale are both Serializable, so putExtra stores them as serializable extras.
     * Both are read back with getSerializableExtra.
     */
    public static void startForResult(@NonNull Activity activity, @NonNull Locale userLocale, @NonNull ArrayList<Locale> selected, int requestCode) {
        Intent intent = new Intent(activity, FilterLanguageSelectionActivity.class);
        intent.putExtra(EXTRA_PRE_SELECT, selected);
        intent.putExtra(EXTRA_USER_LOCALE, userLocale);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTransitionExtensionsKt.doEnterActivityTransition(this);

        final Intent intent = getIntent();
        // The locale is read before the layout is inflated, so a missing locale extra throws
        // before any view is set up.
        final Locale userLocale = getUserLocale(intent);

        final ActivityFilterSelectLanguageBinding binding = ActivityFilterSelectLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setResult(Activity.RESULT_CANCELED);
                navigateBack();
            }
        });

        // Shared selection state. The adapter callback below edits it, and setActivityResult
        // returns it.
        selectedLanguages = getSelectedLanguages(intent);
        adapter = new CommunityLanguageFilterAdapter((language, isSelected) -> {
            if (isSelected) {
                selectedLanguages.add(language);
            } else {
                selectedLanguages.remove(language);
            }
        });
        binding.searchBox.setQueryListener(this);
        binding.activityFilterSelectLanguageRv.setLayoutManager(new LinearLayoutManager(this));
        binding.activityFilterSelectLanguageRv.setAdapter(adapter);
        // Thin grey dividers between rows: 0.75dp, converted to pixels.
        binding.activityFilterSelectLanguageRv.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getColor(this, com.lanrotro.plantix.ui.R.color.neutrals_grey_300),
                UiUtils.dpToPx(0.75f)
        ));

        // The use case is called once during onCreate on the calling thread, and the list is not
        // refreshed afterwards.
        List<LanguageItem> languageItems = LanguageItem.createList(
                getCommunityLanguages.invoke(),
                selectedLanguages,
                userLocale
        );

        adapter.updateItems(languageItems);
        uxCamTracking.setScreenTag(getResources().getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl), this.getClass().getSimpleName());

    }

    /**
     * The cast checks only that the extra is an ArrayList, not the element types. Any other
     * Serializable stored under this key throws ClassCastException.
     */
    public final ArrayList<Locale> getSelectedLanguages(@Nullable Intent intent) {
        final ArrayList<Locale> selectedLanguages;
        if (intent != null && intent.hasExtra(EXTRA_PRE_SELECT)) {
            Serializable preSelectedLanguages = intent.getSerializableExtra(EXTRA_PRE_SELECT);
            selectedLanguages = (ArrayList<Locale>) preSelectedLanguages;
        } else {
            selectedLanguages = new ArrayList<>();
        }
        return selectedLanguages;
    }

    /**
     * No fallback locale is used. A null intent or a missing extra throws IllegalStateException,
     * with the intent in the message.
     */
    public final Locale getUserLocale(@Nullable Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_USER_LOCALE)) {
            return (Locale) intent.getSerializableExtra(EXTRA_USER_LOCALE);
        } else {
            throw new IllegalStateException("Could not extract User locale in intent: " + intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_community_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem doneItem = menu.findItem(R.id.action_done_button);
        // The done item shows a MaterialButton as its action view. The button's click goes through
        // onOptionsItemSelected, so the button and the menu item share one path.
        final MaterialButton doneButton = doneItem.getActionView().findViewById(R.id.button);
        doneButton.setText(doneItem.getTitle());
        doneButton.setOnClickListener(view -> onOptionsItemSelected(doneItem));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow finishes without setting a result here, unlike system back.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        } else if (item.getItemId() == R.id.action_done_button) {
            finishForResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishForResult() {
        setActivityResult();
        navigateBack();
    }

    private void setActivityResult() {
        Intent result = new Intent();
        // The list is stored as a serializable extra, so the caller reads it with
        // getSerializableExtra under RESULT_SELECTIONS.
        result.putExtra(RESULT_SELECTIONS, selectedLanguages);
        setResult(Activity.RESULT_OK, result);
    }

    @Override
    public void onSendQuery(@NonNull final TextInputEditText searchBox, final CharSequence query) {
        // A null query is treated as an empty string. The keyboard is then hidden and focus leaves
        // the box.
        String filterFor = query != null ? query.toString() : "";
        adapter.filterFor(filterFor);
        UiUtils.hideKeyboard(searchBox);
        searchBox.clearFocus();
    }

    @Override
    public void afterQueryChanged(@NonNull final TextInputEditText searchBox, final CharSequence query) {
        // Filters on each edit while the user types. A null query is skipped, so the previous
        // filter stays in place.
        if (query != null) {
            adapter.filterFor(query.toString());
        }
    }

    @Override
    public void onStopQuerying(@NonNull final TextInputEditText searchBox) {
        // Not used
    }

    private void navigateBack() {
        // supportFinishAfterTransition lets an exit transition play before the activity finishes,
        // and finishes at once when none is set.
        supportFinishAfterTransition();
        ActivityTransitionExtensionsKt.doExitActivityTransition(this);
    }
}
