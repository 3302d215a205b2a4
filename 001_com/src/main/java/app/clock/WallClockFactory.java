/*
 * Dagger factory exposing ClockModule's wall Clock; get() and provideWallClock() build a new clock
 * per call and throw if it is null.
 */
package app.clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallClockFactory implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideWallClock();
  }

  public static WallClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideWallClock() {
    return Preconditions.checkNotNull(ClockModule.createWallClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazily creates the single factory that create() returns.
   */
  private static final class InstanceHolder {
    private static final WallClockFactory INSTANCE = new WallClockFactory();
  }
}
