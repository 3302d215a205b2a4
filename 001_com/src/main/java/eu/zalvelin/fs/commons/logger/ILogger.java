/*
 * Contract for a logger with a level threshold, test and debug modes and a list of interceptors,
 * which DefaultLogger implements. provideTimeStamp returns the current time in milliseconds since
 * the epoch, the unit LogEntity.time is formatted from.
 */
package eu.zalvelin.fs.commons.logger;

import android.content.Context;

import java.util.Date;
import java.util.List;

public interface ILogger {

	String TAG = "Logger";

	void initialize(Context ctx, boolean testMode, boolean debugMode);

	boolean isInitialized();

	boolean isTestMode();

	void setLogLevel(int logLevel);

	boolean canBeLogged(LogEntity log);

	int getLogLevel();

	List<ILogInterceptor> getInterceptors();

	void addInterceptor(ILogInterceptor interceptor);

	void removeInterceptor(ILogInterceptor interceptor);

	void setDebugMode(boolean enabled);

	boolean isDebugMode();

	void log(LogEntity logEntity);

	default long provideTimeStamp() {
		return new Date().getTime();
	}
}
