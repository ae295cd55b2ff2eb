package com.lanrotro.plantix.data.api.models.diagnosis;

import com.squareup.moshi.Json;

/**
 * The server's view of the image itself; issue is null for a usable image, else a cause key
 * (BLURRY, TOO_FAR, BAD_IMAGE, ORNAMENTAL, ADDITIONAL, UNKNOWN_DISEASE, OBJECT).
 */
public final class ImageFeedback {
    public String issue;
    @Json(name = "example_image_url")
    public String exampleImageUrl;
    @Json(name = "laplace_blur_score")
    public Double laplaceBlurScore;
    @Json(name = "floating_point_number_count")
    public Integer floatingPointNumberCount;
}
