/*
 * Wraps one stored diagnosis image with all of its neural-net results and the user's choices, and
 * derives from them a diagnosis state, crop keys and a pathogen id. The constructor turns missing
 * result lists into empty ones and always supplies a feed-forward result, so the getters can index
 * and test these without null checks. getDiagnosisState follows a fixed order: upload state, then
 * the user's own selection, then the feed-forward result, then thresholds on the disease, plant
 * and object results. The thresholds come from remote config values.
 */
package com.lanrotro.plantix.repositories.diagnosis;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageUploadData;
import com.lanrotro.plantix.data.database.room.entities.DiseaseNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.EnvironmentNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.ObjectNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.PlantNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;
import com.lanrotro.plantix.data.database.room.entities.UserSelectedResultEntity;
import com.lanrotro.plantix.domain.DiagnosisAdditionalInfo;
import com.lanrotro.plantix.domain.DiagnosisFeedForwardState;
import com.lanrotro.plantix.domain.DiagnosisImage;
import com.lanrotro.plantix.domain.DiagnosisNetResult;
import com.lanrotro.plantix.domain.DiagnosisProbability;
import com.lanrotro.plantix.domain.DiagnosisState;
import com.lanrotro.plantix.domain.DiagnosisUserState;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.remote_config.RemoteConfigValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DiagnosisImageUpload {
    public final DiagnosisImage diagnosisImage;
    public final List<DiagnosisNetResult> diseaseResults;
    public final List<DiagnosisNetResult> plantResults;
    public final List<DiagnosisNetResult> environmentResults;
    public final List<DiagnosisNetResult> objectResults;
    public final List<DiagnosisProbability> probabilities;
    public final FeedForwardNetResultEntity feedForwardResult;
    public final UserSelectedResultEntity userSelection;
    public final DiagnosisAdditionalInfo additionalInfo;

    public DiagnosisImageUpload(@NonNull DiagnosisImageUploadData diagnosisImageUploadData) {
        this.diagnosisImage = diagnosisImageUploadData.diagnosisImage;
        List<DiseaseNetResultEntity> uploadDiseaseResults = diagnosisImageUploadData.diseaseNetResultEntities;
        this.diseaseResults = FcmExecutors.map(uploadDiseaseResults == null ? Collections.emptyList() : uploadDiseaseResults);
        List<PlantNetResultEntity> uploadPlantResults = diagnosisImageUploadData.plantNetResultEntities;
        this.plantResults = FcmExecutors.map(uploadPlantResults == null ? Collections.emptyList() : uploadPlantResults);
        List<EnvironmentNetResultEntity> uploadEnvironmentResults = diagnosisImageUploadData.environmentNetResultEntities;
        this.environmentResults = FcmExecutors.map(uploadEnvironmentResults == null ? Collections.emptyList() : uploadEnvironmentResults);
        List<ObjectNetResultEntity> uploadObjectResults = diagnosisImageUploadData.objectNetResultEntities;
        this.objectResults = FcmExecutors.map(uploadObjectResults == null ? Collections.emptyList() : uploadObjectResults);
        List<ProbabilityResultEntity> uploadProbabilityResults = diagnosisImageUploadData.probabilityResultEntities;
        this.probabilities = FcmExecutors.map(uploadProbabilityResults == null ? Collections.emptyList() : uploadProbabilityResults);
        FeedForwardNetResultEntity feedForwardNetResultEntity;
        // The feed-forward list itself must not be null, since isEmpty is called on it. When it is
        // empty, a blank entity tied to this image id stands in; otherwise only the first element
        // is used.
        if (diagnosisImageUploadData.feedForwardNetResultEntities.isEmpty()) {
            feedForwardNetResultEntity = new FeedForwardNetResultEntity();
            feedForwardNetResultEntity.imageId = diagnosisImageUploadData.diagnosisImage.id;
        } else {
            feedForwardNetResultEntity = diagnosisImageUploadData.feedForwardNetResultEntities.get(0);
        }
        this.feedForwardResult = feedForwardNetResultEntity;
        this.userSelection = diagnosisImageUploadData.getUserSelectedResult();
        this.additionalInfo = diagnosisImageUploadData.getAdditionalInfo();
    }

    /**
     * A null input gives null rather than an object, so callers must check the result.
     */
    public static DiagnosisImageUpload create(@Nullable DiagnosisImageUploadData diagnosisImageUploadData) {
        if (diagnosisImageUploadData != null) {
            return new DiagnosisImageUpload(diagnosisImageUploadData);
        }
        return null;
    }

    /**
     * A null list gives an empty list; otherwise there is one wrapper per element, in the same
     * order.
     */
    public static List<DiagnosisImageUpload> createList(@Nullable List<DiagnosisImageUploadData> diagnosisImageUploadDataList) {
        if (diagnosisImageUploadDataList != null) {
            List<DiagnosisImageUpload> results = new ArrayList<>(diagnosisImageUploadDataList.size());
            for (DiagnosisImageUploadData diagnosisImageUploadData : diagnosisImageUploadDataList) {
                results.add(new DiagnosisImageUpload(diagnosisImageUploadData));
            }
            return results;
        } else {
            return Collections.emptyList();
        }
    }

    public DiagnosisAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public Date getCreatedAtDate() {
        // Reads createdAt as milliseconds since the epoch, which is what java.util.Date expects.
        return new Date(diagnosisImage.getCreatedAt());
    }

    /**
     * The user's crop choice wins unless it is the empty string, in which case the first plant
     * result is used, and "" when there are no plant results. A null cropKey would throw on
     * isEmpty.
     */
    public String getCropKey() {
        String cropKey = getCropKeyFromUserSelection();
        if (cropKey.isEmpty()) {
            return getCropKeyFromNetResult();
        } else {
            return cropKey;
        }
    }

    public String getCropKeyFromNetResult() {
        if (!this.plantResults.isEmpty()) {
            return plantResults.get(0).getKey();
        } else {
            return "";
        }
    }

    public String getCropKeyFromUserSelection() {
        return userSelection.cropKey;
    }

    /**
     * Sorts a copy, so plantResults keeps its order. The first key after sorting is always
     * included. Later keys are added only if their similarity is at least the first one's, up to
     * five keys in all. Example: sorted similarities A80, B80, C70, D80 give [A, B, D].
     */
    public List<String> getCropKeysFromNetResults() {
        List<DiagnosisNetResult> plantResultClone = new ArrayList<>(plantResults);
        if (plantResultClone.isEmpty()) {
            return Collections.emptyList();
        } else {
            Collections.sort(plantResultClone, new DiagnosisNetResult.ResultComparator());

            List<String> result = new ArrayList<>();
            DiagnosisNetResult bestResult = plantResultClone.remove(0);
            result.add(bestResult.getKey());
            if (plantResultClone.isEmpty()) {
                return result;
            }
            int bestResultSimilarity = bestResult.getSimilarity();
            int i = 0;
            final int MAX_PLANT = 5;
            while (result.size() < MAX_PLANT && i < plantResultClone.size()) {
                DiagnosisNetResult diagnosisNetResult = plantResultClone.get(i);
                int similarity = diagnosisNetResult.getSimilarity();
                String key = diagnosisNetResult.getKey();
                if (similarity >= bestResultSimilarity) {
                    result.add(key);
                }
                i++;
            }
            return result;
        }
    }

    public DiagnosisState getDiagnosisState() {
        // An upload state of 3 returns FAILED before any result is examined.
        if (3 == diagnosisImage.getUploadState()) {
            return DiagnosisState.FAILED;
        } else if (diseaseResults.isEmpty()
                && plantResults.isEmpty()
                && environmentResults.isEmpty()
                && objectResults.isEmpty()) {
            // With no net results of any kind there is nothing to judge yet, so IN_SYNC is
            // returned.
            return DiagnosisState.IN_SYNC;
        }

        DiagnosisUserState userSelectedState = DiagnosisUserState.NONE;
        // A negative id, or one that matches no DiagnosisUserState, leaves the state as NONE and
        // falls through to the net results.
        if (userSelection.resultStateId >= 0) {
            for (DiagnosisUserState state : DiagnosisUserState.values()) {
                if (state.id == userSelection.resultStateId) {
                    userSelectedState = state;
                    break;
                }
            }
        }
        if (userSelectedState != DiagnosisUserState.NONE) {
            return userSelectedState.getApplicableDiagnosisState();
        }

        // Any feed-forward state other than NONE decides the outcome, and the disease, plant and
        // object thresholds are then skipped.
        DiagnosisFeedForwardState diagnosisFeedForwardState = DiagnosisFeedForwardState.getById(feedForwardResult.resultId);
        if (diagnosisFeedForwardState != DiagnosisFeedForwardState.NONE) {
            DiagnosisState netNetResultDiagnosisState = diagnosisFeedForwardState.getApplicableDiagnosisState();
            // Pathogen id 999999 stands for a healthy plant
            if (netNetResultDiagnosisState == DiagnosisState.PATHOGEN_DETECTED && getPathogenId() == 999999) {
                netNetResultDiagnosisState = DiagnosisState.HEALTHY_DETECTED;
            }
            return netNetResultDiagnosisState;
        }

        DiagnosisState stateResult = DiagnosisState.NONE;
        if (!diseaseResults.isEmpty()) {
            DiagnosisNetResult diseaseResult = diseaseResults.get(0);
            // Only the first disease result is compared with the threshold. Example: with a
            // threshold of 50, a similarity of 60 and peat id 0 gives INVALID_IMAGE; a similarity
            // of 40 leaves NONE and moves on to the plant results.
            if (diseaseResult.getSimilarity() >= RemoteConfigValues.NET_DISEASE_THRESHOLD.getValue().intValue()) {
                if (diseaseResult.getPeatId() == 0) {
                    stateResult = DiagnosisState.INVALID_IMAGE;
                } else if (diseaseResult.getPeatId() == 999999) {
                    stateResult = DiagnosisState.HEALTHY_DETECTED;
                } else {
                    stateResult = DiagnosisState.PATHOGEN_DETECTED;
                }
            } else {
                stateResult = DiagnosisState.NONE;
            }
        }
        if (stateResult.isNone()) {
            if (plantResults.isEmpty()) {
                stateResult = DiagnosisState.NONE;
            } else if (plantResults.size() > 1) {
                stateResult = DiagnosisState.CROP_GROUP_DETECTED;
            } else {
                DiagnosisNetResult plantResult = plantResults.get(0);
                // The upper threshold is strict: a similarity exactly equal to it does not count,
                // and neither does the "NO PLANT" key.
                if (plantResult.getSimilarity() > RemoteConfigValues.NET_PLANT_UPPER_THRESHOLD.getValue().intValue()
                        && !"NO PLANT".equals(plantResult.getKey())) {
                    stateResult = DiagnosisState.CROP_DETECTED;
                } else {
                    stateResult = DiagnosisState.NONE;
                }
            }
            if (stateResult.isNone()) {
                if (objectResults.isEmpty()) {
                    stateResult = DiagnosisState.NONE;
                } else if (objectResults.get(0).getSimilarity() > RemoteConfigValues.NET_OBJECT_THRESHOLD.getValue().intValue()) {
                    stateResult = DiagnosisState.INVALID_IMAGE;
                } else {
                    stateResult = DiagnosisState.NONE;
                }
                if (stateResult.isNone()) {
                    stateResult = DiagnosisState.NONE;
                }
            }
        }
        // A NONE left after every check is reported as an exception and shown as NO_CLUE, so
        // callers never receive NONE.
        if (stateResult == DiagnosisState.NONE) {
            CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("DiagnosisState-decision tree has no result! Show NotRecognizedState"));
            stateResult = DiagnosisState.NO_CLUE;
        }

        return stateResult;
    }

    public List<DiagnosisNetResult> getEnvironmentResults() {
        return environmentResults;
    }

    public FeedForwardNetResultEntity getFeedForwardResult() {
        return feedForwardResult;
    }

    public int getId() {
        return diagnosisImage.getId();
    }

    public Uri getImageFileUri() {
        return Uri.parse("file://" + diagnosisImage.getUri());
    }

    public int getPathogenId() {
        // -1 in the user selection means no pathogen was chosen, so the first disease result is
        // used, and -1 is returned again when there is none.
        if (userSelection.pathogenPeatId != -1) {
            return userSelection.pathogenPeatId;
        } else if (!diseaseResults.isEmpty()) {
            return diseaseResults.get(0).getPeatId();
        } else {
            return -1; // Invalid pathogen id
        }
    }

    public List<DiagnosisProbability> getProbabilities() {
        // Sorts the stored list in place, so later reads of the field also see the sorted order.
        Collections.sort(probabilities, new DiagnosisProbability.ProbabilityComparator());
        return probabilities;
    }
}
