/*
 * Builds its layout in code: a button above a text view, inside a scroll view. The text lists the
 * name and current value of the property that UserPropertyManager returns for each Values entry,
 * and it is rebuilt after the button pushes them all.
 */
package com.lanrotro.plantix.user_properties;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

/**
 * Debug screen listing every user property with the value it would push; the button pushes all of
 * them to analytics at once.
 */
public class DebugUserPropertyActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView values = new TextView(this);
        Button pushAll = new Button(this);
        pushAll.setText("Push all");
        pushAll.setOnClickListener(v -> {
            // The values are read again after the push, so the list reflects what was just sent.
            UserPropertyManager.getInstance().pushAll();
            showValues(values);
        });
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(pushAll);
        content.addView(values);
        NestedScrollView scrollView = new NestedScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
        showValues(values);
    }

    private void showValues(TextView textView) {
        StringBuilder builder = new StringBuilder();
        // Every Values constant is listed, so the list follows the enum; a null value prints as
        // the word null.
        for (UserPropertyManager.Values value : UserPropertyManager.Values.values()) {
            IUserProperty property = UserPropertyManager.getInstance().get(value);
            builder.append(property.getName()).append(": ").append(property.getValue()).append("\n");
        }
        textView.setText(builder);
    }
}
