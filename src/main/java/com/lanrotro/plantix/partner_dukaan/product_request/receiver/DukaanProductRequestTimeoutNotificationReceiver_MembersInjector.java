/*
 * Assigns a ScheduleProductRequestUseCase to a receiver's scheduleProductRequest field.
 */
package com.lanrotro.plantix.partner_dukaan.product_request.receiver;

import com.lanrotro.plantix.domain.dukaan.usecase.ScheduleProductRequestUseCase;

public final class DukaanProductRequestTimeoutNotificationReceiver_MembersInjector {
  /**
   * Stores the argument as given, with no null check.
   */
  public static void injectScheduleProductRequest(
      DukaanProductRequestTimeoutNotificationReceiver instance,
      ScheduleProductRequestUseCase scheduleProductRequest) {
    instance.scheduleProductRequest = scheduleProductRequest;
  }
}
