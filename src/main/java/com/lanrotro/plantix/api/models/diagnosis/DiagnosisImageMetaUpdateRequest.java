/*
 * Carries the user, image, session, crop, server file name and pathogen id used to update the
 * stored metadata of an uploaded diagnosis image. Gson serializes it under the shown keys, and
 * DiagnosisImageMetaUpdateRequestBuilder builds it.
 */
package com.lanrotro.plantix.api.models.diagnosis;

import com.google.gson.annotations.SerializedName;
import com.lanrotro.plantix.util.BuildFlavor;

@SuppressWarnings("unused")
public class DiagnosisImageMetaUpdateRequest {
    @SerializedName("user_id")
    public final String userId;
    @SerializedName("pic_id")
    public final String imageUid;
    @SerializedName("pla_id")
    public final String imageSessionUid;
    @SerializedName("variety")
    public final String cropKey;
    @SerializedName("file_name")
    public final String serverFileName;
    @SerializedName("peat_id")
    public final int pathogenId;
    @SerializedName("delete_img")
    public final boolean deleteImage = BuildFlavor.ALPHA.isCurrent();

    public DiagnosisImageMetaUpdateRequest(String userId, String imageUid, String imageSessionUid, String cropKey, String serverFileName, int pathogenId) {
        this.userId = userId;
        this.imageUid = imageUid;
        this.imageSessionUid = imageSessionUid;
        this.cropKey = cropKey;
        this.serverFileName = serverFileName;
        this.pathogenId = pathogenId;
    }
}
