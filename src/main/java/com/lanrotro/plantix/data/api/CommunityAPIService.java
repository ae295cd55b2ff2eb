package com.lanrotro.plantix.data.api;

import com.lanrotro.plantix.data.api.models.community.PostKeysRequest;
import com.lanrotro.plantix.data.api.models.community.PostKeysResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Feed post keys on the APIClient base URL: the keys of the posts matching a feed request, in
 * feed order. The posts themselves are read from the community database.
 */
public interface CommunityAPIService {

    @POST("v1/community/post-keys")
    Call<PostKeysResponse> getPostKeys(@Body PostKeysRequest request);

    /**
     * The same request for alpha builds, answered from the development data.
     */
    @POST("v1/dev/community/post-keys")
    Call<PostKeysResponse> getPostKeysDev(@Body PostKeysRequest request);
}
