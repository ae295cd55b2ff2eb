/*
 * Represents one crop cycle. It holds the string id, server id and identifier, the crop host and
 * cultivation type, the sowing date with a transplant offset, location, farming details and a sync
 * flag. All values arrive through the single constructor, and only notificationFrequency is public
 * and writable afterwards. Equality and hashing use only the string id.
 */
package com.lanrotro.plantix.database.tables.calendar;

import android.location.Location;

import com.lanrotro.plantix.database.repositories.calendar.CropCycle;

import java.util.Date;
import java.util.Objects;

public class CropCycleEntity implements CropCycle {

    /**
     * String key; equals compares it with Objects.equals, so two entities whose ids are both null
     * count as equal.
     */
    private String id;

    private int serverId;
    private String identifier;
    private boolean completed;

    private String hostId;
    private String cultivationType;
    private Date sowingDate;

    private Location location;
    private String farmingPractice;
    /**
     * Unlike the other fields, this one is public and has no getter, so callers read and write it
     * directly.
     */
    public int notificationFrequency;
    private String farmerExperience;
    private double plotSizeHa;

    /**
     * Reported through isSyncNeeded; nothing in this class changes it after construction.
     */
    private boolean syncNeeded;
    private int transplantedOffset;

    /**
     * Parameters are positional, and transplantedOffset sits between cultivationType and
     * sowingDate rather than at the end where it is assigned. Swapping it with
     * notificationFrequency, also an int, would still compile, so callers must keep this exact
     * order.
     */
    public CropCycleEntity(String id, int serverId, String identifier, boolean completed, String hostId, String cultivationType,
                    int transplantedOffset, Date sowingDate, Location location, String farmingPractice,
                    int notificationFrequency, String farmerExperience, double plotSizeHa,
                    boolean syncNeeded) {
        this.id = id;
        this.serverId = serverId;
        this.identifier = identifier;
        this.completed = completed;
        this.hostId = hostId;
        this.cultivationType = cultivationType;
        this.sowingDate = sowingDate;
        this.location = location;
        this.farmingPractice = farmingPractice;
        this.notificationFrequency = notificationFrequency;
        this.farmerExperience = farmerExperience;
        this.plotSizeHa = plotSizeHa;
        this.syncNeeded = syncNeeded;
        this.transplantedOffset = transplantedOffset;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getServerId() {
        return serverId;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public String getHostId() {
        return hostId;
    }

    @Override
    public String getCultivationType() {
        return cultivationType;
    }

    @Override
    public Date getSowingDate() {
        return sowingDate;
    }

    public Location getLocation() {
        return location;
    }

    public String getFarmingPractice() {
        return farmingPractice;
    }

    @Override
    public boolean isSyncNeeded() {
        return syncNeeded;
    }

    @Override
    public int getTransplantedOffset() {
        return transplantedOffset;
    }

    public String getFarmerExperience() {
        return farmerExperience;
    }

    public double getPlotSizeHa() {
        return plotSizeHa;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CropCycleEntity that = (CropCycleEntity) obj;
        return Objects.equals(this.id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
