package com.fs.system.logging;

import eu.zalvelin.fs.commons.logger.LogcatLogger;

import app.util.TimeUtil;

/**
 * Supplies log timestamps from {@link TimeUtil}.
 */
public class ClockTimeProvider extends LogcatLogger {

    /**
     * Log timestamps follow TimeUtil's clock, not the raw system time.
     */
    @Override
    public long getCurrentTime() {
        return TimeUtil.now().getTime();
    }
}
