/*
 * Shows the details of one crop: description, watering, cycle length, cultivation type, labor,
 * growth temperatures, soil and pH range. It opens and closes with slide transitions. onCreate
 * builds the views, shows the progress bar and subscribes to the view model's crop details.
 * onBindData keeps progress showing while loading, opens an error dialog on failure, and on
 * success fills every field, then hides the progress and reveals the content. Back press, the
 * toolbar home item and the continue button all end in navigateBack.
 */
package com.lanrotro.plantix.crop_information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import com.lanrotro.plantix.core.BaseActivity;

import com.lanrotro.plantix.core.IntentExtensionsKt;
import com.lanrotro.plantix.crop_information.databinding.ActivityCropInformationBinding;
import com.lanrotro.plantix.crop_information.databinding.CropInformationTemplateBinding;
import com.lanrotro.plantix.crop_ui.CropPresentation;
import com.lanrotro.plantix.crop_ui.CropPresenter;
import com.lanrotro.plantix.domain.Failure;
import com.lanrotro.plantix.domain.FailureType;
import com.lanrotro.plantix.domain.Loading;
import com.lanrotro.plantix.domain.Resource;
import com.lanrotro.plantix.domain.Success;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.crop.CropDetails;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.error_ui.ErrorDialog;
import com.lanrotro.plantix.tracking.AnalyticsService;
import com.lanrotro.plantix.ui.utils.ActivityTransitionExtensionsKt;
import com.lanrotro.plantix.ui.utils.UiUtils;
import com.lanrotro.plantix.unit_ui.TemperatureUnitPresentation;
import com.lanrotro.plantix.unit_ui.UnitFormatUtils;
import com.lanrotro.plantix.uxcam.UXCamTracking;
import dagger.hilt.android.AndroidEntryPoint;

import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

@AndroidEntryPoint(BaseActivity.class)
public class CropInformationActivity extends Hilt_CropInformationActivity {
    @Inject public UXCamTracking uxCam;
    @Inject public AnalyticsService analyticsService;
    public CropInformationViewModel viewModel;
    public CropInformationTemplateBinding contentBinding;
    public ActivityCropInformationBinding binding;

