/*
 * Wraps a community post as a full-width row of the pathogen details list, paired with its text
 * ready for styled display. The row is identified by the post's key, and a change to the post
 * rebinds the whole row because no payload is produced.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText;

import java.util.Collection;
import java.util.Collections;

/**
 * A community post about the pathogen, with its text prepared for styled display.
 */
public class PathogenDetailsPostItem implements PathogenDetailItem {

    public final RichPost richPost;
    public final CommunityText communityText;

    public PathogenDetailsPostItem(RichPost richPost, CommunityText communityText) {
        this.richPost = richPost;
        this.communityText = communityText;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        // Identity compares the keys of the wrapped posts, so the communityText plays no part in
        // matching rows.
        return other instanceof PathogenDetailsPostItem
                && richPost.getPost().getKey().equals(((PathogenDetailsPostItem) other).richPost.getPost().getKey());
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        // Content compares only the RichPost through its equals, so a changed communityText alone
        // does not count as a change.
        return other instanceof PathogenDetailsPostItem && richPost.equals(((PathogenDetailsPostItem) other).richPost);
    }

    @Override
    public Collection<?> generatePayloadFor(PathogenDetailItem other) {
        return Collections.emptyList();
    }

    @Override
    public int getSpanCount() {
        return 3;
    }
}
