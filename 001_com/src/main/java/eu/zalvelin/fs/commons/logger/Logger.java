/*
 * Contract for log back ends: initialization, interceptors, a minimum level, a clock that stamps
 * entries, and delivery of entries.
 */
package eu.zalvelin.fs.commons.logger;

import android.content.Context;

import java.util.List;

public interface Logger {

  boolean isInitialized();

  void init(Context ctx, boolean printToStdout, boolean logcatEnabled);

  void addInterceptor(LogInterceptor interceptor);

  List<LogInterceptor> getInterceptors();

  void setMinLevel(int minLevel);

  long getCurrentTime();

  void log(LogEntry logEntry);
}
