package com.lanrotro.plantix.ui.recycler_view.stickyheaders.exposed;

import java.util.List;

/**
 * An adapter whose items a sticky header layout reads to find the header items.
 */
public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
