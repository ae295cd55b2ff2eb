/*
 * Shows a plain-text dump of the stored diagnosis for one image. The start helpers put the image
 * id into an intent extra. onCreate reads it back and observes the view model's data for that id,
 * and each successful emission is formatted into one string for the bound text view. The dump
 * lists the feed-forward result id, then the disease, plant, object and environment net results,
 * then the per-id probabilities. Each section starts with a "## " heading and each entry ends with
 * a blank line. A Resource that is null or not successful leaves the text as it was.
 */
package com.lanrotro.plantix.home.my_images.activities;

import android.app.Activity;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.NetResult;
import com.lanrotro.plantix.domain.DiagnosisNetResult;
import com.lanrotro.plantix.domain.DiagnosisProbability;
import com.lanrotro.plantix.diagnosis.activities.DiagnosisResultStateViewModel;
import com.lanrotro.plantix.diagnosis.activities.ResultActivity;
import com.lanrotro.plantix.diagnosis.model.ResultStateModel;
import com.lanrotro.plantix.repositories.common.Resource;

import java.util.List;

public class DebugResultActivity extends SecondLevelActivity {

    /**
     * The key is prefixed with the class's simple name so it cannot clash with other extras
     * carried by the same intent.
     */
    private static final String EXTRA_IMAGE_ID = DebugResultActivity.class.getSimpleName() + ".EXTRA_IMAGE_ID";
    /**
     * Assigned by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.text)
    TextView textView;

    /**
     * Obtained through ViewModelProviders, so it is scoped to this activity and the same instance
     * is handed back after a configuration change.
     */
    private DiagnosisResultStateViewModel viewModel;

    /**
     * Callers pass the id of a stored diagnosis image; the gallery menu passes item.getItemId().
     */
    public static void start(Context context, int itemId) {
        context.startActivity(getStartIntent(context, itemId));
    }

    private static Intent getStartIntent(Context context, int itemid) {
        Intent intent = new Intent(context, DebugResultActivity.class);
        intent.putExtra(EXTRA_IMAGE_ID, itemid);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as the application context. When the caller is an Activity, the flag is
        // left off and the screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_result);
        // Must run after setContentView, because the bound text view is looked up in the layout
        // just set.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without the extra there is no id to query, so startup fails immediately instead of
        // observing a made-up id.
        if (intent.hasExtra(EXTRA_IMAGE_ID)) {
            // hasExtra has already passed, so the -1 default is used only if the extra holds
            // something other than an int.
            int imageId = intent.getIntExtra(EXTRA_IMAGE_ID, -1);
            viewModel = ViewModelProviders.of(this).get(DiagnosisResultStateViewModel.class);
            // With this activity as lifecycle owner, onResultLoaded runs only while the screen is
            // at least started. The subscription ends when the activity is destroyed, and each new
            // emission rewrites the whole text.
            viewModel.geById(imageId).observe(this, this::onResultLoaded);
        } else {
            throw new IllegalStateException(ResultActivity.class.getSimpleName() + " started without argument!");
        }
    }

