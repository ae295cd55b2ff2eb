/*
 * Sleeps its worker thread for the given number of milliseconds and then completes with null;
 * PictureRepository uses it for a three-second pause.
 */
package com.lanrotro.plantix.repositories.images;

import com.lanrotro.plantix.taskapi.AbstractCallableTask;

@Deprecated
class WaitTask extends AbstractCallableTask<Void> {
  private final long millisToWait;

  WaitTask(long millisToWait) {
    this.millisToWait = millisToWait;
    setAllowMainThread(false);
  }

  @Override
  public Void run() throws Exception {
    Thread.sleep(millisToWait);
    return null;
  }
}
