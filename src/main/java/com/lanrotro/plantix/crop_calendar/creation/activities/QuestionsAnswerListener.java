/*
 * Callbacks a question view uses to report steps backward or forward, closing, and answers. Each
 * result method carries the value for one kind of question: sowing date, cultivation type, farming
 * practice, experience, or plot size with its unit.
 */
package com.lanrotro.plantix.crop_calendar.creation.activities;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmerExperience;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmingPractice;
import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;
import com.lanrotro.plantix.crop_calendar.creation.model.CCQuestionItemModel;

import java.util.Date;

public interface QuestionsAnswerListener {
    void stepBackTo(@NonNull CCQuestionItemModel questionItemModel);

    void next(@NonNull CCQuestionItemModel today);

    void onSowingDateResult(@NonNull Date date);

    void onCultivationTypeResult(@NonNull CultivationType type);

    void onFarmingPracticeResult(@NonNull FarmingPractice value);

    void onCloseQuestion();

    void onExperienceResult(@NonNull FarmerExperience value);

    void onPlotSizeResult(double plotSize, @NonNull PlotSizeUnit unit);
}
