package com.lanrotro.plantix.inapplink.view;

/**
 * Thrown when the replacements of a community text do not fit its text.
 */
public class CommunityTextCreationException extends Exception {

    public CommunityTextCreationException(String message) {
        super(message);
    }

    /**
     * A range from start to the exclusive end that lies outside a text of the given length.
     */
    public CommunityTextCreationException(int start, int end, int length) {
        super("Text style out of bounds! [start=" + start + " | end=" + end + " | text length=" + length + "]");
    }
}
