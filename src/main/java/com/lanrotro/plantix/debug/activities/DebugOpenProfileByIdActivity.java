/*
 * Builds a screen entirely in code: a user id typed into a text field is passed to
 * ProfileActivity.showProfile to open that user's profile when the button is pressed.
 */
package com.lanrotro.plantix.debug.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanrotro.plantix.forum.user.activity.ProfileActivity;

public class DebugOpenProfileByIdActivity extends Activity {

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // The root is attached with no layout resource, and the field and button below are added
        // to it from top to bottom.
        addContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        EditText input = new EditText(this);
        input.setHint("ENTER PLANTIX-USER ID");
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button send = new Button(this);
        send.setText("OPEN PROFILE");

        // Reads the text at click time and passes it unchanged, so an empty field sends an empty
        // id.
        send.setOnClickListener(v -> ProfileActivity.showProfile(this, input.getText().toString()));

        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
