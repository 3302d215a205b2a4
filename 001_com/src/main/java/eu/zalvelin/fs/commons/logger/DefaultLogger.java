package eu.zalvelin.fs.commons.logger;

import android.content.Context;
import android.util.Log;

public class DefaultLogger extends AbstractLogger {

	private boolean mInitialized;
	private boolean mDebugMode;
	private boolean mTestMode;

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
	void doLog(LogEntity logEntity) {
		// Test mode writes to stdout and skips both the initialisation check and the debug flag.
		if (mTestMode)
			System.out.println(logEntity);
		else {
			checkInit();
			// Outside debug mode nothing reaches Android Log, although interceptors still receive
			// the entry.
			if (isDebugMode())
				Log.println(logEntity.level, logEntity.tag, logEntity.msg);
		}
	}

	private void checkInit() {
		if (!mInitialized)
			throw new IllegalStateException("Log not initialized");
	}
}
