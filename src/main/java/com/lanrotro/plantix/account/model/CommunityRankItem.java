/*
 * Holds a community rank presenter and three counts as one immutable account list item, and
 * answers the comparison questions of AccountItem. isSameItem matches any other CommunityRankItem,
 * so there is one such row by identity, while isSameContent compares all four fields, so a change
 * in any count marks the content as changed.
 */
package com.lanrotro.plantix.account.model;

import com.lanrotro.plantix.forum.CommunityUserRankPresenter;

import java.util.Collection;

public class CommunityRankItem implements AccountItem {

    public final CommunityUserRankPresenter userRankPresenter;
    public final int reputation;
    public final int followersCount;
    public final int isFollowingCount;

    public CommunityRankItem(CommunityUserRankPresenter userRankPresenter, int reputation,
                             int followersCount, int isFollowingCount) {
        this.userRankPresenter = userRankPresenter;
        this.reputation = reputation;
        this.followersCount = followersCount;
        this.isFollowingCount = isFollowingCount;
    }

    @Override
    public Collection generatePayloadFor(Object o) {
        // Gives no change payload: callers get null here, not an empty collection as from
        // ShareItem.
        return null;
    }

    @Override
    public boolean isSameContent(Object o) {
        // Needs a non-null userRankPresenter on this item, since its equals is called directly;
        // the three counts are compared by value.
        return o instanceof CommunityRankItem
                && userRankPresenter.equals(((CommunityRankItem) o).userRankPresenter)
                && reputation == ((CommunityRankItem) o).reputation
                && followersCount == ((CommunityRankItem) o).followersCount
                && isFollowingCount == ((CommunityRankItem) o).isFollowingCount;
    }

    @Override
    public boolean isSameItem(Object o) {
        return o instanceof CommunityRankItem;
    }
}
