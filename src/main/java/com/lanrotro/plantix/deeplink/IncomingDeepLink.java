package com.lanrotro.plantix.deeplink;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A received deep link: its text and its parsed uri, with the query parameters and path segments
 * the link handlers read. Query parameters are only read from hierarchical links.
 */
public final class IncomingDeepLink {

    public final String link;
    public final Uri uri;

    public IncomingDeepLink(String link) {
        this.link = link;
        this.uri = Uri.parse(link);
    }

    @Nullable
    public String getParam(String name) {
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
    }

    /**
     * The path segment at the 0-based index, e.g. 3 gives "-abc" for "/community/en/post/-abc", or
     * null when the path is shorter.
     */
    @Nullable
    public String getPathSegment(int index) {
        List<String> segments = uri.getPathSegments();
        return index < segments.size() ? segments.get(index) : null;
    }
}
