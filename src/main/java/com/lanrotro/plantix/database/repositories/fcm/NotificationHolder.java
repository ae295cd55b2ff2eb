/*
 * Sorts notification holders newest first by comparing createdAt in reverse order; each holder is
 * cast to FcmNotificationEntity to read that field.
 */
package com.lanrotro.plantix.database.repositories.fcm;

import com.lanrotro.plantix.database.tables.fcm.FcmNotificationEntity;

import java.util.Comparator;

public interface NotificationHolder {
    Comparator<NotificationHolder> TIME_COMPARATOR = (o1, o2) -> Long.compare(
            ((FcmNotificationEntity) o2).createdAt,
            ((FcmNotificationEntity) o1).createdAt
    );
}
