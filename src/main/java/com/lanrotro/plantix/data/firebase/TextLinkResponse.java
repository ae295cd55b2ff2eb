package com.lanrotro.plantix.data.firebase;

/**
 * Database model of one text link of a post or comment: the linked part (start until end) of the
 * text and the item it points to.
 */
@SuppressWarnings("unused")
public final class TextLinkResponse {
    public String key = "";
    public String text = "";
    public String itemId = "";
    public int itemType = 0;
    public int start = -1;
    public int end = -1;

    /**
     * No-arg constructor needed for reflective instantiation.
     */
    public TextLinkResponse() {}
}
