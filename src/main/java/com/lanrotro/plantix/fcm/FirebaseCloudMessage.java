/*
 * Mutable holder for one parsed push message: its event and sub event ids, required minimum
 * message version, fallback notification texts and the raw key-value data. The receive time is
 * captured when the object is constructed.
 */
package com.lanrotro.plantix.fcm;

import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.StringMapData;

public final class FirebaseCloudMessage {
	public int eventId;
	public int subEventId;
	public int minFcmVersion;

	public boolean showFallbackOnLowVersion;

	public StringMapData rawData;

	/**
	 * The fallback texts start as empty strings, so toString prints no null for them unless a
	 * setter stores null.
	 */
	public String notifyFallbackTitle = "";
	public String notifyFallbackText = "";
	private long receivedAt;

	public FirebaseCloudMessage() {
		receivedAt = System.currentTimeMillis();
	}

	public int getEventId() {
		// The value is passed through Budgie.r before being returned, while toString reads the
		// field directly.
		return Budgie.r(eventId);
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public int getSubEventId() {
		return subEventId;
	}

	public void setSubEventId(int subEventId) {
		this.subEventId = subEventId;
	}

	public void setHasValidBaseData(final boolean hasValidBaseData) {
	}

	public void setMinFcmVersion(int minFcmVersion) {
		this.minFcmVersion = minFcmVersion;
	}

	public StringMapData getRawData() {
		return rawData;
	}

	public void setRawData(StringMapData rawData) {
		this.rawData = rawData;
	}

	public void setNotifyFallbackTitle(String notifyFallbackTitle) {
		this.notifyFallbackTitle = notifyFallbackTitle;
	}

	public void setNotifyFallbackText(String notifyFallbackText) {
		this.notifyFallbackText = notifyFallbackText;
	}

	public void setShowFallbackOnLowVersion(boolean showFallbackOnLowVersion) {
		this.showFallbackOnLowVersion = showFallbackOnLowVersion;
	}

	@Override
	public String toString() {
		// Raw data and receive time are left out of this string, which is what the message handler
		// logs.
		return "FirebaseCloudMessage{" +
				"eventId=" + eventId +
				", subEventId=" + subEventId +
				", minFcmVersion=" + minFcmVersion +
				", showFallbackOnLowVersion=" + showFallbackOnLowVersion +
				", notifyFallbackTitle='" + notifyFallbackTitle + '\'' +
				", notifyFallbackText='" + notifyFallbackText + '\'' +
				'}';
	}
}
