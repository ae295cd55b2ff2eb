/*
 * Shows growing details for one crop and cultivation type, and lets the user move on to that
 * crop's stage list. Callers build the launch intent with start or getStartIntent, which pack the
 * crop, a plant cycle id and the cultivation type as extras. onCreate reads all three back and
 * fails with IllegalStateException if any is absent. It then queries CropRepository by crop key
 * and cultivation type key and observes the result while a progress view shows. onBindData fills
 * every field once a non-null record arrives, then swaps the progress view for the content. The
 * continue button forwards the crop and cycle id and closes this screen.
 */
package com.lanrotro.plantix.crop_calendar.activities;

import android.content.Context;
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
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.data.Intensity;
import com.lanrotro.plantix.crop_calendar.stagelist.activities.CCStageListActivity;
import com.lanrotro.plantix.database.repositories.crop.Crop;
import com.lanrotro.plantix.database.repositories.crop.CropRepository;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.RoundDecimalsUtil;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.weather.util.TemperatureUnitHelper;

public class CCCropInformationActivity extends SecondLevelActivity {
    /**
     * Each key is prefixed with the class name so it stays distinct from extras keyed by other
     * classes.
     */
    private static final String EXTRA_CROP = CCCropInformationActivity.class.getName() + ".EXTRA_CROP";
    private static final String EXTRA_CYCLE_ID = CCCropInformationActivity.class.getName() + ".EXTRA_CYCLE_ID";
    private static final String EXTRA_CULTIVATION_TYPE = CCCropInformationActivity.class.getName() + ".EXTRA_CULTIVATION_TYPE";
    @BindView(R.id.activity_cc_crop_information_descrText)
    TextView descriptionTv;
    @BindView(R.id.activity_cc_crop_information_wateringValue)
    TextView wateringTv;
    @BindView(R.id.activity_cc_crop_information_durationValue)
    TextView durationTv;
    @BindView(R.id.activity_cc_crop_information_cultivationTypeIcon)
    ImageView cultivationTypeImage;
    @BindView(R.id.activity_cc_crop_information_cultivationTypeValue)
    TextView cultivationTypeTv;
    @BindView(R.id.activity_cc_crop_information_laborIntenseValue)
    TextView laborTv;
    @BindView(R.id.activity_cc_crop_information_tempMax)
    TextView maxTempTv;
    @BindView(R.id.activity_cc_crop_information_tempMin)
    TextView minTempTv;
    @BindView(R.id.activity_cc_crop_information_soilDescrText)
    TextView soilTv;
    @BindView(R.id.activity_cc_crop_information_phInfo)
    TextView phTv;
    @BindView(R.id.activity_cc_crop_information_progress)
    View progress;
    @BindView(R.id.activity_cc_crop_information_scrollView)
    View content;
    /**
     * Crop from the launch intent, used for the title, both analytics events and the continue
     * step; cycleId is only passed on to the stage list.
     */
    private Hosts crop;
    private String cycleId;

    public static void start(Context context, String plantCycleId, Hosts crop, CultivationType cultivationType) {
        context.startActivity(getStartIntent(context, plantCycleId, crop, cultivationType));
    }

    public static Intent getStartIntent(Context context, String plantCycleId, Hosts crop, CultivationType cultivationType) {
        Intent intent = new Intent(context, CCCropInformationActivity.class);
        // The crop and cultivation type are read back with getSerializableExtra and cast, so both
        // must travel as Serializable extras.
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_CYCLE_ID, plantCycleId);
        intent.putExtra(EXTRA_CULTIVATION_TYPE, cultivationType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_crop_information);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // All three extras are read first because the title and the repository query below depend
        // on crop and cultivationType; each extractor throws if its extra is missing.
        crop = extractHost(intent);
        cycleId = extractCropCycleId(intent);
        CultivationType cultivationType = extractCultivationTypes(intent);

        setToolbarTitle(getString(R.string.cc_crop_information_title, crop.getTranslation(getResources())));
        // The observer can receive null while the record is loading, which onBindData ignores, so
        // the progress view stays up until real data arrives.
        CropRepository.getInstance().getCrop(crop.key, cultivationType.key).observe(this, this::onBindData);
        progress.setVisibility(View.VISIBLE);

