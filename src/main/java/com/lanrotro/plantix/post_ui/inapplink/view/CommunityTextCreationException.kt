package com.lanrotro.plantix.post_ui.inapplink.view

/**
 * Thrown when the tag ranges of a community text do not fit its text.
 */
class CommunityTextCreationException(message: String) : Exception(message) {

    /** A range from [start] to the exclusive [end] that lies outside a text of [length]. */
    constructor(start: Int, end: Int, length: Int) :
        this("Text style out of bounds! [start=$start | end=$end | text length=$length]")
}
