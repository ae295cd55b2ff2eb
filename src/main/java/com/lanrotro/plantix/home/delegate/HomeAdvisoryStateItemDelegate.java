/*
 * Renders the home card that shows where a crop's advisory stands: loading, location permission
 * missing, location service off, no advisory available, or a teaser for an existing one. The
 * delegate inflates one layout and passes each model to the holder. The holder's bind switches on
 * the numeric state and sets visibility, texts, button label and click action for the views in
 * that card. Button taps go to the delegate's shared action listener. Requesting an advisory also
 * updates the model and rebinds the same holder, so the card shows the requested form at once.
 */
package com.lanrotro.plantix.home.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.model.HomeAdvisoryStateItemModel;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.tracking.Firebase;

import java.util.Set;

public class HomeAdvisoryStateItemDelegate extends AbsHomeItemDelegate {

    public HomeAdvisoryStateItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.ADVISORY_STATE, homeItemActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflate(R.layout.home_item_advisory_state, parent));
    }

    @Override
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder holder, Set payloads) {
        HomeAdvisoryStateItemModel item = (HomeAdvisoryStateItemModel) homeItemModel;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialButton button;

        public TextView titleTv;

        public TextView textTV;

        public ProgressBar progress;

        public AppCompatImageView illustration;

        public AppCompatImageView backgroundImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every branch sets the visibility of all six views, because a recycled holder may still
         * show the layout of another state from its previous bind.
         */
        public void bind(HomeAdvisoryStateItemModel model) {
            Hosts crop = model.crop;
            Resources res = itemView.getResources();
            switch (model.state) {
                case 0:
                    // Loading
                    backgroundImg.setVisibility(View.GONE);
                    titleTv.setVisibility(View.GONE);
                    textTV.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    illustration.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    break;
                case 4: {
                    // No advisory exists for the crop
                    progress.setVisibility(View.GONE);
                    textTV.setVisibility(View.GONE);
                    illustration.setVisibility(View.GONE);
                    backgroundImg.setVisibility(View.VISIBLE);
                    titleTv.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    // The crop's translated name is resolved first and inserted into the title
                    // format string.
                    titleTv.setText(res.getString(R.string.home_advisory_no_advisory_existent, res.getString(crop.translatedRes)));
                    // The request flag lives on the model, so once it is set the card shows the
                    // disabled requested form on every later bind of that model.
                    if (model.isAdvisoryRequested) {
                        button.setEnabled(false);
                        button.setText(res.getString(R.string.info_advisory_requested, res.getString(crop.translatedRes)));
                    } else {
                        button.setText(R.string.action_request_advisory);
                        button.setEnabled(true);
                        button.setOnClickListener(v -> {
                            // The flag is set and the holder rebound before the listener is
                            // called, so the button switches to its disabled requested text right
                            // away and a second tap cannot reach this listener.
                            model.isAdvisoryRequested = true;
                            bind(model);
                            homeItemActionListener.onRequestCropAdvisory(crop);

                            // Logs the request to analytics, with the crop key as the crop_id
                            // parameter.
                            Bundle bundle = new Bundle();
                            bundle.putString("crop_id", crop.key);
                            Firebase.firebaseAnalytics.logEvent("guide_for_crop_request", bundle);
                        });
                    }
                    // Only the no-advisory and teaser states show the background image, so only
                    // they load the crop icon into it.
                    setBackgroundCrop(crop);
                    break;
                }
                case 2: {
                    // Location permission missing
                    progress.setVisibility(View.GONE);
                    textTV.setVisibility(View.GONE);
                    backgroundImg.setVisibility(View.GONE);
                    illustration.setVisibility(View.VISIBLE);
                    titleTv.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    titleTv.setText(res.getString(R.string.home_advisory_no_location_permission, res.getString(crop.translatedRes)));
                    // The settings check needs an Activity, so the label is chosen only when the
                    // view's context is one; when openSettings is true the open-settings label is
                    // used instead of the allow label.
                    Context context = itemView.getContext();
                    if (context instanceof Activity) {
                        boolean openSettings = FcmExecutors.shouldShowOpenSettingsDialog((Activity) context);
                        button.setText(openSettings ? R.string.action_open_settings : R.string.action_allow);
                    }
                    // Both location states route to the same listener call; the prompt that
                    // follows is up to the listener.
                    button.setOnClickListener(v -> homeItemActionListener.onRequestLocation());
                    button.setEnabled(true);
                    illustration.setImageResource(R.drawable.vec_farmer_location);
                    break;
                }
                case 3: {
                    // Location service disabled
                    progress.setVisibility(View.GONE);
                    textTV.setVisibility(View.GONE);
                    backgroundImg.setVisibility(View.GONE);
                    illustration.setVisibility(View.VISIBLE);
                    titleTv.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    titleTv.setText(res.getString(R.string.home_advisory_no_location_service, res.getString(crop.translatedRes)));
                    button.setOnClickListener(v -> homeItemActionListener.onRequestLocation());
                    button.setText(R.string.action_allow);
                    button.setEnabled(true);
                    illustration.setImageResource(R.drawable.vec_farmer_location);
                    break;
                }
                case 1: {
                    // Teaser for an existing advisory
                    progress.setVisibility(View.GONE);
                    illustration.setVisibility(View.GONE);
                    backgroundImg.setVisibility(View.VISIBLE);
                    titleTv.setVisibility(View.VISIBLE);
                    textTV.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    // The name is resolved once and used only in the title; the body text is a
                    // fixed string.
                    String cropName = res.getString(crop.translatedRes);
                    titleTv.setText(res.getString(R.string.home_card_teaser_advisory_subtitle, cropName));
                    textTV.setText(R.string.home_card_teaser_advisory_text);
                    button.setText(R.string.home_advisory_open_advisory);
                    // The crop is captured from the model, so the tap opens the advisory of the
                    // crop bound at that moment.
                    button.setOnClickListener(v -> homeItemActionListener.openAdvisory(crop));
                    button.setEnabled(true);
                    setBackgroundCrop(crop);
                    break;
                }
            }
        }

        public final void setBackgroundCrop(Hosts crop) {
            Drawable original = ContextCompat.getDrawable(itemView.getContext(), crop.iconRes);
            // A null drawable leaves the background image unchanged.
            if (original != null) {
                // mutate gives this drawable its own state, so the alpha set below does not fade
                // other uses of the same icon resource; wrap hands it to DrawableCompat for
                // handling across API levels.
                Drawable wrapped = DrawableCompat.wrap(original.mutate());
                // Alpha runs from 0 to 255, so 63 draws the icon at about a quarter opacity (63 /
                // 255 ≈ 0.25).
                int alpha = 63;
                wrapped.setAlpha(alpha);
                backgroundImg.setImageDrawable(wrapped);
            }
        }
    }
}
