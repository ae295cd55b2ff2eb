/*
 * Wraps one Banner as an account list entry and defines how the list diffs it.
 */
package com.lanrotro.plantix.account.model;

import java.util.Collection;
import java.util.Collections;

/**
 * Represents a banner shown in the account screen.
 */
public class BannerItem implements AccountItem {
    public final Banner banner;

    public BannerItem(Banner banner) {
        this.banner = banner;
    }

    @Override
    public boolean isSameItem(AccountItem other) {
        // Any two BannerItems count as the same item, so a change of Banner shows up as a content
        // change at the same position.
        return other instanceof BannerItem;
    }

    @Override
    public boolean isSameContent(AccountItem other) {
        return other instanceof BannerItem && this.banner.equals(((BannerItem) other).banner);
    }

    @Override
    public Collection<Integer> generatePayloadFor(AccountItem other) {
        // No partial payloads, so a content change rebinds the whole banner.
        return Collections.emptyList();
    }
}
