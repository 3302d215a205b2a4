package app.di5;

import com.fs.rx.AndroidSchedulerProvider;
import com.fs.rx.ISchedulerProvider;

public class DataSourceModule {

    public DataSourceModule() {
    }

    /**
     * Returns a new AndroidSchedulerProvider on every call; nothing here shares instances.
     */
    public ISchedulerProvider provideDataSource() {
        return new AndroidSchedulerProvider();
    }
}
