/*
 * Inflates a layout holding PeatIconifiedTextView views, sets the left icon colors of pt_3 and
 * pt_4, gives pt_3 a camera icon on the right, and then tints that right icon.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PeatIconifiedTextView;

public class DebugPeatIconifiedActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_peat_icon_text);

        PeatIconifiedTextView perished_icon_text_3 = findViewById(R.id.pt_3);
        PeatIconifiedTextView perished_icon_text = findViewById(R.id.pt_4);

        perished_icon_text_3.setPeatDrawableLeftColor(ContextCompat.getColor(this, R.color.black));
        perished_icon_text.setPeatDrawableLeftColor(ContextCompat.getColor(this, R.color.green_positive));
        perished_icon_text_3.setPeatDrawableRight(R.drawable.ic_camera);
        // The right icon tint is applied in a posted runnable, so it runs on a later pass of the
        // UI thread, after the drawable set on the previous line.
        perished_icon_text_3.post(() -> perished_icon_text_3.setPeatDrawableRightColor(ContextCompat.getColor(this, R.color.whine_red)));
    }
}