    /**
     * Packs the crop as a parcelable extra under the key "crop"; the caller starts the activity
     * with the returned intent.
     */
    public static Intent getStartIntent(@NonNull Activity activity, @NonNull Crop crop) {
        Intent intent = new Intent(activity, CropInformationActivity.class);
        IntentExtensionsKt.putParcelableExtra(intent, "crop", crop);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, before the content view is set.
        ActivityTransitionExtensionsKt.doEnterActivityTransition(this, com.lanrotro.plantix.ui.R.anim.slide_enter, com.lanrotro.plantix.ui.R.anim.slide_exit);
        binding = ActivityCropInformationBinding.inflate(getLayoutInflater());
        contentBinding = binding.activityCropInformationScrollView;
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // Routes system back through navigateBack, so it uses the same exit animation as the
        // continue button and the toolbar up arrow.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateBack();
            }
        });
        binding.activityCropInformationContinueBtn.setOnClickListener(v -> navigateBack());

        binding.activityCropInformationProgress.setVisibility(View.VISIBLE);
        // setCompoundDrawablesRelative draws with each drawable's current bounds, so both weather
        // icons first get explicit 36dp square bounds.
        int compoundIconSize = (int) UiUtils.dpToPx(36);
        Drawable tempMaxDrawable = ContextCompat.getDrawable(this, com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_clear_day);
        tempMaxDrawable.setBounds(0 ,0 , compoundIconSize, compoundIconSize);
        contentBinding.activityCropInformationTempMax.setCompoundDrawablesRelative(tempMaxDrawable, null, null, null);
        Drawable tempMinDrawable = ContextCompat.getDrawable(this, com.lanrotro.plantix.weather_ui.R.drawable.vec_weather_clear_night);
        tempMinDrawable.setBounds(0 ,0 , compoundIconSize, compoundIconSize);
        contentBinding.activityCropInformationTempMin.setCompoundDrawablesRelative(tempMinDrawable, null, null, null);

        viewModel = new ViewModelProvider(this).get(CropInformationViewModel.class);
        // Every emitted Resource goes to onBindData; the title and analytics below need only the
        // crop, not the loaded details.
        viewModel.getCropDetails().observe(this, this::onBindData);
        CropPresenter cropPresenter = CropPresentation.get(viewModel.getCrop());
        // The title is the crop name, taken from its presenter and placed into the crop
        // information title string.
        getSupportActionBar().setTitle(getString(com.lanrotro.plantix.res.R.string.cc_crop_information_title, getString(cropPresenter.getNameRes())));
        analyticsService.onGuideOpenCropInfo(viewModel.getCrop().getKey());
        // The screen tag is built from the RTL flag in resources and the class's simple name.
        uxCam.setScreenTag(getResources().getBoolean(com.lanrotro.plantix.ui.R.bool.is_rtl), getClass().getSimpleName());
    }

    public final void onBindData(@NonNull Resource<CropInformationViewModel.CropInformationUiState> resource) {
        // Loading only shows the progress bar; the content's visibility is left unchanged.
        if (resource instanceof Loading) {
            binding.activityCropInformationProgress.setVisibility(View.VISIBLE);
        } else if (resource instanceof Failure) {
            Failure failure = (Failure) resource;
            showError(failure.getFailureType());
        } else if (resource instanceof Success) {
            Success<CropInformationViewModel.CropInformationUiState> success = (Success<CropInformationViewModel.CropInformationUiState>) resource;
            CropInformationViewModel.CropInformationUiState uiState = success.getData();
            CropDetails cropDetails = uiState.getCropDetails();
            TemperatureUnit temperatureUnit = uiState.getTemperatureUnit();
            CropCultivationTypePresenter cultivationTypePresenter = CropCultivationTypePresentation.get(cropDetails.getCultivationType());
            contentBinding.activityCropInformationDescrText.setText(cropDetails.getDescription());
            contentBinding.activityCropInformationWateringValue.setText(CropWateringIntensityPresentation.get(cropDetails.getWateringIntensity()).getNameRes());
            // Minimum and maximum cycle length are formatted with the default locale, so the
            // digits follow the user's locale before they go into the string.
            contentBinding.activityCropInformationDurationValue.setText(getString(
                    com.lanrotro.plantix.res.R.string.cc_crop_information_cycle_duration,
                    String.format(Locale.getDefault(), "%d", cropDetails.getCycleLengthMin()),
                    String.format(Locale.getDefault(), "%d", cropDetails.getCycleLengthMax())
            ));
            contentBinding.activityCropInformationCultivationTypeValue.setText(cultivationTypePresenter.getNameRes());
            contentBinding.activityCropInformationCultivationTypeIcon.setImageResource(cultivationTypePresenter.getIconRes());
            contentBinding.activityCropInformationLaborIntenseValue.setText(CropLaborIntensityPresentation.get(cropDetails.getLaborIntensity()).getNameRes());
            // Temperatures are formatted for the unit carried in the UI state rather than a fixed
            // unit.
            contentBinding.activityCropInformationTempMax.setText(getString(com.lanrotro.plantix.res.R.string.cc_crop_information_temp_max, TemperatureUnitPresentation.getFormattedTemperature(getResources(), cropDetails.getTempGrowthMax(), temperatureUnit)));
            contentBinding.activityCropInformationTempMin.setText(getString(com.lanrotro.plantix.res.R.string.cc_crop_information_temp_min, TemperatureUnitPresentation.getFormattedTemperature(getResources(), cropDetails.getTempGrowthMin(), temperatureUnit)));
            contentBinding.activityCropInformationSoilDescrText.setText(cropDetails.getSoilDescription());

            final String phInfoText = getString(com.lanrotro.plantix.res.R.string.cc_crop_information_ph_value);
            String formattedTempLow = UnitFormatUtils.formatFloatingPoint(cropDetails.getPhRangeFrom());
            String formattedTempHigh = UnitFormatUtils.formatFloatingPoint(cropDetails.getPhRangeTo());
            // Second placeholder shifts by the length difference between "%1$s" and the inserted value
            int tempLowStart = phInfoText.indexOf("%1$s");
            // Example: with "pH %1$s to %2$s", %1$s is at 3 and %2$s at 11; a low value of 5.5
            // (length 3) gives 11 - 4 + 3 = 10, which is where 6.5 starts in "pH 5.5 to 6.5". This
            // holds only when %1$s comes before %2$s.
            int tempHighStart = phInfoText.indexOf("%2$s") - 4 + formattedTempLow.length();
            SpannableStringBuilder spannable = new SpannableStringBuilder(String.format(phInfoText, formattedTempLow, formattedTempHigh));
            // Each range gets its own span instance, because setting one span object a second time
            // moves it and would leave only the last range styled.
            TextAppearanceSpan tempSpan = new TextAppearanceSpan(this, com.lanrotro.plantix.ui.R.style.TextAppearance_Headline3_Semibold);
            spannable.setSpan(tempSpan, tempLowStart, tempLowStart + formattedTempLow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TextAppearanceSpan(this, com.lanrotro.plantix.ui.R.style.TextAppearance_Headline3_Semibold), tempHighStart, tempHighStart + formattedTempHigh.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentBinding.activityCropInformationPhInfo.setText(spannable);

            // Content is revealed only after every field is filled, so a partly bound screen is
            // never shown.
            binding.activityCropInformationProgress.setVisibility(View.GONE);
            contentBinding.getRoot().setVisibility(View.VISIBLE);
        } else {
            // Any Resource other than Loading, Failure or Success is treated as a programming
            // error and throws here.
            throw new IllegalStateException("Unknown resource state: " + resource);
        }
    }

    private void showError(@NonNull FailureType failureType) {
        // The callback is a Kotlin function, hence the Unit.INSTANCE return at the end.
        ErrorDialog.show(this, failureType, action -> {
            switch (action) {
                case BUTTON_CLICK:
                    // A button click finishes the screen on FATAL, retries the load on RETRY and
                    // does nothing for any other failure type.
                    switch (failureType) {
                        case FATAL:
                            supportFinishAfterTransition();
                            break;
                        case RETRY:
                            viewModel.retry();
                            break;
                    }
                    break;
                // Backing out of the dialog always closes the screen, whatever the failure type.
                case BACK_PRESS:
                    supportFinishAfterTransition();
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and gets the same exit as back.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void navigateBack() {
        // finish comes first, and the slide_pop animations are then set for this closing.
        finish();
        ActivityTransitionExtensionsKt.doExitActivityTransition(this, com.lanrotro.plantix.ui.R.anim.slide_pop_enter, com.lanrotro.plantix.ui.R.anim.slide_pop_exit);
    }
}
