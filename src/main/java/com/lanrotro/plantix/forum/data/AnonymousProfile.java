/*
 * A UserProfile that carries only a user id. Every other getter returns a fixed empty value: empty
 * strings, empty lists, zero coordinates and reputation, a rank of -1, and an image wrapping a
 * null url. This lets an unknown user pass through code that expects a profile.
 */
package com.lanrotro.plantix.forum.data;

import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.UserProfile;

import java.util.Collections;
import java.util.List;

public class AnonymousProfile implements UserProfile {
    public final String userId;

    public AnonymousProfile(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUid() {
        return userId;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getCountry() {
        return "";
    }

    @Override
    public String getAdminArea() {
        return "";
    }

    @Override
    public String getLanguage() {
        return "";
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public double get_rank() {
        // -1 differs from the zero returned by the other numeric getters.
        return -1;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public int getReputation() {
        return 0;
    }

    @Override
    public List<String> getFocusCrops() {
        // Collections.emptyList is immutable, so a caller that adds to it gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public List<String> getAdditionalLanguages() {
        return Collections.emptyList();
    }

    @Override
    public double getLatitude() {
        // Together with the longitude, this gives 0,0, a real coordinate that callers cannot tell
        // apart from a located user.
        return 0d;
    }

    @Override
    public double getLongitude() {
        return 0d;
    }

    @Override
    public AdaptiveUrl getImage() {
        // A new wrapper is built on each call.
        return new AdaptiveUrlImpl(null);
    }
}
