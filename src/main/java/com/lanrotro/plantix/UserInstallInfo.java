/*
 * Tracks which app version codes this install has run, kept as a string-set preference, and reads
 * install and update times from PackageManager. The constructor runs init: on the first run it
 * seeds the set, adding 184 only if the package has been updated since install, and then 185.
 * Otherwise init calls checkForUpdate, which adds 185 when the highest stored code is lower.
 * getUpdateHistory parses the set and sorts it ascending, and toString relies on that order for
 * the install and prior versions.
 */
package com.lanrotro.plantix;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserInstallInfo {

  public final PackageManager pm;

  public UserInstallInfo() {
    // pm must be assigned before init runs, because init reaches getLastUpdateTime, which uses pm.
    this.pm = App.get().getPackageManager();

    init();
  }

  @SuppressLint("ApplySharedPref")
  public final void checkForUpdate() {
    List<Integer> updateHistory = getUpdateHistory();
    // Get the most recently installed version
    int lastRun = updateHistory.get(updateHistory.size() - 1);
    if (lastRun < 185) {
      // The app has been updated since the last recorded version
      Budgie.i("APK updated!");
      // A new set is built from the history, so [184] becomes {"184","185"}.
      Set<String> versions = new HashSet<>();
      for (Integer version : updateHistory) {
        versions.add("" + version);
      }
      versions.add(String.valueOf(185));
      ((PeatPreferences.PrefImpl<Set<String>>) PeatPreferences.UPDATE_VERSIONS).set(versions);
    }
  }

  public long getFirstInstallTime() {
    // The method returns -1 if the package lookup fails.
    long firstInstallTime = -1;
    try {
      PackageInfo packageInfo = pm.getPackageInfo(
          App.get().getPackageName(), 0
      );
      firstInstallTime = packageInfo.firstInstallTime;
    } catch (PackageManager.NameNotFoundException e) {
      CaughtExceptionHandlerImpl.printAndReport(e);
    }
    return firstInstallTime;
  }

  public final long getLastUpdateTime() {
    long lastUpdateTime = -1;
    try {
      PackageInfo packageInfo = pm.getPackageInfo(
          App.get().getPackageName(), 0
      );
      lastUpdateTime = packageInfo.lastUpdateTime;
      // Equal install and update times mean the package was never updated, so the method returns
      // -1. init's > 0 check relies on this.
      if (lastUpdateTime == getFirstInstallTime()) {
        lastUpdateTime = -1;
      }
    } catch (PackageManager.NameNotFoundException e) {
      CaughtExceptionHandlerImpl.printAndReport(e);
    }
    return lastUpdateTime;
  }

  public final List<Integer> getUpdateHistory() {
    Set<String> strings = PeatPreferences.UPDATE_VERSIONS.get(Collections.emptySet());
    
    List<Integer> versions = new ArrayList<>(strings.size());
    
    for(String string : strings){
      // Every stored entry must be numeric, or parseInt throws NumberFormatException.
      versions.add(Integer.parseInt(string));
    }
    
    Collections.sort(versions);
    return versions;
  }

  @SuppressLint("ApplySharedPref")
  public final void init() {
    // The class-wide lock stops two instances from seeding or updating the set at once.
    synchronized (UserInstallInfo.class) {
      Set<String> updateHistory = PeatPreferences.UPDATE_VERSIONS.get(new HashSet<>());
      if (updateHistory.isEmpty()) {
        if(getLastUpdateTime() > 0) {
          // If the history is empty but the package has been updated, an earlier version ran, so
          // 184 is recorded before it.
          updateHistory.add(String.valueOf(184));
        }
        updateHistory.add(String.valueOf(185));
        ((PeatPreferences.PrefImpl<Set<String>>) PeatPreferences.UPDATE_VERSIONS).set(updateHistory);
      } else {
        checkForUpdate();
      }
    }
  }

  @Override
  public String toString() {
    String installInfo = "UserInstallInfo{\n" +
        "firstInstallTime=" + getFirstInstallTime() +
        "\ngetLastUpdateTime=" + getLastUpdateTime() +
        "\ngetAppStartCount=" + PeatPreferences.APP_START_COUNT.get(0);
    List<Integer> updateHistory = getUpdateHistory();
    int versionOfInstall;
    if (updateHistory.isEmpty()) {
      // Should in theory never happen but still might break
      CaughtExceptionHandlerImpl.printAndReport(
          new IllegalStateException("Empty update history!")
      );
      // This reseeds the history, and the install version then falls back to 185.
      init();
      versionOfInstall = 185;
    } else {
      versionOfInstall = updateHistory.get(0);
    }
    updateHistory = getUpdateHistory();
    StringBuilder history = new StringBuilder("[");
    for (Integer version : getUpdateHistory()) {
      history.append("'").append(version).append("' ");
    }
    history.append("]");
    return installInfo +
        "\ngetVersionOfInstall=" + versionOfInstall +
        "\ngetPriorVersion=" + (updateHistory.size() >= 2 ? updateHistory.get(
            updateHistory.size() - 2) : -1) +
        "\ngetUpdateHistory=" + history +
        "\ncurrentVersion=" + 185 +
        '}';
  }
}
