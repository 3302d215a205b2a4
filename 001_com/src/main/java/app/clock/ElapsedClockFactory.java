/*
 * Dagger factory exposing ClockModule's elapsed-realtime Clock; get() and provideElapsedClock()
 * build a new clock per call and throw if it is null.
 */
package app.clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ElapsedClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideElapsedClock();
  }

  public static ElapsedClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideElapsedClock() {
    return Preconditions.checkNotNull(ClockModule.createElapsedRealtimeClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazily creates the single factory that create() returns.
   */
  private static final class InstanceHolder {
    private static final ElapsedClockFactory INSTANCE = new ElapsedClockFactory();
  }
}
