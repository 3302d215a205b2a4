/*
 * Clock reading milliseconds since boot, including sleep, via SystemClock.
 */
package app.clock;

import android.os.SystemClock;

public class ElapsedRealtimeClock implements Clock {
  @Override
  public long now() {
    return SystemClock.elapsedRealtime();
  }
}
