/*
 * Mutable record of one log line; toString renders time, level letter, tag and message with the
 * facade's default format, and falls back to a field dump if formatting throws.
 */
package eu.zalvelin.fs.commons.logger;

import java.util.Date;
import java.util.Locale;

public class LogEntry {

  public long id;
  public long time;
  public int level;
  public String tag;
  public String msg;

  @Override
  public String toString() {
      try {
          return String.format(Locale.US, LogFacade.DEFAULT_LOG_FORMAT, new Date(time), LogFacade.logLevelToString(level), tag, msg);
      } catch (Exception ex) {
          return "LogEntity{" +
                  ", id=" + id +
                  ", time=" + time +
                  ", level=" + level +
                  ", tag='" + tag + '\'' +
                  ", msg='" + msg + '\'' +
                  '}';
      }
  }
}