    private void onResultLoaded(@Nullable Resource<ResultStateModel> resultStateModelResource) {
        // Loading, error and null emissions are skipped, so the view keeps its previous text. On
        // success, data is read directly as the result state model.
        if (resultStateModelResource != null && resultStateModelResource.status.isSuccess()) {
            DiagnosisImageUpload upload = resultStateModelResource.data.getUpload();
            StringBuilder debugResponse = new StringBuilder();

            // The feed-forward resultId is printed on its own, followed by two line separators,
            // which leaves an empty line before the next heading.
            FeedForwardNetResultEntity feedForwardResult = upload.getFeedForwardResult();
            debugResponse.append("## Feed forward integer: ")
                    .append(feedForwardResult.resultId)
                    .append(System.getProperty("line.separator"))
                    .append(System.getProperty("line.separator"));

            // Disease entries print four fields (name, peat_id, rank, similarity); the plant,
            // object and environment sections below leave out peat_id.
            List<DiagnosisNetResult> diseaseResults = upload.diseaseResults;
            debugResponse.append("## Disease Net Result: ")
                    .append(System.getProperty("line.separator"));

            // Each entry adds lines such as "name: X", "peat_id: 7", "rank: 1" and "similarity:
            // 0.9", then an empty line. An empty list leaves only the heading.
            for (DiagnosisNetResult netResult : diseaseResults) {
                // The list is typed with the DiagnosisNetResult interface, and the cast to
                // NetResult gives access to its public fields. An element of any other
                // implementation would throw ClassCastException here.
                NetResult diseaseResult = (NetResult) netResult;
                debugResponse.append("name: ")
                        .append(diseaseResult.name)
                        .append(System.getProperty("line.separator"))
                        .append("peat_id: ")
                        .append(diseaseResult.peatId)
                        .append(System.getProperty("line.separator"))
                        .append("rank: ")
                        .append(diseaseResult.rank)
                        .append(System.getProperty("line.separator"))
                        .append("similarity: ")
                        .append(diseaseResult.similarity)
                        .append(System.getProperty("line.separator"))
                        .append(System.getProperty("line.separator"));
            }

            // Same layout as the disease section, without peat_id.
            List<DiagnosisNetResult> plantResults = upload.plantResults;
            debugResponse.append("## Plant Net Result: ")
                    .append(System.getProperty("line.separator"));

            for (DiagnosisNetResult netResult : plantResults) {
                NetResult plantResult = (NetResult) netResult;
                debugResponse.append("name: ")
                        .append(plantResult.name)
                        .append(System.getProperty("line.separator"))
                        .append("rank: ")
                        .append(plantResult.rank)
                        .append(System.getProperty("line.separator"))
                        .append("similarity: ")
                        .append(plantResult.similarity)
                        .append(System.getProperty("line.separator"))
                        .append(System.getProperty("line.separator"));
            }

            // Object results use the same three-line entry format as plant results.
            List<DiagnosisNetResult> objectResults = upload.objectResults;
            debugResponse.append("## Object Net Result: ")
                    .append(System.getProperty("line.separator"));

            for (DiagnosisNetResult netResult : objectResults) {
                NetResult objectResult = (NetResult) netResult;
                debugResponse.append("name: ")
                        .append(objectResult.name)
                        .append(System.getProperty("line.separator"))
                        .append("rank: ")
                        .append(objectResult.rank)
                        .append(System.getProperty("line.separator"))
                        .append("similarity: ")
                        .append(objectResult.similarity)
                        .append(System.getProperty("line.separator"))
                        .append(System.getProperty("line.separator"));
            }

            // Environment results come from a getter rather than a field, but are printed in the
            // same three-line format.
            List<DiagnosisNetResult> environmentResults = upload.getEnvironmentResults();
            debugResponse.append("## Environment Net Result: ")
                    .append(System.getProperty("line.separator"));

            for (DiagnosisNetResult netResult : environmentResults) {
                NetResult environmentResult = (NetResult) netResult;
                debugResponse.append("name: ")
                        .append(environmentResult.name)
                        .append(System.getProperty("line.separator"))
                        .append("rank: ")
                        .append(environmentResult.rank)
                        .append(System.getProperty("line.separator"))
                        .append("similarity: ")
                        .append(environmentResult.similarity)
                        .append(System.getProperty("line.separator"))
                        .append(System.getProperty("line.separator"));
            }

            // Each probability is printed through its getters as a peat_id line and a probability
            // line, followed by an empty line.
            List<DiagnosisProbability> probabilities = upload.getProbabilities();
            debugResponse.append("## Probabilities: ")
                    .append(System.getProperty("line.separator"));

            for (DiagnosisProbability probability : probabilities) {
                debugResponse.append("peat_id: ")
                        .append(probability.getPeatId())
                        .append(System.getProperty("line.separator"))
                        .append("probability: ")
                        .append(probability.getProbability())
                        .append(System.getProperty("line.separator"))
                        .append(System.getProperty("line.separator"));
            }

            // The text is built in full first, so the view is updated with one setText call per
            // emission.
            textView.setText(debugResponse.toString());
        }
    }
}
