/*
 * The kinds of advisory event, each with a lowercase string key.
 */
package com.lanrotro.plantix.domain.crop_advisory

enum class EventType(val key: String) {
    Procedure(key = "procedure"),
    Advice(key = "advice"),
    Hint(key = "hint"),
}
