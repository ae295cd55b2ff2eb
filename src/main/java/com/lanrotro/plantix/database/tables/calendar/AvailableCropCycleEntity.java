/*
 * Records that a host is available for crop cycles at a location. Its cultivation types are kept
 * as raw key strings and turned into typed values on each getter call. Equality and hashing use id
 * together with hostId.
 */
package com.lanrotro.plantix.database.tables.calendar;

import android.location.Location;

import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.database.repositories.calendar.AvailableCropCycleHost;
import com.lanrotro.plantix.library.Hosts;

import java.util.List;
import java.util.Objects;

public class AvailableCropCycleEntity implements AvailableCropCycleHost {

    public int id;
    public String hostId;
    public List<String> cultivationTypes;
    public Location location;
    public long syncedAt;

    /**
     * id is not set here and stays 0 until assigned, so newly built instances with the same hostId
     * compare equal.
     */
    public AvailableCropCycleEntity(String hostId, List<String> cultivationTypes, Location location, long syncedAt) {
        this.hostId = hostId;
        this.cultivationTypes = cultivationTypes;
        this.location = location;
        this.syncedAt = syncedAt;
    }

    @Override
    public Hosts getHost() {
        // Looks up the Hosts value for the stored key on every call rather than keeping the
        // result.
        return Hosts.getByKey(hostId);
    }

    @Override
    public List<CultivationType> getCultivationTypes() {
        // Converts the key strings on every call; toString prints the raw keys, not these
        // converted values.
        return CultivationType.getListByKeys(cultivationTypes);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        AvailableCropCycleEntity that = (AvailableCropCycleEntity) other;

        return id == that.id &&
                Objects.equals(hostId, that.hostId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, hostId);
    }

    @Override
    public String toString() {
        return "AvailableCropCycleEntity{" +
                "hostId='" + hostId + '\'' +
                ", cultivationTypes=" + cultivationTypes +
                ", location=" + location +
                ", syncedAt=" + syncedAt +
                '}';
    }
}
