/*
 * Runs the question-by-question flow that builds a crop calendar for the crop given in the start
 * intent. Each answer arriving through QuestionsAnswerListener is forwarded to
 * CropCycleCreateViewModel. The activity observes the view model's question data and redraws the
 * list, adding a ready button when the step equals 1. On create it has the view model build the
 * cycle, opens the crop information or stage list screen depending on the chosen experience, and
 * finishes with RESULT_OK. Back press steps back through questions before cancelling. Only the
 * experience is saved across recreation, because onCreateClick reads it from this activity.
 */
package com.lanrotro.plantix.crop_calendar.creation.activities;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_calendar.activities.CCCropInformationActivity;
import com.lanrotro.plantix.crop_calendar.creation.adapter.CCCreationItemsAdapter;
import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmerExperience;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmingPractice;
import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;
import com.lanrotro.plantix.crop_calendar.creation.model.CCQuestionItemModel;
import com.lanrotro.plantix.crop_calendar.creation.model.ReadyButtonItem;
import com.lanrotro.plantix.crop_calendar.stagelist.activities.CCStageListActivity;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;

import java.util.Date;
import java.util.List;

public class CropCycleCreateActivity extends SecondLevelActivity implements QuestionsAnswerListener {
    /**
     * Keys carry the class name as a prefix so they don't clash with other extras or saved-state
     * keys.
     */
    private static final String EXTRA_CROP = CropCycleCreateActivity.class.getName() + ".EXTRA_CROP";
    private static final String STATE_EXPERIENCE = CropCycleCreateActivity.class.getName() + ".STATE_EXPERIENCE";

    @BindView(R.id.activity_cc_creation_progress)
    View progressBar;
    @BindView(R.id.activity_cc_creation_step_list)
    RecyclerView stepsRv;

    private CCCreationItemsAdapter adapter;
    private CropCycleCreateViewModel questionsViewModel;
    /**
     * Set by onExperienceResult, saved in onSaveInstanceState and restored in onCreate;
     * onCreateClick branches on it.
     */
    private FarmerExperience experience;

    private Hosts crop;

    /**
     * The adapter is created before onCreate; this activity is its answer listener, and
     * onCreateClick is passed as its second callback.
     */
    public CropCycleCreateActivity() {
        adapter = new CCCreationItemsAdapter(this, this::onCreateClick);
    }

    public static void start(Context context, Hosts crop) {
        context.startActivity(getStartIntent(context, crop));
    }

