/*
 * Defines the JSON key names shared by translation request models.
 */
package com.lanrotro.plantix.api.models.translation;

public interface Translation {
    String LANGUAGE = "lang";
    String TEXT = "text";
}
