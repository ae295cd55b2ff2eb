package com.lanrotro.plantix.debug.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrotro.plantix.ui.view.SplitScreen;

/**
 * Shows the SplitScreen view with two panes, so the splitter can be dragged and tried out.
 */
public class SplitScreenTestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplitScreen splitScreen = new SplitScreen(this);
        splitScreen.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // SplitScreen lays out exactly two children, the first before the splitter.
        splitScreen.addView(createPane("First pane", Color.LTGRAY));
        splitScreen.addView(createPane("Second pane", Color.GRAY));
        setContentView(splitScreen);
    }

    private TextView createPane(String text, int backgroundColor) {
        TextView pane = new TextView(this);
        pane.setText(text);
        pane.setGravity(Gravity.CENTER);
        pane.setBackgroundColor(backgroundColor);
        return pane;
    }
}
