/*
 * Deeplink value holding an optional crop key and a required event ID, compared field by field.
 * The hash is 31 times the crop key's hash (or 0 when the key is null), plus the event ID's hash.
 */
package com.lanrotro.plantix.deeplink

class OpenAdvisoryEvent(val cropKey: String?, val eventId: String) : Deeplink() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenAdvisoryEvent) return false

        if (cropKey != other.cropKey) return false
        if (eventId != other.eventId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cropKey?.hashCode() ?: 0
        result = 31 * result + eventId.hashCode()
        return result
    }

    override fun toString(): String {
        return "OpenAdvisoryEvent(cropKey=$cropKey, eventId=$eventId)"
    }
}
