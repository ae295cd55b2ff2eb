/*
 * Contract for building community post-list filters, one factory method per kind of query: focus
 * crops, the current filter, full-text search, crop, pathogen or outreach title. Each returns a
 * FeedRepository.PostListFilter.
 */
package com.lanrotro.plantix.base.repos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.forum.backend.feed.FeedType;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.community.FeedRepository;

import java.util.List;

public interface FeedRepo {
    FeedRepository.PostListFilter getCommunityPostsByFocusCrops();

    FeedRepository.PostListFilter getCommunityPostsByFilter();

    FeedRepository.PostListFilter getByFullTextQuery(String query);

    FeedRepository.PostListFilter getByCrop(FeedType type, Hosts hosts, int cropId);

    FeedRepository.PostListFilter getByPathogen(FeedType type, int plaviaId, List<String> cropIds, int maxResults);

    FeedRepository.PostListFilter getOutreach(String outreachTitle, int maxResults);

    /**
     * Declares getList, which delivers the matching posts as LiveData of a NetworkBoundResource
     * list of RichPost.
     */
    interface PostFilter {
        LiveData<NetworkBoundResource<List<RichPost>>> getList();
    }
}
