package com.lanrotro.plantix.domain.community;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.domain.common.NetworkBoundResource;

import java.util.List;

/**
 * One feed query: the posts found so far, loaded page by page.
 */
public interface FeedPostFilter {

    LiveData<NetworkBoundResource<List<RichPost>>> getList();

    /**
     * The post keys request this feed was built from, as JSON.
     */
    String getPostKeyRequestString();

    boolean hasNext();

    void requestNext(int numberOfResults);
}