        UnifiedAnalytics.onGuideOpenCropInfo(crop.key);
    }

    @Override
    public void onBackPressed() {
        // The reverse slide animation is set after super.onBackPressed so that it applies to the
        // transition out of this screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    /**
     * The parameter shadows the Hosts field crop, so in here crop is the loaded repository record;
     * a null record returns early and leaves the progress view showing.
     */
    private void onBindData(Crop crop) {
        if (crop == null) {
            // Still loading
            Budgie.w("Crop information still null, wait...");
            return;
        }
        descriptionTv.setText(crop.getDescription());
        // Watering and labor are stored as keys and mapped to display names through
        // Intensity.byKey.
        wateringTv.setText(Intensity.byKey(crop.getWateringIntensity()).name);
        durationTv.setText(getString(
                R.string.cc_crop_information_cycle_duration,
                String.valueOf(crop.getCycleLengthMin()),
                String.valueOf(crop.getCycleLengthMax())
        ));
        // The cultivation type shown comes from the loaded record, not from the intent extra that
        // was used to query it.
        CultivationType cultivationType = CultivationType.getByKey(crop.getCultivationType());
        cultivationTypeTv.setText(cultivationType.nameRes);
        cultivationTypeImage.setImageResource(cultivationType.iconRes);
        laborTv.setText(Intensity.byKey(crop.getLaborIntensity()).name);
        // Growth temperatures are formatted as Celsius values before being inserted into the max
        // and min templates.
        maxTempTv.setText(getString(R.string.cc_crop_information_temp_max,
                TemperatureUnitHelper.getFormattedTemperature(crop.getTempGrowthMax(), TemperatureUnit.CELSIUS)));
        minTempTv.setText(getString(R.string.cc_crop_information_temp_min,
                TemperatureUnitHelper.getFormattedTemperature(crop.getTempGrowthMin(), TemperatureUnit.CELSIUS)));
        soilTv.setText(crop.getSoilDescription());
        String phInfoFormat = getString(R.string.cc_crop_information_ph_value);
        String phFrom = String.valueOf(RoundDecimalsUtil.round(crop.getPhRangeFrom(), 1));
        String phTo = String.valueOf(RoundDecimalsUtil.round(crop.getPhRangeTo(), 1));

        // Span positions are found in the template and then shifted for the formatted text,
        // because everything after %1$s moves by phFrom.length() minus the 4 characters of the
        // placeholder. For a template "pH %1$s to %2$s" with phFrom "5.5", %1$s is at 3 and %2$s
        // at 11, so toValueIndex is 11 - 4 + 3 = 10, where "6.5" starts in "pH 5.5 to 6.5". This
        // needs the template to hold %1$s once, before %2$s, with no other specifier ahead of
        // them.
        int fromValueIndex = phInfoFormat.indexOf("%1$s");
        int toValueIndex = phInfoFormat.indexOf("%2$s") - 4 + phFrom.length(); // -4 for lengths of "%1$s"

        SpannableStringBuilder phInfo = new SpannableStringBuilder(String.format(phInfoFormat, phFrom, phTo));
        // Both pH values get the H6 text appearance; EXCLUSIVE_EXCLUSIVE keeps text added at
        // either edge of a value from taking the style.
        phInfo.setSpan(new TextAppearanceSpan(this, com.lanrotro.plantix.R.style.Plantix_H6), fromValueIndex, fromValueIndex + phFrom.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phInfo.setSpan(new TextAppearanceSpan(this, com.lanrotro.plantix.R.style.Plantix_H6), toValueIndex, toValueIndex + phTo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phTv.setText(phInfo);

        // The content is revealed only after every field has been filled.
        progress.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    /**
     * Fails fast when the intent or its crop extra is missing; the cultivation type and cycle id
     * extractors below follow the same rule.
     */
    private Hosts extractHost(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_CROP)) {
            throw new IllegalStateException("No crop defined in Intent!");
        }
        return (Hosts) intent.getSerializableExtra(EXTRA_CROP);
    }

    private CultivationType extractCultivationTypes(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_CULTIVATION_TYPE)) {
            throw new IllegalStateException("No cultivation type defined in intent!");
        }
        return (CultivationType) intent.getSerializableExtra(EXTRA_CULTIVATION_TYPE);
    }

    private String extractCropCycleId(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_CYCLE_ID)) {
            throw new IllegalStateException("No crop cycle id defined in intent!");
        }
        return intent.getStringExtra(EXTRA_CYCLE_ID);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    /**
     * Logs the event, opens the stage list for this crop and cycle, and finishes this screen so
     * that Back from the stage list does not return here; the forward slide animation is applied
     * after finishing.
     */
    @OnClick(R.id.activity_cc_crop_information_continueBtn)
    public void onContinueClick() {
        UnifiedAnalytics.onGuideCreateFromCropInfo(crop.key);
        CCStageListActivity.start(this, crop, cycleId);
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
