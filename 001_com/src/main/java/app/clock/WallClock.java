/*
 * Clock returning epoch milliseconds, which shift if system time changes.
 */
package app.clock;

public class WallClock implements Clock {
  @Override
  public long now() {
    return System.currentTimeMillis();
  }
}
