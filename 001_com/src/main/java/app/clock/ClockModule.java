/*
 * Builds a fresh wall or elapsed-realtime Clock on each call.
 */
package app.clock;

public abstract class ClockModule {

  static Clock createWallClock() {
    return new WallClock();
  }

  static Clock createElapsedRealtimeClock() {
    return new ElapsedRealtimeClock();
  }
}
