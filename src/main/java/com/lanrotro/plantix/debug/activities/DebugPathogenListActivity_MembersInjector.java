/*
 * Each static method writes one dependency into the matching field of the given
 * DebugPathogenListActivity and replaces whatever value was there. The fields must be visible from
 * this package. Nothing here checks for null or enforces an order of calls.
 */
package com.lanrotro.plantix.debug.activities;

import com.lanrotro.plantix.core.BuildInformation;
import com.lanrotro.plantix.domain.dukaan.DukaanRepository;
import com.lanrotro.plantix.domain.pathogens.PathogenRepository;

public final class DebugPathogenListActivity_MembersInjector {
  public static void injectDukaanRepository(DebugPathogenListActivity instance,
      DukaanRepository dukaanRepository) {
    instance.dukaanRepository = dukaanRepository;
  }

  public static void injectPathogenRepository(DebugPathogenListActivity instance,
      PathogenRepository pathogenRepository) {
    instance.pathogenRepository = pathogenRepository;
  }

  public static void injectBuildInformation(DebugPathogenListActivity instance,
      BuildInformation buildInformation) {
    instance.buildInformation = buildInformation;
  }
}
