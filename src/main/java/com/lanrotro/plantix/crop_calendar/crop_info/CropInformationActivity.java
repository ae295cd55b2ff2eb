package com.lanrotro.plantix.crop_calendar.crop_info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_calendar.data.Intensity;
import com.lanrotro.plantix.database.tables.crop.CropEntity;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.crop.CropRepository;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.unit.UnitFormatUtils;
import com.lanrotro.plantix.weather.util.TemperatureUnitHelper;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.unit.TemperatureUnitMapper;

import java.util.Locale;

/**
 * Shows growing information for one crop whose id comes from the EXTRA_CROP intent extra. onCreate
 * binds the views, sets the title, shows the progress view and observes the repository's crop
 * details. Every emission passes through onBindData. onBindData fills the text and icon views,
 * highlights the two pH values, then swaps the progress view for the content.
 */
public class CropInformationActivity extends SecondLevelActivity {

    public static final String EXTRA_CROP = CropInformationActivity.class.getName() + ".EXTRA_CROP";
    @BindView(R.id.activity_crop_information_scrollView)
    public View content;
    @BindView(R.id.activity_crop_information_cultivationTypeValue)
    public TextView cultivationTypeTv;
    @BindView(R.id.activity_crop_information_cultivationTypeIcon)
    public ImageView cultivationTypeImage;
    @BindView(R.id.activity_crop_information_descrText)
    public TextView descriptionTv;
    @BindView(R.id.activity_crop_information_durationValue)
    public TextView durationTv;
    @BindView(R.id.activity_crop_information_laborIntenseValue)
    public TextView laborTv;
    @BindView(R.id.activity_crop_information_tempMax)
    public TextView maxTempTv;
    @BindView(R.id.activity_crop_information_tempMin)
    public TextView minTempTv;
    @BindView(R.id.activity_crop_information_phInfo)
    public TextView phTv;
    @BindView(R.id.activity_crop_information_progress)
    public View progress;
    @BindView(R.id.activity_crop_information_soilDescrText)
    public TextView soilTv;
    @BindView(R.id.activity_crop_information_wateringValue)
    public TextView wateringTv;

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    @Override
    public void onBackPressed() {
        // The dispatcher handles the back action first; the reverse slide animation then replaces
        // the default transition.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    /**
     * A null entity is ignored, so the progress view stays visible until a non-null crop arrives.
     */
    public final void onBindData(CropEntity entity) {
        if (entity == null) {
            return;
        }
        // The temperature unit is read again on every bind, so both temperature lines use the
        // setting current at that moment.
        TemperatureUnit unit = TemperatureUnitMapper.getUnitById(PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.get(2).intValue());
        descriptionTv.setText(entity.description);
        wateringTv.setText(Intensity.byKey(entity.wateringIntensity).name);
        // Formatting with the default locale renders the minimum and maximum cycle lengths in
        // locale digits before they fill the two placeholders.
        durationTv.setText(getString(R.string.cc_crop_information_cycle_duration, String.format(Locale.getDefault(), "%d", entity.cycleLengthMin), String.format(Locale.getDefault(), "%d", entity.cycleLengthMax)));

        CultivationType type = null;
        String cultivationTypeKey = entity.cultivationType;
        for (CultivationType cultivationType : CultivationType.values()) {
            if (cultivationType.key.equalsIgnoreCase(cultivationTypeKey)) {
                type = cultivationType;
                break;
            }
        }
        if (type == null) {
            throw new IllegalArgumentException("No supported cultivation type for key: " + cultivationTypeKey);
        }

        cultivationTypeTv.setText(type.nameRes);
        cultivationTypeImage.setImageResource(type.iconRes);
        laborTv.setText(Intensity.byKey(entity.laborIntensity).name);
        maxTempTv.setText(getString(R.string.cc_crop_information_temp_max, TemperatureUnitHelper.getFormattedTemperature(entity.tempGrowthMax, unit)));
        minTempTv.setText(getString(R.string.cc_crop_information_temp_min, TemperatureUnitHelper.getFormattedTemperature(entity.tempGrowthMin, unit)));
        soilTv.setText(entity.soilDescription);

        String phInfoText = getString(R.string.cc_crop_information_ph_value);
        String phMinString = UnitFormatUtils.formatFloatingPoint(entity.phRangeFrom);
        String phMaxString = UnitFormatUtils.formatFloatingPoint(entity.phRangeTo);
        // The minimum value starts where %1$s stood, provided no other specifier comes before it
        // in the template.
        int phMinStart = phInfoText.indexOf("%1$s");
        // After formatting, the 4 characters of "%1$s" are replaced by the minimum string. Example
        // "pH %1$s to %2$s" with min "5.5": 11 - 4 + 3 = 10, the index of the maximum in "pH 5.5
        // to 7". This holds only if %1$s comes before %2$s.
        int phMaxStart = phInfoText.indexOf("%2$s") - 4;
        phMaxStart += phMinString.length();
        String formattedPhInfoText = String.format(phInfoText, phMinString, phMaxString);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(formattedPhInfoText);
        // Each span covers exactly one value's length, so only the two numbers get the H6 text
        // style.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(this, R.style.Plantix_H6), phMinStart, phMinStart + phMinString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(this, R.style.Plantix_H6), phMaxStart, phMaxStart + phMaxString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phTv.setText(spannableStringBuilder);

        // Content becomes visible only here, after a complete successful bind.
        progress.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_information);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_CROP)) {
            String cropId = intent.getStringExtra(EXTRA_CROP);
            setToolbarTitle(getString(R.string.cc_crop_information_title, Hosts.getByKey(cropId, Hosts.ADDITIONAL).getTranslation(getResources())));
            CropRepository cropRepository = InjectorUtils.getCropRepo();
            String id = cropId;
            // The observer is tied to this activity's lifecycle, and each new value of the crop
            // details rebinds all views.
            cropRepository.getCropDetails(id).observe(this, this::onBindData);
            progress.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            // The analytics event records which crop's information was opened.
            bundle.putString("crop_id", cropId);
            Firebase.track("guide_crop_info_opened", bundle);

        } else {
            throw new IllegalStateException("No crop defined in Intent!");
        }
    }
}
