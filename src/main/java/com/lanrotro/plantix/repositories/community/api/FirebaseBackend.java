package com.lanrotro.plantix.repositories.community.api;

import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;

/**
 * Static access to the community backend for the classes that are not injected: one
 * {@link CommunityApi} for the process, made on first use.
 */
public final class FirebaseBackend {

    private static volatile CommunityApi instance;

    private FirebaseBackend() {
    }

    public static CommunityApi getInstance() {
        if (instance == null) {
            synchronized (FirebaseBackend.class) {
                if (instance == null) {
                    instance = new CommunityApi();
                }
            }
        }
        return instance;
    }

    /**
     * The backend reports its failures through the returned tasks, so the handler is not kept.
     */
    public static CommunityApi getInstanceOrCreate(CaughtExceptionHandler exceptionHandler) {
        return getInstance();
    }

    /**
     * Builds a slash-separated reference path, e.g. getReference("IMAGES").child("PROFILE").toString()
     * gives "IMAGES/PROFILE".
     */
    public static final class ReferencePathBuilder {
        private final StringBuilder path;

        private ReferencePathBuilder(String root) {
            this.path = new StringBuilder(root);
        }

        public static ReferencePathBuilder getReference(String root) {
            return new ReferencePathBuilder(root);
        }

        public ReferencePathBuilder child(String child) {
            path.append('/').append(child);
            return this;
        }

        @Override
        public String toString() {
            return path.toString();
        }
    }
}
