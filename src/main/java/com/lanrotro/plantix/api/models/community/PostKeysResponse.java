package com.lanrotro.plantix.api.models.community;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response body of the post keys request.
 */
@SuppressWarnings("unused")
public class PostKeysResponse {

    /**
     * Null when the response has no "posts" field.
     */
    @SerializedName("posts")
    public List<String> posts;
}
