/*
 * Supplies the crop advisory's current time and its day arithmetic. Both time getters return the
 * debug override when it is set and otherwise CropAdvisoryConfig's time. getStartDayMilliseconds
 * reads the pre-seedling duration from the stage list and passes it, with the sowing date, to
 * CropAdvisoryDaysKt. getDayFor passes its arguments to that helper unchanged.
 */
package com.lanrotro.plantix.crop_calendar.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.core.advisory.CropAdvisoryConfig;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.domain.CropAdvisoryStage;
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryDaysKt;

import java.util.Date;
import java.util.List;

/**
 * Day arithmetic of the crop advisory. The debug QA menu can spoof today through
 * debugCurrentSystemMilliSeconds.
 */
public final class CropAdvisoryUtils {
    /**
     * Null selects the real clock. Any other value is returned as now, unchanged, until it is
     * reset to null.
     */
    @Nullable
    public static Long debugCurrentSystemMilliSeconds = null;

    private CropAdvisoryUtils() {
    }

    public static long getCurrentMilliseconds() {
        // Reading the field once means the null check and the returned value come from the same
        // read of this public mutable field.
        Long debugMilliseconds = debugCurrentSystemMilliSeconds;
        return debugMilliseconds != null ? debugMilliseconds : CropAdvisoryConfig.getCurrentMilliseconds();
    }

    public static long getTimeStampInMillis() {
        return getCurrentMilliseconds();
    }

    /**
     * The first day of the advisory: the start of the sowing day less the pre-seedling stage.
     */
    public static long getStartDayMilliseconds(@NonNull Date sowingDate, @NonNull List<? extends CropAdvisoryStage> stages) {
        // Stays 0 when no stage matches. With several matches, the last one's duration wins.
        int preSeedlingDays = 0;
        for (CropAdvisoryStage stage : stages) {
            if (CropStage.PreSeedling.isEqualKey(stage.getName())) {
                preSeedlingDays = stage.getDuration();
            }
        }
        return CropAdvisoryDaysKt.calculateStartDayMilliseconds(sowingDate, preSeedlingDays);
    }

    public static int getDayFor(long timestamp, long startDayMilliseconds) {
        return CropAdvisoryDaysKt.getDayFor(timestamp, startDayMilliseconds);
    }
}
