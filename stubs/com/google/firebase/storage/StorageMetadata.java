// Stand-in for Firebase Storage (not served): content type and custom metadata of a stored object.
package com.google.firebase.storage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class StorageMetadata {

    private final Map<String, String> customMetadata;
    private final String contentType;
    private final String path;
    private final long sizeBytes;

    StorageMetadata(Map<String, String> customMetadata, String contentType, String path, long sizeBytes) {
        this.customMetadata = Collections.unmodifiableMap(new LinkedHashMap<>(customMetadata));
        this.contentType = contentType;
        this.path = path;
        this.sizeBytes = sizeBytes;
    }

    /**
     * The same metadata for the object stored at path with the given size.
     */
    StorageMetadata storedAt(String path, long sizeBytes) {
        return new StorageMetadata(customMetadata, contentType, path, sizeBytes);
    }

    public String getCustomMetadata(String key) {
        return customMetadata.get(key);
    }

    public Set<String> getCustomMetadataKeys() {
        return customMetadata.keySet();
    }

    public String getContentType() {
        return contentType;
    }

    public String getPath() {
        return path;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public static class Builder {
        private final Map<String, String> customMetadata = new LinkedHashMap<>();
        private String contentType;

        public Builder setCustomMetadata(String key, String value) {
            customMetadata.put(key, value);
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(customMetadata, contentType, null, 0);
        }
    }
}
