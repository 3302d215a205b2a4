package app.di5;

import app.scheduler.DefaultSchedulerProvider;
import app.scheduler.SchedulerProvider;

public class DataSourceModule {

    public DataSourceModule() {
    }

    /**
     * Returns a new DefaultSchedulerProvider on every call; nothing here shares instances.
     */
    public SchedulerProvider provideDataSource() {
        return new DefaultSchedulerProvider();
    }
}
