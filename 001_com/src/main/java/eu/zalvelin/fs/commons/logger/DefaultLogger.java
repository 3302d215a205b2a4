/*
 * Filters log entries by a minimum level, writes accepted ones to standard output in test mode or
 * to Android's log when debug mode is on, then hands them to registered interceptors. initialize
 * must run before any non-test logging; otherwise doLog throws, log swallows the exception and
 * interceptors are skipped.
 */
package eu.zalvelin.fs.commons.logger;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DefaultLogger implements ILogger {

	private boolean mInitialized;
	private boolean mDebugMode;
	private boolean mTestMode;
	private int mLogLevel;
	private List<ILogInterceptor> mInterceptors;

	public DefaultLogger() {
		mInitialized = false;
	}

	@Override
	public void initialize(Context ctx, boolean testMode, boolean debugMode) {
		mTestMode = testMode;
		mInitialized = true;
		mDebugMode = debugMode;
	}

	@Override
	public boolean isInitialized() {
		return mInitialized;
	}

	@Override
	public boolean isTestMode() {
		return mTestMode;
	}

	@Override
	public void setDebugMode(boolean enabled) {
		mDebugMode = enabled;
	}

	@Override
	public boolean isDebugMode() {
		return mDebugMode;
	}

	@Override
	public void setLogLevel(int logLevel) {
		mLogLevel = logLevel;
	}

	@Override
	public int getLogLevel() {
		return mLogLevel;
	}

	@Override
	public boolean canBeLogged(LogEntity log) {
		// The threshold is inclusive: with level 3, an entry at 3 passes and one at 2 is dropped.
		// Before setLogLevel is called the threshold is 0.
		return log.level >= mLogLevel;
	}

	@Override
	public List<ILogInterceptor> getInterceptors() {
		return mInterceptors;
	}

	@Override
	public void addInterceptor(ILogInterceptor interceptor) {
		// The list is created on the first add, so getInterceptors returns null until then.
		if (mInterceptors == null)
			mInterceptors = new ArrayList<>(1);
		mInterceptors.add(interceptor);
	}

	@Override
	public void removeInterceptor(ILogInterceptor interceptor) {
		if (mInterceptors != null)
			mInterceptors.remove(interceptor);
	}

	@Override
	public void log(LogEntity logEntity) {
		// As in AbstractLogger: failures never reach the caller, and interceptors see an entry only
		// after doLog returned and the level filter passed it.
		try {
			if (!canBeLogged(logEntity))
				return;
			doLog(logEntity);
			if (mInterceptors != null) {
				for (ILogInterceptor interceptor : mInterceptors) {
					try {
						interceptor.intercept(logEntity);
					} catch (Exception ex) {
						// One failing interceptor does not stop the rest from running.
						System.err.println("Error while intercepting log: " + ex.getMessage());
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void doLog(LogEntity logEntity) {
		if (mTestMode)
			System.out.println(logEntity);
		else {
			checkInit();
			// With debug mode off nothing is written here, yet log still forwards the entry to the
			// interceptors.
			if (isDebugMode())
				Log.println(logEntity.level, logEntity.tag, logEntity.msg);
		}
	}

	private void checkInit() {
		if (!mInitialized)
			throw new IllegalStateException("Log not initialized");
	}
}
