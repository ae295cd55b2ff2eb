package com.lanrotro.plantix.data.api.models.diagnosis;

import java.util.List;

/**
 * One error of a refused upload: its message and where in the request it lies.
 */
public final class UploadErrorResponseContent {
    public String message;
    public List<String> location;

    public String getMessage() {
        return message;
    }

    public List<String> getLocation() {
        return location;
    }
}
