/*
 * Opens an ActionbarHistorySearchBox when the box is clicked. It passes a QueryListener that
 * reports cancel and submit through debug toasts and supplies a fixed history list.
 * getToolbarIdResource tells SecondLevelActivity which view is the toolbar.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.ui.actionbar.ActionbarHistorySearchBox;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DebugSearchHistoryActivity extends SecondLevelActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_actionbar_history_search);
        ActionbarHistorySearchBox searchBox = findViewById(R.id.search_box);
        // Each click builds a new listener, and each getHistory call builds a new list, so nothing
        // carries over between searches.
        searchBox.setOnClickListener(v -> searchBox.openSearch(this, new ActionbarHistorySearchBox.QueryListener() {
            @Override
            public void onCancelQuerying(CharSequence queryInput) {
                Toaster.showShortDebugText("Cancel querying. Last query: " + queryInput);
            }

            @Override
            public void onSendQuery(CharSequence query) {
                // query may be null, in which case the literal text "null" is shown instead.
                Toaster.showLongDebugText(query != null ? query.toString() : "null");
            }

            @Override
            public List<String> getHistory() {
                List<String> history = new ArrayList<>();
                history.add("_A");
                history.add("_B");
                history.add("_ABCD");
                history.add("past");
                history.add("walk");
                history.add("lal ala");
                // Each space-separated word of the lorem-ipsum string becomes its own entry, which
                // makes the history long; repeated words give duplicate entries.
                history.addAll(Arrays.asList(getString(R.string.dev_lorem_ipsum_medium_3).split(" ")));
                return history;
            }
        }));
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }
}
