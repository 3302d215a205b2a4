/*
 * A log record holding level, tag, message and epoch-millisecond time. toString renders it as
 * date, time with milliseconds, level name, tag and message.
 */
package eu.zalvelin.fs.commons.logger;

import java.util.Date;
import java.util.Locale;

public class LogEntity {

	public long id;
	public long time;
	public int level;
	public String tag;
	public String msg;

	@Override
	public String toString() {
		try {
			return String.format(Locale.US, "%1$tF %1$tT:%1$tL %2$s/%3$s %4$s", new Date(time), LogFacade.logLevelToString(level), tag, msg);
		} catch(Exception e) {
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
