/*
 * Type for rows that stand for a collapsible group of notifications; it declares no members.
 */
package com.lanrotro.plantix.notifications.models;

public interface NotificationGroup {
}
