/*
 * Turns a diagnosis UploadResponse into a DiagnosisUploadResult by switching on the response's
 * feed-forward code, 1 through 5, to one handler per case. Codes 3 to 5 also build a
 * DiagnosisImageResultUpdate tagged with a state number (1, 2 or 3) and a list of
 * DiagnosisPathogenEntity rows made from the optical matches among the probabilities. Crop keys
 * are resolved with Crop.fromKey, and an unknown key at the point of use becomes a checked
 * UnsupportedCropException for the caller. Other bad data is either reported to the
 * CaughtExceptionHandler and mapped to a bad-image QualityIssue, or thrown as
 * IllegalArgumentException.
 */
package com.lanrotro.plantix.data.repositories.mapper;

import com.lanrotro.plantix.data.api.models.diagnosis.NetResponse;
import com.lanrotro.plantix.data.api.models.diagnosis.ProbabilityResponse;
import com.lanrotro.plantix.data.api.models.diagnosis.UploadResponse;
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageResultUpdate;
import com.lanrotro.plantix.data.database.room.entities.DiagnosisPathogenEntity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.crop.Crop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiagnosisImageResponseMapper {

    public final CaughtExceptionHandler exceptionHandler;

    public DiagnosisImageResponseMapper(CaughtExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * imageLocalId matters only for codes 3 to 5, where it ties the pathogen rows and the result
     * update to that image.
     */
    public final DiagnosisUploadResult mapResultToState(String imageLocalId, UploadResponse uploadResponse) throws UnsupportedCropException {
        int feedForwardResponse = uploadResponse.getFeedForwardResponse();
        switch (feedForwardResponse) {
            case 1:
                return handleBadImage(uploadResponse);
            case 2:
                return handleObjectIssue(uploadResponse);
            case 3:
                return handleNonPlantPartIssue(imageLocalId, uploadResponse);
            case 4:
                return handleCropDetectedIssue(imageLocalId, uploadResponse);
            case 5:
                return handlePathogenDetectedIssue(imageLocalId, uploadResponse);
            default:
                // Unknown codes are reported, not thrown, and fall back to a bad-image quality
                // issue.
                exceptionHandler.report(new IllegalArgumentException("Can't map upload result for feed forward state: " + feedForwardResponse));
                return new QualityIssue(QualityIssue.Cause.BAD_IMAGE);
        }
    }

    private DiagnosisUploadResult handlePathogenDetectedIssue(String imageLocalId, UploadResponse uploadResponse) throws UnsupportedCropException {
        Crop crop = getCropFromResponse(uploadResponse);
        List<ProbabilityResponse> probabilityResponses = uploadResponse.getProbabilities();
        // The first probability is taken as the matched pathogen, so the list must not be empty
        // here.
        int matchedPeatId = probabilityResponses.get(0).getPeatId();
        // Passing the real id makes getOpticalMatchingPathogens highlight that pathogen and throw
        // if it is not among the optical matches.
        List<DiagnosisPathogenEntity> pathogenEntities = getOpticalMatchingPathogens(imageLocalId, probabilityResponses, matchedPeatId);
        // State 3 carries a single crop and the matched id, with no crop list.
        DiagnosisImageResultUpdate resultUpdate = new DiagnosisImageResultUpdate(imageLocalId, 3, null, crop, matchedPeatId);
        return new PathogenDetectedIssue(resultUpdate, pathogenEntities, crop, matchedPeatId);
    }

    public final Crop getCropFromResponse(UploadResponse uploadResponse) throws UnsupportedCropException {
        // Only the first plant net entry names the crop; later entries are ignored here.
        String cropKey = uploadResponse.getPlantNetResponse().get(0).getName();
        try {
            return Crop.fromKey(cropKey);
        } catch (IllegalArgumentException e) {
            // The message carries state 2, and the IllegalArgumentException from Crop.fromKey is
            // kept as the cause.
            UnsupportedCropException exception = new UnsupportedCropException(cropKey, 2);
            exception.initCause(e);
            throw exception;
        }
    }

    private DiagnosisUploadResult handleCropDetectedIssue(String imageLocalId, UploadResponse uploadResponse) throws UnsupportedCropException {
        // -1 means no matched pathogen, so no row is highlighted and the membership check is
        // skipped.
        int matchedPeatId = -1;
        Crop crop = getCropFromResponse(uploadResponse);
        List<ProbabilityResponse> probabilityResponses = uploadResponse.getProbabilities();
        List<DiagnosisPathogenEntity> pathogenEntities = getOpticalMatchingPathogens(imageLocalId, probabilityResponses, matchedPeatId);
        // State 2 has one crop and no matched pathogen.
        DiagnosisImageResultUpdate resultUpdate = new DiagnosisImageResultUpdate(imageLocalId, 2, null, crop, null);
        return new CropDetectedIssue(resultUpdate, pathogenEntities, crop);
    }

    private DiagnosisUploadResult handleNonPlantPartIssue(String imageLocalId, UploadResponse uploadResponse) throws UnsupportedCropException {
        int matchedPeatId = -1;
        List<NetResponse> plantNetResponses = uploadResponse.getPlantNetResponse();
        ArrayList<Crop> crops = new ArrayList<>(plantNetResponses.size());
        ArrayList<String> unsupportedCrops = new ArrayList<>();
        // Each key is tried on its own; an unknown key is reported and collected but does not stop
        // the loop.
        for (NetResponse netResponse : plantNetResponses) {
            String cropKey = netResponse.getName();
            try {
                crops.add(Crop.fromKey(cropKey));
            } catch (IllegalArgumentException e) {
                exceptionHandler.report(e);
                unsupportedCrops.add(cropKey);
            }
        }
        // A crop group needs at least two resolved crops. Example: keys [a, b, c] where only a
        // resolves give one crop, so this throws listing [b, c] with state 1; if two resolve, the
        // unknown ones are dropped after being reported.
        if (crops.size() < 2) {
            throw new UnsupportedCropException(unsupportedCrops, 1);
        }
        List<ProbabilityResponse> probabilityResponses = uploadResponse.getProbabilities();
        List<DiagnosisPathogenEntity> pathogenEntities = getOpticalMatchingPathogens(imageLocalId, probabilityResponses, matchedPeatId);
        // State 1 stores an unmodifiable view of the crops, while CropGroupDetectedIssue gets the
        // list itself.
        DiagnosisImageResultUpdate resultUpdate = new DiagnosisImageResultUpdate(imageLocalId, 1, Collections.unmodifiableList(crops), null, null);
        return new CropGroupDetectedIssue(resultUpdate, pathogenEntities, crops);
    }

    /**
     * Keeps only probabilities flagged as optical matches, in response order, and ranks them by a
     * relevance counter that counts only kept entries. Example: flags [true, false, true] with ids
     * [7, 8, 9] and matchedPeatId 9 give a row for 7 with relevance 0 and a row for 9 with
     * relevance 1, highlighted.
     */
    public final List<DiagnosisPathogenEntity> getOpticalMatchingPathogens(String imageLocalId,
                                                                           List<ProbabilityResponse> probabilityResponses,
                                                                           int matchedPeatId) {
        ArrayList<DiagnosisPathogenEntity> pathogenEntities = new ArrayList<>();
        boolean containsMatched = false;
        if (!probabilityResponses.isEmpty()) {
            int matchRelevance = 0;
            for (ProbabilityResponse probabilityResponse : probabilityResponses) {
                if (probabilityResponse.isOpticalMatch()) {
                    boolean isHighlighted = probabilityResponse.getPeatId() == matchedPeatId;
                    containsMatched |= isHighlighted;
                    // Reference images are copied into an unmodifiable list, so later changes to
                    // the response's list do not reach the entity.
                    List<String> referenceImages = Collections.unmodifiableList(new ArrayList<>(probabilityResponse.getReferenceImages()));
                    pathogenEntities.add(new DiagnosisPathogenEntity(0, imageLocalId, probabilityResponse.getPeatId(), matchRelevance,
                            referenceImages, isHighlighted));
                    matchRelevance++;
                }
            }
        }
        // With a real matched id, the matched pathogen must be among the optical matches, otherwise
        // the result is rejected.
        if (matchedPeatId != -1 && !containsMatched) {
            throw new IllegalArgumentException("Probabilities must contain matched pathogen!");
        }
        // The result cannot be modified; it is empty when nothing is an optical match and
        // matchedPeatId is -1.
        return Collections.unmodifiableList(pathogenEntities);
    }

    private ObjectIssue handleObjectIssue(UploadResponse uploadResponse) {
        List<NetResponse> netResponses = uploadResponse.getObjectsNetResponse();
        // Only the first object net entry's name is used, so the list must not be empty.
        return new ObjectIssue(netResponses.get(0).getName());
    }

    private QualityIssue handleBadImage(UploadResponse uploadResponse) {
        String cause = uploadResponse.getFeedForwardCause();

        // Code 1 needs a cause; a missing cause is thrown as a malformed response rather than
        // reported.
        if (cause == null) {
            throw new IllegalArgumentException("Fatal error in response: Can't map response with feedForwardResult = 1, but no cause!");
        }

        // Read before the try so that the fallback result can still carry the crop key.
        String cropKey = uploadResponse.getPlantNetResponse().get(0).getName();

        try {
            QualityIssue.Cause issueCause = QualityIssue.Cause.fromKey(cause);
            String imageUrl0 = null;
            String imageUrl1 = null;
            // Only too-far and blurry causes get up to two reference image urls, taken from the
            // first disease response; urls that are absent stay null, and a missing first url is
            // reported while a missing second is not.
            if (issueCause == QualityIssue.Cause.TOO_FAR || issueCause == QualityIssue.Cause.BLURRY) {
                List<NetResponse> responses = uploadResponse.getResponses();
                if (responses.size() > 0) {
                    List<String> imageUrls = responses.get(0).getReferenceImages().getImageUrls();

                    if (imageUrls.size() > 0) {
                        imageUrl0 = imageUrls.get(0);
                    } else {
                        exceptionHandler.report(new IllegalArgumentException("No reference images found."));
                    }
                    if (imageUrls.size() > 1) {
                        imageUrl1 = imageUrls.get(1);
                    }
                } else {
                    exceptionHandler.report(new IllegalArgumentException("No disease net response to get a reference image."));
                }
            }
            return new QualityIssue(issueCause, cropKey, imageUrl0, imageUrl1);
        } catch (IllegalArgumentException e) {
            exceptionHandler.report(e);
            return new QualityIssue(QualityIssue.Cause.BAD_IMAGE, cropKey);
        }
    }

    /**
     * Checked, so callers of mapResultToState must handle crops that cannot be mapped; state is
     * the DiagnosisImageState number shown in the message.
     */
    public static final class UnsupportedCropException extends Exception {
        public UnsupportedCropException(String cropType, int state) {
            super("Unsupported cropKey in UploadResponse! Crop: " + cropType + ". DiagnosisImageState: " + state);
        }

        public UnsupportedCropException(List<String> list, int state) {
            super("Unsupported cropKeys in UploadResponse! Crops: " + list.toString() + ". DiagnosisImageState: " + state);
        }
    }
}
