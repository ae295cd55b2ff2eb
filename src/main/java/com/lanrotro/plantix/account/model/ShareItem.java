/*
 * A stateless account list item: any two ShareItem instances are the same item with the same
 * content, and the change payload is always an empty list.
 */
package com.lanrotro.plantix.account.model;

import java.util.Collection;
import java.util.Collections;

public class ShareItem implements AccountItem {

    @Override
    public Collection generatePayloadFor(Object o) {
        return Collections.emptyList();
    }

    @Override
    public boolean isSameContent(Object o) {
        return o instanceof ShareItem;
    }

    @Override
    public boolean isSameItem(Object o) {
        return o instanceof ShareItem;
    }
}
