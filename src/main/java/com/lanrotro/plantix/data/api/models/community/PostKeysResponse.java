/*
 * Holds the post keys returned by the server, read with Moshi from the "posts" JSON field.
 */
package com.lanrotro.plantix.data.api.models.community;

import com.squareup.moshi.Json;

import java.util.List;

@SuppressWarnings("unused")
public class PostKeysResponse {

    @Json(name = "posts")
    public List<String> posts;
}
