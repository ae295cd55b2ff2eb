package com.lanrotro.plantix.my_images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.NetResult;
import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;
import com.lanrotro.plantix.domain.DiagnosisNetResult;
import com.lanrotro.plantix.domain.DiagnosisProbability;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisImageUpload;

import java.util.List;

/**
 * Debug screen that dumps the stored net results and probabilities of one diagnosis image as plain
 * text.
 */
public class DebugResultActivity extends SecondLevelActivity {

	public static final String EXTRA_IMAGE_ID = DebugResultActivity.class.getName() + ".EXTRA_IMAGE_ID";

	public TextView textView;

	public DebugResultViewModel viewModel;

	/**
	 * Starts the screen for the given image id. A non-Activity context has no task to join, so
	 * FLAG_ACTIVITY_NEW_TASK is added; without it startActivity throws.
	 */
	public static void start(Context context, int id) {
		Intent intent = new Intent(context, DebugResultActivity.class);
		intent.putExtra(EXTRA_IMAGE_ID, id);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug_result);
		ButterKnife.bind(this);

		Intent intent = getIntent();

		// The extra is required. Checking its presence rather than the -1 default lets an explicit
		// id of -1 through.
		if (!intent.hasExtra(EXTRA_IMAGE_ID)) {
			throw new IllegalStateException(DebugResultActivity.class.getName() + " started without argument!");
		}
		DebugResultViewModel.Factory factory = new DebugResultViewModel.Factory(intent.getIntExtra(EXTRA_IMAGE_ID, -1));
		// The factory is used only when no view model exists yet. After rotation the existing
		// instance is returned and the image query is not repeated.
		viewModel = ViewModelProviders.of(this, factory).get(DebugResultViewModel.class);
		viewModel.getImage().observe(this, this::onResultLoaded);
	}

	/**
	 * Builds one text block with a heading per result kind and a blank line after each entry. It
	 * assumes the image, its feed-forward result and all four lists are non-null; otherwise it
	 * throws. An empty list leaves only its heading.
	 */
	public final void onResultLoaded(DiagnosisImageUpload image) {
		StringBuilder stringBuilder = new StringBuilder();

		{
			FeedForwardNetResultEntity result = image.feedForwardResult;
			stringBuilder.append("## Feed forward integer: ")
					.append(result.resultId)
					.append(System.getProperty("line.separator"))
					.append(System.getProperty("line.separator"));
		}
		{
			List<DiagnosisNetResult> results = image.diseaseResults;

			stringBuilder.append("## Disease Net Result: ").append(System.getProperty("line.separator"));

			for (DiagnosisNetResult diagnosisResult : results) {
				// Every element must be a NetResult. Any other DiagnosisNetResult implementation
				// throws ClassCastException here and in the sections below.
				NetResult result = (NetResult) diagnosisResult;
				stringBuilder.append("name: ").append(result.name).append(System.getProperty("line.separator"));
				stringBuilder.append("peat_id: ").append(result.peatId).append(System.getProperty("line.separator"));
				stringBuilder.append("rank: ").append(result.rank).append(System.getProperty("line.separator"));
				stringBuilder.append("similarity: ").append(result.similarity).append(System.getProperty("line.separator"));
				stringBuilder.append(System.getProperty("line.separator"));
			}
		}
		{
			// The plant, object and environment sections print no peat_id; only the disease
			// section does.
			List<DiagnosisNetResult> results = image.plantResults;

			stringBuilder.append("## Plant Net Result: ").append(System.getProperty("line.separator"));

			for (DiagnosisNetResult diagnosisResult : results) {
				NetResult result = (NetResult) diagnosisResult;
				stringBuilder.append("name: ").append(result.name).append(System.getProperty("line.separator"));
				stringBuilder.append("rank: ").append(result.rank).append(System.getProperty("line.separator"));
				stringBuilder.append("similarity: ").append(result.similarity).append(System.getProperty("line.separator"));
				stringBuilder.append(System.getProperty("line.separator"));
			}
		}
		{
			List<DiagnosisNetResult> results = image.objectResults;

			stringBuilder.append("## Object Net Result: ").append(System.getProperty("line.separator"));

			for (DiagnosisNetResult diagnosisResult : results) {
				NetResult result = (NetResult) diagnosisResult;
				stringBuilder.append("name: ").append(result.name).append(System.getProperty("line.separator"));
				stringBuilder.append("rank: ").append(result.rank).append(System.getProperty("line.separator"));
				stringBuilder.append("similarity: ").append(result.similarity).append(System.getProperty("line.separator"));
				stringBuilder.append(System.getProperty("line.separator"));
			}
		}
		{
			List<DiagnosisNetResult> results = image.environmentResults;

			stringBuilder.append("## Environment Net Result: ").append(System.getProperty("line.separator"));
			for (DiagnosisNetResult diagnosisResult : results) {
				NetResult result = (NetResult) diagnosisResult;
				stringBuilder.append("name: ").append(result.name).append(System.getProperty("line.separator"));
				stringBuilder.append("rank: ").append(result.rank).append(System.getProperty("line.separator"));
				stringBuilder.append("similarity: ").append(result.similarity).append(System.getProperty("line.separator"));
				stringBuilder.append(System.getProperty("line.separator"));
			}
		}
		{
			List<DiagnosisProbability> probabilities = image.getProbabilities();

			stringBuilder.append("## Probabilities: ").append(System.getProperty("line.separator"));

			for (DiagnosisProbability diagnosisProbability : probabilities) {
				// Every probability must be a ProbabilityResultEntity, or the cast throws.
				ProbabilityResultEntity probability = (ProbabilityResultEntity) diagnosisProbability;
				stringBuilder.append("peat_id: ").append(probability.peatId).append(System.getProperty("line.separator"));
				stringBuilder.append("probability: ").append(probability.probability).append(System.getProperty("line.separator"));
				stringBuilder.append("is_optical_match: ").append(probability.isOpticalMatch).append(System.getProperty("line.separator"));
				stringBuilder.append(System.getProperty("line.separator"));
			}
		}

		// Each LiveData emission replaces the whole text.
		textView.setText(stringBuilder.toString());
	}
}
