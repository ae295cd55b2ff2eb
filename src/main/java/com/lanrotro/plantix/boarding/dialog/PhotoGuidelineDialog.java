/*
 * Shows a full-screen, two-page guide on taking plant photos, with an image pager, a title and
 * text per page, a Next/Got-it button and a don't-show-again button. The constructor sets up the
 * window, inflates the layout, binds the views and then wires listeners, adapter and auto-scroll,
 * in that order. The pager and the button handler read the adapter's currentSelection. A runnable
 * posted on the pager flips the page every ten seconds until the user drags, taps Next or the
 * dialog closes. Analytics events are logged on open, next, close and cancel, and a stored
 * preference decides whether showIfNeeded opens the dialog at all.
 */
package com.lanrotro.plantix.boarding.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoGuidelineDialog extends AppCompatDialog {
    /**
     * 10 seconds, which is 10000 ms, between automatic page flips.
     */
    public static final long AUTO_SWIPE_DELAY = TimeUnit.SECONDS.toMillis(10);
    public final Adapter adapter = new Adapter();
    // Bound by PhotoGuidelineDialog_ViewBinding
    public TextView titleTv;
    public TextView textTv;
    public ImagePagerView imagePager;
    public MaterialButton nextGotItButton;
    public View dontShowBtn;
    /**
     * Toggles between page 0 and page 1 and then reposts itself, so it runs until something
     * removes it from the pager's queue.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter.currentSelection == 0) {
                imagePager.selectItem(1, true);
            } else {
                imagePager.selectItem(0, true);
            }
            // repeat
            imagePager.postDelayed(this, AUTO_SWIPE_DELAY);
        }
    };

    public PhotoGuidelineDialog(Context context) {
        super(context, 0);
        // Android requires this call before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();

            // A transparent background plus MATCH_PARENT width and height lets the layout's own
            // background fill the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            decorView.requestLayout();
            decorView.setPadding(0, 0, 0, 0);
            decorView.setBackground(null);
        }
        setContentView(R.layout.dialog_photo_guideline);
        // Fills the view fields from the inflated layout, so every use of titleTv, imagePager and
        // the rest must come after this line.
        ButterKnife.bind(this);

        imagePager.indicator.showAsImageIndicator(false);
        imagePager.indicator.setBackground(null);

        nextGotItButton.setOnClickListener(v -> {
            // With two items, currentSelection 1 equals getCount() - 1, so the dialog closes; at 0
            // the pager moves to page 1 and the auto-scroll stops.
            if (adapter.currentSelection == adapter.getCount() - 1) {
                Firebase.firebaseAnalytics.logEvent("diagnosis_close_diagnosis_guide", null);
                dismiss();
            } else {
                Firebase.firebaseAnalytics.logEvent("diagnosis_next_diagnosis_guide", null);
                imagePager.removeCallbacks(autoScrollRunnable);
                imagePager.selectItem(adapter.currentSelection + 1, true);
            }
        });
        dontShowBtn.setOnClickListener(v -> {
            Firebase.firebaseAnalytics.logEvent("diagnosis_cancel_diagnosis_guide", null);
            // After this, showIfNeeded no longer opens the dialog.
            PeatPreferences.SHOW_PHOTO_GUIDELINE.set(false);
            dismiss();
        });

        imagePager.setAdapter(adapter);
        // Called by hand so the title, text and button label match page 0 before any selection
        // event.
        adapter.onSelectionChanged(0);
        // Configure auto scroll
        imagePager.postDelayed(autoScrollRunnable, AUTO_SWIPE_DELAY);
        imagePager.setScrollStateListener(scrollState -> {
            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                // Remove auto scroll if user interacts
                imagePager.removeCallbacks(autoScrollRunnable);
            }
        });
    }

    public static void show(Context context) {
        Firebase.firebaseAnalytics.logEvent("diagnosis_open_diagnosis_guide", null);
        PhotoGuidelineDialog dialog = new PhotoGuidelineDialog(context);
        dialog.show();
    }

    public static void showIfNeeded(Context context) {
        // Defaults to true, so the guide shows until the user taps the don't-show button.
        if (PeatPreferences.SHOW_PHOTO_GUIDELINE.get(true)) {
            show(context);
        }
    }

    @Override
    public void cancel() {
        // Dialog.cancel() also dismisses the dialog, so the override of dismiss runs as well.
        super.cancel();
        Firebase.firebaseAnalytics.logEvent("diagnosis_close_diagnosis_guide", null);
        imagePager.removeCallbacks(autoScrollRunnable);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the self-reposting runnable so it does not keep flipping pages after the dialog is
        // gone.
        imagePager.removeCallbacks(autoScrollRunnable);
    }

    /**
     * Resource ids for one guide page: the pager image, plus the title and text shown under it.
     */
    public class ImageItem {
        public final @DrawableRes int drawableRes;
        public final @StringRes int titleRes;
        public final @StringRes int textRes;

        public ImageItem(@DrawableRes int drawableRes, @StringRes int titleRes, @StringRes int textRes) {
            this.drawableRes = drawableRes;
            this.titleRes = titleRes;
            this.textRes = textRes;
        }
    }

    /**
     * Supplies the two fixed pages to the pager and updates the dialog's title, text and button
     * label when the page changes. It uses the dialog's bound views, so onSelectionChanged only
     * works after binding.
     */
    public class Adapter extends ImagePagerView.Adapter {

        public final List<ImageItem> images = new ArrayList<>();

        public Adapter() {
            images.add(new ImageItem(R.drawable.vec_photo_guide_get_close, R.string.photo_guide_get_close_title, R.string.photo_guide_get_close_text));
            images.add(new ImageItem(R.drawable.vec_photo_guide_near_image, R.string.photo_guide_damage_clear_title, R.string.photo_guide_damage_clear_text));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public AppCompatImageView getImageView(int position, ViewGroup parent) {
            ImageItem item = images.get(position);
            // attachToRoot is false, so the caller adds the returned view to the pager.
            AppCompatImageView imageView = (AppCompatImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_guide_image_item, parent, false);
            imageView.setImageResource(item.drawableRes);
            return imageView;
        }

        @Override
        public void onSelectionChanged(int newSelection) {
            ImageItem item = images.get(newSelection);
            titleTv.setText(item.titleRes);
            textTv.setText(item.textRes);
            // Index 1 of 2 is the last page and shows "Got it"; index 0 shows "Next".
            if (newSelection == images.size() - 1) {
                nextGotItButton.setText(R.string.action_got_it);
            } else {
                nextGotItButton.setText(R.string.action_next);
            }
        }
    }
}