    /**
     * The crop travels as a Serializable extra; getCrop reads it back.
     */
    public static Intent getStartIntent(Context context, Hosts crop) {
        Intent intent = new Intent(context, CropCycleCreateActivity.class);
        intent.putExtra(EXTRA_CROP, crop);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this activity and outlives configuration changes, so only
        // experience needs restoring from the bundle.
        questionsViewModel = ViewModelProviders.of(this).get(CropCycleCreateViewModel.class);
        if (savedInstanceState != null) {
            experience = (FarmerExperience) savedInstanceState.getSerializable(STATE_EXPERIENCE);
        }

        UnifiedAnalytics.onGuideCreateStart();


        // Throws IllegalStateException if the crop extra is missing, so the activity must be
        // started through start or getStartIntent.
        crop = getCrop(getIntent());

        setContentView(R.layout.activity_cc_creation);
        ButterKnife.bind(this);

        setToolbarTitle(getString(R.string.cc_creation_activity_title, crop.getTranslation(getResources())));


        initQuestionUi();

        questionsViewModel.getQuestions().observe(this, CropCycleCreateActivity.this::onQuestionUpdate);
        questionsViewModel.setCrop(crop);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_EXPERIENCE, experience);
    }

    private void initQuestionUi() {
        int dp8 = getResources().getDimensionPixelSize(R.dimen.d_8dp);
        stepsRv.addItemDecoration(new PaddingDecoration(dp8, PaddingDecoration.Mask.LEFT | PaddingDecoration.Mask.TOP | PaddingDecoration.Mask.RIGHT));
        stepsRv.setLayoutManager(new NpaLinearLayoutManager(this));
        stepsRv.setAdapter(adapter);
    }

    /**
     * Null data leaves the progress bar showing. When step is 1 a ReadyButtonItem is appended; for
     * example, 4 questions become 5 items, with the button last.
     */
    private void onQuestionUpdate(CropCycleCreateViewModel.QuestionData questionData) {
        if (questionData != null) {
            progressBar.setVisibility(View.GONE);
            stepsRv.setVisibility(View.VISIBLE);
            List<CCQuestionItemModel> items = questionData.getQuestions();

            boolean ready = questionData.getStep() == 1;
            if (ready) {
                items.add(new ReadyButtonItem());
            }

            adapter.updateItems(items);
            // -1 means no question to focus. Otherwise the scroll is posted so it runs after the
            // current update pass.
            int focusPos = questionData.getFocusQuestionPosition();
            if (focusPos > -1) {
                stepsRv.post(() -> stepsRv.smoothScrollToPosition(focusPos));
            }
        }
    }

    /**
     * The sowing date is logged as epoch milliseconds.
     */
    @Override
    public void onSowingDateResult(Date pickedSowingDate) {
        UnifiedAnalytics.onGuideCreateSelectSowingDate(pickedSowingDate.getTime());
        questionsViewModel.storeSowingDate(pickedSowingDate);
    }

    @Override
    public void onCloseQuestion() {
        questionsViewModel.closeQuestions();
    }

    @Override
    public void onCultivationTypeResult(CultivationType cultivationType) {
        questionsViewModel.storeCultivationType(cultivationType);
    }

    @Override
    public void onFarmingPracticeResult(FarmingPractice farmingPractice) {
        UnifiedAnalytics.onGuideCreateSelectPractice(farmingPractice);
        questionsViewModel.storeFarmingPractice(farmingPractice);
    }

    @Override
    public void stepBackTo(CCQuestionItemModel question) {
        questionsViewModel.stepTo(question);
    }

    @Override
    public void next(CCQuestionItemModel question) {
        questionsViewModel.next();
    }

    @Override
    public void onExperienceResult(FarmerExperience farmingExperience) {
        experience = farmingExperience;
        UnifiedAnalytics.onGuideCreateSelectExperience(farmingExperience);
        questionsViewModel.storeFarmingExperience(farmingExperience);
    }

    @Override
    public void onPlotSizeResult(double size, PlotSizeUnit unit) {
        UnifiedAnalytics.onGuideCreateSelectPlotSize(size, unit);
        questionsViewModel.storePlotSizeData(size, unit);
    }

    /**
     * experience must already be set, from onExperienceResult or saved state. Beginner opens the
     * crop information screen with the cultivation type; any other experience opens the stage list
     * with the new calendar id.
     */
    public void onCreateClick() {
        UnifiedAnalytics.onGuideCreateFinish();
        String cropCalenderId = questionsViewModel.createCropCycle();

        if (experience.equals(FarmerExperience.Beginner)) {
            CCCropInformationActivity.start(this, cropCalenderId, crop, questionsViewModel.getCultivationType());
        } else {
            CCStageListActivity.start(this, crop, cropCalenderId);
        }

        PeatPreferences.CROP_CALENDAR_HOME_CARD_DISMISSED.set(true);

        setResult(RESULT_OK);
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The screen is cancelled only when stepBack returns false; otherwise back moves to the
     * previous question.
     */
    @Override
    public void onBackPressed() {
        if (!questionsViewModel.stepBack()) {
            executeBackPress();
        }
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    /**
     * Toolbar up skips stepping back through questions and cancels at once; returning true marks
     * the press as handled.
     */
    @Override
    public boolean onHomeUpButtonPress() {
        executeBackPress();
        return true;
    }

    private void executeBackPress() {
        setResult(RESULT_CANCELED);
        supportFinishAfterTransition();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    private Hosts getCrop(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_CROP)) {
            return (Hosts) intent.getSerializableExtra(EXTRA_CROP);
        } else {
            throw new IllegalStateException("No crop defined in intent!");
        }
    }

}
