package eu.zalvelin.fs.commons.logger.di;

import android.content.Context;

import dagger.Provides;

import eu.zalvelin.fs.commons.logger.DefaultLogger;
import eu.zalvelin.fs.commons.logger.ILogInterceptor;
import eu.zalvelin.fs.commons.logger.ILogger;
import eu.zalvelin.fs.commons.utils.Utils;

import javax.inject.Singleton;

@dagger.Module
public class LoggerModule {

	/**
	 * Returns flag indicating whether the logger runs in test mode.
	 *
	 * @return flag indicating whether the logger runs in test mode.
	 */
	public boolean isTestMode() {
		return false;
	}

	/**
	 * Returns log level.
	 *
	 * @return log level.
	 */
	public int getLogLevel() {
		// Threshold handed to setLogLevel. Entries with a lower level are dropped.
		return 3;
	}

	/**
	 * Returns log debug mode flag.
	 *
	 * @return log debug mode flag.
	 */
	public boolean isDebugMode() {
		return "release".equals("debug") || "release".equals("rc");
	}

	/**
	 * Returns log interceptors.
	 *
	 * @return array of interceptors.
	 */
	@Provides
	@Singleton
	public ILogInterceptor[] getInterceptors() {
		return null;
	}

	/**
	 * Returns logger.
	 *
	 * @param ctx Context.
	 * @return logger instance.
	 */
	@Provides
	@Singleton
	public ILogger provideLogger(Context ctx) {

		// Called directly, these helper methods let a subclass override test mode, level, debug
		// flag and interceptors.
		final ILogger ret = new DefaultLogger();

		ret.initialize(ctx, isTestMode(), isDebugMode());
		ret.setLogLevel(getLogLevel());

		// The interceptors come from a plain method call, not from the component.
		final ILogInterceptor[] interceptors = getInterceptors();
		// Interceptors are added only when isNotEmpty accepts the array.
		if (Utils.INSTANCE.isNotEmpty(interceptors)) {
			for (ILogInterceptor interceptor : interceptors)
				ret.addInterceptor(interceptor);
		}

		return ret;
	}
}
