/*
 * Holds at most one screen-waking wake lock: acquire releases any earlier lock before taking a new
 * one, and release does nothing when none is held.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.os.PowerManager;

abstract class WakeLocker {
  private static PowerManager.WakeLock wakeLock;
 
  public static void acquire(Context ctx) {
    if (wakeLock != null) wakeLock.release();
 
    PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
    wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
        PowerManager.ACQUIRE_CAUSES_WAKEUP |
        PowerManager.ON_AFTER_RELEASE, "WakeLock");
    wakeLock.acquire();
  }
 
  public static void release() {
    if (wakeLock != null) wakeLock.release();
    wakeLock = null;
  }
}
