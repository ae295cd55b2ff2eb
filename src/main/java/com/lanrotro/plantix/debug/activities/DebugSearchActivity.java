/*
 * Builds a debug screen in code: a vertical layout with an ActionbarSearchBox above a TextView.
 * One query listener appends a line to that TextView for each of the box's three callbacks. The
 * log only grows, and nothing on this screen clears it.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrotro.plantix.ui.actionbar.ActionbarSearchBox;
import com.lanrotro.plantix.ui.actionbar.SearchEditText;

/**
 * Debug screen for the simple ActionbarSearchBox: every callback of the box is written into the
 * text below it.
 */
public class DebugSearchActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ActionbarSearchBox searchBox = new ActionbarSearchBox(this);
        TextView log = new TextView(this);
        content.addView(searchBox);
        content.addView(log);
        setContentView(content);

        // Each callback appends one line ending in a newline, so the lines stay in the order the
        // box calls them. The box argument passed to the callbacks is not used.
        searchBox.setQueryListener(new ActionbarSearchBox.QueryListener() {
            @Override
            public void onStopQuerying(SearchEditText box) {
                log.append("Stopped querying.\n");
            }

            @Override
            public void onSendQuery(SearchEditText box, CharSequence query) {
                log.append("Sent: " + query + "\n");
            }

            @Override
            public void afterQueryChanged(SearchEditText box, CharSequence query) {
                log.append("Changed: " + query + "\n");
            }
        });
    }
}
