/*
 * Builds a debug screen entirely in code that shows one animated vector drawable at a time and can
 * loop it. onCreate fills a list of drawable resource IDs and shows the first one. It then lays
 * out a title, the image and two buttons in a vertical column. "Start Animation" registers one
 * shared end callback on the current drawable and starts it. The callback restarts the drawable
 * 100 ms after each run ends, so it keeps looping until "Switch Animation" stops it, removes the
 * callback and loads the next ID from the list.
 */
package com.lanrotro.plantix.debug.activities;

import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.TextViewCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class DebugAnimatedVectorsActivity extends AppCompatActivity {

    /**
     * Drawable resource IDs, in the order the switch button cycles through them.
     */
    public final List<Integer> drawables = new ArrayList<>();
    /**
     * The resource ID currently shown, not its index. The switch handler finds the position again
     * with indexOf.
     */
    public int currentAnim;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawables.add(com.lanrotro.plantix.diagnosis_camera.R.drawable.avd_photo_upload);

        // The first list entry is shown initially. With only the one entry added above, every
        // switch wraps back to this same ID.
        currentAnim = drawables.get(0);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Sizes, margins and padding on this screen are raw pixels, not dp.
        addContentView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tv = new TextView(this);
        tv.setText("Animated Vectors");
        TextViewCompat.setTextAppearance(tv, com.lanrotro.plantix.ui.R.style.TextAppearance_Subtitle1_Medium);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(32, 32, 32, 32);
        linearLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AppCompatImageView imageView = new AppCompatImageView(this);
        // The drawable is only loaded here. It does not animate until the start button is pressed.
        imageView.setImageResource(currentAnim);
        LinearLayout.LayoutParams camIconParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        camIconParams.bottomMargin = 64;
        camIconParams.topMargin = 64;
        linearLayout.addView(imageView, camIconParams);

        // A single callback instance is shared by both buttons, so the switch handler can remove
        // exactly the callback that the start handler registered.
        Animatable2Compat.AnimationCallback callback = new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                // Restarts the drawable that just finished after a 100 ms pause, which makes the
                // animation loop. requireNonNull throws if the callback receives null, and the
                // cast expects the platform AnimatedVectorDrawable class.
                imageView.postDelayed(((AnimatedVectorDrawable) Objects.requireNonNull(drawable))::start, 100);
            }
        };

        MaterialButton removeAnimBtn = new MaterialButton(this);
        removeAnimBtn.setText("Switch Animation");
        removeAnimBtn.setOnClickListener(v -> {
            ((AnimatedVectorDrawable) imageView.getDrawable()).stop();
            AnimatedVectorDrawableCompat.unregisterAnimationCallback(imageView.getDrawable(), callback);
            // Finds the next position and wraps to 0 when it passes the end. With one entry,
            // indexOf gives 0, the next position is 1, and 1 >= size 1 wraps it to 0. If
            // currentAnim were not in the list, indexOf returns -1 and the result is also 0.
            int nextIndex = drawables.indexOf(currentAnim) + 1;
            if (nextIndex >= drawables.size()) {
                nextIndex = 0;
            }
            currentAnim = drawables.get(nextIndex);
            // Loads a fresh drawable that has no callback registered, so it stays still until
            // Start is pressed again.
            imageView.setImageResource(currentAnim);
        });
        LinearLayout.LayoutParams imageTextBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageTextBtnParams.gravity = Gravity.CENTER;
        linearLayout.addView(removeAnimBtn, imageTextBtnParams);

        MaterialButton withAnimBtn = new MaterialButton(this);
        withAnimBtn.setText("Start Animation");
        withAnimBtn.setOnClickListener(v -> {
            // Casts to the platform AnimatedVectorDrawable. The callback is registered before
            // start so that the first end of the animation already triggers a restart.
            AnimatedVectorDrawable avd = (AnimatedVectorDrawable) imageView.getDrawable();
            AnimatedVectorDrawableCompat.registerAnimationCallback(avd, callback);
            avd.start();
        });

        LinearLayout.LayoutParams withAnimBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        withAnimBtnParams.topMargin = 16;
        withAnimBtnParams.gravity = Gravity.CENTER;
        linearLayout.addView(withAnimBtn, withAnimBtnParams);
    }
}
