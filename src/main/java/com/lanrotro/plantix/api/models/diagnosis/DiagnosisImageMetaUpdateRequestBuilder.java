/*
 * Collects the fields of a DiagnosisImageMetaUpdateRequest through chained setters. build checks
 * the four identifier strings with FcmExecutors.notEmpty and then creates the request. The crop
 * key and pathogen id are not checked; they fall back to "UNKNOWN" and -1 when never set.
 */
package com.lanrotro.plantix.api.models.diagnosis;

import com.lanrotro.plantix.util.FcmExecutors;

public class DiagnosisImageMetaUpdateRequestBuilder {
    /**
     * Kept whenever setCropKey receives null or an empty string.
     */
    public String cropKey = "UNKNOWN";
    /**
     * Boxed, but unboxed when passed to the request constructor, so a null written directly to
     * this public field would throw NullPointerException there.
     */
    public Integer pathogenId = -1;
    public String userId;
    public String imageUid;
    public String imageSessionUid;
    public String serverFileName;

    public DiagnosisImageMetaUpdateRequestBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public DiagnosisImageMetaUpdateRequestBuilder setImageUid(String imageUid) {
        this.imageUid = imageUid;
        return this;
    }

    public DiagnosisImageMetaUpdateRequestBuilder setImageSessionUid(String imageSessionUid) {
        this.imageSessionUid = imageSessionUid;
        return this;
    }

    public DiagnosisImageMetaUpdateRequestBuilder setCropKey(String cropKey) {
        if (cropKey != null && !cropKey.isEmpty()) {
            this.cropKey = cropKey;
        }
        return this;
    }

    public DiagnosisImageMetaUpdateRequestBuilder setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
        return this;
    }

    public DiagnosisImageMetaUpdateRequestBuilder setPathogenId(int pathogenId) {
        this.pathogenId = pathogenId;
        return this;
    }

    public DiagnosisImageMetaUpdateRequest build() {
        // Each message names its field, e.g. "userId must not be null nor empty to build
        // DiagnosisImageMetaUpdateRequest".
        FcmExecutors.notEmpty(userId, getExceptionMessage("userId"));
        FcmExecutors.notEmpty(imageUid, getExceptionMessage("imageUid"));
        FcmExecutors.notEmpty(imageSessionUid, getExceptionMessage("imageSessionUid"));
        FcmExecutors.notEmpty(serverFileName, getExceptionMessage("serverFileName"));

        return new DiagnosisImageMetaUpdateRequest(userId, imageUid, imageSessionUid, cropKey, serverFileName, pathogenId);
    }

    private String getExceptionMessage(String object) {
        return object + " must not be null nor empty to build " + DiagnosisImageMetaUpdateRequest.class.getSimpleName();
    }
}
