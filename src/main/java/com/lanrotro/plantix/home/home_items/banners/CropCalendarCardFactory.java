/*
 * Builds the crop calendar home banner once, then returns that same view on every later request.
 * Both buttons mark the card as dismissed in preferences. The create button also logs an analytics
 * event and opens MainActivityStack at screen 2 with a slide transition.
 */
package com.lanrotro.plantix.home.home_items.banners;

import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

public class CropCalendarCardFactory implements BannerViewFactory {
    private BannerViewHolder bannerViewHolder;

    @Override
    public View getView(ViewGroup parent) {
        // Only the first call inflates the layout and attaches listeners. Later calls ignore
        // parent and return the cached view.
        if (bannerViewHolder == null) {
            bannerViewHolder = new BannerViewHolder(parent, R.layout.home_card_crop_advisory);
            bannerViewHolder.bind();
        }
        return bannerViewHolder.get();
    }


    static class BannerViewHolder {
        private final View view;
        @BindView(R.id.home_card_cc_close)
        View close;
        @BindView(R.id.home_card_cc_createBtn)
        View create;

        BannerViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
            // attachToRoot is false, so the caller decides where the view is added. The parent
            // still supplies the context and the layout params.
            view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            ButterKnife.bind(this, view);
        }

        public View get() {
            return view;
        }

        public void bind() {
            close.setOnClickListener(v -> PeatPreferences.CROP_CALENDAR_HOME_CARD_DISMISSED.set(true));
            create.setOnClickListener(v -> {
                PeatPreferences.CROP_CALENDAR_HOME_CARD_DISMISSED.set(true);
                UnifiedAnalytics.onHomeCardGuide();
                MainActivityStack.Builder.newInstance()
                        .setScreen(2)
                        .setTransition(R.anim.slide_in, R.anim.slide_out)
                        .start();
            });
        }
    }
}
