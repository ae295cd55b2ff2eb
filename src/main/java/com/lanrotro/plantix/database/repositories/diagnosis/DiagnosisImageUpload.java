/*
 * Wraps one stored diagnosis image with its net results, probabilities, feed-forward result and
 * user selection, and derives from them the crop key, pathogen id and diagnosis state. The
 * constructor copies each result list and creates a feed-forward entity when none is stored, so
 * later reads work on this object's own lists. getDiagnosisState checks in a fixed order: upload
 * failure, no results at all, a user-set state, the feed-forward state, then thresholds on the
 * first disease, plant and object results, ending in NO_CLUE. Image fields are read by casting
 * diagnosisImage to DiagnosisImageEntity.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.database.tables.diagnosis.DiagnosisImageEntity;
import com.lanrotro.plantix.database.tables.diagnosis.DiagnosisImageUploadData;
import com.lanrotro.plantix.database.tables.diagnosis.DiseaseNetResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.EnvironmentNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.NetResult;
import com.lanrotro.plantix.database.tables.diagnosis.ObjectNetResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.PlantNetResultEntity;
import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;
import com.lanrotro.plantix.database.tables.diagnosis.UserSelectedResultEntity;
import com.lanrotro.plantix.domain.DiagnosisNetResult;
import com.lanrotro.plantix.domain.DiagnosisProbability;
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

    @NonNull
    public static List<DiagnosisImageUpload> createList(@Nullable List<DiagnosisImageUploadData> diagnosisImageUploadDataList) {
        if (diagnosisImageUploadDataList != null) {
            List<DiagnosisImageUpload> uploads = new ArrayList<>(diagnosisImageUploadDataList.size());
            for (DiagnosisImageUploadData data : diagnosisImageUploadDataList) {
                uploads.add(new DiagnosisImageUpload(data));
            }
            return uploads;
        }
        return Collections.emptyList();
    }

    @Nullable
    public static DiagnosisImageUpload create(@Nullable DiagnosisImageUploadData diagnosisImageUploadData) {
        if (diagnosisImageUploadData != null) {
            return new DiagnosisImageUpload(diagnosisImageUploadData);
        }
        return null;
    }

    public DiagnosisImageUpload(DiagnosisImageUploadData data) {
        this.diagnosisImage = data.diagnosisImage;
        List<DiseaseNetResultEntity> diseaseNetResultEntities = data.diseaseNetResultEntities;
        // Each result list is copied, with null read as empty. The getters therefore need no null
        // checks, and the sorting in getProbabilities leaves the source lists untouched.
        this.diseaseResults = new ArrayList<>(diseaseNetResultEntities != null ? diseaseNetResultEntities : Collections.<DiseaseNetResultEntity>emptyList());
        List<PlantNetResultEntity> plantNetResultEntities = data.plantNetResultEntities;
        this.plantResults = new ArrayList<>(plantNetResultEntities != null ? plantNetResultEntities : Collections.<PlantNetResultEntity>emptyList());
        List<EnvironmentNetResultEntity> environmentNetResultEntities = data.environmentNetResultEntities;
        this.environmentResults = new ArrayList<>(environmentNetResultEntities != null ? environmentNetResultEntities : Collections.<EnvironmentNetResultEntity>emptyList());
        List<ObjectNetResultEntity> objectNetResultEntities = data.objectNetResultEntities;
        this.objectResults = new ArrayList<>(objectNetResultEntities != null ? objectNetResultEntities : Collections.<ObjectNetResultEntity>emptyList());
        List<ProbabilityResultEntity> probabilityResultEntities = data.probabilityResultEntities;
        this.probabilities = new ArrayList<>(probabilityResultEntities != null ? probabilityResultEntities : Collections.<ProbabilityResultEntity>emptyList());
        FeedForwardNetResultEntity feedForwardEntity;
        // The feed-forward list itself must not be null. When it is empty, a new entity carrying
        // this image's id is created; otherwise only the first entity is kept.
        if (data.feedForwardNetResultEntities.isEmpty()) {
            feedForwardEntity = new FeedForwardNetResultEntity();
            feedForwardEntity.imageId = data.diagnosisImage.id;
        } else {
            feedForwardEntity = data.feedForwardNetResultEntities.get(0);
        }
        this.feedForwardResult = feedForwardEntity;
        this.userSelection = data.getUserSelectedResult();
        this.additionalInfo = data.getAdditionalInfo();
    }

    public int getId() {
        return ((DiagnosisImageEntity) diagnosisImage).id;
    }

    public Uri getImageFileUri() {
        return Uri.parse("file://" + ((DiagnosisImageEntity) diagnosisImage).uri);
    }

    public Date getCreatedAtDate() {
        // The stored value is read as milliseconds since the epoch.
        return new Date(((DiagnosisImageEntity) diagnosisImage).getCreatedAt());
    }

    public DiagnosisAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Returns up to five crop keys: the first result after sorting, then later ones whose
     * similarity is at least the first's. With sorted similarities 90, 90, 70, 90, the keys of the
     * first, second and fourth results come back.
     */
    public List<String> getCropKeysFromNetResults() {
        List<DiagnosisNetResult> copy = new ArrayList<>(plantResults);
        if (copy.isEmpty()) {
            return Collections.emptyList();
        }
        // Sorting a copy keeps plantResults in stored order, which getCropKeyFromNetResult depends
        // on.
        Collections.sort((List) copy, new DiagnosisNetResult.ResultComparator());
        List<String> cropKeys = new ArrayList<>();

        DiagnosisNetResult firstElement = copy.remove(0);
        cropKeys.add(((NetResult) firstElement).name);
        if (copy.isEmpty()) {
            return cropKeys;
        }

        int threshold = ((NetResult) firstElement).similarity;
        for (int i = 0; cropKeys.size() < 5 && i < copy.size(); i++) {
            NetResult result = (NetResult) copy.get(i);
            int similarity = result.similarity;
            String name = result.name;
            if (similarity >= threshold) {
                cropKeys.add(name);
            }
        }
        return cropKeys;
    }

    public String getCropKeyFromUserSelection() {
        return userSelection.cropKey;
    }

    public String getCropKeyFromNetResult() {
        if (!plantResults.isEmpty()) {
            // Takes the first result in stored order, not the sorted order used above; with no
            // results it returns an empty string.
            return ((NetResult) plantResults.get(0)).name;
        }
        return "";
    }

    /**
     * A non-empty user choice wins. With an empty choice and a first plant result named "tomato",
     * "tomato" is returned.
     */
    public String getCropKey() {
        String cropKey = userSelection.cropKey;
        if (cropKey.isEmpty()) {
            // Fall back to the first plant net result
            cropKey = getCropKeyFromNetResult();
        }
        return cropKey;
    }

    public FeedForwardNetResultEntity getFeedForwardResult() {
        return this.feedForwardResult;
    }

    public int getPathogenId() {
        // -1 marks that no pathogen was chosen by the user. The first disease result's id is then
        // used, and -1 is returned again when there is none.
        if (userSelection.pathogenPeatId != -1) {
            return userSelection.pathogenPeatId;
        }

        if (!diseaseResults.isEmpty()) {
            return ((NetResult) diseaseResults.get(0)).peatId;
        }
        return -1;
    }

    public DiagnosisState getDiagnosisState() {
        // An upload state of 3 returns FAILED before any result is checked.
        if (3 == ((DiagnosisImageEntity) diagnosisImage).uploadState) {
            return DiagnosisState.FAILED;
        }

        // With all four result lists empty, the image counts as IN_SYNC, whatever the feed-forward
        // result holds.
        boolean hasNoResults = diseaseResults.isEmpty()
                && plantResults.isEmpty()
                && environmentResults.isEmpty()
                && objectResults.isEmpty();
        if (hasNoResults) {
            return DiagnosisState.IN_SYNC;
        }

        // Negative ids skip the lookup, and an id that no constant matches leaves NONE, so only a
        // matched user state overrides the nets.
        int resultStateId = userSelection.resultStateId;
        DiagnosisUserState userState = DiagnosisUserState.NONE;
        if (resultStateId >= 0) {
            for (DiagnosisUserState state : DiagnosisUserState.values()) {
                if (state.id == resultStateId) {
                    userState = state;
                    break;
                }
            }
        }
        if (userState != DiagnosisUserState.NONE) {
            return userState.getApplicableDiagnosisState();
        }

        // Unknown feed-forward ids give NONE and fall through to the threshold checks.
        DiagnosisFeedForwardState feedForwardState = DiagnosisFeedForwardState.getById(feedForwardResult.resultId);
        if (feedForwardState != DiagnosisFeedForwardState.NONE) {
            DiagnosisState diagnosisState = feedForwardState.getApplicableDiagnosisState();
            // A pathogen id of 999999, whether user-chosen or from the first disease result, turns
            // PATHOGEN_DETECTED into HEALTHY_DETECTED, as in the disease switch below.
            if (diagnosisState == DiagnosisState.PATHOGEN_DETECTED && getPathogenId() == 999999) {
                return DiagnosisState.HEALTHY_DETECTED;
            }
            return diagnosisState;
        }

        List<DiagnosisNetResult> diseaseNetResults = this.diseaseResults;
        DiagnosisState diagnosisState = DiagnosisState.NONE;

        if (!diseaseNetResults.isEmpty()) {
            NetResult result = (NetResult) diseaseNetResults.get(0);
            int similarity = result.similarity;
            int threshold = RemoteConfigValues.NET_DISEASE_THRESHOLD.getValue();
            int peatId = result.peatId;
            // Only the first disease result counts, and it must reach the remote threshold. With a
            // threshold of 60, similarity 75 and peatId 123 give PATHOGEN_DETECTED, while
            // similarity 50 leaves NONE for the plant checks.
            if (similarity >= threshold) {
                switch (peatId) {
                    case 0:
                        diagnosisState = DiagnosisState.INVALID_IMAGE;
                        break;
                    case 999999:
                        diagnosisState = DiagnosisState.HEALTHY_DETECTED;
                        break;
                    default:
                        diagnosisState = DiagnosisState.PATHOGEN_DETECTED;
                }
            }
        }

        if (diagnosisState.isNone()) {
            List<DiagnosisNetResult> plantNetResults = this.plantResults;
            diagnosisState = DiagnosisState.NONE;
            if (!plantNetResults.isEmpty()) {
                // A single plant result must exceed the upper threshold and must not be named "NO
                // PLANT" to give CROP_DETECTED; two or more results give CROP_GROUP_DETECTED
                // whatever their similarity.
                if (plantNetResults.size() == 1) {
                    NetResult result = (NetResult) plantNetResults.get(0);
                    int upperThreshold = RemoteConfigValues.NET_PLANT_UPPER_THRESHOLD.getValue();
                    int similarity = result.similarity;
                    String name = result.name;
                    if (similarity > upperThreshold && !"NO PLANT".equals(name)) {
                        diagnosisState = DiagnosisState.CROP_DETECTED;
                    }
                } else {
                    diagnosisState = DiagnosisState.CROP_GROUP_DETECTED;
                }
            }

            if (diagnosisState.isNone()) {
                List<DiagnosisNetResult> objectNetResults = this.objectResults;
                diagnosisState = DiagnosisState.NONE;
                if (!objectNetResults.isEmpty()) {
                    NetResult result = (NetResult) objectNetResults.get(0);
                    int similarity = result.similarity;
                    int threshold = RemoteConfigValues.NET_OBJECT_THRESHOLD.getValue();
                    // Only a first object result strictly above its threshold marks the image as
                    // invalid.
                    if (similarity > threshold) {
                        diagnosisState = DiagnosisState.INVALID_IMAGE;
                    }
                }
                if (diagnosisState.isNone()) {
                    diagnosisState = DiagnosisState.NONE;
                }
            }
        }

        // A NONE left by the fallback checks becomes NO_CLUE.
        if (DiagnosisState.NONE != diagnosisState) {
            return diagnosisState;
        } else {
            new StringBuilder("DiagnosisState-decision tree has no result! Show NotRecognizedState");
            return DiagnosisState.NO_CLUE;
        }
    }

    public List<DiagnosisProbability> getProbabilities() {
        // Sorts the held list in place on every call and returns that same list, not a copy.
        Collections.sort((List) this.probabilities, new DiagnosisProbability.ProbabilityComparator());
        return this.probabilities;
    }

    public List<DiagnosisNetResult> getEnvironmentResults() {
        // Returns the held list itself, so changes made by callers show up here.
        return this.environmentResults;
    }

}
