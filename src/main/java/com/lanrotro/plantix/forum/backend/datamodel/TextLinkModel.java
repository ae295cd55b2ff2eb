/*
 * Describes one link inside a text. Each CHILD_ constant names the stored field that the getter of
 * the same name reads, with start and end held as ints.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface TextLinkModel {
    String CHILD_KEY = "key";

    String CHILD_TEXT = "text";

    String CHILD_ITEM_ID = "itemId";

    String CHILD_ITEM_TYPE = "itemType";

    String CHILD_START = "start";

    String CHILD_END = "end";

    String getKey();

    String getText();

    String getItemId();


    int getItemType();

    int getStart();

    int getEnd();
}
